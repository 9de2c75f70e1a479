// Stand-in for cn.droidlover.xdroidmvp's SimpleCallback (library not served): a one-value callback.
package cn.droidlover.xdroidmvp.kit;

public interface SimpleCallback<T> {
    void onReact(T t);
}
