/*
 * Edits an existing device record. The form is filled from the launching Intent, then the user can
 * change each part: the category/brand/style path arrives as RxBus events from selection screens,
 * the model comes back as a result from ModelListActivity, and the date comes from a picker. The
 * invoice picture goes through TakePhoto: the popup starts a pick or capture with crop, and
 * takeSuccess uploads the file and keeps the returned root_url in rooturl. On confirm, every value
 * is compared with its original. If nothing differs the screen closes; otherwise required fields
 * are checked and a JSON payload, encoded through Con, is posted with Volley. The bus registration
 * in onCreate is balanced by the unregister in onDestroy.
 */
package com.galtatix.edaoxiu.mine.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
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
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.FormImage;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.app.volley.PostUploadRequest;
import com.galtatix.edaoxiu.maintain.ModelListActivity;
import com.galtatix.edaoxiu.maintain.OfficeListActivity;
import com.galtatix.edaoxiu.maintain.bean.BrandListBean;
import com.galtatix.edaoxiu.maintain.bean.OfficeListBean;
import com.galtatix.edaoxiu.maintain.bean.StyleListBean;
import com.galtatix.edaoxiu.utils.Con;
import com.galtatix.edaoxiu.utils.DateUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both TakePhoto's result listener and its InvokeListener, so the photo library calls
 * back into takeSuccess, takeFail or takeCancel, and asks invoke before it runs an action that may
 * need a runtime permission.
 */
public class OfficeEditActivity extends BaseAppCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {
    private Bus mBus;
    /**
     * The three name parts are shown in tv_maintain1 as office/brand/style; each subscriber
     * replaces one part and rebuilds the label from all three.
     */
    private String stylename;
    private String officename;
    private String brandname;
    private TakePhoto takePhoto;
    private CropOptions cropOptions;
    /**
     * Output target handed to every TakePhoto pick or capture call; it points at the per-instance
     * cache file created in onCreate.
     */
    private Uri imageUri;
    /**
     * Saved only when invoke finds a permission still pending (WAIT), so
     * onRequestPermissionsResult can resume that same action.
     */
    private InvokeParam invokeParam;
    /**
     * Request code for the ModelListActivity launch; onActivityResult matches it together with
     * result code 2.
     */
    private static final int REQUESTCODE = 1;
    /**
     * Click handler for the invoice image. Each click inflates a fresh popup, shows it at the
     * bottom, dims the window and wires the buttons to start a pick or a capture; the resulting
     * picture arrives later in takeSuccess.
     */
    public View.OnClickListener mylistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View view = getLayoutInflater().inflate(R.layout.login_popupwindow_register,null);
            //加载弹出框的宽高

            final PopupWindow windows = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //为弹出框设定自定义的进出动画

            windows.setAnimationStyle(R.style.mypopwindow_anim_down);

            //这一行代码是为了弹出框外的区域能够被点击，这样才能让弹出框消失啊！

            windows.setFocusable(true);
            windows.setOutsideTouchable(true);

            windows.update();

            // 显示在窗口底部居中的位置

