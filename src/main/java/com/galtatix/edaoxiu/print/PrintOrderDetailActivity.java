/*
 * Shows one print order, fetched by the id passed in the launching Intent, and lets the technician
 * act on it. onCreate binds the views and reads the id, then postMyVolley posts a signed request.
 * ResolveData uses the reply to fill the views, label the status and wire the action and phone
 * buttons. Depending on status, the action button posts an accept or a print-confirm request for
 * the same id, and ResolveData1 closes the screen once that reply reports code 1. Every request
 * stores its JSON through the static Con.setBeatName and reads it straight back with
 * Con.getBaseName before posting, so each request reads the value right after setting it.
 */
package com.galtatix.edaoxiu.print;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.print.bean.PrintOrderDetailInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:打印机订单详情
 */

public class PrintOrderDetailActivity extends BaseAppCompatActivity {
    /**
     * Title-bar back arrow; inListener makes it behave like the system back button.
     */
    private ImageView titleleft;
    /**
     * Title-bar icon that opens a confirm dialog before handing a service number to the dialer.
     */
    private ImageView titleright;
    private TextView tv_order_type;
    private TextView tv_order_status;
    private TextView tv_order_no;
    private TextView tv_add_time;
    private TextView tv_order_address;
    private TextView tv_contacts;
    private Button bt_call_tele;
    /**
     * These three are filled from the detail's total, file_page and count fields, in that order.
     */
    private TextView tv_test_money;
    private TextView tv_test_money1;
    private TextView tv_test_money2;
    /**
     * Action button whose text and click handler ResolveData sets according to the order status.
     */
    private Button bt_enter;
    /**
     * Order id from the launching Intent's "id" extra; postMyVolley parses it, while the accept
     * and print-confirm requests insert it as the raw string.
     */
    private String id;

