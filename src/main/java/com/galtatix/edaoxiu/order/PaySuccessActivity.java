/*
 * Confirmation screen opened by PayOrderActivity after a successful balance payment. It offers a
 * customer-service call, which a confirmation dialog guards and which opens the dialer, and a
 * button that starts MainActivity.
 */
package com.galtatix.edaoxiu.order;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.app.MainActivity;

public class PaySuccessActivity extends BaseAppCompatActivity {
    private TextView tv_to_home;
    private ImageView title_right;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_to_home = (TextView)findViewById(R.id.tv_to_home);
        title_right = (ImageView)findViewById(R.id.title_right);
        inListener();
    }

    private void inListener() {
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a confirm closes the dialog and opens the dialer. A cancel leaves the
                // dialog to CommomDialog.
                new CommomDialog(PaySuccessActivity.this, R.style.dialog, "您确定要拨打安家服务客服电话吗？",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    Toast.makeText(PaySuccessActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                    // ACTION_DIAL only fills in the number in the dialer; the user
                                    // still places the call, so no call permission is needed.
                                    Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));//跳转到拨号界面，同时传递电话号码
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }
                        }).setTitle("温馨提示").show();
            }
        });
        tv_to_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts MainActivity without clearing the stack, so this screen stays behind it.
                startActivity(new Intent(PaySuccessActivity.this, MainActivity.class));
            }
        });
    }

}
