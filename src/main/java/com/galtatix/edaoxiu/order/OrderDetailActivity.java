/*
 * Shows one repair or installation order in detail and offers the actions its state allows.
 * onCreate binds every view and then asks the "Order"/"orderinfo" endpoint for the order, keyed by
 * the "id" extra, the "order_sn" extra, or both. Each of those requests hands its response to
 * ResolveData. ResolveData fills in the texts and computes the displayed total. It picks labels,
 * button texts and click handlers from service_type, status, is_generate, pay_status and
 * comment_status, then shows up to four customer pictures, four technician pictures and five rank
 * stars. The field id is state shared with the delete, reorder and cancel handlers, which read it
 * only when clicked.
 */
package com.galtatix.edaoxiu.order;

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
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.app.ImageLoadActivity;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.order.bean.OrderDetailInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.Map;

/**
 * getLayoutId overrides the base class, and getToolbarTitle and getSubTitle come from it too.
 * Every view field below is bound once in onCreate and then rewritten by ResolveData each time a
 * detail response arrives.
 */
public class OrderDetailActivity extends BaseAppCompatActivity {


    /**
     * Five progress labels. In each status branch that ResolveData handles, at most one of them is
     * made visible, and the rest are set to GONE.
     */
    private TextView tv_order_type;
    private TextView tv_order_number;
    private TextView tv_add_time;
    private TextView tv_order_accept_name;
    private TextView tv_order_produce_name;
    private TextView tv_order_pay_name;
    private TextView tv_order_evaluate_name;
    private TextView tv_order_cancel_name;

    /**
     * The customer's side of the order. tv_order_fault shows the question text for repair orders
     * and the req text for installation orders.
     */
    private TextView tv_order_status;
    private TextView tv_order_code;
    private TextView tv_order_fault;
    private TextView tv_order_remark;

    /**
     * Thumbnails for the customer's pictures. They are filled from the comma-separated
     * question_pic, and only in the repair branch.
     */
    private ImageView iv_maintain1;
    private ImageView iv_maintain2;
    private ImageView iv_maintain3;
    private ImageView iv_maintain4;

    /**
     * The technician result block. It is hidden by the layout's default and revealed only in the
     * to-pay, to-evaluate and finished branches, where the technician's code, result text and
     * pictures are written.
     */
    private TextView tv_order_line;
    private LinearLayout ll_tech_code;
    private TextView tv_order_code2;
    private LinearLayout ll_tech_remark;
    private TextView tv_order_remark2;
    private LinearLayout ll_tech_pic;
    /**
     * Bound to the view with id tv_updated_time. It shows process_time, and its text is later
     * passed on as update_time or order_time to the pay, complaint and evaluate screens.
     */
    private TextView tv_process_time;
    /**
     * Thumbnails for the technician's pictures, filled from result_pic in both service types.
     */
    private ImageView iv_maintain5;
    private ImageView iv_maintain6;
    private ImageView iv_maintain7;
    private ImageView iv_maintain8;


    /**
     * Contact and charge area: the label button, the technician name, the five rank stars, the
     * dial button and the fee rows.
     */
    private TextView tv_order_address;
    /**
     * Shows the order's label text. Its text is also passed on as "label" to the complaint and
     * evaluate screens.
     */
    private Button bt_enterprise;
    private TextView tv_order_contacts;
    /**
     * Rank stars: for a rank of n between 0 and 5, the first n are shown.
     */
    private ImageView iv_rank1;
    private ImageView iv_rank2;
    private ImageView iv_rank3;
    private ImageView iv_rank4;
    private ImageView iv_rank5;
    /**
     * Opens a confirm dialog before dialing the technician. Its listener is attached at the end of
     * ResolveData.
     */
    private Button bt_contacts;
    /**
     * Fee row labels and amounts. For installation orders the labels are renamed, while the amount
     * views keep their roles.
     */
    private TextView tv_testing;
    private TextView tv_test_money;
    private LinearLayout ll_fitting;
    private TextView tv_fitting;
    private TextView tv_fitting_money;
    private LinearLayout ll_maintain;
    private TextView tv_maintain;
    private TextView tv_maintain_money;
    /**
     * The two action buttons. ResolveData rewrites their text, colours, visibility and listeners
     * for each state, so their final look depends on the branch taken.
     */
    private Button bt_not_order;
    private Button bt_test_order;
    private Button bt_accept_order;

    /**
     * Starts as the "id" extra. It is overwritten with the server's id on every successful detail
     * response, and the action handlers parse it as an int when clicked.
     */
    private String id;
    private String order_type;
    private String order_no;
    /**
     * Comes from the "order_sn" extra and is used only to build the second detail request.
     */
    private String order_sn;
    private String add_time;
    private String update_time;
    /**
     * tv_testing2 labels the total row, and tv_test2_money holds the total computed in
     * ResolveData. That total is also sent to the pay screen as order_price.
     */
    private TextView tv_testing2;
    private TextView tv_test2_money;

    /**
     * Supplies the content layout whose ids are bound in onCreate.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Binds the views, then starts zero, one or two detail requests depending on which extras the
     * intent carries. Views not touched by the response keep their layout state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a fixed screen title. The subtitle on the next line is handled separately because
        // ResolveData may reuse it.
        getToolbarTitle().setText("订单详情");
        // Clears the subtitle. ResolveData later turns it into a complaint link for
        // technician-cancelled and paid orders, so until a response arrives no link is shown.
        getSubTitle().setText(null);


        // Each findViewById result is cast to the type the field declares. A layout whose id has
        // another widget type would throw ClassCastException here.
        tv_order_type = (TextView) findViewById(R.id.tv_order_type);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_add_time = (TextView) findViewById(R.id.tv_add_time);
        tv_order_accept_name = (TextView) findViewById(R.id.tv_order_accept_name);//待接单
        tv_order_produce_name = (TextView) findViewById(R.id.tv_order_produce_name);//待付款
        tv_order_pay_name = (TextView) findViewById(R.id.tv_order_pay_name);//待评价
        tv_order_evaluate_name = (TextView) findViewById(R.id.tv_order_evaluate_name);//已完成
        tv_order_cancel_name = (TextView) findViewById(R.id.tv_order_cancel_name);//取消订单
        // Note the id differs from the field name. Both the layout and ResolveData depend on this
        // pairing.
        tv_process_time = (TextView) findViewById(R.id.tv_updated_time);

        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_order_code = (TextView) findViewById(R.id.tv_order_code);
        tv_order_fault = (TextView) findViewById(R.id.tv_order_fault);
        tv_order_remark = (TextView) findViewById(R.id.tv_order_remark);
        // Customer picture slots, shown or hidden per picture count in the repair branch.
        iv_maintain1 = (ImageView) findViewById(R.id.iv_maintain1);
        iv_maintain2 = (ImageView) findViewById(R.id.iv_maintain2);
        iv_maintain3 = (ImageView) findViewById(R.id.iv_maintain3);
        iv_maintain4 = (ImageView) findViewById(R.id.iv_maintain4);

        tv_order_line = (TextView) findViewById(R.id.tv_order_line);//技工返回详情时
        // These containers are revealed only after a technician has produced a result.
        ll_tech_code = (LinearLayout) findViewById(R.id.ll_tech_code);
        tv_order_code2 = (TextView) findViewById(R.id.tv_order_code2);
        ll_tech_remark = (LinearLayout) findViewById(R.id.ll_tech_remark);
        tv_order_remark2 = (TextView) findViewById(R.id.tv_order_remark2);
        ll_tech_pic = (LinearLayout) findViewById(R.id.ll_tech_pic);
        iv_maintain5 = (ImageView) findViewById(R.id.iv_maintain5);
        iv_maintain6 = (ImageView) findViewById(R.id.iv_maintain6);
        iv_maintain7 = (ImageView) findViewById(R.id.iv_maintain7);
        iv_maintain8 = (ImageView) findViewById(R.id.iv_maintain8);


        tv_order_address = (TextView) findViewById(R.id.tv_order_address);
        // Later receives the label text and a visibility set per state.
        bt_enterprise = (Button) findViewById(R.id.bt_enterprise);
        tv_order_contacts = (TextView) findViewById(R.id.tv_order_contacts);
        iv_rank1 = (ImageView) findViewById(R.id.iv_rank1);
        iv_rank2 = (ImageView) findViewById(R.id.iv_rank2);
        iv_rank3 = (ImageView) findViewById(R.id.iv_rank3);
        iv_rank4 = (ImageView) findViewById(R.id.iv_rank4);
        iv_rank5 = (ImageView) findViewById(R.id.iv_rank5);
        bt_contacts = (Button) findViewById(R.id.bt_contacts);
        tv_testing = (TextView) findViewById(R.id.tv_testing);
        tv_test_money = (TextView) findViewById(R.id.tv_test_money);
        ll_fitting = (LinearLayout) findViewById(R.id.ll_fitting);
        tv_fitting = (TextView) findViewById(R.id.tv_fitting);
        tv_fitting_money = (TextView) findViewById(R.id.tv_fitting_money);
        ll_maintain = (LinearLayout) findViewById(R.id.ll_maintain);
        tv_maintain = (TextView) findViewById(R.id.tv_maintain);
        tv_maintain_money = (TextView) findViewById(R.id.tv_maintain_money);
        // The left action button. Its text switches between cancel and delete depending on status.
        bt_not_order = (Button) findViewById(R.id.bt_not_order);
        bt_test_order = (Button) findViewById(R.id.bt_test_order);
        tv_testing2 = (TextView) findViewById(R.id.tv_testing2);
        tv_test2_money = (TextView) findViewById(R.id.tv_test2_money);

        // The right action button. It acts as cancel, pay, evaluate or reorder depending on
        // status.
        bt_accept_order = (Button) findViewById(R.id.bt_accept_order);


        // Both extras are optional strings, and a missing one reads as null.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        order_sn = intent.getStringExtra("order_sn");
        // If both extras are present, both requests go out and ResolveData runs once per response,
        // in arrival order. The later response decides what is finally shown and which listeners
        // stay attached. If neither is present, nothing is requested.
        if (id != null) {
            postMyVolley();

        }
        // The order_sn request does not depend on the id request. Both target the same endpoint.
        if (order_sn != null) {
            postMyVolley1();

        }

    }


    /**
     * Requests the order details by numeric id and passes a successful parse to ResolveData. The
     * request is queued through MyVolley, and this method returns before any response.
     */
    private void postMyVolley() {
        // The two strings select the controller and action. The same pair is used by
        // postMyVolley1, so both lookups share one endpoint and one signing setup.
        Con con = new Con("Order", "orderinfo");
        // The URL and the sign both come from this Con instance, so they match the same action.
        String url = con.ConstantsUrl();
        Log.e("url", url);
        // 进行签名
        String sign = con.ConstantsSign();
        // The body is built by hand. With id "57" and sign S it becomes {"id":57,"sign":"S"}, with
        // the number unquoted because parseInt made it an int. An id like "57a" throws
        // NumberFormatException before anything is sent.
        String json = "{" + "\"id\":" + Integer.parseInt(id) + "," + "\"sign\":\"" + sign + "\"" + "}";
        Log.e("json", json);
        // Con keeps the prepared body in static state. setBeatName must run before getBaseName,
        // and the value is read right away so that it belongs to this json.
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());

