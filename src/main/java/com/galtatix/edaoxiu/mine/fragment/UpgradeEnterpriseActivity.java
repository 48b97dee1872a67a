/*
 * Collects an enterprise-upgrade form and posts it to the server. The form holds company name,
 * licence number, region, address, bank account, bank, branch, contact and phone, plus a licence
 * photo. Region picks arrive as RxBus events from SelectProvinceActivity, and bank and branch come
 * back through onActivityResult under request codes 11 and 22. The licence photo is picked or shot
 * through TakePhoto and uploaded at once, and the returned root_url is kept in rooturl. bt_next
 * checks the fields in a fixed order and, only when all pass, builds the JSON, hands it to Con,
 * sends it with Volley and lets ResolveData leave the screen.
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
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.FormImage;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.app.volley.PostUploadRequest;
import com.galtatix.edaoxiu.login.RegisterSuccessActivity;
import com.galtatix.edaoxiu.login.SelectBankActivity;
import com.galtatix.edaoxiu.login.SelectBranchActivity;
import com.galtatix.edaoxiu.utils.Con;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 维修商->升级企业
 */

public class UpgradeEnterpriseActivity extends BaseAppCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {
    private EditText et_truename;
    private ImageView iv_fork4;

    private EditText et_idcard;
    private ImageView iv_fork5;
    private ImageView iv_fork6;
    private ImageView iv_fork7;

    private LinearLayout ll_maintain1;
    private TextView tv_maintain1;

    private EditText et_address;
    private EditText et_truebank;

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

    private Bus mBus;
    /**
     * Region ids and names are filled only by the RX_PROVINCE, RX_CITY and RX_AREA subscribers.
     * The ids stay 0 until an event arrives. The names stay null, and onResume uses that to decide
     * whether the region text can be shown.
     */
    private int provinceid;
    private String provincename;
    private int cityid;
    private String cityname;
    private int areaid;
    private String areaname;
    /**
     * Set in onPause and cleared in onResume, so the region label is refreshed only when coming
     * back to this screen, not on the first resume after onCreate.
     */
    private boolean isPause;
    /**
     * Rows of the photo-source popup. They are looked up again each time the popup is built, so
     * they always point at the latest popup's views.
     */
    private TextView tv_pop_no1;
    private TextView tv_pop_no2;
    private TextView tv_pop_no3;
    private TextView tv_pop_no4;

    /**
     * Created lazily by getTakePhoto; call getTakePhoto instead of reading this field where the
     * helper may not exist yet.
     */
    private TakePhoto takePhoto;
    /**
     * Held only after a permission check answers WAIT, so onRequestPermissionsResult can resume
     * the pending photo call.
     */
    private InvokeParam invokeParam;
    private CropOptions cropOptions;
    /**
     * Target file for both picking and capturing. Its name uses the current time in milliseconds,
     * so each instance of this screen gets a new cache file.
     */
    private File file;
    private Uri imageUri;
    /**
     * Local path of the last image returned by TakePhoto, set in takeSuccess before the upload
     * starts.
     */
    private String iconPath;
    private String data;
    /**
     * URL of the uploaded licence photo. It starts empty and is set only when an upload reply
     * parses, and bt_next will not submit while it is still empty.
     */
    private String rooturl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upgrade_enterprise;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getTakePhoto builds the helper here if needed, and the saved state is passed on so a
        // pick or capture interrupted by the activity being recreated can continue.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy; events posted while the region screens are open
        // reach this activity's subscribers.
        mBus = RxBus.get();
        mBus.register(this);

        getToolbarTitle().setText("注册维修企业");
        getSubTitle().setText(null);

        et_truename = (EditText) findViewById(R.id.et_truename);
        iv_fork4 = (ImageView) findViewById(R.id.iv_fork4);

        et_idcard = (EditText) findViewById(R.id.et_idcard);
        iv_fork5 = (ImageView) findViewById(R.id.iv_fork5);

        ll_maintain1 = (LinearLayout) findViewById(R.id.ll_maintain1);
        tv_maintain1 = (TextView) findViewById(R.id.tv_maintain1);

        et_address = (EditText) findViewById(R.id.et_address);
        iv_fork6 = (ImageView) findViewById(R.id.iv_fork6);
        et_truebank = (EditText) findViewById(R.id.et_truebank);
        iv_fork7 = (ImageView) findViewById(R.id.iv_fork7);