    /**
     * Filled only for status 1, with the order's update_time.
     */
    private TextView tv_pay_time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_print_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleleft=(ImageView)findViewById(R.id.title_left);
        titleright=(ImageView)findViewById(R.id.title_right);
        tv_order_type=(TextView) findViewById(R.id.tv_order_type);
        tv_order_status=(TextView) findViewById(R.id.tv_order_status);
        tv_order_no=(TextView) findViewById(R.id.tv_order_number);
        tv_add_time=(TextView) findViewById(R.id.tv_add_time);
        tv_pay_time=(TextView) findViewById(R.id.tv_pay_time);
        tv_order_address=(TextView) findViewById(R.id.tv_order_address);
        tv_contacts=(TextView) findViewById(R.id.tv_contacts);
        bt_call_tele=(Button) findViewById(R.id.bt_call_tele);
        tv_test_money=(TextView) findViewById(R.id.tv_test_money);
        tv_test_money1=(TextView) findViewById(R.id.tv_test_money1);
        tv_test_money2=(TextView) findViewById(R.id.tv_test_money2);
        bt_enter=(Button) findViewById(R.id.bt_enter);
        // Read before postMyVolley, which parses it; a missing or non-numeric extra makes
        // Integer.parseInt throw NumberFormatException.
        id = getIntent().getStringExtra("id");
        // Views are bound first so the asynchronous reply finds every field ready when ResolveData
        // runs.
        postMyVolley();
        inListener();
    }
    /**
     * Builds the detail request: the JSON {"id":<id>,"sign":<sign>} goes through Con.setBeatName,
     * and the value read back from Con.getBaseName is posted as the single form field "params".
     * For id "42" the JSON is {"id":42,"sign":"..."}, with the id unquoted because it was parsed
     * to an int.
     */
    private void postMyVolley() {
        //自定义的接口,生成url,和接口的签名
        Con con = new Con("Order", "order_center_print_info");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        //创建json字符串
        String json = "{\"id\":" + Integer.parseInt(id) + ",\"sign\":\"" + sign + "\"}";
        Log.e("json", json);
        //将JSON转成base64字符串
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());

        Map<String, String> params = new HashMap<String, String>();
        params.put("params", Con.getBaseName());

        //发送数据
        GsonRequest<PrintOrderDetailInfo> myReq = new GsonRequest<PrintOrderDetailInfo>(url, params,
                PrintOrderDetailInfo.class,
                new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO vo) {
                        super.onResponse(vo);
                        // The listener receives the reply typed as BaseVO; ResolveData casts it
                        // back to PrintOrderDetailInfo, the class given to the request.
                        ResolveData(vo);
                    }
                },
                new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        super.onErrorResponse(arg0);
                        // Every Volley failure shows this same long toast, and the views keep
                        // whatever the layout defines.
                        Toast.makeText(PrintOrderDetailActivity.this,"\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                    }
                });
        //MyVolley添加网络请求
        MyVolley.addRequest(myReq);
    }

    /**
     * Fills the views only when code is 1. The phone-button wiring below the code check still runs
     * for any code, but is skipped when the response has no data object.
     */
    private void ResolveData(BaseVO vo) {
        // Declared final so the phone-button callbacks below can read the customer's name and
        // mobile when they are clicked.
        final PrintOrderDetailInfo bean = (PrintOrderDetailInfo) vo;

        String msg = bean.getMsg();
        Log.e("sucess", bean.toString());
        Log.e("success", "msg========>" + msg);
        if (bean.getCode()== 1){
            // Category, brand and attribute are joined with slashes, e.g. "A/B/C".
            tv_order_type.setText(bean.getData().getCate_name()+"/"+bean.getData().getBrand_name()+"/"+bean.getData().getAttr_name());
            tv_order_no.setText(bean.getData().getService_order_no());
            tv_add_time.setText(bean.getData().getAdd_time());
            // is_delivery arrives as a string: "1" prefixes the address with the delivery label,
            // and any other number prefixes it with the self-pickup label.
            if(Integer.parseInt(bean.getData().getIs_delivery())==1) {
                tv_order_address.setText("(配送) " + bean.getData().getAddress());
            }else{
                tv_order_address.setText("(自取) " + bean.getData().getAddress());
            }
            tv_contacts.setText(bean.getData().getCustomer_name());
            tv_test_money.setText(bean.getData().getTotal());
            tv_test_money1.setText(bean.getData().getFile_page());
            tv_test_money2.setText(bean.getData().getCount());
            // The status string is mapped to a label. Statuses 0 and 1 also give bt_enter an
            // action, 4 only relabels it, and 2 and 3 share the cancelled label while the button
            // stays as the layout set it. Values outside 0–4 change nothing.
            switch (Integer.parseInt(bean.getData().getStatus())){
                case 0:
                    tv_order_status.setText("待接单");
                    bt_enter.setText("接取订单");
                    // Accept posts technician_receiving_order for this order id, using the same
                    // JSON and params shape as postMyVolley; ResolveData1 closes the screen on
                    // success.
                    bt_enter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //自定义的接口,生成url,和接口的签名
                            Con con = new Con("Order", "technician_receiving_order");
                            String url = con.ConstantsUrl();
                            Log.e("url", url);
                            String sign = con.ConstantsSign();
                            //创建json字符串
                            String json = "{\"id\":" + id + ",\"sign\":\"" + sign + "\"}";
                            Log.e("json", json);
                            //将JSON转成base64字符串
                            Con.setBeatName(json);
                            Log.e("base64", Con.getBaseName());

                            Map<String, String> params = new HashMap<String, String>();
                            params.put("params", Con.getBaseName());

                            //发送数据
                            GsonRequest<CommonBean> myReq = new GsonRequest<CommonBean>(url, params,
                                    CommonBean.class,
                                    new MyReponseListener() {
                                        @Override
                                        public void onResponse(BaseVO vo) {
                                            super.onResponse(vo);
                                            ResolveData1(vo);
                                        }
                                    },
                                    new MyErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError arg0) {
                                            super.onErrorResponse(arg0);
                                            Toast.makeText(PrintOrderDetailActivity.this,"\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                                        }
                                    });
                            //MyVolley添加网络请求
                            MyVolley.addRequest(myReq);
                        }
                    });
                    break;
                case 1:
                    tv_order_status.setText("待打印");
                    bt_enter.setText("打印完成");
                    // Only status 1 shows a time in this field, taken from update_time.
                    tv_pay_time.setText(bean.getData().getUpdate_time());
                    // Print done posts order_print_affirm for this order id, and ResolveData1
                    // handles the reply the same way as for accepting.
                    bt_enter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //自定义的接口,生成url,和接口的签名
                            Con con = new Con("Order", "order_print_affirm");
                            String url = con.ConstantsUrl();
                            Log.e("url", url);
                            String sign = con.ConstantsSign();
                            //创建json字符串
                            String json = "{\"id\":" + id + ",\"sign\":\"" + sign + "\"}";
                            Log.e("json", json);
                            //将JSON转成base64字符串
                            Con.setBeatName(json);
                            Log.e("base64", Con.getBaseName());

                            Map<String, String> params = new HashMap<String, String>();
                            params.put("params", Con.getBaseName());

                            //发送数据
                            GsonRequest<CommonBean> myReq = new GsonRequest<CommonBean>(url, params,
                                    CommonBean.class,
                                    new MyReponseListener() {
                                        @Override
                                        public void onResponse(BaseVO vo) {
                                            super.onResponse(vo);
                                            ResolveData1(vo);
                                        }
                                    },
                                    new MyErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError arg0) {
                                            super.onErrorResponse(arg0);
                                            Toast.makeText(PrintOrderDetailActivity.this,"\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                                        }
                                    });
                            //MyVolley添加网络请求
                            MyVolley.addRequest(myReq);
                        }
                    });
                    break;
                case 2:
                    tv_order_status.setText("已取消");
                    break;
                case 3:
                    tv_order_status.setText("已取消");

                    break;
                case 4:
                    tv_order_status.setText("打印完成");
                    // Finished orders get a relabeled button but no click handler from this
                    // method.
                    bt_enter.setText("已完成");
                    break;
            }
        }
        // Guards the phone-button wiring below, which reads getData() once here and again on each
        // click.
        if (bean.getData() == null) {
            return;
        }
        // An empty mobile string switches the button to an informational dialog instead of
        // dialing; equals is called on the mobile value, so that value must be non-null.
        if(!bean.getData().getCustomer_mobile().equals("")){
            bt_call_tele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommomDialog(PrintOrderDetailActivity.this, R.style.dialog, "您确定要拨打"+bean.getData().getCustomer_name()+"电话吗？", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                // ACTION_DIAL only opens the dialer with the number filled in, so
                                // the user still has to press call there.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+bean.getData().getCustomer_mobile()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    }).setTitle("温馨提示").show();

                }
            });

        }else{
            bt_call_tele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommomDialog(PrintOrderDetailActivity.this, R.style.dialog, "用户暂未绑定手机号码！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();

                }
            });
        }

    }
    /**
     * Wires the two title-bar icons; they do not depend on order data, so this can run before the
     * reply arrives.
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
                new CommomDialog(PrintOrderDetailActivity.this, R.style.dialog, "您确定要拨打e到修客服电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            Toast.makeText(PrintOrderDetailActivity.this,"点击确定", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }).setTitle("温馨提示").show();

            }
        });
    }
    /**
     * Shared reply handler for the accept and print-confirm requests. Code 1 shows a short toast
     * and leaves through onBackPressed; any other code only logs, so the screen stays open with
     * its button still active.
     */
    private void ResolveData1(BaseVO vo) {
        CommonBean bean = (CommonBean) vo;

        String msg = bean.getMsg();
        Log.e("sucess", bean.toString());
        Log.e("success", "msg========>" + msg);
        if (bean.getCode()== 1){
            Toast.makeText(this, "完成", Toast.LENGTH_SHORT).show();
onBackPressed();
        }

    }
}
