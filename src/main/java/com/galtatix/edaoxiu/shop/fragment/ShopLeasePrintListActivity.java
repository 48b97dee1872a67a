/*
 * Shows printer-lease goods in a grid with pull-to-refresh and load-more, filtered by the
 * lease_number and lease_time extras of the launching Intent. onCreate finds the views, sets up
 * the refresh header, footer and cart badge, sends the first request, then installs the listeners.
 * postMyVolley (first page, no page field) and postMyVolley1 (a later page) build the same JSON
 * payload, encode it through Con and queue it on MyVolley. Their responses go to ResolveData and
 * ResolveData1, which turn each DataBean into a BrandDefaultBean, append it to the shared list,
 * rebind a new adapter and remeasure the grid. Pull-to-refresh clears that list before refetching;
 * load-more keeps appending to it.
 */
package com.galtatix.edaoxiu.shop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.login.LoginActivity;
import com.galtatix.edaoxiu.shop.fragment.adapter.BrankDefaultAdapter;
import com.galtatix.edaoxiu.shop.fragment.bean.BrandDefaultBean;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopListInfo;
import com.galtatix.edaoxiu.utils.Con;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

public class ShopLeasePrintListActivity extends BaseAppCompatActivity {

    private TextView iv_shop_cart;
    private TextView not_order;
    private Button bt_accept_order;

    private GridView gv_shop_list;
    private BrankDefaultAdapter brankDefaultAdapter;
    /**
     * Backing list for the grid, shared by both response handlers and by every adapter they
     * create; its size drives the page number in postMyVolley1, and only pull-to-refresh clears
     * it.
     */
    private List<BrandDefaultBean> list = new ArrayList<>();

    /**
     * Assigned only in postMyVolley1; the first-page request carries no p field at all.
     */
    private int page;
    /**
     * Both extras are read once in onCreate; if one is absent it is null and string concatenation
     * writes the text null into the JSON payload.
     */
    private String lease_number;
    private String lease_time;
    /**
     * Nine parallel lists, replaced on every response, whose entries at the same index describe
     * the same item.
     */
    private List<String> lsgoods_id;
    private List<String> lsgoods_name;
    private List<String> lscomment_count;
    private List<String> lsshop_price;
    private List<String> lsmarket_price;
    private List<String> lscost_price;
    private List<String> lsgoods_remark;
    private List<String> lsoriginal_img;
    private List<String> lssales_sum;
    private PtrFrameLayout ptrFrame;
    private LinearLayout noData;

    @Override
    protected int getLayoutId() {
        return R.layout.shop_lease_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolbarTitle().setText("打印机租赁");
        getSubTitle().setText(null);

        gv_shop_list = (GridView) findViewById(R.id.gv_shop_list);
        not_order = (TextView) findViewById(R.id.not_order);
        bt_accept_order = (Button) findViewById(R.id.bt_accept_order);
        iv_shop_cart = (TextView) findViewById(R.id.iv_shop_cart);
        noData = (LinearLayout) findViewById(R.id.no_Data);
        // The empty view replaces the grid whenever the adapter has no items, for example before
        // the first response or when the server returns none.
        gv_shop_list.setEmptyView(noData);

        not_order.setText("该条件暂无设备可租赁");
        bt_accept_order.setText("去逛逛〜");

        Intent intent = getIntent();
        lease_number = intent.getStringExtra("lease_number");
        lease_time = intent.getStringExtra("lease_time");

        ptrFrame = (PtrFrameLayout) findViewById(R.id.ptr_frame_layout);

        //设置ptrframe的内容
        //Paint black list view header section background color
        // 更换头部
        final StoreHouseHeader header = new StoreHouseHeader(this);

        // setup footer
        final PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(this);

        // The top padding leaves room above the drawn text; initWithString sets the characters
        // StoreHouseHeader animates while pulling.
        header.setPadding(0, 100, 0, 0);
        header.setBackgroundColor(Color.BLACK);
        header.setTextColor(Color.WHITE);
        header.initWithString("edaoxiu");

        ptrFrame.setHeaderView(header);
        ptrFrame.setFooterView(footer);
        // Registering header and footer as UI handlers lets them follow the pull, release and
        // complete states of the frame.
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.addPtrUIHandler(footer);

        QBadgeView shopcart = new QBadgeView(this);
        // The badge count is read once from shop_info/cart_num, defaulting to 0, so cart changes
        // made elsewhere show here only when the activity is created again.
        shopcart.bindTarget(iv_shop_cart) //绑定需要显示角标的控件
                .setBadgeNumber(SharedPreferencesUtils.getInt("shop_info", "cart_num", 0)) //设置角标内容
                .setBadgeTextSize(8, true)
                .setBadgeGravity(Gravity.TOP | Gravity.START);
        // The first request is queued before the listeners are set; its response arrives later
        // through the Volley callback, so the order does not matter for it.
        postMyVolley();
        inlistener();
    }

