/*
 * Shows an accepted repair or installation order and collects what is needed to complete it: a
 * device code typed or scanned, a result text, extra fees and two to four photos. The order fields
 * come from the launching intent, and inListener adapts the fee rows to the order type and wires
 * every control. A photo tap opens a popup that hands picking or capture to the TakePhoto library,
 * and takeSuccess uploads the image and writes the returned URL into the slot the user tapped. The
 * next button checks the inputs and posts everything, encoded through Con, to the order_affirm
 * endpoint.
 */
package com.galtatix.edaoxiu.acceptorder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import com.acker.simplezxing.activity.CaptureActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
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
import com.galtatix.edaoxiu.app.CommomInputDialog;
import com.galtatix.edaoxiu.app.Loading_view;
import com.galtatix.edaoxiu.app.bean.CommonBean;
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

/**
 * Implements the TakePhoto result and InvokeListener callbacks, so the photo library reports
 * picked images and its permission checks back to this activity.
 */
public class ProduceOrderActivity extends BaseAppCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Filled from the "type" extra; inListener parses it with Integer.parseInt, so it must hold a
     * decimal integer; the values 1, 2, 4 and 6 have their own branches.
     */
    private String order_type;
    private TextView tv_order_name;
    private TextView tv_order_number;
    private TextView tv_add_time;
    private TextView tv_updated_time;
    private TextView tv_order_status;
    private TextView tv_testing;
    private TextView tv_testing_remark;
    private TextView tv_testing_money;
    private LinearLayout ll_fitting;
    private TextView tv_fitting;
    private TextView tv_fitting_remark;
    private TextView tv_fitting_money;
    private LinearLayout ll_service;
    private TextView tv_service;
    private TextView tv_service_remark;
    private TextView tv_service_money;
    private CropOptions cropOptions;
    private EditText et_code;//机身码
    private ImageView iv_fork;//X号
    private ImageView iv_scan;//扫描图标
    private EditText et_maintain_desc;//检测和处理结果
    private ImageView ivmaintain1;//1号图片
    private ImageView ivdelete1;
    private ImageView ivmaintain2;//2号图片
    private ImageView ivdelete2;
    private ImageView ivmaintain3;//3号图片
    private ImageView ivdelete3;
    private ImageView ivmaintain4;//4号图片
    private ImageView ivdelete4;
    private Button bt_next;//下一步
    /**
     * 图片处理
     */
    private File file;//需要存储的路径
    private Uri imageUri;//设置图片的Uri
    /**
     * After any slot tap exactly one of these flags is true, naming the slot the next upload
     * result fills; before the first tap all are false and a finished upload fills no slot.
     */
    private boolean boolean1 = false;
    private boolean boolean2 = false;
    private boolean boolean3 = false;
    private boolean boolean4 = false;
    private TextView tv_pop_no1;
    private TextView tv_pop_no2;
    private TextView tv_pop_no3;
    private TextView tv_pop_no4;
    //增值费个安装费
    private String charge;
    private String increment_fees;
    private String id;
    private Loading_view loading;//加载中动画
    /**
     * Holds the "data" member of the last upload response, which is parsed again as JSON to read
     * root_url.
     */
    private String data;
    private String rooturl;
    /**
     * Uploaded photo URLs per slot, with "" meaning the slot is empty; the delete handlers shift
     * later URLs forward, and the submit joins all four into result_pic.
     */
    private String rooturl1 = "";
    private String rooturl2 = "";
    private String rooturl3 = "";
    private String rooturl4 = "";
    //权限
    private static final int REQ_CODE_PERMISSION = 0x1111;
    private TakePhoto takePhoto;
    private String iconPath;
    /**
     * Kept only when the library's permission check answers WAIT, so the pending call can be
     * handed back once the user answers the dialog.
     */
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the takePhoto field exists and gets the saved state;
        // mylistener uses that field directly and relies on it being set here.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("生成订单");
        getSubTitle().setText(null);

        tv_order_name = (TextView) findViewById(R.id.tv_order_name);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_add_time = (TextView) findViewById(R.id.tv_add_time);
        tv_updated_time = (TextView) findViewById(R.id.tv_updated_time);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_testing = (TextView) findViewById(R.id.tv_testing);
        tv_testing_remark = (TextView) findViewById(R.id.tv_testing_remark);
        tv_testing_money = (TextView) findViewById(R.id.tv_testing_money);
        ll_fitting = (LinearLayout) findViewById(R.id.ll_fitting);
        tv_fitting = (TextView) findViewById(R.id.tv_fitting);
        tv_fitting_remark = (TextView) findViewById(R.id.tv_fitting_remark);
        tv_fitting_money = (TextView) findViewById(R.id.tv_fitting_money);
        ll_service = (LinearLayout) findViewById(R.id.ll_service);
        tv_service = (TextView) findViewById(R.id.tv_service);
        tv_service_remark = (TextView) findViewById(R.id.tv_service_remark);
        tv_service_money = (TextView) findViewById(R.id.tv_service_money);
        et_code = (EditText) findViewById(R.id.et_code);
        iv_fork = (ImageView) findViewById(R.id.iv_fork);
        iv_scan = (ImageView) findViewById(R.id.iv_scan);
        et_maintain_desc = (EditText) findViewById(R.id.et_maintain_desc);
        ivmaintain1 = (ImageView) findViewById(R.id.iv_maintain1);
        ivdelete1 = (ImageView) findViewById(R.id.iv_delete1);
        ivmaintain2 = (ImageView) findViewById(R.id.iv_maintain2);
        ivdelete2 = (ImageView) findViewById(R.id.iv_delete2);
        ivmaintain3 = (ImageView) findViewById(R.id.iv_maintain3);
        ivdelete3 = (ImageView) findViewById(R.id.iv_delete3);
        ivmaintain4 = (ImageView) findViewById(R.id.iv_maintain4);
        ivdelete4 = (ImageView) findViewById(R.id.iv_delete4);
        bt_next = (Button) findViewById(R.id.bt_next);

        //获取传来的订单数据
        Intent intent = getIntent();
        //订单类型
        order_type = intent.getStringExtra("type");
        // The order id must also parse as an integer, because the submit inserts
        // Integer.parseInt(id) as a bare JSON number.
        id = intent.getStringExtra("id");

        //图片处理
        cropOptions = new CropOptions.Builder().setAspectX(0).setAspectY(0).setWithOwnCrop(false).create();
        // The name comes from the current time in milliseconds, so each activity instance gets one
        // cache file, and imageUri pointing at it is reused by every pick and capture.
        file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        imageUri = Uri.fromFile(file);

        // The three extras are joined with two spaces, for example office "A", brand "B" and style
        // "C" give "A  B  C".
        tv_order_name.setText(intent.getStringExtra("office") + "  " + intent.getStringExtra("brand") + "  " + intent.getStringExtra("style"));
        tv_order_number.setText(intent.getStringExtra("order_no"));
        tv_add_time.setText(intent.getStringExtra("add_time"));
        tv_updated_time.setText(intent.getStringExtra("update_time"));
        tv_testing_money.setText(intent.getStringExtra("charge"));
        charge = intent.getStringExtra("charge");
        // Read once here; only the type 2 branch of inListener uses it.
        increment_fees = intent.getStringExtra("increment_fees");

        // Runs last because it reads order_type and increment_fees and needs every view looked up
        // above.
        inListener();
    }

    /** Shows a typed fee with two decimals; a text that is no number keeps the old amount. */
    private void setFee(TextView fee, String input) {
        // Double.parseDouble accepts forms such as "12.5" or "1e2" (100.0) before formatting; text
        // like "abc" throws NumberFormatException, which is caught so the dialog callback never
        // fails.
        try {
            fee.setText(Con.doubleToString(Double.parseDouble(input)));
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
        }
    }

    //控件事件
    private void inListener() {
        // Only the branch for the current type runs; a type outside 1, 2, 4 and 6 leaves the
        // status text as the layout has it and adds no row handlers.
        switch (Integer.parseInt(order_type)) {
            case 1:
                tv_order_status.setText("待维修");
                // Only for type 1 does the fitting row open an input dialog; for other types that
                // row has no click handler and its amount is not editable here.
                ll_fitting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommomInputDialog dialog = new CommomInputDialog(ProduceOrderActivity.this, new CommomInputDialog.OnEditInputFinishedListener() {
                            @Override
                            public void editInputFinished(String input) {
                                // The dialog input is shown with two decimals, so "50" becomes
                                // "50.00". This text is later sent as supplies_expenses.
                                setFee(tv_fitting_money, input);
                            }
                        });
                        // Each tap builds a new dialog with a fresh EditText, so no text from an
                        // earlier dialog is carried over.
                        EditText et = new EditText(ProduceOrderActivity.this);
                        dialog.setView(et);
                        dialog.show();
                    }
                });
                break;
            case 2:
                tv_order_status.setText("待安装");
                // A preset fee of exactly "0" leaves the fitting amount as the layout shows it;
                // any other value is shown verbatim, not passed through setFee.
                if (!increment_fees.equals("0")) {
                    tv_fitting_money.setText(increment_fees);
                }

                //增项部分修改
                tv_testing.setText("安装费：");
                tv_testing_remark.setText("安装费用(不可更改)");
                tv_fitting.setText("增值费：");
                tv_fitting_remark.setText("增值费用(用于安装需求,不可更改)");
                tv_service.setText("附加费：");
                tv_service_remark.setText("附加费用(可添加,收取20%平台费用)");
                break;
            // Types 4 and 6 only set the status text; type 4 shows the same status as type 1 but
            // leaves the fitting row without a dialog.
            case 4:
                tv_order_status.setText("待维修");
                break;
            case 6:
                tv_order_status.setText("待抄表");
                break;
        }

        // All four slots share mylistener, which tells them apart by view id to decide which slot
        // an upload fills.
        ivmaintain1.setOnClickListener(mylistener);
        ivmaintain2.setOnClickListener(mylistener);
        ivmaintain3.setOnClickListener(mylistener);
        ivmaintain4.setOnClickListener(mylistener);

        //图片删除图标，后面的图片依次前移
        ivdelete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rooturl2.equals("")) {
                    Glide.with(ProduceOrderActivity.this).load(rooturl2).into(ivmaintain1);
                    rooturl1 = rooturl2;
                    if (!rooturl3.equals("")) {
                        Glide.with(ProduceOrderActivity.this).load(rooturl3).into(ivmaintain2);
                        rooturl2 = rooturl3;
                        if (!rooturl4.equals("")) {
                            Glide.with(ProduceOrderActivity.this).load(R.mipmap.edx_120).into(ivmaintain4);
                            Glide.with(ProduceOrderActivity.this).load(rooturl4).into(ivmaintain3);
                            ivdelete4.setVisibility(View.GONE);
                            rooturl3 = rooturl4;
                            rooturl4 = "";
                        } else {
                            ivmaintain4.setVisibility(View.GONE);
                            Glide.with(ProduceOrderActivity.this).load(R.mipmap.edx_120).into(ivmaintain3);
                            ivdelete3.setVisibility(View.GONE);
                            rooturl3 = "";
                        }
                    } else {
                        ivmaintain3.setVisibility(View.GONE);
                        Glide.with(ProduceOrderActivity.this).load(R.mipmap.edx_120).into(ivmaintain2);
                        ivdelete2.setVisibility(View.GONE);
                        rooturl2 = "";
                    }
                } else {
                    ivmaintain2.setVisibility(View.GONE);
                    Glide.with(ProduceOrderActivity.this).load(R.mipmap.edx_120).into(ivmaintain1);
                    ivdelete1.setVisibility(View.GONE);
                    rooturl1 = "";
                }
            }
        });

        //图片删除图标，后面的图片依次前移
        ivdelete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rooturl3.equals("")) {
                    Glide.with(ProduceOrderActivity.this).load(rooturl3).into(ivmaintain2);
                    rooturl2 = rooturl3;
                    if (!rooturl4.equals("")) {
                        Glide.with(ProduceOrderActivity.this).load(R.mipmap.edx_120).into(ivmaintain4);
                        Glide.with(ProduceOrderActivity.this).load(rooturl4).into(ivmaintain3);
                        ivdelete4.setVisibility(View.GONE);
                        rooturl3 = rooturl4;
                        rooturl4 = "";
                    } else {
                        ivmaintain4.setVisibility(View.GONE);
                        Glide.with(ProduceOrderActivity.this).load(R.mipmap.edx_120).into(ivmaintain3);
                        ivdelete3.setVisibility(View.GONE);
                        rooturl3 = "";
                    }
                } else {
                    ivmaintain3.setVisibility(View.GONE);
                    Glide.with(ProduceOrderActivity.this).load(R.mipmap.edx_120).into(ivmaintain2);
                    ivdelete2.setVisibility(View.GONE);
                    rooturl2 = "";
                }
            }
        });

        //图片删除图标，后面的图片依次前移
        ivdelete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rooturl4.equals("")) {
                    Glide.with(ProduceOrderActivity.this).load(R.mipmap.edx_120).into(ivmaintain4);
                    Glide.with(ProduceOrderActivity.this).load(rooturl4).into(ivmaintain3);
                    ivdelete4.setVisibility(View.GONE);
                    rooturl3 = rooturl4;
                    rooturl4 = "";
                } else {
                    ivmaintain4.setVisibility(View.GONE);
                    Glide.with(ProduceOrderActivity.this).load(R.mipmap.edx_120).into(ivmaintain3);
                    ivdelete3.setVisibility(View.GONE);
                    rooturl3 = "";
                }
            }
        });

        // Slot 4 has nothing after it, so it only returns to the placeholder and stays visible for
        // a new upload.
        ivdelete4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(ProduceOrderActivity.this).load(R.mipmap.edx_120).into(ivmaintain4);
                ivdelete4.setVisibility(View.GONE);
                rooturl4 = "";
            }
        });

        //扫机身码
        iv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner is started only once the camera permission is held; otherwise the
                // result of the request is handled in onRequestPermissionsResult under
                // REQ_CODE_PERMISSION.
                if (ContextCompat.checkSelfPermission(ProduceOrderActivity.this, android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ProduceOrderActivity.this, new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
                } else {
                    startCaptureActivityForResult();
                }
            }
        });

        //附加费
        ll_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommomInputDialog dialog = new CommomInputDialog(ProduceOrderActivity.this, new CommomInputDialog.OnEditInputFinishedListener() {
                    @Override
                    public void editInputFinished(String input) {
                        // The same two decimals apply here. This text is sent as repair_fees.
                        setFee(tv_service_money, input);
                    }
                });
                EditText et = new EditText(ProduceOrderActivity.this);
                dialog.setView(et);
                dialog.show();
            }
        });

        //下一步
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting needs the device code, photos in slots 1 and 2, and the result text;
                // slots 3 and 4 are optional and go out as empty strings.
                if (!et_code.getText().toString().equals("") && !rooturl1.equals("") && !rooturl2.equals("") && !et_maintain_desc.getText().toString().equals("")) {
                    /**
                     * 订单完成请求
                     */
                    loading = new Loading_view(ProduceOrderActivity.this, R.style.CustomDialog);
                    loading.show();
                    // The loading dialog closes on a fixed 500 ms timer and does not wait for the
                    // response.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                        }
                    }, 500);

                    // Con is built with the controller and action names, and both the URL and the
                    // sign for this call come from that instance.
                    Con con = new Con("Order", "order_affirm");
                    String url = con.ConstantsUrl();
                    Log.e("url", url);
                    String sign = con.ConstantsSign();
                    // id is written as a bare number, e_code and result are escaped by
                    // JSONObject.quote, and the URLs and fee texts go between quotes as they are;
                    // with two photos result_pic reads "u1,u2,,".
                    String json = "{\"id\":" + Integer.parseInt(id) + ",\"e_code\":" + JSONObject.quote(et_code.getText().toString()) + ",\"result\":" + JSONObject.quote(et_maintain_desc.getText().toString()) + ",\"result_pic\":\"" + rooturl1 + "," + rooturl2 + "," + rooturl3 + "," + rooturl4 + "\",\"supplies_expenses\":\"" + tv_fitting_money.getText().toString() + "\",\"repair_fees\":\"" + tv_service_money.getText().toString() + "\",\"sign\":\"" + sign + "\"}";
                    Log.e("json", json);
                    // setBeatName is called with this request's JSON before getBaseName is read,
                    // and that value is sent as the single form field "params".
                    Con.setBeatName(json);
                    Log.e("base64", Con.getBaseName());
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("params", Con.getBaseName());
                    // The response is parsed into CommonBean, which ResolveData casts back from
                    // BaseVO.
                    GsonRequest gr = new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO response) {
                            super.onResponse(response);
                            ResolveData(response);
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            super.onErrorResponse(volleyError);
                        }
                    });
                    MyVolley.addRequest(gr);
                } else if (et_code.getText().toString().equals("")) {
                    Toast.makeText(ProduceOrderActivity.this, "机身码不能为空，请输入", Toast.LENGTH_SHORT).show();
                } else if (rooturl2.equals("")) {
                    Toast.makeText(ProduceOrderActivity.this, "请至少上传两张完成图片", Toast.LENGTH_SHORT).show();
                } else if (et_maintain_desc.getText().toString().equals("")) {
                    Toast.makeText(ProduceOrderActivity.this, "请输入检测和处理结果", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The server message is always toasted; only code 1 closes the screen through onBackPressed,
     * and any other code leaves the form as it is for another try.
     */
    private void ResolveData(BaseVO response) {
        CommonBean cb = (CommonBean) response;
        String msg = cb.getMsg();
        Log.e("sucess", cb.toString());
        Log.e("success", "msg========>" + msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if (cb.getCode() == 1) {
            onBackPressed();
        }
    }

    /**
     * Each tap inflates a new popup with album, camera and cancel choices, then records which slot
     * was tapped in the boolean flags.
     */
    public View.OnClickListener mylistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View view = getLayoutInflater().inflate(R.layout.login_popupwindow_register, null);
            final PopupWindow windows = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            windows.setAnimationStyle(R.style.mypopwindow_anim_down);
            windows.setFocusable(true);
            windows.setOutsideTouchable(true);//加上后可以是popupwindow之外的地方失去焦点
            windows.update();
            // The popup is anchored through the slot 1 view at the bottom centre, whichever slot
            // was tapped.
            windows.showAtLocation((View) findViewById(R.id.iv_maintain1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The window is dimmed to 0.6 alpha while the popup is open, and the dismiss listener
            // below restores it to 1 however the popup closes.
            final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.alpha = 0.6f;
            getWindow().setAttributes(layoutParams);
            windows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                    layoutParams.alpha = 1f;
                    getWindow().setAttributes(layoutParams);
                }
            });
            // showAtLocation was just called, so this is true and the choice handlers are bound on
            // this same tap.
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
                        // Both choices write into the shared imageUri with cropOptions, and the
                        // picked image comes back through takeSuccess or takeFail.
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
            // The flags are set after the popup is shown but long before any picked image returns,
            // so the upload sees the slot tapped most recently.
            switch (v.getId()) {
                case R.id.iv_maintain1:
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
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto stores its own pending state before the activity state is saved.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void takeSuccess(final TResult result) {
        //图片提交至服务器
        iconPath = result.getImage().getOriginalPath();//可以得到原始图格式化路径
        Con con = new Con("Index", "upload_file");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        List<FormImage> formImageList = new ArrayList<>();

        // This local file shadows the field of the same name; only the picked image is uploaded.
        File file = new File(iconPath);
        FormImage formImage = new FormImage();
        formImage.setFile(file);
        formImage.setFileName("headpic.jpg");
        formImage.setName("file");
        formImage.setMime("image/jpg");
        formImageList.add(formImage);

        // The upload parameters name a fixed path and type, go through Con the same way as the
        // order request, and the image is sent as multipart part "file".
        String json = "{\"path\":\"head\",\"type\":\"pic\",\"sign\":\"" + sign + "\"}";
        Log.e("json", json);
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> map = new HashMap<String, String>();
        map.put("params", Con.getBaseName());
        final PostUploadRequest pur = new PostUploadRequest(url, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("success", response);
                JSONObject jsonobj;
                try {
                    jsonobj = new JSONObject(response);
                    // optString returns a member's text whether it is a nested object or a string,
                    // so both shapes of "data" parse here; a missing member gives "" and the next
                    // parse throws JSONException.
                    data = jsonobj.optString("data");
                    jsonobj = new JSONObject(data);
                    rooturl = jsonobj.optString("root_url");
                    Log.e("rooturl", rooturl);
                    // The flags are read when the response arrives; if no slot was tapped, all are
                    // false and the URL is kept only in rooturl.
                    if (boolean1) {
                        // The returned URL replaces the slot string. The next slot and this
                        // slot's delete icon are then shown, so slots keep filling in order.
                        rooturl1 = rooturl;
                        // The returned URL replaces the slot text, and the next slot and this
                        // slot's delete icon are shown, so slots keep filling in order.
                        ivmaintain1.setScaleType(ImageView.ScaleType.FIT_XY);//铺满全部
                        Glide.with(ProduceOrderActivity.this).load(rooturl1).into(ivmaintain1);

                        ivmaintain2.setVisibility(View.VISIBLE);
                        ivdelete1.setVisibility(View.VISIBLE);

                    } else if (boolean2) {
                        rooturl2 = rooturl;
                        ivmaintain2.setScaleType(ImageView.ScaleType.FIT_XY);//铺满全部
                        Glide.with(ProduceOrderActivity.this).load(rooturl2).into(ivmaintain2);
                        ivmaintain3.setVisibility(View.VISIBLE);
                        ivdelete2.setVisibility(View.VISIBLE);
                    } else if (boolean3) {
                        rooturl3 = rooturl;
                        ivmaintain3.setScaleType(ImageView.ScaleType.FIT_XY);//铺满全部
                        Glide.with(ProduceOrderActivity.this).load(rooturl3).into(ivmaintain3);

                        ivmaintain4.setVisibility(View.VISIBLE);
                        ivdelete3.setVisibility(View.VISIBLE);
                    } else if (boolean4) {
                        rooturl4 = rooturl;
                        ivmaintain4.setScaleType(ImageView.ScaleType.FIT_XY);//铺满全部
                        Glide.with(ProduceOrderActivity.this).load(rooturl4).into(ivmaintain4);
                        ivdelete4.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // On a malformed response the slot URLs and views stay as they were.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed upload is only logged; the slot keeps its previous URL or placeholder.
                Log.e("Error", error.toString());
            }
        }, formImageList);
        MyVolley.addRequest(pur);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // The library's message is shown after an "Error:" prefix; no slot or flag is changed.
        Toast.makeText(this, "Error:" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancelling changes nothing, so the flags keep naming the last tapped slot.
     */
    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // TakePhoto calls this before an action that needs permissions; WAIT means a request is
        // pending, so the call is kept for handlePermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both the library's requests and the scan icon's camera request arrive here, so the
        // library result is handled first, then the camera request code is checked.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);

        if (requestCode == REQ_CODE_PERMISSION) {
            // grantResults can be empty when the request is interrupted, which is treated as a
            // refusal.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //已获取到摄像头权限，开始扫码
                startCaptureActivityForResult();
            } else {
                //摄像头权限被拒绝，给出提示
                Toast.makeText(this, "您没有打开摄像权限", Toast.LENGTH_LONG).show();

            }
        }
    }

    public TakePhoto getTakePhoto() {
        // Created once and bound through TakePhotoInvocationHandler with this activity, so the
        // library's calls pass through invoke for permission checks.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        // Compression is set again on every call with a maximum size of 25 * 10000 = 250000 and
        // the second argument true.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(25 * 10000).create();
        takePhoto.onEnableCompress(config, true);
        return takePhoto;
    }

    /**
     * 开始扫码
     */
    private void startCaptureActivityForResult() {
        // The bundle holds the scanner settings under the keys the scan activity reads from
        // SETTING_BUNDLE.
        Intent intent = new Intent(ProduceOrderActivity.this, CaptureActivity.class);
        Bundle bundle = new Bundle();
        // 是否播放扫描声音
        bundle.putBoolean("NEED_BEEP", true);
        // 是否震动
        bundle.putBoolean("NEED_VIBRATION", true);
        // 是否曝光
        bundle.putBoolean("NEED_EXPOSURE", false);
        // 闪光模式
        bundle.putByte("FLASHLIGHT_MODE", (byte) 0);
        // 扫描框方向
        bundle.putByte("ORIENTATION_MODE", (byte) 2);

        // 是否全屏扫描
        bundle.putBoolean("SCAN_AREA_FULL_SCREEN", true);
        // 是否需要扫码时的提示文字
        bundle.putBoolean("KEY_NEED_SCAN_HINT_TEXT", true);
        intent.putExtra("SETTING_BUNDLE", bundle);
        // This request code must match the case in onActivityResult, where the scanned text is
        // read.
        startActivityForResult(intent, 61680);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo library sees every result first so it can finish its own pick or capture
        // requests.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 61680:
                switch (resultCode) {
                    case RESULT_OK:
                        // The scanned text overwrites whatever was typed into the device code
                        // field.
                        et_code.setText(data.getStringExtra("SCAN_RESULT"));
                        break;
                    case RESULT_CANCELED:
                        // A cancelled scan may still carry a result; without data the field is
                        // left unchanged.
                        if (data != null) {
                            et_code.setText(data.getStringExtra("SCAN_RESULT"));
                        }
                        break;
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Returns the layout whose views onCreate looks up by id, so every id used there must
        // exist in it.
        return R.layout.activity_produce_order_maintain;
    }
}
