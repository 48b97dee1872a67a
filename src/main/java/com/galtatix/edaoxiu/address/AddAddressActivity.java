/*
 * Collects a contact name, phone, province/city/district choice and street address, then sends
 * them as a User/addMyAddress request. Tapping the area row opens SelectProvinceActivity, and the
 * choices come back as RxBus events tagged RX_PROVINCE, RX_CITY and RX_AREA, which store names and
 * ids in fields. When the screen resumes after a pause, onResume writes the stored names into the
 * area label. Tapping the toolbar subtitle checks the four inputs, builds the JSON body, stores it
 * in Con and sends the value Con returns as the single "params" form field through MyVolley. A
 * response with code 1 closes the screen. The bus registration made in onCreate is released in
 * onDestroy.
 */
package com.galtatix.edaoxiu.address;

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
 * 这个是添加新地址的界面
 */

public class AddAddressActivity extends BaseAppCompatActivity {
    private EditText etname;
    private EditText etnumber;
    private LinearLayout llmaintain1;
    private TextView tvarea;
    private EditText etarea;
    private Switch sswitch;
    /**
     * Set to 1 while the switch is on and 0 otherwise. It starts at 0, so a switch the user never
     * touches sends is_default 0.
     */
    private int isdefault;
    /**
     * Set in onPause so that onResume refreshes the area label only when returning from another
     * screen, such as the province picker, and not on the first resume after onCreate.
     */
    private boolean isPause;
    private String provincename;
    private String cityname;
    private String areaname;
    /**
     * The three ids stay 0 until their bus events arrive. They are inserted into the request as
     * bare JSON numbers.
     */
    private int provinceid;
    private int cityid;
    private int areaid;
    private Bus mBus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here lets the @Subscribe methods below receive picker events while this
        // screen exists. It must stay paired with the unregister call in onDestroy.
        mBus = RxBus.get();
        mBus.register(this);
        //设置标题
        getToolbarTitle().setText("添加新地址");
        getSubTitle().setText("确定");
        etname = (EditText) findViewById(R.id.et_name);
        etnumber = (EditText) findViewById(R.id.et_number);
        llmaintain1 = (LinearLayout) findViewById(R.id.ll_maintain1);
        tvarea = (TextView) findViewById(R.id.tv_area);
        etarea = (EditText) findViewById(R.id.et_area);
        sswitch = (Switch) findViewById(R.id.s_switch);
        inListener();
    }

    //点击事件
    private void inListener() {
        // The picker's result does not come back as an activity result. It comes back through the
        // RX_* bus events handled at the end of this class.
        llmaintain1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddAddressActivity.this, SelectProvinceActivity.class);
                startActivity(intent);
            }
        });
        sswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isdefault = 1;
                } else {
                    isdefault = 0;
                }
            }
        });
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when all four inputs are non-empty. Otherwise the
                // else-if chain reports just the first empty one, in the order name, phone, area,
                // address. For example, with a name but no phone and no area, only the phone
                // dialog appears. Text made only of spaces passes this check.
                if (!etname.getText().toString().equals("") && !etnumber.getText().toString().equals("") && !tvarea.getText().toString().equals("") && !etarea.getText().toString().equals("")) {
                    Con dataSortId = new Con("User", "addMyAddress");
                    String url = dataSortId.ConstantsUrl();
                    Log.e("url", url);
                    String mobile = dataSortId.ConstantsSign();
                    // The free-text values go through JSONObject.quote, so quotes or backslashes
                    // the user types keep the body valid JSON. The ids and isdefault are inserted
                    // unquoted as numbers, and the sign is placed between literal quotes.
                    String sava = "{\"consignee\":" + JSONObject.quote(etname.getText().toString()) + ",\"mobile\":" + JSONObject.quote(etnumber.getText().toString()) + ",\"province\":" + provinceid + ",\"city\":" + cityid + ",\"district\":" + areaid + ",\"address\":" + JSONObject.quote(etarea.getText().toString()) + ",\"is_default\":" + isdefault + ",\"sign\":\"" +
                            mobile + "\"}";
                    Log.e("json", sava);
                    // Con's stored value is read back straight after it is set, so the "params"
                    // field carries this body.
                    Con.setBeatName(sava);
                    Log.e("base64", Con.getBaseName());
                    Map<String, String> params = new HashMap<>();
                    params.put("params", Con.getBaseName());
                    //请求网络
                    MyVolley.addRequest(new GsonRequest(url, params, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO response) {
                            super.onResponse(response);
                            ResolveData(response);
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Failures go only to the base listener. No dialog or toast is shown
                            // on this screen.
                            super.onErrorResponse(volleyError);
                        }
                    }));
                } else if (etname.getText().toString().equals("")) {
                    CommomDialog dialog = new CommomDialog(AddAddressActivity.this, R.style.dialog, "您还没有输入联系人姓名，请输入联系人姓名！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Con.showSoftInputFromWindow(AddAddressActivity.this, etname);
                            }
                        }
                    }).setTitle("温馨提示");
                    dialog.show();
                } else if (etnumber.getText().toString().equals("")) {
                    CommomDialog dialog = new CommomDialog(AddAddressActivity.this, R.style.dialog, "您还没有输入联系人电话，请输入联系人电话！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Con.showSoftInputFromWindow(AddAddressActivity.this, etnumber);
                            }
                        }
                    }).setTitle("温馨提示");
                    dialog.show();
                } else if (tvarea.getText().toString().equals("")) {
                    // Confirming reopens the picker instead of focusing a field, because the area
                    // label is filled only by the picker flow and has no direct input.
                    CommomDialog dialog = new CommomDialog(AddAddressActivity.this, R.style.dialog, "您还没有选择省市区，请首先选择省市区！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Intent intent2 = new Intent(AddAddressActivity.this, SelectProvinceActivity.class);
                                startActivity(intent2);
                            }
                        }
                    }).setTitle("温馨提示");
                    dialog.show();
                } else {
                    CommomDialog dialog = new CommomDialog(AddAddressActivity.this, R.style.dialog, "您还没有输入详细地址，请输入详细地址！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Con.showSoftInputFromWindow(AddAddressActivity.this, etarea);
                            }
                        }
                    }).setTitle("温馨提示");
                    dialog.show();
                }
            }
        });
    }

    //解析数据
    private void ResolveData(BaseVO response) {
        // The cast relies on the request above having been built with CommonBean.class.
        CommonBean customerInfo= (CommonBean) response;
        String Msg = customerInfo.getMsg();
        Log.e("sucess", customerInfo.toString());
        Log.e("success", "msg========>" + Msg);
        Toast.makeText(this, Msg, Toast.LENGTH_SHORT).show();
        // Only code 1 leaves the screen. Any other code shows the server message and keeps the
        // form filled for another try.
        if(customerInfo.getCode()==1){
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
            // All three names are needed. If any bus event is missing, for example province and
            // city chosen but no area, the label is cleared, so the empty-area check at submit
            // fails.
            if (provincename != null && cityname != null && areaname != null) {
                tvarea.setText(provincename + "/" + cityname + "/" + areaname);
            } else {
                tvarea.setText(null);
            }
        }


    }

    @Override
    protected void onDestroy() {
        /*取消注册*/
        if (mBus != null) {
            // Unregistering before super.onDestroy stops bus events from reaching this finished
            // activity.
            mBus.unregister(this);
        }

        super.onDestroy();
    }

    /**
     * Handles RX_PROVINCE. The event object must be a SelectProvinceBean whose id parses as an
     * int, otherwise the cast or Integer.parseInt throws.
     */
    @Subscribe(tags = {@Tag("RX_PROVINCE")})
    public void onOfficeSelected(Object object) {
        SelectProvinceBean selectProvinceBean = (SelectProvinceBean) object;
        provincename = selectProvinceBean.getName();
        provinceid = Integer.parseInt(selectProvinceBean.getId());
        Toast.makeText(AddAddressActivity.this, selectProvinceBean.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", selectProvinceBean.getName());

    }

    /**
     * Handles RX_CITY with the same casting and parsing rules, storing the city name and id.
     */
    @Subscribe(tags = {@Tag("RX_CITY")})
    public void onBrandSelected(Object object) {
        SelectProvinceBean selectProvinceBean = (SelectProvinceBean) object;
        cityname = selectProvinceBean.getName();
        cityid = Integer.parseInt(selectProvinceBean.getId());
        Toast.makeText(AddAddressActivity.this, selectProvinceBean.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", selectProvinceBean.getName());
    }

    /**
     * Handles RX_AREA with the same casting and parsing rules. The area name is the last of the
     * three names onResume needs before it fills the label.
     */
    @Subscribe(tags = {@Tag("RX_AREA")})
    public void onStyleSelected(Object object) {
        SelectProvinceBean selectProvinceBean = (SelectProvinceBean) object;
        areaname = selectProvinceBean.getName();
        areaid = Integer.parseInt(selectProvinceBean.getId());
        Toast.makeText(AddAddressActivity.this, selectProvinceBean.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", selectProvinceBean.getName());
    }
}
