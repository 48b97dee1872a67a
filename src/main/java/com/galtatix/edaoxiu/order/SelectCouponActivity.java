/*
 * Loads the coupons the server offers for one order and shows them in a list. onCreate reads the
 * order id and a type from the launching Intent, then postMyVolley sends them with a sign to the
 * Order/selectCoupon endpoint. On success ResolveData copies each returned coupon into a
 * ShopSelectCouponBean and hands the filled list to a new ShopSelectCouponAdapter. The request is
 * sent once per onCreate, and the list is only built inside the response callback, so nothing is
 * shown until the server answers.
 */
package com.galtatix.edaoxiu.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.taobao.accs.ACCSManager;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.shop.fragment.adapter.ShopSelectCouponAdapter;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopSelectCouponBean;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopSelectCouponInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCouponActivity extends BaseAppCompatActivity {

    private ShopSelectCouponAdapter shopSelectCouponAdapter;

    /**
     * Beans shown by the adapter, rebuilt from the parallel lists below once the response arrives.
     */
    private List<ShopSelectCouponBean> list = new ArrayList<>();
    /**
     * Five parallel lists, one per coupon field; they grow together, so index i in each refers to
     * the same coupon.
     */
    private List<String>lsid = new ArrayList<>();
    private List<String>lsname = new ArrayList<>();
    private List<String>lsmoney = new ArrayList<>();
    private List<String>lsuse_start_time = new ArrayList<>();
    private List<String>lsuse_end_time = new ArrayList<>();

    private ListView lv_coupon;
    private TextView not_order;

    private String order_id;

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolbarTitle().setText("选择优惠券");
        // Clears the subtitle, since this screen has no subtitle action.
        getSubTitle().setText(null);

        lv_coupon = (ListView) findViewById(R.id.lv_coupon);
        not_order = (TextView) findViewById(R.id.not_order);
        // ListView shows not_order whenever its adapter is null or empty, so the empty view is
        // visible until a response with coupons arrives.
        lv_coupon.setEmptyView(not_order);

        Intent intent = getIntent();
        // The order id is sent under the key order_sn; a missing extra is null and goes into the
        // JSON as the text null inside quotes.
        order_id = intent.getStringExtra("order_id");
        type = intent.getStringExtra("type");
        postMyVolley();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_coupon;
    }

    private void postMyVolley() {

        // The JSON is hand-built, so order_id, type and sign are placed inside quotes as they are,
        // with no escaping.
        Con con = new Con("Order","selectCoupon");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        String json = "{" + "\"order_sn\":\"" + order_id + "\"" + "," + "\"type\":\"" + type + "\"" + "," + "\"sign\":\"" + sign + "\"" + "}";
        Log.e("json", json);
        // Con keeps the payload in static state, so getBaseName is read only after setBeatName has
        // been given this request's JSON.
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        MyVolley.addRequest(new GsonRequest(url, map, ShopSelectCouponInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO baseVO) {
                super.onResponse(baseVO);
                ResolveData(baseVO);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // The same toast text is shown whatever the VolleyError.
                Toast.makeText(ACCSManager.mContext, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));

    }

    private void ResolveData(BaseVO baseVO) {

        // The cast holds because the request was built with ShopSelectCouponInfo.class.
        ShopSelectCouponInfo allShopInfo = (ShopSelectCouponInfo) baseVO;
        String msg = allShopInfo.getMsg();
        Log.e("获取优惠券", "msg========>" + msg);

        // Two coupons in the response, for example, add two entries to each of the five lists and
        // then produce two beans.
        List<ShopSelectCouponInfo.DataBean> lsd = allShopInfo.getData();
        for (ShopSelectCouponInfo.DataBean data : lsd) {
            String id = data.getId();
            String name = data.getName();
            String money = data.getMoney();
            String use_start_time = data.getUse_start_time();
            String use_end_time = data.getUse_end_time();

            lsid.add(id);
            lsname.add(name);
            lsmoney.add(money);
            lsuse_start_time.add(use_start_time);
            lsuse_end_time.add(use_end_time);
        }
        for (int i = 0; i < lsid.size(); i++) {
            ShopSelectCouponBean shopSelectCouponBean = new ShopSelectCouponBean();
            shopSelectCouponBean.setId(lsid.get(i));
            shopSelectCouponBean.setName(lsname.get(i));
            shopSelectCouponBean.setMoney(lsmoney.get(i));
            shopSelectCouponBean.setUse_start_time(lsuse_start_time.get(i));
            shopSelectCouponBean.setUse_end_time(lsuse_end_time.get(i));
            list.add(shopSelectCouponBean);
        }
        // A new adapter is created per response and replaces any earlier one on the ListView.
        shopSelectCouponAdapter = new ShopSelectCouponAdapter(SelectCouponActivity.this, list);
        lv_coupon.setAdapter(shopSelectCouponAdapter);

    }

}
