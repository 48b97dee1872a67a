/*
 * Lets the user enter a new phone number and change it through two server calls. Tapping the send
 * text checks the number with Con.isMobileNO and posts an SMS request. On a code-1 reply, smsData
 * saves the returned sid and starts the 60-second TimeCount, which keeps the send text locked. The
 * confirm button posts the number, the typed code and that saved sid to the User/editMobile
 * action, and ResolveData leaves the screen on code 1. Both requests build a JSON string with a
 * sign from Con, hand it to Con.setBeatName, and send Con.getBaseName() as the only form field,
 * params.
 */
package com.galtatix.edaoxiu.mine.fragment;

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

public class EditMobileTwoActivity extends BaseAppCompatActivity {
    private EditText etmobile;
    private ImageView ivfork;
    private TextView tvsend;
    private EditText etcode;
    private ImageView ivfork1;
    private Button btenter;
    /**
     * Session id from the last successful SMS reply; it is null until smsData sets it, and each
     * later code-1 reply overwrites it.
     */
    private String sid;
    /**
     * Created once in onCreate and started by smsData after each code is sent; while it runs the
     * send text cannot be clicked.
     */
    private TimeCount time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_mobile_two;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sixty seconds in total, ticking once per second.
        time = new TimeCount(60000, 1000);
        getToolbarTitle().setText("输入新号码");
        getSubTitle().setText(null);
        etmobile = (EditText) findViewById(R.id.et_mobile);
        ivfork = (ImageView) findViewById(R.id.iv_fork);
        tvsend = (TextView) findViewById(R.id.tv_send);
        etcode = (EditText) findViewById(R.id.et_code);
        ivfork1 = (ImageView) findViewById(R.id.iv_fork1);
        btenter = (Button) findViewById(R.id.bt_enter);
        inListener();
    }


    /**
     * Countdown that drives the send text: each tick disables it and shows the remaining whole
     * seconds, and finishing makes it clickable again with a resend label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvsend.setText("重新发送");
            tvsend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvsend.setClickable(false);
            // Integer division drops the fraction, so 59400 ms remaining shows 59s and 999 ms
            // would show 0s.
            tvsend.setText("丨   " + millisUntilFinished / 1000 + "s");
        }
    }


    private void inListener() {
        etmobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus on either field turns the confirm button blue, and nothing here turns it
                // back, so the colour stays after focus leaves; each clear icon shows only while
                // its own field has focus.
                if (b == true) {
                    btenter.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    ivfork.setVisibility(View.VISIBLE);
                } else {
                    ivfork.setVisibility(View.GONE);


                }
            }
        });
        etcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b == true) {
                    btenter.setBackground(getResources().getDrawable(R.drawable.shape_blue));

                    ivfork1.setVisibility(View.VISIBLE);

                } else {
                    ivfork1.setVisibility(View.GONE);
                }
            }
        });
        ivfork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etmobile.setText("");
            }
        });
        ivfork1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etcode.setText("");
            }
        });
        tvsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Only a number accepted by Con.isMobileNO is sent; otherwise a toast reports a
                // bad number and neither the request nor the countdown starts.
                boolean mobileNO = Con.isMobileNO(etmobile.getText().toString());
                if (mobileNO == true) {


                    Con con = new Con("Index","send_sms");
                    String url = con.ConstantsUrl();
                    Log.e("url", url);

                    String sign = con.ConstantsSign();

                    // The sign comes from the same Con instance that built the URL, so both refer
                    // to the Index/send_sms action.
                    String json = "{" +
                            "\"mobile\":\""+etmobile.getText().toString()+"\","+
                            "\"sign\":\""+sign+"\"" +
                            "}";
                    Log.e("json", json);
                    // setBeatName must run before getBaseName so that the params field carries
                    // this JSON and not the one from an earlier request.
                    Con.setBeatName(json);
                    Log.e("base64", Con.getBaseName());
                    Map<String, String> map = new HashMap<>();
                    map.put("params", Con.getBaseName());
                    MyVolley.addRequest(new GsonRequest(url, map, SmsBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO baseVO) {
                            super.onResponse(baseVO);
                            smsData(baseVO);

                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // A failure goes only to the base listener; the countdown never
                            // starts, so the send text stays clickable for another try.
                            super.onErrorResponse(volleyError);
                        }
                    }));


                } else {
                    Toast.makeText(EditMobileTwoActivity.this, "手机号输入不正确", Toast.LENGTH_LONG).show();

                }
            }
        });
        btenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each empty field gets its own toast, so when both are empty two toasts appear;
                // the request goes out only when both have text, and the number is not checked
                // with isMobileNO again here.
                if(etmobile.getText().toString().equals("")||etcode.getText().toString().equals("")){
                    if(etmobile.getText().toString().equals("")){
                        Toast.makeText(EditMobileTwoActivity.this,"手机号不能为空",Toast.LENGTH_LONG).show();
                    }
                    if(etcode.getText().toString().equals("")){
                        Toast.makeText(EditMobileTwoActivity.this,"验证码不能为空",Toast.LENGTH_LONG).show();
                    }
                }else {


                    Con con = new Con("User","editMobile");
                    String url = con.ConstantsUrl();
                    Log.e("url", url);

                    String sign = con.ConstantsSign();

                    // sid is concatenated as it stands, so if no SMS reply has set it yet, the
                    // text null appears in the JSON.
                    String json = "{" +
                            "\"mobile\":\""+etmobile.getText().toString()+"\","+
                            "\"code\":\""+etcode.getText().toString()+"\","+
                            "\"sid\":\""+sid+"\","+
                            "\"sign\":\""+sign+"\"" +
                            "}";
                    Con.setBeatName(json);
                    Map<String, String> map = new HashMap<>();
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


                }

            }
        });
    }

    /**
     * The cast assumes the response object is the CommonBean class given to GsonRequest. Code 1
     * returns to the previous screen; any other code is only logged and the screen stays open.
     */
    private void ResolveData(BaseVO baseVO) {
        CommonBean beasB = (CommonBean) baseVO;


        String msg = beasB.getMsg();

        Log.e("sucess", beasB.toString());
        Log.e("success", "msg========>" + msg);
        int code = beasB.getCode();
        if (code == 1) {
            onBackPressed();

        }
    }

    private void smsData(BaseVO baseVO) {
        // The cast relies on the SmsBean class passed to GsonRequest. On code 1 the server's
        // message is toasted, sid is read from the data part and the countdown starts; other codes
        // leave sid unchanged and the send text clickable.
        SmsBean beasB = (SmsBean) baseVO;


        String msg = beasB.getMsg();

        Log.e("sucess", beasB.toString());
        Log.e("success", "msg========>" + msg);

        int code = beasB.getCode();
        if (code == 1) {

            Toast.makeText(EditMobileTwoActivity.this,msg,Toast.LENGTH_SHORT).show();

            sid = beasB.getData().getSid();
            time.start();
        }


    }


}
