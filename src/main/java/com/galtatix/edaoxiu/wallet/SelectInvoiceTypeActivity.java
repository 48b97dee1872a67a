/*
 * Lets the user pick one of two invoice types and returns the choice to the caller. Tapping either
 * row shows its check image and puts that row's label under the extra "invoice_type". It then sets
 * result code 1 and closes the screen through onBackPressed.
 */
package com.galtatix.edaoxiu.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;

public class SelectInvoiceTypeActivity extends BaseAppCompatActivity {

    private LinearLayout ll_invoice_type1;
    private ImageView iv_invoice1;
    private LinearLayout ll_invoice_type2;
    private ImageView iv_invoice2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("选择发票类型");
        getSubTitle().setText(null);
        ll_invoice_type1 = (LinearLayout) findViewById(R.id.ll_invoice_type1);
        iv_invoice1 = (ImageView) findViewById(R.id.iv_invoice1);
        ll_invoice_type2 = (LinearLayout) findViewById(R.id.ll_invoice_type2);
        iv_invoice2 = (ImageView) findViewById(R.id.iv_invoice2);
        inListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_invoice_type;
    }

    private void inListener() {
        ll_invoice_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check image is shown just before the screen closes.
                iv_invoice1.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.putExtra("invoice_type", "电子发票");
                // The caller gets result code 1, equal to RESULT_FIRST_USER, and the label text as
                // the value; setResult comes before onBackPressed so the result is set before the
                // activity finishes.
                setResult(1, intent);
                onBackPressed();
            }
        });
        ll_invoice_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_invoice2.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.putExtra("invoice_type", "纸质发票");
                setResult(1, intent);
                onBackPressed();
            }
        });
    }
}