        // The whole prepared body travels in a single form field named "params".
        Map<String, String> params = new HashMap<>();
        params.put("params", Con.getBaseName());
        // GsonRequest parses the reply into OrderDetailInfo. The listener receives it as BaseVO,
        // which ResolveData casts back.
        MyVolley.addRequest(new GsonRequest<OrderDetailInfo>(url, params, OrderDetailInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                // The base listener's handling runs first, then this screen's view update.
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Every Volley error, whatever its cause, shows the same fixed long toast. The
                // views stay as they were.
                Toast.makeText(OrderDetailActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();

            }
        }));
    }

    /**
     * Same request as postMyVolley, but keyed by order_sn instead of id.
     */
    private void postMyVolley1() {
        Con con = new Con("Order", "orderinfo");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        // 进行签名
        String sign = con.ConstantsSign();
        // order_sn is not parsed. Its text is placed in the json as it stands, without quotes, so
        // "8801" becomes {"order_sn":8801,"sign":"S"}.
        String json = "{" + "\"order_sn\":" + order_sn + "," + "\"sign\":\"" + sign + "\"" + "}";
        Log.e("json", json);
        // As in postMyVolley, the body is stored in Con and read back immediately on the next
        // lines.
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());

        Map<String, String> params = new HashMap<>();
        params.put("params", Con.getBaseName());
        // A success response runs the same ResolveData as the id lookup, so both paths fill the
        // screen the same way.
        MyVolley.addRequest(new GsonRequest<OrderDetailInfo>(url, params, OrderDetailInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Failures are reported exactly as in postMyVolley.
                Toast.makeText(OrderDetailActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();

            }
        }));
    }

    /**
     * Fills the screen from a detail response. Everything except the dial listener at the end is
     * inside the code == 1 check, so another code only logs msg. Each status-type field is read
     * with Integer.parseInt, so a non-numeric value throws NumberFormatException midway and leaves
     * the views partly updated.
     */
    @SuppressLint("ResourceAsColor")
    private void ResolveData(BaseVO response) {
        // bean is final because the click listeners created below capture it. Each listener reads
        // the data from this bean at click time.
        final OrderDetailInfo bean = (OrderDetailInfo) response;
        // msg is logged whatever the code. Nothing is shown to the user when code is not 1.
        Log.e("success", "msg========>" + bean.getMsg());
        // Only code 1 leads to any view change.
        if (bean.getCode() == 1) {
            // The actions below use id, which a screen opened by order_sn only learns from here.
            id = bean.getData().getId();
            // Joins category, brand and attribute names, with two spaces between each.
            tv_order_type.setText(bean.getData().getCate_name() + "  " + bean.getData().getBrand_name() + "  " + bean.getData().getAttr_name());
            // The service order number shown here is also sent on as order_num or order_no.
            tv_order_number.setText(bean.getData().getService_order_no());
            tv_add_time.setText(bean.getData().getAdd_time());
            tv_order_code.setText(bean.getData().getE_code());
            tv_order_remark.setText(bean.getData().getRemark());
            tv_order_address.setText(bean.getData().getAddress());
            // The charge row shows the server's text as it stands, while the total below is
            // reformatted through Float.
            tv_test_money.setText(bean.getData().getCharge());
            // A null fee counts as absent, so four branches cover the null and present
            // combinations of the two optional fees. In each branch the Float additions happen
            // before the string append, since evaluation runs left to right.
            if (bean.getData().getSupplies_expenses() == null && bean.getData().getRepair_fees() == null) {
                // Only the charge is shown. For charge "30", parseFloat gives 30.0 and printing
                // gives "30.0"; appending "0" makes "30.00". For "12.25" the result is "12.250". A
                // null charge makes parseFloat throw.
                tv_test2_money.setText(Float.parseFloat(bean.getData().getCharge()) + "" + "0");

            } else if (bean.getData().getSupplies_expenses() == null && bean.getData().getRepair_fees() != null) {
                // The charge plus the repair fee. For "30" and "20", 30.0f + 20.0f = 50.0f, which
                // becomes "50.0" and then "50.00".
                tv_test2_money.setText(Float.parseFloat(bean.getData().getCharge()) + Float.parseFloat(bean.getData().getRepair_fees()) + "" + "0");

            } else if (bean.getData().getSupplies_expenses() != null && bean.getData().getRepair_fees() == null) {
                // The charge plus the supplies fee, formatted the same way. For "30" and "15.5"
                // this gives 45.5, shown as "45.50".
                tv_test2_money.setText(Float.parseFloat(bean.getData().getCharge()) + Float.parseFloat(bean.getData().getSupplies_expenses()) + "" + "0");

            } else {
                // All three fees. For "30", "15.5" and "20" this gives 65.5, shown as "65.50".
                tv_test2_money.setText(Float.parseFloat(bean.getData().getCharge()) + Float.parseFloat(bean.getData().getSupplies_expenses()) + Float.parseFloat(bean.getData().getRepair_fees()) + "" + "0");

            }

            // Only service_type 1 and 2 have branches. Any other value skips status, pictures and
            // rank, leaving the fields filled above.
            int service_type = Integer.parseInt(bean.getData().getService_type());
            switch (service_type) {
                // Repair branch: sets the status UI, then the customer pictures, the technician
                // pictures and the rank stars, in that order.
                case 1://维修订单


                    // For repair orders the fault row shows the question text.
                    tv_order_fault.setText(bean.getData().getQuestion());

                    // Status values 0 to 4 have cases. Other values change no status UI, but the
                    // picture and rank handling after this switch still runs.
                    int status = Integer.parseInt(bean.getData().getStatus());
                    switch (status) {
                        // Matching state: no technician yet, so every progress label, the
                        // technician info, the stars, the dial button and the left button are
                        // hidden. The right button keeps its layout text.
                        case 0://待匹配

                            tv_order_status.setText("匹配中");

                            // Hidden one by one because a previous response may have made them
                            // visible.
                            tv_order_accept_name.setVisibility(View.GONE);

                            tv_order_produce_name.setVisibility(View.GONE);

                            tv_order_pay_name.setVisibility(View.GONE);

                            tv_order_evaluate_name.setVisibility(View.GONE);

                            tv_order_cancel_name.setVisibility(View.GONE);

                            // No process time exists before matching, so the row is hidden.
                            tv_process_time.setVisibility(View.GONE);
                            bt_enterprise.setVisibility(View.GONE);

                            tv_order_contacts.setVisibility(View.GONE);

                            // Stars are hidden here, and the rank switch after the picture
                            // handling may show them again if rank is non-empty.
                            iv_rank1.setVisibility(View.GONE);
                            iv_rank2.setVisibility(View.GONE);
                            iv_rank3.setVisibility(View.GONE);
                            iv_rank4.setVisibility(View.GONE);
                            iv_rank5.setVisibility(View.GONE);

                            bt_contacts.setVisibility(View.GONE);

                            bt_not_order.setVisibility(View.GONE);

                            // CanelOrder posts user_cancel_order with the id current at click
                            // time. On code 1 ResolveData3 leaves this screen and opens the order
                            // center.
                            bt_accept_order.setOnClickListener(new CanelOrder());

                            break;
                        // Split by is_generate and pay_status. When is_generate is 1 and
                        // pay_status is not 0, neither if matches, so the status text and buttons
                        // keep their earlier state.
                        case 1://待维修、待付款
                            // is_generate 0 means the order is still at the repair stage: it shows
                            // the first progress label and the technician, and offers a
                            // cancel-labelled left button.
                            if (Integer.parseInt(bean.getData().getIs_generate()) == 0) {
                                tv_order_status.setText("待维修");

                                // The first progress label marks that the order has been accepted.
                                tv_order_accept_name.setVisibility(View.VISIBLE);
                                tv_order_produce_name.setVisibility(View.GONE);

                                tv_order_pay_name.setVisibility(View.GONE);

                                tv_order_evaluate_name.setVisibility(View.GONE);

                                tv_order_cancel_name.setVisibility(View.GONE);

                                // From this state on, the process time row is filled and shown.
                                tv_process_time.setVisibility(View.VISIBLE);
                                tv_process_time.setText(bean.getData().getProcess_time());
                                // The label and the technician name are written only in states
                                // that have a technician.
                                bt_enterprise.setVisibility(View.VISIBLE);
                                bt_enterprise.setText(bean.getData().getLabel());

                                tv_order_contacts.setVisibility(View.VISIBLE);
                                tv_order_contacts.setText(bean.getData().getTechnician_name());

                                // The left button is recoloured with lineColor. The right button
                                // is hidden, so only one action is visible.
                                bt_not_order.setVisibility(View.VISIBLE);
                                bt_not_order.setText("取消订单");
                                bt_not_order.setTextColor(getResources().getColor(R.color.lineColor));
                                // Hidden rather than relabelled, so no listener is needed for it
                                // in this state.
                                bt_accept_order.setVisibility(View.GONE);

                            }
                            // is_generate 1 with pay_status 0 is the to-pay state. It reveals the
                            // technician result block and turns the right button into the pay
                            // action.
                            if (Integer.parseInt(bean.getData().getIs_generate()) == 1 && Integer.parseInt(bean.getData().getPay_status()) == 0) {
                                tv_order_status.setText("待付款");

                                tv_order_accept_name.setVisibility(View.GONE);
                                // Only the second progress label is visible.
                                tv_order_produce_name.setVisibility(View.VISIBLE);
                                tv_order_pay_name.setVisibility(View.GONE);
                                tv_order_evaluate_name.setVisibility(View.GONE);

                                tv_order_cancel_name.setVisibility(View.GONE);

                                tv_process_time.setVisibility(View.VISIBLE);
                                tv_process_time.setText(bean.getData().getProcess_time());
                                bt_enterprise.setVisibility(View.VISIBLE);
                                bt_enterprise.setText(bean.getData().getLabel());

                                tv_order_contacts.setVisibility(View.VISIBLE);
                                tv_order_contacts.setText(bean.getData().getTechnician_name());

                                // The separator and the technician's code, result and picture
                                // containers appear together.
                                tv_order_line.setVisibility(View.VISIBLE);
                                ll_tech_code.setVisibility(View.VISIBLE);
                                tv_order_code2.setText(bean.getData().getTechnician_e_code());
                                ll_tech_remark.setVisibility(View.VISIBLE);
                                tv_order_remark2.setText(bean.getData().getResult());
                                ll_tech_pic.setVisibility(View.VISIBLE);
                                // The fee rows show the raw strings, while the total row keeps the
                                // Float-formatted sum computed earlier.
                                tv_fitting_money.setText(bean.getData().getSupplies_expenses());
                                tv_maintain_money.setText(bean.getData().getRepair_fees());

                                // Relabels the total row, whose amount was set before this switch.
                                tv_testing2.setText("订单总金额");
                                bt_not_order.setVisibility(View.GONE);

                                // Blue text and a blue outline mark this as the main action.
                                bt_accept_order.setText("去支付");
                                bt_accept_order.setTextColor(getResources().getColor(R.color.colorPrimary));
                                bt_accept_order.setBackgroundResource(R.drawable.shape_line_blue);
                                // The pay click passes the order id from the bean rather than the
                                // id field. It also passes the shown texts, and the total string,
                                // such as "50.00", as order_price.
                                bt_accept_order.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(OrderDetailActivity.this, PayOrderActivity.class);
                                        // This comes straight from the bean, so it is the id of
                                        // the order this response describes.
                                        intent.putExtra("order_id", bean.getData().getId());
                                        intent.putExtra("order_name", tv_order_type.getText().toString());
                                        intent.putExtra("order_num", tv_order_number.getText().toString());
                                        intent.putExtra("add_time", tv_add_time.getText().toString());
                                        intent.putExtra("update_time", tv_process_time.getText().toString());
                                        // The pay screen receives the formatted text, including
                                        // the extra trailing zero, not a number.
                                        intent.putExtra("order_price", tv_test2_money.getText().toString());
                                        startActivity(intent);
                                        // Called after starting the pay screen. By default this
                                        // finishes the detail screen, so going back from payment
                                        // does not return here.
                                        onBackPressed();
                                    }
                                });
                            }
                            break;
                        // Cancelled by the customer: shows the cancel label and hides the
                        // technician info. It offers delete on the left and reorder on the right.
                        case 2://已取消
                            tv_order_status.setText("已取消");

                            tv_order_accept_name.setVisibility(View.GONE);

                            tv_order_produce_name.setVisibility(View.GONE);

                            tv_order_pay_name.setVisibility(View.GONE);

                            tv_order_evaluate_name.setVisibility(View.GONE);

                            // Only the cancel progress label is visible.
                            tv_order_cancel_name.setVisibility(View.VISIBLE);

                            tv_process_time.setVisibility(View.VISIBLE);
                            tv_process_time.setText(bean.getData().getProcess_time());
                            // Both the label button and the contact name are hidden, because a
                            // cancelled order shows no technician.
                            bt_enterprise.setVisibility(View.GONE);

                            tv_order_contacts.setVisibility(View.GONE);

                            iv_rank1.setVisibility(View.GONE);
                            iv_rank2.setVisibility(View.GONE);
                            iv_rank3.setVisibility(View.GONE);
                            iv_rank4.setVisibility(View.GONE);
                            iv_rank5.setVisibility(View.GONE);

                            bt_contacts.setVisibility(View.GONE);

                            // Relabels the total row, whose amount was computed before the switch.
                            tv_testing2.setText("订单总金额");

                            // The left button is revealed, since earlier states may have hidden
                            // it.
                            bt_not_order.setVisibility(View.VISIBLE);

                            bt_not_order.setText("删除订单");

                            bt_accept_order.setText("再次下单");
                            bt_accept_order.setTextColor(getResources().getColor(R.color.colorPrimary));
                            bt_accept_order.setBackgroundResource(R.drawable.shape_line_blue);
                            // DeleteOrder posts user_del_order for the id current at click time.
                            // ResolveData2 then only shows the reply message.
                            bt_not_order.setOnClickListener(new DeleteOrder());

                            // NextOrder posts again_order. On code 1 it leaves for the order
                            // center through ResolveData3.
                            bt_accept_order.setOnClickListener(new NextOrder());
                            break;
                        // Cancelled by the technician: the subtitle becomes a complaint link.
                        // Unlike the customer-cancelled state, the technician info stays visible.
                        case 3://师傅取消订单
                            // Replaces the text cleared in onCreate. The listener set next makes
                            // it clickable.
                            getSubTitle().setText("投诉");
                            // The complaint extras are read when clicked. Texts come from the
                            // views as they are then, while technician id, mobile and rank come
                            // from the captured bean.
                            getSubTitle().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(OrderDetailActivity.this, ComplaintsOrderActivity.class);
                                    // The complaint screen gets the order's id.
                                    intent.putExtra("order_id", id);
                                    intent.putExtra("order_no", tv_order_number.getText().toString());
                                    intent.putExtra("order_name", tv_order_type.getText().toString());
                                    intent.putExtra("add_time", tv_add_time.getText().toString());
                                    intent.putExtra("order_time", tv_process_time.getText().toString());
                                    intent.putExtra("label", bt_enterprise.getText().toString());
                                    // Technician id, mobile and rank are not shown anywhere on
                                    // screen, so they come from the bean instead of a view.
                                    intent.putExtra("technician_id", bean.getData().getTechnician_id());
                                    intent.putExtra("technician_name", tv_order_contacts.getText().toString());
                                    intent.putExtra("technician_mobile", bean.getData().getTechnician_mobile());
                                    intent.putExtra("rank", bean.getData().getRank());

                                    startActivity(intent);
                                }
                            });
                            // The status text is set after the listener, but both happen in the
                            // same pass, so the order has no effect on what is shown.
                            tv_order_status.setText("师傅取消订单");

                            tv_order_accept_name.setVisibility(View.GONE);

                            tv_order_produce_name.setVisibility(View.GONE);

                            tv_order_pay_name.setVisibility(View.GONE);

                            tv_order_evaluate_name.setVisibility(View.GONE);

                            // The cancel label is used for both kinds of cancellation.
                            tv_order_cancel_name.setVisibility(View.VISIBLE);

                            tv_process_time.setVisibility(View.VISIBLE);
                            tv_process_time.setText(bean.getData().getProcess_time());
                            // Label and technician stay visible, so the complaint extras taken
                            // from these views are non-empty.
                            bt_enterprise.setVisibility(View.VISIBLE);
                            bt_enterprise.setText(bean.getData().getLabel());
                            tv_order_contacts.setVisibility(View.VISIBLE);
                            tv_order_contacts.setText(bean.getData().getTechnician_name());

                            tv_testing2.setText("订单总金额");

                            bt_not_order.setVisibility(View.VISIBLE);

                            bt_not_order.setText("删除订单");

                            bt_accept_order.setText("再次下单");
                            bt_accept_order.setTextColor(getResources().getColor(R.color.colorPrimary));
                            bt_accept_order.setBackgroundResource(R.drawable.shape_line_blue);
                            bt_not_order.setOnClickListener(new DeleteOrder());

                            bt_accept_order.setOnClickListener(new NextOrder());
                            break;
                        // Status 4 covers both to-evaluate and finished, told apart by pay_status
                        // and comment_status. Other combinations match neither if and change
                        // nothing.
                        case 4://待评价、已完成
                            // Paid but not yet commented: the complaint link, the technician
                            // result block, and an evaluate action on the right button.
                            if (Integer.parseInt(bean.getData().getPay_status()) == 1 && Integer.parseInt(bean.getData().getComment_status()) == 0) {
                                // Same complaint link as for technician-cancelled orders, with the
                                // same extras.
                                getSubTitle().setText("投诉");
                                getSubTitle().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(OrderDetailActivity.this, ComplaintsOrderActivity.class);
                                        intent.putExtra("order_id", id);
                                        intent.putExtra("order_no", tv_order_number.getText().toString());
                                        intent.putExtra("order_name", tv_order_type.getText().toString());
                                        intent.putExtra("add_time", tv_add_time.getText().toString());
                                        intent.putExtra("order_time", tv_process_time.getText().toString());
                                        intent.putExtra("label", bt_enterprise.getText().toString());
                                        intent.putExtra("technician_id", bean.getData().getTechnician_id());
                                        intent.putExtra("technician_name", tv_order_contacts.getText().toString());
                                        intent.putExtra("technician_mobile", bean.getData().getTechnician_mobile());
                                        intent.putExtra("rank", bean.getData().getRank());
                                        startActivity(intent);
                                    }
                                });
                                // The third progress label marks the to-evaluate step.
                                tv_order_status.setText("待评价");

                                tv_order_accept_name.setVisibility(View.GONE);

                                tv_order_produce_name.setVisibility(View.GONE);

                                tv_order_pay_name.setVisibility(View.VISIBLE);

                                tv_order_evaluate_name.setVisibility(View.GONE);

                                tv_order_cancel_name.setVisibility(View.GONE);

                                tv_process_time.setVisibility(View.VISIBLE);
                                tv_process_time.setText(bean.getData().getProcess_time());
                                bt_enterprise.setVisibility(View.VISIBLE);
                                bt_enterprise.setText(bean.getData().getLabel());

                                tv_order_contacts.setVisibility(View.VISIBLE);
                                tv_order_contacts.setText(bean.getData().getTechnician_name());

                                // The result block is revealed as in the to-pay state, with the
                                // same fee rows.
                                tv_order_line.setVisibility(View.VISIBLE);
                                ll_tech_code.setVisibility(View.VISIBLE);
                                tv_order_code2.setText(bean.getData().getTechnician_e_code());
                                ll_tech_remark.setVisibility(View.VISIBLE);
                                tv_order_remark2.setText(bean.getData().getResult());
                                ll_tech_pic.setVisibility(View.VISIBLE);
                                tv_fitting_money.setText(bean.getData().getSupplies_expenses());
                                tv_maintain_money.setText(bean.getData().getRepair_fees());

                                tv_testing2.setText("订单总金额");

                                // The delete action is available alongside evaluate.
                                bt_not_order.setVisibility(View.VISIBLE);
                                bt_not_order.setText("删除订单");
                                bt_not_order.setOnClickListener(new DeleteOrder());

                                // The right button is relabelled and restyled, then given the
                                // evaluate listener.
                                bt_accept_order.setText("去评价");
                                bt_accept_order.setTextColor(getResources().getColor(R.color.colorPrimary));
                                bt_accept_order.setBackgroundResource(R.drawable.shape_line_blue);
                                // The evaluate screen gets the same extras as the complaint
                                // screen. Its order_id comes from the id field, which ResolveData
                                // set from this response.
                                bt_accept_order.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(OrderDetailActivity.this, EvaluateOrderActivity.class);
                                        // Uses the field, so a later response for another id would
                                        // change what is sent.
                                        intent.putExtra("order_id", id);
                                        intent.putExtra("order_no", tv_order_number.getText().toString());
                                        intent.putExtra("order_name", tv_order_type.getText().toString());
                                        intent.putExtra("add_time", tv_add_time.getText().toString());
                                        intent.putExtra("order_time", tv_process_time.getText().toString());
                                        intent.putExtra("label", bt_enterprise.getText().toString());
                                        intent.putExtra("technician_id", bean.getData().getTechnician_id());
                                        intent.putExtra("technician_name", tv_order_contacts.getText().toString());
                                        intent.putExtra("technician_mobile", bean.getData().getTechnician_mobile());
                                        intent.putExtra("rank", bean.getData().getRank());
                                        startActivity(intent);
                                        // Leaves the detail screen after starting evaluation, as
                                        // the pay click does.
                                        onBackPressed();
                                    }
                                });
                            }
                            // Paid and commented: finished state. It keeps the complaint link and
                            // offers delete and reorder.
                            if (Integer.parseInt(bean.getData().getPay_status()) == 1 && Integer.parseInt(bean.getData().getComment_status()) == 1) {
                                getSubTitle().setText("投诉");
                                getSubTitle().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(OrderDetailActivity.this, ComplaintsOrderActivity.class);
                                        intent.putExtra("order_id", id);
                                        intent.putExtra("order_no", tv_order_number.getText().toString());
                                        intent.putExtra("order_name", tv_order_type.getText().toString());
                                        intent.putExtra("add_time", tv_add_time.getText().toString());
                                        intent.putExtra("order_time", tv_process_time.getText().toString());
                                        intent.putExtra("label", bt_enterprise.getText().toString());
                                        intent.putExtra("technician_id", bean.getData().getTechnician_id());
                                        intent.putExtra("technician_name", tv_order_contacts.getText().toString());
                                        intent.putExtra("technician_mobile", bean.getData().getTechnician_mobile());
                                        intent.putExtra("rank", bean.getData().getRank());
                                        startActivity(intent);
                                    }
                                });
                                // The status text is set after the complaint listener; both
                                // reflect the same response.
                                tv_order_status.setText("已完成");

                                tv_order_accept_name.setVisibility(View.GONE);

                                tv_order_produce_name.setVisibility(View.GONE);

                                tv_order_pay_name.setVisibility(View.GONE);

                                // Only the fourth progress label is visible.
                                tv_order_evaluate_name.setVisibility(View.VISIBLE);

                                tv_order_cancel_name.setVisibility(View.GONE);

                                tv_process_time.setVisibility(View.VISIBLE);
                                tv_process_time.setText(bean.getData().getProcess_time());
                                bt_enterprise.setVisibility(View.VISIBLE);
                                bt_enterprise.setText(bean.getData().getLabel());

                                tv_order_contacts.setVisibility(View.VISIBLE);
                                tv_order_contacts.setText(bean.getData().getTechnician_name());

                                tv_order_line.setVisibility(View.VISIBLE);
                                ll_tech_code.setVisibility(View.VISIBLE);
                                tv_order_code2.setText(bean.getData().getTechnician_e_code());
                                ll_tech_remark.setVisibility(View.VISIBLE);
                                tv_order_remark2.setText(bean.getData().getResult());
                                ll_tech_pic.setVisibility(View.VISIBLE);
                                tv_fitting_money.setText(bean.getData().getSupplies_expenses());
                                tv_maintain_money.setText(bean.getData().getRepair_fees());

                                tv_testing2.setText("订单总金额");

                                bt_not_order.setVisibility(View.VISIBLE);
                                bt_not_order.setText("删除订单");
                                bt_not_order.setOnClickListener(new DeleteOrder());

                                // Reorder is offered once the order has been completed.
                                bt_accept_order.setText("再次下单");
                                bt_accept_order.setTextColor(getResources().getColor(R.color.colorPrimary));
                                bt_accept_order.setBackgroundResource(R.drawable.shape_line_blue);
                                // Same reorder handler as in the cancelled states.
                                bt_accept_order.setOnClickListener(new NextOrder());
                            }
                            break;
                    }

                    // String.split drops trailing empty strings. An empty question_pic therefore
                    // yields a one-element array holding "", which the length-1 branch treats as
                    // "no pictures", as does a null question_pic.
                    String[] pics = (bean.getData().getQuestion_pic() == null ? "" : bean.getData().getQuestion_pic()).split(",");
                    // Counts 1 to 4 each have a case. Five or more pictures, or a value made only
                    // of commas (which splits to length 0), match no case and leave the thumbnails
                    // as they were.
                    switch (pics.length) {
                        // One element is either the empty-string case described above or a single
                        // picture URL.
                        case 1:
                            // No pictures: all four customer slots are hidden.
                            if (pics[0].equals("")) {
                                iv_maintain1.setVisibility(View.GONE);
                                iv_maintain2.setVisibility(View.GONE);
                                iv_maintain3.setVisibility(View.GONE);
                                iv_maintain4.setVisibility(View.GONE);
                            } else {
                                // Each shown slot loads its URL through MyVolley.getImage, with
                                // the launcher icon for both image-resource arguments. It also
                                // gets an ImageLoadBig listener that opens that same URL.
                                iv_maintain1.setVisibility(View.VISIBLE);
                                MyVolley.getImage(pics[0], iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                // The listener keeps its own copy of the URL string, so later
                                // changes to pics do not affect it.
                                iv_maintain1.setOnClickListener(new ImageLoadBig(pics[0]));
                                iv_maintain2.setVisibility(View.GONE);
                                iv_maintain3.setVisibility(View.GONE);
                                iv_maintain4.setVisibility(View.GONE);
                            }
                            break;
                        // Two elements fill the first two slots and hide the other two.
                        case 2:
                            // The last element decides whether it is counted as a picture.
                            if (pics[1].equals("")) {
                                iv_maintain1.setVisibility(View.VISIBLE);
                                MyVolley.getImage(pics[0], iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                iv_maintain1.setOnClickListener(new ImageLoadBig(pics[0]));
                                iv_maintain2.setVisibility(View.GONE);
                                iv_maintain3.setVisibility(View.GONE);
                                iv_maintain4.setVisibility(View.GONE);
                            } else {
                                // Both pictures are loaded and linked; slots three and four are
                                // hidden.
                                iv_maintain1.setVisibility(View.VISIBLE);
                                MyVolley.getImage(pics[0], iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                iv_maintain1.setOnClickListener(new ImageLoadBig(pics[0]));
                                iv_maintain2.setVisibility(View.VISIBLE);
                                MyVolley.getImage(pics[1], iv_maintain2, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                iv_maintain2.setOnClickListener(new ImageLoadBig(pics[1]));
                                iv_maintain3.setVisibility(View.GONE);
                                iv_maintain4.setVisibility(View.GONE);
                            }
                            break;
                        // Three elements fill slots one to three.
                        case 3:
                            // Same last-element check as above, one slot later.
                            if (pics[2].equals("")) {
                                iv_maintain1.setVisibility(View.VISIBLE);
                                MyVolley.getImage(pics[0], iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                iv_maintain1.setOnClickListener(new ImageLoadBig(pics[0]));
                                iv_maintain2.setVisibility(View.VISIBLE);
                                MyVolley.getImage(pics[1], iv_maintain2, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                iv_maintain2.setOnClickListener(new ImageLoadBig(pics[1]));
                                iv_maintain3.setVisibility(View.GONE);
                                iv_maintain4.setVisibility(View.GONE);
                            } else {
                                // Fills the first three slots and hides the fourth.
                                iv_maintain1.setVisibility(View.VISIBLE);
                                MyVolley.getImage(pics[0], iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                iv_maintain1.setOnClickListener(new ImageLoadBig(pics[0]));
                                iv_maintain2.setVisibility(View.VISIBLE);
                                MyVolley.getImage(pics[1], iv_maintain2, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                iv_maintain2.setOnClickListener(new ImageLoadBig(pics[1]));
                                iv_maintain3.setVisibility(View.VISIBLE);
                                MyVolley.getImage(pics[2], iv_maintain3, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                iv_maintain3.setOnClickListener(new ImageLoadBig(pics[2]));
                                iv_maintain4.setVisibility(View.GONE);
                            }
                            break;
                        // Four elements fill all customer slots.
                        case 4:
                            // Only the fourth element is checked here, so the first three are
                            // always loaded.
                            if (pics[3].equals("")) {
                                iv_maintain1.setVisibility(View.VISIBLE);
                                MyVolley.getImage(pics[0], iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                iv_maintain1.setOnClickListener(new ImageLoadBig(pics[0]));
                                iv_maintain2.setVisibility(View.VISIBLE);
                                MyVolley.getImage(pics[1], iv_maintain2, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                iv_maintain2.setOnClickListener(new ImageLoadBig(pics[1]));
                                iv_maintain3.setVisibility(View.VISIBLE);
                                MyVolley.getImage(pics[2], iv_maintain3, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                iv_maintain3.setOnClickListener(new ImageLoadBig(pics[2]));
                                iv_maintain4.setVisibility(View.GONE);
                            } else {
                                // All four slots show and link their pictures.
                                iv_maintain1.setVisibility(View.VISIBLE);
                                MyVolley.getImage(pics[0], iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                iv_maintain1.setOnClickListener(new ImageLoadBig(pics[0]));
                                iv_maintain2.setVisibility(View.VISIBLE);
                                MyVolley.getImage(pics[1], iv_maintain2, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                iv_maintain2.setOnClickListener(new ImageLoadBig(pics[1]));
                                iv_maintain3.setVisibility(View.VISIBLE);
                                MyVolley.getImage(pics[2], iv_maintain3, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                iv_maintain3.setOnClickListener(new ImageLoadBig(pics[2]));
                                // The fourth slot is shown only in this branch.
                                iv_maintain4.setVisibility(View.VISIBLE);
                                MyVolley.getImage(pics[3], iv_maintain4, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                iv_maintain4.setOnClickListener(new ImageLoadBig(pics[3]));
                            }
                            break;
                    }
                    // A null result_pic skips the technician pictures entirely, leaving
                    // iv_maintain5 to iv_maintain8 as they were.
                    if (bean.getData().getResult_pic() != null) {
                        String result_pic = bean.getData().getResult_pic();

                        // Split the same way as question_pic, so the same trailing-empty rule
                        // applies.
                        String[] tech_pics = result_pic.split(",");
                        // The same count-to-slot mapping as for the customer pictures, targeting
                        // iv_maintain5 to iv_maintain8.
                        switch (tech_pics.length) {
                            // An empty result_pic hides all four technician slots.
                            case 1:
                                if (tech_pics[0].equals("")) {
                                    iv_maintain5.setVisibility(View.GONE);
                                    iv_maintain6.setVisibility(View.GONE);
                                    iv_maintain7.setVisibility(View.GONE);
                                    iv_maintain8.setVisibility(View.GONE);
                                } else {
                                    iv_maintain5.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain5.setOnClickListener(new ImageLoadBig(tech_pics[0]));
                                    iv_maintain6.setVisibility(View.GONE);
                                    iv_maintain7.setVisibility(View.GONE);
                                    iv_maintain8.setVisibility(View.GONE);
                                }
                                break;
                            // Two technician pictures fill the first two technician slots.
                            case 2:
                                if (tech_pics[1].equals("")) {
                                    iv_maintain5.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain5.setOnClickListener(new ImageLoadBig(tech_pics[0]));
                                    iv_maintain6.setVisibility(View.GONE);
                                    iv_maintain7.setVisibility(View.GONE);
                                    iv_maintain8.setVisibility(View.GONE);
                                } else {
                                    iv_maintain5.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain5.setOnClickListener(new ImageLoadBig(tech_pics[0]));
                                    iv_maintain6.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain6.setOnClickListener(new ImageLoadBig(tech_pics[1]));
                                    iv_maintain7.setVisibility(View.GONE);
                                    iv_maintain8.setVisibility(View.GONE);
                                }
                                break;
                            // Three technician pictures fill the first three technician slots.
                            case 3:
                                if (tech_pics[2].equals("")) {
                                    iv_maintain5.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain5.setOnClickListener(new ImageLoadBig(tech_pics[0]));
                                    iv_maintain6.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain6.setOnClickListener(new ImageLoadBig(tech_pics[1]));
                                    iv_maintain7.setVisibility(View.GONE);
                                    iv_maintain8.setVisibility(View.GONE);
                                } else {
                                    iv_maintain5.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain5.setOnClickListener(new ImageLoadBig(tech_pics[0]));
                                    iv_maintain6.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain6.setOnClickListener(new ImageLoadBig(tech_pics[1]));
                                    iv_maintain7.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[2], iv_maintain7, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain7.setOnClickListener(new ImageLoadBig(tech_pics[2]));
                                    iv_maintain8.setVisibility(View.GONE);
                                }
                                break;
                            // Four technician pictures fill every technician slot unless the last
                            // is empty.
                            case 4:
                                if (tech_pics[3].equals("")) {
                                    iv_maintain5.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain5.setOnClickListener(new ImageLoadBig(tech_pics[0]));
                                    iv_maintain6.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain6.setOnClickListener(new ImageLoadBig(tech_pics[1]));
                                    iv_maintain7.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[2], iv_maintain7, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain7.setOnClickListener(new ImageLoadBig(tech_pics[2]));
                                    iv_maintain8.setVisibility(View.GONE);
                                } else {
                                    iv_maintain5.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain5.setOnClickListener(new ImageLoadBig(tech_pics[0]));
                                    iv_maintain6.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain6.setOnClickListener(new ImageLoadBig(tech_pics[1]));
                                    iv_maintain7.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[2], iv_maintain7, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain7.setOnClickListener(new ImageLoadBig(tech_pics[2]));
                                    iv_maintain8.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[3], iv_maintain8, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain8.setOnClickListener(new ImageLoadBig(tech_pics[3]));
                                }
                                break;
                        }
                    }
                    // An empty rank skips the stars. A non-numeric rank makes parseInt throw, and
                    // values outside 0 to 5 match no case and leave the stars as they were.
                    if (!bean.getData().getRank().equals("")) {
                        // Rank 3, for example, shows iv_rank1 to iv_rank3 and hides iv_rank4 and
                        // iv_rank5.
                        int rank = Integer.parseInt(bean.getData().getRank());
                        // Each case sets all five stars, so the result does not depend on their
                        // previous visibility.
                        switch (rank) {
                            // Zero hides all stars.
                            case 0:
                                iv_rank1.setVisibility(View.GONE);
                                iv_rank2.setVisibility(View.GONE);
                                iv_rank3.setVisibility(View.GONE);
                                iv_rank4.setVisibility(View.GONE);
                                iv_rank5.setVisibility(View.GONE);
                                break;
                            // One star.
                            case 1:
                                iv_rank1.setVisibility(View.VISIBLE);
                                iv_rank2.setVisibility(View.GONE);
                                iv_rank3.setVisibility(View.GONE);
                                iv_rank4.setVisibility(View.GONE);
                                iv_rank5.setVisibility(View.GONE);
                                break;
                            case 2:
                                iv_rank1.setVisibility(View.VISIBLE);
                                iv_rank2.setVisibility(View.VISIBLE);
                                iv_rank3.setVisibility(View.GONE);
                                iv_rank4.setVisibility(View.GONE);
                                iv_rank5.setVisibility(View.GONE);
                                break;
                            case 3:
                                iv_rank1.setVisibility(View.VISIBLE);
                                iv_rank2.setVisibility(View.VISIBLE);
                                iv_rank3.setVisibility(View.VISIBLE);
                                iv_rank4.setVisibility(View.GONE);
                                iv_rank5.setVisibility(View.GONE);

                                break;
                            case 4:
                                iv_rank1.setVisibility(View.VISIBLE);
                                iv_rank2.setVisibility(View.VISIBLE);
                                iv_rank3.setVisibility(View.VISIBLE);
                                iv_rank4.setVisibility(View.VISIBLE);
                                iv_rank5.setVisibility(View.GONE);
                                break;
                            // Five shows every star.
                            case 5:
                                iv_rank1.setVisibility(View.VISIBLE);
                                iv_rank2.setVisibility(View.VISIBLE);
                                iv_rank3.setVisibility(View.VISIBLE);
                                iv_rank4.setVisibility(View.VISIBLE);
                                iv_rank5.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                    // Ends the repair branch; the installation branch below repeats the same
                    // structure with its own labels.
                    break;
                // Installation branch: renames the fee rows and recomputes the total. The status,
                // technician-picture and rank handling follow the repair branch, and there is no
                // customer picture handling.
                case 2://安装订单
                    tv_test2_money.setText(Float.parseFloat(bean.getData().getCharge()) + Float.parseFloat(bean.getData().getIncrement_fees()) + "");
                    // The three fee rows get installation labels, while the amount views keep
                    // their repair-branch roles.
                    tv_testing.setText("安装费");
                    tv_fitting.setText("增值费");
                    tv_fitting_money.setText(bean.getData().getIncrement_fees());
                    tv_maintain.setText("附加费");
                    // The shown installation total is charge plus supplies plus repair fees, in
                    // the same format, replacing the total set before the switch. For "100", "0"
                    // and "20" this gives 120.0, shown as "120.00". Here both fees are parsed
                    // without null checks.
                    tv_test2_money.setText(Float.parseFloat(bean.getData().getCharge()) + Float.parseFloat(bean.getData().getSupplies_expenses()) + Float.parseFloat(bean.getData().getRepair_fees()) + "" + "0");
                    // Installation orders show the req text in the fault row.
                    tv_order_fault.setText(bean.getData().getReq());

                    // Same status codes as the repair branch, handled with installation wording.
                    int status1 = Integer.parseInt(bean.getData().getStatus());
                    switch (status1) {
                        // Matching state for installation: as for repair, but the total row gets
                        // its own label.
                        case 0://待匹配

                            tv_order_status.setText("匹配中");

                            tv_order_accept_name.setVisibility(View.GONE);

                            tv_order_produce_name.setVisibility(View.GONE);

                            tv_order_pay_name.setVisibility(View.GONE);

                            tv_order_evaluate_name.setVisibility(View.GONE);

                            tv_order_cancel_name.setVisibility(View.GONE);

                            tv_process_time.setVisibility(View.GONE);
                            bt_enterprise.setVisibility(View.GONE);

                            tv_order_contacts.setVisibility(View.GONE);

                            iv_rank1.setVisibility(View.GONE);
                            iv_rank2.setVisibility(View.GONE);
                            iv_rank3.setVisibility(View.GONE);
                            iv_rank4.setVisibility(View.GONE);
                            iv_rank5.setVisibility(View.GONE);

                            bt_contacts.setVisibility(View.GONE);

                            // A label specific to installation, used while no result exists.
                            tv_testing2.setText("上门安装费");
                            bt_not_order.setVisibility(View.GONE);

                            // The same cancel action as in the repair matching state.
                            bt_accept_order.setOnClickListener(new CanelOrder());
                            break;
                        // Split by is_generate and pay_status as in repair. is_generate 1 with
                        // pay_status not 0 matches neither branch.
                        case 1://待安装、待付款

                            // Waiting for installation: shows the technician, hides the right
                            // button, and labels the left one as cancel.
                            if (Integer.parseInt(bean.getData().getIs_generate()) == 0) {
                                tv_order_status.setText("待安装");

                                tv_order_accept_name.setVisibility(View.VISIBLE);

                                tv_order_produce_name.setVisibility(View.GONE);

                                tv_order_pay_name.setVisibility(View.GONE);

                                tv_order_evaluate_name.setVisibility(View.GONE);

                                tv_order_cancel_name.setVisibility(View.GONE);

                                tv_process_time.setVisibility(View.VISIBLE);
                                tv_process_time.setText(bean.getData().getProcess_time());
                                bt_enterprise.setVisibility(View.VISIBLE);
                                bt_enterprise.setText(bean.getData().getLabel());
                                tv_order_contacts.setVisibility(View.VISIBLE);
                                tv_order_contacts.setText(bean.getData().getTechnician_name());

                                // The total row keeps the installation label until a result
                                // exists.
                                tv_testing2.setText("上门安装费");
                                bt_not_order.setVisibility(View.VISIBLE);
                                bt_not_order.setText("取消订单");
                                bt_not_order.setTextColor(getResources().getColor(R.color.lineColor));
                                bt_accept_order.setVisibility(View.GONE);
                            }
                            // The to-pay state for installation reveals the result block and the
                            // pay action.
                            if (Integer.parseInt(bean.getData().getIs_generate()) == 1 && Integer.parseInt(bean.getData().getPay_status()) == 0) {
                                tv_order_status.setText("待付款");

                                tv_order_accept_name.setVisibility(View.GONE);

                                tv_order_produce_name.setVisibility(View.VISIBLE);

                                tv_order_pay_name.setVisibility(View.GONE);

                                tv_order_evaluate_name.setVisibility(View.GONE);

                                tv_order_cancel_name.setVisibility(View.GONE);

                                tv_process_time.setVisibility(View.VISIBLE);
                                tv_process_time.setText(bean.getData().getProcess_time());
                                bt_enterprise.setVisibility(View.VISIBLE);
                                bt_enterprise.setText(bean.getData().getLabel());

                                tv_order_contacts.setVisibility(View.VISIBLE);
                                tv_order_contacts.setText(bean.getData().getTechnician_name());

                                tv_order_line.setVisibility(View.VISIBLE);
                                ll_tech_code.setVisibility(View.VISIBLE);
                                tv_order_code2.setText(bean.getData().getTechnician_e_code());
                                ll_tech_remark.setVisibility(View.VISIBLE);
                                tv_order_remark2.setText(bean.getData().getResult());
                                ll_tech_pic.setVisibility(View.VISIBLE);
                                // Only the repair-fee amount row is written here, and the supplies
                                // row keeps its earlier text.
                                tv_maintain_money.setText(bean.getData().getRepair_fees());

                                // From here on the total row takes the generic label.
                                tv_testing2.setText("订单总金额");
                                bt_not_order.setVisibility(View.GONE);

                                bt_accept_order.setText("去支付");
                                bt_accept_order.setTextColor(getResources().getColor(R.color.colorPrimary));
                                bt_accept_order.setBackgroundResource(R.drawable.shape_line_blue);
                                // Same pay hand-off as in the repair branch, with the same extras
                                // and the same onBackPressed.
                                bt_accept_order.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(OrderDetailActivity.this, PayOrderActivity.class);
                                        // Taken from the bean, not the id field.
                                        intent.putExtra("order_id", bean.getData().getId());
                                        intent.putExtra("order_name", tv_order_type.getText().toString());
                                        intent.putExtra("order_num", tv_order_number.getText().toString());
                                        intent.putExtra("add_time", tv_add_time.getText().toString());
                                        intent.putExtra("update_time", tv_process_time.getText().toString());
                                        intent.putExtra("order_price", tv_test2_money.getText().toString());
                                        startActivity(intent);
                                        onBackPressed();
                                    }
                                });
                            }
                            break;
                        // Cancelled by the customer, with the same UI and actions as the repair
                        // version.
                        case 2://已取消
                            tv_order_status.setText("已取消");

                            tv_order_accept_name.setVisibility(View.GONE);

                            tv_order_produce_name.setVisibility(View.GONE);

                            tv_order_pay_name.setVisibility(View.GONE);

                            tv_order_evaluate_name.setVisibility(View.GONE);

                            tv_order_cancel_name.setVisibility(View.VISIBLE);

                            tv_process_time.setVisibility(View.VISIBLE);
                            tv_process_time.setText(bean.getData().getProcess_time());
                            bt_enterprise.setVisibility(View.GONE);

                            tv_order_contacts.setVisibility(View.GONE);

                            iv_rank1.setVisibility(View.GONE);
                            iv_rank2.setVisibility(View.GONE);
                            iv_rank3.setVisibility(View.GONE);
                            iv_rank4.setVisibility(View.GONE);
                            iv_rank5.setVisibility(View.GONE);

                            bt_contacts.setVisibility(View.GONE);

                            tv_testing2.setText("订单总金额");
                            bt_not_order.setVisibility(View.VISIBLE);

                            bt_not_order.setText("删除订单");

                            bt_accept_order.setText("再次下单");
                            bt_accept_order.setTextColor(getResources().getColor(R.color.colorPrimary));
                            bt_accept_order.setBackgroundResource(R.drawable.shape_line_blue);
                            // Delete and reorder listeners, as for a cancelled repair order.
                            bt_not_order.setOnClickListener(new DeleteOrder());

                            bt_accept_order.setOnClickListener(new NextOrder());
                            break;
                        // Cancelled by the technician: status text first, then the complaint link.
                        // It keeps the technician info visible.
                        case 3://师傅取消订单
                            tv_order_status.setText("师傅取消订单");
                            // Turns the subtitle into the complaint link for this order.
                            getSubTitle().setText("投诉");
                            getSubTitle().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(OrderDetailActivity.this, ComplaintsOrderActivity.class);
                                    intent.putExtra("order_id", id);
                                    intent.putExtra("order_no", tv_order_number.getText().toString());
                                    intent.putExtra("order_name", tv_order_type.getText().toString());
                                    intent.putExtra("add_time", tv_add_time.getText().toString());
                                    intent.putExtra("order_time", tv_process_time.getText().toString());
                                    intent.putExtra("label", bt_enterprise.getText().toString());
                                    intent.putExtra("technician_id", bean.getData().getTechnician_id());
                                    intent.putExtra("technician_name", tv_order_contacts.getText().toString());
                                    intent.putExtra("technician_mobile", bean.getData().getTechnician_mobile());
                                    intent.putExtra("rank", bean.getData().getRank());

                                    startActivity(intent);
                                }
                            });

                            tv_order_accept_name.setVisibility(View.GONE);

                            tv_order_produce_name.setVisibility(View.GONE);

                            tv_order_pay_name.setVisibility(View.GONE);

                            tv_order_evaluate_name.setVisibility(View.GONE);

                            tv_order_cancel_name.setVisibility(View.VISIBLE);

                            tv_process_time.setVisibility(View.VISIBLE);
                            tv_process_time.setText(bean.getData().getProcess_time());
                            bt_enterprise.setVisibility(View.VISIBLE);
                            bt_enterprise.setText(bean.getData().getLabel());

                            tv_order_contacts.setVisibility(View.VISIBLE);
                            tv_order_contacts.setText(bean.getData().getTechnician_name());
                            // Rewrites the installation fee labels in this state as well.
                            tv_testing.setText("安装费");
                            tv_fitting.setText("增值费");
                            tv_maintain.setText("附加费");
                            tv_testing2.setText("订单总金额");
                            bt_not_order.setVisibility(View.VISIBLE);

                            bt_not_order.setText("删除订单");

                            bt_accept_order.setText("再次下单");
                            bt_accept_order.setTextColor(getResources().getColor(R.color.colorPrimary));
                            bt_accept_order.setBackgroundResource(R.drawable.shape_line_blue);
                            bt_not_order.setOnClickListener(new DeleteOrder());

                            bt_accept_order.setOnClickListener(new NextOrder());
                            break;
                        // Status 4 for installation, split by pay_status and comment_status as in
                        // repair.
                        case 4://待评价、已完成
                            // Paid but not commented: complaint link, result block and the
                            // evaluate action.
                            if (Integer.parseInt(bean.getData().getPay_status()) == 1 && Integer.parseInt(bean.getData().getComment_status()) == 0) {
                                getSubTitle().setText("投诉");
                                getSubTitle().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(OrderDetailActivity.this, ComplaintsOrderActivity.class);
                                        intent.putExtra("order_id", id);
                                        intent.putExtra("order_no", tv_order_number.getText().toString());
                                        intent.putExtra("order_name", tv_order_type.getText().toString());
                                        intent.putExtra("add_time", tv_add_time.getText().toString());
                                        intent.putExtra("order_time", tv_process_time.getText().toString());
                                        intent.putExtra("label", bt_enterprise.getText().toString());
                                        intent.putExtra("technician_id", bean.getData().getTechnician_id());
                                        intent.putExtra("technician_name", tv_order_contacts.getText().toString());
                                        intent.putExtra("technician_mobile", bean.getData().getTechnician_mobile());
                                        intent.putExtra("rank", bean.getData().getRank());
                                        startActivity(intent);
                                    }
                                });
                                tv_order_status.setText("待评价");

                                tv_order_accept_name.setVisibility(View.GONE);

                                tv_order_produce_name.setVisibility(View.GONE);

                                tv_order_pay_name.setVisibility(View.VISIBLE);

                                tv_order_evaluate_name.setVisibility(View.GONE);

                                tv_order_cancel_name.setVisibility(View.GONE);

                                tv_process_time.setVisibility(View.VISIBLE);
                                tv_process_time.setText(bean.getData().getProcess_time());
                                bt_enterprise.setVisibility(View.VISIBLE);
                                bt_enterprise.setText(bean.getData().getLabel());

                                tv_order_contacts.setVisibility(View.VISIBLE);
                                tv_order_contacts.setText(bean.getData().getTechnician_name());

                                tv_order_line.setVisibility(View.VISIBLE);
                                ll_tech_code.setVisibility(View.VISIBLE);
                                tv_order_code2.setText(bean.getData().getTechnician_e_code());
                                ll_tech_remark.setVisibility(View.VISIBLE);
                                tv_order_remark2.setText(bean.getData().getResult());
                                ll_tech_pic.setVisibility(View.VISIBLE);
                                // As in the to-pay state, only the repair-fee amount row is
                                // written.
                                tv_maintain_money.setText(bean.getData().getRepair_fees());

                                tv_testing2.setText("订单总金额");

                                bt_not_order.setVisibility(View.VISIBLE);
                                bt_not_order.setText("删除订单");
                                bt_not_order.setOnClickListener(new DeleteOrder());

                                bt_accept_order.setText("去评价");
                                bt_accept_order.setTextColor(getResources().getColor(R.color.colorPrimary));
                                bt_accept_order.setBackgroundResource(R.drawable.shape_line_blue);
                                // The same evaluate hand-off as in repair, followed by
                                // onBackPressed.
                                bt_accept_order.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(OrderDetailActivity.this, EvaluateOrderActivity.class);
                                        intent.putExtra("order_id", id);
                                        intent.putExtra("order_no", tv_order_number.getText().toString());
                                        intent.putExtra("order_name", tv_order_type.getText().toString());
                                        intent.putExtra("add_time", tv_add_time.getText().toString());
                                        intent.putExtra("order_time", tv_process_time.getText().toString());
                                        intent.putExtra("label", bt_enterprise.getText().toString());
                                        intent.putExtra("technician_id", bean.getData().getTechnician_id());
                                        intent.putExtra("technician_name", tv_order_contacts.getText().toString());
                                        intent.putExtra("technician_mobile", bean.getData().getTechnician_mobile());
                                        intent.putExtra("rank", bean.getData().getRank());
                                        startActivity(intent);
                                        onBackPressed();
                                    }
                                });
                            }
                            // Paid and commented: finished, with complaint, delete and reorder.
                            if (Integer.parseInt(bean.getData().getPay_status()) == 1 && Integer.parseInt(bean.getData().getComment_status()) == 1) {
                                getSubTitle().setText("投诉");
                                getSubTitle().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(OrderDetailActivity.this, ComplaintsOrderActivity.class);
                                        intent.putExtra("order_id", id);
                                        intent.putExtra("order_no", tv_order_number.getText().toString());
                                        intent.putExtra("order_name", tv_order_type.getText().toString());
                                        intent.putExtra("add_time", tv_add_time.getText().toString());
                                        intent.putExtra("order_time", tv_process_time.getText().toString());
                                        intent.putExtra("label", bt_enterprise.getText().toString());
                                        intent.putExtra("technician_id", bean.getData().getTechnician_id());
                                        intent.putExtra("technician_name", tv_order_contacts.getText().toString());
                                        intent.putExtra("technician_mobile", bean.getData().getTechnician_mobile());
                                        intent.putExtra("rank", bean.getData().getRank());
                                        startActivity(intent);
                                    }
                                });
                                tv_order_status.setText("已完成");

                                tv_order_accept_name.setVisibility(View.GONE);

                                tv_order_produce_name.setVisibility(View.GONE);

                                tv_order_pay_name.setVisibility(View.GONE);

                                tv_order_evaluate_name.setVisibility(View.VISIBLE);

                                tv_order_cancel_name.setVisibility(View.GONE);

                                tv_process_time.setVisibility(View.VISIBLE);
                                tv_process_time.setText(bean.getData().getProcess_time());
                                bt_enterprise.setVisibility(View.VISIBLE);
                                bt_enterprise.setText(bean.getData().getLabel());

                                tv_order_contacts.setVisibility(View.VISIBLE);
                                tv_order_contacts.setText(bean.getData().getTechnician_name());

                                tv_order_line.setVisibility(View.VISIBLE);
                                ll_tech_code.setVisibility(View.VISIBLE);
                                tv_order_code2.setText(bean.getData().getTechnician_e_code());
                                ll_tech_remark.setVisibility(View.VISIBLE);
                                tv_order_remark2.setText(bean.getData().getResult());
                                ll_tech_pic.setVisibility(View.VISIBLE);
                                tv_maintain_money.setText(bean.getData().getRepair_fees());

                                tv_testing2.setText("订单总金额");

                                bt_not_order.setVisibility(View.VISIBLE);
                                bt_not_order.setText("删除订单");
                                bt_not_order.setOnClickListener(new DeleteOrder());

                                bt_accept_order.setText("再次下单");
                                bt_accept_order.setTextColor(getResources().getColor(R.color.colorPrimary));
                                bt_accept_order.setBackgroundResource(R.drawable.shape_line_blue);
                                // Reorder goes through NextOrder with the current id.
                                bt_accept_order.setOnClickListener(new NextOrder());
                            }
                            break;
                    }

                    // Technician pictures for installation orders, with the same null check and
                    // slot mapping as in repair.
                    if (bean.getData().getResult_pic() != null) {
                        String result_pic = bean.getData().getResult_pic();

                        // Split with the same trailing-empty rule.
                        String[] tech_pics = result_pic.split(",");
                        // Counts 1 to 4 map onto iv_maintain5 to iv_maintain8; other counts leave
                        // them untouched.
                        switch (tech_pics.length) {
                            case 1:
                                if (tech_pics[0].equals("")) {
                                    iv_maintain5.setVisibility(View.GONE);
                                    iv_maintain6.setVisibility(View.GONE);
                                    iv_maintain7.setVisibility(View.GONE);
                                    iv_maintain8.setVisibility(View.GONE);
                                } else {
                                    iv_maintain5.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain5.setOnClickListener(new ImageLoadBig(tech_pics[0]));
                                    iv_maintain6.setVisibility(View.GONE);
                                    iv_maintain7.setVisibility(View.GONE);
                                    iv_maintain8.setVisibility(View.GONE);
                                }
                                break;
                            case 2:
                                if (tech_pics[1].equals("")) {
                                    iv_maintain5.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain5.setOnClickListener(new ImageLoadBig(tech_pics[0]));
                                    iv_maintain6.setVisibility(View.GONE);
                                    iv_maintain7.setVisibility(View.GONE);
                                    iv_maintain8.setVisibility(View.GONE);
                                } else {
                                    iv_maintain5.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain5.setOnClickListener(new ImageLoadBig(tech_pics[0]));
                                    iv_maintain6.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain6.setOnClickListener(new ImageLoadBig(tech_pics[1]));
                                    iv_maintain7.setVisibility(View.GONE);
                                    iv_maintain8.setVisibility(View.GONE);
                                }
                                break;
                            case 3:
                                if (tech_pics[2].equals("")) {
                                    iv_maintain5.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain5.setOnClickListener(new ImageLoadBig(tech_pics[0]));
                                    iv_maintain6.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain6.setOnClickListener(new ImageLoadBig(tech_pics[1]));
                                    iv_maintain7.setVisibility(View.GONE);
                                    iv_maintain8.setVisibility(View.GONE);
                                } else {
                                    iv_maintain5.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain5.setOnClickListener(new ImageLoadBig(tech_pics[0]));
                                    iv_maintain6.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain6.setOnClickListener(new ImageLoadBig(tech_pics[1]));
                                    iv_maintain7.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[2], iv_maintain7, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain7.setOnClickListener(new ImageLoadBig(tech_pics[2]));
                                    iv_maintain8.setVisibility(View.GONE);
                                }
                                break;
                            case 4:
                                if (tech_pics[3].equals("")) {
                                    iv_maintain5.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain5.setOnClickListener(new ImageLoadBig(tech_pics[0]));
                                    iv_maintain6.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain6.setOnClickListener(new ImageLoadBig(tech_pics[1]));
                                    iv_maintain7.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[2], iv_maintain7, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain7.setOnClickListener(new ImageLoadBig(tech_pics[2]));
                                    iv_maintain8.setVisibility(View.GONE);
                                } else {
                                    iv_maintain5.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[0], iv_maintain5, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain5.setOnClickListener(new ImageLoadBig(tech_pics[0]));
                                    iv_maintain6.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[1], iv_maintain6, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain6.setOnClickListener(new ImageLoadBig(tech_pics[1]));
                                    iv_maintain7.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[2], iv_maintain7, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain7.setOnClickListener(new ImageLoadBig(tech_pics[2]));
                                    iv_maintain8.setVisibility(View.VISIBLE);
                                    MyVolley.getImage(tech_pics[3], iv_maintain8, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 60, 60);
                                    iv_maintain8.setOnClickListener(new ImageLoadBig(tech_pics[3]));
                                }
                                break;
                        }
                    }
                    // Stars for installation orders: an empty rank skips this, and values from 0
                    // to 5 show that many stars.
                    if (!bean.getData().getRank().equals("")) {
                        // Throws NumberFormatException for a non-empty, non-numeric rank.
                        int rank = Integer.parseInt(bean.getData().getRank());

                        // Each case sets all five stars explicitly, as in repair.
                        switch (rank) {
                            case 0:
                                iv_rank1.setVisibility(View.GONE);
                                iv_rank2.setVisibility(View.GONE);
                                iv_rank3.setVisibility(View.GONE);
                                iv_rank4.setVisibility(View.GONE);
                                iv_rank5.setVisibility(View.GONE);
                                break;
                            case 1:
                                iv_rank1.setVisibility(View.VISIBLE);
                                iv_rank2.setVisibility(View.GONE);
                                iv_rank3.setVisibility(View.GONE);
                                iv_rank4.setVisibility(View.GONE);
                                iv_rank5.setVisibility(View.GONE);
                                break;
                            case 2:
                                iv_rank1.setVisibility(View.VISIBLE);
                                iv_rank2.setVisibility(View.VISIBLE);
                                iv_rank3.setVisibility(View.GONE);
                                iv_rank4.setVisibility(View.GONE);
                                iv_rank5.setVisibility(View.GONE);
                                break;
                            case 3:
                                iv_rank1.setVisibility(View.VISIBLE);
                                iv_rank2.setVisibility(View.VISIBLE);
                                iv_rank3.setVisibility(View.VISIBLE);
                                iv_rank4.setVisibility(View.GONE);
                                iv_rank5.setVisibility(View.GONE);

                                break;
                            case 4:
                                iv_rank1.setVisibility(View.VISIBLE);
                                iv_rank2.setVisibility(View.VISIBLE);
                                iv_rank3.setVisibility(View.VISIBLE);
                                iv_rank4.setVisibility(View.VISIBLE);
                                iv_rank5.setVisibility(View.GONE);
                                break;
                            case 5:
                                iv_rank1.setVisibility(View.VISIBLE);
                                iv_rank2.setVisibility(View.VISIBLE);
                                iv_rank3.setVisibility(View.VISIBLE);
                                iv_rank4.setVisibility(View.VISIBLE);
                                iv_rank5.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                    break;
            }


        }

        // Attached on every response, even when code is not 1. The dialog text and phone number
        // are read from the captured bean only when the button is clicked.
        bt_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // CommomDialog receives this activity, the dialog style, the question text and a
                // close listener. The dialog itself is shown only through the chained setTitle and
                // show.
                new CommomDialog(OrderDetailActivity.this, R.style.dialog, "您确定要拨打" + bean.getData().getTechnician_name() + "电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirm dismisses the dialog and dials. Otherwise nothing here
                        // runs.
                        if (confirm) {
                            dialog.dismiss();
                            // ACTION_DIAL opens the dialer with the number filled in; it does not
                            // place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getData().getTechnician_mobile()));
                            // setFlags replaces any flags on the intent with
                            // FLAG_ACTIVITY_NEW_TASK alone.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }).setTitle("温馨提示").show();
            }
        });

    }

    /**
     * 删除订单
     */
    private void ResolveData2(BaseVO response) {
        // Shows the server's message whatever the code. The screen stays open and is not reloaded
        // after a delete.
        CommonBean bean = (CommonBean) response;
        String msg = bean.getMsg();
        Log.e("sucess", bean.toString());
        Log.e("success", "msg========>" + msg);
        // The toast text comes straight from the reply's msg.
        Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 未接单的取消订单、再次下单
     */
    private void ResolveData3(BaseVO response) {
        // Shared by cancel and reorder: shows the message, and on code 1 leaves for the order
        // center.
        CommonBean bean = (CommonBean) response;
        String msg = bean.getMsg();
        Log.e("sucess", bean.toString());
        Log.e("success", "msg========>" + msg);
        Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
        // Any other code only shows the message and keeps this screen.
        if (bean.getCode() == 1) {
            // Runs before startActivity, so the detail screen is left first and the order center
            // opens next.
            onBackPressed();
            // Opens the order center with no extras.
            startActivity(new Intent(OrderDetailActivity.this, OrderCenterActivity.class));
        }
    }

    /**
     * Click listener bound to one picture URL, so each thumbnail opens its own image.
     */
    class ImageLoadBig implements View.OnClickListener {

        /**
         * Set once in the constructor.
         */
        private String url;

        /**
         * Takes the URL string as split from question_pic or result_pic.
         */
        public ImageLoadBig(String url) {
            this.url = url;
        }

        /**
         * Passes the URL to ImageLoadActivity as the "url" extra.
         */
        @Override
        public void onClick(View v) {
            // Started as a normal activity on top of the detail screen.
            Intent intent = new Intent(OrderDetailActivity.this, ImageLoadActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * Deletes the order whose id is in the id field at click time.
     */
    class DeleteOrder implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The same Con pattern as the detail requests, with the user_del_order action.
            Con con = new Con("Order", "user_del_order");
            String url = con.ConstantsUrl();
            Log.e("url", url);
            // 进行签名
            String sign = con.ConstantsSign();
            // Parsed at click time: a null id gives NumberFormatException and no request. When the
            // screen came from order_sn, id is set only by ResolveData.
            String json = "{" + "\"id\":" + Integer.parseInt(id) + "," + "\"sign\":\"" + sign + "\"" + "}";
            Log.e("json", json);
            // The body is stored in Con and read back on the next line, as in the other requests.
            Con.setBeatName(json);
            Log.e("base64", Con.getBaseName());

            Map<String, String> params = new HashMap<>();
            params.put("params", Con.getBaseName());
            // The reply is parsed as CommonBean, which ResolveData2 reads for msg.
            MyVolley.addRequest(new GsonRequest<CommonBean>(url, params, CommonBean.class, new MyReponseListener() {
                @Override
                public void onResponse(BaseVO response) {
                    super.onResponse(response);
                    // Only a toast follows a delete; nothing here refreshes or closes the screen.
                    ResolveData2(response);

                }
            }, new MyErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    // A network failure shows the same fixed toast as the detail requests.
                    Toast.makeText(OrderDetailActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();

                }
            }));
        }
    }

    /**
     * Sends again_order for the current id and hands the reply to ResolveData3.
     */
    class NextOrder implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Same endpoint prefix, with the again_order action.
            Con con = new Con("Order", "again_order");
            String url = con.ConstantsUrl();
            Log.e("url", url);
            // 进行签名
            String sign = con.ConstantsSign();
            // Uses the same id format as delete and cancel, {"id":<int>,"sign":"..."}.
            String json = "{" + "\"id\":" + Integer.parseInt(id) + "," + "\"sign\":\"" + sign + "\"" + "}";
            Log.e("json", json);
            Con.setBeatName(json);
            Log.e("base64", Con.getBaseName());

            Map<String, String> params = new HashMap<>();
            params.put("params", Con.getBaseName());
            MyVolley.addRequest(new GsonRequest<CommonBean>(url, params, CommonBean.class, new MyReponseListener() {
                @Override
                public void onResponse(BaseVO response) {
                    super.onResponse(response);
                    // On code 1 this leaves for the order center.
                    ResolveData3(response);
                }
            }, new MyErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    Toast.makeText(OrderDetailActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();

                }
            }));
        }
    }

    /**
     * Sends user_cancel_order for the current id. It is attached only in the matching state of
     * either service type.
     */
    class CanelOrder implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Same signing and body format as delete and reorder.
            Con con = new Con("Order", "user_cancel_order");
            String url = con.ConstantsUrl();
            Log.e("url", url);
            // 进行签名
            String sign = con.ConstantsSign();
            // The same parseInt precondition on id applies.
            String json = "{" + "\"id\":" + Integer.parseInt(id) + "," + "\"sign\":\"" + sign + "\"" + "}";
            Log.e("json", json);
            Con.setBeatName(json);
            Log.e("base64", Con.getBaseName());

            Map<String, String> params = new HashMap<>();
            params.put("params", Con.getBaseName());
            MyVolley.addRequest(new GsonRequest<CommonBean>(url, params, CommonBean.class, new MyReponseListener() {
                @Override
                public void onResponse(BaseVO response) {
                    super.onResponse(response);
                    // Shares ResolveData3 with reorder, so a successful cancel also opens the
                    // order center.
                    ResolveData3(response);

                }
            }, new MyErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    // The fixed failure toast, the same for every request in this screen.
                    Toast.makeText(OrderDetailActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();

                }
            }));
        }
    }
}
