/*
 * Adapts a list of PopupWindowItem to rows of the platform's one-line list layout, reusing a
 * recycled row when one is offered; a null list is replaced by an empty one, so getCount gives 0.
 */
package com.telsavia.easybuycn.weight.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * PopUpPopupWindow 列表的适配器，每行显示 value，没有 value 时显示 subtitle(iconUrl)
 */
public class PopUpAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<PopupWindowItem> items;

    public PopUpAdapter(Context context, List<PopupWindowItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items == null ? new ArrayList<PopupWindowItem>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public PopupWindowItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        PopupWindowItem item = getItemAt(position);
        String text = item.getValue();
        if (text == null && item.getSubtitle() != null) {
            // A null value with subtitle "Pay" and iconUrl "a.png" shows "Pay(a.png)"; a null
            // iconUrl prints as "(null)", and when both value and subtitle are null the text stays
            // null.
            text = item.getSubtitle() + "(" + item.getIconUrl() + ")";
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
        return convertView;
    }
}
