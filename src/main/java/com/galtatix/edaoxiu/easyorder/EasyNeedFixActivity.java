/*
 * Collects an installation order for a category, brand and style chosen on an earlier screen, and
 * posts that order to the server. onCreate reads those choices from the launching Intent, shows
 * them with the base install cost, and wires the click handlers in inListener. Other screens fill
 * in the rest. The requirement picker returns through onActivityResult with request 3 and the
 * contact picker with request 1. The region picker sends RxBus events tagged RX_PROVINCE, RX_CITY
 * and RX_AREA, which arrive because the activity registers on the bus in onCreate and unregisters
 * in onDestroy. The submit button validates the form, builds a JSON string, sends it, and passes
 * the server reply to ResolveData.
 */
package com.galtatix.edaoxiu.easyorder;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.login.LoginActivity;
import com.galtatix.edaoxiu.maintain.SelectFixRequireActtivity;
import com.galtatix.edaoxiu.maintain.SelectUserOfficeActivity;
import com.galtatix.edaoxiu.maintain.SuccessOrderActivity;
import com.galtatix.edaoxiu.order.OrderCenterActivity;
import com.galtatix.edaoxiu.utils.Con;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EasyNeedFixActivity extends BaseAppCompatActivity {

    private ImageView titleleft, titleright;
    private TextView tvmaintain1, tvmaintain2,tvmaintain3;
    private LinearLayout llmaintain2,llmaintain3;
    private EditText etmaintaindesc,et_username,et_usermobile,et_address;
    /**
     * String ids from the launching Intent plus picker results. officeid, brandid and styleid are
     * parsed to int when the order JSON is built; req_id and costsMoney are set only by the
     * requirement picker.
     */
    private String officeid, officename, brandid, brandname, styleid, stylename, faultProname,req_id,costsMoney,installcosts;
    private TextView tv_money;
    private String cityname,areaname;
    private String provincename;
    private Bus mBus;
    /**
     * Set in onPause and cleared in onResume, so the region label is redrawn only when the
     * activity returns from being paused, such as after the region picker closes.
     */
    private boolean isPause;
    /**
     * Written by the RxBus subscribers below. Until an event arrives each stays 0, and that 0 is
     * the value the order JSON carries.
     */
    private int provinceid, cityid, areaid;
    private ImageView iv_contacts;
    private Button btmaintainenter;
    /**
     * Request code passed with the contacts permission request.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_easy_need_fix;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBus = RxBus.get();
        mBus.register(this);

        titleleft = (ImageView) findViewById(R.id.title_left);
        titleright = (ImageView) findViewById(R.id.title_right);
        tvmaintain1 = (TextView) findViewById(R.id.tv_maintain1);
        llmaintain2 = (LinearLayout) findViewById(R.id.ll_maintain2);
        tvmaintain2 = (TextView) findViewById(R.id.tv_maintain2);
        etmaintaindesc = (EditText) findViewById(R.id.et_maintain_desc);
        et_username = (EditText) findViewById(R.id.et_username);
        et_usermobile = (EditText) findViewById(R.id.et_usermobile);
        iv_contacts = (ImageView) findViewById(R.id.iv_contacts);
        llmaintain3 = (LinearLayout) findViewById(R.id.ll_maintain3);
        tvmaintain3 = (TextView) findViewById(R.id.tv_maintain3);
        et_address = (EditText) findViewById(R.id.et_address);
        tv_money = (TextView) findViewById(R.id.tv_money);
        btmaintainenter = (Button) findViewById(R.id.bt_maintain_enter);

        // Extras missing from the Intent come back as null and concatenate as the text "null" in
        // the labels below.
        Intent intent  = getIntent();

        officeid = intent.getStringExtra("officeid");
        officename = intent.getStringExtra("officename");
        brandid = intent.getStringExtra("brandid");
        brandname = intent.getStringExtra("brandname");
        styleid = intent.getStringExtra("styleid");
        stylename = intent.getStringExtra("stylename");
        installcosts = intent.getStringExtra("installcosts");

        tvmaintain1.setText(officename+"/"+brandname+"/"+stylename);
        // Shows only the base install cost; onActivityResult later replaces this with base plus
        // requirement cost.
        tv_money.setText("¥"+installcosts);

        inListener();

    }

    private void inListener() {
        titleleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("123", "12311414");
                onBackPressed();
            }
        });
        titleright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before opening the dialer. ACTION_DIAL only prefills the
                // number, so no call permission is needed.
                new CommomDialog(EasyNeedFixActivity.this, R.style.dialog, "您确定要拨打速修客服电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            Toast.makeText(EasyNeedFixActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000000000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            Log.e("321", "12311414");
                        }
                    }
                }).setTitle("温馨提示").show();
            }
        });
        llmaintain2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3 pairs with result code 2 in onActivityResult; any other result
                // leaves the requirement label and req_id unchanged.
                Intent intent = new Intent(EasyNeedFixActivity.this, SelectFixRequireActtivity.class);
                intent.putExtra("officeid", officeid);
                startActivityForResult(intent, 3);
            }
        });
        iv_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证是否许可权限
                if (Build.VERSION.SDK_INT >= 23
                        && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_ASK_PERMISSIONS);
                    // Returns right after asking, so the picker does not open on this tap; once
                    // the user grants access, a later tap reaches the picker.
                    return;
                }
                //跳转到联系人列表
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // Request code 1 is handled in onActivityResult, which fills name and mobile from
                // the chosen contact.
                startActivityForResult(intent, 1);

            }
        });
        llmaintain3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EasyNeedFixActivity.this, SelectProvinceActivity.class);
                // Started without a request code because the region comes back through RxBus
                // events rather than a result Intent.
                startActivity(intent);
            }
        });
        btmaintainenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only when a requirement was picked, a province was received, address and
                // description are non-empty, and the stored login flag is true; city and area are
                // not checked here. Any failure falls to the else-if chain below, which reports
                // the first missing item in a fixed order: login, requirement, region, address,
                // description.
                if (!tvmaintain2.getText().toString().equals("") &&provincename!=null &&!et_address.getText().toString().equals("") && !etmaintaindesc.getText().toString().equals("") && SharedPreferencesUtils.getBoolean("login_info", "login_status", false)){
                    // With both contact fields filled, they go into the payload; with both empty,
                    // a payload without them is sent; with only one filled, a dialog blocks the
                    // order.
                    if (!et_username.getText().toString().equals("") && !et_usermobile.getText().toString().equals("")){
                        Con con=new Con("Order","install_order");
                        // Con builds the endpoint for the Order/install_order pair and the sign
                        // value that goes inside the JSON.
                        final String url=con.ConstantsUrl();
                        Log.e("url",url);
                        String maintainSign=con.ConstantsSign();
                        // The JSON is built by concatenation. Ids go in as bare numbers, so
                        // Integer.parseInt throws if an Intent id is not numeric. Free text passes
                        // through JSONObject.quote, so quotes or newlines typed by the user are
                        // escaped. req_id drops its last character, so a picker value such as
                        // "3,5," becomes "3,5".
                        String maintainStr= "{\"category_id\":" + Integer.parseInt(officeid)+","+"\"brand_id\":" + Integer.parseInt(brandid)+","+"\"attr_id\":" + Integer.parseInt(styleid)+","+
                                "\"req_id\":\""+req_id.substring(0,req_id.length()-1)+"\","+"\"remark\":"+JSONObject.quote(etmaintaindesc.getText().toString())+","+"\"customer_name\":"+JSONObject.quote(et_username.getText().toString())+","+"\"customer_mobile\":"+JSONObject.quote(et_usermobile.getText().toString())+","+
                                "\"province\":" +provinceid+","+"\"city\":" +cityid+","+"\"district\":" +areaid+","+"\"address\":"+JSONObject.quote(et_address.getText().toString())+","+"\"sign\":\""+maintainSign+"\"}";
                        Log.e("json",maintainStr);
                        // setBeatName must run before getBaseName, because the request body is
                        // read back from Con's static state rather than from maintainStr directly.
                        Con.setBeatName(maintainStr);
                        Log.e("base64",Con.getBaseName());
                        Map<String, String> content = new HashMap<>();
                        // The server receives one form field, params, holding the value from Con
                        // instead of the raw JSON.
                        content.put("params",Con.getBaseName());
                        MyVolley.addRequest(new GsonRequest<CommonBean>(url, content, CommonBean.class, new MyReponseListener(){
                            @Override
                            public void onResponse(BaseVO response) {
                                super.onResponse(response);

                                // GsonRequest parses the reply as CommonBean; the cast in
                                // ResolveData relies on that class argument.
                                ResolveData(response);
                            }
                        }, new MyErrorListener(){
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Errors get only the shared listener's handling; the form stays
                                // filled, so the user can tap submit again.
                                super.onErrorResponse(error);

                            }
                        }));
                    } else if (et_username.getText().toString().equals("") && et_usermobile.getText().toString().equals("")){
                        Con con=new Con("Order","install_order");
                        final String url=con.ConstantsUrl();
                        Log.e("url",url);
                        String maintainSign=con.ConstantsSign();
                        // Same payload as above minus customer_name and customer_mobile, for
                        // orders placed without contact details.
                        String maintainStr= "{\"category_id\":" + Integer.parseInt(officeid)+","+"\"brand_id\":" + Integer.parseInt(brandid)+","+"\"attr_id\":" + Integer.parseInt(styleid)+","+
                                "\"req_id\":\""+req_id.substring(0,req_id.length()-1)+"\","+"\"remark\":"+JSONObject.quote(etmaintaindesc.getText().toString())+","+
                                "\"province\":" +provinceid+","+"\"city\":" +cityid+","+"\"district\":" +areaid+","+"\"address\":"+JSONObject.quote(et_address.getText().toString())+","+"\"sign\":\""+maintainSign+"\"}";
                        Log.e("json",maintainStr);
                        Con.setBeatName(maintainStr);
                        Log.e("base64",Con.getBaseName());
                        Map<String, String> content = new HashMap<>();
                        content.put("params",Con.getBaseName());
                        MyVolley.addRequest(new GsonRequest<CommonBean>(url, content, CommonBean.class, new MyReponseListener(){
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
                    } else {
                        // Reached when exactly one of name or mobile is filled.
                        new CommomDialog(EasyNeedFixActivity.this, R.style.dialog, "姓名或电话不能为空，请填写再下单", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(final Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("温馨提示").show();
                    }
                } else if (!SharedPreferencesUtils.getBoolean("login_info", "login_status", false)){
                    // Login is checked first among the failure cases, so a logged-out user sees
                    // this prompt even when other fields are also empty.
                    new CommomDialog(EasyNeedFixActivity.this, R.style.dialog, "您还没有登陆，请登陆", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(final Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Intent intent = new Intent(EasyNeedFixActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (tvmaintain2.getText().toString().equals("")){
                    new CommomDialog(EasyNeedFixActivity.this, R.style.dialog, "您还没有选择安装需求，请选择安装需求！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(final Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();

                                Intent intent = new Intent(EasyNeedFixActivity.this, SelectFixRequireActtivity.class);
                                intent.putExtra("officeid", officeid);
                                startActivityForResult(intent, 3);
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (provincename==null){
                    // Only the province is required here; an order can pass with cityname and
                    // areaname unset, sending city and district as 0.
                    new CommomDialog(EasyNeedFixActivity.this, R.style.dialog, "您还没有选择地区，请先选择地区！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(final Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Intent intent = new Intent(EasyNeedFixActivity.this, SelectProvinceActivity.class);
                                startActivity(intent);
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (et_address.getText().toString().equals("")) {
                    new CommomDialog(EasyNeedFixActivity.this, R.style.dialog, "您还没有输入安装地址，请输入安装地址！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(final Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else if (etmaintaindesc.getText().toString().equals("")){
                    new CommomDialog(EasyNeedFixActivity.this, R.style.dialog, "您还没有输入详细安装需求，请输入安装需求！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(final Dialog dialog, boolean confirm) {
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
     * Shows the server message in every case, then branches on code. Code 1 opens the success
     * screen. Code 0 means an unfinished order exists and offers the order center. Any other code
     * leaves the user on this form with only the toast.
     */
    private void ResolveData(BaseVO response) {
        CommonBean commonBean = (CommonBean) response;
        String msg = commonBean.getMsg();
        Log.e("sucess",commonBean.toString());
        Log.e("success","msg========>" + msg);
        Toast.makeText(EasyNeedFixActivity.this, msg, Toast.LENGTH_SHORT).show();
        if (commonBean.getCode() == 1){
            Intent intent = new Intent(this, SuccessOrderActivity.class);
            startActivity(intent);
        } else if (commonBean.getCode() == 0){
            new CommomDialog(EasyNeedFixActivity.this, R.style.dialog, "您还有未完成的订单，请先完成订单再下单", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(final Dialog dialog, boolean confirm) {
                    if (confirm) {

                        Intent intent = new Intent(EasyNeedFixActivity.this,OrderCenterActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }
            }).setTitle("温馨提示").show();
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
            // All three names must be present to fill the label. A province alone clears the
            // label, though provincename stays set and still satisfies the submit check.
            if (provincename != null && cityname != null && areaname!= null) {
                tvmaintain3.setText(provincename + "/" + cityname + "/" + areaname);
            } else {
                tvmaintain3.setText(null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode==2 && requestCode==3){
            faultProname =data.getStringExtra("faultProname");
            tvmaintain2.setText(faultProname);
            costsMoney = data.getStringExtra("costsMoney");
            req_id = data.getStringExtra("req_id");
            // The total is base install cost plus requirement cost, both parsed from strings, so a
            // non-numeric value throws NumberFormatException here.
            Float v = Float.parseFloat(installcosts) + Float.parseFloat(costsMoney);
            // The concatenation appends the Float's text and then a literal 0: 120 plus 30 gives
            // 150.0, which shows as ¥150.00.
            tv_money.setText("¥"+v+0);
        }

        //联系人
        if (requestCode == 1) {
            // A cancelled pick returns null data, leaving the contact fields as they were.
            if (data == null) {
                return;
            }
            //处理返回的data,获取选择的联系人信息
            Uri uri = data.getData();
            String[] contacts = getPhoneContacts(uri);
            //拿到联系人信息
            et_username.setText(contacts[0]);
            // contacts[1] stays null when the contact has no phone number, and setText shows null
            // as empty.
            et_usermobile.setText(contacts[1]);
        }
    }

    /**
     * Reads the picked contact's display name from the contact URI, then looks up its first phone
     * number by contact id in the phone data table. Returns a two-element array of name and
     * number, or null when the first query yields no cursor.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            // A picker URI points at one contact, so the first row is the chosen one.
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // A second query is needed because numbers live in the phone data rows, not the
            // contact row; only the first matching number is kept.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
            if (phone != null) {
                // a contact may have no phone number at all
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }
            // Both cursors are closed before the array is returned.
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    @Override
    protected void onDestroy() {
        // Mirrors the register in onCreate, so the bus stops delivering region events to a
        // destroyed activity.
        if (mBus != null) {
            mBus.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Receives the province chosen in SelectProvinceActivity. Its name gates submission and the
     * region label, and the parsed id goes into the order's province field.
     */
    @Subscribe(tags = { @Tag("RX_PROVINCE") })
    public void onOfficeSelected(Object provinceEvent) {
        SelectProvinceBean event = (SelectProvinceBean) provinceEvent;
        provincename = event.getName();
        provinceid = Integer.parseInt(event.getId());
        Toast.makeText(this, event.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", event.getName());
    }

    /**
     * City counterpart: sets cityname for the region label and cityid for the JSON city field.
     */
    @Subscribe(tags = { @Tag("RX_CITY") })
    public void onBrandSelected(Object cityEvent) {
        SelectProvinceBean event = (SelectProvinceBean) cityEvent;
        cityname = event.getName();
        cityid = Integer.parseInt(event.getId());
        Toast.makeText(this, event.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", event.getName());
    }

    /**
     * District counterpart: areaname feeds the region label and areaid is sent as the district
     * field.
     */
    @Subscribe(tags = { @Tag("RX_AREA") })
    public void onStyleSelected(Object areaEvent) {
        SelectProvinceBean event = (SelectProvinceBean) areaEvent;
        areaname = event.getName();
        areaid = Integer.parseInt(event.getId());
        Toast.makeText(this, event.getName(), Toast.LENGTH_SHORT).show();
        Log.e("抓到了哪个对象", event.getName());
    }

}
