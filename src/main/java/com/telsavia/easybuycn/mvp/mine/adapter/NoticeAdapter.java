/*
 * Shows Notice items as single-line titles in a RecyclerView and colours each title by its tag.
 * The base SimpleRecAdapter supplies the data list, the context and the item-click hook. This
 * adapter inflates item_consult rows and binds them through ViewHolder. A long press asks for
 * confirmation before passing the notice id and the user's login name and password to
 * NoticePresent.removeNotice. A short tap is forwarded to the item-click listener set on the base
 * adapter, if any.
 */
package com.telsavia.easybuycn.mvp.mine.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.orhanobut.logger.Logger;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.bean.Notice;
import com.telsavia.easybuycn.mvp.baseModel.bean.User;
import com.telsavia.easybuycn.mvp.mine.present.NoticePresent;
import com.telsavia.easybuycn.mvp.mine.view.AlertDialogV1;

public class NoticeAdapter extends SimpleRecAdapter{

    private NoticePresent noticePresent;
    private User user;

    @Override
    public RecyclerView.ViewHolder newViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder,position);
    }

    /**
     * The presenter and user are fixed for the adapter's lifetime, so every delete request carries
     * this user's credentials.
     */
    public NoticeAdapter(Context context,NoticePresent noticePresent,User user) {
        super(context);
        this.noticePresent = noticePresent;
        this.user = user;
    }

    public ViewHolder createViewHolder(View parent) {
        return new ViewHolder(parent);
    }

    @Override
    public int getLayoutId(){
        return R.layout.item_consult;
    }

    /**
     * 根据position绑定相关项
     */
    public void bindItem(ViewHolder holder,final int position) {
        // The cast assumes every element of data is a Notice; any other element type throws
        // ClassCastException.
        Notice notice = (Notice) data.get(position);
        String tag = notice.getTag();
        Logger.d("detail"+tag);
        // A null or empty title is written as an empty string, so a recycled row never keeps the
        // previous notice's text.
        if(!TextUtils.isEmpty(notice.getTitle())){
            holder.tvConsultTitle.setText(notice.getTitle());
        }else{
            holder.tvConsultTitle.setText("");
        }
        // Tag "0" gives black text and any other tag gives the orange colour; both branches set a
        // colour so a recycled row is always recoloured.
        if(tag.equals("0")){
            holder.tvConsultTitle.setTextColor(getColor(R.color.black));
        }else{
            holder.tvConsultTitle.setTextColor(getColor(R.color.orangeff8));
        }
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialogV1(context).setMessage("确定要删除该消息吗？")
                        .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The notice captured at bind time supplies the id, read only once
                                // the user confirms the dialog.
                                int id = notice.getId();
                                noticePresent.removeNotice(user.getLogin_name(),user.getPassword(),id);
                            }
                        })
                        .setNegativeButton("取消",(dialog, which) -> {

                        })
                        .show()
                        .setPositiveButtonColor()
                        .setNegativeButtonColor();
                // Returning true consumes the long press, so the click listener below does not
                // also fire for the same gesture.
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when no item-click listener has been set on the adapter.
                if(getRecItemClick() != null){
                    getRecItemClick().onItemClick(position,data.get(position),0,holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_consult_title)
        TextView tvConsultTitle;

        public ViewHolder(View view) {
            super(view);
            // Binding here fills tvConsultTitle, which bindItem relies on being non-null.
            KnifeKit.bind(this, view);
        }
    }
}
