/*
 * A dialog showing only the loading_view layout, themed by the caller.
 */
package com.galtatix.edaoxiu.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.galtatix.edaoxiu.R;

/**
 * The loading dialog: the animated gif of layout loading_view over the screen.
 */
public class Loading_view extends Dialog {

    public Loading_view(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_view);
        // Taps outside do not close it; the back key, not disabled here, still can.
        setCanceledOnTouchOutside(false);
    }
}