    private void inlistener() {

        // PtrDefaultHandler2 handles both pulling down to refresh and pulling up to load more on
        // the same frame.
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // After a 2000 ms delay the next page is requested, and refreshComplete runs
                // straight after queuing, so the footer closes before that page's response is
                // handled.
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        postMyVolley1();
                        ptrFrame.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first makes the refreshed first page replace the old items
                        // instead of being appended after them.
                        list.clear();
                        postMyVolley();
                        ptrFrame.refreshComplete();
                    }
                }, 2000);
            }
        });

        iv_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login flag lives in the login_info preferences; with no stored value the
                // user counts as logged out and is sent to LoginActivity.
                boolean status = SharedPreferencesUtils.getBoolean("login_info", "login_status", false);

                if (status) {

                    Intent intent = new Intent(getApplicationContext(), ShoppingCartActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    private void postMyVolley1() {
        // The Equipment and lease_goods pair selects the endpoint; Con derives both the URL and
        // the sign value from it.
        Con con = new Con("Equipment", "lease_goods");

        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        // Pick the next page from the item count, assuming pages of 10. A count that is not a
        // multiple of 10 means the last page was partial, so there is nothing more to load.
        // Otherwise an empty list asks for page 2, and at 10 items it asks 10/10+1 = 2.
        if (list.size() % 10 != 0) {
            return;
        }
        if (list.size() < 10) {
            page = 2;
        } else {
            page = list.size() / 10 + 1;
        }
        // The payload is built by plain concatenation with no escaping; with lease_time 3,
        // lease_number 2 and page 2 it reads
        // {"cat_id":1,"duration":"3","n_month":"2","p":2,"sign":"…"}, and cat_id is always 1.
        String json = "{\"cat_id\":1,\"duration\":\"" + lease_time + "\",\"n_month\":\"" + lease_number + "\",\"p\":" + page + ",\"sign\":\"" + sign + "\"}";

        Log.e("json", json);
        // The JSON handed to Con.setBeatName is read back with Con.getBaseName and sent as the
        // single form field params.
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> map = new HashMap<String, String>();
        map.put("params", Con.getBaseName());


        GsonRequest gsonRequest = new GsonRequest(url, map, ShopListInfo.class,
                new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO response) {
                        // The superclass listener runs before the data is turned into grid items.
                        super.onResponse(response);
                        ResolveData1(response);
                    }
                }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);

                Toast.makeText(ShopLeasePrintListActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();

            }
        }

        );

        // Only queues the request; nothing in this method waits for the response.
        MyVolley.addRequest(gsonRequest);
    }

    /**
     * Handles load-more responses; its body matches ResolveData, so any change to the item mapping
     * has to be made in both.
     */
    private void ResolveData1(BaseVO response) {
        // The cast holds because the request was built with ShopListInfo.class as its response
        // type.
        ShopListInfo info = (ShopListInfo) response;
        String msg = info.getMsg();
        Log.e("sucess", info.toString());
        Log.e("success", "msg========>" + msg);

        // An enhanced for loop over a null data list throws NullPointerException, so this relies
        // on the response always carrying a list, possibly empty.
        List<ShopListInfo.DataBean> data = info.getData();

        lsgoods_id = new ArrayList<>();
        lsgoods_name = new ArrayList<>();
        lscomment_count = new ArrayList<>();
        lsshop_price = new ArrayList<>();
        lsmarket_price = new ArrayList<>();
        lscost_price = new ArrayList<>();
        lsgoods_remark = new ArrayList<>();
        lsoriginal_img = new ArrayList<>();
        lssales_sum = new ArrayList<>();

        for (ShopListInfo.DataBean bean : data) {
            String goods_id = bean.getGoods_id();//商品ID
            String goods_name = bean.getGoods_name();//商品名称
            String comment_count = bean.getComment_count();//商品评论次数
            String shop_price = bean.getShop_price();//商品价格
            String market_price = bean.getMarket_price();//市场商品价格
            String cost_price = bean.getCost_price();//成本商品价格
            String goods_remark = bean.getGoods_remark();//简单商品描述
            String original_img = bean.getOriginal_img();
            String sales_sum = bean.getSales_sum();
            lsgoods_id.add(goods_id);
            lsgoods_name.add(goods_name);
            lscomment_count.add(comment_count);
            lsshop_price.add(shop_price);
            lsmarket_price.add(market_price);
            lscost_price.add(cost_price);
            lsgoods_remark.add(goods_remark);
            lsoriginal_img.add(original_img);
            lssales_sum.add(sales_sum);

        }
        Log.e("url", lsoriginal_img.toString());

        // Index i picks matching entries from the nine lists, which all have exactly one entry per
        // DataBean of this response.
        for (int i = 0; i < lsgoods_id.size(); i++) {
            BrandDefaultBean brandDefaultBean = new BrandDefaultBean();

            brandDefaultBean.setGoods_id(lsgoods_id.get(i));
            brandDefaultBean.setGoods_name(lsgoods_name.get(i));
            brandDefaultBean.setComment_count(lscomment_count.get(i));
            brandDefaultBean.setShop_price(lsshop_price.get(i));
            brandDefaultBean.setMarket_price(lsmarket_price.get(i));
            brandDefaultBean.setCost_price(lscost_price.get(i));
            brandDefaultBean.setGoods_remark(lsgoods_remark.get(i));
            brandDefaultBean.setOriginal_img(lsoriginal_img.get(i));
            brandDefaultBean.setSales_sum(lssales_sum.get(i));

            list.add(brandDefaultBean);
        }

        // A new adapter over the whole accumulated list is created each time rather than notifying
        // the old one, so the grid redraws every item.
        brankDefaultAdapter = new BrankDefaultAdapter(this, list);

        gv_shop_list.setAdapter(brankDefaultAdapter);

        // The grid's height is recomputed after the adapter is set, since the item count has just
        // changed.
        Con.reMesureGridViewHeight(gv_shop_list);
    }

    /**
     * Requests the first page for the current lease filter; it serves the initial load and
     * pull-to-refresh.
     */
    private void postMyVolley() {
        Con con = new Con("Equipment", "lease_goods");

        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();

        // Same payload as postMyVolley1 except the p field is left out.
        String json = "{\"cat_id\":1,\"duration\":\"" + lease_time + "\",\"n_month\":\"" + lease_number + "\",\"sign\":\"" + sign + "\"}";

        Log.e("json", json);
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> map = new HashMap<String, String>();
        map.put("params", Con.getBaseName());


        GsonRequest gsonRequest = new GsonRequest(url, map, ShopListInfo.class,
                new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO response) {
                        super.onResponse(response);
                        ResolveData(response);
                    }
                }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);

                Toast.makeText(ShopLeasePrintListActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();

            }
        }

        );

        MyVolley.addRequest(gsonRequest);

    }

    /**
     * Handles first-page responses; on the initial load the list is empty, and on refresh it was
     * cleared just before the request, so the grid shows only this page.
     */
    private void ResolveData(BaseVO response) {

        ShopListInfo info = (ShopListInfo) response;
        String msg = info.getMsg();
        Log.e("sucess", info.toString());
        Log.e("success", "msg========>" + msg);

        List<ShopListInfo.DataBean> data = info.getData();

        lsgoods_id = new ArrayList<>();
        lsgoods_name = new ArrayList<>();
        lscomment_count = new ArrayList<>();
        lsshop_price = new ArrayList<>();
        lsmarket_price = new ArrayList<>();
        lscost_price = new ArrayList<>();
        lsgoods_remark = new ArrayList<>();
        lsoriginal_img = new ArrayList<>();
        lssales_sum = new ArrayList<>();

        for (ShopListInfo.DataBean bean : data) {
            String goods_id = bean.getGoods_id();//商品ID
            String goods_name = bean.getGoods_name();//商品名称
            String comment_count = bean.getComment_count();//商品评论次数
            String shop_price = bean.getShop_price();//商品价格
            String market_price = bean.getMarket_price();//市场商品价格
            String cost_price = bean.getCost_price();//成本商品价格
            String goods_remark = bean.getGoods_remark();//简单商品描述
            String original_img = bean.getOriginal_img();
            String sales_sum = bean.getSales_sum();
            lsgoods_id.add(goods_id);
            lsgoods_name.add(goods_name);
            lscomment_count.add(comment_count);
            lsshop_price.add(shop_price);
            lsmarket_price.add(market_price);
            lscost_price.add(cost_price);
            lsgoods_remark.add(goods_remark);
            lsoriginal_img.add(original_img);
            lssales_sum.add(sales_sum);

        }
        Log.e("url", lsoriginal_img.toString());

        for (int i = 0; i < lsgoods_id.size(); i++) {
            BrandDefaultBean brandDefaultBean = new BrandDefaultBean();

            brandDefaultBean.setGoods_id(lsgoods_id.get(i));
            brandDefaultBean.setGoods_name(lsgoods_name.get(i));
            brandDefaultBean.setComment_count(lscomment_count.get(i));
            brandDefaultBean.setShop_price(lsshop_price.get(i));
            brandDefaultBean.setMarket_price(lsmarket_price.get(i));
            brandDefaultBean.setCost_price(lscost_price.get(i));
            brandDefaultBean.setGoods_remark(lsgoods_remark.get(i));
            brandDefaultBean.setOriginal_img(lsoriginal_img.get(i));
            brandDefaultBean.setSales_sum(lssales_sum.get(i));

            list.add(brandDefaultBean);
        }

        brankDefaultAdapter = new BrankDefaultAdapter(this, list);

        gv_shop_list.setAdapter(brankDefaultAdapter);

        Con.reMesureGridViewHeight(gv_shop_list);

    }



}
