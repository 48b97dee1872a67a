/*
 * Shows a grid of copier lease goods fetched from the Equipment/lease_goods endpoint through
 * Volley, filtered by the lease term and count passed in the starting Intent. onCreate wires the
 * views, badge and pull-to-refresh frame, requests the first page with postMyVolley, then installs
 * the handlers in inlistener. A pull-down clears the shared list and fetches the first page again.
 * A pull-up calls postMyVolley1, which picks a page number from how many items list already holds.
 * Both response handlers append parsed items to list and bind a fresh adapter over it, so list is
 * the single store behind the grid.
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

/**
 * 复印机租赁列表
 */
public class ShopLeaseCopyListActivity extends BaseAppCompatActivity {

    /**
     * Every item shown in the grid. Both response handlers append to it and only a pull-down
     * refresh clears it, so its size is also what postMyVolley1 uses to choose the next page.
     */
    private List<BrandDefaultBean> list = new ArrayList<>();
    private BrankDefaultAdapter brankDefaultAdapter;
    private GridView gv_shop_list;
    private Button bt_accept_order;
    private PtrFrameLayout ptrFrame;//下拉刷新，上拉加载更多
    private TextView iv_shop_cart;
    private TextView not_order;
    /**
     * Read from the starting Intent in onCreate. lease_time is sent as duration and lease_number
     * as n_month in both requests.
     */
    private String lease_number, lease_time;
    private LinearLayout noData;



