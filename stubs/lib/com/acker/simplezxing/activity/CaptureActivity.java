/* Stand-in for the camera scanner screen (com.acker.simplezxing.activity.CaptureActivity): a device
 * that is not here. The code the camera would read is typed in, and the screen returns it as the
 * scanner does: RESULT_OK with extra "SCAN_RESULT", under the caller's request code. */
package com.acker.simplezxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    public static final int REQ_CODE = 0xF0F0;
    public static final String EXTRA_SETTING_BUNDLE = "SETTING_BUNDLE";
    public static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setHint("扫描结果");
        root.addView(code);
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_SCAN_RESULT, code.getText().toString()));
                finish();
            }
        });
        root.addView(done);
        setContentView(root);
    }
}