        ll_maintain2 = (LinearLayout) findViewById(R.id.ll_maintain2);
        tv_maintain2 = (TextView) findViewById(R.id.tv_maintain2);
        ll_maintain3 = (LinearLayout) findViewById(R.id.ll_maintain3);
        tv_maintain3 = (TextView) findViewById(R.id.tv_maintain3);

        et_contacts = (EditText) findViewById(R.id.et_contacts);
        iv_fork8 = (ImageView) findViewById(R.id.iv_fork8);
        tv_contacts_mobile = (EditText) findViewById(R.id.tv_contacts_mobile);
        iv_fork9 = (ImageView) findViewById(R.id.iv_fork9);

        iv_upload_pic = (ImageView) findViewById(R.id.iv_upload_pic);
        bt_next = (Button) findViewById(R.id.bt_next);

        // Aspect values of 0 set no fixed crop ratio, and setWithOwnCrop(false) sends cropping to
        // an outside crop screen instead of the library's own.
        cropOptions = new CropOptions.Builder().setAspectX(0).setAspectY(0).setWithOwnCrop(false).create();
        // imageUri is built once from this file, so every later pick or capture on this screen
        // writes to the same file.
        file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        imageUri = Uri.fromFile(file);
        // Listeners are wired last, so every view field above is already assigned when a handler
        // runs.
        inListener();
    }

    /**
     * Attaches all handlers. Each text field follows one pattern: gaining focus turns bt_next blue
     * and shows its clear icon, losing focus hides the icon, and tapping the icon empties that
     * field while focus stays put.
     */
    private void inListener() {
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

        // Region selection returns no activity result. The chosen values arrive over RxBus, and
        // tv_maintain1 is updated in onResume when this screen comes back.
        ll_maintain1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UpgradeEnterpriseActivity.this, SelectProvinceActivity.class);
                startActivity(intent);
            }
        });
        et_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    iv_fork6.setVisibility(View.VISIBLE);
                } else {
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
                if (hasFocus) {
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    iv_fork7.setVisibility(View.VISIBLE);
                } else {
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

        ll_maintain2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UpgradeEnterpriseActivity.this, SelectBankActivity.class);
                // Request code 11 pairs with onActivityResult, which also needs the bank screen to
                // finish with result code 11 before the bank name is shown.
                startActivityForResult(intent, 11);
            }
        });
        ll_maintain3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branch lookup needs both the region names and the bank name, so the region label
                // is checked first and then the bank label. Confirming either dialog opens the
                // missing picker. When both are filled, the branch screen opens with the province,
                // city, area and bank names under request code 22.
                if (tv_maintain1.getText().toString().equals("")) {
                    new CommomDialog(UpgradeEnterpriseActivity.this, R.style.dialog, "请先选择地区", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Intent intent = new Intent(UpgradeEnterpriseActivity.this, SelectProvinceActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (tv_maintain2.getText().toString().equals("")) {
                    new CommomDialog(UpgradeEnterpriseActivity.this, R.style.dialog, "请先选择银行", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Intent intent = new Intent(UpgradeEnterpriseActivity.this, SelectBankActivity.class);
                                startActivityForResult(intent, 11);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else {
                    Intent intent = new Intent(UpgradeEnterpriseActivity.this, SelectBranchActivity.class);
                    intent.putExtra("provincename", provincename);
                    intent.putExtra("cityname", cityname);
                    intent.putExtra("areaname", areaname);
                    intent.putExtra("bankname", tv_maintain2.getText().toString());
                    startActivityForResult(intent, 22);
                }
            }
        });
        et_contacts.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    iv_fork8.setVisibility(View.VISIBLE);
                } else {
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
                if (hasFocus) {
                    bt_next.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    iv_fork9.setVisibility(View.VISIBLE);
                } else {
                    iv_fork9.setVisibility(View.GONE);
                }
            }
        });
        // mylistener is the public field defined further down; it builds the photo-source popup.
        iv_upload_pic.setOnClickListener(mylistener);
        // Validation stops at the first empty value, in this order: name, licence number, region
        // label, address, account number, bank, branch, then uploaded photo. For a typed field,
        // confirming the dialog focuses it and opens the keyboard. For a picker, confirming opens
        // that picker. The contact name and phone are not checked and are sent as typed.
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_truename.getText().toString().equals("")) {
                    new CommomDialog(UpgradeEnterpriseActivity.this, R.style.dialog, "请输入企业名称", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                et_truename.setFocusable(true);
                                et_truename.setFocusableInTouchMode(true);
                                et_truename.requestFocus();
                                // requestFocus alone does not bring up the keyboard, so the
                                // window's soft input mode is set to always visible.
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (et_idcard.getText().toString().equals("")) {
                    new CommomDialog(UpgradeEnterpriseActivity.this, R.style.dialog, "请输入营业执照编号", new CommomDialog.OnCloseListener() {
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
                    new CommomDialog(UpgradeEnterpriseActivity.this, R.style.dialog, "请选择所在省市区", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Intent intent = new Intent(UpgradeEnterpriseActivity.this, SelectProvinceActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (et_address.getText().toString().equals("")) {
                    new CommomDialog(UpgradeEnterpriseActivity.this, R.style.dialog, "请输入详细地址", new CommomDialog.OnCloseListener() {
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
                } else if (et_truebank.getText().toString().equals("")) {
                    new CommomDialog(UpgradeEnterpriseActivity.this, R.style.dialog, "请输入开户银行帐号", new CommomDialog.OnCloseListener() {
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
                } else if (tv_maintain2.getText().toString().equals("")) {
                    new CommomDialog(UpgradeEnterpriseActivity.this, R.style.dialog, "请选择开户行所在省市区", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Intent intent = new Intent(UpgradeEnterpriseActivity.this, SelectBankActivity.class);
                                startActivityForResult(intent, 11);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (tv_maintain3.getText().toString().equals("")) {
                    new CommomDialog(UpgradeEnterpriseActivity.this, R.style.dialog, "请选择支行", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Intent intent = new Intent(UpgradeEnterpriseActivity.this, SelectBranchActivity.class);
                                intent.putExtra("provincename", provincename);
                                intent.putExtra("cityname", cityname);
                                intent.putExtra("areaname", areaname);
                                intent.putExtra("bankname", tv_maintain2.getText().toString());
                                startActivityForResult(intent, 22);
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();

                } else if (rooturl.equals("")) {
                    // This check comes last, so it fires only when every other field is filled and
                    // no upload has produced a URL yet. Confirming just closes the dialog, and the
                    // photo is chosen through iv_upload_pic.
                    new CommomDialog(UpgradeEnterpriseActivity.this, R.style.dialog, "请输入开户银行帐号", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else {
                    // Text fields are quoted and escaped as JSON strings. Numeric ids go in unquoted,
                    // so an unset region is sent as 0.
                    Con con = new Con("User", "upgradeCompany");
                    // URL and sign both come from this one Con instance, built with "User" and
                    // "upgradeCompany".
                    String url = con.ConstantsUrl();
                    Log.e("url", url);
                    String sign = con.ConstantsSign();
                    // Example: with region ids 11, 101 and 1001 the body holds
                    // "province_id":11,"city_id":101,"district_id":1001. business_license and sign
                    // are wrapped in literal quotes as they are, without the quote() call the
                    // typed fields get.
                    String json = "{" +
                            "\"enterprise_name\":" + JSONObject.quote(et_truename.getText().toString()) +
                            "," + "\"bussiness_no\":" + JSONObject.quote(et_idcard.getText().toString()) +
                            "," + "\"business_license\":" + "\"" + rooturl + "\"" +
                            "," + "\"province_id\":" + provinceid +
                            "," + "\"city_id\":" + cityid +
                            "," + "\"district_id\":" + areaid +
                            "," + "\"address\":" + JSONObject.quote(et_address.getText().toString()) +
                            "," + "\"cashier_card_num\":" + JSONObject.quote(et_truebank.getText().toString()) +
                            "," + "\"cashier_bank\":" + JSONObject.quote(tv_maintain2.getText().toString()) +
                            "," + "\"cashier_bank_branch\":" + JSONObject.quote(tv_maintain3.getText().toString()) +
                            "," + "\"principal\":" + JSONObject.quote(et_contacts.getText().toString()) +
                            "," + "\"phone\":" + JSONObject.quote(tv_contacts_mobile.getText().toString()) +
                            "," + "\"sign\":" + "\"" + sign + "\"" +
                            "}";
                    Log.e("json", json);
                    // Con is used through its static methods: setBeatName gets the JSON first and
                    // getBaseName is read right after. The request carries that value as its
                    // single field params.
                    Con.setBeatName(json);
                    Log.e("base64", Con.getBaseName());
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("params", Con.getBaseName());
                    // The reply is parsed into CommonBean, which is why ResolveData can cast the
                    // BaseVO back to it. Failures go only to MyErrorListener's default handling,
                    // so the form stays as it is.
                    GsonRequest<CommonBean> request = new GsonRequest<CommonBean>(url, map, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO response) {
                            super.onResponse(response);
                            ResolveData(response);
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError response) {
                            super.onErrorResponse(response);
                        }
                    });

                    // MyVolley queues the request, and the reply arrives later through the
                    // listener above.
                    MyVolley.addRequest(request);
                }


            }
        });
    }

    /**
     * Acts on the server code. Code 0 shows the server's message and leaves the screen. Code 1
     * opens RegisterSuccessActivity and then leaves this screen. Any other code does nothing, so
     * the form stays open with no message.
     */
    private void ResolveData(BaseVO vo) {
        CommonBean commonBean = (CommonBean) vo;
        String msg = commonBean.getMsg();
        Log.e("注册企业", "=============>" + msg);
        int code = commonBean.getCode();
        switch (code) {
            case 0://失败
                Toast.makeText(UpgradeEnterpriseActivity.this, msg, Toast.LENGTH_SHORT).show();
                onBackPressed();
                break;
            case 1://成功
                startActivity(new Intent(UpgradeEnterpriseActivity.this, RegisterSuccessActivity.class));
                onBackPressed();
                break;
        }
    }


    /**
     * Each tap inflates a new popup at the bottom of the screen and dims the window to 60%
     * opacity. Full opacity comes back when the popup closes for any reason, including an outside
     * touch, because focusable plus outside-touchable lets it dismiss itself.
     */
    public View.OnClickListener mylistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View popupView = UpgradeEnterpriseActivity.this.getLayoutInflater().inflate(R.layout.login_popupwindow_register, null);
            final PopupWindow windows = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            windows.setAnimationStyle(R.style.mypopwindow_anim_down);
            windows.setFocusable(true);
            windows.setOutsideTouchable(true);
            windows.update();
            windows.showAtLocation((View) UpgradeEnterpriseActivity.this.findViewById(R.id.iv_upload_pic), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            final WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.6f;// 设置透明度
            getWindow().setAttributes(params);
            windows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //设置透明度
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;// 设置透明度
                    getWindow().setAttributes(params);
                }
            });
            // showAtLocation ran just above, so this holds for a normal tap, and the rows are
            // wired only once the popup is on screen. Row 2 picks from documents and row 3
            // captures with the camera, both into imageUri with cropOptions. Row 4 only closes.
            // Each action also dismisses the popup so the dim is lifted.
            if (windows.isShowing()) {
                tv_pop_no1 = (TextView) popupView.findViewById(R.id.tv_pop_no1);
                tv_pop_no2 = (TextView) popupView.findViewById(R.id.tv_pop_no2);
                tv_pop_no3 = (TextView) popupView.findViewById(R.id.tv_pop_no3);
                tv_pop_no4 = (TextView) popupView.findViewById(R.id.tv_pop_no4);
                tv_pop_no1.setText("提示：请选择下方两种方式的一种");
                tv_pop_no2.setText("从相册选择");
                tv_pop_no3.setText("重新拍摄");
                tv_pop_no2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
        }
    };


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the helper's state pairs with restoring it in getTakePhoto().onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    /**
     * TakePhoto calls this after a pick or capture and the crop. It uploads the image at once as
     * multipart field file, named headpic.jpg with type image/jpg. A params value built like the
     * submit handler's, with path head and type pic, goes alongside.
     */
    @Override
    public void takeSuccess(TResult result) {
        iconPath = result.getImage().getOriginalPath();
        // The upload uses its own Con target, "Index" with "upload_file", and so its own URL and
        // sign.
        Con con = new Con("Index", "upload_file");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        List<FormImage> images = new ArrayList<>();
        // This local file shadows the field of the same name; the field still points at the pick
        // target.
        File file = new File(iconPath);
        FormImage headImage = new FormImage();
        headImage.setFile(file);
        headImage.setFileName("headpic.jpg");
        headImage.setName("file");
        headImage.setMime("image/jpg");
        images.add(headImage);
        String json = "{" +
                "\"path\":" + "\"head\"" + "," + "\"type\":" + "\"pic\"" + "," + "\"sign\":" + "\"" + sign + "\"" +
                "}";
        Log.e("json", json);
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> map = new HashMap<String, String>();
        map.put("params", Con.getBaseName());
        PostUploadRequest registerRequest =
                new PostUploadRequest(url, map, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("success", response.toString());
                        try {
                            // The reply's data member holds JSON as a string, so it is parsed a
                            // second time to reach root_url. If either parse fails, the stack
                            // trace is printed and rooturl keeps its previous value. optString
                            // gives an empty string for a missing key, which bt_next treats as no
                            // photo.
                            JSONObject object = new JSONObject(response);
                            data = object.optString("data");
                            JSONObject objectdata = new JSONObject(data);
                            rooturl = objectdata.optString("root_url");
                            Log.e("rooturl", rooturl);
                            // FIT_XY stretches the loaded photo to fill the slot in both
                            // directions.
                            iv_upload_pic.setScaleType(ImageView.ScaleType.FIT_XY);
                            Glide.with(UpgradeEnterpriseActivity.this).load(rooturl).into(iv_upload_pic);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", error.toString());
                    }
                }, images);
        MyVolley.addRequest(registerRequest);
    }

    /**
     * Shows the library's message with an Error: prefix; rooturl is untouched, so an earlier
     * upload still counts.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        Toast.makeText(this, "Error:" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing to undo here, since the popup was already dismissed when the action started.
     */
    @Override
    public void takeCancel() {

    }

    /**
     * Called through the proxy before each TakePhoto action. When the library answers WAIT, the
     * parameters are kept so onRequestPermissionsResult can hand them back. Any other answer is
     * returned without storing anything.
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
        // Turns the grant results into a permission type and passes it, with the saved
        // invokeParam, back to the library. The library then continues or drops the pending call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * The helper is wrapped by TakePhotoInvocationHandler bound to this activity, so its calls
     * pass through invoke for permission checks. Compression is configured on every call, not only
     * at creation, with a maximum size of 1000500 and the second argument true.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(1000500).create(), true);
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
        // The label is rebuilt only after a pause. With names A, B and C it reads A/B/C. If any
        // name is still null the label is cleared, so the region checks in bt_next and
        // ll_maintain3 keep failing until all three events have arrived.
        if (isPause) {
            isPause = false;
            if (provincename != null && cityname != null && areaname != null) {
                tv_maintain1.setText(provincename + "/" + cityname + "/" + areaname);
            } else {
                tv_maintain1.setText(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // onCreate registers right after getting the bus (RxBus 2.0.1's Bus has no hasRegistered).
        if (mBus != null) {
            mBus.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Receives the province pick. Integer.parseInt throws NumberFormatException if the id is not a
     * decimal integer, and a payload that is not a SelectProvinceBean throws ClassCastException. A
     * new province does not clear an earlier city or area.
     */
    @Subscribe(tags = {@Tag("RX_PROVINCE")})
    public void onOfficeSelected(Object object) {
        SelectProvinceBean bean = (SelectProvinceBean) object;
        provincename = bean.getName();
        provinceid = Integer.parseInt(bean.getId());
        Toast.makeText(this, bean.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", bean.getName());
    }

    /**
     * Same pattern for the city: the name goes to the branch lookup and the label, and the id goes
     * into city_id.
     */
    @Subscribe(tags = {@Tag("RX_CITY")})
    public void onBrandSelected(Object object) {
        SelectProvinceBean bean = (SelectProvinceBean) object;
        cityname = bean.getName();
        cityid = Integer.parseInt(bean.getId());
        Toast.makeText(this, bean.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", bean.getName());
    }

    /**
     * Same pattern for the area: the name completes the label built in onResume, and the id is
     * sent as district_id.
     */
    @Subscribe(tags = {@Tag("RX_AREA")})
    public void onStyleSelected(Object object) {
        SelectProvinceBean bean = (SelectProvinceBean) object;
        areaname = bean.getName();
        areaid = Integer.parseInt(bean.getId());
        Toast.makeText(this, bean.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", bean.getName());
    }

    /**
     * TakePhoto sees every result first, so its own pick, capture and crop requests finish. The
     * bank and branch labels change only when both the request code and the result code are 11 or
     * both are 22. A picker closed with any other result code leaves its label as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 11 && requestCode == 11) {
            tv_maintain2.setText(data.getStringExtra("banktype"));
        }

        if (resultCode == 22 && requestCode == 22) {
            tv_maintain3.setText(data.getStringExtra("branch_name"));
        }
    }
}
