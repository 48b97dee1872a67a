/*
 * Looks up ServiceOrderActivity's FrameLayout and RadioGroup in a view tree and stores them in its
 * fields, then clears them on unbind. The constructors run once, and after that unbind is the only
 * call.
 */
package com.galtatix.edaoxiu.acceptorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtatix.edaoxiu.R;

public class ServiceOrderActivity_ViewBinding implements Unbinder {
    /**
     * Not null from construction until unbind; setting it to null is what marks this binding as
     * cleared.
     */
    private ServiceOrderActivity target;

    @UiThread
    public ServiceOrderActivity_ViewBinding(ServiceOrderActivity target) {
        // Binds against the window's decor view, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceOrderActivity_ViewBinding(ServiceOrderActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has a different type, naming the field in the
        // message.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.rgmainbtHead = Utils.findRequiredViewAsType(source, R.id.rg_main_btHead, "field 'rgmainbtHead'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceOrderActivity target = this.target;
        // A second unbind is rejected, not ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the activity's fields no longer refer to the views.
        target.frameLayout = null;
        target.rgmainbtHead = null;
    }
}
