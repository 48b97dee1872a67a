/*
 * Runs the screen where the user sets a password and enters an SMS code to bind a mobile number to
 * the account identified by open_id or qq_id. onCreate reads the account and mobile details from
 * the launching Intent and starts a 60-second resend countdown at once. The send text asks the
 * server for a new code and replaces sid when that succeeds. The next button posts a bindmobile
 * request built from the fields and both inputs. On a success code of 1, BindMobile saves the
 * returned profile to shared preferences and closes the screen.
 */
package com.galtatix.edaoxiu.login;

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
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.bean.SmsBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.login.bean.BindingMobilePassInfo;
import com.galtatix.edaoxiu.utils.Con;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BindingMobilePassActivity extends BaseAppCompatActivity {

    private TextView tv_send;
    /**
     * Countdown that locks tv_send while it runs; it is started in onCreate and again after each
     * successful resend.
     */
    private TimeCount time;
    private EditText et_code,et_pass;
    private ImageView iv_fork,iv_fork2;
    private Button bt_next;
    private String header_pic = "";//头像
    private String nick_name = "";//用户昵称
    /**
     * sid starts as the Intent extra and is replaced by smsData after a successful resend, so a
     * bind request carries whichever sid was set last.
     */
    private String sid,mobile,invite_code;
    private String open_id;//微信授权ID
    private String qq_id;//qq授权ID
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("设置密码");
        getSubTitle().setText(null);
        // 60000 ms total with 1000 ms ticks gives a countdown of about 60 seconds, shown one
        // second at a time by TimeCount.onTick.
        time = new TimeCount(60000, 1000);
        et_code = (EditText) findViewById(R.id.et_code);
        iv_fork = (ImageView) findViewById(R.id.iv_fork);
        tv_send = (TextView) findViewById(R.id.tv_send);
        et_pass = (EditText) findViewById(R.id.et_pass);
        iv_fork2 = (ImageView) findViewById(R.id.iv_fork2);
        bt_next = (Button) findViewById(R.id.bt_next);
        // The countdown starts before any send click, so tv_send cannot be clicked for the first
        // minute, until TimeCount.onFinish enables it.
        time.start();

        // Any extra missing from the Intent comes back as null; qq_id and open_id being null is
        // what picks the account type in the bt_next handler.
        Intent intent = getIntent();
        open_id = intent.getStringExtra("open_id");
        qq_id = intent.getStringExtra("qq_id");
        header_pic = intent.getStringExtra("header_pic");
        nick_name = intent.getStringExtra("nick_name");
        sid = intent.getStringExtra("sid");
        invite_code= intent.getStringExtra("invite_code");
        mobile = intent.getStringExtra("mobile");
        inListener();

    }

    /**
     * Wires the focus, clear, send and submit listeners; it has to run after onCreate has looked
     * up all the views, because it uses every one of them.
     */
    private void inListener() {
        et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_fork.setVisibility(View.VISIBLE);
                    // Focusing either field switches the button to the blue drawable; losing focus
                    // never switches it back.
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                } else {
                    iv_fork.setVisibility(View.GONE);
                }
            }
        });
        et_pass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_fork2.setVisibility(View.VISIBLE);
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                } else {
                    iv_fork2.setVisibility(View.GONE);
                }
            }
        });


        // The clear icons only show while their field has focus, so they empty just the field
        // being edited.
        iv_fork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_code.setText("");
            }
        });

        iv_fork2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_pass.setText("");
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Con con = new Con("Index", "send_sms");
                String RequestUrl = con.ConstantsUrl();
                Log.e("url", RequestUrl);
                String Md5Name = con.ConstantsSign();
                // The JSON is built by string concatenation, so a null mobile ends up as the text
                // null inside the quotes.
                String AppJson = "{\"mobile\":\"" + mobile + "\",\"sign\":\"" + Md5Name + "\"}";

                Log.e("json", AppJson);
                // The payload passes through static state on Con: setBeatName must run before
                // getBaseName, and the result is sent as the single params form field.
                Con.setBeatName(AppJson);
                Log.e("base64", Con.getBaseName());
                Map<String, String> map = new HashMap<>();
                map.put("params", Con.getBaseName());
                // A parsed SmsBean goes to smsData. The error listener only calls its parent, so a
                // network failure leaves the countdown and sid unchanged.
                MyVolley.addRequest(new GsonRequest<SmsBean>(RequestUrl, map, SmsBean.class, new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO baseVO) {
                        super.onResponse(baseVO);
                        smsData(baseVO);
                    }
                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);

                    }
                }));
            }


        });
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When qq_id is null, the open_id branch sends type 1. When only open_id is null,
                // qq_id is sent under the openid key with type 2. If both are non-null, neither
                // branch runs and no request is made.
                if (qq_id==null){
                    // The head_pic key is included only when header_pic is not empty; otherwise
                    // the request is the same apart from that key.
                    if (header_pic.equals("")){
                        Con con = new Con("Login", "bindmobile");
                        String RequestUrl = con.ConstantsUrl();
                        Log.e("url", RequestUrl);
                        String Md5Name = con.ConstantsSign();
                        // Only the password goes through JSONObject.quote, which adds the
                        // surrounding quotes and escapes characters such as a double quote. The
                        // code, sid, invite_code and nickname are put between literal quotes
                        // exactly as they are.
                        String AppJson = "{\"mobile\":\"" + mobile + "\",\"pass\":" + JSONObject.quote(et_pass.getText().toString()) +
                                ",\"code\":\"" + et_code.getText().toString()+"\",\"sid\":\"" + sid + "\",\"invite_code\":\"" + invite_code +
                                "\",\"openid\":\"" + open_id + "\",\"nickname\":\"" +nick_name +
                                "\",\"type\":1,\"sign\":\"" + Md5Name + "\"}";
                        Con.setBeatName(AppJson);
                        Map<String, String> map = new HashMap<>();
                        map.put("params", Con.getBaseName());
                        MyVolley.addRequest(new GsonRequest<BindingMobilePassInfo>(RequestUrl, map, BindingMobilePassInfo.class, new MyReponseListener() {
                            @Override
                            public void onResponse(BaseVO baseVO) {
                                super.onResponse(baseVO);
                                BindMobile(baseVO);

                            }
                        }, new MyErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                            }
                        }));

                    }else {
                        Con con = new Con("Login", "bindmobile");
                        String RequestUrl = con.ConstantsUrl();
                        Log.e("url", RequestUrl);
                        String Md5Name = con.ConstantsSign();
                        String AppJson = "{\"mobile\":\"" + mobile + "\",\"pass\":" + JSONObject.quote(et_pass.getText().toString()) +
                                ",\"code\":\"" + et_code.getText().toString()+"\",\"sid\":\"" + sid + "\",\"invite_code\":\"" + invite_code +
                                "\",\"openid\":\"" + open_id +"\",\"head_pic\":\""+header_pic+ "\",\"nickname\":\"" +nick_name +
                                "\",\"type\":1,\"sign\":\"" + Md5Name + "\"}";
                        Con.setBeatName(AppJson);
                        Map<String, String> map = new HashMap<>();
                        map.put("params", Con.getBaseName());
                        MyVolley.addRequest(new GsonRequest<BindingMobilePassInfo>(RequestUrl, map, BindingMobilePassInfo.class, new MyReponseListener() {
                            @Override
                            public void onResponse(BaseVO baseVO) {
                                super.onResponse(baseVO);
                                BindMobile(baseVO);

                            }
                        }, new MyErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                            }
                        }));

                    }
                }else if (open_id==null){
                    if (header_pic.equals("")){
                        Con con = new Con("Login", "bindmobile");
                        String RequestUrl = con.ConstantsUrl();
                        Log.e("url", RequestUrl);
                        String Md5Name = con.ConstantsSign();
                        String AppJson = "{\"mobile\":\"" + mobile + "\",\"pass\":" + JSONObject.quote(et_pass.getText().toString()) +
                                ",\"code\":\"" + et_code.getText().toString()+"\",\"sid\":\"" + sid + "\",\"invite_code\":\"" + invite_code +
                                "\",\"openid\":\"" + qq_id + "\",\"nickname\":\"" +nick_name +
                                "\",\"type\":2,\"sign\":\"" + Md5Name + "\"}";
                        Con.setBeatName(AppJson);
                        Map<String, String> map = new HashMap<>();
                        map.put("params", Con.getBaseName());
                        MyVolley.addRequest(new GsonRequest<BindingMobilePassInfo>(RequestUrl, map, BindingMobilePassInfo.class, new MyReponseListener() {
                            @Override
                            public void onResponse(BaseVO baseVO) {
                                super.onResponse(baseVO);
                                BindMobile(baseVO);

                            }
                        }, new MyErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                            }
                        }));

                    }else {
                        Con con = new Con("Login", "bindmobile");
                        String RequestUrl = con.ConstantsUrl();
                        Log.e("url", RequestUrl);
                        String Md5Name = con.ConstantsSign();
                        String AppJson = "{\"mobile\":\"" + mobile + "\",\"pass\":" + JSONObject.quote(et_pass.getText().toString()) +
                                ",\"code\":\"" + et_code.getText().toString()+"\",\"sid\":\"" + sid + "\",\"invite_code\":\"" + invite_code +
                                "\",\"openid\":\"" + qq_id +"\",\"head_pic\":\""+header_pic+ "\",\"nickname\":\"" +nick_name +
                                "\",\"type\":2,\"sign\":\"" + Md5Name + "\"}";
                        Con.setBeatName(AppJson);
                        Map<String, String> map = new HashMap<>();
                        map.put("params", Con.getBaseName());
                        MyVolley.addRequest(new GsonRequest<BindingMobilePassInfo>(RequestUrl, map, BindingMobilePassInfo.class, new MyReponseListener() {
                            @Override
                            public void onResponse(BaseVO baseVO) {
                                super.onResponse(baseVO);
                                BindMobile(baseVO);

                            }
                        }, new MyErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                            }
                        }));

                    }
                }

            }
        });
    }

    /**
     * Handles each bindmobile reply. The cast relies on the GsonRequest having been created with
     * BindingMobilePassInfo.class. A code of 1 saves the session and finishes; any other code
     * shows a failure toast and leaves the inputs in place so the user can try again.
     */
    private void BindMobile(BaseVO baseVO) {
        BindingMobilePassInfo bindingMobilePassInfo = (BindingMobilePassInfo) baseVO;
        String msg = bindingMobilePassInfo.getMsg();
        Log.e("sucess",bindingMobilePassInfo.toString());
        Log.e("success", "msg========>" + msg);
        if (bindingMobilePassInfo.getCode()==1){
            // login_status is set before the profile values are written, and all of them go to
            // shared preferences under the names given here.
            SharedPreferencesUtils.putBoolean("login_info","login_status",true);
            SharedPreferencesUtils.putString("user_info","user_id",bindingMobilePassInfo.getData().getUser_id());
            SharedPreferencesUtils.putString("user_info","head_pic",bindingMobilePassInfo.getData().getHead_pic());
            SharedPreferencesUtils.putString("user_info","email",bindingMobilePassInfo.getData().getEmail());
            // user_money comes back as a string and is parsed to a float, so "12.50" is stored as
            // 12.5f.
            SharedPreferencesUtils.putFloat("user_info","user_money",Float.parseFloat(bindingMobilePassInfo.getData().getUser_money()));
            SharedPreferencesUtils.putString("user_info","mobile",bindingMobilePassInfo.getData().getMobile());
            SharedPreferencesUtils.putInt("suer_info","is_exists_pass",bindingMobilePassInfo.getData().getIs_exists_pass());
            SharedPreferencesUtils.putString("user_info","nickname",bindingMobilePassInfo.getData().getNickname());
            SharedPreferencesUtils.putString("user_info","true_name",bindingMobilePassInfo.getData().getTrue_name());
            SharedPreferencesUtils.putString("user_info","id_card_no",bindingMobilePassInfo.getData().getId_card_no());
            SharedPreferencesUtils.putString("user_info","type",bindingMobilePassInfo.getData().getType());
            SharedPreferencesUtils.putString("user_info","token",bindingMobilePassInfo.getData().getToken());
            // finish() runs only after every preference write above, so the previous screen sees
            // the saved login when it resumes.
            finish();
        }else {
            Toast.makeText(BindingMobilePassActivity.this, "登陆失败",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Handles the send_sms reply. The cast relies on the request having been created with
     * SmsBean.class. On code 1 it shows the server's message, takes the new sid for the next bind
     * request and restarts the countdown. On any other code it keeps the old sid and shows a
     * failure toast.
     */
    private void smsData(BaseVO baseVO) {
        SmsBean smsData = (SmsBean) baseVO;
        String msg =smsData.getMsg();
        Log.e("sucess",smsData.toString());
        Log.e("success", "msg========>" + msg);
        if (smsData.getCode()==1){
            Toast.makeText(BindingMobilePassActivity.this,msg,Toast.LENGTH_SHORT).show();
            // The new sid replaces the one from the Intent, so the code the user enters is sent
            // together with the session of the SMS that was sent last.
            sid=smsData.getData().getSid();
            time.start();
        }else {
            Toast.makeText(BindingMobilePassActivity.this, "发送失败",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Inner class so its callbacks can reach tv_send directly; it changes only the send control's
     * text and clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Once the time runs out, the control is clickable again and shows the resend text.
            tv_send.setText("重新发送");
            tv_send.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Setting clickable to false on every tick keeps the control locked for the whole
            // countdown, even if something else enabled it in between.
            tv_send.setClickable(false);
            // Integer division truncates, so 59999 ms left shows as 59s and the last tick before
            // finishing shows 0s or 1s.
            tv_send.setText("丨   " + millisUntilFinished / 1000 + "s");
        }
    }
    @Override
    protected int getLayoutId() {
        // Supplies the layout holding et_code, et_pass, tv_send and the other views that onCreate
        // looks up by id.
        return R.layout.activity_binding_mobile_pass;
    }
}
