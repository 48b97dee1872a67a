/*
 * Runs the second step of technician sign-up. It takes a mobile number and sid from the launching
 * intent, collects an SMS code, password, optional invitation code, real name, ID number, a
 * province/city/district choice and two ID-card photos, and posts them as one registration
 * request. Every server call builds a JSON string with a sign from Con, hands it to
 * Con.setBeatName, and sends Con.getBaseName() as the single params field through MyVolley. Each
 * photo from TakePhoto is uploaded at once, and the returned root_url fills the slot chosen by
 * boolean1/boolean2. Region picks arrive as RxBus events and are shown on resume, and a 60-second
 * TimeCount locks the resend button from opening and after each code response.
 */
package com.galtatix.edaoxiu.login;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.address.SelectProvinceActivity;
import com.galtatix.edaoxiu.address.bean.SelectProvinceBean;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.bean.SmsBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.FormImage;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.app.volley.PostUploadRequest;
import com.galtatix.edaoxiu.utils.Con;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterTechActivity extends BaseAppCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * tv_pop_no1..4 are only assigned while the photo popup is showing and point into that popup's
     * inflated view, so they are stale once it is dismissed.
     */
    private TextView tv_send, tv_pop_no1, tv_pop_no2, tv_pop_no3, tv_pop_no4, tv_maintain1;
    private LinearLayout ll_maintain1;
    private EditText et_code, et_pass, et_invite, et_truename, et_idcard;
    private ImageView iv_upload_pic1, iv_upload_pic2, iv_fork1, iv_fork2, iv_fork3, iv_fork4, iv_fork5;
    private Button bt_next;
    /**
     * Local path of the last photo TakePhoto returned; takeSuccess sets it and uploads that file.
     */
    private String iconPath;
    /**
     * sid starts as the intent extra and is replaced by smsData whenever a resend succeeds, so the
     * registration request always carries the sid from the latest successful send.
     */
    private String mobile, sid;
    private TimeCount time;
    /**
     * Both are overwritten by each upload response: data holds the raw data field and rooturl the
     * root_url parsed from it, before it is copied into rooturl1 or rooturl2.
     */
    private String rooturl, data;
    /**
     * Exactly one of boolean1/boolean2 is set true by mylistener, marking which ID-card slot the
     * next upload response fills; they are read when the response arrives, not when the photo was
     * taken.
     */
    private boolean boolean1 = false;
    private boolean boolean2 = false;
    /**
     * rooturl1 and rooturl2 stay at their initial value until an upload response fills them, and
     * bt_next refuses to submit while either still equals that value.
     */
    private String rooturl1 = "";
    private String rooturl2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto gets its onCreate before super so it can restore its own saved state from the
        // same bundle that onSaveInstanceState wrote.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        // 60000 ms total with a tick every 1000 ms, so the resend label counts down roughly one
        // second per tick.
        time = new TimeCount(60000, 1000);
        mBus = RxBus.get();
        // Registering here lets the three @Subscribe methods below receive the region events;
        // onDestroy undoes it.
        mBus.register(this);

        getToolbarTitle().setText("注册维修工程师");
        getSubTitle().setText(null);

        tv_send = (TextView) findViewById(R.id.tv_send);
        et_code = (EditText) findViewById(R.id.et_code);
        iv_fork1 = (ImageView) findViewById(R.id.iv_fork1);
        et_pass = (EditText) findViewById(R.id.et_pass);
        iv_fork2 = (ImageView) findViewById(R.id.iv_fork2);
        et_invite = (EditText) findViewById(R.id.et_invite);
        iv_fork3 = (ImageView) findViewById(R.id.iv_fork3);
        et_truename = (EditText) findViewById(R.id.et_truename);
        iv_fork4 = (ImageView) findViewById(R.id.iv_fork4);
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        iv_fork5 = (ImageView) findViewById(R.id.iv_fork5);
        ll_maintain1 = (LinearLayout) findViewById(R.id.ll_maintain1);
        tv_maintain1 = (TextView) findViewById(R.id.tv_maintain1);
        iv_upload_pic1 = (ImageView) findViewById(R.id.iv_upload_pic1);
        iv_upload_pic2 = (ImageView) findViewById(R.id.iv_upload_pic2);
        bt_next = (Button) findViewById(R.id.bt_next);

        // 1:1 aspect crop that does not use TakePhoto's own cropper; both popup choices reuse
        // these options.
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        // One timestamp-named file per activity instance in the external cache; gallery picks and
        // camera captures both write through imageUri into this same file, so a later photo
        // overwrites the earlier one.
        file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        imageUri = Uri.fromFile(file);

        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        sid = intent.getStringExtra("sid");
        // Starting the countdown right away leaves the resend button unclickable for the first 60
        // seconds, since a code is taken to have been sent on the previous step.
        time.start();
        inListener();
    }

    private void inListener() {
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the mobile before validation; the check and the request both use the intent
                // value, not any field on this screen.
                Log.e("手机号", mobile);
                boolean b = Con.isMobileNO(mobile);
                if (b) {
                    //获取验证码
                    Con con = new Con("Index", "send_sms");
                    String url = con.ConstantsUrl();
                    Log.e("url", url);
                    String signname = con.ConstantsSign();
                    // Built by plain concatenation, so mobile and signname go into the JSON
                    // unescaped.
                    String json = "{\"mobile\":\"" + mobile + "\"" + "," + "\"sign\":\"" + signname + "\"}";
                    Log.e("json", json);
                    // setBeatName is a static call and getBaseName reads back its result, so the
                    // two must stay paired in this order with nothing in between that calls
                    // setBeatName again.
                    Con.setBeatName(json);
                    String baseName = Con.getBaseName();
                    Log.e("base64", baseName);
                    Map<String, String> map = new HashMap<>();
                    map.put("params", baseName);
                    MyVolley.addRequest(new GsonRequest<SmsBean>(url, map, SmsBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO baseVO) {
                            super.onResponse(baseVO);
                            smsData(baseVO);
                            // The button is unclickable while counting, so this restart only
                            // happens after a previous countdown finished and onFinish re-enabled
                            // it.
                            time.start();
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Failures only reach the base listener; the countdown is not
                            // restarted, so the button stays usable for another try.
                            super.onErrorResponse(error);
                        }
                    }));
                } else {
                    Toast.makeText(RegisterTechActivity.this, "手机号输入不正确", Toast.LENGTH_LONG).show();
                }
            }
        });
        et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing any of the five fields switches bt_next to the blue shape; nothing
                    // here sets it back, so it stays blue after the first focus.
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    // The clear icon for a field is shown only while that field has focus; tapping
                    // it (the listener just below) empties the field.
                    iv_fork1.setVisibility(View.VISIBLE);
                } else {
                    iv_fork1.setVisibility(View.GONE);
                }
            }
        });
        iv_fork1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_code.setText("");
            }
        });
        et_pass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    iv_fork2.setVisibility(View.VISIBLE);
                } else {
                    iv_fork2.setVisibility(View.GONE);
                }
            }
        });
        iv_fork2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_pass.setText("");
            }
        });
        et_invite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    iv_fork3.setVisibility(View.VISIBLE);
                } else {
                    iv_fork3.setVisibility(View.GONE);
                }
            }
        });
        iv_fork3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_invite.setText("");
            }
        });
        et_truename.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    iv_fork4.setVisibility(View.VISIBLE);
                } else {
                    iv_fork4.setVisibility(View.GONE);
                }
            }
        });
        iv_fork4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_truename.setText("");
            }
        });
        et_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    iv_fork5.setVisibility(View.VISIBLE);
                } else {
                    iv_fork5.setVisibility(View.GONE);
                }
            }
        });
        iv_fork5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_idcard.setText("");
            }
        });

        ll_maintain1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterTechActivity.this, SelectProvinceActivity.class);
                // SelectProvinceActivity is started without a result callback; the chosen
                // province, city and district arrive through the RX_PROVINCE/RX_CITY/RX_AREA
                // subscribers and are shown in onResume.
                startActivity(intent);
            }
        });
        // Both photo slots share one listener; it tells them apart by view id at the end of
        // onClick.
        iv_upload_pic1.setOnClickListener(mylistener);
        iv_upload_pic2.setOnClickListener(mylistener);


        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and only the first missing item is reported: code,
                // password, name, ID number, region, front photo, back photo. The invitation code
                // is optional and only decides which request body is sent.
                if (et_code.getText().toString().equals("")) {
                    new CommomDialog(RegisterTechActivity.this, R.style.dialog, "请输入验证码", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                et_code.setFocusable(true);
                                et_code.setFocusableInTouchMode(true);
                                et_code.requestFocus();
                                // Forces the soft keyboard open after focusing the empty field, so
                                // the user can type straight into it once the dialog closes.
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (et_pass.getText().toString().equals("")) {
                    new CommomDialog(RegisterTechActivity.this, R.style.dialog, "请输入密码", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                et_pass.setFocusable(true);
                                et_pass.setFocusableInTouchMode(true);
                                et_pass.requestFocus();
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (et_truename.getText().toString().equals("")) {
                    new CommomDialog(RegisterTechActivity.this, R.style.dialog, "请输入姓名", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                et_truename.setFocusable(true);
                                et_truename.setFocusableInTouchMode(true);
                                et_truename.requestFocus();
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (et_idcard.getText().toString().equals("")) {
                    new CommomDialog(RegisterTechActivity.this, R.style.dialog, "请输入身份证", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                et_idcard.setFocusable(true);
                                et_idcard.setFocusableInTouchMode(true);
                                et_idcard.requestFocus();
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (tv_maintain1.getText().toString().equals("")) {
                    new CommomDialog(RegisterTechActivity.this, R.style.dialog, "请选择所在省市区", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // Confirming this dialog opens the region picker directly instead
                                // of focusing a field.
                                Intent intent = new Intent(RegisterTechActivity.this, SelectProvinceActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (rooturl1.equals("")) {
                    new CommomDialog(RegisterTechActivity.this, R.style.dialog, "请上传身份证正面", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (rooturl2.equals("")) {
                    new CommomDialog(RegisterTechActivity.this, R.style.dialog, "请上传身份证反面", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (et_invite.getText().toString().equals("")) {
                    Con con = new Con("User", "regTechnician");
                    String url = con.ConstantsUrl();
                    Log.e("url", url);
                    String signname = con.ConstantsSign();
                    // User-typed values go through JSONObject.quote, which adds the quotes and
                    // escapes them; sid, mobile, the two photo URLs and the sign are wrapped in
                    // quotes by hand. province, city and district are ints written as bare JSON
                    // numbers and stay 0 if no event for that level has arrived.
                    String json = "{\"code\":" + JSONObject.quote(et_code.getText().toString()) + ",\"sid\":\"" + sid + "\",\"mobile\":\"" + mobile + "\",\"pass\":" + JSONObject.quote(et_pass.getText().toString()) + ",\"true_name\":" + JSONObject.quote(et_truename.getText().toString()) + ",\"id_card_no\":" + JSONObject.quote(et_idcard.getText().toString())
                            + ",\"id_card_positive\":\"" + rooturl1 + "\",\"id_card_negative\":\"" + rooturl2 + "\","
                            + "\"province\":" + provinceid + ",\"city\":" + cityid + ",\"district\":" + areaid + ",\"sign\":\"" + signname + "\"}";
                    Con.setBeatName(json);
                    String baseName = Con.getBaseName();
                    Map<String, String> map = new HashMap<>();
                    map.put("params", baseName);
                    MyVolley.addRequest(new GsonRequest<CommonBean>(url, map, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO baseVO) {
                            super.onResponse(baseVO);
                            ResolveData(baseVO);
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                        }
                    }));
                } else {
                    Con con = new Con("User", "regTechnician");
                    String url = con.ConstantsUrl();
                    Log.e("url", url);
                    String signname = con.ConstantsSign();
                    // Same body as the branch above plus invitation_code, e.g. typing AB12 adds
                    // "invitation_code":"AB12" after pass.
                    String json = "{\"code\":" + JSONObject.quote(et_code.getText().toString()) + ",\"sid\":\"" + sid + "\",\"mobile\":\"" + mobile + "\",\"pass\":" + JSONObject.quote(et_pass.getText().toString()) + ",\"invitation_code\":" + JSONObject.quote(et_invite.getText().toString()) + "," + "\"true_name\":" + JSONObject.quote(et_truename.getText().toString()) + ",\"id_card_no\":" + JSONObject.quote(et_idcard.getText().toString()) +
                            ",\"id_card_positive\":\"" + rooturl1 + "\",\"id_card_negative\":\"" + rooturl2 + "\","
                            + "\"province\":" + provinceid + ",\"city\":" + cityid + ",\"district\":" + areaid + ",\"sign\":\"" + signname + "\"}";
                    Con.setBeatName(json);
                    String baseName = Con.getBaseName();
                    Map<String, String> map = new HashMap<>();
                    map.put("params", baseName);
                    MyVolley.addRequest(new GsonRequest<CommonBean>(url, map, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO baseVO) {
                            super.onResponse(baseVO);
                            ResolveData(baseVO);
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                        }
                    }));
                }
            }
        });
    }


    /**
     * Shows a bottom sheet offering gallery, camera or cancel, and records which ID-card slot was
     * tapped so the upload result goes to the right image.
     */
    public View.OnClickListener mylistener = new View.OnClickListener() {
        public void onClick(View v) {
            View view = getLayoutInflater().inflate(R.layout.login_popupwindow_register, null);
            final PopupWindow windows = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            windows.setAnimationStyle(R.style.mypopwindow_anim_down);
            windows.setFocusable(true);
            // Focusable plus outside-touchable lets a tap outside the popup dismiss it, which also
            // runs the dismiss listener that restores the dim.
            windows.setOutsideTouchable(true);
            windows.update();
            // iv_upload_pic1 only supplies the window to attach to; the popup sits at the bottom
            // centre whichever slot was tapped.
            windows.showAtLocation((View) findViewById(R.id.iv_upload_pic1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Dims the whole activity to 0.6 while the popup is up; the dismiss listener puts it
            // back to 1 on every way of closing it.
            attributes.alpha = 0.6f;
            getWindow().setAttributes(attributes);
            windows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.alpha = 1f;
                    getWindow().setAttributes(attributes);
                }
            });
            // The popup's rows are wired only after it is actually showing.
            if (windows.isShowing()) {
                tv_pop_no1 = (TextView) view.findViewById(R.id.tv_pop_no1);
                tv_pop_no2 = (TextView) view.findViewById(R.id.tv_pop_no2);
                tv_pop_no3 = (TextView) view.findViewById(R.id.tv_pop_no3);
                tv_pop_no4 = (TextView) view.findViewById(R.id.tv_pop_no4);
                tv_pop_no1.setText("提示：请选择下方两种方式的一种");
                tv_pop_no2.setText("从相册选择");
                tv_pop_no3.setText("重新拍摄");
                tv_pop_no2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the takePhoto field directly; it is already built because onCreate
                        // called getTakePhoto.
                        takePhoto.onPickFromDocumentsWithCrop(imageUri, cropOptions);
                        windows.dismiss();
                    }
                });
                tv_pop_no3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                        windows.dismiss();
                    }
                });
                tv_pop_no4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        windows.dismiss();
                    }
                });
            }
            // Runs after the popup is set up but before the user can pick, so the flags are in
            // place before TakePhoto can call takeSuccess.
            switch (v.getId()) {
                case R.id.iv_upload_pic1:
                    boolean1 = true;
                    boolean2 = false;
                    break;
                case R.id.iv_upload_pic2:
                    boolean1 = false;
                    boolean2 = true;
                    break;
            }
        }
    };

    /**
     * Code 0 shows the server message and stays on the screen so the entries can be corrected.
     * Code 1 opens RegisterSuccessActivity and closes this one. Any other code does nothing, and the user stays on the form.
     */
    private void ResolveData(BaseVO baseVO) {
        // The cast holds because both registration requests are built with CommonBean.class.
        CommonBean commonBean = (CommonBean) baseVO;
        String msg = commonBean.getMsg();
        Log.e("注册技师", "=============>" + msg);
        int code = commonBean.getCode();
        switch (code) {
            case 0:
                Toast.makeText(RegisterTechActivity.this, msg, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Intent intent = new Intent(RegisterTechActivity.this, RegisterSuccessActivity.class);
                startActivity(intent);
                // Leaves this form once the success screen is launched.
                onBackPressed();
                break;
        }
    }

    private void smsData(BaseVO baseVO) {
        // The cast holds because the send_sms request is built with SmsBean.class.
        SmsBean smsBean = (SmsBean) baseVO;
        String msg = smsBean.getMsg();
        Log.e("sucess", smsBean.toString());
        Log.e("success", "msg========>" + msg);
        // The server message is shown whatever the code, so failures are reported the same way as
        // a sent code.
        Toast.makeText(RegisterTechActivity.this, msg, Toast.LENGTH_SHORT).show();
        // Only a sent code replaces sid; a failed send may carry no data.
        if (smsBean.getCode() == 1) {
            sid = smsBean.getData().getSid();
        }
    }

    /**
     * Drives the resend label: each tick disables the button and shows whole seconds left, and the
     * finish restores the label and makes it clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_send.setText("丨   获取验证码");
            tv_send.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_send.setClickable(false);
            // Integer division drops the remainder, e.g. 42300 ms left shows 42s.
            tv_send.setText("丨   " + millisUntilFinished / 1000 + "s重新发送");
        }
    }

    /**
     * file, imageUri and cropOptions are set once in onCreate and shared by both popup choices;
     * takePhoto is built lazily by getTakePhoto.
     */
    private File file;
    private Uri imageUri;
    private CropOptions cropOptions;
    private TakePhoto takePhoto;
    /**
     * Holds a TakePhoto call that is waiting on a runtime permission, so
     * onRequestPermissionsResult can resume it.
     */
    private InvokeParam invokeParam;

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // TakePhoto saves its state into the bundle before the base class does, mirroring the
        // order used in onCreate.
        getTakePhoto().onSaveInstanceState(savedInstanceState);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uploads the original path from the result, and the file part is always named headpic.jpg
        // under form field file.
        iconPath = result.getImage().getOriginalPath();
        Con con = new Con("Index", "upload_file");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String signname = con.ConstantsSign();

        List<FormImage> fileslist = new ArrayList<>();
        File file = new File(iconPath);
        FormImage formImage = new FormImage();
        formImage.setFile(file);
        formImage.setFileName("headpic.jpg");
        formImage.setName("file");
        formImage.setMime("image/jpg");
        fileslist.add(formImage);
        // Fixed upload parameters; only the sign varies between calls.
        String json = "{\"path\":\"head\",\"type\":\"pic\",\"sign\":\"" + signname + "\"}";
        Log.e("json", json);
        Con.setBeatName(json);
        String baseName = Con.getBaseName();
        Log.e("base64", baseName);
        Map<String, String> maph = new HashMap<>();
        maph.put("params", baseName);
        MyVolley.addRequest(new PostUploadRequest(url, maph, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("success", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // data is read as a string and parsed again, so it works whether the server
                    // sends data as a nested object or as a JSON string. If data is missing,
                    // optString gives an empty string, the second parse throws, and the catch
                    // leaves both slots unchanged.
                    data = jsonObject.optString("data");
                    JSONObject jsonObject1 = new JSONObject(data);
                    // optString gives an empty string when root_url is absent, which leaves that
                    // slot still counting as not uploaded.
                    rooturl = jsonObject1.optString("root_url");
                    Log.e("rooturl", rooturl);
                    // The two ifs are independent, but mylistener always sets exactly one flag, so
                    // only one slot is filled per response.
                    if (boolean1) {
                        rooturl1 = rooturl;
                        iv_upload_pic1.setScaleType(ImageView.ScaleType.FIT_XY);
                        // The slot is shown from the uploaded URL, not the local file, so a slot
                        // only changes once the upload has succeeded.
                        Glide.with(RegisterTechActivity.this).load(rooturl1).into(iv_upload_pic1);
                    }
                    if (boolean2) {
                        rooturl2 = rooturl;
                        iv_upload_pic2.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(RegisterTechActivity.this).load(rooturl2).into(iv_upload_pic2);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Upload failures are only logged; the slot keeps its previous URL and no message
                // is shown.
                Log.e("Error", error.toString());
            }
        }, fileslist));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Toast.makeText(this, "Error:" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means TakePhoto asked for a permission; the call is kept in invokeParam and
        // replayed from onRequestPermissionsResult, while any other type goes straight back to
        // TakePhoto.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the stored invokeParam back, so a photo pick that waited on a permission
        // continues once the user grants it.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        // Builds TakePhoto once, through TakePhotoInvocationHandler so that its calls are checked
        // by invoke on this activity before they run.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        // Compression is re-applied with a maximum size of 250000 on every call; onEnableCompress
        // with true also shows TakePhoto's progress while compressing.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(250000).create();
        takePhoto.onEnableCompress(config, true);
        return takePhoto;
    }

    /**
     * Set by onPause so onResume refreshes the region text only when returning to the screen, not
     * on the first resume after onCreate.
     */
    private boolean isPause;

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPause) {
            isPause = false;
            // The label is filled only when all three levels are known; e.g. province and city
            // picked without a district clears it, and bt_next then asks for the region again.
            if (provincename == null || cityname == null || areaname == null) {
                tv_maintain1.setText(null);
            } else {
                tv_maintain1.setText(provincename + "/" + cityname + "/" + areaname);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto receives the gallery, camera and crop results here before the base class sees
        // them.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Bus mBus;

    @Override
    protected void onDestroy() {
        // Unregisters (registered in onCreate), so the bus does not keep a reference to a
        // destroyed activity.
        if (mBus != null)
            mBus.unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_tech;
    }

    //省市区选择
    private String provincename;
    /**
     * provinceid, cityid and areaid default to 0 and keep their last value; a later partial pick
     * updates only the level whose event arrives.
     */
    private int provinceid;

    @Subscribe(tags = {@Tag("RX_PROVINCE")})
    public void onOfficeSelected(Object object) {
        // Each subscriber casts the event to SelectProvinceBean and parses its id with
        // Integer.parseInt, which throws NumberFormatException if the id is not a plain integer.
        SelectProvinceBean provinceBean = (SelectProvinceBean) object;
        provincename = provinceBean.getName();
        provinceid = Integer.parseInt(provinceBean.getId());
        // The name is only toasted here; tv_maintain1 is updated on the next onResume once all
        // three names are set.
        Toast.makeText(RegisterTechActivity.this, provinceBean.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", provinceBean.getName());
    }

    private String cityname;
    private int cityid;

    @Subscribe(tags = {@Tag("RX_CITY")})
    public void onBrandSelected(Object object) {
        // City event: stores the name and numeric id sent as city in the registration body.
        SelectProvinceBean provinceBean = (SelectProvinceBean) object;
        cityname = provinceBean.getName();
        cityid = Integer.parseInt(provinceBean.getId());
        Toast.makeText(RegisterTechActivity.this, provinceBean.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", provinceBean.getName());
    }

    private String areaname;
    private int areaid;

    @Subscribe(tags = {@Tag("RX_AREA")})
    public void onStyleSelected(Object object) {
        // District event: stores the name and numeric id sent as district in the registration
        // body.
        SelectProvinceBean provinceBean = (SelectProvinceBean) object;
        areaname = provinceBean.getName();
        areaid = Integer.parseInt(provinceBean.getId());
        Toast.makeText(RegisterTechActivity.this, provinceBean.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", provinceBean.getName());
    }
}
