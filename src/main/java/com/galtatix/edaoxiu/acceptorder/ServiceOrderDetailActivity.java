/*
 * Shows one service order to a technician. onCreate binds the views, reads the order id from the
 * launching intent and posts one request for that order. The response handler fills the text
 * views, the fee rows, the status labels, the action buttons and up to eight picture thumbnails.
 * The order's type (1, 2, 4 or 6) picks the labels and fee sources, and within each type the
 * values of status and is_generate, and in some states pay_status and s_time, pick which status
 * label and buttons appear. Values copied from the response into fields are packed into intents by
 * the inner click listeners, which open the cancel, generate-order and visit-time screens and then
 * leave this one.
 */
package com.galtatix.edaoxiu.acceptorder;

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

/**
 * 服务订单详情/维修费---增值费
 */

public class ServiceOrderDetailActivity extends BaseAppCompatActivity {
    /**
     * title_left goes back and title_right opens a confirm dialog that dials the service line;
     * inListener wires both as soon as the screen is created, before any order data has arrived.
     */
    private ImageView titleleft, titleright;
    /**
     * Every one of these text views is filled only in ResolveData, so until the response arrives
     * they show whatever the layout holds. tv_testing, tv_fitting and tv_maintain are labels whose
     * text is rewritten for each order type, while the matching *_money views carry the amounts.
     */
    private TextView tv_order_type, tv_order_remark, tv_order_remark2, tv_order_status, tv_order_code, tv_order_code2, tv_order_number, tv_add_time, tv_order_accept_name, tv_order_produce_name, tv_order_pay_name, tv_order_cancel_name,
            tv_updated_time, tv_testing, tv_test_money, tv_fitting, tv_fitting_money, tv_maintain, tv_maintain_money, tv_order_fault, tv_contacts, tv_order_address, tv_order_line, tv_maintain_request, tv_fix_request;
    /**
     * Views 1 to 4 show the pictures listed in question_pic and views 5 to 8 those in result_pic;
     * each view that is shown also gets an ImageLoadBig listener for its own url.
     */
    private ImageView iv_maintain1,iv_maintain2,iv_maintain3,iv_maintain4,iv_maintain5,iv_maintain6,iv_maintain7,iv_maintain8;
    /**
     * bt_not_order and bt_accept_order change text, visibility and listener for each order state
     * in ResolveData; bt_call_tele dials the customer after a confirm dialog.
     */
    private Button  bt_fitting, bt_call_tele, bt_test_order, bt_not_order, bt_accept_order;
    /**
     * Raw type string from the response, passed on unchanged as the "type" extra by ProduceOrder;
     * ResolveData parses its own copy to drive the type switch.
     */
    private String order_type;//订单类型
    /**
     * Filled in ResolveData and handed on by AddTimeOrder as the "customer_name" and
     * "customer_mobile" extras.
     */
    private String customer_name, customer_mobile;
    /**
     * id is the launching intent's "id" extra; it is sent in the request and put into every intent
     * these listeners start. The other fields are copied from the response so ProduceOrder can
     * pass them on without a second request.
     */
    private String order_no, add_time, update_time, office, brand, style, charge, increment_fees, id;
    /**
     * Starts as a one-slot array holding null, so that when question_pic is null the picture
     * switch still has a length of 1 and lands in the case that hides views 1 to 4.
     */
    private String[] arr = new String[1];
    /**
     * The technician code, remark and picture rows are made visible only in states where an order
     * has been generated (is_generate 1 or 2); ll_fitting and ll_maintain are hidden for type 6.
     */
    private LinearLayout ll_tech_code, ll_tech_remark, ll_tech_pic, ll_fitting, ll_maintain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findViewById returns null for an id that the current layout lacks, so each lookup here
        // depends on the layout from getLayoutId holding these ids; a null view throws on its
        // first use in ResolveData.
        titleleft = (ImageView) findViewById(R.id.title_left);
        titleright = (ImageView) findViewById(R.id.title_right);

        // Shows category, brand and attribute joined with two spaces, not the numeric type field.
        tv_order_type = (TextView) findViewById(R.id.tv_order_type);  //订单类型
        bt_fitting = (Button) findViewById(R.id.bt_fitting);//查看配件费

