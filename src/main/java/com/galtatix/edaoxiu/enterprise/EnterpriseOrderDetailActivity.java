/*
 * Shows one service order's details on the enterprise side and lets the user view its photos or
 * dial the customer or the service line. onCreate binds every view, reads the order id and total
 * from the launching Intent, then calls postMyVolley and inListener. postMyVolley posts a signed
 * request, and its listener hands the parsed ServiceOrderDetailInfo to ResolveData. ResolveData
 * fills the text fields and chooses fee labels and section visibility from the order type and its
 * status/is_generate pair. It then lays out up to four problem photos and four result photos, each
 * opening ImageLoadBig on tap. All views are bound before the request is sent, so ResolveData can
 * write to them whenever the response arrives.
 */
package com.galtatix.edaoxiu.enterprise;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.acceptorder.bean.ServiceOrderDetailInfo;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.app.ImageLoadActivity;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.Map;

/*
* 企业端订单详情
* */
public class EnterpriseOrderDetailActivity extends BaseAppCompatActivity {

    /**
     * Back arrow in the title bar; inListener makes it call onBackPressed.
     */
    private ImageView titleleft;
    /**
     * Title-bar icon that inListener wires to a confirm dialog and then the phone dialer.
     */
    private ImageView titleright;
    private TextView tv_order_type;
    private Button bt_fitting;
    private TextView tv_add_time;
    private TextView tv_order_number;
    /**
     * These four status captions are shown one at a time: each status branch in ResolveData makes
     * exactly one of them VISIBLE and hides the other three.
     */
    private TextView tv_order_accept_name;
    private TextView tv_order_produce_name;
    private TextView tv_order_pay_name;
    private TextView tv_order_cancel_name;
    private TextView tv_updated_time;
    private TextView tv_order_status;
    private TextView tv_order_code;
    private TextView tv_order_fault;
    private TextView tv_order_remark;
    /**
     * Slots 1 to 4 hold the problem photos from question_pic and are filled left to right in
     * ResolveData.
     */
    private ImageView iv_maintain1;
    private ImageView iv_maintain2;
    private ImageView iv_maintain3;
    private ImageView iv_maintain4;
    /**
     * The technician code, remark and photo rows below are revealed only in the awaiting-payment
     * and completed branches of order types 1, 2 and 4.
     */
    private LinearLayout ll_tech_code;
    private TextView tv_order_line;
    private TextView tv_order_code2;
    private LinearLayout ll_tech_remark;
    private TextView tv_order_remark2;
    private LinearLayout ll_tech_pic;
    /**
     * Slots 5 to 8 hold the result photos from result_pic, filled left to right like slots 1 to 4.
     */
    private ImageView iv_maintain5;
    private ImageView iv_maintain6;
    private ImageView iv_maintain7;
    private ImageView iv_maintain8;
    private TextView tv_order_address;
    private TextView tv_contacts;
    /**
     * Gets its click listener only after a response with non-null data, so tapping it earlier does
     * nothing from this class.
     */
    private Button bt_call_tele;
    private TextView tv_testing;
    private TextView tv_test_money;
    private LinearLayout ll_fitting;
    private TextView tv_fitting;
    private TextView tv_fitting_money;
    private LinearLayout ll_maintain;
    private TextView tv_maintain;
    private TextView tv_maintain_money;
    private TextView tv_total;
    /**
     * Order id passed as a String extra; postMyVolley parses it with Integer.parseInt, so a
     * missing or non-numeric extra throws there.
     */
    private String id;
    /**
     * Total amount from the Intent, shown as received and not recomputed from the fees in the
     * response.
     */
    private String total;
    /**
     * These values are copied from the response data in ResolveData, right after the visible
     * fields are set.
     */
    private String order_type;
    private String order_no;
    private String add_time;
    private String update_time;
    private String office;
    private String brand;
    private String style;
    private String charge;
    private String increment_fees;
    private TextView tv_technician_name;

