/*
 * Connects the three @BindView fields of ConsultListActivity to their views by id, and clears them
 * again on unbind. The constructor looks up each view in source and casts it to the field's type;
 * unbind nulls the fields and the stored target.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telsavia.easybuycn.R;

public class ConsultListActivity_ViewBinding implements Unbinder {
  private ConsultListActivity target;

  @UiThread
  public ConsultListActivity_ViewBinding(ConsultListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if source lacks the id or the
    // view has another type.
    target.recyclerViewConsultList = Utils.findRequiredViewAsType(source, R.id.recyclerView_consultList, "field 'recyclerViewConsultList'", XRecyclerView.class);
    target.smartrefreshConsultList = Utils.findRequiredViewAsType(source, R.id.smartrefresh_consultList, "field 'smartrefreshConsultList'", SmartRefreshLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultListActivity target = this.target;
    // Unbinding may happen once only; a second call throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewConsultList = null;
    target.smartrefreshConsultList = null;
    target.tvNodata = null;
  }
}
