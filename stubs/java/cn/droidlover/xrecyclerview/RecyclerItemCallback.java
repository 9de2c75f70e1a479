// Stand-in for cn.droidlover.xrecyclerview's RecyclerItemCallback (library not served): row click
// callback; subclasses override what they need.
package cn.droidlover.xrecyclerview;

public abstract class RecyclerItemCallback<T, F> {

    public void onItemClick(int position, T model, int tag, F holder) {
    }
}
