/*
 * Loads the coupons that apply to an order total and lists them. onCreate reads the total from the
 * tv_money extra and calls postMyVolley, which sends the total with a sign to the Order
 * selectShopCoupon endpoint. ResolveData turns the reply into ShopSelectCouponBean rows and sets a
 * new adapter on the list. The not_order view appears whenever the list has no adapter or no rows,
 * so it covers both the wait for the reply and an empty result.
 */
package com.galtatix.edaoxiu.shop.fragment;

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

public class ShopSelectCouponActivity extends BaseAppCompatActivity {

    private TextView not_order;
    private ListView lv_coupon;
    /**
     * Rows handed to the adapter; each reply appends to it and nothing clears it.
     */
    private List<ShopSelectCouponBean> list =new ArrayList<ShopSelectCouponBean>();
    private ShopSelectCouponAdapter shopSelectCouponAdapter;
    private String total_fee;

    /**
     * These are parallel lists: index i in each one holds a field of the same coupon, filled in
     * reply order.
     */
    private List<String> lsid=new ArrayList<>();
    private List<String> lsname=new ArrayList<>();
    private List<String> lsmoney=new ArrayList<>();
    private List<String> lsuse_start_time=new ArrayList<>();
    private List<String> lsuse_end_time=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //修改toolbar标题
        getToolbarTitle().setText("选择优惠券");

        getSubTitle().setText(null);

        //listview
        lv_coupon = (ListView) findViewById(R.id.lv_coupon);

        //空
        not_order = (TextView) findViewById(R.id.not_order);
        //设置空视图
        lv_coupon.setEmptyView(not_order);

        // total_fee is sent as a JSON string. For example, "128.00" gives
        // {"total_fee":"128.00","sign":"<sign>"}, and a missing extra becomes the quoted text
        // null.
        total_fee=getIntent().getStringExtra("tv_money");

        postMyVolley();

    }

    private void postMyVolley() {
        Con con=new Con("Order","selectShopCoupon");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        String str = "{\"total_fee\":\"" + total_fee + "\",\"sign\":\"" + sign + "\"}";
        Log.e("json", str);
        // setBeatName stores the JSON and getBaseName reads back the value placed in the params
        // field, so this order of calls is required.
        Con.setBeatName(str);
        Log.e("base64",Con.getBaseName());
        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        MyVolley.addRequest(new GsonRequest(url, map, ShopSelectCouponInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(ACCSManager.mContext, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Copies each coupon's fields into the parallel lists, then rebuilds beans from those lists by
     * index. The result is one row per coupon in server order; an empty data list adds no rows and
     * leaves the empty view showing.
     */
    private void ResolveData(BaseVO response) {
        ShopSelectCouponInfo info = (ShopSelectCouponInfo) response;
        Log.e("获取优惠券","msg========>"+info.getMsg());

            List<ShopSelectCouponInfo.DataBean> data = info.getData();
            for (ShopSelectCouponInfo.DataBean bean : data) {
                String id = bean.getId();
                String name = bean.getName();
                String money = bean.getMoney();
                String use_start_time = bean.getUse_start_time();
                String use_end_time = bean.getUse_end_time();
                lsid.add(id);
                lsname.add(name);
                lsmoney.add(money);
                lsuse_start_time.add(use_start_time);
                lsuse_end_time.add(use_end_time);
            }

            for (int i=0;i<lsid.size();i++){
                ShopSelectCouponBean bean = new ShopSelectCouponBean();
                bean.setId(lsid.get(i));
                bean.setName(lsname.get(i));
                bean.setMoney(lsmoney.get(i));
                bean.setUse_start_time(lsuse_start_time.get(i));
                bean.setUse_end_time(lsuse_end_time.get(i));
                list.add(bean);
            }
            // A new adapter is created on each reply instead of notifying an existing one.
            shopSelectCouponAdapter = new ShopSelectCouponAdapter(this, list);
            lv_coupon.setAdapter(shopSelectCouponAdapter);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_select_coupon;
    }
}