            windows.showAtLocation((View) findViewById(R.id.iv_upload_pic),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

            //我们需要设置一下让屏幕背景变暗

            WindowManager.LayoutParams wlBackground = getWindow().getAttributes();

            // Changing alpha on the attributes object has no effect until it is written back with
            // setAttributes, which the next step does.
            wlBackground.alpha = 0.6f;

            getWindow().setAttributes(wlBackground);

            //当弹出框消失的时候我们需要把背景设置回来

            windows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams wlBackground = getWindow().getAttributes();

                    wlBackground.alpha = 1.0f;

                    getWindow().setAttributes(wlBackground);
                }
            });

            // showAtLocation has just run, so the buttons are wired here; they are looked up in
            // the inflated popup view because the popup has its own view hierarchy, separate from
            // the activity layout.
            if(windows.isShowing()){
                //获取到弹出框布局文件中所对应的按钮

                tv_pop_no1 = (TextView)view.findViewById(R.id.tv_pop_no1);
                tv_pop_no2 = (TextView)view.findViewById(R.id.tv_pop_no2);
                tv_pop_no3 = (TextView)view.findViewById(R.id.tv_pop_no3);
                tv_pop_no4 = (TextView)view.findViewById(R.id.tv_pop_no4);

                // tv_pop_no4 keeps the text from its layout and only closes the popup.
                tv_pop_no1.setText("提示：请选择下方两种方式的一种");
                tv_pop_no2.setText("从相册选择");
                tv_pop_no3.setText("重新拍摄");
                tv_pop_no2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picks from documents and crops to cropOptions' 2:1 aspect into imageUri.
                        // The popup closes right after the call, and the outcome arrives through
                        // takeSuccess, takeFail or takeCancel.
                        takePhoto.onPickFromDocumentsWithCrop(imageUri, cropOptions);
                        windows.dismiss();
                    }
                });

                tv_pop_no3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as the album button, but the picture comes from the camera.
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
        }
    };
    private TextView tv_pop_no1;
    private TextView tv_pop_no2;
    private TextView tv_pop_no3;
    private TextView tv_pop_no4;
    /**
     * Original path of the last picture TakePhoto returned; the upload file is built from it.
     */
    private String iconPath;
    private File file;
    /**
     * Raw "data" string from the last upload response; it is parsed again as JSON to read
     * root_url.
     */
    private String data;
    /**
     * Invoice picture URL sent on submit. It starts equal to invice and is replaced after each
     * successful upload, so a difference between the two means the picture changed.
     */
    private String rooturl;
    private ImageView iv_upload_pic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_office;
    }

    private LinearLayout ll_maintain1;
    private LinearLayout ll_maintain2;
    private LinearLayout ll_maintain3;
    private TextView tv_maintain1;
    private TextView tv_maintain2;
    private TextView tv_maintain3;
    /**
     * The original values from the Intent; they stay untouched so that submit can compare each
     * field against them.
     */
    private String cgtime;
    private String ecode;
    private String remark;
    private String modle;
    private EditText tv_maintain4;
    private EditText tv_maintain5;
    /**
     * Sent as category_id, brand_id and attr_id. They start from the Intent and are replaced by
     * the RxBus subscribers; styleid is also passed to ModelListActivity.
     */
    private int officeid;
    private int brandid;
    private int styleid;
    /**
     * The original invoice URL from the Intent; it loads the initial picture and is the baseline
     * for detecting a new upload.
     */
    private String invice;
    /**
     * Clear buttons for tv_maintain4 and tv_maintain5, each shown only while its field has focus.
     */
    private ImageView ivfork;
    private ImageView ivfork1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and handed the saved state before super.onCreate, so it gets back
        // what it stored in onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        mBus = RxBus.get();
        // This registration pairs with the unregister in onDestroy.
        mBus.register(this);
        getToolbarTitle().setText("我的设备");
        getSubTitle().setText("确定");
        ll_maintain1 = (LinearLayout) findViewById(R.id.ll_maintain1);
        tv_maintain1 = (TextView) findViewById(R.id.tv_maintain1);
        ll_maintain2 = (LinearLayout) findViewById(R.id.ll_maintain2);
        tv_maintain2 = (TextView) findViewById(R.id.tv_maintain2);
        ll_maintain3 = (LinearLayout) findViewById(R.id.ll_maintain3);
        tv_maintain3 = (TextView) findViewById(R.id.tv_maintain3);
        tv_maintain4 = (EditText) findViewById(R.id.tv_maintain4);
        tv_maintain5 = (EditText) findViewById(R.id.tv_maintain5);
        iv_upload_pic = (ImageView) findViewById(R.id.iv_upload_pic);
        ivfork = (ImageView) findViewById(R.id.iv_fork);
        ivfork1 = (ImageView) findViewById(R.id.iv_fork1);
        //获取传递过来的值
        Intent intent = getIntent();
        // The launching Intent must carry office_id, brand_id and style_id as numeric strings;
        // parseInt throws NumberFormatException on a missing (null) or non-numeric value, and that
        // ends onCreate.
        officeid = Integer.parseInt(intent.getStringExtra("office_id"));
        officename = intent.getStringExtra("office_name");
        brandid = Integer.parseInt(intent.getStringExtra("brand_id"));
        brandname = intent.getStringExtra("brand_name");
        styleid = Integer.parseInt(intent.getStringExtra("style_id"));
        stylename = intent.getStringExtra("style_name");
        modle = intent.getStringExtra("modle");
        cgtime = intent.getStringExtra("cg_time");
        ecode = intent.getStringExtra("e_code");
        remark = intent.getStringExtra("remark");
        invice = intent.getStringExtra("invoice");
        // rooturl starts as the same invoice value as invice, so submit's b6 only turns false
        // after takeSuccess replaces rooturl.
        rooturl = intent.getStringExtra("invoice");
        //设置传递过来的值
        tv_maintain1.setText(officename + "/" + brandname+"/" +stylename);
        tv_maintain2.setText(modle);
        // cg_time is converted for display by DateUtils. Submit compares against the same
        // conversion, so an untouched date counts as unchanged.
        tv_maintain3.setText(DateUtils.getDateToString(cgtime));
        String tv_maintain3 = this.tv_maintain3.getText().toString();
        tv_maintain4.setText(ecode);
        tv_maintain5.setText(remark);
        iv_upload_pic.setScaleType(ImageView.ScaleType.FIT_XY);
        MyVolley.getImage(invice, iv_upload_pic, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 347, 150);

        //圖片截取的尺寸
        cropOptions = new CropOptions.Builder().setAspectX(2).setAspectY(1).setWithOwnCrop(false).create();
        //設置圖片保存目錄
        file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        imageUri = Uri.fromFile(file);
        inListener();

    }

    /**
     * Wires every interactive view. It is called once at the end of onCreate, after all views are
     * bound and imageUri exists.
     */
    private void inListener() {
        ll_maintain1.setOnClickListener(new View.OnClickListener() {//选择设备类型
            @Override
            public void onClick(View v) {
                // Opens the category list; the picked category, brand and style come back as RxBus
                // events rather than as an activity result.
                Intent intent = new Intent(OfficeEditActivity.this, OfficeListActivity.class);
                startActivity(intent);

            }
        });
        /*选择设备型号*/
        ll_maintain2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String string = tv_maintain1.getText().toString();
                // A model can only be chosen once a category label is present; with an empty
                // label, a dialog offers to open the category list instead.
                if (tv_maintain1.getText().equals("")) {
                    CommomDialog commomDialog = new CommomDialog(OfficeEditActivity.this, R.style.dialog, "您还没有选择设备类型，请先选择设备！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Toast.makeText(OfficeEditActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();

                                Intent intent = new Intent(OfficeEditActivity.this,
                                        OfficeListActivity.class);
                                startActivity(intent);
                            }
                        }
                    }).setTitle("温馨提示");
                    commomDialog.show();
                } else {
                    Intent intent = new Intent(OfficeEditActivity.this,
                            ModelListActivity.class);
                    // styleid tells ModelListActivity which style's models to list; the chosen
                    // name comes back in onActivityResult.
                    intent.putExtra("styleid",styleid);
                    startActivityForResult(intent,REQUESTCODE);
                }
            }
        });
        ll_maintain3.setOnClickListener(new View.OnClickListener() {//选择采购时间
            @Override
            public void onClick(View v) {
                final DatePickDialog dialog = new DatePickDialog(OfficeEditActivity.this);
                //设置上下年份限制
                dialog.setYearLimt(3);
                //设置标题
                dialog.setTitle("选择采购日期");
                //设置类型
                dialog.setType(DateType.TYPE_YMD);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd");
                //设置选择回调
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        tv_maintain3.setText(date.toString());
                        // The label ends up in sdf's yyyy-MM-dd form, which is the text that
                        // DateUtils.getStringToDate reads back on submit.
                        SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd" );
                        tv_maintain3.setText(sdf.format(date));
                    }
                });
                dialog.show();
            }
        });
        // The clear icon follows focus, so it never shows beside a field that is not being edited.
        tv_maintain4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivfork.setVisibility(View.VISIBLE);
                } else {
                    ivfork.setVisibility(View.GONE);
                }
            }
        });
        tv_maintain5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivfork1.setVisibility(View.VISIBLE);
                } else {
                    ivfork1.setVisibility(View.GONE);
                }
            }
        });
        ivfork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the text; ecode keeps its original value, so submit sees the field
                // as changed.
                tv_maintain4.setText("");
            }
        });
        ivfork1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_maintain5.setText("");
            }
        });
        // The invoice image opens the pick-or-capture popup defined in mylistener.
        iv_upload_pic.setOnClickListener(mylistener);
        //点击确定
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each flag compares one field with its original. b1 rebuilds the label from the
                // Intent extras rather than from the name fields, because the subscribers
                // overwrite officename, brandname and stylename.
                boolean b1 = tv_maintain1.getText().toString().equals(getIntent().getStringExtra("office_name") + "/" + getIntent().getStringExtra("brand_name") + "/" + getIntent().getStringExtra("style_name"));
                boolean b2 = tv_maintain2.getText().toString().equals(modle);
                boolean b3 = tv_maintain3.getText().toString().equals(DateUtils.getDateToString(cgtime));
                boolean b4 = tv_maintain4.getText().toString().equals(ecode);
                boolean b5 = tv_maintain5.getText().toString().equals(remark);
                // b6 is false only after a successful upload has replaced rooturl.
                boolean b6 = invice.equals(rooturl);
                //判断是否有修改
                if (b1 && b2 && b3 && b4 && b5 && b6) {
                    Toast.makeText(OfficeEditActivity.this, "您没有做任何修改", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                } else {
                    // When a required field is missing, a dialog is shown instead of sending. The
                    // category check excludes the others, but the checks after it are independent
                    // ifs, so several dialogs can open at once.
                    if (tv_maintain1.getText().equals("") || tv_maintain2.getText().equals("") || tv_maintain3.getText().equals("0") || tv_maintain4.getText().toString().equals("")) {
                        if (tv_maintain1.getText().equals("")) {
                            CommomDialog commomDialog = new CommomDialog(OfficeEditActivity.this, R.style.dialog, "您还没有选择设备类型，请先选择设备！", new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        Toast.makeText(OfficeEditActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(OfficeEditActivity.this, OfficeListActivity.class);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                }
                            }).setTitle("温馨提示");
                            commomDialog.show();
                        } else {
                            if (tv_maintain2.getText().equals("")) {
                                CommomDialog commomDialog = new CommomDialog(OfficeEditActivity.this, R.style.dialog, "您还没有选择设备型号，请先选择型号！", new CommomDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            Toast.makeText(OfficeEditActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                            Intent intent = new Intent(OfficeEditActivity.this, ModelListActivity.class);
                                            intent.putExtra("styleid",styleid);
                                            startActivityForResult(intent,REQUESTCODE);
                                        }
                                    }
                                }).setTitle("温馨提示");
                                commomDialog.show();
                            }
                            if (tv_maintain3.getText().equals(null)) {
                                CommomDialog commomDialog = new CommomDialog(OfficeEditActivity.this, R.style.dialog, "您还没有选择设备类型，请先选择设备！", new CommomDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            Toast.makeText(OfficeEditActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                        }
                                    }
                                }).setTitle("温馨提示");
                                commomDialog.show();
                            }
                            if (tv_maintain4.getText().toString().equals("")) {
                                CommomDialog commomDialog = new CommomDialog(OfficeEditActivity.this, R.style.dialog, "您还没有输入机身码，请输入机身码！", new CommomDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            Toast.makeText(OfficeEditActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                            tv_maintain4.setFocusable(true);
                                        }
                                    }
                                }).setTitle("温馨提示");
                                commomDialog.show();
                            }
                        }

                    } else {
                        // Con is built from the module and action names; ConstantsUrl gives the
                        // endpoint, and ConstantsSign gives the sign value that is embedded in the
                        // JSON.
                        Con con = new Con("Equipment", "addUserEquipment");
                        String url = con.ConstantsUrl();
                        Log.e("url", url);
                        String sign = con.ConstantsSign();
                        int i = 0;
                        try {
                            String stringToDate = DateUtils.getStringToDate(tv_maintain3.getText().toString());
                            // The date text is converted to a timestamp string and parsed to int.
                            // If DateUtils throws ParseException, i stays 0 and 0 is sent as
                            // cg_time.
                            i = Integer.parseInt(DateUtils.getStringToDate(tv_maintain3.getText().toString()));//日期字符串转换为时间戳
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // JSONObject.quote escapes user text, so a remark like a"b is sent as
                        // "a\"b" and the JSON stays valid. The ids and i are numbers and go in
                        // unquoted.
                        String json = "{" +
                                "\"category_id\":"+officeid+"," +
                                "\"brand_id\":"+brandid+"," +
                                "\"attr_id\":"+styleid+"," +
                                "\"model\":" + JSONObject.quote(tv_maintain2.getText().toString()) + "," +
                                "\"cg_time\":" + i + "," +
                                "\"e_code\":" + JSONObject.quote(tv_maintain4.getText().toString()) + "," +
                                "\"remark\":" + JSONObject.quote(tv_maintain5.getText().toString()) + "," +
                                "\"invoice\":" +"\""+ rooturl+"\""+"," +
                                "\"sign\":" +"\""+ sign+"\""+
                                "}";
                        Log.e("json", json);
                        // setBeatName stores the JSON in Con's static state and getBaseName reads
                        // back the value that is sent, so the two calls must stay together. That
                        // value travels as the single "params" form field.
                        Con.setBeatName(json);
                        Log.e("base64", Con.getBaseName());
                        Map<String, String> params = new HashMap();
                        params.put("params", Con.getBaseName());
                        // The response is parsed as a CommonBean and handed to ResolveData; the
                        // error listener adds nothing beyond MyErrorListener's own handling.
                        MyVolley.addRequest(new GsonRequest(url, params, CommonBean.class, new MyReponseListener() {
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
            }
        });
    }

    /**
     * Shows the server message in every case, but closes the screen only when the code is 1; any
     * other code keeps the form open for another try.
     */
    private void ResolveData(BaseVO baseVO) {
        CommonBean br = (CommonBean) baseVO;
        String msg = br.getMsg();
        Log.e("sucess", br.toString());
        Log.e("success", "msg========>" + msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if (br.getCode() == 1) {
            onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto store its pending state so that onCreate can hand it back after
        // recreation.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uploads the chosen image right away as a multipart POST. On success, the URL the server
        // returns becomes the invoice sent on the next submit.
        iconPath = result.getImage().getOriginalPath();
        Con con = new Con("Index", "upload_file");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        List<FormImage> formImages = new ArrayList<>();
        File file = new File(iconPath);
        FormImage formImage = new FormImage();
        formImage.setFile(file);
        formImage.setFileName("headpic.jpg");//向服务器发送的图片名字，可自定义
        // "file" is the form-field name of the multipart part that carries the image.
        formImage.setName("file");
        formImage.setMime("image/jpg");
        formImages.add(formImage);

        // The params JSON names the target "head" and the type "pic". The sign and the "params"
        // field follow the same Con flow as the submit request.
        String json = "{\"path\":" + "\"" +
                "head" + "\"" +
                "," + "\"type\":\"pic\"" +
                ",\"sign\":" + "\"" + sign + "\"" +
                "}";
        Log.e("json", json);
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> params = new HashMap();
        params.put("params", Con.getBaseName());
        MyVolley.addRequest(new PostUploadRequest(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //请求成功
                Log.e("success", response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // The response's top-level data holds a JSON string that contains root_url.
                    // optString gives "" when data is missing, and parsing "" throws
                    // JSONException, which leaves rooturl unchanged.
                    data = jsonObject.optString("data");
                    JSONObject jsonObject1 = new JSONObject(data);
                    rooturl = jsonObject1.optString("root_url");
                    Log.e("rooturl", rooturl);
                    iv_upload_pic.setScaleType(ImageView.ScaleType.FIT_XY);
                    //显示上传后的图片
                    Glide.with(OfficeEditActivity.this).load(rooturl).into(iv_upload_pic);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed upload is only logged; rooturl keeps its previous value, so submit
                // sends the earlier picture URL.
                Log.e("Error", error.toString());
            }
        }, formImages));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // The message comes from TakePhoto; the form, the picture and rooturl stay unchanged.
        Toast.makeText(this, "Error:" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancelling leaves the picture and rooturl as they were.
     */
    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Returns the permission state to TakePhoto; for WAIT, the pending call is kept so it can
        // run once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the system's answer into a TPermissionType and lets PermissionManager resume or
        // drop the saved invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Creates TakePhoto lazily, only once, wrapped by TakePhotoInvocationHandler so that its calls
     * pass through invoke for permission checks. Compression with a max size of 250000 is enabled
     * again on every call.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(250000).create(),true);
        return takePhoto;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first, as it needs them for its own pick, capture and crop
        // requests; the model result is handled below.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 with REQUESTCODE carries a model. data is read without a null check,
        // so the model list must return an Intent with this code.
        if (resultCode == 2 && requestCode == REQUESTCODE) {
            String x = data.getStringExtra("modelname");
            tv_maintain2.setText(x);
        }
    }

    @Override
    protected void onDestroy() {
        // This unregisters from RxBus, so the selection events below stop reaching a destroyed
        // activity. onCreate registers right after getting the bus (RxBus 2.0.1's Bus has no
        // hasRegistered).
        if (mBus != null) {
            mBus.unregister(this);
        }
        super.onDestroy();
    }
    //监听对象，并且能够接受对象
    @Subscribe(tags = {@Tag("RX_OFFICE")})
    public void onOfficeSelected(Object event){
        OfficeListBean bean = (OfficeListBean) event;
        officename = bean.getName();
        officeid = Integer.parseInt(bean.getId());
        tv_maintain1.setText(officename + "/" + brandname + "/" + stylename);
        Toast.makeText(this, bean.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象",bean.getName());
    }
    @Subscribe(tags = {@Tag("RX_BRAND")})
    public void onBrandSelected(Object event) {
        BrandListBean bean = (BrandListBean) event;
        brandname = bean.getName();
        brandid = Integer.parseInt(bean.getId());
        tv_maintain1.setText(officename + "/" + brandname + "/" + stylename);
        Toast.makeText(this, bean.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象",bean.getName());
    }
    @Subscribe(tags = {@Tag("RX_STYLE")})
    public void onStyleSelected(Object event) {
        StyleListBean bean = (StyleListBean) event;
        stylename = bean.getName();
        styleid = Integer.parseInt(bean.getId());
        tv_maintain1.setText(officename + "/" + brandname + "/" + stylename);
        Toast.makeText(this, bean.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象",bean.getName());
    }
}
