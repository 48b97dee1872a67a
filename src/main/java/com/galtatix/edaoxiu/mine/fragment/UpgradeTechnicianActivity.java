/*
 * Collects a repair technician's real name, ID card number, province/city/district and photos of
 * both sides of the ID card, then submits them to the User/upgradeTechnician endpoint. Region
 * names and ids arrive on the RxBus from SelectProvinceActivity through three tagged subscribers,
 * and onResume turns them into the region label. Each ID card photo goes through TakePhoto
 * (gallery or camera, with crop) and is uploaded at once to Index/upload_file. The returned
 * root_url is kept in rooturl1 or rooturl2, depending on which image view opened the picker. The
 * next button checks the fields in a fixed order and posts the request only when every check
 * passes.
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
import com.galtatix.edaoxiu.login.RegisterSuccessActivity;
import com.galtatix.edaoxiu.utils.Con;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TakeResultListener so picked photos come back through takeSuccess, takeFail and
 * takeCancel, and InvokeListener so TakePhoto can route its permission checks through invoke.
 */
public class UpgradeTechnicianActivity extends BaseAppCompatActivity implements TakePhoto.TakeResultListener, InvokeListener{

    private EditText et_truename,et_idcard;
    private ImageView iv_fork4,iv_fork5;
    private LinearLayout ll_maintain1;
    /**
     * The four tv_pop_no views belong to the chooser popup and are looked up again each time the
     * popup is inflated.
     */
    private TextView tv_maintain1,tv_pop_no1,tv_pop_no2,tv_pop_no3,tv_pop_no4;
    private ImageView iv_upload_pic1,iv_upload_pic2;
    private Button bt_next;


    /**
     * Record which upload slot opened the chooser. mylistener sets exactly one of them to true,
     * and the upload response in takeSuccess reads them to decide where the returned URL goes.
     */
    private boolean boolean1=false;
    private boolean boolean2=false;
    private Bus mBus;
    /**
     * Filled only by the RX_PROVINCE, RX_CITY and RX_AREA subscribers. The ids stay 0 until their
     * event arrives.
     */
    private String provincename,cityname,areaname;
    private int provinceid,cityid,areaid;

    /**
     * data and rooturl hold the last upload response. mobile is read from the user_info
     * preferences in onCreate.
     */
    private String data,rooturl,mobile;
    /**
     * An empty string means that side of the ID card has not been uploaded yet, and the next
     * button blocks submission while either one is empty.
     */
    private String rooturl1="";
    private String rooturl2="";

