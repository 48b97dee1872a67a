/*
 * Shows a grid of projector lease goods loaded from the "Equipment"/"lease_goods" endpoint, with
 * pull-to-refresh at the top and load-more at the bottom. onCreate binds the views, builds the
 * pull frame, badges the cart icon, sends the first-page request and then installs the listeners.
 * Each request builds a JSON string from category 3, the "lease_time" intent extra and a sign from
 * Con, and sends Con's value of that string as the "params" field. Both response handlers turn the
 * returned items into BrandDefaultBean objects, append them to the one shared list, and set a
 * fresh adapter over it. Refresh clears that list before asking again, and load-more derives its
 * page number from the list's size.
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

/*
投影机租赁
* */
public class ShopLeaseProjectionListActivity extends BaseAppCompatActivity {
    private Button bt_accept_order;
    private GridView gv_shop_list;
    /**
     * These nine parallel lists are replaced on every response and hold one entry per returned
     * item, so the same index refers to the same item across all of them.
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
    /**
     * This is the only list the grid shows. It grows across pages, is emptied only by a refresh,
     * and its size decides which page load-more asks for.
     */
    private List<BrandDefaultBean> list = new ArrayList<>();
    private BrankDefaultAdapter brankDefaultAdapter;
    /**
     * Holds the page number for load-more requests and is assigned only in postMyVolley1.
     */
    private int i;
    private LinearLayout noData;
    private TextView not_order;
    private TextView iv_shop_cart;
    private PtrFrameLayout ptrFrame;
    /**
     * Read from the starting intent. If the extra is absent, this is null, and string
     * concatenation writes "null" as the duration in both request bodies.
     */
    private String lease_time;

    @Override
    protected int getLayoutId() {
        return R.layout.shop_lease_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("投影机租赁");
        getSubTitle().setText(null);
        gv_shop_list = (GridView) findViewById(R.id.gv_shop_list);
         not_order = (TextView)findViewById(R.id.not_order) ;
        bt_accept_order = (Button) findViewById(R.id.bt_accept_order);
        iv_shop_cart = (TextView) findViewById(R.id.iv_shop_cart);
        noData = (LinearLayout) findViewById(R.id.no_Data);
        // With this empty view, the grid gives way to the no-data layout whenever its adapter has
        // no items, for example when the first response returns an empty array.
        gv_shop_list.setEmptyView(noData);
        not_order.setText("该条件暂无设备可租赁");
        bt_accept_order.setText("去逛逛〜");
        // This must be read before postMyVolley runs below, because the request body embeds it.
        lease_time = getIntent().getStringExtra("lease_time");

       ptrFrame = (PtrFrameLayout) this.findViewById(R.id.ptr_frame_layout);
        // header
        StoreHouseHeader header = new StoreHouseHeader(this);
        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(this);

        // Sets 100 pixels of top padding above the header's drawing on a black background.
        header.setPadding(0, 100, 0, 0);
        header.setBackgroundColor(Color.BLACK);
        header.setTextColor(Color.WHITE);
        header.initWithString("edaoxiu");
        ptrFrame.setHeaderView(header);
        ptrFrame.setFooterView(footer);
        // The header and footer are registered as UI handlers so that they receive the frame's
        // pull and refresh state changes and can animate.
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.addPtrUIHandler(footer);
        //购物车数量
        QBadgeView qBadgeView = new QBadgeView(this);
        // The badge count is read once from "shop_info"/"cart_num", with 0 as the default. In this
        // activity it is set only here, so it does not change while the screen stays open.
        qBadgeView.bindTarget(iv_shop_cart)
                .setBadgeNumber(SharedPreferencesUtils.getInt("shop_info","cart_num",0))
                .setBadgeTextSize(8, true)
                .setBadgeGravity(Gravity.TOP | Gravity.START);

        // Sends the first-page request before the listeners exist. That request carries no "p"
        // field.
        postMyVolley();
        inlistener();
    }