    /**
     * Holds the split question_pic list. It starts as a single empty string so that, when
     * question_pic is null, the picture switch falls into case 1 and hides all four problem slots.
     */
    private String arr[]=new String[]{""};
    /**
     * Returns the layout resource for this screen; every findViewById in onCreate expects an id
     * from that layout, and a missing id would leave a null field that later setText or
     * setVisibility calls would hit.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_order_detail;
    }

    /**
     * Binds every view first, then shows the total and sends the request, so that ResolveData
     * never writes to an unbound field. The request is sent once per onCreate, so a recreated
     * activity fetches the order again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleleft = (ImageView) findViewById(R.id.title_left);
        titleright = (ImageView) findViewById(R.id.title_right);
        tv_order_type = (TextView)findViewById(R.id.tv_order_type);
        bt_fitting = (Button)findViewById(R.id.bt_fitting);
        tv_order_number = (TextView)findViewById(R.id.tv_order_number);
        tv_add_time = (TextView)findViewById(R.id.tv_add_time);
        tv_order_accept_name = (TextView)findViewById(R.id.tv_order_accept_name);
        tv_order_produce_name = (TextView)findViewById(R.id.tv_order_produce_name);
        tv_order_pay_name = (TextView)findViewById(R.id.tv_order_pay_name);
        tv_order_cancel_name = (TextView)findViewById(R.id.tv_order_cancel_name);
        tv_updated_time = (TextView)findViewById(R.id.tv_updated_time);
        tv_order_status = (TextView)findViewById(R.id.tv_order_status);
        tv_order_code = (TextView)findViewById(R.id.tv_order_code);
        tv_order_fault = (TextView)findViewById(R.id.tv_order_fault);
        tv_order_remark = (TextView)findViewById(R.id.tv_order_remark);
        iv_maintain1 = (ImageView)findViewById(R.id.iv_maintain1);
        iv_maintain2 = (ImageView)findViewById(R.id.iv_maintain2);
        iv_maintain3 = (ImageView)findViewById(R.id.iv_maintain3);
        iv_maintain4 = (ImageView)findViewById(R.id.iv_maintain4);
        tv_order_line = (TextView)findViewById(R.id.tv_order_line);
        ll_tech_code = (LinearLayout)findViewById(R.id.ll_tech_code);
        tv_order_code2 = (TextView)findViewById(R.id.tv_order_code2);
        ll_tech_remark = (LinearLayout)findViewById(R.id.ll_tech_remark);
        tv_order_remark2 = (TextView)findViewById(R.id.tv_order_remark2);
        ll_tech_pic = (LinearLayout)findViewById(R.id.ll_tech_pic);
        iv_maintain5 = (ImageView)findViewById(R.id.iv_maintain5);
        iv_maintain6 = (ImageView)findViewById(R.id.iv_maintain6);
        iv_maintain7 = (ImageView)findViewById(R.id.iv_maintain7);
        iv_maintain8 = (ImageView)findViewById(R.id.iv_maintain8);
        tv_order_address = (TextView)findViewById(R.id.tv_order_address);
        tv_contacts = (TextView)findViewById(R.id.tv_contacts);
        bt_call_tele = (Button)findViewById(R.id.bt_call_tele);
        tv_testing = (TextView)findViewById(R.id.tv_testing);
        tv_test_money = (TextView)findViewById(R.id.tv_test_money);
        ll_fitting = (LinearLayout)findViewById(R.id.ll_fitting);
        tv_fitting = (TextView)findViewById(R.id.tv_fitting);
        tv_fitting_money = (TextView)findViewById(R.id.tv_fitting_money);
        ll_maintain = (LinearLayout)findViewById(R.id.ll_maintain);
        tv_maintain = (TextView)findViewById(R.id.tv_maintain);
        tv_maintain_money = (TextView)findViewById(R.id.tv_maintain_money);
        tv_total = (TextView)findViewById(R.id.tv_total);
        tv_technician_name = (TextView) findViewById(R.id.tv_technician_name);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        total = intent.getStringExtra("total");
        // The total is shown straight away, before the network reply, because it comes from the
        // Intent and not from the response.
        tv_total.setText(total);
        postMyVolley();
        inListener();

    }
    /**
     * Builds the request body by string concatenation: for id "12" and sign S it produces
     * {"id":12,"sign":"S"}. Because the id goes through Integer.parseInt, a value such as "012" is
     * sent as 12. The JSON is stored with Con.setBeatName, and whatever Con.getBaseName returns is
     * sent as the single form field "params". The value passes through static state in Con, so the
     * setBeatName and getBaseName calls must stay back to back. GsonRequest parses the reply as
     * ServiceOrderDetailInfo.
     */
    private void postMyVolley() {
        Con con = new Con("Order", "technician_orderinfo");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        // The sign string is inserted without escaping, so it must not contain quotes or
        // backslashes for the JSON to stay valid.
        String beatName = "{\"id\":" + Integer.parseInt(id) + ",\"sign\":\"" + sign + "\"}";
        Log.e("json", beatName);
        Con.setBeatName(beatName);
        Log.e("base64", Con.getBaseName());
        Map<String, String> params = new HashMap<>();
        params.put("params", Con.getBaseName());
        MyVolley.addRequest(new GsonRequest(url, params, ServiceOrderDetailInfo.class, new MyReponseListener() {
            // Runs the base listener's handling first, then casts and renders the response in
            // ResolveData.
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener() {
            // Every VolleyError, whatever its cause (timeout, server error or no connection),
            // produces the same long toast after the base handling.
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(EnterpriseOrderDetailActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Renders the order. If data is null, it toasts the server msg and returns, leaving the layout
     * defaults and no call listener. Otherwise it fills common fields and switches on the numeric
     * type (1, 2, 4, 6; other values match no case). Each status check is a separate if, not
     * else-if, so later matches overwrite earlier ones. A status/is_generate pair that matches
     * none leaves the layout's status text. Integer.parseInt on type, status and is_generate
     * throws NumberFormatException on null or non-numeric strings.
     */
    @SuppressLint("ResourceAsColor")
    private void ResolveData(BaseVO response) {
        final ServiceOrderDetailInfo bean = ((ServiceOrderDetailInfo) response);
        String msg = bean.getMsg();
        Log.e("sucess",bean.toString());
        Log.e("success","msg========>"+msg);
        if (bean.getData() == null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // Category, brand and attribute are joined with two spaces; String concatenation turns any
        // null part into the text "null".
        tv_order_type.setText(bean.getData().getCate_name()+"  "+bean.getData().getBrand_name()+"  "+bean.getData().getAttr_name());
        tv_order_number.setText(bean.getData().getOrder_sn());
        tv_add_time.setText(bean.getData().getAdd_time());
        tv_updated_time.setText(bean.getData().getProcess_time());
        tv_order_code.setText(bean.getData().getE_code());
        tv_order_remark.setText(bean.getData().getRemark());
        tv_order_address.setText(bean.getData().getAddress());
        tv_contacts.setText(bean.getData().getCustomer_name());
        // The first fee row always shows charge; only its caption changes with the order type.
        tv_test_money.setText(bean.getData().getCharge());


        order_type = bean.getData().getType();
        order_no=bean.getData().getOrder_sn();
        add_time=bean.getData().getAdd_time();
        update_time=bean.getData().getProcess_time();
        office=bean.getData().getCate_name();
        brand=bean.getData().getBrand_name();
        style=bean.getData().getAttr_name();
        charge=bean.getData().getCharge();
        increment_fees=bean.getData().getIncrement_fees();
        tv_technician_name.setText(bean.getData().getTechnician_name());
        // The type string is parsed here; the cached order_type above keeps the raw string.
        int type = Integer.parseInt(bean.getData().getType());

        switch (type) {
            // Type 1 uses inspection, parts and repair fee captions, and the fault line shows the
            // question text.
            case 1://维修单
                tv_testing.setText("检测费：");
                tv_fitting.setText("配件费：");
                tv_maintain.setText("维修费:");
                tv_order_fault.setText(bean.getData().getQuestion());
                // Pending repair: nothing generated yet and not status -1. Parts and repair fees
                // show a dash placeholder because no amounts exist at this stage.
                if (Integer.parseInt(bean.getData().getIs_generate()) == 0&&Integer.parseInt(bean.getData().getStatus())!=-1) {
                    //待维修
                    tv_order_status.setText("待维修");
                    tv_order_accept_name.setVisibility(View.VISIBLE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);
                    tv_fitting_money.setText("-.- -");
                    tv_maintain_money.setText("-.- -");
                }
                // Awaiting payment (generated, status 1) reveals the technician code, result
                // remark and result photo section and fills both fee rows from the response.
                if (Integer.parseInt(bean.getData().getIs_generate()) == 1&&Integer.parseInt(bean.getData().getStatus())==1) {
                    //待支付
                    tv_order_status.setText("待支付");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.VISIBLE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);
                    tv_order_line.setVisibility(View.VISIBLE);
                    ll_tech_code.setVisibility(View.VISIBLE);
                    tv_order_code2.setText(bean.getData().getTechnician_e_code());
                    ll_tech_remark.setVisibility(View.VISIBLE);
                    tv_order_remark2.setText(bean.getData().getResult());
                    ll_tech_pic.setVisibility(View.VISIBLE);
                    tv_fitting_money.setText(bean.getData().getSupplies_expenses());
                    tv_maintain_money.setText(bean.getData().getRepair_fees());
                }

                // Completed (status 4, generated) shows the same technician section and fees as
                // awaiting payment, but with the paid caption.
                if (Integer.parseInt(bean.getData().getStatus()) == 4&&Integer.parseInt(bean.getData().getIs_generate())==1) {
                    //已完成
                    tv_order_status.setText("已完成");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.VISIBLE);
                    tv_order_cancel_name.setVisibility(View.GONE);
                    tv_order_line.setVisibility(View.VISIBLE);
                    ll_tech_code.setVisibility(View.VISIBLE);
                    tv_order_code2.setText(bean.getData().getTechnician_e_code());
                    ll_tech_remark.setVisibility(View.VISIBLE);
                    tv_order_remark2.setText(bean.getData().getResult());
                    ll_tech_pic.setVisibility(View.VISIBLE);
                    tv_fitting_money.setText(bean.getData().getSupplies_expenses());
                    tv_maintain_money.setText(bean.getData().getRepair_fees());
                }

                // Status 3 with is_generate 0 also satisfies the pending check above, because 3 !=
                // -1. Example: status "3", is_generate "0" first sets pending and shows the accept
                // caption, then this block sets cancelled and swaps the captions, so it must stay
                // last to win.
                if (Integer.parseInt(bean.getData().getStatus()) == 3&&Integer.parseInt(bean.getData().getIs_generate())==0) {
                    //已取消
                    tv_order_status.setText("已取消");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.VISIBLE);
                    tv_fitting_money.setText("-.- -");
                    tv_maintain_money.setText("-.- -");
                }
                break;
            // Type 2 relabels the three fee rows as installation, value-added and extra fees and
            // shows the requirement text in the fault line.
            case 2://安装单
                tv_testing.setText("安装费：");
                tv_fitting.setText("增值费：");
                tv_maintain.setText("附加费:");
                // increment_fees must be non-null here because equals is called on it. When it is
                // exactly "0", the value-added row keeps its layout text instead of showing 0.
                if (!bean.getData().getIncrement_fees().equals("0")) {
                    tv_fitting_money.setText(bean.getData().getIncrement_fees());
                }
                tv_order_fault.setText(bean.getData().getReq());

                if (Integer.parseInt(bean.getData().getIs_generate()) == 0&&Integer.parseInt(bean.getData().getStatus())!=-1) {
                    //待安装
                    tv_order_status.setText("待安装");
                    tv_order_accept_name.setVisibility(View.VISIBLE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);
                }
                if (Integer.parseInt(bean.getData().getIs_generate()) == 1&&Integer.parseInt(bean.getData().getStatus())==1) {
                    //待支付
                    tv_order_status.setText("待支付");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.VISIBLE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);
                    tv_order_line.setVisibility(View.VISIBLE);
                    ll_tech_code.setVisibility(View.VISIBLE);
                    tv_order_code2.setText(bean.getData().getTechnician_e_code());
                    ll_tech_remark.setVisibility(View.VISIBLE);
                    tv_order_remark2.setText(bean.getData().getResult());
                    ll_tech_pic.setVisibility(View.VISIBLE);
                    // Only the extra-fee row is filled from repair_fees; the value-added row keeps
                    // what the increment_fees check set.
                    tv_maintain_money.setText(bean.getData().getRepair_fees());
                }
                if (Integer.parseInt(bean.getData().getStatus()) == 4&&Integer.parseInt(bean.getData().getIs_generate())==1) {
                    //已完成
                    tv_order_status.setText("已完成");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.VISIBLE);
                    tv_order_cancel_name.setVisibility(View.GONE);
                    tv_order_line.setVisibility(View.VISIBLE);
                    ll_tech_code.setVisibility(View.VISIBLE);
                    tv_order_code2.setText(bean.getData().getTechnician_e_code());
                    ll_tech_remark.setVisibility(View.VISIBLE);
                    tv_order_remark2.setText(bean.getData().getResult());
                    ll_tech_pic.setVisibility(View.VISIBLE);
                    tv_maintain_money.setText(bean.getData().getRepair_fees());
                }
                // As in type 1, status 3 also passes the pending check first. The dash
                // placeholders here overwrite any value-added fee set earlier.
                if (Integer.parseInt(bean.getData().getStatus()) == 3&&Integer.parseInt(bean.getData().getIs_generate())==0) {
                    //已取消
                    tv_order_status.setText("已取消");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.VISIBLE);
                    tv_fitting_money.setText("-.- -");
                    tv_maintain_money.setText("-.- -");
                }
                break;
            // Type 4 reuses the repair captions of type 1, but none of its branches touches the
            // parts or repair fee rows, so they keep their layout text.
            case 4:
                tv_testing.setText("检测费：");
                tv_fitting.setText("配件费：");
                tv_maintain.setText("维修费:");
                tv_order_fault.setText(bean.getData().getQuestion());

                if (Integer.parseInt(bean.getData().getIs_generate()) == 0&&Integer.parseInt(bean.getData().getStatus())!=-1) {
                    //待维修
                    tv_order_status.setText("待维修");
                    tv_order_accept_name.setVisibility(View.VISIBLE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);
                }

                if (Integer.parseInt(bean.getData().getIs_generate()) == 1&&Integer.parseInt(bean.getData().getStatus())==1) {
                    //待支付
                    tv_order_status.setText("待支付");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.VISIBLE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);
                    tv_order_line.setVisibility(View.VISIBLE);
                    ll_tech_code.setVisibility(View.VISIBLE);
                    tv_order_code2.setText(bean.getData().getTechnician_e_code());
                    ll_tech_remark.setVisibility(View.VISIBLE);
                    tv_order_remark2.setText(bean.getData().getResult());
                    ll_tech_pic.setVisibility(View.VISIBLE);
                }

                if (Integer.parseInt(bean.getData().getStatus()) == 4&&Integer.parseInt(bean.getData().getIs_generate())==1) {
                    //已完成
                    tv_order_status.setText("已完成");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.VISIBLE);
                    tv_order_cancel_name.setVisibility(View.GONE);
                    tv_order_line.setVisibility(View.VISIBLE);
                    ll_tech_code.setVisibility(View.VISIBLE);
                    tv_order_code2.setText(bean.getData().getTechnician_e_code());
                    ll_tech_remark.setVisibility(View.VISIBLE);
                    tv_order_remark2.setText(bean.getData().getResult());
                    ll_tech_pic.setVisibility(View.VISIBLE);
                }
                // Cancellation for this type is status -1, which the pending check excludes, so
                // only this block runs for a cancelled type-4 order.
                if (Integer.parseInt(bean.getData().getStatus()) == -1&&Integer.parseInt(bean.getData().getIs_generate())==0) {
                    //已取消
                    tv_order_status.setText("已取消");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.VISIBLE);
                }
                break;
            // Type 6 hides the parts and maintenance rows, leaving only the charge row. Its
            // branches switch captions but never reveal the technician section.
            case 6:
                ll_fitting.setVisibility(View.GONE);
                ll_maintain.setVisibility(View.GONE);

