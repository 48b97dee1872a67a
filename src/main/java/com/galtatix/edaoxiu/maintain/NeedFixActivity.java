/*
 * Builds an installation order from three user choices and submits it to the server. Tapping the
 * first row opens a device picker (request 1, or 2 when reached through a prompt), the second
 * opens a requirement picker for the chosen device (request 3), and the third opens an address
 * picker (request 4). onActivityResult copies each result into fields and fills the matching text
 * views. On start, defaultaddress asks the server for the user's saved addresses and fills the
 * address views from the entry marked default. The submit button checks that the required views
 * are filled, then encodes a JSON body through Con, posts it with MyVolley, and on code 1 passes
 * an order summary to SuccessOrderActivity.
 */
package com.galtatix.edaoxiu.maintain;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.address.SelectAddressActivity;
import com.galtatix.edaoxiu.address.bean.SelectAddressInfo;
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
import java.util.List;
import java.util.Map;

public class NeedFixActivity extends BaseAppCompatActivity {
    private ImageView titleleft, titleright;
    private LinearLayout llmaintain1, llmaintain2, llmaintain3;
    private TextView tvmaintain1, tvmaintain2, tvmaintain3, tvaddname, tvaddmobile, tvaddaddress,
            tvmoney, tvselectaddress;
    private EditText etmaintaindesc;
    private Button btmaintainenter;
    private boolean flag1 = false, flag2 = false, flag3 = false, flag4 = false;
    /**
     * Values received from the picker screens or the address reply, all kept as strings;
     * equipment_id and address_id are parsed to int only when the order body is built.
     */
    private String officeid, officename, brandid, brandname, styleid, stylename, remark, installcosts, equipment_id,
            faultProname, costsMoney, req_id, mobile, addname, addmobile, addaddress, address, provinceid,
            cityid, areaid, address_id, areaname, provincename, cityname;
    private boolean isPause;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_need_fix;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleleft = (ImageView) findViewById(R.id.title_left);
        titleright = (ImageView) findViewById(R.id.title_right);
        llmaintain1 = (LinearLayout) findViewById(R.id.ll_maintain1);
        tvmaintain1 = (TextView) findViewById(R.id.tv_maintain1);
        llmaintain2 = (LinearLayout) findViewById(R.id.ll_maintain2);
        tvmaintain2 = (TextView) findViewById(R.id.tv_maintain2);
        llmaintain3 = (LinearLayout) findViewById(R.id.ll_maintain3);
        tvmaintain3 = (TextView) findViewById(R.id.tv_maintain3);
        tvaddname = (TextView) findViewById(R.id.tv_addname);
        tvaddmobile = (TextView) findViewById(R.id.tv_addmobile);
        tvaddaddress = (TextView) findViewById(R.id.tv_addaddress);
        etmaintaindesc = (EditText) findViewById(R.id.et_maintain_desc);
        tvmoney = (TextView) findViewById(R.id.tv_money);
        btmaintainenter = (Button) findViewById(R.id.bt_maintain_enter);
        tvselectaddress = (TextView) findViewById(R.id.tv_select_address);


