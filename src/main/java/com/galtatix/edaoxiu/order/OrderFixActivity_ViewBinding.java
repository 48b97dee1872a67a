/*
 * Assigns OrderFixActivity's two @BindView fields from views found by id, and clears them on
 * unbind. The one-argument constructor searches the window's decor view, so it finds views only
 * after setContentView has run. unbind nulls target first, so a second call throws
 * IllegalStateException.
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

public class OrderFixActivity_ViewBinding implements Unbinder {
  private OrderFixActivity target;

  @UiThread
  public OrderFixActivity_ViewBinding(OrderFixActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderFixActivity_ViewBinding(OrderFixActivity target, View source) {
    this.target = target;

    // A required lookup: a missing id or a view of another type raises an error naming the field
    // instead of leaving it null.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.rgmainbtHead = Utils.findRequiredViewAsType(source, R.id.rg_main_btHead, "field 'rgmainbtHead'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFixActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.rgmainbtHead = null;
  }
}