        // These four labels sit beside the order number, and exactly one of them is made visible
        // by whichever state check in ResolveData matches.
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);//订单号
        tv_add_time = (TextView) findViewById(R.id.tv_add_time);//下单时间
        tv_order_accept_name = (TextView) findViewById(R.id.tv_order_accept_name);//待受理显示
        tv_order_produce_name = (TextView) findViewById(R.id.tv_order_produce_name);//待支付/待确认显示
        tv_order_pay_name = (TextView) findViewById(R.id.tv_order_pay_name);//已完成显示
        tv_order_cancel_name = (TextView) findViewById(R.id.tv_order_cancel_name);//已取消显示

        tv_updated_time = (TextView) findViewById(R.id.tv_updated_time);
        // Receives the Chinese status word chosen by the state checks; if no check matches it
        // keeps the layout's text.
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_order_code = (TextView) findViewById(R.id.tv_order_code);//订单编码
        tv_maintain_request = (TextView) findViewById(R.id.tv_maintain_request);//维修请求
        tv_fix_request = (TextView) findViewById(R.id.tv_fix_request);//安装请求
        tv_order_fault = (TextView) findViewById(R.id.tv_order_fault);//故障描述
        tv_order_remark = (TextView) findViewById(R.id.tv_order_remark);//备注


        // Thumbnails for the question pictures; how many show depends on how many comma-separated
        // entries question_pic holds.
        iv_maintain1 = (ImageView) findViewById(R.id.iv_maintain1);//故障描述图片
        iv_maintain2= (ImageView) findViewById(R.id.iv_maintain2);
        iv_maintain3 = (ImageView) findViewById(R.id.iv_maintain3);
        iv_maintain4= (ImageView) findViewById(R.id.iv_maintain4);


        tv_order_line= (TextView) findViewById(R.id.tv_order_line);
        ll_tech_code = (LinearLayout) findViewById(R.id.ll_tech_code);
        tv_order_code2 = (TextView) findViewById(R.id.tv_order_code2);//技术员订单编码
        ll_tech_remark= (LinearLayout) findViewById(R.id.ll_tech_remark);
        tv_order_remark2 = (TextView) findViewById(R.id.tv_order_remark2);//技术员备注
        ll_tech_pic= (LinearLayout) findViewById(R.id.ll_tech_pic);
        // Thumbnails for the technician's result pictures, filled from result_pic by the second
        // picture switch.
        iv_maintain5 = (ImageView) findViewById(R.id.iv_maintain5);//服务反馈图片
        iv_maintain6= (ImageView) findViewById(R.id.iv_maintain6);
        iv_maintain7 = (ImageView) findViewById(R.id.iv_maintain7);
        iv_maintain8= (ImageView) findViewById(R.id.iv_maintain8);


        tv_order_address = (TextView) findViewById(R.id.tv_order_address);//订单地址
        tv_contacts = (TextView) findViewById(R.id.tv_contacts);//联系人
        // Its listener is attached at the end of ResolveData, so before the response arrives
        // tapping it does nothing.
        bt_call_tele = (Button) findViewById(R.id.bt_call_tele);//拨打联系人电话

        // Label and amount pairs for the three fee rows. The test-fee amount always comes from
        // charge, while the other two amounts depend on type and state.
        tv_testing = (TextView) findViewById(R.id.tv_testing);//上门检测费
        tv_test_money = (TextView) findViewById(R.id.tv_test_money);//上门检测费金额
        ll_fitting = (LinearLayout) findViewById(R.id.ll_fitting);
        tv_fitting = (TextView) findViewById(R.id.tv_fitting);//配件费
        tv_fitting_money = (TextView) findViewById(R.id.tv_fitting_money);//配件费金额
        ll_maintain= (LinearLayout) findViewById(R.id.ll_maintain);
        tv_maintain = (TextView) findViewById(R.id.tv_maintain);//维修费
        tv_maintain_money = (TextView) findViewById(R.id.tv_maintain_money);//维修费金额


        // Text, visibility and listeners of these three buttons are set per order state;
        // bt_test_order is made visible only in the type 4 pending-payment state.
        bt_not_order = (Button) findViewById(R.id.bt_not_order);//不接单
        bt_test_order = (Button) findViewById(R.id.bt_test_order);//下单并检测
        bt_accept_order = (Button) findViewById(R.id.bt_accept_order);//接单

        Intent intent = getIntent();
        // The extra must hold a decimal integer because postMyVolley parses it with
        // Integer.parseInt; a missing extra gives null and the parse throws NumberFormatException
        // before any request is sent.
        id = intent.getStringExtra("id");

        // The request is asynchronous, so the order-dependent listeners (call, cancel, accept)
        // attach later in ResolveData, while inListener wires the title buttons at once.
        postMyVolley();
        inListener();
    }

    @Override
    protected int getLayoutId() {
        // Layout resource that this screen hands to its base activity.
        return R.layout.activity_service_order_detail;
    }

    /**
     * Builds the order-detail request from id and a sign from Con, wraps the JSON through Con, and
     * queues a GsonRequest whose success path goes to ResolveData and whose failure path shows a
     * toast.
     */
    private void postMyVolley() {
        // Both the url and the sign come from this one Con built for the "Order" module and
        // "technician_orderinfo_2" action, so the two always belong to the same endpoint.
        Con con = new Con("Order", "technician_orderinfo_2");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        // The id is parsed so it goes out as a bare JSON number: an id extra of "042" gives
        // {"id":42,"sign":"..."} with the sign quoted as a string.
        String jsonstr = "{\"id\":" + Integer.parseInt(id) + ",\"sign\":\"" + sign + "\"}";
        Log.e("json", jsonstr);
        // Con keeps the value passed to setBeatName and getBaseName returns the encoded form, so
        // the set call must come first; the result is sent as the single form field "params".
        Con.setBeatName(jsonstr);
        Log.e("base64", Con.getBaseName());
        Map<String, String> params = new HashMap<>();
        params.put("params", Con.getBaseName());
        // GsonRequest is given ServiceOrderDetailInfo.class, which is why the listener's BaseVO
        // can be cast back to that type in ResolveData.
        GsonRequest<ServiceOrderDetailInfo> request = new GsonRequest<ServiceOrderDetailInfo>(
                url, params,
                ServiceOrderDetailInfo.class,
                new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO vo) {
                        // The base listener runs first, then the parsed object is handed to
                        // ResolveData to fill the screen.
                        super.onResponse(vo);
                        ResolveData(vo);
                    }

                },
                new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // Every VolleyError, whatever its cause, shows the same long toast after
                        // the base listener; the screen then keeps its layout defaults and no
                        // order-dependent listeners are attached.
                        Toast.makeText(ServiceOrderDetailActivity.this,"\uD83D\uDE02此应用没有网络权限\uD83D\uDE02",Toast.LENGTH_LONG).show();
                    }
                }
        );
        // Only queues the request; the method returns at once and the listeners run later when the
        // response or error is delivered.
        MyVolley.addRequest(request);
    }

    @SuppressLint("ResourceAsColor")
    private void ResolveData(BaseVO vo) {
        // The cast holds because the request was built for ServiceOrderDetailInfo, so vo is always
        // that type on this path.
        final ServiceOrderDetailInfo serviceOrderDetailInfo = (ServiceOrderDetailInfo) vo;
        String msg = serviceOrderDetailInfo.getMsg();
        Log.e("sucess", serviceOrderDetailInfo.toString());
        Log.e("success", "msg========>" + msg);
        // With no data object the server message is shown and the method stops, so no fields are
        // copied, no status is shown and no button besides the title ones gets a listener.
        if (serviceOrderDetailInfo.getData() == null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept in fields because AddTimeOrder, which runs after this method returns, needs them
        // for its intent.
        customer_name = serviceOrderDetailInfo.getData().getCustomer_name();
        customer_mobile = serviceOrderDetailInfo.getData().getCustomer_mobile();
        // Joined with two spaces, for example category X, brand Y and attribute Z give "X  Y  Z";
        // a null part appears as "null" through string concatenation.
        tv_order_type.setText(serviceOrderDetailInfo.getData().getCate_name() + "  " + serviceOrderDetailInfo.getData().getBrand_name()
                + "  " + serviceOrderDetailInfo.getData().getAttr_name());//订单类型

        tv_order_number.setText(serviceOrderDetailInfo.getData().getOrder_sn());


        tv_add_time.setText(serviceOrderDetailInfo.getData().getAdd_time());

        // process_time goes into tv_updated_time, and the same value is passed on as "update_time"
        // by ProduceOrder.
        tv_updated_time.setText(serviceOrderDetailInfo.getData().getProcess_time());
        tv_order_code.setText(serviceOrderDetailInfo.getData().getE_code());
        tv_order_remark.setText(serviceOrderDetailInfo.getData().getRemark());
        tv_order_address.setText(serviceOrderDetailInfo.getData().getAddress());
        tv_contacts.setText(serviceOrderDetailInfo.getData().getCustomer_name());
        // charge fills the first fee row for every type; only that row's label changes between
        // types.
        tv_test_money.setText(serviceOrderDetailInfo.getData().getCharge());

        // These copies exist only for ProduceOrder's intent; they are set before any listener that
        // reads them is attached below.
        order_type = serviceOrderDetailInfo.getData().getType();
        order_no = serviceOrderDetailInfo.getData().getOrder_sn();
        add_time = serviceOrderDetailInfo.getData().getAdd_time();
        update_time = serviceOrderDetailInfo.getData().getProcess_time();
        office = serviceOrderDetailInfo.getData().getCate_name();
        brand = serviceOrderDetailInfo.getData().getBrand_name();
        style = serviceOrderDetailInfo.getData().getAttr_name();
        charge = serviceOrderDetailInfo.getData().getCharge();
        increment_fees = serviceOrderDetailInfo.getData().getIncrement_fees();
        // Integer.parseInt throws NumberFormatException on a null or non-numeric type. Types other
        // than 1, 2, 4 and 6 fall to default and keep only the shared fields filled above.
        int Type = Integer.parseInt(serviceOrderDetailInfo.getData().getType());
        // Inside each case the state checks are separate if statements, not an else-if chain, so
        // every check is evaluated and a later matching block would override an earlier one. The
        // conditions are written on distinct status and is_generate pairs, so normally at most one
        // applies.
        switch (Type) {
            // Type 1 shows the repair request text and uses the repair labels for test, parts and
            // repair fees, with the fault text taken from question.
            case 1:
                tv_maintain_request.setVisibility(View.VISIBLE);
                tv_fix_request.setVisibility(View.GONE);
                tv_testing.setText("检测费：");
                tv_fitting.setText("配件费：");
                tv_maintain.setText("维修费:");
                tv_order_fault.setText(serviceOrderDetailInfo.getData().getQuestion());//故障描述

                // Pending state: is_generate 0 with status 1. Status "待维修" is shown, the cancel
                // button reads "取消订单", and both cost amounts show the "-.- -" placeholder because
                // nothing has been priced yet.
                if ((Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 0) && Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == 1) {//待受理
                    tv_order_status.setText("待维修");
                    tv_order_accept_name.setVisibility(View.VISIBLE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);
                    bt_not_order.setText("取消订单");
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.VISIBLE);
                    tv_fitting_money.setText("-.- -");
                    tv_maintain_money.setText("-.- -");
                    // s_time decides the next step: "0" means no visit time yet, so the button
                    // reads "上门时间" and opens AddTimeOrderActivity; any other number, for example
                    // "5", gives "生成订单" and ProduceOrderActivity.
                    if (Integer.parseInt(serviceOrderDetailInfo.getData().getS_time()) == 0) {
                        bt_accept_order.setText("上门时间");
                        bt_accept_order.setOnClickListener(new AddTimeOrder());
                    } else {
                        bt_accept_order.setText("生成订单");
                        bt_accept_order.setOnClickListener(new ProduceOrder());
                    }
                    // Cancelling from the pending state goes through DeleteOrder, which opens the
                    // cancel screen with this id.
                    bt_not_order.setOnClickListener(new DeleteOrder());
                }

                // Pending payment needs is_generate 1, status 1 and pay_status 0; with pay_status
                // 1 and the same other values, none of the type 1 checks match and the status text
                // stays as the layout gives it.
                if ((Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 1 && Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == 1) && (Integer.parseInt(serviceOrderDetailInfo.getData().getPay_status()) == 0)) {//待支付
                    tv_order_status.setText("待支付");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.VISIBLE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);

                    // No listener is set on bt_not_order in this branch; its text only reports
                    // that payment is awaited.
                    bt_not_order.setText("待收款");//未支付
                    bt_not_order.setTextColor(R.color.lineColor);
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.GONE);

                    // Once an order is generated, the divider and the technician code, remark and
                    // picture rows become visible and are filled from technician_e_code and
                    // result.
                    tv_order_line.setVisibility(View.VISIBLE);
                    ll_tech_code.setVisibility(View.VISIBLE);
                    tv_order_code2.setText(serviceOrderDetailInfo.getData().getTechnician_e_code());
                    ll_tech_remark.setVisibility(View.VISIBLE);
                    tv_order_remark2.setText(serviceOrderDetailInfo.getData().getResult());
                    ll_tech_pic.setVisibility(View.VISIBLE);

                    // From this state on, the amounts come from supplies_expenses and repair_fees
                    // instead of the placeholders.
                    tv_fitting_money.setText(serviceOrderDetailInfo.getData().getSupplies_expenses());//配件费
                    tv_maintain_money.setText(serviceOrderDetailInfo.getData().getRepair_fees());//维修费

                }

                // Awaiting confirmation is is_generate 2 with status 1, with no pay_status check;
                // the layout is the same as pending payment apart from the status and button text.
                if ((Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 2 && Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == 1)) {//待确认
                    tv_order_status.setText("待确认");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.VISIBLE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);

                    bt_not_order.setText("等待确认");
                    bt_not_order.setTextColor(R.color.lineColor);
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.GONE);

                    tv_order_line.setVisibility(View.VISIBLE);
                    ll_tech_code.setVisibility(View.VISIBLE);
                    tv_order_code2.setText(serviceOrderDetailInfo.getData().getTechnician_e_code());
                    ll_tech_remark.setVisibility(View.VISIBLE);
                    tv_order_remark2.setText(serviceOrderDetailInfo.getData().getResult());
                    ll_tech_pic.setVisibility(View.VISIBLE);

                    tv_fitting_money.setText(serviceOrderDetailInfo.getData().getSupplies_expenses());//配件费
                    tv_maintain_money.setText(serviceOrderDetailInfo.getData().getRepair_fees());//维修费
                }

                // Completion is status 4 with is_generate 1; the next block handles is_generate 2
                // and, for type 1, makes the same changes.
                if (Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == 4 && Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 1) {//已完成
                    tv_order_status.setText("已完成");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.VISIBLE);
                    tv_order_cancel_name.setVisibility(View.GONE);

                    // Text only; this branch sets no listener on bt_not_order.
                    bt_not_order.setText("删除订单");
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.GONE);

                    tv_order_line.setVisibility(View.VISIBLE);
                    ll_tech_code.setVisibility(View.VISIBLE);
                    tv_order_code2.setText(serviceOrderDetailInfo.getData().getTechnician_e_code());
                    ll_tech_remark.setVisibility(View.VISIBLE);
                    tv_order_remark2.setText(serviceOrderDetailInfo.getData().getResult());
                    ll_tech_pic.setVisibility(View.VISIBLE);

                    tv_fitting_money.setText(serviceOrderDetailInfo.getData().getSupplies_expenses());//配件费
                    tv_maintain_money.setText(serviceOrderDetailInfo.getData().getRepair_fees());//维修费
                }

                if (Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == 4 && (Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 2)) {//已完成
                    tv_order_status.setText("已完成");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.VISIBLE);
                    tv_order_cancel_name.setVisibility(View.GONE);

                    bt_not_order.setText("删除订单");
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.GONE);

                    tv_order_line.setVisibility(View.VISIBLE);
                    ll_tech_code.setVisibility(View.VISIBLE);
                    tv_order_code2.setText(serviceOrderDetailInfo.getData().getTechnician_e_code());
                    ll_tech_remark.setVisibility(View.VISIBLE);
                    tv_order_remark2.setText(serviceOrderDetailInfo.getData().getResult());
                    ll_tech_pic.setVisibility(View.VISIBLE);

                    tv_fitting_money.setText(serviceOrderDetailInfo.getData().getSupplies_expenses());//配件费
                    tv_maintain_money.setText(serviceOrderDetailInfo.getData().getRepair_fees());//维修费
                }

                // For type 1, cancellation is status 3 with is_generate 0; types 4 and 6 test
                // status -1 instead.
                if (Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == 3 && Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 0) {//未处理--取消
                    tv_order_status.setText("已取消");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.VISIBLE);
                    bt_not_order.setText("删除订单");
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.GONE);
                    // The cancelled state routes the delete button through DeleteOrder with this
                    // order's id.
                    bt_not_order.setOnClickListener(new DeleteOrder());
                    // Placeholders, because a cancelled order that was never generated has no
                    // parts or repair amounts.
                    tv_fitting_money.setText("-.- -");
                    tv_maintain_money.setText("-.- -");
                }

                break;
            // Type 2 shows the install request text and relabels the rows as install, increment
            // and extra fees; the fault view shows req instead of question.
            case 2:
                tv_maintain_request.setVisibility(View.GONE);
                tv_fix_request.setVisibility(View.VISIBLE);
                tv_testing.setText("安装费：");
                tv_fitting.setText("增值费：");
                tv_maintain.setText("附加费:");
                // Calling equals on increment_fees needs a non-null value. The exact string "0"
                // gives the placeholder, for example "0" shows "-.- -" while "50" shows "50";
                // "0.00" is not equal to "0" and is shown as it is.
                if (!serviceOrderDetailInfo.getData().getIncrement_fees().equals("0")) {
                    tv_fitting_money.setText(serviceOrderDetailInfo.getData().getIncrement_fees());//配件费 增值费
                } else {
                    tv_fitting_money.setText("-.- -");
                }

                // The extra-fee row starts as a placeholder; the generated and completed blocks
                // below overwrite it with repair_fees.
                tv_maintain_money.setText("-.- -");//维修费
                tv_order_fault.setText(serviceOrderDetailInfo.getData().getReq());

                // Pending install has the same rule as type 1, is_generate 0 with status 1, and
                // shows "待安装" with the same s_time choice between visit time and generate order.
                if ((Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 0) && (Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == 1)) {//待受理
                    tv_order_status.setText("待安装");
                    tv_order_accept_name.setVisibility(View.VISIBLE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);
                    bt_not_order.setText("取消订单");
                    bt_accept_order.setVisibility(View.VISIBLE);
                    bt_test_order.setVisibility(View.GONE);
                    if (Integer.parseInt(serviceOrderDetailInfo.getData().getS_time()) == 0) {
                        bt_accept_order.setText("上门时间");
                        bt_accept_order.setOnClickListener(new AddTimeOrder());
                    } else {
                        bt_accept_order.setText("生成订单");
                        bt_accept_order.setOnClickListener(new ProduceOrder());
                    }
                    bt_not_order.setOnClickListener(new DeleteOrder());
                }

                // In type 2 the payment and confirmation states change only the extra-fee amount,
                // so the increment-fee row keeps the value set before the state checks.
                if ((Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 1 && Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == 1) && (Integer.parseInt(serviceOrderDetailInfo.getData().getPay_status()) == 0)) {//待支付
                    tv_order_status.setText("待支付");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.VISIBLE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);

                    bt_not_order.setText("待收款");//未支付
                    bt_not_order.setTextColor(R.color.lineColor);
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.GONE);

                    tv_order_line.setVisibility(View.VISIBLE);
                    ll_tech_code.setVisibility(View.VISIBLE);
                    tv_order_code2.setText(serviceOrderDetailInfo.getData().getTechnician_e_code());
                    ll_tech_remark.setVisibility(View.VISIBLE);
                    tv_order_remark2.setText(serviceOrderDetailInfo.getData().getResult());
                    ll_tech_pic.setVisibility(View.VISIBLE);

                    tv_maintain_money.setText(serviceOrderDetailInfo.getData().getRepair_fees());//维修费


                }
                // Awaiting confirmation for type 2, again without a pay_status check.
                if ((Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 2 && Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == 1)) {//待确认
                    tv_order_status.setText("待确认");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.VISIBLE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);

                    bt_not_order.setText("等待确认");
                    bt_not_order.setTextColor(R.color.lineColor);
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.GONE);

                    tv_order_line.setVisibility(View.VISIBLE);
                    ll_tech_code.setVisibility(View.VISIBLE);
                    tv_order_code2.setText(serviceOrderDetailInfo.getData().getTechnician_e_code());
                    ll_tech_remark.setVisibility(View.VISIBLE);
                    tv_order_remark2.setText(serviceOrderDetailInfo.getData().getResult());
                    ll_tech_pic.setVisibility(View.VISIBLE);

                    tv_maintain_money.setText(serviceOrderDetailInfo.getData().getRepair_fees());//维修费

                }

                // Completion with is_generate 1 keeps the increment fee in the middle row and only
                // sets repair_fees.
                if (Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == 4 && Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 1) {//已完成
                    tv_order_status.setText("已完成");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.VISIBLE);
                    tv_order_cancel_name.setVisibility(View.GONE);

                    bt_not_order.setText("删除订单");
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.GONE);

                    tv_order_line.setVisibility(View.VISIBLE);
                    ll_tech_code.setVisibility(View.VISIBLE);
                    tv_order_code2.setText(serviceOrderDetailInfo.getData().getTechnician_e_code());
                    ll_tech_remark.setVisibility(View.VISIBLE);
                    tv_order_remark2.setText(serviceOrderDetailInfo.getData().getResult());
                    ll_tech_pic.setVisibility(View.VISIBLE);

                    tv_maintain_money.setText(serviceOrderDetailInfo.getData().getRepair_fees());//维修费

                }

                // Completion with is_generate 2 overwrites the middle row with supplies_expenses,
                // replacing the increment fee shown earlier.
                if (Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == 4 && (Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 2)) {//已完成
                    tv_order_status.setText("已完成");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.VISIBLE);
                    tv_order_cancel_name.setVisibility(View.GONE);

                    bt_not_order.setText("删除订单");
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.GONE);

                    tv_order_line.setVisibility(View.VISIBLE);
                    ll_tech_code.setVisibility(View.VISIBLE);
                    tv_order_code2.setText(serviceOrderDetailInfo.getData().getTechnician_e_code());
                    ll_tech_remark.setVisibility(View.VISIBLE);
                    tv_order_remark2.setText(serviceOrderDetailInfo.getData().getResult());
                    ll_tech_pic.setVisibility(View.VISIBLE);

                    tv_fitting_money.setText(serviceOrderDetailInfo.getData().getSupplies_expenses());//配件费
                    tv_maintain_money.setText(serviceOrderDetailInfo.getData().getRepair_fees());//维修费

                }

                // Type 2 cancellation uses status 3 with is_generate 0, like type 1.
                if (Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == 3 && Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 0) {//未处理--取消
                    tv_order_status.setText("已取消");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.VISIBLE);
                    bt_not_order.setText("删除订单");
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.GONE);
                    bt_not_order.setOnClickListener(new DeleteOrder());
                    bt_accept_order.setVisibility(View.GONE);
                }

                break;
            // Type 4 uses the repair labels and question text like type 1, but its pending and
            // cancelled checks use status -1 as the dividing value.
            case 4:
                tv_maintain_request.setVisibility(View.VISIBLE);
                tv_fix_request.setVisibility(View.GONE);
                tv_testing.setText("检测费：");
                tv_fitting.setText("配件费：");
                tv_maintain.setText("维修费:");
                tv_order_fault.setText(serviceOrderDetailInfo.getData().getQuestion());//故障描述

                // Any status except -1 counts as pending while is_generate is 0, for example
                // status 3 here still shows "待维修"; no fee amounts are written in this branch.
                if ((Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 0) && Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) != -1) {//待受理
                    tv_order_status.setText("待维修");
                    tv_order_accept_name.setVisibility(View.VISIBLE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);
                    bt_not_order.setText("取消订单");
                    bt_accept_order.setVisibility(View.VISIBLE);
                    bt_test_order.setVisibility(View.GONE);
                    if (Integer.parseInt(serviceOrderDetailInfo.getData().getS_time()) == 0) {
                        bt_accept_order.setText("上门时间");
                        bt_accept_order.setOnClickListener(new AddTimeOrder());
                    } else {
                        bt_accept_order.setText("生成订单");
                        bt_accept_order.setOnClickListener(new ProduceOrder());
                    }
                    bt_not_order.setOnClickListener(new DeleteOrder());
                }

                // This is the only state in the whole switch that makes bt_test_order visible; no
                // amounts are written here, so both rows keep the layout's text.
                if ((Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 1 && Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == 1) && (Integer.parseInt(serviceOrderDetailInfo.getData().getPay_status()) == 0)) {//待支付
                    tv_order_status.setText("待支付");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.VISIBLE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);

                    bt_not_order.setText("待收款");//未支付
                    bt_not_order.setTextColor(R.color.lineColor);
                    bt_test_order.setVisibility(View.VISIBLE);
                    bt_accept_order.setVisibility(View.GONE);
                    tv_order_line.setVisibility(View.VISIBLE);
                    ll_tech_code.setVisibility(View.VISIBLE);
                    tv_order_code2.setText(serviceOrderDetailInfo.getData().getTechnician_e_code());
                    ll_tech_remark.setVisibility(View.VISIBLE);
                    tv_order_remark2.setText(serviceOrderDetailInfo.getData().getResult());
                    ll_tech_pic.setVisibility(View.VISIBLE);

                }
                // Awaiting confirmation for type 4 shows the technician rows but sets no fee
                // amounts.
                if ((Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 2) && (Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == 1)) {//待确认
                    tv_order_status.setText("待确认");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.VISIBLE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);

                    bt_not_order.setText("等待确认");
                    bt_not_order.setTextColor(R.color.lineColor);
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.GONE);

                    tv_order_line.setVisibility(View.VISIBLE);
                    ll_tech_code.setVisibility(View.VISIBLE);
                    tv_order_code2.setText(serviceOrderDetailInfo.getData().getTechnician_e_code());
                    ll_tech_remark.setVisibility(View.VISIBLE);
                    tv_order_remark2.setText(serviceOrderDetailInfo.getData().getResult());
                    ll_tech_pic.setVisibility(View.VISIBLE);

                }

                // Completion with is_generate 1 sets no amounts for type 4; only the is_generate 2
                // block below fills the parts and repair rows.
                if (Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == 4 && Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 1) {//已完成
                    tv_order_status.setText("已完成");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.VISIBLE);
                    tv_order_cancel_name.setVisibility(View.GONE);

                    bt_not_order.setText("删除订单");
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.GONE);

                    tv_order_line.setVisibility(View.VISIBLE);
                    ll_tech_code.setVisibility(View.VISIBLE);
                    tv_order_code2.setText(serviceOrderDetailInfo.getData().getTechnician_e_code());
                    ll_tech_remark.setVisibility(View.VISIBLE);
                    tv_order_remark2.setText(serviceOrderDetailInfo.getData().getResult());
                    ll_tech_pic.setVisibility(View.VISIBLE);

                }

                // Completion with is_generate 2 is the one type 4 state that writes
                // supplies_expenses and repair_fees.
                if (Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == 4 && (Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 2)) {//已完成
                    tv_order_status.setText("已完成");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.VISIBLE);
                    tv_order_cancel_name.setVisibility(View.GONE);

                    bt_not_order.setText("删除订单");
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.GONE);

                    tv_order_line.setVisibility(View.VISIBLE);
                    ll_tech_code.setVisibility(View.VISIBLE);
                    tv_order_code2.setText(serviceOrderDetailInfo.getData().getTechnician_e_code());
                    ll_tech_remark.setVisibility(View.VISIBLE);
                    tv_order_remark2.setText(serviceOrderDetailInfo.getData().getResult());
                    ll_tech_pic.setVisibility(View.VISIBLE);

                    tv_fitting_money.setText(serviceOrderDetailInfo.getData().getSupplies_expenses());//配件费
                    tv_maintain_money.setText(serviceOrderDetailInfo.getData().getRepair_fees());//维修费

                }
                // Type 4 cancellation is status -1 with is_generate 0, the same pair the pending
                // check excludes, so the two blocks never both apply.
                if (Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == -1 && Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 0) {//已取消
                    tv_order_status.setText("已取消");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.VISIBLE);
                    bt_not_order.setText("删除订单");
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.GONE);
                    bt_not_order.setOnClickListener(new DeleteOrder());

                }
                break;
            // Type 6 shows "待抄表" when pending and hides the parts and repair rows, so only the
            // first fee row, filled from charge, remains.
            case 6:
                tv_maintain_request.setVisibility(View.VISIBLE);
                tv_fix_request.setVisibility(View.GONE);
                ll_fitting.setVisibility(View.GONE);
                ll_maintain.setVisibility(View.GONE);
                // Pending uses the same rule as type 4, is_generate 0 with any status but -1; the
                // else hides the test button for every other state.
                if ((Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 0) && Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) != -1) {//待受理
                    tv_order_status.setText("待抄表");
                    tv_order_accept_name.setVisibility(View.VISIBLE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);
                    bt_not_order.setText("取消订单");
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(serviceOrderDetailInfo.getData().getS_time()) == 0) {
                        bt_accept_order.setText("上门时间");
                        bt_accept_order.setOnClickListener(new AddTimeOrder());
                    } else {
                        bt_accept_order.setText("生成订单");
                        bt_accept_order.setOnClickListener(new ProduceOrder());
                    }
                    bt_not_order.setOnClickListener(new DeleteOrder());
                } else {//接单未处理
                    bt_test_order.setVisibility(View.GONE);
                }

                // Unlike types 1, 2 and 4, the type 6 payment state does not check pay_status, so
                // is_generate 1 with status 1 always shows "待支付".
                if ((Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 1 && Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == 1)) {//待支付
                    tv_order_status.setText("待支付");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.VISIBLE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);
                    bt_not_order.setText("待收款");//未支付
                    bt_not_order.setTextColor(R.color.lineColor);
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.GONE);

                } else {
                    // Each else here just repeats hiding the test button; none of the else
                    // branches changes any text.
                    bt_test_order.setVisibility(View.GONE);
                }

                // Awaiting confirmation for type 6 sets only status text, labels and buttons,
                // since the fee rows are hidden.
                if ((Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 2 && Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == 1)) {//待确认
                    tv_order_status.setText("待确认");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.VISIBLE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.GONE);
                    bt_not_order.setText("等待确认");
                    bt_not_order.setTextColor(R.color.lineColor);
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.GONE);
                } else {
                    bt_test_order.setVisibility(View.GONE);
                }

                // Type 6 treats only status 4 with is_generate 1 as completed; status 4 with
                // is_generate 2 matches none of the type 6 checks, so the status text stays as the
                // layout gives it.
                if (Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == 4 && Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 1) {//已完成
                    tv_order_status.setText("已完成");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.VISIBLE);
                    tv_order_cancel_name.setVisibility(View.GONE);
                    bt_not_order.setText("删除订单");
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.GONE);
                }

                // Cancelled type 6 orders use status -1 and route the delete button through
                // DeleteOrder.
                if (Integer.parseInt(serviceOrderDetailInfo.getData().getStatus()) == -1 && Integer.parseInt(serviceOrderDetailInfo.getData().getIs_generate()) == 0) {//已取消
                    tv_order_status.setText("已取消");
                    tv_order_accept_name.setVisibility(View.GONE);
                    tv_order_produce_name.setVisibility(View.GONE);
                    tv_order_pay_name.setVisibility(View.GONE);
                    tv_order_cancel_name.setVisibility(View.VISIBLE);
                    bt_not_order.setText("删除订单");
                    bt_test_order.setVisibility(View.GONE);
                    bt_accept_order.setVisibility(View.GONE);
                    bt_not_order.setOnClickListener(new DeleteOrder());

                }
                break;
            // Unknown types keep the shared fields and the layout's labels, buttons and
            // visibility.
            default:
                break;
        }

        // A null question_pic leaves arr untouched, which on the first response is the one-slot
        // array holding null.
        if(serviceOrderDetailInfo.getData().getQuestion_pic()!=null) {
            arr = serviceOrderDetailInfo.getData().getQuestion_pic().split(",");
        }

        // The switch is on the number of entries. String.split drops trailing empty strings, so
        // "a,b," gives two entries, "" gives one empty entry and ",b" gives "" then "b". More than
        // four entries match no case, and views 1 to 4 keep their earlier visibility.
        switch (arr.length) {
            case 1:
                // arr[0] stays null when the order has no question pictures
                if (arr[0] == null || arr[0].equals("")) {
                    // An empty or null single entry hides all four question thumbnails.
                    iv_maintain1.setVisibility(View.GONE);
                    iv_maintain2.setVisibility(View.GONE);
                    iv_maintain3.setVisibility(View.GONE);
                    iv_maintain4.setVisibility(View.GONE);
                }else{
                    // A single non-empty entry shows only the first thumbnail.
                    iv_maintain1.setVisibility(View.VISIBLE);
                    // Every thumbnail in both switches is loaded through MyVolley.getImage with
                    // the same icon and 60, 60 arguments; only the url and target view differ.
                    MyVolley.getImage(arr[0], iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    // ImageLoadBig keeps this exact url, so tapping the thumbnail opens that
                    // picture and no other.
                    iv_maintain1.setOnClickListener(new ImageLoadBig(arr[0]));
                    iv_maintain2.setVisibility(View.GONE);
                    iv_maintain3.setVisibility(View.GONE);
                    iv_maintain4.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Because split removes trailing empties, the last entry is empty only when every
                // entry is; a leading empty entry such as in ",b" is still loaded as the url "".
                if (arr[1].equals("")) {
                    iv_maintain1.setVisibility(View.VISIBLE);
                    MyVolley.getImage(arr[0], iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain1.setOnClickListener(new ImageLoadBig(arr[0]));
                    iv_maintain2.setVisibility(View.GONE);
                    iv_maintain3.setVisibility(View.GONE);
                    iv_maintain4.setVisibility(View.GONE);
                }else{
                    // Two entries fill thumbnails 1 and 2 and hide the rest, so no view keeps a
                    // picture from an earlier response.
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
                // Three entries: the same pattern extends to thumbnail 3, and thumbnail 4 is
                // hidden.
                if (arr[2].equals("")) {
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
                // Four entries fill all four question thumbnails when the last one is non-empty.
                if (arr[3].equals("")) {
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


        // Result pictures follow the same rules as the question pictures, shown in views 5 to 8;
        // a null result_pic is treated as empty, which hides all four views.
        String resultPic = serviceOrderDetailInfo.getData().getResult_pic();
        String []arr2 = (resultPic != null ? resultPic : "").split(",");
        // Same layout rules as the question pictures, but on the local arr2, so a missing
        // result_pic never reuses the question entries.
        switch (arr2.length) {
            case 1:
                // An empty string gives one empty entry, which hides thumbnails 5 to 8.
                if (arr2[0].equals("")) {
                    iv_maintain5.setVisibility(View.GONE);
                    iv_maintain6.setVisibility(View.GONE);
                    iv_maintain7.setVisibility(View.GONE);
                    iv_maintain8.setVisibility(View.GONE);
                }else{
                    iv_maintain5.setVisibility(View.VISIBLE);
                    MyVolley.getImage(arr2[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain5.setOnClickListener(new ImageLoadBig(arr2[0]));
                    iv_maintain6.setVisibility(View.GONE);
                    iv_maintain7.setVisibility(View.GONE);
                    iv_maintain8.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (arr2[1].equals("")) {
                    iv_maintain5.setVisibility(View.VISIBLE);
                    MyVolley.getImage(arr2[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain5.setOnClickListener(new ImageLoadBig(arr2[0]));
                    iv_maintain6.setVisibility(View.GONE);
                    iv_maintain7.setVisibility(View.GONE);
                    iv_maintain8.setVisibility(View.GONE);
                }else{
                    // Two result entries fill thumbnails 5 and 6 and hide 7 and 8.
                    iv_maintain5.setVisibility(View.VISIBLE);
                    MyVolley.getImage(arr2[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain5.setOnClickListener(new ImageLoadBig(arr2[0]));
                    iv_maintain6.setVisibility(View.VISIBLE);
                    MyVolley.getImage(arr2[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain6.setOnClickListener(new ImageLoadBig(arr2[1]));
                    iv_maintain7.setVisibility(View.GONE);
                    iv_maintain8.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (arr2[2].equals("")) {
                    iv_maintain5.setVisibility(View.VISIBLE);
                    MyVolley.getImage(arr2[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain5.setOnClickListener(new ImageLoadBig(arr2[0]));
                    iv_maintain6.setVisibility(View.VISIBLE);
                    MyVolley.getImage(arr2[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain6.setOnClickListener(new ImageLoadBig(arr2[1]));
                    iv_maintain7.setVisibility(View.GONE);
                    iv_maintain8.setVisibility(View.GONE);
                }else{
                    // Three result entries fill thumbnails 5 to 7 and hide thumbnail 8.
                    iv_maintain5.setVisibility(View.VISIBLE);
                    MyVolley.getImage(arr2[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain5.setOnClickListener(new ImageLoadBig(arr2[0]));
                    iv_maintain6.setVisibility(View.VISIBLE);
                    MyVolley.getImage(arr2[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain6.setOnClickListener(new ImageLoadBig(arr2[1]));
                    iv_maintain7.setVisibility(View.VISIBLE);
                    MyVolley.getImage(arr2[2], iv_maintain7, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain7.setOnClickListener(new ImageLoadBig(arr2[2]));
                    iv_maintain8.setVisibility(View.GONE);
                }

                break;
            case 4:
                if (arr2[3].equals("")) {
                    iv_maintain5.setVisibility(View.VISIBLE);
                    MyVolley.getImage(arr2[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain5.setOnClickListener(new ImageLoadBig(arr2[0]));
                    iv_maintain6.setVisibility(View.VISIBLE);
                    MyVolley.getImage(arr2[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain6.setOnClickListener(new ImageLoadBig(arr2[1]));
                    iv_maintain7.setVisibility(View.VISIBLE);
                    MyVolley.getImage(arr2[2], iv_maintain7, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain7.setOnClickListener(new ImageLoadBig(arr2[2]));
                    iv_maintain8.setVisibility(View.GONE);

                }else{
                    // Four result entries fill all of thumbnails 5 to 8.
                    iv_maintain5.setVisibility(View.VISIBLE);
                    MyVolley.getImage(arr2[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain5.setOnClickListener(new ImageLoadBig(arr2[0]));
                    iv_maintain6.setVisibility(View.VISIBLE);
                    MyVolley.getImage(arr2[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain6.setOnClickListener(new ImageLoadBig(arr2[1]));
                    iv_maintain7.setVisibility(View.VISIBLE);
                    MyVolley.getImage(arr2[2], iv_maintain7, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain7.setOnClickListener(new ImageLoadBig(arr2[2]));
                    iv_maintain8.setVisibility(View.VISIBLE);
                    MyVolley.getImage(arr2[3], iv_maintain8, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                    iv_maintain8.setOnClickListener(new ImageLoadBig(arr2[3]));

                }
                break;
        }



        // Attached only after the data has been read, and the listener uses the final
        // serviceOrderDetailInfo, so the name and number dialled always come from this response.
        bt_call_tele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt names the customer; CommomDialog reports the choice through onClick
                // with confirm true or false.
                new CommomDialog(ServiceOrderDetailActivity.this, R.style.dialog, "您确定要拨打" + serviceOrderDetailInfo.getData().getCustomer_name() + "电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirm dismisses the dialog and dials here; this callback does
                        // nothing when confirm is false.
                        if (confirm) {
                            dialog.dismiss();

                            // ACTION_DIAL opens the dialer with the number filled in and places no
                            // call itself, so no call permission is needed; a null mobile gives
                            // the uri "tel:null".
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceOrderDetailInfo.getData().getCustomer_mobile()));
                            // FLAG_ACTIVITY_NEW_TASK starts the dialer as its own task instead of
                            // stacking it in this screen's task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }).setTitle("温馨提示").show();

            }
        });


    }


    /**
     * Wires the two title icons. It needs no order data, so onCreate can call it right after
     * queuing the request.
     */
    private void inListener() {
        titleleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon has the same effect as the system back key.
                onBackPressed();
            }
        });
        titleright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dialog for the service line; only a confirm shows the "点击确定" toast,
                // dismisses the dialog and opens the dialer.
                new CommomDialog(ServiceOrderDetailActivity.this, R.style.dialog, "您确定要拨打示例科技客服电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            Toast.makeText(ServiceOrderDetailActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            // Fixed number, opened in the dialer the same way as the customer
                            // call.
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
     * Opens CancelOrderActivity with this order's id under the extra key "deleid", not "id". It is
     * attached only in the pending and cancelled states.
     */
    class DeleteOrder implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ServiceOrderDetailActivity.this, CancelOrderActivity.class);
            intent.putExtra("deleid", id);
            // The next screen is started before onBackPressed so the back step leaves this detail
            // screen behind; opening it again runs onCreate and a fresh request.
            startActivity(intent);
            onBackPressed();
        }
    }

    /**
     * Opens ProduceOrderActivity with the order fields copied in ResolveData. It is attached only
     * in the pending states where s_time is not "0", and by then every field it reads has been
     * set.
     */
    class ProduceOrder implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ServiceOrderDetailActivity.this, ProduceOrderActivity.class);
            // type is passed as the raw string from the response, for example "2", not the parsed
            // number.
            intent.putExtra("type", order_type);
            intent.putExtra("id", id);
            intent.putExtra("order_no", order_no);
            intent.putExtra("add_time", add_time);
            intent.putExtra("update_time", update_time);

            intent.putExtra("office", office);
            intent.putExtra("brand", brand);
            intent.putExtra("style", style);
            // charge and increment_fees go out as strings exactly as the server sent them,
            // including an increment fee of "0".
            intent.putExtra("charge", charge);
            intent.putExtra("increment_fees", increment_fees);
            startActivity(intent);
            // Leaves this screen after starting the next one, as DeleteOrder does.
            onBackPressed();
        }
    }


    /**
     * Opens AddTimeOrderActivity with the id and customer contact fields. It is attached only in
     * pending states where s_time is "0", which is when the visit time still has to be set.
     */
    class AddTimeOrder implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ServiceOrderDetailActivity.this, AddTimeOrderActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("customer_name", customer_name);
            intent.putExtra("customer_mobile", customer_mobile);

            startActivity(intent);
            // The detail screen is left, so after a visit time is set a new visit to the order
            // runs onCreate again and fetches the updated s_time.
            onBackPressed();
        }
    }

    /**
     * One instance is created per shown thumbnail, so each keeps the url of its own picture.
     */
    class ImageLoadBig implements View.OnClickListener {
        /**
         * Fixed at construction; a later response builds new listeners rather than changing this
         * one.
         */
        private String url;

        public ImageLoadBig(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            // Opens ImageLoadActivity with the picture's url under the "url" extra. Unlike the
            // order listeners, this screen stays open behind it.
            Intent intent = new Intent(ServiceOrderDetailActivity.this, ImageLoadActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

}
