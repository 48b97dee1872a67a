/*
 * Shows one category's goods in a grid, loaded from the "Shop"/"goods_list" endpoint, with
 * pull-down refresh and pull-up paging. initView reads the category id from the host activity,
 * sets up the refresh frame and sends the first-page request. inListener then routes the two
 * gestures to the two request methods. Both requests pass their text through Con's static state.
 * Both replies become BrandDefaultBean rows appended to one shared list, after which a new adapter
 * is set and the grid is re-measured. A generation counter and a pending flag stop a stale or
 * early page from being appended after a refresh.
 */
package com.galtatix.edaoxiu.shop.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.BaseFragment;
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

public class ListDefaultFragment extends BaseFragment {
    private GridView gv_shop_list;
    private String cat_id;
    /**
     * Scratch lists, one per goods field, rebuilt on each reply; the same index in every list
     * belongs to one goods entry.
     */
    private List<String> lsgoods_id;
    private List<String> lsgoods_name;
    private List<String> lscomment_count;
    private List<String> lsshop_price;
    private List<String> lsmarket_price;
    private List<String> lscost_price;
    /**
     * Every row shown in the grid, in arrival order; emptied by pull-down refresh, appended to by
     * both reply handlers, and its size picks the next page number.
     */
    private List<BrandDefaultBean> list = new ArrayList<>();
    private BrankDefaultAdapter brankDefaultAdapter;
    /**
     * Page number sent by the last load-more request; the loop counters named i in the resolve
     * methods shadow this field and leave it unchanged.
     */
    private int i;
    private List<String> lsgoods_remark;
    private List<String> lsoriginal_img;
    private List<String> lssales_sum;
    private PtrFrameLayout ptrFrame;
    /**
     * Bumped by every first-page request, and each request captures the value it started with. A
     * reply whose value no longer matches is dropped, so a reply arriving after a newer refresh
     * cannot add rows to the emptied list.
     */
    private int generation;
    /**
     * True from the moment a first-page request is sent until its current reply or error arrives;
     * while set, load-more sends nothing, so page 2 is never asked for before page 1.
     */
    private boolean firstPagePending;

