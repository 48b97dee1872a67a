/*
 * Shows one shop order in full and offers actions that depend on its status. onCreate binds the
 * views, stores the Intent's "number" extra in the static num, then requests the shop order list;
 * ResolveData picks the order to show, fills the goods list and text fields, and sets up the two
 * bottom buttons from the order's type. For unpaid orders one button cancels through CanelOrder
 * and the other opens ShopOrderPayActivity with the order's totals. After a cancel response
 * ResolveData1 shows the server message and leaves the screen. The subtitle opens a confirm dialog
 * that starts the phone dialer.
 */
package com.galtatix.edaoxiu.order;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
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
import com.galtatix.edaoxiu.order.adapter.ShopDetailAdatper;
import com.galtatix.edaoxiu.order.bean.AllShopInfo;
import com.galtatix.edaoxiu.shop.fragment.ShopOrderPayActivity;
import com.galtatix.edaoxiu.utils.Con;
import com.galtatix.edaoxiu.utils.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */

public class ShopOrderDetailActivity extends BaseAppCompatActivity {

    private ShopDetailAdatper shopDetailAdatper;
    private TextView tv_name;
    private TextView tv_mobile;
    private TextView tv_address;
    private ListView lv_goods;
    private TextView tv_coupon;
    private TextView tv_invoice;
    private TextView tv_remark;
    private TextView tv_order_num;
    private TextView tv_order_time;
    private TextView tv_order_send;
    private TextView tv_charge;
    private TextView tv_less;
    private TextView tv_freight;

    private Button bt_not_order;
    private Button bt_accept_order;

    /**
     * Static, so the value is shared by every instance and stays set after this screen closes;
     * getNum exposes it to other classes.
     */
    private static int num;//使用数组下标来传递listview的位置

    private int goods_num;

    private String iv_img;

    public static int getNum() {
        return num;
    }

    /**
     * An instance method writing the static field, so the last screen to call it decides what
     * getNum returns.
     */
    public void setNum(int num) {
        ShopOrderDetailActivity.num = num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolbarTitle().setText("订单详情");
        getSubTitle().setText("联系客服");

        tv_name = (TextView) this.findViewById(R.id.tv_name);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_address = (TextView) findViewById(R.id.tv_address);
        lv_goods = (ListView) findViewById(R.id.lv_goods);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        tv_invoice = (TextView) findViewById(R.id.tv_invoice);
        tv_remark = (TextView) findViewById(R.id.tv_remark);

        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_order_send = (TextView) findViewById(R.id.tv_order_send);
        tv_charge = (TextView) findViewById(R.id.tv_charge);
        tv_less = (TextView) findViewById(R.id.tv_less);
        tv_freight = (TextView) findViewById(R.id.tv_freight);

        bt_not_order = (Button) findViewById(R.id.bt_not_order);
        bt_accept_order = (Button) findViewById(R.id.bt_accept_order);

        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, so the first order in the list is shown unless
        // ResolveData finds a matching order_id.
        this.setNum(intent.getIntExtra("number", 0));
        // Listeners are attached right after the request is queued; the response arrives later on
        // the callback, so the views bound above must already be set.
        postMyVolley();
        inListener();
    }

