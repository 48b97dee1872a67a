/*
 * Static invoice explanation screen: it sets the toolbar title, clears the subtitle and supplies
 * its layout.
 */
package com.galtatix.edaoxiu.wallet;

import android.os.Bundle;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;

public class InvoiceDescriptionActivity extends BaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("说明");
        getSubTitle().setText(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_description;
    }
}
