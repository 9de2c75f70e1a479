// Stand-in for cn.droidlover.xdroidmvp's XPresent (library not served): a presenter that holds
// the view it is attached to.
package cn.droidlover.xdroidmvp.mvp;

public class XPresent<V> {
    private V v;

    public void attachV(V view) {
        v = view;
    }

    public void detachV() {
        v = null;
    }

    public V getV() {
        return v;
    }
}