    /*
    添加监听
    * */
    private void inlistener() {
        // PtrDefaultHandler2 handles both directions of pull: pulling down refreshes and pulling
        // up loads more.
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Waits 2000 ms and then only queues the request. refreshComplete runs straight
                // after queuing, so the indicator closes before the response arrives.
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        postMyVolley1();
                        ptrFrame.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list must be cleared before the new request, because ResolveData
                        // appends to it. Without the clear, a refresh would repeat the first page
                        // after the items already shown.
                        list.clear();
                        postMyVolley();
                        ptrFrame.refreshComplete();
                    }
                }, 2000);
            }
        });
        //购物车点击，未登录时跳转登录
        iv_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads "login_status" from "login_info", defaulting to false. A logged-in user
                // goes to the cart, and everyone else goes to login.
                if (SharedPreferencesUtils.getBoolean("login_info", "login_status", false)) {
                    Intent intent = new Intent(getApplicationContext(), ShoppingCartActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /*
上拉加载更多网络数据
* */
    private void postMyVolley1() {
        // Uses the same endpoint and sign as postMyVolley. The only difference is the page field
        // "p" in the body.
        final Con con1 = new Con("Equipment", "lease_goods");
        String url = con1.ConstantsUrl();
        Log.e("url", url);
        //签名
        String sign = con1.ConstantsSign();
        //参数
        if (list.size() < 10) {
            i = 2;
        } else {
            // Page number is derived from how many items are already held, at 10 per page. For
            // example 20 items gives p = 20 / 10 + 1 = 3. A count such as 25 means the partly
            // filled last page is already held, so no request is sent. Fewer than 10 always asks
            // for page 2.
            if (list.size() % 10 != 0) {
                return;
            }
            i = list.size() / 10 + 1;
        }
        // The body is assembled by string concatenation in the order cat_id, duration, p, sign.
        // The page number is written as a bare number, and the other values are written as quoted
        // strings.
        String json = "{\"cat_id\":3,\"duration\":\"" + lease_time + "\",\"p\":" + i + "," +
                "\"sign\":\"" + sign + "\"}";
        Log.e("json", json);
        // setBeatName stores the JSON in Con's static state, and getBaseName reads it back right
        // away. The store and the reads must stay together, because any other call to Con in
        // between would replace the value sent.
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<String, String>();
        map.put("params", Con.getBaseName());

        // GsonRequest is given ShopListInfo.class, which is why ResolveData1 can cast the BaseVO
        // it receives back to ShopListInfo.
        MyVolley.addRequest(new GsonRequest(url, map, ShopListInfo.class, new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO response) {
                        super.onResponse(response);
                        ResolveData1(response);
                    }
                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // Every Volley error shows this same toast, whatever its cause, and leaves
                        // the list unchanged.
                        Toast.makeText(ShopLeaseProjectionListActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                    }
                }
        ));

    }

    /*
  加载更多解析数据
  * */
    private void ResolveData1(BaseVO response) {
        // The cast holds only as long as the request above keeps ShopListInfo.class as its
        // response type.
        ShopListInfo shopInfo = (ShopListInfo) response;
        //解析
        String msg = shopInfo.getMsg();
        Log.e("sucess", shopInfo.toString());
        Log.e("success", "msg========>" + msg);
        // An empty data array adds nothing, so the grid keeps the items it already had.
        List<ShopListInfo.DataBean> data = shopInfo.getData();//拿到数组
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
            String goods_id = bean.getGoods_id();//获取里面每一个参数解析
            String goods_name = bean.getGoods_name();
            String comment_count= bean.getComment_count();
            String shop_price = bean.getShop_price();
            String market_price = bean.getMarket_price();
            String cost_price = bean.getCost_price();
            String goods_remark = bean.getGoods_remark();
            String original_img = bean.getOriginal_img();
            String sales_sum = bean.getSales_sum();
            //添加到List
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
        // Pairs the parallel lists by index into one bean per item and appends each to the shared
        // list. For example, 10 held items plus 10 returned leave 20, which sets the next page to
        // 3.
        for (int i = 0; i < lsgoods_id.size(); i++) {
            BrandDefaultBean brand = new BrandDefaultBean();//循环设置数据
            brand.setGoods_id(lsgoods_id.get(i));
            brand.setGoods_name(lsgoods_name.get(i));
            brand.setComment_count(lscomment_count.get(i));
            brand.setShop_price(lsshop_price.get(i));
            brand.setMarket_price(lsmarket_price.get(i));
            brand.setCost_price(lscost_price.get(i));
            brand.setGoods_remark(lsgoods_remark.get(i));
            brand.setOriginal_img(lsoriginal_img.get(i));
            brand.setSales_sum(lssales_sum.get(i));
            list.add(brand);//放到list集合中
        }

        // The new adapter wraps the whole accumulated list, not just this page, so the grid keeps
        // showing earlier pages after the swap.
        brankDefaultAdapter = new BrankDefaultAdapter(this, list);//集合传递
        gv_shop_list.setAdapter(brankDefaultAdapter);
        Con.reMesureGridViewHeight(gv_shop_list);
    }

    /*
    获取网络数据
    * */
    private void postMyVolley() {
        // Requests the first page, and is used both on creation and on refresh.
        final Con con1 = new Con("Equipment", "lease_goods");
        String url = con1.ConstantsUrl();
        Log.e("url", url);
        //签名
        String sign = con1.ConstantsSign();
        //参数
        String json = "{\"cat_id\":3,\"duration\":\"" + lease_time + "\",\"sign\":\"" + sign + "\"}";
        Log.e("json", json);
        // As in postMyVolley1, the value must be stored in Con immediately before getBaseName is
        // read for "params".
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<String, String>();
        map.put("params", Con.getBaseName());

        MyVolley.addRequest(new GsonRequest(url, map, ShopListInfo.class, new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO response) {
                        super.onResponse(response);
                        ResolveData(response);
                    }
                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // Same handling as the load-more error: a toast is shown and the list is
                        // left as it was.
                        Toast.makeText(ShopLeaseProjectionListActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                    }
                }
        ));

    }

    /*
    * 解析数据
    * */
    private void ResolveData(BaseVO response) {
        // Does the same parsing as ResolveData1 but handles the first-page request. On creation
        // the list is empty, and on refresh it was cleared beforehand, so this page starts the
        // grid.
        ShopListInfo shopInfo = (ShopListInfo) response;
        //解析
        String msg = shopInfo.getMsg();
        Log.e("sucess", shopInfo.toString());
        Log.e("success", "msg========>" + msg);
        List<ShopListInfo.DataBean> data = shopInfo.getData();//拿到数组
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
            String goods_id = bean.getGoods_id();//获取里面每一个参数解析
            String goods_name = bean.getGoods_name();
            String comment_count= bean.getComment_count();
            String shop_price = bean.getShop_price();
            String market_price = bean.getMarket_price();
            String cost_price = bean.getCost_price();
            String goods_remark = bean.getGoods_remark();
            String original_img = bean.getOriginal_img();
            String sales_sum = bean.getSales_sum();
            //添加到List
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
            BrandDefaultBean brand = new BrandDefaultBean();//循环设置数据
            brand.setGoods_id(lsgoods_id.get(i));
            brand.setGoods_name(lsgoods_name.get(i));
            brand.setComment_count(lscomment_count.get(i));
            brand.setShop_price(lsshop_price.get(i));
            brand.setMarket_price(lsmarket_price.get(i));
            brand.setCost_price(lscost_price.get(i));
            brand.setGoods_remark(lsgoods_remark.get(i));
            brand.setOriginal_img(lsoriginal_img.get(i));
            brand.setSales_sum(lssales_sum.get(i));
            // Appends rather than replaces, which is why the refresh path clears the list before
            // requesting.
            list.add(brand);//放到list集合中
        }

        // Setting a new adapter redraws the grid over the full list, and the empty view takes over
        // if the list is still empty.
        brankDefaultAdapter = new BrankDefaultAdapter(this, list);//集合传递
        gv_shop_list.setAdapter(brankDefaultAdapter);
        Con.reMesureGridViewHeight(gv_shop_list);
    }
}