    private void inListener() {

        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog's callback receives confirm true only for the confirm choice;
                // cancelling does nothing.
                new CommomDialog(ShopOrderDetailActivity.this, R.style.dialog, "您确定要拨打示例维修客服电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            Toast.makeText(ShopOrderDetailActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call, so no call permission is used.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            Log.e("321", "12311414");
                        }
                    }
                }).setTitle("温馨提示").show();
            }
        });
    }

    /**
     * Requests the whole shop order list with only the sign, then picks the entry with the
     * order_id the list passed (num, the row's index in the list it came from, otherwise).
     */
    private void postMyVolley() {

        Con con = new Con("Order", "shop_order_list");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        // Only the sign is sent, so the server returns the whole list and the order is chosen on
        // the client.
        String json = "{" + "\"sign\":\"" + sign + "\"" + "}";
        Log.e("json", json);
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());

        MyVolley.addRequest(new GsonRequest(url, map, AllShopInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO baseVO) {
                super.onResponse(baseVO);
                ResolveData(baseVO);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(ShopOrderDetailActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));

    }

    private void ResolveData(BaseVO baseVO) {

        // The cast holds because the request was built with AllShopInfo.class.
        AllShopInfo allShopInfo = (AllShopInfo) baseVO;
        String msg = allShopInfo.getMsg();
        Log.e("sucess", allShopInfo.toString());
        Log.e("success", "msg========>" + msg);

        final List<AllShopInfo.DataBean> lsd = allShopInfo.getData();
        // The loop does not stop on a match, so if several entries share the order_id the last one
        // wins; with entries A1, A2, A3 and order_id A2, num becomes 1.
        for (int i = 0; i < lsd.size(); i++) {
            if (lsd.get(i).getOrder_id().equals(getIntent().getStringExtra("order_id"))) {
                setNum(i);
            }
        }
        // Every later read uses lsd.get(num), so num must be a valid index into the returned list.
        shopDetailAdatper = new ShopDetailAdatper(this, lsd.get(num).getGoods_list());
        lv_goods.setAdapter(shopDetailAdatper);

        // Runs after setAdapter so the helper has the adapter's rows to work from.
        Con.setListViewHeightBasedOnChildren(lv_goods);

        tv_name.setText(lsd.get(num).getConsignee());
        tv_mobile.setText(lsd.get(num).getMobile());
        tv_address.setText(lsd.get(num).getAddress());

        tv_coupon.setText(lsd.get(num).getCoupon_title());
        tv_invoice.setText(lsd.get(num).getInvoice_title());
        tv_remark.setText(lsd.get(num).getUser_note());

        tv_order_num.setText(lsd.get(num).getOrder_sn());
        // add_time is passed to DateUtils for display rather than shown raw.
        tv_order_time.setText(DateUtils.getDateToString(lsd.get(num).getAdd_time()));
        tv_order_send.setText(lsd.get(num).getShipping_name());
        tv_charge.setText(lsd.get(num).getGoods_price());
        tv_less.setText(lsd.get(num).getCoupon_price());
        tv_freight.setText(lsd.get(num).getShipping_price());

        // Each case sets both buttons for that status; a type matching no case leaves the buttons
        // as the layout defines them.
        switch (lsd.get(num).getType()) {
            case "WAITPAY":
                bt_not_order.setVisibility(View.VISIBLE);
                bt_not_order.setText("取消订单");
                bt_accept_order.setTextColor(getResources().getColor(R.color.colorAccent));
                bt_accept_order.setBackgroundResource(R.drawable.shape_line_red);
                // CanelOrder captures this order's id now, so the click cancels this order even if
                // num changes later.
                bt_not_order.setOnClickListener(new CanelOrder(lsd.get(num).getOrder_id()));
                bt_accept_order.setText("立即支付");
                bt_accept_order.setTextColor(getResources().getColor(R.color.colorPrimary));
                bt_accept_order.setBackgroundResource(R.drawable.shape_line_blue);
                bt_accept_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both totals are reset on each click so repeated taps do not add onto
                        // earlier values.
                        iv_img = "";
                        goods_num = 0;
                        for (int i = 0; i < lsd.get(num).getGoods_list().size(); i++) {
                            // Two goods with images a.jpg and b.jpg and counts "2" and "1" give
                            // iv_img "a.jpg,b.jpg," with a trailing comma and goods_num 3.
                            iv_img = iv_img +lsd.get(num).getGoods_list().get(i).getOriginal_img() + ",";
                            // Each goods_num must be integer text; parseInt throws
                            // NumberFormatException otherwise.
                            goods_num = goods_num + Integer.parseInt(lsd.get(num).getGoods_list().get(i).getGoods_num());
                        }
                        Intent intent = new Intent(ShopOrderDetailActivity.this, ShopOrderPayActivity.class);
                        intent.putExtra("tv_name", lsd.get(num).getConsignee());
                        intent.putExtra("tv_mobile", lsd.get(num).getMobile());
                        intent.putExtra("tv_address", lsd.get(num).getAddress());
                        // img_num carries the goods count (2 in the example) so the payment screen
                        // can split iv_img.
                        intent.putExtra("img_num", lsd.get(num).getGoods_list().size());
                        intent.putExtra("iv_img", iv_img);
                        // The summed quantity is passed as a String, not an int.
                        intent.putExtra("shop_num", String.valueOf(goods_num));
                        intent.putExtra("order_id", lsd.get(num).getOrder_id());
                        intent.putExtra("order_money", lsd.get(num).getOrder_amount());
                        startActivity(intent);
                    }
                });
                break;
            case "WAITSEND":
                bt_not_order.setVisibility(View.GONE);
                bt_accept_order.setText("等待发货");
                bt_accept_order.setTextColor(getResources().getColor(R.color.lineColor));
                bt_accept_order.setBackgroundResource(R.drawable.shape_line);
                break;
            case "WAITRECEIVE":
                bt_not_order.setVisibility(View.GONE);
                bt_accept_order.setText("已发货");
                bt_accept_order.setTextColor(getResources().getColor(R.color.lineColor));
                bt_accept_order.setBackgroundResource(R.drawable.shape_line);
                break;
            case "WAITCCOMMENT":
                bt_not_order.setVisibility(View.GONE);
                bt_accept_order.setText("待评价");
                bt_accept_order.setTextColor(getResources().getColor(R.color.lineColor));
                bt_accept_order.setBackgroundResource(R.drawable.shape_line);
                break;
            // Only the button's look is changed here; no click listener is attached in this case.
            case "FINISH":
                bt_not_order.setText("申请退货");
                bt_not_order.setTextColor(getResources().getColor(R.color.textColorBlack));
                bt_not_order.setBackgroundResource(R.drawable.shape_line);
                bt_accept_order.setText("已完成");
                bt_accept_order.setTextColor(getResources().getColor(R.color.lineColor));
                bt_accept_order.setBackgroundResource(R.drawable.shape_line);
                break;
            // The accept button is hidden, so only the cancelled label is visible.
            case "CANCEL":
                bt_not_order.setText("已取消");
                bt_not_order.setTextColor(getResources().getColor(R.color.textColorBlack));
                bt_not_order.setBackgroundResource(R.drawable.shape_line);
                bt_accept_order.setVisibility(View.GONE);
                bt_accept_order.setTextColor(getResources().getColor(R.color.lineColor));
                bt_accept_order.setBackgroundResource(R.drawable.shape_line);
                break;
            case "CANCELLED":
                bt_not_order.setVisibility(View.GONE);
                bt_accept_order.setText("已做废");
                bt_accept_order.setTextColor(getResources().getColor(R.color.lineColor));
                bt_accept_order.setBackgroundResource(R.drawable.shape_line);
                break;
        }

    }

    /**
     * Handles the cancel response: the server's msg is shown whatever it says, then onBackPressed
     * closes this screen.
     */
    private void ResolveData1(BaseVO baseVO) {

        CommonBean commonBean = (CommonBean) baseVO;
        String msg = commonBean.getMsg();
        Log.e("success", "msg========>" + msg);
        Toast.makeText(ShopOrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
        onBackPressed();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_order_detail;
    }


    class DeleOrder implements View.OnClickListener {

        private String deleid;

        private int position;

        public DeleOrder(String deleid, int position) {
            this.deleid = deleid;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            Con con = new Con("Shop", "delete_order");
            String url = con.ConstantsUrl();
            Log.e("url", url);
            String sign = con.ConstantsSign();
            String json = "{" + "\"id\":" + deleid + "," + "\"sign\":\"" + sign + "\"" + "}";
            Log.e("json", json);
            Con.setBeatName(json);
            Log.e("base64", Con.getBaseName());

            Map<String, String> map = new HashMap<>();
            map.put("params", Con.getBaseName());

            MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                @Override
                public void onResponse(BaseVO baseVO) {
                    super.onResponse(baseVO);
                    ResolveData1(baseVO);
                }
            }, new MyErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    Toast.makeText(ShopOrderDetailActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                }
            }));
        }
    }

    /**
     * Sends a cancel request for one order id to Shop/cancel_order; the response goes to
     * ResolveData1.
     */
    class CanelOrder implements View.OnClickListener {

        private String deleid;

        public CanelOrder(String deleid) {
            this.deleid = deleid;
        }

        @Override
        public void onClick(View v) {

            Con con = new Con("Shop", "cancel_order");
            String url = con.ConstantsUrl();
            Log.e("url", url);
            String sign = con.ConstantsSign();
            // The id is written without quotes, so it is sent as a JSON number and must be numeric
            // text.
            String json = "{" + "\"id\":" + deleid + "," + "\"sign\":\"" + sign + "\"" + "}";
            Log.e("json", json);
            // As in postMyVolley, Con's stored payload must be set before getBaseName reads it.
            Con.setBeatName(json);
            Log.e("base64", Con.getBaseName());

            Map<String, String> map = new HashMap<>();
            map.put("params", Con.getBaseName());

            MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                @Override
                public void onResponse(BaseVO baseVO) {
                    super.onResponse(baseVO);
                    ResolveData1(baseVO);
                }
            }, new MyErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    Toast.makeText(ShopOrderDetailActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                }
            }));
        }
    }

}
