/*
 * Binds Consult items into item_consult rows and forwards row taps to the item-click listener held
 * by the base adapter. Each holder binds its views once when it is created. bindItem then sets the
 * texts and installs a click listener on the row layout, which reports the position, the item and
 * the value 0.
 */
package com.telsavia.easybuycn.mvp.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.bean.Consult;

/**
 * Shows consultations with title, own question and reply. Row taps are passed on only when
 * getRecItemClick() returns non-null.
 */
public class ConsultListAdapter extends SimpleRecAdapter<Consult, ConsultListAdapter.ViewHolder> {
    @Override
    public ViewHolder newViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ConsultListAdapter(Context context) {
        super(context);
    }

    public ViewHolder createViewHolder(View view){
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_consult;
    }

    /**
     * A null or empty field empties its view, so a recycled row shows nothing of the row before.
     */
    public void bindItem(final ViewHolder holder, final int position) {
        // The item is read here to fill the text, and the click listener reads it again by index
        // when tapped.
        Consult consult = data.get(position);
        if(!TextUtils.isEmpty(consult.getTitle())){
            holder.tvConsultTitle.setText(consult.getTitle());
        }else{
            holder.tvConsultTitle.setText("");
        }
        if(!TextUtils.isEmpty(consult.getContent())){
            holder.tvConsultMyContent.setText(consult.getContent());
        }else{
            holder.tvConsultMyContent.setText("");
        }
        if(!TextUtils.isEmpty(consult.getReply_content())){
            holder.tvConsultReplyContent.setText(consult.getReply_content());
        }else{
            holder.tvConsultReplyContent.setText("");
        }
        // The listener captures the position from bind time and looks the item up again on click,
        // so it reports whatever data holds at that index when the row is tapped.
        holder.llItemConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs on every tap, so a listener set or cleared after binding takes
                // effect without a rebind.
                if(getRecItemClick() != null){
                    // The third argument is always 0, so receivers cannot tell taps apart by it.
                    getRecItemClick().onItemClick(position,data.get(position), 0,holder);
                }
            }
        });
    }

    /**
     * Static nested class, so holders keep no reference to the adapter. The fields are
     * package-visible for the binding class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_consult_title)
        TextView tvConsultTitle;
        @BindView(R.id.tv_consult_my_content)
        TextView tvConsultMyContent;
        @BindView(R.id.tv_consult_reply_content)
        TextView tvConsultReplyContent;
        @BindView(R.id.ll_item_consult)
        LinearLayout llItemConsult;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
