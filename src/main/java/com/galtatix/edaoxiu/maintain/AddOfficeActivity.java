/*
 * Registers a new office device for the user: the category, brand and style arrive as RxBus events
 * on three tags, the model comes back from ModelListActivity, the purchase date comes from a date
 * picker, and the body code is typed or filled in by a QR scan. The invoice photo is picked or
 * taken through TakePhoto and uploaded at once. The returned root_url is kept in a field and sent
 * later as the invoice value. The confirm button checks the required fields, builds a JSON payload
 * from the collected ids and texts, and posts it as one base64 "params" form field through Volley;
 * a response closes the screen. The selection fields shared by the bus handlers, onResume and the
 * submit handler are the state that ties these steps together.
 */
package com.galtatix.edaoxiu.maintain;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.acker.simplezxing.activity.CaptureActivity;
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
 * Implements TakePhoto's result listener and InvokeListener, so the TakePhoto proxy can deliver
 * crop results and ask this activity for permission checks before it runs a pick or capture.
 */
public class AddOfficeActivity extends BaseAppCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Request code for ModelListActivity; onActivityResult matches it as the literal 1, together
     * with result code 2.
     */
    private static final int REQUESTCODE = 1;//接收请求码
    private ImageView ivscan, ivuploadpic;
    private LinearLayout llmaintain1, llmaintain2, llmaintain3;
    private TextView tvmaintain1, tvmaintain2, tvmaintain3, tvmaintain4, tvmaintain5;
    private CropOptions cropOptions;
    /**
     * Crop output target, created once per onCreate; every album pick and camera capture writes
     * through the same imageUri.
     */
    private File file;
    private Uri imageUri;
    /**
     * Null until an upload response has been parsed; its text is concatenated into the invoice
     * field of the submit JSON.
     */
    private String rooturl;
    private String officename;
    private String brandname;
    /**
     * The three ids stay 0 until the matching RxBus event arrives, and they are sent as they stand
     * on submit.
     */
    private int officeid;
    private int brandid;
    private int styleid;
    private String stylename;
    private String bodycode;
    private ImageView ivfork;
    private ImageView ivfork1;
    private TextView tv_pop_no1;
    private TextView tv_pop_no2;
    private TextView tv_pop_no3;
    private TextView tv_pop_no4;
    private String iconPath;
    private String data;
    private String remark;
    private Bus mBus;
    /**
     * Set in onPause so onResume rebuilds the category summary only when returning to the screen,
     * not on the first start.
     */
    private boolean isPause;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_office;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing the saved bundle to TakePhoto first lets it restore what onSaveInstanceState
        // stored. The call also creates the lazily built proxy that later handlers use through the
        // takePhoto field.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        mBus=RxBus.get();
        // Registration is needed for the three @Subscribe methods to receive selections; it is
        // undone in onDestroy.
        mBus.register(this);
        getToolbarTitle().setText("添加办公设备");
        getSubTitle().setText("确定");
        llmaintain1 = (LinearLayout) findViewById(R.id.ll_maintain1);
        tvmaintain1 = (TextView) findViewById(R.id.tv_maintain1);
        llmaintain2 = (LinearLayout) findViewById(R.id.ll_maintain2);
        tvmaintain2 = (TextView) findViewById(R.id.tv_maintain2);
        llmaintain3 = (LinearLayout) findViewById(R.id.ll_maintain3);
        tvmaintain3 = (TextView) findViewById(R.id.tv_maintain3);
        tvmaintain4 = (TextView) findViewById(R.id.tv_maintain4);
        ivscan = (ImageView) findViewById(R.id.iv_scan);
        tvmaintain5 = (TextView) findViewById(R.id.tv_maintain5);
        ivuploadpic = (ImageView) findViewById(R.id.iv_upload_pic);
        ivfork = (ImageView) findViewById(R.id.iv_fork);
        ivfork1 = (ImageView) findViewById(R.id.iv_fork1);
        bodycode = tvmaintain4.getText().toString();
        remark = tvmaintain5.getText().toString();
        // Crops to a 2:1 width-to-height ratio, so a 600-pixel-wide crop is 300 pixels high.
        cropOptions = new CropOptions.Builder().setAspectX(2).setAspectY(1).setWithOwnCrop(false).create();
        // A timestamped name in the app's external cache gives each activity instance its own crop
        // file.
        file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        imageUri = Uri.fromFile(file);

        // Handlers are wired only after every view field is assigned, because the listeners read
        // those fields when they run.
        inListener();
    }

    /**
     * Wires every click and focus handler on the screen. The confirm handler at the end holds the
     * validation and the submit request.
     */
    private void inListener() {

        llmaintain1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddOfficeActivity.this, OfficeListActivity.class);
                startActivity(intent);
            }
        });
        // The model list depends on the chosen style, so an empty category summary shows a dialog
        // whose confirm opens the category list instead.
        llmaintain2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = tvmaintain1.getText().toString();
                if (tvmaintain1.getText().equals("")) {
                    CommomDialog dialog = new CommomDialog(AddOfficeActivity.this, R.style.dialog, "您还没有选择设备类型，请先选择设备！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Toast.makeText(AddOfficeActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                Intent intent = new Intent(AddOfficeActivity.this, OfficeListActivity.class);
                                startActivity(intent);
                            }
                        }
                    }).setTitle("温馨提示");
                    dialog.show();
                } else {
                    Intent intent = new Intent(AddOfficeActivity.this, ModelListActivity.class);
                    // styleid is passed so the model list works from the selected style; it is 0
                    // if no style event has arrived yet.
                    intent.putExtra("styleid",styleid);
                    startActivityForResult(intent, REQUESTCODE);//开启活动，等待ModelListActivity返回的结果
                }
            }
        });

        llmaintain3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Purchase date picker. The yyyy-MM-dd text it leaves in tvmaintain3 is the string
                // later parsed into cg_time.
                DatePickDialog dialog = new DatePickDialog(AddOfficeActivity.this);
                //设置上下年分限制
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
                        // The second setText replaces the Date.toString() text, so the view ends
                        // up holding only the yyyy-MM-dd form.
                        tvmaintain3.setText(date.toString());
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String string = sdf.format(date);
                        tvmaintain3.setText(string);
                    }
                });
                dialog.show();
            }
        });
        ivscan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scanning needs CAMERA. Without it, the permission is requested and
                // onRequestPermissionsResult starts the scanner once it is granted.
                if (ContextCompat.checkSelfPermission(AddOfficeActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddOfficeActivity.this, new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
                } else {
                    startCaptureActivityForResult();
                }
            }
        });
        // Each clear icon is shown only while its text field has focus, and tapping it empties
        // that field.
        tvmaintain4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    ivfork.setVisibility(View.VISIBLE);
                } else {
                    ivfork.setVisibility(View.GONE);
                }

            }
        });
        tvmaintain5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    ivfork1.setVisibility(View.VISIBLE);
                } else {
                    ivfork1.setVisibility(View.GONE);
                }

            }
        });
        ivfork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvmaintain4.setText("");
            }
        });
        ivfork1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvmaintain5.setText("");
            }
        });

        ivuploadpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows a bottom popup offering an album pick or a camera capture for the invoice
                // photo.
                View contentView = getLayoutInflater().inflate(R.layout.login_popupwindow_register, null);
                final PopupWindow windows = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                windows.setAnimationStyle(R.style.mypopwindow_anim_down);
                windows.setFocusable(true);
                windows.setOutsideTouchable(true);
                windows.update();

                windows.showAtLocation((View) findViewById(R.id.iv_upload_pic), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Dims the activity window to alpha 0.6 while the popup is open; the dismiss
                // listener resets it to 1.
                final WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 0.6f;// 0.0-1.0
                getWindow().setAttributes(attributes);

                /**
                 * 添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
                 *
                 */
                windows.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams attributes = getWindow().getAttributes();
                        attributes.alpha = 1f;
                        getWindow().setAttributes(attributes);
                    }
                });
                // The popup is already showing after showAtLocation, so its option views are
                // looked up in the inflated contentView and bound here.
                if (windows.isShowing()) {
                    tv_pop_no1 = (TextView) contentView.findViewById(R.id.tv_pop_no1);
                    tv_pop_no2 = (TextView) contentView.findViewById(R.id.tv_pop_no2);
                    tv_pop_no3 = (TextView) contentView.findViewById(R.id.tv_pop_no3);
                    tv_pop_no4 = (TextView) contentView.findViewById(R.id.tv_pop_no4);
                    tv_pop_no1.setText("提示：请选择下方两种方式的一种");
                    tv_pop_no2.setText("从相册选择");
                    tv_pop_no3.setText("重新拍摄");
                    tv_pop_no2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both options crop into imageUri, and TakePhoto reports the outcome
                            // through takeSuccess, takeFail or takeCancel.
                            takePhoto.onPickFromDocumentsWithCrop(imageUri, cropOptions);// 相册选择

                            windows.dismiss();
                        }
                    });
                    tv_pop_no3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);// 直接打开相机进行照相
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

        });
        // Confirm button: it either shows the dialogs for missing input or sends the add request.
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty category shows only the category dialog. Otherwise the date and
                // body-code dialogs are checked one after the other, so both can appear.
                if (tvmaintain1.getText().equals("") || tvmaintain3.getText().equals("0") || tvmaintain4.getText().toString().equals("")) {
                    if (tvmaintain1.getText().equals("")) {
                        CommomDialog dialog = new CommomDialog(AddOfficeActivity.this, R.style.dialog, "您还没有选择设备类型，请先选择设备！", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    Toast.makeText(AddOfficeActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(AddOfficeActivity.this, OfficeListActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("温馨提示");
                        dialog.show();
                    } else {
                        if (tvmaintain3.getText().toString().equals("0")) {
                            CommomDialog dialog = new CommomDialog(AddOfficeActivity.this, R.style.dialog, "您还没有选择采购日期，请选择采购日期！", new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        Toast.makeText(AddOfficeActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                }
                            }).setTitle("温馨提示");
                            dialog.show();
                        }
                        if (tvmaintain4.getText().toString().equals("")) {
                            CommomDialog dialog = new CommomDialog(AddOfficeActivity.this, R.style.dialog, "您还没有输入机身码，请输入机身码！", new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        Toast.makeText(AddOfficeActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                        // Only makes the field focusable; it does not move focus
                                        // to it.
                                        tvmaintain4.setFocusable(true);
                                    }
                                }
                            }).setTitle("温馨提示");
                            dialog.show();
                        }
                    }
                } else {
                    // Con derives the request URL and the sign from the controller and action
                    // names.
                    Con con = new Con("Equipment", "addUserEquipment");
                    String beatUrl = con.ConstantsUrl();
                    Log.e("url", beatUrl);
                    String sign = con.ConstantsSign();
                    // cgTime stays 0 when DateUtils throws ParseException. The parsed string must
                    // also be an integer, or parseInt throws.
                    int cgTime = 0;
                    try {
                        cgTime = Integer.parseInt(DateUtils.getStringToDate(tvmaintain3.getText().toString()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // 用户输入的内容经过转义后再拼入JSON
                    String beat = "{\"category_id\":" + officeid + "," +
                            "\"brand_id\":" + brandid + "," +
                            "\"attr_id\":" + styleid + "," +
                            "\"model\":" + JSONObject.quote(tvmaintain2.getText().toString()) + "," +
                            "\"cg_time\":" + cgTime + "," +
                            "\"e_code\":" + JSONObject.quote(tvmaintain4.getText().toString()) + "," +
                            "\"remark\":" + JSONObject.quote(tvmaintain5.getText().toString()) + "," +
                            "\"invoice\":\"" + rooturl + "\"," +
                            "\"sign\":\"" + sign + "\"}";
                    Log.e("json", beat);
                    // The JSON is stored statically in Con, and getBaseName returns its encoded
                    // form. It must be read right after setBeatName, because takeSuccess uses the
                    // same static slot.
                    Con.setBeatName(beat);
                    Log.e("base64", Con.getBaseName());
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("params", Con.getBaseName());
                    // GsonRequest maps the reply onto CommonBean. Success goes to ResolveData, and
                    // the error listener only defers to its base class.
                    MyVolley.addRequest(new GsonRequest(beatUrl, map, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO response) {
                            super.onResponse(response);
                            ResolveData(response);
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
     * Casts the reply to CommonBean, toasts its msg and finishes the activity whatever that msg
     * says.
     */
    private void ResolveData(BaseVO response) {
        CommonBean bean = (CommonBean) response;
        String msg = bean.getMsg();
        Log.e("sucess", bean.toString());
        Log.e("success", "msg========>" + msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 以下是权限处理
     */
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    /**
     * Request code for the scanner's CAMERA request; TakePhoto's own permission results also pass
     * through onRequestPermissionsResult.
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its pending pick or capture across activity recreation.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);

    }

    @Override
    public void takeSuccess(TResult result) {
        // Uploads the local file at the result's original path. The file is sent as form part
        // "file" named headpic.jpg, with a signed params field of path head and type pic.
        iconPath = result.getImage().getOriginalPath();
        Con con = new Con("Index", "upload_file");
        String beatUrl = con.ConstantsUrl();
        Log.e("url", beatUrl);
        String sign = con.ConstantsSign();
        List<FormImage> formImages = new ArrayList<>();
        File file = new File(iconPath);
        FormImage headImage = new FormImage();
        headImage.setFile(file);
        headImage.setFileName("headpic.jpg");
        headImage.setName("file");
        headImage.setMime("image/jpg");
        formImages.add(headImage);
        String beat = "{\"path\":\"head\"," +
                "\"type\":\"pic\"," +
                "\"sign\":\"" + sign + "\"}";
        Log.e("json", beat);
        /**
         * 将字符串转成base64格式,然后赋值给params
         */
        Con.setBeatName(beat);
        Log.e("base64", Con.getBaseName());
        Map<String, String> map = new HashMap<String, String>();
        map.put("params", Con.getBaseName());

       // A multipart upload. The reply's data member is itself a JSON string, so it is parsed a
       // second time to read root_url.
       PostUploadRequest request= new PostUploadRequest(beatUrl, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("success", response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // optString returns "" when data is missing, and new JSONObject("") then
                    // throws JSONException. That exception is caught, leaving rooturl and the
                    // preview unchanged.
                    data = jsonObject.optString("data");
                    JSONObject jsonObject1 = new JSONObject(data);
                    rooturl = jsonObject1.optString("root_url");
                    Log.e("rooturl",rooturl);
                    ivuploadpic.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Glide loads the uploaded image from root_url, and FIT_XY stretches it to
                    // fill the upload button.
                    Glide.with(AddOfficeActivity.this).load(rooturl).into(ivuploadpic);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
           @Override
           public void onErrorResponse(VolleyError error) {
               Log.e("Error",error.toString());
           }
       }, formImages);
        MyVolley.addRequest(request);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Toast.makeText(this, "Error:" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancelling keeps any previous preview and rooturl.
     */
    @Override
    public void takeCancel() {

    }

    /**
     * TakePhoto calls this before each wrapped method. A WAIT result means permissions were
     * requested, so the param is kept for onRequestPermissionsResult to resume the call.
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
        // TakePhoto always handles the result first; the scanner branch runs only for
        // REQ_CODE_PERMISSION.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
        if (requestCode == REQ_CODE_PERMISSION) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCaptureActivityForResult();
            } else {
                Toast.makeText(this, "您没有打开摄像权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // The invocation handler wraps TakePhotoImpl so that each call first goes through invoke()
        // for permission checks.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        // The compression config is rebuilt and applied on every call, including calls from
        // onCreate and onActivityResult.
        CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(468450).create();
        takePhoto.onEnableCompress(compressConfig, true);
        return takePhoto;
    }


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
            // The summary is rebuilt only when a style has been chosen. For example, office "A",
            // brand "B" and style "C" give "A/B/C"; with no style the field is cleared.
            if (stylename!=null){
                tvmaintain1.setText(officename + "/" + brandname + "/" + stylename);
            } else{
                tvmaintain1.setText("");
            }
        }
    }

    //点击跳转扫码
    private void startCaptureActivityForResult() {
        // Scanner options are passed in a settings bundle. Request code 61680 is matched again in
        // onActivityResult.
        Intent intent = new Intent(AddOfficeActivity.this, CaptureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("NEED_BEEP", true);
        bundle.putBoolean("NEED_VIBRATION", true);
        bundle.putBoolean("NEED_EXPOSURE", false);
        bundle.putByte("FLASHLIGHT_MODE", (byte) 0);
        bundle.putByte("ORIENTATION_MODE", (byte) 2);
        bundle.putBoolean("SCAN_AREA_FULL_SCREEN", true);
        bundle.putBoolean("KEY_NEED_SCAN_HINT_TEXT", true);
        intent.putExtra("SETTING_BUNDLE", bundle);
        startActivityForResult(intent, 61680);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first, so it can finish its own pick and crop requests.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // The model name is taken only when ModelListActivity returns result code 2 for request
        // code 1.
        if (resultCode == 2 && requestCode == 1) {//此请求码可以根据业务需求自己编号
            String stringExtra = data.getStringExtra("modelname");
            tvmaintain2.setText(stringExtra);
        }
        if (requestCode == 61680) {
            switch (resultCode) {
                case RESULT_OK:
                    // On RESULT_OK the scan text fills the body-code field. A cancelled scan may
                    // carry no Intent, hence the null check.
                    tvmaintain4.setText(data.getStringExtra("SCAN_RESULT"));
                    break;
                case RESULT_CANCELED:
                    if (data != null) {
                        tvmaintain4.setText(data.getStringExtra("SCAN_RESULT"));
                    }
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The bus was registered in onCreate, so it is unregistered here once.
        if(mBus!=null){
            mBus.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Each subscriber casts the event object to its bean type and parses the id with
     * Integer.parseInt, so a non-numeric id throws NumberFormatException. The summary text is
     * refreshed later in onResume.
     */
    @Subscribe(tags={@Tag("RX_OFFICE")})
    public void onOfficeSelected(Object officeListBean) {
        final OfficeListBean officeList= (OfficeListBean) officeListBean;
        officename=officeList.getName();
        officeid=Integer.parseInt(officeList.getId());
        Toast.makeText(this, officeList.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象",officeList.getName());
    }
    @Subscribe(tags={@Tag("RX_BRAND")})
    public void onBrandSelected(Object brandListBean) {
        final BrandListBean brandList= (BrandListBean) brandListBean;
        brandname=brandList.getName();
        brandid=Integer.parseInt(brandList.getId());
        Toast.makeText(this, brandList.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象",brandList.getName());
    }
    @Subscribe(tags={@Tag("RX_STYLE")})
    public void onStyleSelected(Object styleListBean) {
        final StyleListBean styleList= (StyleListBean) styleListBean;
        stylename=styleList.getName();
        styleid=Integer.parseInt(styleList.getId());
        Toast.makeText(this, styleList.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象",styleList.getName());
    }
}
