/*
 * Fills the activity's two ButterKnife fields from a view tree and clears them again on unbind.
 * The one-argument constructor searches the window's decor view; Utils.findRequiredViewAsType
 * fails when a view is absent or of the wrong type.
 */
package com.galtatix.edaoxiu.easyorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtatix.edaoxiu.R;

public class EasyOrderActivity_ViewBinding implements Unbinder {
  private EasyOrderActivity target;

  @UiThread
  public EasyOrderActivity_ViewBinding(EasyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyOrderActivity_ViewBinding(EasyOrderActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.rgmainbtHead = Utils.findRequiredViewAsType(source, R.id.rg_main_btHead, "field 'rgmainbtHead'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyOrderActivity target = this.target;
    // unbind may run only once per binding; a second call throws because target was set to null by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.rgmainbtHead = null;
  }
}
