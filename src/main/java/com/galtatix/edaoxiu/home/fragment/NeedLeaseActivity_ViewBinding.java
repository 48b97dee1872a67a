/*
 * Binds NeedLeaseActivity's frameLayout and rgmainbtHead fields to views by id and clears them on
 * unbind. The one-argument constructor looks the views up in the activity's window decor view.
 */
package com.galtatix.edaoxiu.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtatix.edaoxiu.R;

public class NeedLeaseActivity_ViewBinding implements Unbinder {
    private NeedLeaseActivity target;

    @UiThread
    public NeedLeaseActivity_ViewBinding(NeedLeaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NeedLeaseActivity_ViewBinding(NeedLeaseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.rgmainbtHead = Utils.findRequiredViewAsType(source, R.id.rg_main_btHead, "field 'rgmainbtHead'", RadioGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NeedLeaseActivity target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
        target.rgmainbtHead = null;
    }
}
