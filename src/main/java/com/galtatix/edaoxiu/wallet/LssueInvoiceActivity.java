/*
 * Collects the invoice type and invoice header for a set of orders, then submits the invoicing
 * request. On start it reads the comma-joined order numbers from the intent, shows the electronic
 * label as the default type, and asks User/invoice for saved headers to preselect the default one.
 * Two child screens, opened for results with request codes 1 and 2, can replace the type label and
 * the header title and id. The submit button sends User/invoicing with the header id, the order
 * numbers and a numeric type, and closes the screen when the answer has code 1.
 */
package com.galtatix.edaoxiu.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.utils.Con;
import com.galtatix.edaoxiu.wallet.bean.SelectInvoiceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LssueInvoiceActivity extends BaseAppCompatActivity {

    private LinearLayout ll_invoice_type;
    private TextView tv_invoice_type;
    private LinearLayout ll_invoice_info;
    private TextView tv_invoice_info;
    private Button bt_invoice_run;
    private String invoice_type;
    /**
     * Derived from the type label at submit time: 1 for the default electronic label, 2 for
     * anything else.
     */
    private int type_no;
    private String title;
    /**
     * Header id sent as invoice_id. It is set together with tv_invoice_info's text, either by the
     * default-header lookup or by the selection result.
     */
    private String id;
    private String order_sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("开具发票");
        getSubTitle().setText(null);

        ll_invoice_type = (LinearLayout) findViewById(R.id.ll_invoice_type);
        tv_invoice_type = (TextView) findViewById(R.id.tv_invoice_type);
        ll_invoice_info = (LinearLayout) findViewById(R.id.ll_invoice_info);
        tv_invoice_info = (TextView) findViewById(R.id.tv_invoice_info);
        bt_invoice_run = (Button) findViewById(R.id.bt_invoice_run);

        tv_invoice_type.setText("电子发票");

        // The comma-joined order numbers built by InvoiceCanFragment, for example "A1,B2"; they
        // are sent unchanged.
        order_sn = getIntent().getStringExtra("order_sn");

        defaultaddress();

        inListener();
    }

    private void inListener() {
        ll_invoice_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LssueInvoiceActivity.this, SelectInvoiceTypeActivity.class);
                // Request code 1 pairs with result code 1 in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });

        ll_invoice_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LssueInvoiceActivity.this, SelectInvoiceInfoActivity.class);
                // Request code 2 pairs with result code 3 in onActivityResult.
                startActivityForResult(intent, 2);
            }
        });


        bt_invoice_run.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent while no header title is shown; a non-empty label means id was
                // set at the same point.
                if (tv_invoice_info.getText().equals("")) {
                    Toast.makeText(LssueInvoiceActivity.this, "您还没选择发票信息", Toast.LENGTH_SHORT).show();
                } else {

                    // Compares against the exact text set in onCreate, so only that label maps to
                    // 1.
                    if (tv_invoice_type.getText().toString().equals("电子发票")) {
                        type_no = 1;
                    } else {
                        type_no = 2;
                    }

                    Con con = new Con("User", "invoicing");
                    String url1 = con.ConstantsUrl();
                    Log.e("url", url1);
                    String sign1 = con.ConstantsSign();
                    // invoice_id is inserted without quotes and order_sn with quotes. For id 7,
                    // orders A1,B2, type 1 and sign s the body is
                    // {"invoice_id":7,"order_sn":"A1,B2","invoice_type":1,"sign":"s"}.
                    String json1 = "{\"invoice_id\":" + id + ",\"order_sn\":\"" + order_sn + "\",\"invoice_type\":" + type_no + ",\"sign\":" + "\"" + sign1 + "\"" + "}";
                    Log.e("json", json1);
                    con.setBeatName(json1);
                    Log.e("base64", con.getBaseName());
                    Map<String, String> params1 = new HashMap<String, String>();
                    // The server receives only the params field, read from Con after setBeatName
                    // got the JSON.
                    params1.put("params", con.getBaseName());

                    MyVolley.addRequest(new GsonRequest(url1, params1, CommonBean.class, new MyReponseListener() {

                        @Override
                        public void onResponse(BaseVO response) {

                            super.onResponse(response);

                            ResolveData1(response);
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                            // Every Volley error on submit gives the same long toast; the screen
                            // stays open so the user can try again.
                            Toast.makeText(LssueInvoiceActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                        }
                    }));
                }
            }
        });
    }

    private void ResolveData1(BaseVO response) {

        // The cast holds because the submit request was built with CommonBean.class.
        CommonBean ll = (CommonBean) response;

        Toast.makeText(LssueInvoiceActivity.this, ll.getMsg(), Toast.LENGTH_SHORT).show();

        // Only code 1 leaves the screen; any other code just shows the server message and keeps
        // the form as it is.
        if (ll.getCode() == 1) {
            onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match, so a child screen closed without setting result code 1 leaves the
        // type label unchanged.
        if (resultCode == 1 && requestCode == 1) {

            invoice_type = data.getStringExtra("invoice_type");

            tv_invoice_type.setText(invoice_type);

        }

        if (resultCode == 3 && requestCode == 2) {

            title = data.getStringExtra("title");
            // The selection screen returns the header id under the key address_id; it overwrites
            // any default id from the lookup.
            id = data.getStringExtra("address_id");
            tv_invoice_info.setText(title);

        }



    }


    /**
     * Despite its name this loads the user's saved invoice headers (User/invoice) and picks the
     * default one.
     */
    private void defaultaddress() {
        Con con = new Con("User", "invoice");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        // The body carries only the sign: {"sign":"s"} for sign s.
        String json = "{\"sign\":" + "\"" + sign + "\"" + "}";
        Log.e("json", json);
        con.setBeatName(json);
        Log.e("base64", con.getBaseName());
        Map<String, String> params = new HashMap<String, String>();
        params.put("params", con.getBaseName());

        MyVolley.addRequest(new GsonRequest(url, params, SelectInvoiceInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(LssueInvoiceActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        }));

    }

    private void ResolveData(BaseVO response) {
        // The cast holds because the lookup request was built with SelectInvoiceInfo.class.
        SelectInvoiceInfo ll = (SelectInvoiceInfo) response;
        String msg = ll.getMsg();
        Log.e("sucess", ll.toString());
        Log.e("success", "msg========>" + msg);
        Toast.makeText(LssueInvoiceActivity.this, msg, Toast.LENGTH_SHORT).show();


        List<SelectInvoiceInfo.DataBean> data = ll.getData();
        // With no data list, the header label stays empty and the submit button keeps asking for a
        // selection.
        if (data == null) {
            return;
        }
        for (SelectInvoiceInfo.DataBean Data : data) {
            String is_default = Data.getIs_default();
            // is_default must be numeric, or parseInt throws NumberFormatException. If several
            // entries are marked 1, the last one in the list wins, because each match overwrites
            // the label and id.
            if (Integer.parseInt(is_default) == 1) {
                String order = Data.getTitle();
                String id = Data.getId();
                tv_invoice_info.setText(order);
                // Written to the field so the submit request can send this header's id without a
                // manual selection.
                this.id = id;

            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lssue_invoice;
    }
}
