/*
 * Confirms a placed order by showing the office, address and contact passed in the intent, then
 * moves to the order list after about a minute unless the user leaves first. Two clocks run side
 * by side: a CountDownTimer that only updates the countdown text on a button, and a Handler
 * Runnable that performs the jump. Both start in onCreate, stop in onStop and start again from the
 * beginning in onRestart. The title icons go back or offer to open the dialer, and the return
 * button opens MainActivity.
 */
package com.galtatix.edaoxiu.maintain;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.app.MainActivity;
import com.galtatix.edaoxiu.order.OrderCenterActivity;

public class SuccessOrderActivity extends BaseAppCompatActivity {

    private Button bt_time_remind,bt_return_home;
    private TextView tv_office,tv_address,tv_contacts;
    private ImageView titleleft,titleright;
    private TimeCount time;
    /**
     * The Handler is created during activity construction on the main thread and binds to its
     * looper, so jumpToOrders runs on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Finishes this activity after starting the order list, so pressing back from there does not
     * return to this screen.
     */
    private final Runnable jumpToOrders = new Runnable() {
        public void run() {
            startActivity(new Intent(SuccessOrderActivity.this, OrderCenterActivity.class));
            SuccessOrderActivity.this.finish();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ticks once per second for 60000 ms and only drives the button text.
        time = new TimeCount(60000, 1000);//设置1分钟倒计时
        titleleft = (ImageView) findViewById(R.id.title_left);
        titleright = (ImageView) findViewById(R.id.title_right);
        tv_office = (TextView) findViewById(R.id.tv_office);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_contacts = (TextView) findViewById(R.id.tv_contacts);
        bt_time_remind = (Button) findViewById(R.id.bt_time_remind);
        bt_return_home = (Button) findViewById(R.id.bt_return_home);
        Intent intent = getIntent();
        tv_office.setText(intent.getStringExtra("office"));
        tv_address.setText(intent.getStringExtra("address"));
        tv_contacts.setText(intent.getStringExtra("contacts"));

        // Leaves for the order list after 59000 ms, one second before the timer ends, so onFinish
        // does nothing. The Runnable is removed in onStop and posted again in onRestart.
        handler.postDelayed(jumpToOrders, 59000);
        time.start();
        inListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_success_order;
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(jumpToOrders);
        time.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Both restart from the full wait rather than from the time left: a user who returns after
        // 20 s still waits 59 s for the jump.
        handler.postDelayed(jumpToOrders, 59000);
        time.start();
    }

    private void inListener(){
        titleleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titleright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener's dialog parameter shadows the outer dialog variable. Only a
                // confirm dismisses it and dials; nothing in this listener runs on cancel.
                final CommomDialog dialog = new CommomDialog(SuccessOrderActivity.this, R.style.dialog, "您确定要拨打e到修客服电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            Toast.makeText(SuccessOrderActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            // ACTION_DIAL opens the dialer with the number filled in and leaves
                            // placing the call to the user, so no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }).setTitle("温馨提示");
                dialog.show();
            }
        });
        bt_return_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity is not finished here; the delayed jump is removed once it stops.
                Intent intent = new Intent(SuccessOrderActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * An inner class so onTick can reach bt_time_remind. onFinish is empty because the Runnable
     * does the jump a second earlier.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            bt_time_remind.setClickable(false);
            // Integer division rounds down, so 58600 ms left shows as 58s.
            bt_time_remind.setText(millisUntilFinished / 1000 + "s后跳转到订单列表");
        }
        @Override
        public void onFinish() {
        }
    }
}
