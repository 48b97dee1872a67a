/*
 * Shows a form for one invoice record (title, duty number, contact, phone, email, region, street
 * address and a default flag) and posts it to the "User"/"invoiceAdd" endpoint. Tapping
 * ll_maintain1 opens SelectProvinceActivity. The chosen province, city and area come back as RxBus
 * events tagged RX_PROVINCE, RX_CITY and RX_AREA, which fill the name and id fields. When the
 * screen resumes after a pause, onResume joins the three names into tv_area. The confirm subtitle
 * checks the required fields, then either shows a dialog for the first empty one or sends the
 * request, and ResolveData toasts the server message and closes the screen on code 1.
 */
package com.galtatix.edaoxiu.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.address.SelectProvinceActivity;
import com.galtatix.edaoxiu.address.bean.SelectProvinceBean;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.utils.Con;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 发票信息添加
 */
public class AddInvoiceInfoActivity extends BaseAppCompatActivity {

    private EditText et_title;//发票抬头
    private EditText et_duty_no;
    private EditText et_name;//联系人
    private EditText et_number;//联系电话
    private EditText et_email;//邮箱
    /**
     * The three region ids stay 0 until the matching bus event arrives, and they are sent as bare
     * JSON numbers.
     */
    private int provinceid;
    private int cityid;
    private int areaid;
    /**
     * Only the switch listener changes this, so it is sent as 0 unless the switch has been toggled
     * on.
     */
    private int isdefault;// 是否设为默认地址（0：否，1：是）
    /**
     * The three names stay null until their bus events arrive, and onResume needs all three
     * non-null before it shows a region label.
     */
    private  String provincename;
    private  String cityname;
    private  String areaname;
    private LinearLayout ll_maintain1;
    private TextView tv_area;//选择地区
    private EditText et_area;//详细地址
    private Switch s_switch;//是否设为默认
    /**
     * Set in onPause so onResume refreshes the region label only when coming back from another
     * screen, such as the region selector, and not on the first resume after onCreate.
     */
    private boolean isPause;
    private Bus mBus;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_invoice_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the views are bound so the @Subscribe methods below can
        // receive region events while this activity is alive.
        mBus = RxBus.get();
        mBus.register(this);
        getToolbarTitle().setText("添加发票信息");
        getSubTitle().setText("确定");

