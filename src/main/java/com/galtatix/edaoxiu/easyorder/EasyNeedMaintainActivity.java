/*
 * Collects a repair order and submits it to the server. The device category, brand and model
 * arrive as intent extras, and the fault problem comes back from SelectFaultProblemActivity. Up to
 * four photos are picked or captured through TakePhoto, uploaded one at a time, and kept as
 * returned URLs. The region arrives as three RxBus events from the region picker, and the contact
 * name and mobile can be typed or taken from the address book. The submit button checks the fields
 * in a fixed order, builds a JSON payload by string concatenation, hands it to Con, posts it with
 * Volley and routes the reply to ResolveData. TakePhoto needs to see onCreate, onSaveInstanceState
 * and onActivityResult through getTakePhoto for its pick and crop flow to finish.
 */
package com.galtatix.edaoxiu.easyorder;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.FormImage;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.app.volley.PostUploadRequest;
import com.galtatix.edaoxiu.login.LoginActivity;
import com.galtatix.edaoxiu.maintain.SelectFaultProblemActivity;
import com.galtatix.edaoxiu.maintain.SelectUserOfficeActivity;
import com.galtatix.edaoxiu.maintain.SuccessOrderActivity;
import com.galtatix.edaoxiu.order.OrderCenterActivity;
import com.galtatix.edaoxiu.utils.Con;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EasyNeedMaintainActivity extends BaseAppCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {


    /**
     * Display names from the intent extras, joined with "/" into the header text in onCreate.
     */
    private String stylename;
    private String brandname;
    private String officename;
    private ImageView titleleft, titleright;
    private TextView tvmaintain1;
    private LinearLayout llmaintain2;
    private TextView tvmaintain2;
    private ImageView ivmaintain1, ivmaintain2, ivmaintain3, ivmaintain4;
    private ImageView ivdelete1, ivdelete2, ivdelete3, ivdelete4;
    private EditText etmaintaindesc;
    private EditText et_username, et_usermobile;
    private LinearLayout llmaintain3;
    private TextView tvmaintain3;
    private EditText et_address;
    private TextView tv_money;
    private Button btmaintainenter;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    /**
     * Output target for every gallery pick and camera capture; built once in onCreate from a
     * single cache file, so each new photo reuses the same path.
     */
    private Uri imageUri;
    private File file;
    /**
     * Shared crop settings passed with imageUri to both TakePhoto pick methods in the photo popup.
     */
    private CropOptions cropOptions;
    private String iconPath;
    /**
     * URL from the most recent upload response, copied into whichever slot flag is set.
     */
    private String rooturl;
    /**
     * Shown after the ¥ sign as received; it is never parsed or checked.
     */
    private String testingcosts;
    private String officeid;
    private String brandid;
    private Bus mBus;
    private TextView tv_pop_no1, tv_pop_no2, tv_pop_no3, tv_pop_no4;
    private ImageView iv_contacts;//联系人按钮
    /**
     * Slot selectors for the next upload: mylistener sets exactly one to true for the tapped photo
     * view, and takeSuccess reads them when the server answers.
     */
    private boolean boolean1 = false, boolean2 = false, boolean3 = false, boolean4 = false;
    /**
     * Uploaded URL per photo slot, with "" meaning empty; all four are always joined with commas
     * into question_pic, so photos A and B alone give "A,B,,".
     */
    private String rooturl1 = "", rooturl2 = "", rooturl3 = "", rooturl4 = "";
    /**
     * Raw "data" member of the upload response, parsed again as JSON in takeSuccess.
     */
    private String data;
    /**
     * Set only by the fault picker result; faultProid loses its last character when it goes into
     * the payload, for example "3,5," becomes "3,5".
     */
    private String faultProname;
    private String faultProid;
    /**
     * Filled one level at a time by the RX_PROVINCE, RX_CITY and RX_AREA subscribers; ids stay 0
     * until their event arrives.
     */
    private int provinceid, cityid, areaid;
    private String provincename, cityname, areaname;
    /**
     * Set in onPause so onResume refreshes the region text only when returning to this screen, not
     * on the first resume.
     */
    private boolean isPause;
    private String styleid;


    /**
     * Layout resource for this screen; every view looked up in onCreate comes from it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_easy_need_maintain;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto gets the saved bundle before the base onCreate runs. This first getTakePhoto
        // call also creates the instance that the photo popup's listeners later use directly
        // through the takePhoto field.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        mBus = RxBus.get();
        // Registration is what lets the region subscribers receive events while
        // SelectProvinceActivity is on top; onDestroy undoes it.
        mBus.register(this);
        titleleft = (ImageView) findViewById(R.id.title_left);
        titleright = (ImageView) findViewById(R.id.title_right);
        tvmaintain1 = (TextView) findViewById(R.id.tv_maintain1);
        llmaintain2 = (LinearLayout) findViewById(R.id.ll_maintain2);
        tvmaintain2 = (TextView) findViewById(R.id.tv_maintain2);
        ivmaintain1 = (ImageView) findViewById(R.id.iv_maintain1);
        ivmaintain2 = (ImageView) findViewById(R.id.iv_maintain2);
        ivmaintain3 = (ImageView) findViewById(R.id.iv_maintain3);
        ivmaintain4 = (ImageView) findViewById(R.id.iv_maintain4);
        ivdelete1 = (ImageView) findViewById(R.id.iv_delete1);
        ivdelete2 = (ImageView) findViewById(R.id.iv_delete2);
        ivdelete3 = (ImageView) findViewById(R.id.iv_delete3);
        ivdelete4 = (ImageView) findViewById(R.id.iv_delete4);
        etmaintaindesc = (EditText) findViewById(R.id.et_maintain_desc);
        et_username = (EditText) findViewById(R.id.et_username);
        et_usermobile = (EditText) findViewById(R.id.et_usermobile);
        iv_contacts = (ImageView) findViewById(R.id.iv_contacts);
        llmaintain3 = (LinearLayout) findViewById(R.id.ll_maintain3);
        tvmaintain3 = (TextView) findViewById(R.id.tv_maintain3);
        et_address = (EditText) findViewById(R.id.et_address);
        tv_money = (TextView) findViewById(R.id.tv_money);
        btmaintainenter = (Button) findViewById(R.id.bt_maintain_enter);
        // Aspect values of 0 are passed for both axes, and own crop is turned off.
        cropOptions = new CropOptions.Builder().setAspectX(0).setAspectY(0).setWithOwnCrop(false).create();
        // The name comes from the current time in milliseconds, so each activity instance gets one
        // new cache file.
        file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        imageUri = Uri.fromFile(file);
        Intent intent = getIntent();
        officeid = intent.getStringExtra("officeid");
        officename = intent.getStringExtra("officename");
        brandid = intent.getStringExtra("brandid");
        brandname = intent.getStringExtra("brandname");
        styleid = intent.getStringExtra("styleid");
        stylename = intent.getStringExtra("stylename");
        testingcosts = intent.getStringExtra("testingcosts");
        // Header such as "Phone/BrandX/Model1"; a missing extra concatenates as the text null.
        tvmaintain1.setText(officename + "/" + brandname + "/" + stylename);
        tv_money.setText("¥" + testingcosts);

        // Views must be bound above before inListener attaches handlers to them.
        inListener();
    }


    /**
     * Attaches every click handler on the screen: back, support call, fault picker, the four photo
     * slots and their delete buttons, contact picker, region picker and submit.
     */
    private void inListener() {
        titleleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("123", "12311414");
                onBackPressed();
            }
        });

        titleright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialer opens only after the user confirms; ACTION_DIAL pre-fills the number
                // without placing the call.
                new CommomDialog(EasyNeedMaintainActivity.this, R.style.dialog, "您确定要拨打快修通客服电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            Toast.makeText(EasyNeedMaintainActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            Log.e("321", "12311414");
                        }
                    }
                }).setTitle("温馨提示").show();
            }
        });
        // Request code 3 is matched in onActivityResult together with result code 2 to read the
        // chosen fault name and ids.
        llmaintain2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EasyNeedMaintainActivity.this, SelectFaultProblemActivity.class);
                intent.putExtra("officeid", officeid);
                startActivityForResult(intent, 3);
            }
        });
        // One shared listener serves all four slots; it tells them apart by view id to pick which
        // upload flag to set.
        ivmaintain1.setOnClickListener(mylistener);
        ivmaintain2.setOnClickListener(mylistener);
        ivmaintain3.setOnClickListener(mylistener);
        ivmaintain4.setOnClickListener(mylistener);

        // Removing slot 1 shifts the later photos down by one and clears the last filled slot.
        // With A, B and C stored and slot 4 empty, slot 1 shows B, slot 2 shows C, slot 3 returns
        // to the placeholder with its delete button hidden, and slot 4 is hidden.
        ivdelete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rooturl2.equals("")) {
                    Glide.with(EasyNeedMaintainActivity.this).load(rooturl2).into(ivmaintain1);
                    rooturl1 = rooturl2;
                    if (!rooturl3.equals("")) {
                        Glide.with(EasyNeedMaintainActivity.this).load(rooturl3).into(ivmaintain2);
                        rooturl2 = rooturl3;
                        // When all four were filled, slot 4 stays visible as the placeholder so
                        // another photo can be added.
                        if (!rooturl4.equals("")) {
                            Glide.with(EasyNeedMaintainActivity.this).load(R.mipmap.edx_120).into(ivmaintain4);
                            Glide.with(EasyNeedMaintainActivity.this).load(rooturl4).into(ivmaintain3);
                            ivdelete4.setVisibility(View.GONE);
                            rooturl3 = rooturl4;
                            rooturl4 = "";
                        } else {
                            // Slot 3 becomes the empty add slot, so slot 4 is hidden.
                            ivmaintain4.setVisibility(View.GONE);
                            Glide.with(EasyNeedMaintainActivity.this).load(R.mipmap.edx_120).into(ivmaintain3);
                            ivdelete3.setVisibility(View.GONE);
                            rooturl3 = "";
                        }
                    } else {
                        ivmaintain3.setVisibility(View.GONE);
                        Glide.with(EasyNeedMaintainActivity.this).load(R.mipmap.edx_120).into(ivmaintain2);
                        ivdelete2.setVisibility(View.GONE);
                        rooturl2 = "";
                    }
                } else {
                    // Slot 1 held the only photo, so it reverts to the placeholder and slot 2
                    // disappears.
                    ivmaintain2.setVisibility(View.GONE);
                    Glide.with(EasyNeedMaintainActivity.this).load(R.mipmap.edx_120).into(ivmaintain1);
                    ivdelete1.setVisibility(View.GONE);
                    rooturl1 = "";
                }
            }
        });

        // Same shifting as the slot 1 handler, starting from slot 2: slots 3 and 4 move down and
        // the last filled slot is cleared.
        ivdelete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rooturl3.equals("")) {
                    Glide.with(EasyNeedMaintainActivity.this).load(rooturl3).into(ivmaintain2);
                    rooturl2 = rooturl3;
                    if (!rooturl4.equals("")) {
                        Glide.with(EasyNeedMaintainActivity.this).load(R.mipmap.edx_120).into(ivmaintain4);
                        Glide.with(EasyNeedMaintainActivity.this).load(rooturl4).into(ivmaintain3);
                        ivdelete4.setVisibility(View.GONE);
                        rooturl3 = rooturl4;
                        rooturl4 = "";
                    } else {
                        ivmaintain4.setVisibility(View.GONE);
                        Glide.with(EasyNeedMaintainActivity.this).load(R.mipmap.edx_120).into(ivmaintain3);
                        ivdelete3.setVisibility(View.GONE);
                        rooturl3 = "";
                    }
                } else {
                    ivmaintain3.setVisibility(View.GONE);
                    Glide.with(EasyNeedMaintainActivity.this).load(R.mipmap.edx_120).into(ivmaintain2);
                    ivdelete2.setVisibility(View.GONE);
                    rooturl2 = "";
                }
            }
        });

        // Slot 4 moves into slot 3 if present; otherwise slot 3 becomes the empty add slot and
        // slot 4 is hidden.
        ivdelete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rooturl4.equals("")) {
                    Glide.with(EasyNeedMaintainActivity.this).load(R.mipmap.edx_120).into(ivmaintain4);
                    Glide.with(EasyNeedMaintainActivity.this).load(rooturl4).into(ivmaintain3);
                    ivdelete4.setVisibility(View.GONE);
                    rooturl3 = rooturl4;
                    rooturl4 = "";
                } else {
                    ivmaintain4.setVisibility(View.GONE);
                    Glide.with(EasyNeedMaintainActivity.this).load(R.mipmap.edx_120).into(ivmaintain3);
                    ivdelete3.setVisibility(View.GONE);
                    rooturl3 = "";
                }
            }
        });
        // Slot 4 has nothing after it, so it stays visible as the placeholder.
        ivdelete4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(EasyNeedMaintainActivity.this).load(R.mipmap.edx_120).into(ivmaintain4);
                ivdelete4.setVisibility(View.GONE);
                rooturl4 = "";
            }
        });
        //联系人获取姓名电话


        iv_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runtime permission checks only exist from API 23. When READ_CONTACTS is missing,
                // the handler requests it and returns without opening the picker; the grant result
                // arrives in onRequestPermissionsResult under code 123.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = checkSelfPermission(Manifest.permission.READ_CONTACTS);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{
                                        Manifest.permission.READ_CONTACTS},
                                REQUEST_CODE_ASK_PERMISSIONS);
                        return;
                    } else {//有权限直接调用系统通讯录
                        // Request code 1 makes onActivityResult pass the picked contact URI to
                        // getPhoneContacts.
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 1);
                        return;
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 1);
                }
            }
        });

        //选择地址
        llmaintain3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result code because the region comes back through the RxBus
                // subscribers, and onResume then shows it.
                Intent intent = new Intent(EasyNeedMaintainActivity.this, SelectProvinceActivity.class);
                startActivity(intent);
            }
        });


        btmaintainenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Happy path: fault chosen, province received, address and description filled, and
                // the login flag stored as true. Each failure branch below reports only the first
                // missing item in this order: login, fault, region, address, description.
                if (!tvmaintain2.getText().toString().equals("") && provincename != null && !et_address.getText().toString().equals("") && !etmaintaindesc.getText().toString().equals("") && SharedPreferencesUtils.getBoolean("login_info", "login_status", false)) {
                    // The contact fields are optional only as a pair. When both are filled the
                    // customer fields are sent, when both are empty they are left out, and when
                    // just one is filled the user sees a dialog.
                    if (!et_username.getText().toString().equals("") && !et_usermobile.getText().toString().equals("")) {
                        {
                            // Con supplies the endpoint URL and the sign value for the Order /
                            // maintain_order pair.
                            Con con = new Con("Order", "maintain_order");
                            String url = con.ConstantsUrl();
                            Log.e("url", url);
                            String sign = con.ConstantsSign();
                            // Ids are parsed with Integer.parseInt, so a missing or non-numeric
                            // extra throws. Free-text fields go through JSONObject.quote, which
                            // escapes them, while question_id and question_pic are spliced raw
                            // between quotes. The region ids are whatever the bus events last set.
                            String json = "{\"category_id\":" + Integer.parseInt(officeid) + ",\"brand_id\":" + Integer.parseInt(brandid) + ",\"attr_id\":" + Integer.parseInt(styleid) + ",\"question_id\":" + "\"" + faultProid.substring(0, faultProid.length() - 1) + "\"" + ",\"remark\":" + JSONObject.quote(etmaintaindesc.getText().toString()) + ",\"question_pic\":" + "\"" + rooturl1 + "," + rooturl2 + "," + rooturl3 + "," + rooturl4 + "\"" + ",\"customer_name\":" + JSONObject.quote(et_username.getText().toString()) + ",\"customer_mobile\":" + JSONObject.quote(et_usermobile.getText().toString()) + ",\"province\":" + provinceid + ",\"city\":" + cityid + ",\"district\":" + areaid + ",\"address\":" + JSONObject.quote(et_address.getText().toString()) + ",\"sign\":" + "\"" + sign + "\"}";
                            Log.e("json", json);
                            // The payload passes through Con's static setter and is read back at
                            // once as the single "params" form field. takeSuccess uses the same
                            // static pair, so the set must come right before the get.
                            Con.setBeatName(json);
                            Log.e("base64", Con.getBaseName());

                            Map<String, String> map = new HashMap<>();
                            map.put("params", Con.getBaseName());
                            // GsonRequest maps the reply onto CommonBean, and ResolveData acts on
                            // it. The error listener only runs its base handling, so a failed
                            // request shows nothing extra here.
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

                    } else if (et_username.getText().toString().equals("") && et_usermobile.getText().toString().equals("")) {
                        // Same request as above, minus customer_name and customer_mobile, because
                        // both fields are empty.
                        Con con = new Con("Order", "maintain_order");
                        String url = con.ConstantsUrl();
                        Log.e("url", url);
                        String sign = con.ConstantsSign();
                        String json = "{\"category_id\":" + Integer.parseInt(officeid) + ",\"brand_id\":" + Integer.parseInt(brandid) + ",\"attr_id\":" + Integer.parseInt(styleid) + ",\"question_id\":" + "\"" + faultProid.substring(0, faultProid.length() - 1) + "\"" + ",\"remark\":" + JSONObject.quote(etmaintaindesc.getText().toString()) + ",\"question_pic\":" + "\"" + rooturl1 + "," + rooturl2 + "," + rooturl3 + "," + rooturl4 + "\"" + ",\"province\":" + provinceid + ",\"city\":" + cityid + ",\"district\":" + areaid + ",\"address\":" + JSONObject.quote(et_address.getText().toString()) + ",\"sign\":" + "\"" + sign + "\"}";
                        Log.e("json", json);
                        Con.setBeatName(json);
                        Log.e("base64", Con.getBaseName());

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

                    } else {
                        // Reached when exactly one of name or mobile is filled; the order is not
                        // sent.
                        new CommomDialog(EasyNeedMaintainActivity.this, R.style.dialog, "姓名或电话不能为空，请填写再下单", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    Toast.makeText(EasyNeedMaintainActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("温馨提示").show();

                    }
                } else if (!SharedPreferencesUtils.getBoolean("login_info", "login_status", false)) {
                    new CommomDialog(EasyNeedMaintainActivity.this, R.style.dialog, "您还没有登陆，请登陆", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Intent intent = new Intent(EasyNeedMaintainActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (tvmaintain2.getText().toString().equals("")) {
                    new CommomDialog(EasyNeedMaintainActivity.this, R.style.dialog, "您还没有选择故障问题，请选择故障问题！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Toast.makeText(EasyNeedMaintainActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                Intent intent = new Intent(EasyNeedMaintainActivity.this, SelectFaultProblemActivity.class);
                                intent.putExtra("officeid", officeid);
                                startActivityForResult(intent, 3);
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (provincename == null) {
                    new CommomDialog(EasyNeedMaintainActivity.this, R.style.dialog, "您还没有选择地区，请先选择地区！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Toast.makeText(EasyNeedMaintainActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                Intent intent = new Intent(EasyNeedMaintainActivity.this, SelectProvinceActivity.class);
                                startActivity(intent);
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (et_address.getText().toString().equals("")) {
                    new CommomDialog(EasyNeedMaintainActivity.this, R.style.dialog, "您还没有输入维修地址，请输入维修地址！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Toast.makeText(EasyNeedMaintainActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else {
                    new CommomDialog(EasyNeedMaintainActivity.this, R.style.dialog, "您还没有输入维修需求，请输入维修需求！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                }

            }
        });


    }

    /**
     * The server message is shown as a toast whatever the code. Code 1 opens the success screen,
     * code 0 offers a jump to the order center, and any other code gets only the toast. This
     * activity stays open in every case.
     */
    private void ResolveData(BaseVO baseVO) {
        CommonBean bean = (CommonBean) baseVO;
        String msg = bean.getMsg();
        Log.e("sucess", bean.toString());
        Log.e("success", "msg========>" + msg);
        Toast.makeText(EasyNeedMaintainActivity.this, msg, Toast.LENGTH_SHORT).show();
        if (bean.getCode() == 1) {
            startActivity(new Intent(EasyNeedMaintainActivity.this, SuccessOrderActivity.class));//跳转到成功界面去
        } else if (bean.getCode() == 0) {
            new CommomDialog(EasyNeedMaintainActivity.this, R.style.dialog, "您还有未完成的订单，请先完成订单再下单", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        Intent intent = new Intent(EasyNeedMaintainActivity.this, OrderCenterActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }
            }).setTitle("温馨提示").show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its pending pick or crop state into the bundle before the base class
        // saves.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Uploads the picked image and writes the returned root_url into whichever photo slot's flag
     * mylistener set last; a new pick replaces the slot's earlier photo. Showing the slot also reveals the next slot and this slot's delete button.
     */
    @Override
    public void takeSuccess(TResult result) {
        // The upload uses the file at the result's original path.
        iconPath = result.getImage().getOriginalPath();
        Con con = new Con("Index", "upload_file");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        List<FormImage> formImages = new ArrayList<>();
        // This local file shadows the cache-file field used as the crop output.
        File file = new File(iconPath);
        // Sent as multipart part "file" with a fixed file name and JPEG type, whatever the source
        // file is.
        FormImage formImage = new FormImage();
        formImage.setFile(file);
        formImage.setFileName("headpic.jpg");
        formImage.setName("file");
        formImage.setMime("image/jpg");
        formImages.add(formImage);

        // Upload parameters go through the same Con encode step as the order payload.
        String json = "{\"path\":\"head\",\"type\":\"pic\",\"sign\":" + "\"" + sign + "\"}";
        Log.e("json", json);
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        MyVolley.addRequest(new PostUploadRequest(url, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("success", s);
                try {
                    // The "data" member is itself parsed as a JSON object. If it is missing,
                    // optString gives "", the nested parse throws JSONException, and no slot
                    // changes.
                    JSONObject rootobject = new JSONObject(s);
                    data = rootobject.optString("data");
                    JSONObject jsonObject = new JSONObject(data);
                    rooturl = jsonObject.optString("root_url");
                    Log.e("rooturl", rooturl);
                    // The flags are read when the response arrives, so the URL goes to the slot
                    // tapped most recently at that moment. If no slot was ever tapped, no branch
                    // runs.
                    if (boolean1) {
                        rooturl1 = rooturl;
                        ivmaintain1.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(EasyNeedMaintainActivity.this).load(rooturl1).into(ivmaintain1);
                        // Filling a slot reveals the next one as the add slot and shows this
                        // slot's delete button.
                        ivmaintain2.setVisibility(View.VISIBLE);
                        ivdelete1.setVisibility(View.VISIBLE);
                    }
                    if (boolean2) {
                        rooturl2 = rooturl;
                        ivmaintain2.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(EasyNeedMaintainActivity.this).load(rooturl2).into(ivmaintain2);
                        ivmaintain3.setVisibility(View.VISIBLE);
                        ivdelete2.setVisibility(View.VISIBLE);
                    }
                    if (boolean3) {
                        rooturl3 = rooturl;
                        ivmaintain3.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(EasyNeedMaintainActivity.this).load(rooturl3).into(ivmaintain3);
                        ivmaintain4.setVisibility(View.VISIBLE);
                        ivdelete3.setVisibility(View.VISIBLE);
                    }
                    // The last slot has no next slot to reveal.
                    if (boolean4) {
                        rooturl4 = rooturl;
                        ivmaintain4.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(EasyNeedMaintainActivity.this).load(rooturl4).into(ivmaintain4);
                        ivdelete4.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Upload failures are only logged; the slot keeps its earlier content.
                Log.e("Error", volleyError.toString());
            }
        }, formImages));

    }

    @Override
    public void takeFail(TResult result, String msg) {
        // TakePhoto's failure message is shown as given.
        Toast.makeText(this, "Error:" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeCancel() {

    }

    /**
     * Called through the TakePhoto proxy before a pick or capture. When the permission state is
     * WAIT, the call is kept so handlePermissionsResult can resume it once the user answers.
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
        // Every request code, including the contacts code 123, is passed on to TakePhoto's
        // PermissionManager together with the stored invokeParam.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Creates the TakePhoto instance on first use, wrapped by TakePhotoInvocationHandler so its
     * calls go through invoke for permission checks. Each call also reapplies the compression
     * config with setMaxSize(250000).
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }


        //图片压缩配置
        CompressConfig config = new CompressConfig.Builder().setMaxSize(250000).create();
        takePhoto.onEnableCompress(config, true);

        return takePhoto;
    }

    /**
     * Request code for the READ_CONTACTS request made by the contact button.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Shows a bottom popup offering gallery or camera, dims the window to 0.6 while it is open,
     * and records which photo slot was tapped. The chosen option starts a TakePhoto crop flow that
     * ends in takeSuccess, takeFail or takeCancel.
     */
    public OnClickListener mylistener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            View inflate = getLayoutInflater().inflate(R.layout.login_popupwindow_register, null);
            final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_down);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            //给出现在底部设置坐标
            popupWindow.showAtLocation((View) findViewById(R.id.iv_maintain1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            //设置显示的popupWindow的时候，背景变暗
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.alpha = 0.6f;
            getWindow().setAttributes(attributes);
            //当popupWindow从屏幕消失的时候,设置背景颜色为1.0f
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full opacity however the popup closes: an option, the cancel row or
                    // an outside touch.
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.alpha = 1.0f;
                    getWindow().setAttributes(attributes);
                }
            });

            // isShowing is true right after showAtLocation, so the option handlers are always
            // attached.
            if (popupWindow.isShowing()) {
                tv_pop_no1 = (TextView) inflate.findViewById(R.id.tv_pop_no1);
                tv_pop_no2 = (TextView) inflate.findViewById(R.id.tv_pop_no2);
                tv_pop_no3 = (TextView) inflate.findViewById(R.id.tv_pop_no3);
                tv_pop_no4 = (TextView) inflate.findViewById(R.id.tv_pop_no4);
                tv_pop_no1.setText("提示：请选择下方两种方式的一种");
                tv_pop_no2.setText("从相册选择");
                tv_pop_no3.setText("重新拍摄");
                tv_pop_no2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both options write to the same imageUri with the shared cropOptions,
                        // then close the popup.
                        takePhoto.onPickFromDocumentsWithCrop(imageUri, cropOptions);
                        popupWindow.dismiss();
                    }
                });
                tv_pop_no3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                        popupWindow.dismiss();
                    }
                });
                tv_pop_no4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });


            }
            // Runs whichever popup option is later chosen. If the popup is cancelled, the flag
            // still points at this slot for the next upload.
            switch (v.getId()) {
                case R.id.iv_maintain1://拍摄照片
                    boolean1 = true;
                    boolean2 = false;
                    boolean3 = false;
                    boolean4 = false;
                    break;
                case R.id.iv_maintain2:
                    boolean1 = false;
                    boolean2 = true;
                    boolean3 = false;
                    boolean4 = false;
                    break;
                case R.id.iv_maintain3:
                    boolean1 = false;
                    boolean2 = false;
                    boolean3 = true;
                    boolean4 = false;
                    break;
                case R.id.iv_maintain4:
                    boolean1 = false;
                    boolean2 = false;
                    boolean3 = false;
                    boolean4 = true;
                    break;
                default:
                    break;
            }


        }

    };

    @Override
    public void onPause() {
        super.onPause();
        // Marks that another screen came on top, such as the region picker.
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The names stay set after a refresh, so every later return shows them again; a partial
        // choice clears the text.
        if (isPause) {
            isPause = false;
            if (provincename != null && cityname != null && areaname != null) {
                tvmaintain3.setText(provincename + "/" + cityname + "/" + areaname);
            } else {
                tvmaintain3.setText(null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees the result first so it can finish a gallery pick, capture or crop and
        // call takeSuccess.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 on request 3 is the fault picker's answer, holding the display name and
        // the ids string that submit later trims.
        if (resultCode == 2 && requestCode == 3) {
            faultProname = data.getStringExtra("faultProname");
            faultProid = data.getStringExtra("faultProid");
            tvmaintain2.setText(faultProname);
        }

        if (requestCode == 1) {//联系人界面
            // A null intent means the contact picker was cancelled.
            if (null == data) {
                return;
            }
            //处理返回的data,获取选择的联系人信息
            Uri uri = data.getData();
            // Element 0 fills the name and element 1 the mobile; element 1 stays null when the
            // contact has no number.
            String[] contracts = getPhoneContacts(uri);
            et_username.setText(contracts[0]);
            et_usermobile.setText(contracts[1]);

        }

    }

    /**
     * Reads the display name and _ID from the picked contact row, then queries the phone table
     * filtered by that contact id and takes the first number. It returns null when the first query
     * returns no cursor. Both cursors are closed before returning.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // The filter is a raw selection string built from the id, with no selection arguments.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
            if (phone != null) {
                // a contact may have no phone number
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    @Override
    protected void onDestroy() {
        // unregister the bus
        if (mBus != null) {
            // Stops bus delivery before teardown so the subscribers no longer receive events for
            // this destroyed activity.
            mBus.unregister(this);
        }

        super.onDestroy();
    }

    /**
     * Province choice from the region picker: stores its name and integer id for the payload and
     * the onResume text, and shows the name as a toast.
     */
    @Subscribe(tags = {@Tag("RX_PROVINCE")})
    public void onOfficeSelected(final Object object) {
        SelectProvinceBean bean = (SelectProvinceBean) object;
        provincename = bean.getName();
        provinceid = Integer.parseInt(bean.getId());
        Toast.makeText(EasyNeedMaintainActivity.this, bean.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", bean.getName());
    }

    /**
     * City choice from the region picker: stores its name and integer id; the bean id must be
     * numeric for parseInt.
     */
    @Subscribe(tags = {@Tag("RX_CITY")})
    public void onBrandSelected(final Object object) {
        SelectProvinceBean bean = (SelectProvinceBean) object;
        cityname = bean.getName();
        cityid = Integer.parseInt(bean.getId());
        Toast.makeText(EasyNeedMaintainActivity.this, bean.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", bean.getName());
    }

    /**
     * Area choice from the region picker: its id becomes the payload's district value.
     */
    @Subscribe(tags = {@Tag("RX_AREA")})
    public void onStyleSelected(final Object object) {
        SelectProvinceBean bean = (SelectProvinceBean) object;
        areaname = bean.getName();
        areaid = Integer.parseInt(bean.getId());
        Toast.makeText(EasyNeedMaintainActivity.this, bean.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", bean.getName());
    }
}
