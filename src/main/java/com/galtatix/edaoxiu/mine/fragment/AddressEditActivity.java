/*
 * Edits an already saved address: the form is filled from Intent extras, the user may change the
 * fields and pick a new province, city and district through SelectProvinceActivity, and the
 * confirm action sends the result to the server. Region choices come back as RxBus events under
 * three tags, which store names and ids in fields; onResume then writes the joined names into the
 * area text. On confirm the form is first compared with the original extras, then checked for
 * empty fields, and only then posted as JSON built from the fields. The reply's message is
 * toasted, and code 1 closes the screen.
 */
package com.galtatix.edaoxiu.mine.fragment;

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

public class AddressEditActivity extends BaseAppCompatActivity {

    private EditText et_name;
    private EditText et_number;
    private TextView tv_area;
    private EditText et_area;
    private Switch s_switch;
    private LinearLayout ll_maintain1;
    /**
     * Original values from the Intent, kept unchanged so the confirm action can tell whether the
     * user edited anything.
     */
    private String etname;
    private String etnumber;
    private String tvarea;
    private String etarea;
    /**
     * Original default flag as text. It must hold an integer, because it is parsed in onCreate and
     * again on every confirm.
     */
    private String sswitch;
    private String address_id;
    /**
     * Mirrors the switch, 1 when checked and 0 otherwise. It is sent as is_default and compared
     * with sswitch.
     */
    private int isdefault;
    /**
     * Region ids start from the Intent and are replaced by the bus handlers. They are spliced
     * unquoted into the request JSON, so they must be plain numeric text.
     */
    private String province_id;
    private String city_id;
    private String district_id;
    private Bus mBus;
    /**
     * Region names stay null until a bus event sets them, and onResume builds the area text only
     * from these.
     */
    private String provincename;
    private String cityname;
    private String areaname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens at creation, before the picker can be opened, so that every region
        // event sent while the picker is in front reaches this screen.
        mBus = RxBus.get();
        mBus.register(this);
        getToolbarTitle().setText("我的地址");
        getSubTitle().setText("确定");
        et_name = (EditText) findViewById(R.id.et_name);
        et_number = (EditText) findViewById(R.id.et_number);
        tv_area = (TextView) findViewById(R.id.tv_area);
        et_area = (EditText) findViewById(R.id.et_area);
        s_switch = (Switch) findViewById(R.id.s_switch);
        ll_maintain1 = (LinearLayout) findViewById(R.id.ll_maintain1);

        Intent intent_edit = getIntent();
        address_id = intent_edit.getStringExtra("address_id");
        etname = intent_edit.getStringExtra("et_name");
        etnumber = intent_edit.getStringExtra("et_number");
        tvarea = intent_edit.getStringExtra("tv_area");
        etarea = intent_edit.getStringExtra("et_area");
        sswitch = intent_edit.getStringExtra("s_switch");
        province_id = intent_edit.getStringExtra("province_id");
        city_id = intent_edit.getStringExtra("city_id");
        district_id = intent_edit.getStringExtra("district_id");

