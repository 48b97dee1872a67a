/*
 * Every subclass screen gets its content from getLayoutId() and, in onCreate, finds the shared
 * title bar views. It keeps the two text views for subclasses to fill after super.onCreate and
 * wires the back arrow to onBackPressed. A layout without the bar simply leaves these lookups
 * null.
 */
package com.galtatix.edaoxiu.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;

/**
 * Base of the app's screens: sets getLayoutId() as the content and, where the layout includes the
 * title bar (layout app_toolbar), gives its title, its right-hand subtitle and its back arrow.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Null when the layout has no toolbar_title view; set only in onCreate, so callers must run
     * after super.onCreate.
     */
    private TextView toolbarTitle;
    private TextView subTitle;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before the findViewById calls below, which search only this
        // layout.
        setContentView(getLayoutId());
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        subTitle = (TextView) findViewById(R.id.toolbar_subtitle);
        View back = findViewById(R.id.toolbar_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    public TextView getSubTitle() {
        return subTitle;
    }
}
