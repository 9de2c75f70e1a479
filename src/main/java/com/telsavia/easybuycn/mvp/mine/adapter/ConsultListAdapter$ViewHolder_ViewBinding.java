/*
 * Fills the three TextViews and the LinearLayout of a ConsultListAdapter row holder from the row's
 * view tree, and unbind clears the same four fields. Each lookup is required, so the holder fails
 * when it is built if the layout lacks one of these ids or holds a view of another type there.
 */
package com.telsavia.easybuycn.mvp.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavia.easybuycn.R;

public class ConsultListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ConsultListAdapter.ViewHolder target;

    @UiThread
    public ConsultListAdapter$ViewHolder_ViewBinding(ConsultListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvConsultTitle = Utils.findRequiredViewAsType(source, R.id.tv_consult_title, "field 'tvConsultTitle'", TextView.class);
        target.tvConsultMyContent = Utils.findRequiredViewAsType(source, R.id.tv_consult_my_content, "field 'tvConsultMyContent'", TextView.class);
        target.tvConsultReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_consult_reply_content, "field 'tvConsultReplyContent'", TextView.class);
        target.llItemConsult = Utils.findRequiredViewAsType(source, R.id.ll_item_consult, "field 'llItemConsult'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultListAdapter.ViewHolder target = this.target;
        // target is nulled by the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvConsultTitle = null;
        target.tvConsultMyContent = null;
        target.tvConsultReplyContent = null;
        target.llItemConsult = null;
    }
}