        et_title = (EditText) findViewById(R.id.et_title);
        et_duty_no = (EditText) findViewById(R.id.et_duty_no);
        et_name = (EditText) findViewById(R.id.et_name);
        et_number = (EditText) findViewById(R.id.et_number);
        et_email = (EditText) findViewById(R.id.et_email);
        ll_maintain1 = ((LinearLayout) findViewById(R.id.ll_maintain1));
        tv_area = ((TextView) findViewById(R.id.tv_area));
        et_area = (EditText) findViewById(R.id.et_area);
        s_switch = (Switch) findViewById(R.id.s_switch);
        inListener();
    }
    private void inListener() {
        ll_maintain1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selector reports its result over the bus, not through an activity result, so
                // startActivity is enough here.
                Intent intent = new Intent(AddInvoiceInfoActivity.this, SelectProvinceActivity.class);
                startActivity(intent);
            }
        });
        s_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    isdefault = 1;
                }else {
                    isdefault = 0;
                }
            }
        });

        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Send only if title, contact, phone, region label and street address are all
                // non-empty. Duty number and email are not part of this check, and text made only
                // of spaces passes because it is compared with "" as is. Otherwise the else-if
                // chain below shows one dialog for the first empty field in the order title,
                // contact, phone, email, region, address.
                if (!et_title.getText().toString().equals("")&&!et_name.getText().toString().equals("") && !et_number.getText().toString().equals("") && !tv_area.getText().toString().equals("") && !et_area.getText().toString().equals("")) {
                    Con con = new Con("User","invoiceAdd");
                    String url = con.ConstantsUrl();
                    Log.e("url", url);
                    String sign = con.ConstantsSign();
                    // The JSON is built by hand. Each text field goes through JSONObject.quote,
                    // which adds the surrounding quotes and escapes characters such as quotes, so
                    // a title a"b becomes "a\"b". The ids and isdefault are written unquoted, and
                    // sign is placed between literal quotes without escaping.
                    String json = "{" + "\"title\":" + JSONObject.quote(et_title.getText().toString()) + "," + "\"duty_no\":" + JSONObject.quote(et_duty_no.getText().toString()) + "," + "\"contacts\":" + JSONObject.quote(et_name.getText().toString()) + "," + "\"phone\":" + JSONObject.quote(et_number.getText().toString()) + "," + "\"email\":" + JSONObject.quote(et_email.getText().toString()) + "," + "\"province\":" + provinceid + "," + "\"city\":" + cityid + "," + "\"district\":" + areaid + "," + "\"address\":" + JSONObject.quote(et_area.getText().toString()) + "," + "\"is_default\":" + isdefault + "," + "\"sign\":\"" + sign + "\"" + "}";
                    Log.e("json", json);
                    // The JSON is passed to Con.setBeatName, and the value read back through
                    // Con.getBaseName is what gets posted as the single "params" form field. Both
                    // are static calls, so the set must come before the get.
                    Con.setBeatName(json);
                    Log.e("base64",Con.getBaseName());
                    Map<String, String> map = new HashMap<>();
                    map.put("params", Con.getBaseName());

                    // Volley parses the reply as CommonBean and passes it to ResolveData. The
                    // error listener only calls the base handler, so a network failure shows
                    // nothing extra here and leaves the form open.
                    GsonRequest gsonRequest = new GsonRequest(url, map,CommonBean.class,new MyReponseListener(){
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
                    });
                    MyVolley.addRequest(gsonRequest);
                }else
                if (et_title.getText().toString().equals("")) {
                    new CommomDialog(AddInvoiceInfoActivity.this, R.style.dialog, "您还没有输入发票抬头，请输入发票抬头！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Con.showSoftInputFromWindow(AddInvoiceInfoActivity.this, et_title);
                            }
                        }
                    }).setTitle("温馨提示").show();

                }else if (et_name.getText().toString().equals("")) {
                    new CommomDialog(AddInvoiceInfoActivity.this, R.style.dialog, "您还没有输入联系人姓名，请输入联系人姓名！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Con.showSoftInputFromWindow(AddInvoiceInfoActivity.this, et_name);
                            }
                        }
                    }).setTitle("温馨提示").show();

                } else if (et_number.getText().toString().equals("")) {
                    new CommomDialog(AddInvoiceInfoActivity.this, R.style.dialog, "您还没有输入联系人电话，请输入联系人电话！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Con.showSoftInputFromWindow(AddInvoiceInfoActivity.this, et_number);
                            }
                        }
                    }).setTitle("温馨提示").show();

                }else if (et_email.getText().toString().equals("")) {
                    new CommomDialog(AddInvoiceInfoActivity.this, R.style.dialog, "您还没有输入邮箱，请输入邮箱！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Con.showSoftInputFromWindow(AddInvoiceInfoActivity.this, et_email);
                            }
                        }
                    }).setTitle("温馨提示").show();

                }else if (tv_area.getText().toString().equals("")) {
                    // Unlike the other dialogs, this one reopens the region selector instead of
                    // focusing a text field.
                    new CommomDialog(AddInvoiceInfoActivity.this, R.style.dialog, "您还没有选择省市区，请首先选择省市区！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Intent intent = new Intent(AddInvoiceInfoActivity.this, SelectProvinceActivity.class);
                                startActivity(intent);
                            }
                        }
                    }).setTitle("温馨提示").show();

                }else {
                    new CommomDialog(AddInvoiceInfoActivity.this, R.style.dialog, "您还没有输入详细地址，请输入详细地址！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Con.showSoftInputFromWindow(AddInvoiceInfoActivity.this, et_area);
                            }
                        }
                    }).setTitle("温馨提示").show();
                }
            }
        });
    }

    //解析数据
    private void ResolveData(BaseVO response) {
        // This cast depends on the request above being built with CommonBean.class.
        CommonBean commonBean = (CommonBean) response;
        String msg = commonBean.getMsg();
        Log.e("sucess",commonBean.toString());
        Log.e("success", "msg========>" + msg);
        Toast.makeText(AddInvoiceInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
        // Only code 1 closes the form. On any other code the entered data stays so the user can
        // retry, and the message is toasted in both cases.
        if(commonBean.getCode() == 1){
            onBackPressed();
        }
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
            // If any of the three names is missing, the label is cleared, so the region check on
            // submit keeps failing until all three levels have been chosen.
            if (provincename!=null && cityname!=null&& areaname!=null)
                tv_area.setText(provincename+"/"+cityname+"/"+areaname);
            else tv_area.setText(null);
        }
    }
    @Override
    protected void onDestroy() {
        // Unregisters (registered in onCreate), so the bus does not keep a reference to a
        // destroyed activity.
        if (mBus != null)
            mBus.unregister(this);
        super.onDestroy();
    }


    @Subscribe(tags = @Tag("RX_PROVINCE"))
    public void onOfficeSelected(Object o) {
        // Each subscriber casts the event to SelectProvinceBean and parses its id with
        // Integer.parseInt, which throws NumberFormatException for an id that is not a decimal
        // integer.
        SelectProvinceBean type = (SelectProvinceBean) o;
        provincename = type.getName();
        provinceid = Integer.parseInt(type.getId());
        Toast.makeText(this, type.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", type.getName());
    }
    /**
     * Sets the city name and id in the same way as the province handler.
     */
    @Subscribe(tags = @Tag("RX_CITY"))
    public void onBrandSelected(Object o) {
        SelectProvinceBean type = (SelectProvinceBean) o;
        cityname = type.getName();
        cityid = Integer.parseInt(type.getId());
        Toast.makeText(this, type.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", type.getName());
    }

    /**
     * Sets the area name and id. The label itself is built later, in onResume.
     */
    @Subscribe(tags = @Tag("RX_AREA"))
    public void onStyleSelected(Object o) {
        SelectProvinceBean type = (SelectProvinceBean) o;
        areaname = type.getName();
        areaid = Integer.parseInt(type.getId());
        Toast.makeText(this, type.getName(),Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象",type.getName());
    }

}
