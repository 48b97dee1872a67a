/*
 * Lets the user pick or photograph a new enterprise background picture, upload it, and then
 * confirm it as the company background. The current background URL arrives as the "en_bg" extra
 * and is shown if it is non-empty. Tapping the picture opens a popup offering the album or the
 * camera. Both go through the TakePhoto helper with crop and compression, which reports back
 * through takeSuccess or takeFail. takeSuccess uploads the file and keeps the returned root_url.
 * The toolbar's confirm subtitle then posts that URL to User/company_bg and leaves the screen when
 * the server answers code 1.
 */
package com.galtatix.edaoxiu.enterprise;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
 * 企业背景界面
 */

public class EnterpriseBackgroundActivity extends BaseAppCompatActivity implements TakePhoto.TakeResultListener,
        InvokeListener {
    private ImageView iv_upload_pic;
    /**
     * Created lazily by getTakePhoto. The popup handlers use this field directly, so they rely on
     * onCreate having already called getTakePhoto.
     */
    private TakePhoto takePhoto;
    /**
     * One set of crop options serves both the album path and the camera path.
     */
    private CropOptions cropOptions;
    private File file;
    /**
     * Output target handed to TakePhoto for both the picked and the captured image. It points at
     * file in the external cache directory.
     */
    private Uri imageUri;
    private TextView tv_pop_no1,tv_pop_no2,tv_pop_no3,tv_pop_no4;
    /**
     * Held only while a permission check is waiting. onRequestPermissionsResult later uses it to
     * resume the paused TakePhoto call.
     */
    private InvokeParam invokeParam;
    private String iconPath;
    /**
     * Raw "data" field of the last upload reply, which is itself JSON text.
     */
    private String data;
    /**
     * URL of the uploaded picture, sent as "bg" on confirm. It is null until an upload reply has
     * parsed.
     */
    private String rooturl;
    /**
     * Background URL passed in by the caller. An empty string means there is no current picture to
     * show.
     */
    private String en_bg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_background;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call creates the instance held in takePhoto and hands it the saved state, before
        // any other setup runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("企业背景墙");
        getSubTitle().setText("确定");
        en_bg = getIntent().getStringExtra("en_bg");
        iv_upload_pic= (ImageView) findViewById(R.id.iv_upload_pic);

        cropOptions = new CropOptions.Builder().setAspectX(0).setAspectY(0).setWithOwnCrop(false).create();
        // One target file per activity instance, named from the current time in milliseconds.
        // Every pick or capture on this screen writes through this same URI.
        file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        imageUri = Uri.fromFile(file);


        // Only a non-empty URL is loaded. FIT_XY stretches the picture to fill the view whatever
        // its aspect ratio.
        if (!en_bg.equals("")) {
            iv_upload_pic.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load(en_bg).into(iv_upload_pic);
        }
        inListener();
    }

    private void inListener() {
        iv_upload_pic.setOnClickListener(mylistener);
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The company_bg URL and sign are built anew on each confirm tap.
                Con con = new Con("User", "company_bg");
                String url = con.ConstantsUrl();
                Log.e("url", url);
                String sign = con.ConstantsSign();

                // rooturl is null until an upload has succeeded, so confirming before picking a
                // picture sends nothing.
                if (rooturl == null) {
                    Toast.makeText(EnterpriseBackgroundActivity.this, "请先上传背景图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The URL is inserted into the JSON as received. If the upload reply lacked
                // root_url, optString produced "", which passes the null guard above and is sent
                // as an empty bg.
                String json = "{\"bg\":\"" + rooturl +"\""+ ",\"sign\":\"" + sign  + "\"}";
                Log.e("json", json);
                // Con's static set-then-read pair, in the same order as the other requests.
                Con.setBeatName(json);
                Log.e("base64", Con.getBaseName());
                Map<String, String> mMap = new HashMap<>();
                mMap.put("params", Con.getBaseName());
                MyVolley.addRequest(new GsonRequest(url, mMap, CommonBean.class,
                        new MyReponseListener() {

                            @Override
                            public void onResponse(BaseVO mBaseVo) {
                                super.onResponse(mBaseVo);
                                ResolveData(mBaseVo);
                            }

                        }, new MyErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        Toast.makeText(EnterpriseBackgroundActivity.this, "\ud83d\ude02此应用没有网络权限\ud83d\ude02", Toast.LENGTH_LONG).show();
                    }
                }));
            }
        });
    }

    private void ResolveData(BaseVO mBaseVo) {
        CommonBean info = (CommonBean) mBaseVo;
        String msg = info.getMsg();
        Log.e("背景墙","=============>"+msg);
        // Code 1 closes the screen via onBackPressed. Any other code keeps the screen open and
        // shows the server's msg.
        if (info.getCode() == 1) {
            onBackPressed();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each tap inflates a fresh popup and looks up its four text views again. The tv_pop fields
     * therefore always point at the most recently shown popup.
     */
    public View.OnClickListener mylistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // 加载popupWindow
            View mView = getLayoutInflater().inflate(
                    R.layout.login_popupwindow_register, null);

            // 设定popupwindow依赖的view、以及宽高
            final PopupWindow mPopupWindows = new PopupWindow(mView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 动画
            mPopupWindows
                    .setAnimationStyle(R.style.mypopwindow_anim_down);
            mPopupWindows.setFocusable(true);// 获取焦点
            mPopupWindows.setOutsideTouchable(true);// 点击外部区域，pop消失
            mPopupWindows.update();
            mPopupWindows.showAtLocation((View) findViewById(R.id.iv_upload_pic),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置pop显示位置
            //弹窗背景阴影效果
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // An alpha of 0.6 dims the whole activity window while the popup is up. The dismiss
            // listener sets it back to 1, which also covers the dismissal by an outside tap.
            params.alpha = 0.6f;
            getWindow().setAttributes(params);
            mPopupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //弹窗背景阴影消失
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            });
            // The option views are wired only if showAtLocation actually displayed the popup.
            if (mPopupWindows.isShowing()) {
                tv_pop_no1 = (TextView) mView.findViewById(R.id.tv_pop_no1);
                tv_pop_no2 = (TextView) mView.findViewById(R.id.tv_pop_no2);
                tv_pop_no3 = (TextView) mView.findViewById(R.id.tv_pop_no3);
                tv_pop_no4 = (TextView) mView.findViewById(R.id.tv_pop_no4);
                // The first line is only a prompt and gets no click listener.
                tv_pop_no1.setText("提示：请选择下方两种方式的一种");
                tv_pop_no2.setText("从相册选择");
                tv_pop_no3.setText("重新拍摄");

                tv_pop_no2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed right after the pick starts. The result comes
                        // back through onActivityResult, which TakePhoto turns into takeSuccess or
                        // takeFail.
                        takePhoto.onPickFromDocumentsWithCrop(imageUri, cropOptions);
                        mPopupWindows.dismiss();
                    }
                });
                tv_pop_no3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                        mPopupWindows.dismiss();
                    }
                });

                tv_pop_no4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindows.dismiss();
                    }
                });
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The original path of the returned image is uploaded.
        iconPath = result.getImage().getOriginalPath();
        Con con = new Con("Index", "upload_file");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();

        // The upload sends one multipart part named "file" with the file name headpic.jpg and the
        // MIME type image/jpg, whatever picture was chosen. The accompanying params ask for path
        // "head" and type "pic".
        List<FormImage> mFormImage = new ArrayList<FormImage>();
        File file = new File(iconPath);
        FormImage mFormAppImage = new FormImage();
        mFormAppImage.setFile(file);
        mFormAppImage.setFileName("headpic.jpg");
        mFormAppImage.setName("file");
        mFormAppImage.setMime("image/jpg");
        mFormImage.add(mFormAppImage);
        String json = "{\"path\":\"head\",\"type\":\"pic\",\"sign\":\"" + sign + "\"}";
        Log.e("json", json);
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> mMap = new HashMap<>();
        mMap.put("params", Con.getBaseName());

        MyVolley.addRequest(new PostUploadRequest(url, mMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("success", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // "data" holds JSON text, so it is parsed a second time. If it is missing,
                    // optString gives "" and new JSONObject("") throws; the exception is caught
                    // below and rooturl keeps its earlier value.
                    data=jsonObject.optString("data");
                    JSONObject jsonObject1 = new JSONObject(data);
                    rooturl = jsonObject1.optString("root_url");
                    Log.e("rooturl", rooturl);

                    // The preview switches to the uploaded URL rather than the local file, so it
                    // shows what the server stored.
                    iv_upload_pic.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(EnterpriseBackgroundActivity.this).load(rooturl).into(iv_upload_pic);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Upload failures are only logged. The user sees no message, and rooturl stays
                // unchanged.
                Log.e("Error", error.toString());
            }
        }, mFormImage));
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
        // The check is made for the TakePhoto method that is about to run.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            // Only WAIT keeps the parameter, because the call is paused until the user answers the
            // permission dialog.
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The stored invokeParam lets TakePhoto continue or report the paused call once the user
        // has answered.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        // The compression limit is 250 * 1050 = 262500. The config is rebuilt and applied again on
        // every getTakePhoto call, not only when the instance is created.
        CompressConfig mCompressConfig = new CompressConfig.Builder().setMaxSize(250 * 1050).create();
        takePhoto.onEnableCompress(mCompressConfig, true);
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding the result is what lets TakePhoto finish the album, camera or crop flow.
        // Without it, takeSuccess and takeFail are never called.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
