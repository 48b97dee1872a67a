/*
 * Verifies the mobile number with an SMS code, then submits the bank card to User/user_bank_add.
 * The card details, logo, bank type, bank phone and an initial sid arrive as Intent extras. A
 * 60-second TimeCount starts when the screen opens and again after each successful send_sms reply,
 * and the resend text stays unclickable while it runs. smsData replaces sid with the one the
 * server returns, so the submit always carries the latest sid. Both requests post their hand-built
 * JSON, passed through Con, as one "params" field.
 */
package com.galtatix.edaoxiu.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.bean.SmsBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.Map;

public class WalletAddBankcardCodeActivity extends BaseAppCompatActivity {



    private EditText etcode;
    private ImageView ivfork;
    private TextView tvsend;
    private Button btnext;
    /**
     * One timer instance, shared by onCreate and smsData.
     */
    private TimeCount time;
    /**
     * Re-read from the input on every submit click.
     */
    private String code;
    private String username;
    private String mobile;
    private String card_no;
    private String id_card_no;
    private String bank_name;
    private String logo;
    private String bank_type;
    private String bank_tel;
    /**
     * Starts as the "sid" extra and is overwritten by smsData when a resend succeeds.
     */
    private String sid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_add_bankcard_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 60 000 ms total with 1 000 ms ticks. onTick therefore counts the label down about once
        // per second until onFinish.
        time = new TimeCount(1000 * 60, 1000);
        getToolbarTitle().setText("验证手机号");
        getSubTitle().setText(null);
        etcode = (EditText) findViewById(R.id.et_code);
        ivfork = (ImageView) findViewById(R.id.iv_fork);
        tvsend = (TextView) findViewById(R.id.tv_send);
        btnext = (Button) findViewById(R.id.bt_next);

        Intent intent = getIntent();
        // A missing extra comes back as null, and string concatenation later turns it into the
        // literal text null in the JSON.
        username = intent.getStringExtra("username");
        mobile = intent.getStringExtra("mobile");
        card_no = intent.getStringExtra("card_no");
        id_card_no = intent.getStringExtra("id_card_no");
        bank_name = intent.getStringExtra("bank_name");
        logo = intent.getStringExtra("logo");
        bank_type = intent.getStringExtra("bank_type");
        bank_tel = intent.getStringExtra("bank_tel");
        sid = intent.getStringExtra("sid");



        // No send_sms request is made here; the timer only locks the resend text for the first
        // minute.
        time.start();

        inListener();


    }

    private void inListener() {

        etcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus switches the button to the blue shape and shows the clear icon.
                // Losing focus hides the icon but leaves the button background as it is.
                if (hasFocus) {
                    //按钮颜色
                    btnext.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    //清除图标
                    ivfork.setVisibility(View.VISIBLE);
                } else {
                    ivfork.setVisibility(View.GONE);
                }
            }
        });

        ivfork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the typed code; sid and the other values are untouched.
                etcode.setText("");
            }
        });


        // Sends only the mobile number and the sign. While TimeCount runs, tvsend is unclickable,
        // so this listener fires only after onFinish.
        tvsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Con con = new Con("Index", "send_sms");
                String url = con.ConstantsUrl();
                Log.e("url",url);
                String sign = con.ConstantsSign();
                String ss = "{\"mobile\":\""+mobile+"\"" +
                        ",\"sign\":\""+sign+"\"}";
                Log.e("json","send_sms");
                Con.setBeatName(ss);
                Log.e("base64", "params ready");
                Map map = new HashMap<>();
                map.put("params", Con.getBaseName());
                // Parsed as SmsBean, whose data supplies the sid used by the submit request.
                MyVolley.addRequest(new GsonRequest(url, map, SmsBean.class, new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO baseVO) {
                        super.onResponse(baseVO);
                        smsData(baseVO);

                    }
                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        super.onErrorResponse(volleyError);

                    }
                }));
            }
        });

        btnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = etcode.getText().toString();
                // Only an exactly empty code opens the dialog; any other text is submitted with no
                // local format check.
                if (!code.equals("")) {
                    Con con = new Con("User", "user_bank_add");
                    String url = con.ConstantsUrl();
                    Log.e("url", url);
                    String sign = con.ConstantsSign();
                    // Carries every intent value plus the typed code and the current sid, in
                    // addition to the fields the first step sends.
                    String ss = "{\"username\":\"" + username + "" +
                            "\",\"mobile\":\"" + mobile + "" +
                            "\",\"card_no\":\"" + card_no + "" +
                            "\",\"id_card_no\":\"" + id_card_no + "" +
                            "\",\"bank_name\":\"" + bank_name + "" +
                            "\",\"code\":\"" + code + "" +
                            "\",\"sid\":\"" + sid + "" +
                            "\",\"logo\":\"" + logo + "" +
                            "\",\"bank_type\":\"" + bank_type + "" +
                            "\",\"bank_tel\":\"" + bank_tel + "" +
                            "\",\"sign\":\"" + sign + "\"}";
                    Log.e("json", "user_bank_add");
                    Con.setBeatName(ss);
                    Log.e("base64", "params ready");
                    Map map = new HashMap<>();
                    map.put("params", Con.getBaseName());
                    MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO baseVO) {
                            super.onResponse(baseVO);
                            ResolveData(baseVO);

                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            super.onErrorResponse(volleyError);

                        }
                    }));
                } else {
                    // Only the confirm branch acts: it toasts, dismisses the dialog and makes the
                    // field focusable. Making it focusable does not by itself move focus to the
                    // field.
                    new CommomDialog(WalletAddBankcardCodeActivity.this, R.style.dialog, "您还没有输入验证码，请先输入验证码！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Toast.makeText(WalletAddBankcardCodeActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                etcode.setFocusable(true);
                            }
                        }
                    }).setTitle("温馨提示").show();


                }
            }
        });
    }

    /**
     * The cast matches CommonBean.class passed to GsonRequest. The message is toasted for every
     * code, and code 1 returns to the previous screen.
     */
    private void ResolveData(BaseVO baseVO) {
        CommonBean bean = (CommonBean) baseVO;
        String msg = bean.getMsg();
        Log.e("success", "msg========>" + msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        int code = bean.getCode();
        if (code == 1){
            onBackPressed();
        }
    }

    /**
     * When the code is not 1, the reply is only logged: no toast, no new sid, no timer restart.
     * The resend text keeps whatever clickability it had.
     */
    private void smsData(BaseVO baseVO) {
        SmsBean smsdata = (SmsBean) baseVO;
        String msg = smsdata.getMsg();
        Log.e("sucess",smsdata.toString());
        Log.e("success","msg========>"+msg);
        int code = smsdata.getCode();
        if (code == 1){
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            // On code 1, getData() is dereferenced directly, so a successful reply must include
            // data. The new sid replaces the one from the extras.
            sid = smsdata.getData().getSid();

            time.start();
        }


    }

    /**
     * A non-static inner class, so it can reach tvsend directly. Each tick disables the resend
     * text, and onFinish restores the label and clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔


        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvsend.setClickable(false);
            // Example: with 42 300 ms left, 42 300 / 1000 = 42 in integer division, shown after a
            // vertical-bar character and spaces.
            tvsend.setText("丨   " + millisUntilFinished / 1000 + "s");

        }

        @Override
        public void onFinish() {
            tvsend.setText("重新发送");
            tvsend.setClickable(true);
        }


    }

}