                if(Integer.parseInt(bean.getData().getIs_generate()) == 0&&Integer.parseInt(bean.getData().getStatus())!=-1){
                    //待抄表
                    tv_order_status.setText("待抄表");
                    tv_order_accept_name.setVisibility(View.VISIBLE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);

                }
                if (Integer.parseInt(bean.getData().getIs_generate()) == 1&&Integer.parseInt(bean.getData().getStatus()) == 1){
                    //待支付
                    tv_order_status.setText("待支付");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.VISIBLE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);
                }
                if (Integer.parseInt(bean.getData().getStatus()) == 4&&Integer.parseInt(bean.getData().getIs_generate())==1) {
                    //已完成
                    tv_order_status.setText("已完成");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.VISIBLE);
                    tv_order_cancel_name.setVisibility(View.GONE);
                }

                if (Integer.parseInt(bean.getData().getStatus()) == -1&&Integer.parseInt(bean.getData().getIs_generate())==0) {
                    //已取消
                    tv_order_status.setText("已取消");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Java's split drops trailing empty strings, so "a.jpg," yields one element and "" yields
        // one empty element. An empty element falls into case 1 and hides all four slots.
        if (bean.getData().getQuestion_pic()!=null){
            arr=bean.getData().getQuestion_pic().split(",");
        }
                // The list length picks how many slots are filled: "a.jpg,b.jpg" gives length 2
                // and fills slots 1 and 2 while hiding 3 and 4. More than four entries match no
                // case, so the slots keep their layout visibility and nothing is loaded.
                switch (arr.length){
                    case 1:
                        if (arr[0].equals("")){
                            iv_maintain1.setVisibility(View.GONE);
                            iv_maintain2.setVisibility(View.GONE);
                            iv_maintain3.setVisibility(View.GONE);
                            iv_maintain4.setVisibility(View.GONE);
                        }else{
                            iv_maintain1.setVisibility(View.VISIBLE);
                            // Loads the thumbnail asynchronously into the slot, with the launcher
                            // icon passed for both image resource arguments and 60, 60 as the size
                            // arguments.
                            MyVolley.getImage(arr[0], iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                            // Each slot gets its own ImageLoadBig holding that slot's URL, so
                            // tapping opens the matching full image.
                            iv_maintain1.setOnClickListener(new ImageLoadBig(arr[0]));
                            iv_maintain2.setVisibility(View.GONE);
                            iv_maintain3.setVisibility(View.GONE);
                            iv_maintain4.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        if (arr[1].equals("")){
                            iv_maintain1.setVisibility(View.VISIBLE);
                            MyVolley.getImage(arr[0], iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                            iv_maintain1.setOnClickListener(new ImageLoadBig(arr[0]));
                            iv_maintain2.setVisibility(View.GONE);
                            iv_maintain3.setVisibility(View.GONE);
                            iv_maintain4.setVisibility(View.GONE);
                        }else{
                            iv_maintain1.setVisibility(View.VISIBLE);
                            MyVolley.getImage(arr[0], iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                            iv_maintain1.setOnClickListener(new ImageLoadBig(arr[0]));
                            iv_maintain2.setVisibility(View.VISIBLE);
                            MyVolley.getImage(arr[1], iv_maintain2, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                            iv_maintain2.setOnClickListener(new ImageLoadBig(arr[1]));
                            iv_maintain3.setVisibility(View.GONE);
                            iv_maintain4.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        if (arr[2].equals("")){
                            iv_maintain1.setVisibility(View.VISIBLE);
                            MyVolley.getImage(arr[0], iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                            iv_maintain1.setOnClickListener(new ImageLoadBig(arr[0]));
                            iv_maintain2.setVisibility(View.VISIBLE);
                            MyVolley.getImage(arr[1], iv_maintain2, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                            iv_maintain2.setOnClickListener(new ImageLoadBig(arr[1]));
                            iv_maintain3.setVisibility(View.GONE);
                            iv_maintain4.setVisibility(View.GONE);
                        }else{
                            iv_maintain1.setVisibility(View.VISIBLE);
                            MyVolley.getImage(arr[0], iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                            iv_maintain1.setOnClickListener(new ImageLoadBig(arr[0]));
                            iv_maintain2.setVisibility(View.VISIBLE);
                            MyVolley.getImage(arr[1], iv_maintain2, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                            iv_maintain2.setOnClickListener(new ImageLoadBig(arr[1]));
                            iv_maintain3.setVisibility(View.VISIBLE);
                            MyVolley.getImage(arr[2], iv_maintain3, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                            iv_maintain3.setOnClickListener(new ImageLoadBig(arr[2]));
                            iv_maintain4.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        if (arr[3].equals("")){
                            iv_maintain1.setVisibility(View.VISIBLE);
                            MyVolley.getImage(arr[0], iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                            iv_maintain1.setOnClickListener(new ImageLoadBig(arr[0]));
                            iv_maintain2.setVisibility(View.VISIBLE);
                            MyVolley.getImage(arr[1], iv_maintain2, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                            iv_maintain2.setOnClickListener(new ImageLoadBig(arr[1]));
                            iv_maintain3.setVisibility(View.VISIBLE);
                            MyVolley.getImage(arr[2], iv_maintain3, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                            iv_maintain3.setOnClickListener(new ImageLoadBig(arr[2]));
                            iv_maintain4.setVisibility(View.GONE);
                        }else{
                            iv_maintain1.setVisibility(View.VISIBLE);
                            MyVolley.getImage(arr[0], iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                            iv_maintain1.setOnClickListener(new ImageLoadBig(arr[0]));
                            iv_maintain2.setVisibility(View.VISIBLE);
                            MyVolley.getImage(arr[1], iv_maintain2, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                            iv_maintain2.setOnClickListener(new ImageLoadBig(arr[1]));
                            iv_maintain3.setVisibility(View.VISIBLE);
                            MyVolley.getImage(arr[2], iv_maintain3, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                            iv_maintain3.setOnClickListener(new ImageLoadBig(arr[2]));
                            iv_maintain4.setVisibility(View.VISIBLE);
                            MyVolley.getImage(arr[3], iv_maintain4, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                            iv_maintain4.setOnClickListener(new ImageLoadBig(arr[3]));
                        }

                        break;
                }

        // A missing result_pic is treated like an empty string, so all four result slots are
        // hidden.
        String resultPic = bean.getData().getResult_pic();
        // Kept as a local array, unlike arr, and laid out with the same length-based switch.
        String[] result_pic=resultPic!=null?resultPic.split(","):new String[]{""};
        // Same scheme as the problem photos: length 1 to 4 fills slots 5 onward from the left, and
        // any other length leaves the slots untouched.
        switch (result_pic.length) {
            case 1:
                if (result_pic[0].equals("")) {
                    iv_maintain5.setVisibility(View.GONE);
                    iv_maintain6.setVisibility(View.GONE);
                    iv_maintain7.setVisibility(View.GONE);
                    iv_maintain8.setVisibility(View.GONE);
                } else {
                    iv_maintain5.setVisibility(View.VISIBLE);
                    MyVolley.getImage(result_pic[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain5.setOnClickListener(new ImageLoadBig(result_pic[0]));
                    iv_maintain6.setVisibility(View.GONE);
                    iv_maintain7.setVisibility(View.GONE);
                    iv_maintain8.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (result_pic[1].equals("")) {
                    iv_maintain5.setVisibility(View.VISIBLE);
                    MyVolley.getImage(result_pic[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain5.setOnClickListener(new ImageLoadBig(result_pic[0]));
                    iv_maintain6.setVisibility(View.GONE);
                    iv_maintain7.setVisibility(View.GONE);
                    iv_maintain8.setVisibility(View.GONE);
                } else {
                    iv_maintain5.setVisibility(View.VISIBLE);
                    MyVolley.getImage(result_pic[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain5.setOnClickListener(new ImageLoadBig(result_pic[0]));
                    iv_maintain6.setVisibility(View.VISIBLE);
                    MyVolley.getImage(result_pic[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain6.setOnClickListener(new ImageLoadBig(result_pic[1]));
                    iv_maintain7.setVisibility(View.GONE);
                    iv_maintain8.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (result_pic[2].equals("")) {
                    iv_maintain5.setVisibility(View.VISIBLE);
                    MyVolley.getImage(result_pic[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain5.setOnClickListener(new ImageLoadBig(result_pic[0]));
                    iv_maintain6.setVisibility(View.VISIBLE);
                    MyVolley.getImage(result_pic[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain6.setOnClickListener(new ImageLoadBig(result_pic[1]));
                    iv_maintain7.setVisibility(View.GONE);
                    iv_maintain8.setVisibility(View.GONE);
                } else {
                    iv_maintain5.setVisibility(View.VISIBLE);
                    MyVolley.getImage(result_pic[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain5.setOnClickListener(new ImageLoadBig(result_pic[0]));
                    iv_maintain6.setVisibility(View.VISIBLE);
                    MyVolley.getImage(result_pic[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain6.setOnClickListener(new ImageLoadBig(result_pic[1]));
                    iv_maintain7.setVisibility(View.VISIBLE);
                    MyVolley.getImage(result_pic[2], iv_maintain7, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain7.setOnClickListener(new ImageLoadBig(result_pic[2]));
                    iv_maintain8.setVisibility(View.GONE);
                }
                break;
            case 4:
                if (result_pic[3].equals("")) {
                    iv_maintain5.setVisibility(View.VISIBLE);
                    MyVolley.getImage(result_pic[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain5.setOnClickListener(new ImageLoadBig(result_pic[0]));
                    iv_maintain6.setVisibility(View.VISIBLE);
                    MyVolley.getImage(result_pic[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain6.setOnClickListener(new ImageLoadBig(result_pic[1]));
                    iv_maintain7.setVisibility(View.VISIBLE);
                    MyVolley.getImage(result_pic[2], iv_maintain7, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain7.setOnClickListener(new ImageLoadBig(result_pic[2]));
                    iv_maintain8.setVisibility(View.GONE);
                } else {
                    iv_maintain5.setVisibility(View.VISIBLE);
                    MyVolley.getImage(result_pic[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain5.setOnClickListener(new ImageLoadBig(result_pic[0]));
                    iv_maintain6.setVisibility(View.VISIBLE);
                    MyVolley.getImage(result_pic[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain6.setOnClickListener(new ImageLoadBig(result_pic[1]));
                    iv_maintain7.setVisibility(View.VISIBLE);
                    MyVolley.getImage(result_pic[2], iv_maintain7, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain7.setOnClickListener(new ImageLoadBig(result_pic[2]));
                    iv_maintain8.setVisibility(View.VISIBLE);
                    MyVolley.getImage(result_pic[3], iv_maintain8, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain8.setOnClickListener(new ImageLoadBig(result_pic[3]));
                }

                break;
        }


        // Set at the end of a successful render, so the listener captures the final bean and reads
        // the name and mobile from it at click time.
        bt_call_tele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog names the customer. Only a confirmed choice dismisses it from
                // here and continues to the dialer.
                new CommomDialog(EnterpriseOrderDetailActivity.this, R.style.dialog, "您确定要拨打" + bean.getData().getCustomer_name() + "电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call, so no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getData().getCustomer_mobile()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }).setTitle("温馨提示").show();
            }
        });
    }

    /**
     * Wires the two title-bar icons. It is called from onCreate after the request is queued, so
     * these listeners work even before any response arrives.
     */
    private void inListener() {
        titleleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onBackPressed();
            }
        });
        // Same confirm-then-dial flow as the customer call button, but with a fixed service number
        // and no dependency on the response.
        titleright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new CommomDialog(EnterpriseOrderDetailActivity.this, R.style.dialog, "您确定要拨打示例客服电话吗？", new CommomDialog.OnCloseListener() {

                    @Override

                    public void onClick(Dialog dialog, boolean confirm) {

                        if (confirm) {

                            // A short toast is shown before the dialog is dismissed and the dialer
                            // opens.
                            Toast.makeText(EnterpriseOrderDetailActivity.this, "点击确定", Toast.LENGTH_SHORT).show();

                            dialog.dismiss();
                            //打开拨打客服电话的界面
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                            //在activity外开启
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        }

                    }

                }).setTitle("温馨提示").show();

            }
        });

    }
    /**
     * Inner, non-static listener, so onClick can start an activity through the enclosing instance.
     * One instance is made per photo slot, each holding that slot's URL.
     */
    class ImageLoadBig implements View.OnClickListener {
        private String url;

        public ImageLoadBig(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            // Opens ImageLoadActivity with the stored URL under the extra key "url", which that
            // activity must read under the same key.
            Intent intent = new Intent(EnterpriseOrderDetailActivity.this, ImageLoadActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

}
