/*
 * Collects a custom consumables order and posts it to the Custom/iwtc endpoint: a category picked
 * in FittingCustomOneActivity, a contact name and phone, a description, a quantity and a budget.
 * The category comes back over RxBus: the activity registers in onCreate, onStyleSelected receives
 * the RX_CUSTOM event and stores the id and name, and onDestroy unregisters. The submit button
 * sends the request when all six fields are filled, and otherwise shows a dialog for the first
 * empty one. ResolveData then shows the server message and closes the screen on code 1.
 */
package com.galtatix.edaoxiu.home.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.home.fragment.bean.NeedFittingBean;
import com.galtatix.edaoxiu.utils.Con;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FittingCustomActivity extends BaseAppCompatActivity{

    private LinearLayout ll_custom;
    private TextView tv_custom;
    private EditText et_name;
    private EditText et_mobile;
    private EditText et_Custom_desc;
    private EditText et_number;
    private EditText et_money;
    private Button bt_enter_custom;
    /**
     * Category id sent as cat_id. It stays 0 until an RX_CUSTOM event arrives, and only
     * onStyleSelected sets it.
     */
    private int custom_id;
    /**
     * Category name from the same event; it is shown in tv_custom but not sent.
     */
    private String custom_name;
    private Bus mBus;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fitting_custom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBus = RxBus.get();
        // Registering before any listener exists means onStyleSelected can already receive an
        // RX_CUSTOM event by the time the picker is opened from ll_custom.
        mBus.register(this);

        getToolbarTitle().setText("耗材订制");
        // Passing null clears the subtitle text.
        getSubTitle().setText(null);

        ll_custom = (LinearLayout) findViewById(R.id.ll_custom);
        tv_custom = (TextView) findViewById(R.id.tv_custom);
        et_name = (EditText) findViewById(R.id.et_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_Custom_desc = (EditText) findViewById(R.id.et_Custom_desc);
        et_number = (EditText) findViewById(R.id.et_number);
        et_money = (EditText) findViewById(R.id.et_money);
        bt_enter_custom = (Button) findViewById(R.id.bt_enter_custom);

        inListener();
    }

    private void inListener() {
        // Tapping the category row opens the picker. The choice comes back through
        // onStyleSelected, not through an activity result.
        ll_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FittingCustomActivity.this, FittingCustomOneActivity.class);
                startActivity(intent);
            }
        });

        bt_enter_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All six texts must be non-empty to send. The category label counts because
                // onStyleSelected fills it together with custom_id. Whitespace-only input passes
                // this check.
                if (!tv_custom.getText().toString().equals("") && !et_name.getText().toString().equals("") && !et_mobile.getText().toString().equals("")  && !et_Custom_desc.getText().toString().equals("") && !et_number.getText().toString().equals("") && !et_money.getText().toString().equals("")){
                    Con con = new Con("Custom","iwtc");
                    String url = con.ConstantsUrl();
                    Log.e("url", url);
                    String sign = con.ConstantsSign();
                    // User text is escaped with JSONObject.quote. cat_id and money go as quoted
                    // strings, while the quantity text is inserted bare, so it becomes the raw
                    // JSON value of number.
                    String json = "{\"cat_id\":\"" + custom_id + "\",\"customer_name\":" + JSONObject.quote(et_name.getText().toString()) + ",\"customer_mobile\":" + JSONObject.quote(et_mobile.getText().toString()) + ",\"remark\":" + JSONObject.quote(et_Custom_desc.getText().toString()) + ",\"number\":" + et_number.getText().toString() + ",\"money\":" + JSONObject.quote(et_money.getText().toString()) + ",\"sign\":\"" + sign + "\"}";
                    Log.e("json", json);
                    // setBeatName has to run before getBaseName is read for the params map.
                    Con.setBeatName(json);
                    Log.e("base64", Con.getBaseName());

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("params", Con.getBaseName());
                    GsonRequest myRequest = new GsonRequest(url,
                            map, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO response) {
                            super.onResponse(response);
                            ResolveData(response);
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed request does nothing beyond the base listener here, and the
                            // form stays as filled.
                            super.onErrorResponse(error);
                        }
                    });
                    MyVolley.addRequest(myRequest);
                }else {
                    // The else-if chain checks the fields in the same order as the condition
                    // above, so only the first empty one gets a dialog. For example, with a
                    // category chosen but name and phone empty, only the name dialog appears.
                    if (tv_custom.getText().toString().equals("")){
                        new CommomDialog(FittingCustomActivity.this, R.style.dialog, "您还没有输入联系人姓名，请输入联系人姓名！", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // Only a confirm acts. For a missing category it opens the picker
                                // instead of focusing a field.
                                if (confirm) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(FittingCustomActivity.this, FittingCustomOneActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }).setTitle("温馨提示").show();
                    }else if (et_name.getText().toString().equals("")){
                        new CommomDialog(FittingCustomActivity.this, R.style.dialog, "您还没有输入联系人姓名，请输入联系人姓名！", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    // Confirming dismisses the dialog and hands the empty field to
                                    // Con.showSoftInputFromWindow; the later branches do the same
                                    // for their own fields.
                                    Con.showSoftInputFromWindow(FittingCustomActivity.this, et_name);
                                }
                            }
                        }).setTitle("温馨提示").show();
                    }else if (et_mobile.getText().toString().equals("")){
                        new CommomDialog(FittingCustomActivity.this, R.style.dialog, "您还没有输入联系电话，请输入联系电话！", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    Con.showSoftInputFromWindow(FittingCustomActivity.this, et_mobile);
                                }
                            }
                        }).setTitle("温馨提示").show();
                    }else if (et_Custom_desc.getText().toString().equals("")){
                        new CommomDialog(FittingCustomActivity.this, R.style.dialog, "您还没有输入详细需求，请输入详细需求！", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    Con.showSoftInputFromWindow(FittingCustomActivity.this, et_Custom_desc);
                                }
                            }
                        }).setTitle("温馨提示").show();
                    }else if (et_number.getText().toString().equals("")){
                        new CommomDialog(FittingCustomActivity.this, R.style.dialog, "您还没有输入数量，请输入订制数量！", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    Con.showSoftInputFromWindow(FittingCustomActivity.this, et_number);
                                }
                            }
                        }).setTitle("温馨提示").show();
                    }else if (et_money.getText().toString().equals("")){
                        new CommomDialog(FittingCustomActivity.this, R.style.dialog, "您还没有输入预算金额，请输入预算金额！", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    Con.showSoftInputFromWindow(FittingCustomActivity.this, et_money);
                                }
                            }
                        }).setTitle("温馨提示").show();
                    }
                }
            }
        });
    }

    /**
     * The server message is shown whatever the code. Code 1 leaves the screen through
     * onBackPressed; any other code keeps the form filled for another try.
     */
    private void ResolveData(BaseVO vo) {
        CommonBean commonBean = (CommonBean) vo;
        Toast.makeText(this, commonBean.getMsg(), Toast.LENGTH_SHORT).show();
        if (commonBean.getCode() == 1){
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The bus was registered in onCreate (RxBus 2.0.1 has no hasRegistered).
        if (null != mBus){
            mBus.unregister(this);
        }
        super.onDestroy();
    }


    /**
     * Receives events posted under the RX_CUSTOM tag. The payload must be a NeedFittingBean whose
     * id is decimal integer text, or the cast or Integer.parseInt throws.
     */
    @Subscribe(
            tags = {
                    @Tag("RX_CUSTOM")
            })
    public void onStyleSelected(Object event) {
        NeedFittingBean needFittingBean = (NeedFittingBean) event;
        custom_id = Integer.parseInt(needFittingBean.getId());
        custom_name = needFittingBean.getName();
        // Setting the label here is what lets the category field pass the submit check.
        tv_custom.setText(custom_name);
    }
}
