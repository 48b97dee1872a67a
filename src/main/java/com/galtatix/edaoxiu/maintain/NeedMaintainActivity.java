/*
 * Collects a repair order and submits it. onCreate sets up TakePhoto, binds views and the crop
 * target file, then requests the saved addresses so the default one pre-fills the address section.
 * Each section row starts a picker screen with a request code, and onActivityResult copies the
 * returned ids and names into string fields that the submit handler turns into JSON. Photo slots
 * fill left to right: a tap records the slot, TakePhoto returns an image, takeSuccess uploads it
 * and stores the returned root_url for that slot, and showPhotos redraws all four.
 */
package com.galtatix.edaoxiu.maintain;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.galtatix.edaoxiu.address.SelectAddressActivity;
import com.galtatix.edaoxiu.address.bean.SelectAddressInfo;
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
import com.galtatix.edaoxiu.order.OrderCenterActivity;
import com.galtatix.edaoxiu.utils.Con;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for placing a repair order: pick a saved device, its fault questions and an address, add
 * up to four photos and a description, then submit through Order/maintain_order.
 */
public class NeedMaintainActivity extends BaseAppCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {
    private ImageView titleleft, titleright;
    private LinearLayout llmaintain1, llmaintain2, llmaintain3;
    private TextView tvmaintain1, tvmaintain2, tvaddname, tvaddmobile, tvaddaddress, tvmoney, tvselectaddress;
    private ImageView ivmaintain1, ivmaintain2, ivmaintain3, ivmaintain4;
    private ImageView ivdelete1, ivdelete2, ivdelete3, ivdelete4;
    private EditText etmaintaindesc;
    private Button btmaintainenter;
    private TextView tv_pop_no1, tv_pop_no2, tv_pop_no3, tv_pop_no4;
    /**
     * Selection state copied from picker results and from the default address; submit parses the
     * id fields with Integer.parseInt, so they are expected to hold decimal digits by then.
     */
    private String officeid, officename, brandid, brandname, styleid, stylename, remark, testingcosts, equipment_id,
            faultProname, faultProid, mobile, address, provinceid, cityid, areaid, address_id;
    private TakePhoto takePhoto;
    /**
     * Kept while a permission prompt is pending, so onRequestPermissionsResult can resume the
     * TakePhoto call that asked for it.
     */
    private InvokeParam invokeParam;
    /**
     * Output location for both gallery pick and capture; every crop of this screen instance writes
     * to the same file.
     */
    private Uri imageUri;
    private File file;
    private CropOptions cropOptions;
    /**
     * Which slot the next uploaded photo belongs to; mylistener sets exactly one of them true on
     * each tap, and takeSuccess writes into every slot whose flag is true.
     */
    private boolean boolean1 = false, boolean2 = false, boolean3 = false, boolean4 = false;
    /**
     * Uploaded root_url per slot, with "" meaning empty. Non-empty values stay packed at the
     * front: showPhotos exposes only the first empty slot for adding, and the delete handlers
     * shift later values forward.
     */
    private String rooturl1 = "", rooturl2 = "", rooturl3 = "", rooturl4 = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_need_maintain;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getTakePhoto builds the TakePhoto instance here and hands it the saved state, so
        // takePhoto is non-null before mylistener or onActivityResult can use it.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        titleleft = (ImageView) findViewById(R.id.title_left);
        titleright = (ImageView) findViewById(R.id.title_right);
        llmaintain1 = (LinearLayout) findViewById(R.id.ll_maintain1);
        tvmaintain1 = (TextView) findViewById(R.id.tv_maintain1);
        llmaintain2 = (LinearLayout) findViewById(R.id.ll_maintain2);
        tvmaintain2 = (TextView) findViewById(R.id.tv_maintain2);
        llmaintain3 = (LinearLayout) findViewById(R.id.ll_maintain3);
        tvaddname = (TextView) findViewById(R.id.tv_addname);
        tvaddmobile = (TextView) findViewById(R.id.tv_addmobile);
        tvaddaddress = (TextView) findViewById(R.id.tv_addaddress);
        tvselectaddress = (TextView) findViewById(R.id.tv_select_address);
        ivmaintain1 = (ImageView) findViewById(R.id.iv_maintain1);
        ivmaintain2 = (ImageView) findViewById(R.id.iv_maintain2);
        ivmaintain3 = (ImageView) findViewById(R.id.iv_maintain3);
        ivmaintain4 = (ImageView) findViewById(R.id.iv_maintain4);
        ivdelete1 = (ImageView) findViewById(R.id.iv_delete1);
        ivdelete2 = (ImageView) findViewById(R.id.iv_delete2);
        ivdelete3 = (ImageView) findViewById(R.id.iv_delete3);
        ivdelete4 = (ImageView) findViewById(R.id.iv_delete4);
        etmaintaindesc = (EditText) findViewById(R.id.et_maintain_desc);
        tvmoney = (TextView) findViewById(R.id.tv_money);
        btmaintainenter = (Button) findViewById(R.id.bt_maintain_enter);
        // 裁剪比例不限，使用系统裁剪
        cropOptions = new CropOptions.Builder().setAspectX(0).setAspectY(0).setWithOwnCrop(false).create();
        // Named by the current time in milliseconds in the external cache directory; each later
        // pick or capture overwrites this one file.
        file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        imageUri = Uri.fromFile(file);