    /**
     * Layout resource for this screen, handed to the base class; every view id looked up in
     * onCreate must exist in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.shop_lease_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("复印机租赁");
        getSubTitle().setText(null);
        gv_shop_list = (GridView) findViewById(R.id.gv_shop_list);
        not_order = (TextView) findViewById(R.id.not_order);
        bt_accept_order = (Button) findViewById(R.id.bt_accept_order);
        iv_shop_cart = (TextView) findViewById(R.id.iv_shop_cart);
        noData = (LinearLayout) findViewById(R.id.no_Data);
        // The grid shows noData whenever it has no adapter or the adapter is empty, which includes
        // the time before the first response arrives.
        gv_shop_list.setEmptyView(noData);

        // Texts for the empty-state view.
        not_order.setText("该条件暂无设备可租赁");
        bt_accept_order.setText("去逛逛〜");
        // Either extra may be absent; a null is then concatenated into the request JSON as the
        // text null.
        Intent intent = getIntent();
        lease_number = intent.getStringExtra("lease_number");
        lease_time = intent.getStringExtra("lease_time");

        ptrFrame = (PtrFrameLayout) findViewById(R.id.ptr_frame_layout);

        // pull to refresh
        final StoreHouseHeader header = new StoreHouseHeader(this);
        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(ShopLeaseCopyListActivity.this);
        header.setPadding(0, 100, 0, 0);
        header.setBackgroundColor(Color.BLACK);
        header.setTextColor(Color.WHITE);
        header.initWithString("edaoxiu");
        ptrFrame.setHeaderView(header);
        ptrFrame.setFooterView(footer);
        // Registering the header and footer as UI handlers lets them follow the frame's pull and
        // refresh states, so they animate during a pull.
        ptrFrame.addPtrUIHandler(header);//头部刷新
        ptrFrame.addPtrUIHandler(footer);//尾部加载更多

        //购物车角标显示
        QBadgeView mLengthBadge = new QBadgeView(ShopLeaseCopyListActivity.this);
        // The count comes from cart_num stored under shop_info, defaulting to 0. It is read only
        // once here, so it does not change while this screen stays open.
        mLengthBadge.bindTarget(iv_shop_cart).setBadgeNumber(SharedPreferencesUtils.getInt("shop_info", "cart_num", 0))
                .setBadgeTextSize(8, true).setBadgeGravity(Gravity.START|Gravity.TOP);

        // The first page is requested before the pull handlers are installed. Its result arrives
        // asynchronously through ResolveData.
        postMyVolley();
        inlistener();

    }

    /**
     * Installs the pull-up and pull-down handlers and the cart button click. It is called once
     * from onCreate, after the frame's header and footer are set.
     */
    private void inlistener() {
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                // The load starts after a 2000 ms delay. refreshComplete runs right after the
                // request is queued, so the footer closes before the next page has arrived.
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        //加载下一页数据
                        postMyVolley1();
                        frame.refreshComplete();
                    }
                }, 2000);

            }

            /**
             * 下拉刷新
             * @param frame
             */
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {


                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //数据刷新显示
                        list.clear();
                        postMyVolley();
                        frame.refreshComplete();
                    }
                }, 2000);
            }
        });
        iv_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored login flag, defaulting to false, decides whether the cart opens or the
                // login screen opens instead.
                if (SharedPreferencesUtils.getBoolean("login_info","login_status",false)) {
                    Intent intent = new Intent(getApplicationContext(), ShoppingCartActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Page number last sent by postMyVolley1; only that method writes and reads it.
     */
    private int i;
    /**
     * Requests the next page of goods and hands the response to ResolveData1. It may return early
     * without sending anything, as the branch below shows.
     */
    private void postMyVolley1() {
        Con con = new Con("Equipment", "lease_goods");
        String ConstantsUrl = con.ConstantsUrl();
        Log.e("url", ConstantsUrl);
        String ConstantsSign = con.ConstantsSign();
        // Page number for the next load: under 10 items means only the first page is held, so ask
        // for page 2. A partial last page (e.g. 25 items) means nothing more is sent; otherwise it
        // is size/10+1. This assumes the server returns 10 items per page.
        if (list.size() < 10) {
            i = 2;
        }else if (list.size() % 10 != 0) {
            // A partial last page is already held, so there is no further page to load.
            return;
        }else
        {
            // For example, 20 items held gives 20/10+1 = 3.
            i=list.size()/10+1;
        }
        // The body is built by string concatenation: cat_id is fixed at 2, p carries the page
        // chosen above, and sign comes from the Con instance.
        String json = "{\"cat_id\":2,\"duration\":\"" + lease_time + "\",\"n_month\":\"" + lease_number + "\",\"p\":" + i + ",\"sign\":\"" + ConstantsSign + "\"}";
        Log.e("json", json);
        // Con holds the payload in static state: getBaseName returns the form of what setBeatName
        // was just given, so these two calls must stay in this order. Its result is sent as the
        // single params field.
        Con.setBeatName(json);
        String baseName = Con.getBaseName();
        Log.e("base64", baseName);
        Map<String, String> map = new HashMap<>();
        map.put("params", baseName);
        // The response is parsed as ShopListInfo. Any Volley error shows the same toast, whatever
        // its cause.
        GsonRequest gsonRequest = new GsonRequest(ConstantsUrl, map, ShopListInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData1(response);

            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(ShopLeaseCopyListActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        });
        MyVolley.addRequest(gsonRequest);
    }

    /**
     * Copies each field of each returned item into nine parallel lists, then reads them back by
     * index into new BrandDefaultBean objects appended to list. The lists always have equal
     * length, because each pass of the first loop adds once to every one of them.
     */
    private void ResolveData1(BaseVO response) {
        ShopListInfo brandDefaultInfo = (ShopListInfo) response;
        String msg = brandDefaultInfo.getMsg();
        Log.e("sucess", brandDefaultInfo.toString());
        Log.e("success", "msg========>" + msg);
        List<ShopListInfo.DataBean> data = brandDefaultInfo.getData();
        lsgoods_id = new ArrayList<>();
        lsgoods_name = new ArrayList<>();
        lscomment_count = new ArrayList<>();
        lsshop_price = new ArrayList<>();
        lsmarket_price = new ArrayList<>();
        lscost_price = new ArrayList<>();
        lsgoods_remark = new ArrayList<>();
        lsoriginal_img = new ArrayList<>();
        lssales_sum = new ArrayList<>();
        for (ShopListInfo.DataBean dataBean : data) {
            String goods_id = dataBean.getGoods_id();
            String goods_name = dataBean.getGoods_name();
            String comment_count = dataBean.getComment_count();
            String shop_price = dataBean.getShop_price();
            String market_price = dataBean.getMarket_price();
            String cost_price = dataBean.getCost_price();
            String goods_remark = dataBean.getGoods_remark();
            String original_img = dataBean.getOriginal_img();
            String sales_sum = dataBean.getSales_sum();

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
        // A new adapter over the whole list replaces the previous one on each response. The grid
        // therefore shows every page loaded so far, not just the latest one.
        brankDefaultAdapter = new BrankDefaultAdapter(ShopLeaseCopyListActivity.this, list);
        gv_shop_list.setAdapter(brankDefaultAdapter);
        Con.reMesureGridViewHeight(gv_shop_list);
    }

    /**
     * Scratch lists that both handlers rebuild on every response; their contents are only used
     * within that call.
     */
    private List<String> lsgoods_id, lsgoods_name, lscomment_count, lsshop_price, lsmarket_price, lscost_price, lsgoods_remark, lsoriginal_img, lssales_sum;
    /**
     * Requests the first page. The body matches the one in postMyVolley1 except that it has no p,
     * and the response goes to ResolveData.
     */
    private void postMyVolley() {
        Con con = new Con("Equipment", "lease_goods");
        String ConstantsUrl = con.ConstantsUrl();
        Log.e("url", ConstantsUrl);
        String ConstantsSign = con.ConstantsSign();
        String json = "{\"cat_id\":2,\"duration\":\"" + lease_time + "\",\"n_month\":\"" + lease_number + "\",\"sign\":\"" + ConstantsSign + "\"}";
        Log.e("json", json);
        Con.setBeatName(json);
        String baseName = Con.getBaseName();
        Log.e("base64", baseName);
        Map<String, String> map = new HashMap<>();
        map.put("params", baseName);
        GsonRequest gsonRequest = new GsonRequest(ConstantsUrl, map, ShopListInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);

            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(ShopLeaseCopyListActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        });
        MyVolley.addRequest(gsonRequest);
    }

    /**
     * Does the same conversion as ResolveData1 and also appends to list. Callers that want a fresh
     * first page must clear list beforehand, as onRefreshBegin does.
     */
    private void ResolveData(BaseVO response) {
        ShopListInfo brandDefaultInfo = (ShopListInfo) response;
        String msg = brandDefaultInfo.getMsg();
        Log.e("sucess", brandDefaultInfo.toString());
        Log.e("success", "msg========>" + msg);
        List<ShopListInfo.DataBean> data = brandDefaultInfo.getData();
        lsgoods_id = new ArrayList<>();
        lsgoods_name = new ArrayList<>();
        lscomment_count = new ArrayList<>();
        lsshop_price = new ArrayList<>();
        lsmarket_price = new ArrayList<>();
        lscost_price = new ArrayList<>();
        lsgoods_remark = new ArrayList<>();
        lsoriginal_img = new ArrayList<>();
        lssales_sum = new ArrayList<>();
        for (ShopListInfo.DataBean dataBean : data) {
            String goods_id = dataBean.getGoods_id();
            String goods_name = dataBean.getGoods_name();
            String comment_count = dataBean.getComment_count();
            String shop_price = dataBean.getShop_price();
            String market_price = dataBean.getMarket_price();
            String cost_price = dataBean.getCost_price();
            String goods_remark = dataBean.getGoods_remark();
            String original_img = dataBean.getOriginal_img();
            String sales_sum = dataBean.getSales_sum();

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
        // Binding the adapter replaces the empty view with the items. If the response held no
        // data, the list stays empty and noData remains visible.
        brankDefaultAdapter = new BrankDefaultAdapter(ShopLeaseCopyListActivity.this, list);
        gv_shop_list.setAdapter(brankDefaultAdapter);
        Con.reMesureGridViewHeight(gv_shop_list);
    }
}
