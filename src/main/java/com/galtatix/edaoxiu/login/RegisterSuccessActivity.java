/*
 * Shows the closing screen of registration with three actions. The back arrow returns to the
 * previous screen. The right icon asks for confirmation in a CommomDialog before opening the phone
 * dialer with the service number. The home label starts MainActivity and then leaves this screen.
 * Unlike the other login screens, it extends AppCompatActivity directly and sets its own layout,
 * so it has no toolbar title from the base class.
 */
package com.galtatix.edaoxiu.login;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.app.MainActivity;

public class RegisterSuccessActivity extends AppCompatActivity {
    private ImageView title_left;
    private ImageView title_right;
    private TextView tv_to_home;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        title_left  = (ImageView)findViewById( R.id.title_left);
        title_right  = (ImageView)findViewById( R.id.title_right);
        tv_to_home  = (TextView)findViewById( R.id.tv_to_home);

        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterSuccessActivity.this.onBackPressed();
            }
        });
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommomDialog(RegisterSuccessActivity.this, R.style.dialog, "您确定要拨打快帮客服电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirmed choice is acted on here; cancel does nothing in this
                        // listener.
                        if (confirm) {
                            dialog.dismiss();
                            // ACTION_DIAL only fills in the dialer, so the user still places the
                            // call and no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            RegisterSuccessActivity.this.startActivity(intent);
                            Log.e("321", "12311414");
                        }
                    }
                }).setTitle("温馨提示").show();
            }
        });
        tv_to_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterSuccessActivity.this, MainActivity.class);
                startActivity(intent);
                // Backing out right after starting MainActivity removes this screen, so Back from
                // the home screen does not return here.
                RegisterSuccessActivity.this.onBackPressed();
            }
        });

    }
}