        // The listener is attached before setChecked below, so restoring a checked switch also
        // sets isdefault to 1. If it were attached after, isdefault would stay 0 and an untouched
        // default address would count as changed.
        s_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    isdefault = 1;
                }else {
                    isdefault = 0;
                }
            }
        });


        et_name.setText(etname);
        et_number.setText(etnumber);
        tv_area.setText(tvarea);
        et_area.setText(etarea);
        // Only the value 1 checks the switch. Any other integer leaves it off, with isdefault at
        // 0, which already matches.
        if (Integer.parseInt(sswitch)  == 1)
        {
            s_switch.setChecked(true);
        }

        inListener();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }
    private void inListener() {
        // Opens the region picker. Its choices come back through the bus handlers, not through an
        // activity result.
        ll_maintain1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressEditActivity.this, SelectProvinceActivity.class);
                AddressEditActivity.this.startActivity(intent);
            }
        });
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each test compares against the value the screen opened with. Example: if only
                // the switch goes from on to off, isdefault is 0 while sswitch is "1", so sswitchs
                // is false and the request goes on.
                boolean name = et_name.getText().toString().equals(etname);
                boolean number = et_number.getText().toString().equals(etnumber);
                boolean area = tv_area.getText().toString().equals(tvarea);
                boolean area_et = et_area.getText().toString().equals(etarea);
                boolean sswitchs = Integer.parseInt(sswitch) == isdefault;
                if (name && number && area && area_et && sswitchs ) {
                    Toast.makeText(AddressEditActivity.this, "您没有做任何修改", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                } else if (et_name.getText().toString().equals("") || et_number.getText().toString().equals("") || tv_area.getText().toString().equals("") || et_area.getText().toString().equals("")){
                    if(et_name.getText().toString().equals("")){
                        new CommomDialog(AddressEditActivity.this, R.style.dialog, "您还没有输入联系人姓名，请输入联系人姓名！", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    Con.showSoftInputFromWindow(AddressEditActivity.this,et_name);
                                }
                            }
                        }).setTitle("温馨提示").show();
                    }else if (et_number.getText().toString().equals("")){
                        new CommomDialog(AddressEditActivity.this, R.style.dialog, "您还没有输入联系人电话，请输入联系人电话！", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    Con.showSoftInputFromWindow(AddressEditActivity.this,et_number);
                                }
                            }
                        }).setTitle("温馨提示").show();
                    }else if (tv_area.getText().toString().equals("")){
                        // For the region, confirming reopens the picker instead of focusing a
                        // field, because tv_area is filled only through the picker.
                        new CommomDialog(AddressEditActivity.this, R.style.dialog, "您还没有选择省市区，请首先选择省市区！", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(AddressEditActivity.this, SelectProvinceActivity.class);
                                    AddressEditActivity.this.startActivity(intent);
                                }
                            }
                        }).setTitle("温馨提示").show();

                    }else {
                        new CommomDialog(AddressEditActivity.this, R.style.dialog, "您还没有输入详细地址，请输入详细地址！", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    Con.showSoftInputFromWindow(AddressEditActivity.this,et_area);
                                }
                            }
                        }).setTitle("温馨提示").show();
                    }

                } else {
                    // Con builds the endpoint URL and the signature for this User/editMyAddress
                    // call, and the signature is placed in the JSON body.
                    Con con = new Con("User", "editMyAddress");
                    String url = con.ConstantsUrl();
                    Log.e("url", url);
                    String sign = con.ConstantsSign();

                    // user-entered text is quoted so it cannot break the JSON structure
                    String json = "{\"id\":" + address_id + ",\"consignee\":" + JSONObject.quote(et_name.getText().toString()) + ",\"mobile\":" + JSONObject.quote(et_number.getText().toString()) + ",\"province\":" + province_id + ",\"city\":" + city_id + "" +
                            ",\"district\":" + district_id + ",\"address\":" + JSONObject.quote(et_area.getText().toString()) + ",\"is_default\":" + isdefault + ",\"sign\":\"" + sign + "\"}";
                    Log.e("json", json);
                    // The JSON is handed to Con and read back with getBaseName. That value is sent
                    // as the only form field, params.
                    Con.setBeatName(json);
                    Log.e("base64", Con.getBaseName());

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("params", Con.getBaseName());
                    MyVolley.addRequest(new GsonRequest<CommonBean>(url, map, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO response) {
                            super.onResponse(response);

                            ResolveData(response);
                        }
                    }, new MyErrorListener() {
                        // Errors go only to the base listener. The screen stays open with the form
                        // as entered.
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
     * The cast matches the CommonBean class given to GsonRequest. The server's msg is shown
     * whatever the outcome, and only code 1 closes the screen, so on any other code the user can
     * correct the form and confirm again.
     */
    private void ResolveData(BaseVO response) {
        CommonBean commonBean = (CommonBean) response;
        String msg = commonBean.getMsg();
        Log.e("sucess",commonBean.toString());
        Log.e("success","msg========>"+msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if (commonBean.getCode() == 1){
            onBackPressed();
        }
    }
    /**
     * Set on every pause and cleared in onResume once names are applied, so the area text is
     * rebuilt only after coming back to this screen.
     */
    private boolean isPause;
    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when returning from another screen after at least one name has been picked,
        // not on first start. This keeps the area text received through the Intent until then.
        if (isPause && (provincename != null || cityname != null || areaname != null)) {
            isPause = false;
            // The area text is filled only when province, city and district names have all
            // arrived. If any one is missing, it is cleared.
            if (provincename != null) {
                if (cityname != null){
                    if (areaname != null){
                        tv_area.setText(provincename + "/" + cityname + "/" + areaname);
                    }else {
                        tv_area.setText(null);
                    }
                }else {
                    tv_area.setText(null);
                }
            }else {
                tv_area.setText(null);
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

    @Subscribe(tags = {@Tag("RX_PROVINCE")})
    public void onOfficeSelected(Object event) {
        SelectProvinceBean lawOffice = (SelectProvinceBean)event;
        provincename = lawOffice.getName();
        province_id = lawOffice.getId();
        Toast.makeText(this, lawOffice.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", lawOffice.getName());
    }
    @Subscribe(tags = {@Tag("RX_CITY")})
    public void onBrandSelected(Object event) {
        SelectProvinceBean lawOffice = (SelectProvinceBean)event;
        cityname = lawOffice.getName();
        city_id = lawOffice.getId();
        Toast.makeText(this, lawOffice.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", lawOffice.getName());
    }

    @Subscribe(tags = {@Tag("RX_AREA")})
    public void onStyleSelected(Object event) {
        SelectProvinceBean lawOffice = (SelectProvinceBean)event;
        areaname = lawOffice.getName();
        district_id = lawOffice.getId();
        Toast.makeText(this, lawOffice.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", lawOffice.getName());
    }
}
