/*
 * Second step of changing the phone number: the user types the SMS code, and
 * User/check_validate_code checks it together with the sid. The sid arrives as an intent extra and
 * is replaced whenever a resend succeeds, so verification uses the sid of the latest successful
 * send. TimeCount runs a 60-second cooldown on the resend text, started on entry because the
 * previous screen has just sent a code. A successful check opens EditMobileTwoActivity.
 */
package com.galtatix.edaoxiu.mine.fragment;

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
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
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

public class EditMobileOneActivity extends BaseAppCompatActivity {
    private EditText etcode;
    private ImageView ivfork;
    private TextView tvsend;
    private Button btnext;
    /**
     * One cooldown timer shared by onCreate and smsData; it controls whether tvsend is clickable.
     */
    private TimeCount time;
    /**
     * Null if the activity was started without the sid extra; it is then sent as the text null in
     * the check request.
     */
    private String sid;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_mobile_one;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            sid = intent.getStringExtra("sid");
        }
        // 60,000 ms in total with 1,000 ms ticks gives about sixty countdown updates.
        time = new TimeCount(60*1000, 1000);
        getToolbarTitle().setText("修改手机");
        getSubTitle().setText(null);
        etcode=findViewById(R.id.et_code);
        ivfork=findViewById(R.id.iv_fork);
        tvsend=findViewById(R.id.tv_send);
        btnext=findViewById(R.id.bt_next);
        // Started right away so the resend link is locked for a minute after the SMS sent by
        // EditMobileActivity.
        time.start();
        inListener();
    }

    private void inListener() {
        etcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus switches the next button to the blue background and shows the
                // clear icon; losing focus hides the icon but leaves the background blue.
                if (hasFocus) {
                    btnext.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    ivfork.setVisibility(View.VISIBLE);
                } else {
                    ivfork.setVisibility(View.GONE);
                }
            }
        });
        ivfork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etcode.setText("");
            }
        });

        // Resend repeats the send_sms request of the previous screen with the stored mobile; only
        // a successful reply restarts the cooldown, so a failed send leaves the link clickable.
        tvsend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取验证码
                        Con con = new Con("Index", "send_sms");
                        String myaddressUrl = con.ConstantsUrl();
                        Log.e("url", myaddressUrl);
                        String sign = con.ConstantsSign();
                        String mobile= SharedPreferencesUtils.getString("user_info", "mobile", null);
                        //拼装json字符串格式
                        String myaddressJson = "{\"mobile\":\"" + mobile + "\",\"sign\":\"" + sign + "\"}";
                        Log.e("json", myaddressJson);

                        //获取Base64
                        Con.setBeatName(myaddressJson);
                        String myaddressBase64 = Con.getBaseName();
                        Log.e("base64", myaddressBase64);

                        Map<String, String> myaddressParams = new HashMap<>();
                        myaddressParams.put("params", myaddressBase64);
                        MyVolley.addRequest(new GsonRequest(myaddressUrl, myaddressParams, SmsBean.class, new MyReponseListener() {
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
                        final String mobilecode=etcode.getText().toString();
                        // An empty field shows a dialog instead of sending; any non-empty text,
                        // spaces included, is sent as the code.
                        if(!mobilecode.equals("")){
                            Con con=new Con("User","check_validate_code");
                            String codeUrl=con.ConstantsUrl();
                            Log.e("url",codeUrl);
                            String sign=con.ConstantsSign();
                            // Body is {"code":"<input>","sid":"<sid>","sign":"<sign>"}, sent
                            // encoded as params; the code field of the reply decides the outcome
                            // in ResolveData.
                            String codeJson="{\"code\":\""+mobilecode+"\",\"sid\":\""+sid+"\",\"sign\":\""+sign+"\"}";
                            Log.e("json",codeJson);

                            Con.setBeatName(codeJson);
                            String codeBase64=Con.getBaseName();
                            Log.e("base64",codeBase64);

                            Map<String,String> codeParams=new HashMap<>();
                            codeParams.put("params",codeBase64);
                            MyVolley.addRequest(new GsonRequest(codeUrl, codeParams, CommonBean.class, new MyReponseListener() {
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
                        }else{
                            new CommomDialog(EditMobileOneActivity.this, R.style.dialog, "您还没有输入验证码，请先输入验证码！", new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        Toast.makeText(EditMobileOneActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                        // Only confirm dismisses the dialog; setFocusable(true)
                                        // makes the field focusable but does not itself request
                                        // focus.
                                        etcode.setFocusable(true);
                                    }
                                }
                            }).setTitle("温馨提示").show();

                        }

                    }
                });

    }
    /**
     * Code 1 opens EditMobileTwoActivity; any other code shows the server message and keeps the
     * user here to retry. No data from the reply is passed on.
     */
    private void ResolveData(BaseVO baseVO) {
        CommonBean codeBean=(CommonBean) baseVO;
        String msg=codeBean.getMsg();
        Log.e("sucess",codeBean.toString());
        Log.e("success","msg========>"+msg);
        int code=codeBean.getCode();
        if(code==1){
            Toast.makeText(EditMobileOneActivity.this,msg,Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(EditMobileOneActivity.this, EditMobileTwoActivity.class);
            startActivity(intent);
        }else{
            Toast.makeText(EditMobileOneActivity.this,msg,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On code 1 the new sid replaces the one from the intent and the cooldown restarts; other
     * codes are dropped without a message.
     */
    private void smsData(BaseVO baseVO) {
        SmsBean smsbean = (SmsBean) baseVO;
        String msg = smsbean.getMsg();
        Log.e("sucess", smsbean.toString());
        Log.e("success", "msg========>" + msg);
        int code = smsbean.getCode();
        if (code == 1) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            sid = smsbean.getData().getSid();
            time.start();
        }
    }
    /**
     * Inner class so it can reach tvsend; it locks the resend link while counting and unlocks it
     * at the end.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 显示60-1s；用户点击后，60s内按钮不可再点
            tvsend.setClickable(false);
            // Whole seconds come from integer division; for example, 42,500 ms left shows 42s. The
            // link is set unclickable on every tick, not only the first.
            tvsend.setText("丨   " + (millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Relabels the link and makes it clickable again so the user can request another code.
            tvsend.setText("重新发送");
            tvsend.setClickable(true);
        }
    }
}
