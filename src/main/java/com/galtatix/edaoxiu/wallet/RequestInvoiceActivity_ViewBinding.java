/*
 * Binds RequestInvoiceActivity's frameLayout and rgmainbtHead fields to views found by id, and
 * unbind sets them back to null; a second unbind throws IllegalStateException because the first
 * one nulls target.
 */
package com.galtatix.edaoxiu.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtatix.edaoxiu.R;

public class RequestInvoiceActivity_ViewBinding implements Unbinder {
  private RequestInvoiceActivity target;

  @UiThread
  public RequestInvoiceActivity_ViewBinding(RequestInvoiceActivity target) {
    // With no source view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestInvoiceActivity_ViewBinding(RequestInvoiceActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the message used when the id is missing or the view has
    // another type.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.rgmainbtHead = Utils.findRequiredViewAsType(source, R.id.rg_main_btHead, "field 'rgmainbtHead'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.rgmainbtHead = null;
  }
}
