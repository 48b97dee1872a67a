/*
 * Shows goods matching the keyword of the hosting ShopClassifySearchListActivity in a grid inside
 * a pull-to-refresh frame, requested with the field value "shop_price". initView sets up the
 * header and footer, sends the first request without a page number and installs the pull handlers.
 * Pulling down clears the shared list and repeats that first request, while pulling up asks for a
 * further page. Either response is flattened into parallel string lists, turned into
 * BrandDefaultBean rows appended to the one list and shown through a new adapter, after which the
 * grid height is recomputed.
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

import org.json.JSONObject;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPriceFragment extends BaseFragment{

    private GridView gv_shop_list;
    private BrankDefaultAdapter brankDefaultAdapter;
    /**
     * Rows shown by the grid. Both response paths append to it and only a pull-down refresh clears
     * it, so its size is what the load-more page calculation reads.
     */
    private List<BrandDefaultBean> list=new ArrayList<>();
    private String keyword;
    /**
     * Page number sent by the last load-more request. It is recomputed from the list size before
     * each request rather than incremented.
     */
    private int i;
    /**
     * These nine lists are rebuilt on every response and hold only that response's items, one list
     * per field. They stay the same length because each item adds one entry to every list.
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

    @Override
    public View initView() {
        View contentView = View.inflate(mContext, R.layout.shop_list, null);
        // The host must be ShopClassifySearchListActivity or the cast throws. The keyword is read
        // once here, so every later request, refreshes included, reuses it.
        keyword = ((ShopClassifySearchListActivity) getActivity()).getKeyword();

        gv_shop_list = (GridView) contentView.findViewById(R.id.gv_shop_list);




            ptrFrame= (PtrFrameLayout) contentView.findViewById(R.id.ptr_frame_layout);
            final StoreHouseHeader header = new StoreHouseHeader(mContext);
            PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(mContext);

        // Moves the header's drawing 100 pixels down from its top edge, drawn in white on black.
        header.setPadding(0, 100, 0, 0);
        header.setBackgroundColor(Color.BLACK);
        header.setTextColor(Color.WHITE);
        // StoreHouseHeader draws this string as line art that animates with the pull.
        header.initWithString("edaoxiu");


        ptrFrame.setHeaderView(header);
            ptrFrame.setFooterView(footer);
            // Both views are also registered as UI handlers so they receive the frame's pull and
            // refresh events.
            ptrFrame.addPtrUIHandler(header);
            ptrFrame.addPtrUIHandler(footer);
            // The first load goes out before the pull handler is installed. It carries no "p" key,
            // and the load-more code treats the rows it returns as page 1.
            postMyVolley();

        inListener();


        return contentView;
    }

    private void inListener() {
        // PtrDefaultHandler2 handles both directions: pulling down calls onRefreshBegin and
        // pulling up calls onLoadMoreBegin.
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {

                // The work starts after a fixed 2000 ms delay. refreshComplete then closes the
                // indicator right after the request is queued rather than when the response
                // arrives, so rows can appear after the footer has collapsed.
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

                        // Clearing first keeps the refresh from appending a second copy of the
                        // first page. The grid is only given a new adapter once the response
                        // arrives.
                        list.clear();

                        postMyVolley();
                        ptrFrame.refreshComplete();

                    }
                }, 2000);

            }



        });
    }

    /**
     * Requests the next page for load-more. It builds the same goods_list call as postMyVolley but
     * adds a "p" page number, and its response goes to ResolveData1, which appends to the rows
     * already there.
     */
    private void postMyVolley1() {
                Con con = new Con("Shop", "goods_list");
                String url = con.ConstantsUrl();
                Log.e( "url",url );
                String sign = con.ConstantsSign();

                // Pages are taken as 10 items each. With fewer than 10 rows page 2 is asked for;
                // with 25 rows page 3 is already loaded, so (25+9)/10+1 = 4. With exactly 20 rows
                // the next page is 3, so a full page of 10 is assumed.
                if (list.size()<10){
                    i=2;
                }else {
                    i= ((list.size()+9)/10)+1;
                }

                // The keyword is quoted so that a quote or backslash in it cannot break the JSON.
                String json="{\"keyword\":"+JSONObject.quote(keyword)+",\"field\":\"shop_price\",\"p\":"+i+",\"sign\":\""+sign+"\"}";
                Log.e("json",json);
                // The JSON is passed to Con.setBeatName, and the value Con.getBaseName returns
                // right afterwards is posted under the single form key "params". Both are static
                // calls on Con, so this order must be kept.
                Con.setBeatName(json);
                Log.e("base64",Con.getBaseName());

                Map<String, String> map = new HashMap<>();
                map.put("params", Con.getBaseName());

                // GsonRequest parses the reply as ShopListInfo. The listener casts it back, so the
                // class passed here and the cast in ResolveData1 must match.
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
                        // Any Volley error, whatever its cause, shows the same long toast saying
                        // the app has no network permission. Nothing is retried and the list is
                        // left as it was.
                        Toast.makeText(mContext, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                    }
                }));


    }

    /**
     * Appends one page of results to list. Each DataBean is split field by field into the nine
     * lists, which are then read back by index into new BrandDefaultBeans, so rows keep the
     * server's order.
     */
    private void ResolveData1(BaseVO response) {
        ShopListInfo bean = (ShopListInfo) response;

        String msg = bean.getMsg();
        Log.e( "sucess",bean.toString() );
        Log.e("success","msg========>"+msg);
        List<ShopListInfo.DataBean> data = bean.getData();

        lsgoods_id=new ArrayList<>();
        lsgoods_name=new ArrayList<>();
        lscomment_count=new ArrayList<>();
        lsshop_price=new ArrayList<>();
        lsmarket_price=new ArrayList<>();
        lscost_price=new ArrayList<>();
        lsgoods_remark=new ArrayList<>();
        lsoriginal_img=new ArrayList<>();
        lssales_sum=new ArrayList<>();
        for (ShopListInfo.DataBean listdata: data
                ) {
            String goods_id = listdata.getGoods_id();
            String goods_name = listdata.getGoods_name();
            String comment_count = listdata.getComment_count();
            String shop_price = listdata.getShop_price();
            String market_price = listdata.getMarket_price();
            String cost_price = listdata.getCost_price();
            String goods_remark = listdata.getGoods_remark();
            String original_img = listdata.getOriginal_img();
            String sales_sum = listdata.getSales_sum();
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
        Log.e( "url",lsoriginal_img.toString() );
        // This loop index shadows the page field i and covers only this response.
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


        // A fresh adapter over the same list is set on every response instead of notifying the old
        // one.
        brankDefaultAdapter= new BrankDefaultAdapter(mContext,list);
        gv_shop_list.setAdapter(brankDefaultAdapter);

        // The height is recomputed after setAdapter so that it counts the rows just added.
        Con.reMesureGridViewHeight(gv_shop_list);



    }

    /**
     * Loads the first page with the keyword and "shop_price" but no "p" key. It is used by
     * initView and by pull-down refresh, and its response goes to ResolveData.
     */
    private void postMyVolley() {

        Con con = new Con("Shop", "goods_list");
        String url = con.ConstantsUrl();
        Log.e( "url",url );

        String sign = con.ConstantsSign();
        String json="{\"keyword\":"+JSONObject.quote(keyword)+",\"field\":\"shop_price\",\"sign\":\""+sign+"\"}";
        Log.e("json",json);
        Con.setBeatName(json);
        Log.e("base64",Con.getBaseName());
        Map<String, String> map = new HashMap<>();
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
                Toast.makeText(mContext, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));


    }

    /**
     * Same steps as ResolveData1. On refresh the list was cleared beforehand, so the grid ends up
     * showing only this response.
     */
    private void ResolveData(BaseVO response) {

        ShopListInfo bean = (ShopListInfo) response;

        String msg = bean.getMsg();
        Log.e( "sucess",bean.toString() );
        Log.e("success","msg========>"+msg);
        List<ShopListInfo.DataBean> data = bean.getData();

        lsgoods_id=new ArrayList<>();
        lsgoods_name=new ArrayList<>();
        lscomment_count=new ArrayList<>();
        lsshop_price=new ArrayList<>();
        lsmarket_price=new ArrayList<>();
        lscost_price=new ArrayList<>();
        lsgoods_remark=new ArrayList<>();
        lsoriginal_img=new ArrayList<>();
        lssales_sum=new ArrayList<>();
        for (ShopListInfo.DataBean listdata: data
                ) {
            String goods_id = listdata.getGoods_id();
            String goods_name = listdata.getGoods_name();
            String comment_count = listdata.getComment_count();
            String shop_price = listdata.getShop_price();
            String market_price = listdata.getMarket_price();
            String cost_price = listdata.getCost_price();
            String goods_remark = listdata.getGoods_remark();
            String original_img = listdata.getOriginal_img();
            String sales_sum = listdata.getSales_sum();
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
        Log.e( "url",lsoriginal_img.toString() );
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


        brankDefaultAdapter= new BrankDefaultAdapter(mContext,list);
        gv_shop_list.setAdapter(brankDefaultAdapter);
        Con.reMesureGridViewHeight(gv_shop_list);

    }


}