    /**
     * getTakePhoto runs before super.onCreate, so the TakePhoto instance exists and has received
     * the saved state before the layout and listeners are set up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        // Registering makes the three @Subscribe methods receive region choices. onDestroy
        // unregisters the same instance.
        mBus = RxBus.get();
        mBus.register(this);

        getToolbarTitle().setText("注册维修工程师");
        getSubTitle().setText(null);

        et_truename=(EditText)findViewById(R.id.et_truename);
        iv_fork4=(ImageView)findViewById(R.id.iv_fork4);
        et_idcard=(EditText)findViewById(R.id.et_idcard);
        iv_fork5=(ImageView)findViewById(R.id.iv_fork5);
        ll_maintain1=(LinearLayout)findViewById(R.id.ll_maintain1);
        tv_maintain1=(TextView)findViewById(R.id.tv_maintain1);
        iv_upload_pic1=(ImageView)findViewById(R.id.iv_upload_pic1);
        iv_upload_pic2=(ImageView)findViewById(R.id.iv_upload_pic2);
        bt_next=(Button)findViewById(R.id.bt_next);

        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();//裁切的比例参数，根据需要使用（X和Y相同的情况下，裁切正方形）
        // One target file, named from the current time in milliseconds, is created per activity
        // instance, and both upload slots pass this same imageUri to the picker.
        file = new File(getExternalCacheDir(),System.currentTimeMillis() + ".jpg");//获取路径
        imageUri = Uri.fromFile(file);//转换为uri格式

        mobile = SharedPreferencesUtils.getString("user_info","mobile","");
        inListener();
    }
    private void inListener() {
        // Focus shows the clear icon for the field and turns the next button blue. Losing focus
        // hides only the icon, so the button keeps the blue background.
        et_truename.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    iv_fork4.setVisibility(View.VISIBLE);
                }else{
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
                }else{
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
        // The chosen region does not come back as an activity result. It arrives on the bus, and
        // the label is refreshed in onResume after this screen becomes visible again.
        ll_maintain1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UpgradeTechnicianActivity.this,SelectProvinceActivity.class);
                startActivity(intent);
            }
        });
        iv_upload_pic1.setOnClickListener(mylistener);
        iv_upload_pic2.setOnClickListener(mylistener);

        // Checks run in order: name, ID number, region label, front photo, back photo. The first
        // empty one shows a dialog and nothing is sent. For example, with a name filled in but no
        // ID number, only the ID number prompt appears.
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_truename.getText().toString().equals("")){
                    new CommomDialog(UpgradeTechnicianActivity.this, R.style.dialog, "请输入姓名", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Confirming puts focus back on the empty field and asks for the soft
                            // keyboard, so the user can type straight away.
                            if (confirm){
                                et_truename.setFocusable(true);
                                et_truename.setFocusableInTouchMode(true);
                                et_truename.requestFocus();
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                }else if (et_idcard.getText().toString().equals("")){
                    new CommomDialog(UpgradeTechnicianActivity.this, R.style.dialog, "请输入身份证", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm){
                                et_idcard.setFocusable(true);
                                et_idcard.setFocusableInTouchMode(true);
                                et_idcard.requestFocus();
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                }else if (tv_maintain1.getText().toString().equals("")){
                    new CommomDialog(UpgradeTechnicianActivity.this, R.style.dialog, "请选择所在省市区", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm){
                                Intent intent=new Intent(UpgradeTechnicianActivity.this,SelectProvinceActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                }else if (rooturl1.equals("")){
                    new CommomDialog(UpgradeTechnicianActivity.this, R.style.dialog, "请上传身份证正面", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm){
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                }else if (rooturl2.equals("")){
                    new CommomDialog(UpgradeTechnicianActivity.this, R.style.dialog, "请上传身份证反面", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm){
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                }else {
                    // Con builds the endpoint URL and the sign value for the
                    // User/upgradeTechnician call.
                    Con con = new Con("User","upgradeTechnician");
                    String Fixed_URL = con.ConstantsUrl();
                    Log.e("url",Fixed_URL);
                    String sign = con.ConstantsSign();
                    // The body is built by hand. The typed fields go through JSONObject.quote,
                    // which adds quotes and escapes, so a name like a"b becomes "a\"b". The region
                    // ids are written as bare numbers, and the two photo URLs are inserted between
                    // plain quotes.
                    String json = "{" +
                            "\"true_name\":"+JSONObject.quote(et_truename.getText().toString())+"," +
                            "\"id_card_no\":"+JSONObject.quote(et_idcard.getText().toString())+"," +
                            "\"id_card_positive\":\""+rooturl1+"\"," +
                            "\"id_card_negative\":\""+rooturl2+"\"," +
                            "\"province\":"+provinceid+"," +
                            "\"city\":"+cityid+"," +
                            "\"district\":"+areaid+"," +
                            "\"sign\":\""+sign+"\"" +
                            "}";
                    Log.e("json","upgradeTechnician params built");
                    // The JSON text is handed to Con, and the value read back with getBaseName
                    // becomes the only form field, "params".
                    Con.setBeatName(json);
                    Log.e("base64","upgradeTechnician params encoded");
                    Map<String,String> params = new HashMap<>();
                    params.put("params", Con.getBaseName());
                    // The response is parsed as CommonBean and passed to ResolveData. Errors are
                    // only handed to the base error listener.
                    MyVolley.addRequest(new GsonRequest(Fixed_URL, params, CommonBean.class, new MyReponseListener(){
                        @Override
                        public void onResponse(BaseVO response) {
                            super.onResponse(response);
                            ResolveData(response);
                        }
                    }, new MyErrorListener(){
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
     * 注册技师返回的数据
     */
    private void ResolveData(BaseVO response) {
        // The cast holds because the request in bt_next's handler was built with CommonBean.class.
        CommonBean commonBean = (CommonBean) response;
        String msg = commonBean.getMsg();
        Log.e("注册技师","=============>"+ msg);
        // Code 0 shows the server message and stays on the screen so the entries can be
        // corrected. Code 1 opens RegisterSuccessActivity and then leaves. Any other code does nothing, so the user stays
        // on the form.
        switch (commonBean.getCode()){
            case 0:
                Toast.makeText(UpgradeTechnicianActivity.this,msg,Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Intent intent = new Intent(this,RegisterSuccessActivity.class);
                startActivity(intent);
                onBackPressed();
                break;
        }
    }

    /**
     * Created lazily in getTakePhoto. mylistener uses the field directly and relies on onCreate
     * having created it.
     */
    private TakePhoto takePhoto;
    private CropOptions cropOptions;
    private File file;
    private Uri imageUri;
    /**
     * Local path of the most recently picked image, which takeSuccess uploads.
     */
    private String iconPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upgrade_technician;
    }
    /**
     * Shared by both upload image views. It shows the chooser popup and marks which slot is being
     * filled.
     */
    public View.OnClickListener mylistener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            View view1 = getLayoutInflater().inflate(R.layout.login_popupwindow_register,null);// 得到加载view
                final PopupWindow windows = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 设置加载的界面的宽和高
                windows.setAnimationStyle(R.style.mypopwindow_anim_down);//设置加载界面的动画
                windows.setFocusable(true);// 设置此参数获得焦点，否则无法点击
                windows.setOutsideTouchable(true);// 点击窗口外部时关闭
                windows.update();
                // The popup is anchored via iv_upload_pic1 even when the second image was tapped.
                // showAtLocation only needs a view from this window, and the gravity places the
                // popup at the bottom centre.
                windows.showAtLocation((View) findViewById(R.id.iv_upload_pic1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    //设置整个窗口的透明度
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha=0.6f;
                getWindow().setAttributes(params);
    //关闭时恢复透明度
                windows.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha=1f;
                    getWindow().setAttributes(params);
        }
        });

        // This is true right after showAtLocation, so the text views are wired on every tap.
        if (windows.isShowing()){
            tv_pop_no1 = (TextView) view1.findViewById(R.id.tv_pop_no1);
            tv_pop_no2 = (TextView) view1.findViewById(R.id.tv_pop_no2);
            tv_pop_no3 = (TextView) view1.findViewById(R.id.tv_pop_no3);
            tv_pop_no4 = (TextView) view1.findViewById(R.id.tv_pop_no4);

            tv_pop_no1.setText("提示：请选择下方两种方式的一种");
            tv_pop_no2.setText("从相册选择");
            // tv_pop_no4 keeps whatever text the layout gives it and only dismisses the popup.
            tv_pop_no3.setText("重新拍摄");

            tv_pop_no2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Gallery and camera both write to the shared imageUri with the square crop
                    // options, and the result comes back later through takeSuccess, takeFail or
                    // takeCancel.
                    takePhoto.onPickFromDocumentsWithCrop(imageUri, cropOptions);
                    windows.dismiss();
                }
            });
            tv_pop_no3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                    windows.dismiss();
                }
            });
            tv_pop_no4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    windows.dismiss();
                }
            });
        }
                // The flags are set after the popup opens but before any pick can finish, so they
                // are ready when takeSuccess's upload response arrives. Any other view id leaves
                // them unchanged.
                switch (view.getId()){
                    case R.id.iv_upload_pic1:
                        boolean1 = true;
                        boolean2 = false;
                        break;
                    case R.id.iv_upload_pic2:
                        boolean1 = false;
                        boolean2 = true;
                        break;
                    default:
                        break;
                }
        }
    };

    @Override
    public void takeSuccess(TResult result) {
        // Uploads the image from getOriginalPath. The compression settings made in getTakePhoto
        // are not read here.
        iconPath = result.getImage().getOriginalPath();
        // Con supplies the URL and sign for the Index/upload_file call.
        Con con = new Con("Index","upload_file");
        String Fixed_URL = con.ConstantsUrl();
        Log.e("url",Fixed_URL);
        String sign = con.ConstantsSign();
        List<FormImage> formImages = new ArrayList<>();
        // Both ID card sides go up as multipart field "file", named headpic.jpg with MIME type
        // image/jpg.
        FormImage formImage = new FormImage();
        File file = new File(iconPath);
        formImage.setFile(file);
        formImage.setFileName("headpic.jpg");
        formImage.setName("file");
        formImage.setMime("image/jpg");
        formImages.add(formImage);
        // Fixed upload metadata: path "head" and type "pic", plus the sign. It is passed through
        // Con in the same way as the registration request.
        String json = "{" +
                "\"path\":\"head\"," +
                "\"type\":\""+"pic"+"\"," +
                "\"sign\":\""+sign+"\"" +"}";
        Log.e("json",json);
        Con.setBeatName(json);
        Log.e("base64",Con.getBaseName());
        Map<String,String> params = new HashMap<>();
        params.put("params", Con.getBaseName());
        MyVolley.addRequest(new PostUploadRequest(Fixed_URL, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("success",s);
                try {
                    // The "data" field is read as a string and parsed again. If it is missing,
                    // optString returns "", the second JSONObject constructor throws, and the
                    // catch leaves both slot URLs unchanged.
                    JSONObject jsonObject = new JSONObject(s);
                    data= jsonObject.optString("data");

                    JSONObject jsonObject1 = new JSONObject(data);
                    rooturl = jsonObject1.optString("root_url");
                    Log.e("rooturl",rooturl);
                    // The two flags are checked independently, and mylistener never sets both, so
                    // one upload fills at most one slot.
                    if (boolean1) {
                        rooturl1 = rooturl;
                        // Loads the image shown in the slot from the server URL, not the local
                        // file, and stretches it to fill the view.
                        iv_upload_pic1.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(UpgradeTechnicianActivity.this).load(rooturl1).into(iv_upload_pic1);
                    }
                    if (boolean2) {
                        rooturl2 = rooturl;
                        iv_upload_pic2.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(UpgradeTechnicianActivity.this).load(rooturl2).into(iv_upload_pic2);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Upload failures are only logged. The slot keeps its previous URL, or stays empty
                // and blocks the next button.
                Log.e("Error",volleyError.toString());
            }
        },formImages));
    }
    @Override
    public void takeFail(TResult result, String msg) {
        // Shows TakePhoto's failure message. The slot flags stay as they were, so a retry fills
        // the same slot.
        Toast.makeText(this, "Error:" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeCancel() {

    }

    /**
     * Saved only when a permission check has to wait for the user, so onRequestPermissionsResult
     * can resume the same TakePhoto call.
     */
    private InvokeParam invokeParam;

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Asks PermissionManager whether the TakePhoto method about to run has its permissions.
        // Only the WAIT result keeps invokeParam, and the type is returned to the caller either
        // way.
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
        // Passes the saved invokeParam back, so the waiting pick either proceeds or is reported as
        // denied through this activity's listeners.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto(){
        // Wraps TakePhotoImpl in TakePhotoInvocationHandler, which calls invoke on this activity
        // for permission checks. Later calls reuse the same proxy.
        if (takePhoto==null){
            takePhoto= (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        //图片压缩选项，最大值
        CompressConfig config = new CompressConfig.Builder().setMaxSize(250000).create();
        takePhoto.onEnableCompress(config, true);
        return takePhoto;
    }

    /**
     * Set in onPause so that onResume refreshes the region label only when returning from another
     * screen, not on the first resume after onCreate.
     */
    private boolean isPause;
    @Override
    public void onPause() {
        super.onPause();
        isPause=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isPause){
            isPause=false;
            // Any missing part clears the label, which makes the next button ask for the region
            // again. For example, a province and city without an area leave the label empty.
            if (provincename==null||cityname==null||areaname==null){
                tv_maintain1.setText(null);
            }else {
                // With all three present the label reads province/city/area, separated by slashes.
                tv_maintain1.setText(provincename + "/" + cityname + "/" + areaname);
            }

        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own state into the same bundle before the framework saves the
        // activity's state.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first, so TakePhoto can finish a gallery or camera pick and call takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        // onCreate registers right after getting the bus (RxBus 2.0.1's Bus has no hasRegistered).
        if (mBus != null) {
            mBus.unregister(this);
        }
        super.onDestroy();
    }

    // @Tag 注解的值 要与post的内容一致。
    @Subscribe(tags = { @Tag("RX_PROVINCE") })
    public void onOfficeSelected(Object object) {
        // The posted object must be a SelectProvinceBean, or the cast throws.
        SelectProvinceBean data = (SelectProvinceBean) object;
        provincename=data.getName();
        // The id arrives as a string. For example, "12" becomes 12, while a non-numeric id throws
        // NumberFormatException before the toast is shown.
        provinceid=Integer.parseInt(data.getId());
        Toast.makeText(this, data.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", data.getName());
    }

    // @Tag 注解的值 要与post的内容一致。
    @Subscribe(tags = { @Tag("RX_CITY") })
    public void onBrandSelected(Object object) {
        SelectProvinceBean data = (SelectProvinceBean) object;
        cityname=data.getName();
        // City name and id are stored the same way as the province. The label is only rebuilt in
        // onResume.
        cityid =Integer.parseInt(data.getId());
        Toast.makeText(this, data.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", data.getName());
    }

    // @Tag 注解的值 要与post的内容一致。
    @Subscribe(tags = { @Tag("RX_AREA") })
    public void onStyleSelected(Object object) {
        SelectProvinceBean data = (SelectProvinceBean) object;
        areaname=data.getName();
        // Completes the three parts that onResume needs to show the region label and that the
        // registration JSON sends as district.
        areaid =Integer.parseInt(data.getId());
        Toast.makeText(this, data.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", data.getName());
    }
}