        // The address request goes out before the listeners are attached; its answer arrives later
        // and only touches the address views and fields.
        defaultaddress();
        inListener();
    }

    /**
     * Wires every click handler; none run before the user taps, so their order relative to
     * defaultaddress does not matter.
     */
    private void inListener() {
        titleleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommomDialog(NeedMaintainActivity.this, R.style.dialog, "您确定要拨打客服电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            // ACTION_DIAL only opens the dialer with the number filled in, so no
                            // call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }).setTitle("温馨提示").show();
            }
        });
        llmaintain1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NeedMaintainActivity.this, SelectUserOfficeActivity.class);
                // Request code 1; onActivityResult handles it together with 2 when the picker
                // returns result code 1.
                startActivityForResult(intent, 1);
            }
        });
        llmaintain2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fault questions depend on the chosen device category, so without a device the
                // dialog sends the user to the device picker, with request code 2, instead.
                if (tvmaintain1.getText().toString().equals("")) {
                    new CommomDialog(NeedMaintainActivity.this, R.style.dialog, "您还没有选择办公设备，请先选择办公设备！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Intent intent = new Intent(NeedMaintainActivity.this, SelectUserOfficeActivity.class);
                                startActivityForResult(intent, 2);
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else {
                    Intent intent = new Intent(NeedMaintainActivity.this, SelectFaultProblemActivity.class);
                    // The fault picker receives officeid so it can offer the questions of that
                    // category.
                    intent.putExtra("officeid", officeid);
                    startActivityForResult(intent, 3);
                }
            }
        });
        llmaintain3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NeedMaintainActivity.this, SelectAddressActivity.class);
                // Request code 4; the address picker answers with result code 3.
                startActivityForResult(intent, 4);
            }
        });
        // All four slots share mylistener, which tells them apart by view id.
        ivmaintain1.setOnClickListener(mylistener);
        ivmaintain2.setOnClickListener(mylistener);
        ivmaintain3.setOnClickListener(mylistener);
        ivmaintain4.setOnClickListener(mylistener);
        // 删除照片：后面的照片依次前移，最后一张的位置恢复为添加图标
        ivdelete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with A, B, C and D filled, deleting slot 1 leaves B, C, D and an empty
                // fourth slot, which showPhotos turns into the add icon.
                rooturl1 = rooturl2;
                rooturl2 = rooturl3;
                rooturl3 = rooturl4;
                rooturl4 = "";
                showPhotos();
            }
        });
        ivdelete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rooturl2 = rooturl3;
                rooturl3 = rooturl4;
                rooturl4 = "";
                showPhotos();
            }
        });
        ivdelete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rooturl3 = rooturl4;
                rooturl4 = "";
                showPhotos();
            }
        });
        ivdelete4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rooturl4 = "";
                showPhotos();
            }
        });
        btmaintainenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four visible fields must be non-empty to submit; the else-if chain below
                // reports only the first one missing, in the order device, fault, address,
                // description. The address test uses the contact name, which both the
                // default-address load and the address picker set together with the address ids.
                if (!tvmaintain1.getText().toString().equals("") &&
                        !tvmaintain2.getText().toString().equals("") &&
                        !tvaddname.getText().toString().equals("") &&
                        !etmaintaindesc.getText().toString().equals("")) {
                    Con con = new Con("Order", "maintain_order");
                    String url = con.ConstantsUrl();
                    Log.e("url", url);
                    String sign = con.ConstantsSign();
                    // faultProid carries a trailing separator that is cut off here
                    String json = "{\"category_id\":" + Integer.parseInt(officeid) + ",\"brand_id\":" + Integer.parseInt(brandid) +
                            ",\"attr_id\":" + Integer.parseInt(styleid) + ",\"eid\":" + Integer.parseInt(equipment_id) +
                            ",\"question_id\":\"" + faultProid.substring(0, faultProid.length() - 1) + "\"" +
                            ",\"remark\":" + JSONObject.quote(etmaintaindesc.getText().toString()) +
                            ",\"question_pic\":\"" + rooturl1 + "," + rooturl2 + "," + rooturl3 + "," + rooturl4 + "\"" +
                            ",\"customer_name\":" + JSONObject.quote(tvaddname.getText().toString()) +
                            ",\"customer_mobile\":" + JSONObject.quote(mobile) +
                            ",\"province\":" + Integer.parseInt(provinceid) + ",\"city\":" + Integer.parseInt(cityid) +
                            ",\"district\":" + Integer.parseInt(areaid) + ",\"address\":" + JSONObject.quote(address) +
                            ",\"address_id\":" + Integer.parseInt(address_id) +
                            ",\"sign\":\"" + sign + "\"}";
                    // In the body above, ids go in unquoted after Integer.parseInt, free text goes
                    // through JSONObject.quote so quotes and backslashes are escaped, and
                    // question_id and question_pic sit between literal quotes. question_pic always
                    // has four comma-separated entries, so with photos A and B only it reads
                    // "A,B,,"; a faultProid of "3,5," is sent as "3,5".
                    Log.e("json", json);
                    // setBeatName and getBaseName share static state on Con, so the stored value
                    // has to be read right after it is set, before any other request builds its
                    // body.
                    Con.setBeatName(json);
                    Log.e("base64", Con.getBaseName());
                    Map<String, String> params = new HashMap<>();
                    params.put("params", Con.getBaseName());
                    // Parsed as CommonBean, which ResolveData2 casts back.
                    MyVolley.addRequest(new GsonRequest<CommonBean>(url, params, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO response) {
                            super.onResponse(response);
                            ResolveData2(response);
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // A failed submit only runs the base error handling; no toast is shown
                            // here, unlike the address load.
                            super.onErrorResponse(volleyError);
                        }
                    }));
                } else if (tvmaintain1.getText().toString().equals("")) {
                    new CommomDialog(NeedMaintainActivity.this, R.style.dialog, "您还没有选择办公设备，请先选择办公设备！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Intent intent = new Intent(NeedMaintainActivity.this, SelectUserOfficeActivity.class);
                                // Request code 2 comes back through the same branch as request
                                // code 1 in onActivityResult.
                                startActivityForResult(intent, 2);
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (tvmaintain2.getText().toString().equals("")) {
                    new CommomDialog(NeedMaintainActivity.this, R.style.dialog, "您还没有选择故障问题，请选择故障问题！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Intent intent = new Intent(NeedMaintainActivity.this, SelectFaultProblemActivity.class);
                                intent.putExtra("officeid", officeid);
                                startActivityForResult(intent, 3);
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (tvaddname.getText().toString().equals("")) {
                    new CommomDialog(NeedMaintainActivity.this, R.style.dialog, "您还没有选择维修地址，请选择维修地址！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Intent intent = new Intent(NeedMaintainActivity.this, SelectAddressActivity.class);
                                startActivityForResult(intent, 4);
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else {
                    // Reached only when the description is the one empty field; the dialog just
                    // closes and leaves the user on the form.
                    new CommomDialog(NeedMaintainActivity.this, R.style.dialog, "您还没有输入详细维修需求，请输入维修需求！", new CommomDialog.OnCloseListener() {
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
     * Code 1 opens the success screen with the order summary; code 0 means an order is still
     * unfinished and offers the order center; any other code shows the server message.
     */
    private void ResolveData2(BaseVO response) {
        CommonBean vo = (CommonBean) response;
        String msg = vo.getMsg();
        Log.e("success", "msg========>" + msg);
        if (vo.getCode() == 1) {
            Intent intent1 = new Intent(this, SuccessOrderActivity.class);
            // The three names are joined with two spaces, e.g. officename A, brandname B and
            // stylename C give "A  B  C".
            intent1.putExtra("office", officename + "  " + brandname + "  " + stylename);
            intent1.putExtra("address", tvaddaddress.getText().toString());
            // Uses the unmasked mobile, not the masked text shown on this screen.
            intent1.putExtra("contacts", tvaddname.getText().toString() + "  " + mobile);
            startActivity(intent1);
        } else if (vo.getCode() == 0) {
            new CommomDialog(NeedMaintainActivity.this, R.style.dialog, "您还有未完成的订单，请先完成订单再下单", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        // The order center opens on top; this screen stays in the back stack.
                        Intent intent = new Intent(NeedMaintainActivity.this, OrderCenterActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }
            }).setTitle("温馨提示").show();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the filled photo slots in order, the add icon in the first empty one, and hides the
     * slots after it.
     */
    private void showPhotos() {
        // Example: with rooturl1 and rooturl2 set, slots 1 and 2 show photos with delete icons,
        // slot 3 shows the add icon and slot 4 is gone.
        String[] urls = {rooturl1, rooturl2, rooturl3, rooturl4};
        ImageView[] slots = {ivmaintain1, ivmaintain2, ivmaintain3, ivmaintain4};
        ImageView[] deletes = {ivdelete1, ivdelete2, ivdelete3, ivdelete4};
        // Stays true through the filled slots and the first empty one, then turns false, so every
        // slot after the first empty one is hidden.
        boolean shown = true;
        for (int i = 0; i < 4; i++) {
            // Visibility is set before the emptiness test, so the first empty slot is still shown,
            // as the add icon.
            slots[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            if (!urls[i].equals("")) {
                // Photos are stretched to fill the slot; the icon branch leaves the scale type as
                // it is, so a slot that once held a photo keeps FIT_XY.
                slots[i].setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(NeedMaintainActivity.this).load(urls[i]).into(slots[i]);
                deletes[i].setVisibility(View.VISIBLE);
            } else {
                // Empty slots load the add icon through Glide as well, replacing any photo drawn
                // there before.
                Glide.with(NeedMaintainActivity.this).load(R.mipmap.edx_120).into(slots[i]);
                deletes[i].setVisibility(View.GONE);
                shown = false;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its pending state into the bundle first, so an unfinished pick can
        // resume after the activity is recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Uploads the picked photo and puts its root_url into the slot that was tapped.
     */
    @Override
    public void takeSuccess(TResult result) {
        String iconPath = result.getImage().getOriginalPath();
        Con con = new Con("Index", "upload_file");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        List<FormImage> formImages = new ArrayList<>();
        FormImage formImage = new FormImage();
        // Sent in a multipart field named file with a fixed file name and image/jpg type, whatever
        // the picked file's real name.
        formImage.setFile(new File(iconPath));
        formImage.setFileName("headpic.jpg");
        formImage.setName("file");
        formImage.setMime("image/jpg");
        formImages.add(formImage);
        // The upload body asks for path head and type pic; the sign is the only part that changes.
        String json = "{\"path\":\"head\",\"type\":\"pic\",\"sign\":\"" + sign + "\"}";
        Log.e("json", json);
        Con.setBeatName(json);
        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        MyVolley.addRequest(new PostUploadRequest(url, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("success", s);
                try {
                    JSONObject rootobject = new JSONObject(s);
                    // data is read as a string and parsed again, so a missing data key yields an
                    // empty string and a JSONException, which leaves every slot unchanged.
                    JSONObject jsonObject = new JSONObject(rootobject.optString("data"));
                    String rooturl = jsonObject.optString("root_url");
                    Log.e("rooturl", rooturl);
                    // The flags were set by the tap that opened the popup, so only that slot
                    // receives the URL.
                    if (boolean1) {
                        rooturl1 = rooturl;
                    }
                    if (boolean2) {
                        rooturl2 = rooturl;
                    }
                    if (boolean3) {
                        rooturl3 = rooturl;
                    }
                    if (boolean4) {
                        rooturl4 = rooturl;
                    }
                    showPhotos();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Upload failures are only logged; the slot keeps showing the add icon.
                Log.e("Error", volleyError.toString());
            }
        }, formImages));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Toast.makeText(this, "Error:" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing to undo: slots change only after a successful upload.
     */
    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is under way; the parameters are kept so
        // onRequestPermissionsResult can replay the call once the user answers.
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
        // Hands the stored invokeParam back so TakePhoto can continue the call or report the
        // refused permission.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Creates the TakePhoto proxy once; the invocation handler routes its calls through invoke for
     * the permission check.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        //图片压缩配置
        CompressConfig config = new CompressConfig.Builder().setMaxSize(250000).create();
        // The compression config is rebuilt and applied on every call, including each call from
        // the lifecycle methods; the true flag makes TakePhoto show a progress dialog while
        // compressing.
        takePhoto.onEnableCompress(config, true);
        return takePhoto;
    }

    /**
     * Opens the photo source popup and remembers which slot was tapped.
     */
    public OnClickListener mylistener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new popup is inflated on every tap from the registration layout; its four text
            // rows become the prompt, gallery, camera and cancel.
            View inflate = getLayoutInflater().inflate(R.layout.login_popupwindow_register, null);
            final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_down);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            // The first photo slot serves only to reach the window; the gravity puts the popup at
            // the bottom edge.
            popupWindow.showAtLocation((View) findViewById(R.id.iv_maintain1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Dims the screen while the popup is open; the dismiss listener restores full opacity
            // for every way of closing, outside taps included.
            attributes.alpha = 0.6f;
            getWindow().setAttributes(attributes);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.alpha = 1.0f;
                    getWindow().setAttributes(attributes);
                }
            });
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
                    // Both sources crop into imageUri with the free-ratio options from onCreate;
                    // the image comes back through takeSuccess.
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
            // Set at tap time, before the user picks a source, so exactly one flag is true, for
            // the slot that opened this popup.
            boolean1 = v.getId() == R.id.iv_maintain1;
            boolean2 = v.getId() == R.id.iv_maintain2;
            boolean3 = v.getId() == R.id.iv_maintain3;
            boolean4 = v.getId() == R.id.iv_maintain4;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto handles the results of its own pick and crop requests; the picker results are
        // matched below by both request and result code.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // 设备选择返回(请求1或2)
        if (resultCode == 1 && (requestCode == 1 || requestCode == 2)) {
            // The device picker must return an intent with result code 1; the extras below are
            // read unconditionally.
            String newofficeid = data.getStringExtra("officeid");
            // 设备类别变化时清除已选的故障问题
            if (officeid != null && !officeid.equals(newofficeid)) {
                // Example: switching from category 5 to 7 clears the fault choice; the first
                // selection, while officeid is still null, clears nothing.
                faultProname = null;
                faultProid = null;
                tvmaintain2.setText("");
            }
            officeid = newofficeid;
            officename = data.getStringExtra("officename");
            brandid = data.getStringExtra("brandid");
            brandname = data.getStringExtra("brandname");
            styleid = data.getStringExtra("styleid");
            stylename = data.getStringExtra("stylename");
            remark = data.getStringExtra("remark");
            testingcosts = data.getStringExtra("testingcosts");
            equipment_id = data.getStringExtra("equipment_id");
            // The remark is added in brackets only when present, e.g. A/B/C(note) versus A/B/C.
            if (remark != null && remark.length() > 0) {
                tvmaintain1.setText(officename + "/" + brandname + "/" + stylename + "(" + remark + ")");
            } else {
                tvmaintain1.setText(officename + "/" + brandname + "/" + stylename);
            }
            // The testing cost is shown as given with a ¥ prefix, e.g. ¥50.
            tvmoney.setText("¥" + testingcosts);
        }
        // 故障问题选择返回
        if (resultCode == 2 && requestCode == 3) {
            faultProname = data.getStringExtra("faultProname");
            // Stored exactly as returned; submit drops its last character when building
            // question_id.
            faultProid = data.getStringExtra("faultProid");
            tvmaintain2.setText(faultProname);
        }
        // 地址选择返回
        if (resultCode == 3 && requestCode == 4) {
            String addname = data.getStringExtra("name");
            String addmobile = data.getStringExtra("mobile");
            String addaddress = data.getStringExtra("address");
            tvselectaddress.setVisibility(View.GONE);
            tvaddname.setText(addname);
            // Masks the middle four of eleven digits, e.g. 12345678901 becomes 123****8901; text
            // that does not match is shown unchanged.
            tvaddmobile.setText(addmobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            // The unmasked number is kept for the request body and the success screen.
            mobile = addmobile;
            // The display joins province, city, area names and the street with no separators; only
            // the street part goes into address.
            tvaddaddress.setText(data.getStringExtra("provincename") + data.getStringExtra("cityname") + data.getStringExtra("areaname") + addaddress);
            address = addaddress;
            provinceid = data.getStringExtra("provinceid");
            cityid = data.getStringExtra("cityid");
            areaid = data.getStringExtra("areaid");
            address_id = data.getStringExtra("address_id");
        }
    }

    /**
     * Loads the user's saved addresses so the default one fills the address section.
     */
    private void defaultaddress() {
        Con con = new Con("User", "myAddress");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String json = "{\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json", json);
        Con.setBeatName(json);
        Map<String, String> params = new HashMap<>();
        params.put("params", Con.getBaseName());
        // Parsed as SelectAddressInfo and handed to ResolveData.
        MyVolley.addRequest(new GsonRequest<SelectAddressInfo>(url, params, SelectAddressInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                Toast.makeText(NeedMaintainActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Fills the address section and the id fields from the saved address marked default.
     */
    private void ResolveData(BaseVO response) {
        SelectAddressInfo vo = (SelectAddressInfo) response;
        Log.e("success", "msg========>" + vo.getMsg());
        // A missing list leaves the address section empty, so submit will ask the user to pick an
        // address.
        if (vo.getData() == null) {
            return;
        }
        for (SelectAddressInfo.DataBean dataBean : vo.getData()) {
            // Constant-first equals tolerates a null flag. Every default entry is applied in turn,
            // so if several are marked default the last one wins; with none, the section stays
            // empty and the select prompt stays visible.
            if ("1".equals(dataBean.getIs_default())) {
                tvaddname.setText(dataBean.getConsignee());
                // Same masking as for the picker result, so both sources display the number alike.
                tvaddmobile.setText(dataBean.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                mobile = dataBean.getMobile();
                tvaddaddress.setText(dataBean.getProvince_name() + dataBean.getCity_name() + dataBean.getDistrict_name() + dataBean.getAddress());
                address = dataBean.getAddress();
                provinceid = dataBean.getProvince();
                cityid = dataBean.getCity();
                areaid = dataBean.getDistrict();
                address_id = dataBean.getId();
                tvselectaddress.setVisibility(View.GONE);
            }
        }
    }
}
