/*
 * Assigns OrderMaintainActivity's frameLayout and rgmainbtHead from views found by id, and clears
 * them on unbind. The one-argument constructor searches the window's decor view, so views exist
 * only after setContentView. unbind nulls target before clearing the fields, so a second call
 * throws IllegalStateException.
 */
package com.galtatix.edaoxiu.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtatix.edaoxiu.R;

public class OrderMaintainActivity_ViewBinding implements Unbinder {
  private OrderMaintainActivity target;

  @UiThread
  public OrderMaintainActivity_ViewBinding(OrderMaintainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderMaintainActivity_ViewBinding(OrderMaintainActivity target, View source) {
    this.target = target;

    // A required lookup: a missing id or a view of another type raises an error naming the field
    // instead of leaving it null.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.rgmainbtHead = Utils.findRequiredViewAsType(source, R.id.rg_main_btHead, "field 'rgmainbtHead'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMaintainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.rgmainbtHead = null;
  }
}
