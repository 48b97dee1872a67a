/*
 * Shows two message summaries, system and order, and opens the full list for either one when its
 * row is tapped. onCreate binds the views, sends a signed request to the Message index action,
 * then sets the row listeners. ResolveData fills each summary from the response and writes unread
 * counts to SharedPreferences under message_info. The isPause flag set in onPause makes onResume
 * send the request again when the user returns, for example from SystemMessActivity or
 * OrderMessActivity, so the counts on screen are refreshed.
 */
package com.galtatix.edaoxiu.acceptorder;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.acceptorder.bean.MessageInfo;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息
 */

public class MessageActivity extends BaseAppCompatActivity {

    private LinearLayout ll_mess;
    private Button bt_mess;
    private TextView tv_mess_time;
    private TextView tv_mess_remark;
    private LinearLayout ll_ord;
    private Button bt_order;
    private TextView tv_ord_time;
    private TextView tv_ord_remark;
    private LinearLayout ll_cur;
    private boolean isPause;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("消息");
        getSubTitle().setText(null);
        ll_mess = (LinearLayout) findViewById(R.id.ll_mess);
        bt_mess = (Button) findViewById(R.id.bt_mess);
        tv_mess_time = (TextView) findViewById(R.id.tv_mess_time);
        tv_mess_remark = (TextView) findViewById(R.id.tv_mess_remark);
        ll_ord = (LinearLayout) findViewById(R.id.ll_ord);
        bt_order = (Button) findViewById(R.id.bt_order);
        tv_ord_time = (TextView) findViewById(R.id.tv_ord_time);
        tv_ord_remark = (TextView) findViewById(R.id.tv_ord_remark);
        ll_cur = (LinearLayout) findViewById(R.id.ll_cur);
        postMyVolley();//请求
        inListener();
    }

    private void postMyVolley() {
        Con con = new Con("Message", "index");
        String url = con.ConstantsUrl();
        Log.e("url", url);

        // The body carries only the sign, and the Message index action alone decides what comes
        // back.
        String name = "{\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json", name);

        // Con holds the body in static state, so the value is read into the map right away, before
        // another request can overwrite it.
        Con.setBeatName(name);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        MyVolley.addRequest(new GsonRequest(url, map,
                MessageInfo.class, new MyReponseListener() {

            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);

                //解析数据
                ResolveData(response);
            }

        }, new MyErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);

                // Any Volley error ends in this same toast, and both summaries keep what they last
                // showed.
                Toast.makeText(MessageActivity.this, "\uD83D\uDE02" + "此应用没有网络权限" + "\uD83D\uDE02", Toast.LENGTH_LONG)
                        .show();
            }
        }));
    }

    private void ResolveData(BaseVO response) {

        MessageInfo messageInfo = (MessageInfo) response;

        String msg = messageInfo.getMsg();
        Log.e("success", "msg========>" + msg);
        int code = messageInfo.getCode();
        // Only code 1 updates anything. Any other code leaves the views and the stored counts as
        // they were.
        if (code == 1) {
            // getTitle() must not return null, since equals is called on it. An empty title means
            // there is no system message, and the else branch shows the no-notification text.
            String title = messageInfo.getData().getSys().getTitle();
            if (!title.equals("")) {
                tv_mess_remark.setText(messageInfo.getData().getSys().getTitle());
                tv_mess_time.setText(messageInfo.getData().getSys().getSend_time());
                bt_mess.setText(messageInfo.getData().getSys().getCount() + "条未读");
                tv_mess_time.setVisibility(View.VISIBLE);
                bt_mess.setVisibility(View.VISIBLE);
                // The count is stored only when a title is present. getCount() must be a decimal
                // integer string, or parseInt throws NumberFormatException.
                SharedPreferencesUtils.putInt("message_info", "system_mess",
                        Integer.parseInt(messageInfo.getData().getSys().getCount()));
            } else {
                tv_mess_remark.setText("暂无通知");
                // Views hidden here are shown again when a later refresh brings a title.
                tv_mess_time.setVisibility(View.GONE);
                bt_mess.setVisibility(View.GONE);
            }

            String title1 = messageInfo.getData().getOrder().getTitle();
            // This runs the same steps as the system block, but for the order summary, its views
            // and the order_mess key.
            if (!title1.equals("")) {
                tv_ord_remark.setText(messageInfo.getData().getOrder().getTitle());
                tv_ord_time.setText(messageInfo.getData().getOrder().getSend_time());
                bt_order.setText(messageInfo.getData().getOrder().getCount() + "条未读");
                tv_ord_time.setVisibility(View.VISIBLE);
                bt_order.setVisibility(View.VISIBLE);
                SharedPreferencesUtils.putInt("message_info", "order_mess",
                        Integer.parseInt(messageInfo.getData().getOrder().getCount()));
            } else {
                tv_ord_remark.setText("暂无通知");
                tv_ord_time.setVisibility(View.GONE);
                bt_order.setVisibility(View.GONE);
            }

            // The total is computed and stored whether or not either title was empty, so both
            // counts must parse even when their rows show the no-notification text. For example,
            // counts "3" and "2" store mess_num 5.
            int count = Integer.valueOf(messageInfo.getData().getSys().getCount()) +
                    Integer.valueOf(messageInfo.getData().getOrder().getCount());
            SharedPreferencesUtils.putInt("message_info", "mess_num", count);
        }
    }

    private void inListener() {

        ll_mess.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MessageActivity.this,SystemMessActivity.class);
                startActivity(intent);
            }
        });

        ll_ord.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MessageActivity.this,OrderMessActivity.class);
                startActivity(intent);
            }
        });

        // The third row shows a short toast and opens nothing.
        ll_cur.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(MessageActivity.this,"敬请期待",Toast.LENGTH_SHORT ).show();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // This records that the activity left the foreground, so the next onResume reloads.
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is false on the first onResume after onCreate, which has already sent the
        // request, so the data is not loaded twice at start. After any pause it is true; it is
        // reset before reloading.
        if(isPause){
            isPause = false;
            postMyVolley();
        }
    }
}
