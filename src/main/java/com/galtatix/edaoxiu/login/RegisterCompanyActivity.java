/*
 * Collects a repair-company registration form, checks it field by field, and submits it as one
 * signed JSON payload through Volley. The phone number and sid come from the launching Intent. A
 * 60-second countdown starts on open and restarts after each SMS send reply, and a successful
 * reply may replace sid. Region names and ids arrive as RxBus events and are shown on resume,
 * while bank and branch names return through onActivityResult with codes 11 and 22. The licence
 * photo is picked with TakePhoto and uploaded first, and its returned root_url must be set before
 * the final submit is sent.
 */
package com.galtatix.edaoxiu.login;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

public class RegisterCompanyActivity extends BaseAppCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Shared by onCreate and the SMS reply handler, so both starts drive the same button label and
     * clickable state.
     */
    private TimeCount time;
    private TextView tv_send;
    private EditText et_code;
    private ImageView iv_fork1;
    private EditText et_pass;
    private ImageView iv_fork2;
    private EditText et_invite;
    private ImageView iv_fork3;
    private EditText et_truename;
    private ImageView iv_fork4;
    private EditText et_idcard;
    private ImageView iv_fork5;
    private LinearLayout ll_maintain1;
    private TextView tv_maintain1;
    private EditText et_address;
    private ImageView iv_fork6;
    private EditText et_truebank;
    private ImageView iv_fork7;
    private LinearLayout ll_maintain2;
    private TextView tv_maintain2;
    private LinearLayout ll_maintain3;
    private TextView tv_maintain3;
    private EditText et_contacts;
    private ImageView iv_fork8;
    private EditText tv_contacts_mobile;
    private ImageView iv_fork9;
    private ImageView iv_upload_pic;
    private Button bt_next;

    /**
     * Local path of the most recently picked image, set in takeSuccess just before it is uploaded.
     */
    private String iconPath;
    /**
     * Raw "data" text from the last upload reply, which is parsed a second time to read root_url.
     */
    private String data;
    /**
     * Set only by a parsed upload reply. It stays null until then, and submit refuses to send
     * while it is null or empty.
     */
    private String rooturl;
    /**
     * Starts as the Intent's sid and is overwritten by each SMS reply with code 1, so
     * registerParams sends the latest one.
     */
    private String sid;
    /**
     * Taken from the Intent and never edited on this screen. It is used both for the SMS send and
     * in the registration payload.
     */
    private String mobile;

    /**
     * Created lazily by getTakePhoto, so code here reads it through that method or after onCreate
     * has called it.
     */
    private TakePhoto takePhoto;
    /**
     * Held only while a permission request is pending (WAIT), so onRequestPermissionsResult can
     * pass it back to TakePhoto.
     */
    private InvokeParam invokeParam;
    /**
     * One target per activity instance, named from the creation time in milliseconds. Every
     * gallery or camera pick in this instance writes to the same file.
     */
    private File file;
    private Uri imageUri;
    private CropOptions cropOptions;
    private TextView tv_pop_no1;
    private TextView tv_pop_no4;
    private TextView tv_pop_no3;
    private TextView tv_pop_no2;

    /**
     * The three names and ids are filled only by the RxBus subscribers below. The ids stay 0 until
     * their event arrives, and that 0 would be submitted.
     */
    private String provincename;
    private String cityname;
    private String areaname;
    private int provinceid;
    private int cityid;
    private int areaid;

    private Bus mBus;
    /**
     * True between onPause and the next onResume, so the region label refresh runs only when
     * returning to this screen, not on first start.
     */
    private boolean isPause;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_company;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is built and handed the saved bundle before the base setup, pairing with
        // onSaveInstanceState so a pending pick can be restored after recreation.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        time = new TimeCount(60000,1000);//CountDownTimer是个抽象类，所以这里我们用内部类继承它，然后重写它的onFinish()和onTick(）方法//60000表示60秒，1000表示1秒
        mBus = RxBus.get();
        // Registration lets the @Subscribe methods receive region events. onDestroy undoes it.
        mBus.register(this);
        getToolbarTitle().setText("注册维修企业");
        getSubTitle().setText(null);
        tv_send = findViewById(R.id.tv_send);
        et_code = findViewById(R.id.et_code);
        iv_fork1 = findViewById(R.id.iv_fork1);
        et_pass = findViewById(R.id.et_pass);
        iv_fork2 = findViewById(R.id.iv_fork2);
        et_invite = findViewById(R.id.et_invite);
        iv_fork3 = findViewById(R.id.iv_fork3);
        et_truename = findViewById(R.id.et_truename);
        iv_fork4 = findViewById(R.id.iv_fork4);
        et_idcard = findViewById(R.id.et_idcard);
        iv_fork5 = findViewById(R.id.iv_fork5);
        ll_maintain1 = findViewById(R.id.ll_maintain1);
        tv_maintain1 = findViewById(R.id.tv_maintain1);
        et_address = findViewById(R.id.et_address);
        iv_fork6 = findViewById(R.id.iv_fork6);
        et_truebank = findViewById(R.id.et_truebank);
        iv_fork7 = findViewById(R.id.iv_fork7);
        ll_maintain2 = findViewById(R.id.ll_maintain2);
        tv_maintain2 = findViewById(R.id.tv_maintain2);
        ll_maintain3 = findViewById(R.id.ll_maintain3);
        tv_maintain3 = findViewById(R.id.tv_maintain3);
        et_contacts = findViewById(R.id.et_contacts);
        iv_fork8 = findViewById(R.id.iv_fork8);
        tv_contacts_mobile = findViewById(R.id.tv_contacts_mobile);
        iv_fork9 = findViewById(R.id.iv_fork9);
        iv_upload_pic = findViewById(R.id.iv_upload_pic);
        bt_next = findViewById(R.id.bt_next);

        // Built once and reused by both the gallery and the camera pick in the popup.
        cropOptions = new CropOptions.Builder().setAspectX(0).setAspectY(0).setWithOwnCrop(false).create();
        file = new File(getExternalCacheDir(),System.currentTimeMillis()+".jpg");
        imageUri = Uri.fromFile(file);
        // Both extras are supplied by the screen that opens this one. A null sid is later sent as
        // the text "null" by registerParams.
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        sid = intent.getStringExtra("sid");

        // Started at once, so the send button stays unclickable for the first 60 seconds after the
        // screen opens.
        time.start();
        inListener();
    }

    /**
     * Called once from onCreate after every view is found. It wires all click and focus handlers
     * for the form.
     */
    private void inListener() {
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("手机号",mobile);
                // An invalid number stops here with a toast, and no request or countdown follows.
                if (Con.isMobileNO(mobile)){
                    Con con = new Con("Index","send_sms");
                    String index = con.ConstantsUrl();
                    Log.e("url",index);
                    String sign = con.ConstantsSign();

                    // Assembled by concatenation, giving {"mobile":"<mobile>","sign":"<sign>"}
                    // with both values inserted as they are.
                    String beatName = "{" + "\"mobile\":" +  "\"" + mobile + "\"" + "," + "\"sign\":" +  "\"" + sign + "\"" + "}";
                    Log.e("json",beatName);
                    // Con keeps the payload in shared static state, so getBaseName must be read
                    // right after setBeatName and before another request writes it.
                    Con.setBeatName(beatName);
                    Log.e("base64",Con.getBaseName());
                    Map<String, String> map = new HashMap<>();
                    map.put("params",Con.getBaseName());
                    MyVolley.addRequest(new GsonRequest<SmsBean>(index, map, SmsBean.class, new MyReponseListener(){
                        @Override
                        public void onResponse(BaseVO data) {
                            super.onResponse(data);
                            smsData(data);
                            // The countdown restarts only when a reply arrives. On a network error
                            // the button keeps whatever state onFinish left.
                            time.start();
                        }
                    }, new MyErrorListener(){
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                        }
                    }));

                }else {
                    Toast.makeText(RegisterCompanyActivity.this,"手机号输入不正确",Toast.LENGTH_LONG).show();
                }
            }
        });
        // All editable fields follow one pattern: gaining focus turns bt_next to shape_blue and
        // shows the field's clear icon, and losing focus hides the icon. The button background is
        // never set back.
        et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    iv_fork1.setVisibility(View.VISIBLE);
                }else {
                    iv_fork1.setVisibility(View.GONE);
                }
            }
        });
        // Each clear icon empties only its own field. The icon is visible only while that field
        // has focus.
        iv_fork1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_code.setText("");
            }
        });
        et_pass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    iv_fork2.setVisibility(View.VISIBLE);
                }else {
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
                if (hasFocus){
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    iv_fork3.setVisibility(View.VISIBLE);
                }else {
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
                if (hasFocus){
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    iv_fork4.setVisibility(View.VISIBLE);
                }else {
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
                if (hasFocus){
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    iv_fork5.setVisibility(View.VISIBLE);
                }else {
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
        // Uses startActivity rather than a result request. The picks come back as RX_PROVINCE,
        // RX_CITY and RX_AREA events and are shown in onResume.
        ll_maintain1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterCompanyActivity.this, SelectProvinceActivity.class);
                startActivity(intent);
            }
        });
        et_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    iv_fork6.setVisibility(View.VISIBLE);
                }else {
                    iv_fork6.setVisibility(View.GONE);
                }
            }
        });
        iv_fork6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_address.setText("");
            }
        });
        et_truebank.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    iv_fork7.setVisibility(View.VISIBLE);
                }else {
                    iv_fork7.setVisibility(View.GONE);
                }
            }
        });
        iv_fork7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_truebank.setText("");
            }
        });
        // Request code 11. onActivityResult fills the bank label only when the picker also returns
        // result code 11.
        ll_maintain2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterCompanyActivity.this, SelectBankActivity.class);
                startActivityForResult(intent,11);
            }
        });
        // A branch can be chosen only after the region label and the bank label are both
        // non-empty, checked in that order. Each missing step shows a dialog whose confirm opens
        // that picker.
        ll_maintain3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This label is non-empty only after onResume has seen all three region names, so
                // a partial region pick still counts as missing.
                if (tv_maintain1.getText().toString().equals("")){
                    new CommomDialog(RegisterCompanyActivity.this, R.style.dialog, "请先选择地区", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Intent intent = new Intent(RegisterCompanyActivity.this, SelectProvinceActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                }else if (tv_maintain2.getText().toString().equals("")){
                    new CommomDialog(RegisterCompanyActivity.this, R.style.dialog, "请先选择银行", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Intent intent = new Intent(RegisterCompanyActivity.this, SelectBankActivity.class);
                                startActivityForResult(intent,11);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                }else {
                    Intent intent = new Intent(RegisterCompanyActivity.this, SelectBranchActivity.class);
                    intent.putExtra("provincename",provincename);
                    intent.putExtra("cityname",cityname);
                    intent.putExtra("areaname",areaname);
                    intent.putExtra("bankname",tv_maintain2.getText().toString());
                    // Request code 22. onActivityResult fills the branch label from "branch_name"
                    // when result code 22 comes back.
                    startActivityForResult(intent,22);
                }
            }
        });
        et_contacts.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    iv_fork8.setVisibility(View.VISIBLE);
                }else {
                    iv_fork8.setVisibility(View.GONE);
                }
            }
        });
        iv_fork8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_contacts.setText("");
            }
        });
        tv_contacts_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    iv_fork9.setVisibility(View.VISIBLE);
                }else {
                    iv_fork9.setVisibility(View.GONE);
                }
            }
        });
        // The upload image opens a popup offering a gallery or camera pick.
        iv_upload_pic.setOnClickListener(mylistener);
        // Checks run in a fixed order and stop at the first empty entry: code, password, name, id
        // number, region, address, account number, bank, branch, then the uploaded licence.
        // Invite, contact name and contact phone are not checked and may be sent empty.
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_code.getText().toString().equals("")){
                    new CommomDialog(RegisterCompanyActivity.this, R.style.dialog, "请输入验证码", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                et_code.setFocusable(true);
                                et_code.setFocusableInTouchMode(true);
                                et_code.requestFocus();
                                // Keeps the soft keyboard shown for this window, so the focused
                                // field can be typed into right after the dialog closes.
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                }else if (et_pass.getText().toString().equals("")){
                    new CommomDialog(RegisterCompanyActivity.this, R.style.dialog, "请输入密码", new CommomDialog.OnCloseListener() {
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
                }else if (et_truename.getText().toString().equals("")){
                    new CommomDialog(RegisterCompanyActivity.this, R.style.dialog, "请输入姓名", new CommomDialog.OnCloseListener() {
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
                }else if (et_idcard.getText().toString().equals("")){
                    new CommomDialog(RegisterCompanyActivity.this, R.style.dialog, "请输入身份证", new CommomDialog.OnCloseListener() {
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
                }else if (tv_maintain1.getText().toString().equals("")) {
                    new CommomDialog(RegisterCompanyActivity.this, R.style.dialog, "请选择所在省市区", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Intent intent = new Intent(RegisterCompanyActivity.this, SelectProvinceActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                }else if (et_address.getText().toString().equals("")){
                    new CommomDialog(RegisterCompanyActivity.this, R.style.dialog, "请输入详细地址", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                et_address.setFocusable(true);
                                et_address.setFocusableInTouchMode(true);
                                et_address.requestFocus();
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                }else if (et_truebank.getText().toString().equals("")){
                    new CommomDialog(RegisterCompanyActivity.this, R.style.dialog, "请输入开户银行帐号", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                et_truebank.setFocusable(true);
                                et_truebank.setFocusableInTouchMode(true);
                                et_truebank.requestFocus();
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                }else if (tv_maintain2.getText().toString().equals("")) {
                    new CommomDialog(RegisterCompanyActivity.this, R.style.dialog, "请选择所在省市区", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Intent intent = new Intent(RegisterCompanyActivity.this, SelectBankActivity.class);
                                startActivityForResult(intent,11);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                }else if (tv_maintain3.getText().toString().equals("")) {
                    new CommomDialog(RegisterCompanyActivity.this, R.style.dialog, "请选择所在省市区", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // This path passes the same region and bank extras as the
                                // ll_maintain3 click.
                                Intent intent = new Intent(RegisterCompanyActivity.this, SelectBranchActivity.class);
                                intent.putExtra("provincename",provincename);
                                intent.putExtra("cityname",cityname);
                                intent.putExtra("areaname",areaname);
                                intent.putExtra("bankname",tv_maintain2.getText().toString());
                                startActivityForResult(intent,22);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                }else if (rooturl == null || rooturl.equals("")) {
                    new CommomDialog(RegisterCompanyActivity.this, R.style.dialog, "请输入开户银行帐号", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {

                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else{
                    // Both branches send the same request. The only difference is that an empty
                    // invite passes null, so registerParams leaves out the invitation_code key.
                    if (et_invite.getText().toString().equals("")){
                        Con con = new Con("User", "regEnterprise");
                        String restaurant = con.ConstantsUrl();
                        Log.e("url",restaurant);
                        String sign = con.ConstantsSign();

                        //带图片
                        String beatName;
                        try {
                            // Building the payload can only fail inside JSONObject. On failure the
                            // stack trace is printed and nothing is sent.
                            beatName = registerParams(sign, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }

                        Con.setBeatName(beatName);
                        Map<String, String> map = new HashMap<>();
                        map.put("params",Con.getBaseName());
                        // The reply is decoded as CommonBean and handled by ResolveData. The error
                        // listener only defers to its base class.
                        MyVolley.addRequest(new GsonRequest<CommonBean>(restaurant, map, CommonBean.class, new MyReponseListener(){
                            @Override
                            public void onResponse(BaseVO data) {
                                super.onResponse(data);
                                ResolveData(data);
                            }
                        }, new MyErrorListener(){
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                            }
                        }));
                    }else {
                        Con con = new Con("User", "regEnterprise");
                        String restaurant = con.ConstantsUrl();
                        Log.e("url",restaurant);
                        String sign = con.ConstantsSign();

                        //带图片
                        String beatName;
                        try {
                            beatName = registerParams(sign, et_invite.getText().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        Con.setBeatName(beatName);
                        Map<String, String> map = new HashMap<>();
                        map.put("params",Con.getBaseName());
                        MyVolley.addRequest(new GsonRequest<CommonBean>(restaurant, map, CommonBean.class, new MyReponseListener(){
                            @Override
                            public void onResponse(BaseVO data) {
                                super.onResponse(data);
                                ResolveData(data);
                            }
                        }, new MyErrorListener(){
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
     * Uses JSONObject, so values are escaped, unlike the hand-built SMS and upload payloads.
     * String.valueOf turns a null sid or mobile into the text "null". The region ids go in as
     * numbers and are 0 for any level whose event never arrived.
     */
    private String registerParams(String sign, String invite) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("code", et_code.getText().toString());
        json.put("sid", String.valueOf(sid));
        json.put("mobile", String.valueOf(mobile));
        json.put("pass", et_pass.getText().toString());
        if (invite != null) {
            json.put("invitation_code", numberOrText(invite));
        }
        json.put("enterprise_name", et_truename.getText().toString());
        json.put("bussiness_no", et_idcard.getText().toString());
        json.put("business_license", String.valueOf(rooturl));
        json.put("province", provinceid);
        json.put("city", cityid);
        json.put("district", areaid);
        json.put("address", et_address.getText().toString());
        json.put("cashier_card_num", et_truebank.getText().toString());
        json.put("cashier_bank", tv_maintain2.getText().toString());
        json.put("cashier_bank_branch", tv_maintain3.getText().toString());
        json.put("principal", et_contacts.getText().toString());
        json.put("phone", tv_contacts_mobile.getText().toString());
        json.put("sign", String.valueOf(sign));
        return json.toString();
    }

    /**
     * Sends an invite as a number when it parses as a long, otherwise as the original string. For
     * example, " 00123 " becomes 123, losing leading zeros and spaces. "AB12" stays "AB12", and
     * "99999999999999999999" overflows long and is sent as text without trimming.
     */
    private Object numberOrText(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * Code 0 shows the server message and stays on the screen so the entries can be corrected. Code 1 opens the success page and
     * then leaves, so Back from that page does not return here. Any other code is ignored with no
     * feedback.
     */
    private void ResolveData(BaseVO data) {
        // Relies on the GsonRequest above having decoded the reply as CommonBean.
        CommonBean bean = (CommonBean) data;
        String msg = bean.getMsg();
        Log.e("注册企业","=============>"+msg);
        int code = bean.getCode();
        switch (code) {
            case 0:
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                startActivity(new Intent(this, RegisterSuccessActivity.class));
                onBackPressed();
                break;
        }
    }

    /**
     * Each tap inflates and shows a new popup at the bottom centre and dims this window to 0.6
     * alpha. The dismiss listener sets it back to 1.
     */
    public View.OnClickListener mylistener = new View.OnClickListener() {
        public void onClick(View v) {
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.login_popupwindow_register, null);

            final PopupWindow window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            //设置popupwindow出现和消失时的动画
            window.setAnimationStyle(R.style.mypopwindow_anim_down);

            // Focusable together with outside-touchable lets a touch outside or Back close the
            // popup, which also runs the alpha restore.
            window.setFocusable(true);

            //设置外部可点击
            window.setOutsideTouchable(true);

            window.update();
            // The upload image view is passed only to give the popup a window to attach to.
            // Placement comes from the gravity flags.
            window.showAtLocation((View) findViewById(R.id.iv_upload_pic), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.6f;//透明度
            getWindow().setAttributes(params);

            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            });
            // True right after showAtLocation, so the option rows get their handlers on every tap.
            if (window.isShowing()){
                tv_pop_no1 = view.findViewById(R.id.tv_pop_no1);
                tv_pop_no2 = view.findViewById(R.id.tv_pop_no2);
                tv_pop_no3 = view.findViewById(R.id.tv_pop_no3);
                tv_pop_no4 = view.findViewById(R.id.tv_pop_no4);
                tv_pop_no1.setText("提示：请选择下方两种方式的一种");
                tv_pop_no2.setText("从相册选择");
                tv_pop_no3.setText("重新拍摄");
                tv_pop_no2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picks from documents, crops into imageUri and reports through
                        // takeSuccess, takeFail or takeCancel.
                        takePhoto.onPickFromDocumentsWithCrop(imageUri,cropOptions);
                        window.dismiss();
                    }
                });
                tv_pop_no3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Captures with the camera into the same imageUri, so it overwrites any
                        // earlier pick in this instance.
                        takePhoto.onPickFromCaptureWithCrop(imageUri,cropOptions);
                        window.dismiss();
                    }
                });
                // The fourth row only closes the popup, without starting any pick.
                tv_pop_no4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                    }
                });
            }
        }
    };

    /**
     * A new send replaces sid, so the code the user enters is always submitted with the sid from
     * the latest SMS request that was sent; a failed send may carry no data.
     */
    private void smsData(BaseVO data) {
        SmsBean bean = (SmsBean) data;
        String msg = bean.getMsg();
        Log.e("sucess",bean.toString());
        Log.e("success","msg========>"+msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if (bean.getCode() == 1) {
            // The sid changes only on code 1. Any other code just shows the server message.
            sid = bean.getData().getSid();
        }
    }

    /**
     * 保存activity实例事调用
     * - 保存当前获取的图片路径
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its own pick state before the base class saves the activity.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The original, uncropped path is uploaded, not a cropped or compressed copy.
        iconPath = result.getImage().getOriginalPath();
        Con con = new Con("Index", "upload_file");
        String restaurant = con.ConstantsUrl();
        Log.e("url",restaurant);
        String sign = con.ConstantsSign();
        List<FormImage> list = new ArrayList<>();
        File file1 = new File(iconPath);
        FormImage formImage = new FormImage();
        formImage.setFile(file1);
        // The uploaded part always carries the fixed file name "headpic.jpg", whatever the source
        // file was called.
        formImage.setFileName("headpic.jpg");
        formImage.setName("file");//file是传输文件的数据块名字，后面跟着的是真是的图片名字
        formImage.setMime("image/jpg");
        list.add(formImage);

        //带图片
        String beatName = "{" +
                "\"path\":" + "\"" + "head" + "\"" + "," +
                "\"type\":" + "\"" + "pic" + "\"" + "," +
                "\"sign\":" + "\"" + sign + "\"" + "}";
        Log.e("json",beatName);
        Con.setBeatName(beatName);
        Log.e("base64",Con.getBaseName());
        Map<String, String> map = new HashMap<>();
        map.put("params",Con.getBaseName());
        PostUploadRequest uploadRequest = new PostUploadRequest(restaurant, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("success",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply's "data" is read as text and parsed again. If "data" is an object,
                    // optString returns its JSON text, which parses back. If it is missing, ""
                    // fails to parse, the JSONException is caught, and rooturl keeps its earlier
                    // value.
                    data = jsonObject.optString("data");
                    JSONObject jsonObject1 = new JSONObject(data);
                    rooturl = jsonObject1.optString("root_url");
                    Log.e("rooturl",rooturl);
                    iv_upload_pic.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Shows the uploaded picture from its remote URL, stretched to fill the view.
                    Glide.with(RegisterCompanyActivity.this).load(rooturl).into(iv_upload_pic);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An upload failure is only logged. rooturl is unchanged, so submit still blocks
                // if nothing was uploaded before.
                Log.e("Error",error.toString());
            }
        }, list);
        MyVolley.addRequest(uploadRequest);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Shows TakePhoto's failure message. rooturl and the preview are left as they were.
        Toast.makeText(this,"Error:"+msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancelling a pick changes nothing, so an earlier upload still counts.
     */
    @Override
    public void takeCancel() {

    }

    /**
     * TakePhoto asks here before an operation that needs permissions. WAIT means the system prompt
     * is pending, so the parameters are kept for the result callback.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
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
        // Passes the saved parameters back so TakePhoto can go on with the pick or report the
        // refusal.
        PermissionManager.handlePermissionsResult(RegisterCompanyActivity.this, type, invokeParam, this);
    }

    /**
     * The instance is bound through TakePhotoInvocationHandler, so its calls pass through invoke
     * for permission checks. The compression config with limit 1000500 is re-applied on every
     * call, including those from onCreate and onActivityResult.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        CompressConfig config = new CompressConfig.Builder().setMaxSize(1000500).create();
        takePhoto.onEnableCompress(config, true);//是否展示压缩进度条
        return takePhoto;
    }

    /**
     * With 60000 and 1000 from onCreate, onTick runs about once per second. Each tick locks
     * tv_send and shows whole seconds left by integer division, so 59987 ms shows 59.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        /*
         * 参数 millisInFuture 表示以毫秒为单位倒计时的总数
         * 参数 countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
         */
        @Override
        public void onTick(long millisUntilFinished) {
            tv_send.setClickable(false);
            tv_send.setText("丨"+"   "+millisUntilFinished / 1000+"s重新发送");
        }
        @Override
        public void onFinish() {
            // Restores the send label and makes the button clickable again, which is the only
            // place a send is re-enabled.
            tv_send.setText("丨"+"   获取验证码");
            tv_send.setClickable(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when coming back from another screen, such as the region picker whose events
        // arrived meanwhile.
        if(isPause){
            isPause=false;
            // All three names must be set. For example, with a province and a city picked but no
            // district, the label is cleared and the branch and submit checks treat the region as
            // missing.
            if (provincename != null && cityname != null && areaname != null){
                tv_maintain1.setText(provincename + "/" + cityname + "/" + areaname);
            }else {
                tv_maintain1.setText(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only unregisters if onCreate got as far as registering, matching the register call
        // there.
        if (mBus != null) {
            mBus.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Each tag sets one level's name and id. Integer.parseInt throws if the event carries a
     * non-numeric id, and the label itself is refreshed later in onResume.
     */
    @Subscribe(tags = {@Tag("RX_PROVINCE")})
    public void onOfficeSelected(Object event) {
        SelectProvinceBean bean = (SelectProvinceBean) event;
        provincename = bean.getName();
        provinceid = Integer.parseInt(bean.getId());
        Toast.makeText(this,bean.getName(),Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象",bean.getName());
    }

    @Subscribe(tags = {@Tag("RX_CITY")})
    public void onBrandSelected(Object event) {
        SelectProvinceBean bean = (SelectProvinceBean) event;
        cityname = bean.getName();
        cityid = Integer.parseInt(bean.getId());
        Toast.makeText(this,bean.getName(),Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象",bean.getName());
    }

    @Subscribe(tags = {@Tag("RX_AREA")})
    public void onStyleSelected(Object event) {
        SelectProvinceBean bean = (SelectProvinceBean) event;
        areaname = bean.getName();
        areaid = Integer.parseInt(bean.getId());
        Toast.makeText(this,bean.getName(),Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象",bean.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first, so its own request codes are handled before the bank
        // and branch codes are checked.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // The pickers must return their request code as the result code, 11 or 22, not RESULT_OK.
        // Any other code leaves the labels as they were.
        if (resultCode == 11 && requestCode == 11){
            tv_maintain2.setText(data.getStringExtra("banktype"));
        }
        if (resultCode == 22 && requestCode == 22){
            tv_maintain3.setText(data.getStringExtra("branch_name"));
        }
    }
}
