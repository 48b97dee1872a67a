/*
 * Shows the user's saved shop goods as a swipeable list and lets each one be removed from the
 * saved set. onCreate binds the views and queues the request for the saved goods. ResolveData
 * turns the reply into list, attaches the adapter and wires a swipe menu whose click sends a
 * cancel request. A swiped row is removed locally as soon as that request is queued, and the reply
 * only decides whether a success toast appears.
 */
package com.galtatix.edaoxiu.shop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.shop.fragment.adapter.ShoppingCollectAdapter;
import com.galtatix.edaoxiu.shop.fragment.bean.ShoppingCollectBean;
import com.galtatix.edaoxiu.shop.fragment.bean.ShoppingCollectInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCollectActivity extends BaseAppCompatActivity {
    private SwipeMenuListView lv_shopping_collect;
    private TextView not_order;
    private Button bt_accept_order;
    private LinearLayout noData;
    /**
     * These are the rows shown by the list view. The adapter holds this same instance, so the
     * swipe handler's removal appears after notifyDataSetChanged.
     */
    private List<ShoppingCollectBean> list = new ArrayList<>();
    /**
     * These are staging lists filled together in ResolveData, one entry per saved item, so index i
     * in each belongs to the same item. They are not cleared between calls.
     */
    private List<String> lsgoods_id = new ArrayList<>();
    private List<String> lsgoods_name = new ArrayList<>();
    private List<String> lsoriginal_img = new ArrayList<>();
    private List<String> lsshop_price = new ArrayList<>();
    private List<String> lsmarket_price = new ArrayList<>();
    private List<String> lscost_price = new ArrayList<>();
    private ShoppingCollectAdapter shoppingCollectAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_collect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("我的收藏");
        getSubTitle().setText(null);
        lv_shopping_collect = (SwipeMenuListView) findViewById(R.id.lv_shopping_collect);
        not_order = (TextView) findViewById(R.id.not_order);
        bt_accept_order = (Button) findViewById(R.id.bt_accept_order);
        noData = (LinearLayout) findViewById(R.id.no_Data);//没有数据时显示的布局
        // With no adapter yet, or an empty one, the list view shows noData instead, so it stays
        // visible until a non-empty reply arrives.
        lv_shopping_collect.setEmptyView(noData);

        not_order.setText("暂无收藏商城商品");
        bt_accept_order.setText("去逛逛〜");

        postMyVolley();

        inlistener();
    }

    private void inlistener() {
        bt_accept_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShoppingCollectActivity.this, ShopClassifyActivity.class);
                startActivity(intent);
                // The browse button opens the shop category screen and then leaves this one.
                onBackPressed();
            }
        });


    }

    /**
     * Requests the saved goods. The JSON carries only the sign from Con and names no user. It is
     * passed to Con.setBeatName, and what Con.getBaseName then returns is posted as params, the
     * same pairing the cart screen uses.
     */
    private void postMyVolley() {
        Con con = new Con("User","my_collect");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        String json = "{\"sign\":"+ "\"" + sign + "\"}";
        Log.e("json", json);
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());


        // Any failure only shows a long toast, so the empty view stays.
        MyVolley.addRequest(new GsonRequest(url, map, ShoppingCollectInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);

            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(ShoppingCollectActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Copies each data entry's six fields into the aligned staging lists and builds the beans in
     * the same order. Only then does it attach the adapter and swipe handlers, since the click
     * handler reads list by position. An empty data array leaves list empty and the empty view
     * showing.
     */
    private void ResolveData(BaseVO response) {
        ShoppingCollectInfo shoppingCollectInfo = (ShoppingCollectInfo) response;
        Log.e("success", "msg========>" + shoppingCollectInfo.getMsg());
        for (ShoppingCollectInfo.DataBean dataBean : shoppingCollectInfo.getData()) {
            String goods_id = dataBean.getGoods_id();
            String goods_name = dataBean.getGoods_name();
            String original_img = dataBean.getOriginal_img();
            String shop_price = dataBean.getShop_price();
            String market_price = dataBean.getMarket_price();
            String cost_price = dataBean.getCost_price();

            lsgoods_id.add(goods_id);
            lsgoods_name.add(goods_name);
            lsoriginal_img.add(original_img);
            lsshop_price.add(shop_price);
            lsmarket_price.add(market_price);
            lscost_price.add(cost_price);
        }

        for (int i = 0; i < lsgoods_id.size(); i++) {
            ShoppingCollectBean shoppingCollectBean = new ShoppingCollectBean();
            shoppingCollectBean.setGoods_id(lsgoods_id.get(i));
            shoppingCollectBean.setGoods_name(lsgoods_name.get(i));
            shoppingCollectBean.setOriginal_img(lsoriginal_img.get(i));
            shoppingCollectBean.setShop_price(lsshop_price.get(i));
            shoppingCollectBean.setMarket_price(lsmarket_price.get(i));
            shoppingCollectBean.setCost_price(lscost_price.get(i));
            list.add(shoppingCollectBean);
        }

        shoppingCollectAdapter = new ShoppingCollectAdapter(this,list);
        lv_shopping_collect.setAdapter(shoppingCollectAdapter);

        // Every row gets the single cancel item made by creator.
        lv_shopping_collect.setMenuCreator(creator);

        lv_shopping_collect.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                Con con = new Con("User","cancel_collect");
                String url = con.ConstantsUrl();
                Log.e("url", url);
                String sign = con.ConstantsSign();
                // goods_id is written unquoted, so goods_id 15 appears as "goods_id":15 in the
                // JSON.
                String json = "{\"goods_id\":"+ list.get(position).getGoods_id() + ",\"sign\":"+ "\"" + sign + "\"}";
                Log.e("json", json);
                Con.setBeatName(json);
                Log.e("base64", Con.getBaseName());
                Map<String, String> map = new HashMap<>();
                map.put("params", Con.getBaseName());

                MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO response) {
                        super.onResponse(response);
                        ResolveData1(response);
                    }
                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        Toast.makeText(ShoppingCollectActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                    }
                }));

                // The row is dropped right after the request is queued, without waiting for the
                // reply. position still refers to the row the menu was opened on, because nothing
                // has changed list in between.
                list.remove(position);
                shoppingCollectAdapter.notifyDataSetChanged();
                // Returning false lets the library close the opened menu.
                return false;
            }
        });

        // set SwipeListener
        lv_shopping_collect.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
    }

    /**
     * Only code 1 shows the success toast. Any other code leaves things as they are, since the row
     * was already removed.
     */
    private void ResolveData1(BaseVO response) {
        CommonBean commonBean = (CommonBean) response;
        commonBean.getMsg();
        if (commonBean.getCode() == 1){
            Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one red item 90 dp wide with the cancel title for each row. onMenuItemClick ignores
     * its index.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                    0x25)));
            // set item width
            deleteItem.setWidth(dp2px(90));
            // set item title
            deleteItem.setTitle("取消收藏");
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };

    /**
     * Multiplies dp by the screen density and truncates to an int. At a density of 3.0, 90 dp
     * gives 270 pixels.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