    /**
     * The cast requires the host activity to be a ShopClassifyListActivity and throws
     * ClassCastException otherwise. The first request goes out before the gesture handler is
     * installed, so the initial load needs no gesture.
     */
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.shop_list, null);
        cat_id = ((ShopClassifyListActivity) getActivity()).getCat_id();
        gv_shop_list = (GridView) view.findViewById(R.id.gv_shop_list);
        //下拉和上拉组件
        ptrFrame = ((PtrFrameLayout) view.findViewById(R.id.ptr_frame_layout));
        //创建一个在Header中使用的View，我们可以根据
        //自己的需求来实现该View
        StoreHouseHeader header = new StoreHouseHeader(mContext);
        //实例化Footer
        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(mContext);
        // Header look: top padding, black background, white text, and initWithString sets the
        // string it draws.
        header.setPadding(0, 100, 0, 0);
        header.setBackgroundColor(Color.BLACK);
        header.setTextColor(Color.WHITE);
        header.initWithString("edaoxiu");
        // 设置头部和尾部
        ptrFrame.setHeaderView(header);
        ptrFrame.setFooterView(footer);

        // Header and footer are added as UI handlers so they receive the frame's pull and refresh
        // callbacks, not just placed in it.
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.addPtrUIHandler(footer);


        postMyVolley();

        inListener();
        return view;
    }

    /**
     * 监听下拉和上拉
     */
    private void inListener() {
        // Both gestures wait 2000 ms on the frame's handler before acting, and both call
        // refreshComplete straight after sending, so the spinner closes without waiting for the
        // network reply.
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            //上拉
            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                // Load-more sends nothing while the first page is still on its way.
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //比如进行数据的累加
                        if (!firstPagePending) {
                            postMyVolley1();
                        }
                        // Runs whether or not a request was sent, so the footer never stays open.
                        ptrFrame.refreshComplete();
                    }
                }, 2000);
            }

            //下拉
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list is emptied before the new first page is asked for; postMyVolley
                        // bumps the generation, so a load-more reply already in flight is dropped
                        // instead of landing in the emptied list.
                        list.clear();
                        postMyVolley();//请求数据
                        // 比如进行数据的更新
                        ptrFrame.refreshComplete();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Requests the next page. Unlike postMyVolley it reads the generation without bumping it, so a
     * refresh started while this request is out makes its reply stale.
     */
    private void postMyVolley1() {
        Con con = new Con("Shop", "goods_list");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        // Below 10 rows the next page is fixed at 2. Example: 10 rows give (10 + 9) / 10 + 1 = 2,
        // and 20 rows give 29 / 10 + 1 = 3.
        if (list.size() < 10) {
            i = 2;
        } else {
            // Page number from the item count, assuming pages of 10, with a partial last page
            // counted as a whole page. Example: 25 items gives page 4.
            i = (list.size() + 9) / 10 + 1;
        }
        // Request text built by hand: cat_id and p go in unquoted, sign in quotes.
        String beatname = "{\"cat_id\":" + cat_id + ",\"p\":" + i + ",\"sign\":\"" + sign + "\"}";
        final int requestGeneration = generation;
        Log.e("json", beatname);
        // setBeatName must run before getBaseName, because the parameter value is read back from
        // that shared static state in Con.
        Con.setBeatName(beatname);
        Log.e("base64", Con.getBaseName());
        //2.传递参数
        Map<String, String> params = new HashMap<>();
        params.put("params", Con.getBaseName());
        //3.利用MyVolley的创建请求队列
        MyVolley.addRequest(new GsonRequest<ShopListInfo>(url,
                params, ShopListInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                // A reply to a request made before the latest first-page request is ignored.
                if (requestGeneration != generation) {
                    return;
                }
                ResolveData1(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path leaves firstPagePending alone and shows the same fixed message
                // for every VolleyError, whatever its cause.
                super.onErrorResponse(error);
                Toast.makeText(mContext, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Appends one page of results. Each entry's nine fields are copied into the parallel lists,
     * then zipped by index into BrandDefaultBean rows. An empty data list adds no rows but still
     * rebuilds the adapter.
     */
    private void ResolveData1(BaseVO response) {
        ShopListInfo shopListInfo = (ShopListInfo) response;

        String msg = shopListInfo.getMsg();
        Log.e("sucess", shopListInfo.toString());
        Log.e("success", "msg========>" + msg);
        List<ShopListInfo.DataBean> data = shopListInfo.getData();
        //获取data数据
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

        // A new adapter over the whole list is set for every page, then the grid height is
        // re-measured for the new row count.
        brankDefaultAdapter = new BrankDefaultAdapter(mContext, list);
        gv_shop_list.setAdapter(brankDefaultAdapter);
        // 适配重新测量GridView的高度
        Con.reMesureGridViewHeight(gv_shop_list);


    }

    /**
     * Sends the first-page request, whose text carries no page number. It bumps the generation and
     * sets firstPagePending before sending, so load-more waits and older replies are dropped.
     */
    private void postMyVolley() {
        Con con = new Con("Shop", "goods_list");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        String beatname = "{\"cat_id\":" + cat_id + ",\"sign\":\"" + sign + "\"}";
        // Bumping before capturing gives this request a value no earlier request holds.
        final int requestGeneration = ++generation;
        firstPagePending = true;
        Log.e("json", beatname);
        //2.传递参数
        Con.setBeatName(beatname);
        Log.e("base64", Con.getBaseName());
        Map<String, String> params = new HashMap<>();
        params.put("params", Con.getBaseName());
        //3.利用MyVolley的创建请求队列
        MyVolley.addRequest(new GsonRequest<ShopListInfo>(url,
                params, ShopListInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                if (requestGeneration != generation) {
                    return;
                }
                firstPagePending = false;
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Only the current request may clear the flag; a stale failure must not release
                // load-more while a newer first page is still pending.
                if (requestGeneration == generation) {
                    firstPagePending = false;
                }
                Toast.makeText(mContext, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Same steps as ResolveData1, applied to the first page; rows are appended, so a refresh
     * depends on the pull-down handler having emptied the list first.
     */
    private void ResolveData(BaseVO response) {
        ShopListInfo shopListInfo = (ShopListInfo) response;

        String msg = shopListInfo.getMsg();
        Log.e("sucess", shopListInfo.toString());
        Log.e("success", "msg========>" + msg);
        List<ShopListInfo.DataBean> data = shopListInfo.getData();
        //获取data数据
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

        brankDefaultAdapter = new BrankDefaultAdapter(mContext, list);
        gv_shop_list.setAdapter(brankDefaultAdapter);
        // 适配重新测量GridView的高度
        Con.reMesureGridViewHeight(gv_shop_list);

    }

}
