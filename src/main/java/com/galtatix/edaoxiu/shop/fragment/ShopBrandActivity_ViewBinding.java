/*
 * Fills ShopBrandActivity's frameLayout and rgmainbtHead fields from a view tree, throwing if
 * either view is missing or of another type, and sets them back to null on unbind.
 */
package com.galtatix.edaoxiu.shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtatix.edaoxiu.R;

public class ShopBrandActivity_ViewBinding implements Unbinder {
    private ShopBrandActivity target;

    @UiThread
    public ShopBrandActivity_ViewBinding(ShopBrandActivity target) {
        // Without an explicit root, the views are looked up under the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopBrandActivity_ViewBinding(ShopBrandActivity target, View source) {
        this.target = target;

        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.rgmainbtHead = Utils.findRequiredViewAsType(source, R.id.rg_main_btHead, "field 'rgmainbtHead'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopBrandActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
        target.rgmainbtHead = null;


    }
}