        // The address request runs asynchronously, so the address views stay empty until the reply
        // arrives, and they stay empty if no saved address is marked default.
        defaultaddress();
        inListener();
    }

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
                // Asks for confirmation before opening the dialer with the fixed service number;
                // ACTION_DIAL only pre-fills the number and does not place the call.
                new CommomDialog(NeedFixActivity.this, R.style.dialog, "您确定要拨打示例公司客服电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            Toast.makeText(NeedFixActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +
                                    "4000000000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            Log.e("321", "12311414");
                        }
                    }
                }).setTitle("温馨提示").show();
            }
        });
        llmaintain1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NeedFixActivity.this, SelectUserOfficeActivity.class);
                // Request code 1 is handled in onActivityResult together with code 2, and both
                // expect resultCode 1 from the device picker.
                startActivityForResult(intent, 1);
            }
        });
        llmaintain2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The requirement list depends on officeid, so a non-empty device row is taken as
                // proof that a device was chosen; if it is empty, the user is prompted and sent to
                // the device picker with request code 2.
                if(tvmaintain1.getText().toString().equals("")){
                    new CommomDialog(NeedFixActivity.this, R.style.dialog, "您还没有选择办公设备，请先选择办公设备！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Toast.makeText(NeedFixActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                Intent intent = new Intent(NeedFixActivity.this, SelectUserOfficeActivity.class);
                                startActivityForResult(intent, 2);
                            }
                        }
                    }).setTitle("温馨提示").show();
                }else {
                    Intent intent = new Intent(NeedFixActivity.this, SelectFixRequireActtivity.class);
                    // officeid tells the requirement picker which device to list requirements for;
                    // its answer comes back with resultCode 2.
                    intent.putExtra("officeid",officeid);
                    startActivityForResult(intent, 3);
                }
            }
        });
        llmaintain3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NeedFixActivity.this, SelectAddressActivity.class);
                // The address picker answers with resultCode 3, and a valid pick replaces the
                // values filled from the default address.
                startActivityForResult(intent, 4);
            }
        });
        btmaintainenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these four views are checked. tvaddname stands in for the whole address,
                // because it is set only together with mobile and address_id, either from the
                // default address or from a valid pick.
                if (!tvmaintain1.getText().toString().equals("") &&
                        !tvmaintain2.getText().toString().equals("") &&
                        !tvaddname.getText().toString().equals("") &&
                        !etmaintaindesc.getText().toString().equals("")) {
                    // Con is built from a module and action name and supplies both the endpoint
                    // URL and the sign value written into the body.
                    Con con = new Con("Order", "do_install_order");
                    String url = con.ConstantsUrl();

                    Log.e("url", url);
                    String beatname = con.ConstantsSign();
                    // req_id carries a trailing separator that is cut off here
                    String json = "{" +
                            "\"eid\":" + Integer.parseInt(equipment_id) + ",\"req_id\":\"" + req_id.substring(0, req_id.length() - 1) + "\"," +
                            "\"remark\":" + JSONObject.quote(etmaintaindesc.getText().toString()) +
                            ",\"customer_name\":" + JSONObject.quote(tvaddname.getText().toString()) + "," +
                            "\"customer_mobile\":\"" + mobile + "\",\"address_id\":" +
                            Integer.parseInt(address_id) + ",\"sign\":\"" + beatname + "\"}";

                    Log.e("json", json);
                    // setBeatName stores the JSON in Con's static state, and getBaseName returns
                    // the form of it that is sent as the single form field params. These two calls
                    // must stay in this order, with no other request built between them, because
                    // that state is shared.
                    Con.setBeatName(json);
                    Log.e("base64", Con.getBaseName());
                    Map<String, String> params = new HashMap<>();
                    params.put("params", Con.getBaseName());
                    // The reply is parsed as CommonBean; a failure is left to MyErrorListener's
                    // own handling, with nothing added here.
                    GsonRequest gsonRequest = new GsonRequest<CommonBean>(url, params, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO response) {
                            super.onResponse(response);
                            ResolveData2(response);
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            super.onErrorResponse(volleyError);
                        }
                    });
                    MyVolley.addRequest(gsonRequest);
                }else {
                    // The prompts follow the same order as the check above, so only the first
                    // missing item is reported. Each prompt's confirm reopens the matching picker
                    // with the request code used by that row's click, except that the device
                    // picker is reached with code 2.
                    if (tvmaintain1.getText().toString().equals("")){
                        new CommomDialog(NeedFixActivity.this, R.style.dialog, "您还没有选择办公设备，请先选择办公设备！", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(NeedFixActivity.this, SelectUserOfficeActivity.class);
                                    startActivityForResult(intent, 2);
                                }
                            }
                        }).setTitle("温馨提示").show();
                    }else if (tvmaintain2.getText().toString().equals("")){
                        new CommomDialog(NeedFixActivity.this, R.style.dialog, "您还没有选择安装需求，请选择安装需求！", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(NeedFixActivity.this, SelectFixRequireActtivity.class);
                                    intent.putExtra("officeid",officeid);
                                    startActivityForResult(intent, 3);

                                }
                            }
                        }).setTitle("温馨提示").show();
                    }else if (tvaddname.getText().toString().equals("")){
                        new CommomDialog(NeedFixActivity.this, R.style.dialog, "您还没有选择安装地址，请选择维修地址！", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(NeedFixActivity.this, SelectAddressActivity.class);
                                    startActivityForResult(intent, 4);
                                }
                            }
                        }).setTitle("温馨提示").show();

                    }else {
                        // This last case is an empty description, which has no picker, so confirm
                        // only closes the dialog.
                        new CommomDialog(NeedFixActivity.this, R.style.dialog, "您还没有输入详细安装需求，请输入安装需求！", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("温馨提示").show();
                    }


                }
            }
        });
    }

    /**
     * Called only from the order request. Code 1 means the order was accepted, and the success
     * screen receives the device, brand and model names joined by two spaces, the address as
     * displayed, and the contact name with the full unmasked mobile. Any other code shows the
     * server's message.
     */
    private void ResolveData2(BaseVO response) {

        CommonBean vo = (CommonBean) response;

        String msg = vo.getMsg();
        Log.e("sucess", vo.toString());
        Log.e("success", "msg========>" + msg);
        if (vo.getCode() == 1) {
            Intent intent1 = new Intent(this,SuccessOrderActivity.class);
            intent1.putExtra("office",officename+"  "+brandname+"  "+stylename);
            intent1.putExtra("address",tvaddaddress.getText().toString());
            intent1.putExtra("contacts",tvaddname.getText().toString()+"  "+mobile);
            startActivity(intent1);
        }else{
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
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
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 both come from the device picker. A new device makes the earlier
        // requirement meaningless, so its text, faultProname, costsMoney and req_id are cleared,
        // and the price falls back to the device's install cost alone.
        if (resultCode == 1 && (requestCode == 1 || requestCode == 2)) {
            officeid = data.getStringExtra("officeid");
            officename = data.getStringExtra("officename");
            brandid = data.getStringExtra("brandid");
            brandname = data.getStringExtra("brandname");
            styleid = data.getStringExtra("styleid");
            stylename = data.getStringExtra("stylename");
            remark = data.getStringExtra("remark");
            installcosts = data.getStringExtra("installcosts");
            equipment_id = data.getStringExtra("equipment_id");
            // A non-empty remark is added in parentheses; for names A, B, C and remark r the row
            // reads A/B/C(r).
            if (remark.length() > 0) {
                tvmaintain1.setText(officename + "/" + brandname + "/" + stylename + "(" + remark + ")");
            } else {
                tvmaintain1.setText(officename + "/" + brandname + "/" + stylename);
            }
            tvmoney.setText("¥" + installcosts);
            tvmaintain2.setText("");
            faultProname = null;
            costsMoney = null;
            req_id = null;

        }
        // installcosts is already set here because the requirement row opens only after a device
        // is picked. The price is the install cost plus the requirement cost as floats, followed
        // by a literal 0: for 120 and 30.5 the Float prints 150.5, and the text becomes ¥150.50.
        if (resultCode == 2 && requestCode == 3) {
            faultProname = data.getStringExtra("faultProname");
            tvmaintain2.setText(faultProname);
            costsMoney = data.getStringExtra("costsMoney");
            req_id = data.getStringExtra("req_id");
            Float ii = Float.parseFloat(installcosts) + Float.parseFloat(costsMoney);
            tvmoney.setText("¥" + ii+"0");
        }
        if (resultCode == 3 && requestCode == 4) {
            addname = data.getStringExtra("name");
            addmobile = data.getStringExtra("mobile");
            addaddress = data.getStringExtra("address");
            provinceid = data.getStringExtra("provinceid");
            provincename = data.getStringExtra("provincename");
            cityid = data.getStringExtra("cityid");
            cityname = data.getStringExtra("cityname");
            areaid = data.getStringExtra("areaid");
            areaname = data.getStringExtra("areaname");
            address_id = data.getStringExtra("address_id");
            // If the picker returns an empty name, mobile or address, the previous address stays
            // in place and only an error toast is shown.
            if (addname.equals("") || addmobile.equals("") || addaddress.equals("")) {
                Toast.makeText(this, "程序出错，请联系客服", Toast.LENGTH_SHORT).show();
            } else {
                tvselectaddress.setVisibility(View.GONE);
                tvaddname.setText(addname);
                // The regex masks the middle four of eleven digits, so 12345678901 becomes
                // 123****8901; the full number is kept in mobile for the order body.
                tvaddmobile.setText(addmobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                mobile = addmobile;
                // The displayed address joins the province, city and district names with no
                // separators before the street part, and only the street part is kept in address.
                tvaddaddress.setText(provincename + cityname + areaname + addaddress);
                address = addaddress;
            }
        }
    }

    /**
     * The body carries only the sign value; the reply is parsed into SelectAddressInfo and handed
     * to ResolveData.
     */
    private void defaultaddress() {
        Con con = new Con("User", "myAddress");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String beatname = con.ConstantsSign();
        String json = "{\"sign\":\"" + beatname + "\"}";
        Log.e("json", json);

        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> params = new HashMap<>();
        params.put("params", Con.getBaseName());
        GsonRequest gsonRequest = new GsonRequest<SelectAddressInfo>(url, params, SelectAddressInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);

            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                // A failed address request shows a long toast, and the user can still pick an
                // address manually through the third row.
                Toast.makeText(NeedFixActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        });
        MyVolley.addRequest(gsonRequest);
    }

    private void ResolveData(BaseVO response) {
        SelectAddressInfo vo = (SelectAddressInfo) response;

        String msg = vo.getMsg();
        Log.e("sucess", vo.toString());
        Log.e("success", "msg========>" + msg);
        // The server message is shown on every reply, whether or not a default address exists.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        List<SelectAddressInfo.DataBean> data = vo.getData();
        // Every entry whose is_default parses to 1 fills the views, so with several defaults the
        // last one wins. With none, the views stay empty and the select-address prompt stays
        // visible.
        for (SelectAddressInfo.DataBean dataBean : data) {
            if (Integer.parseInt(dataBean.getIs_default()) == 1) {
                tvaddname.setText(dataBean.getConsignee());
                tvaddmobile.setText(dataBean.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                mobile = dataBean.getMobile();
                tvaddaddress.setText(dataBean.getProvince_name() + dataBean.getCity_name() + dataBean.getDistrict_name() + dataBean.getAddress());
                address = dataBean.getAddress();
                provinceid = dataBean.getProvince();
                cityid = dataBean.getCity();
                areaid = dataBean.getDistrict();
                tvselectaddress.setVisibility(View.GONE);
                address_id = dataBean.getId();
            }

        }
    }
}
