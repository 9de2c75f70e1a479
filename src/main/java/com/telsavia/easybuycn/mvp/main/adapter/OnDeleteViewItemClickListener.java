/*
 * Callback that the cart adapter calls with a cart line's id when that line's delete view is
 * tapped.
 */
package com.telsavia.easybuycn.mvp.main.adapter;

public interface OnDeleteViewItemClickListener {
    void onDeleteClick(String itemIds);
}
