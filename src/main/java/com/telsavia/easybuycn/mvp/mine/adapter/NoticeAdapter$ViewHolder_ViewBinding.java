/*
 * Binds the title TextView of a NoticeAdapter.ViewHolder to its row view on construction and
 * clears that binding on unbind. The constructor throws if R.id.tv_consult_title is missing from
 * the view. unbind may run only once, since a second call finds the holder reference already null
 * and throws.
 */
package com.telsavia.easybuycn.mvp.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavia.easybuycn.R;

public class NoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeAdapter.ViewHolder viewHolder;

  @UiThread
  public NoticeAdapter$ViewHolder_ViewBinding(NoticeAdapter.ViewHolder viewHolder, View vu) {
    this.viewHolder = viewHolder;
    viewHolder.tvConsultTitle = Utils.findRequiredViewAsType(vu, R.id.tv_consult_title, "field 'tvConsultTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NoticeAdapter.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.tvConsultTitle = null;
  }
}
