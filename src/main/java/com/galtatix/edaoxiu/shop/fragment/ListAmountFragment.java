/*
 * Shows the goods of one category in a grid, with requests naming sales_sum as the field, and
 * loads more as the user pulls. initView reads cat_id from the hosting ShopClassifyListActivity
 * and sends postMyVolley, whose body carries no page number, so the server picks the page;
 * pull-down empties list and sends it again. Pull-up goes through postMyVolley1, which derives a
 * page from the size of list or sends nothing when the last page came back short. The two response
 * handlers, ResolveData and ResolveData1, do the same work: append the page to list and rebind the
 * grid, making list the only paging state.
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

public class ListAmountFragment extends BaseFragment {
    private BrankDefaultAdapter brankDefaultAdapter;
    /**
     * All rows loaded so far; both response handlers append to it and only a pull-down reload
     * empties it.
     */
    private List<BrandDefaultBean> list =new ArrayList<>();
    private GridView gv_shop_list;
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
    private String cat_id;//接收分类的id
    /**
     * Page number of the latest load-more request, assigned only in postMyVolley1; the loop
     * counters named i in the two handlers shadow it and never change it.
     */
    private int i;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.shop_list, null);
        //接收分类的id
        cat_id=((ShopClassifyListActivity)getActivity()).getCat_id();


        gv_shop_list= (GridView) view.findViewById(R.id.gv_shop_list);
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.ptr_frame_layout);

        StoreHouseHeader header = new StoreHouseHeader(mContext);//自定义刷新样式
        PtrClassicDefaultFooter footer=new PtrClassicDefaultFooter(mContext);
        header.setPadding(0, 100, 0, 0);
        header.setBackgroundColor(Color.BLACK);
        header.setTextColor   (Color.WHITE);
        header.initWithString("edaoxiu");

        ptrFrame.setHeaderView(header);
        ptrFrame.setFooterView(footer);
        // Setting header and footer only places them; these addPtrUIHandler calls are what feed
        // them the pull progress so they animate.
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.addPtrUIHandler(footer);
        // The initial request is asynchronous and carries no page number; its rows arrive through
        // ResolveData, after the pull handler below is already set.
        postMyVolley();
        inListener();
        return view;
    }

    private void inListener() {
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // After 2000 ms the next page is asked for; refreshComplete runs as soon as
                // postMyVolley1 returns, whether it queued a request or returned early, so the
                // footer always closes.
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

                        // Clearing list before postMyVolley stops the reload from appending after
                        // old rows, and resets the count postMyVolley1 pages from.
                        list.clear();
                        postMyVolley();
                        ptrFrame.refreshComplete();
                    }
                }, 2000);
            }
        });
    }

    private void postMyVolley1() {
        Con con=new Con("Shop","goods_list");
        String url=con.ConstantsUrl();
        Log.e("url",url);
        String sign=con.ConstantsSign();
        // 按已加载条数计算下一页页码
        if (list.size()<10){
            i=2;
        }else if (list.size()%10!=0){
            // The last page held fewer than ten items, so there is nothing more to load.
            return;
        }else {
            i=list.size()/10+1;
        }
        // cat_id goes in without quotes, so it must be numeric text to keep the JSON valid; unlike
        // the body in postMyVolley, this one names the page in p.
        String json="{\"cat_id\":"+cat_id+",\"field\":\"sales_sum\",\"p\":"+i+",\"sign\":\""+sign+"\"}";
        Log.e("json",json);
        // Con holds the JSON in static state and getBaseName returns the value derived from it, so
        // the two calls must stay adjacent and in this order.
        Con.setBeatName(json);
        String baseName=Con.getBaseName();
        Log.e("base64",baseName);
        Map<String,String> postParams = new HashMap<>();
        // The whole request travels as the single form field params.
        postParams.put("params", baseName);
        MyVolley.addRequest(new GsonRequest(url, postParams,
                ShopListInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                // Load-more responses are routed to ResolveData1, which appends to list exactly as
                // ResolveData does, so the next page count includes them.
                ResolveData1(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Every Volley error shows the same fixed toast; list stays as it was, so a later
                // pull-up asks for the same page again.
                Toast.makeText(mContext, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Appends one load-more page to list. The nine parallel lists are rebuilt per response and
     * filled in step, so index i of each describes the same item; the second loop pairs them by
     * that index. Its body matches ResolveData line for line, so a change to how rows are built
     * has to be made in both.
     */
    private void ResolveData1(BaseVO response) {
        ShopListInfo info= (ShopListInfo) response;
        String msg=info.getMsg();
        Log.e("sucess",info.toString());
        Log.e("success", "msg========>" + msg);

        List<ShopListInfo.DataBean>data=info.getData();
        lsgoods_id=new ArrayList<String>();
        lsgoods_name=new ArrayList<String>();
        lscomment_count=new ArrayList<String>();
        lsshop_price=new ArrayList<String>();
        lsmarket_price=new ArrayList<String>();
        lscost_price=new ArrayList<String>();
        lsgoods_remark=new ArrayList<String>();
        lsoriginal_img=new ArrayList<String>();
        lssales_sum=new ArrayList<String>();
        for (ShopListInfo.DataBean s:data){
            String m1=s.getGoods_id();
            String m2=s.getGoods_name();
            String m3=s.getComment_count();
            String m4=s.getShop_price();
            String m5=s.getMarket_price();
            String m6=s.getCost_price();
            String m7=s.getGoods_remark();
            String m8=s.getOriginal_img();
            String m9=s.getSales_sum();
            lsgoods_id.add(m1);
            lsgoods_name.add(m2);
            lscomment_count.add(m3);
            lsshop_price.add(m4);
            lsmarket_price.add(m5);
            lscost_price.add(m6);
            lsgoods_remark.add(m7);
            lsoriginal_img.add(m8);
            lssales_sum.add(m9);


        }
        Log.e("url", lsoriginal_img.toString());
        for (int i=0;i<lsgoods_id.size();i++){
            BrandDefaultBean brandDefaultBean=new BrandDefaultBean();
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
        // A fresh adapter over the whole list replaces the old one, and the remeasure recalculates
        // the grid height so every loaded page shows.
        brankDefaultAdapter=new BrankDefaultAdapter(mContext,list);
        gv_shop_list.setAdapter(brankDefaultAdapter); //加载适配器
        Con.reMesureGridViewHeight(gv_shop_list);
    }

    /**
     * Initial and pull-down request; without p the server chooses the page, and the rows are
     * appended through ResolveData.
     */
    private void postMyVolley() {
        Con con=new Con("Shop","goods_list");
        String url=con.ConstantsUrl();
        Log.e("url",url);
        String sign=con.ConstantsSign();
        String json="{\"cat_id\":"+cat_id+",\"field\":\"sales_sum\",\"sign\":\""+sign+"\"}";
        Log.e("json",json);
        // Same static handoff as in postMyVolley1: set the JSON, then read the derived value
        // straight away.
        Con.setBeatName(json);
        String baseName=Con.getBaseName();
        Log.e("base64",baseName);
        Map<String,String> postParams = new HashMap<>();
        postParams.put("params", baseName);
        MyVolley.addRequest(new GsonRequest(url, postParams,
                ShopListInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Every Volley error shows the same fixed toast and adds no rows.
                Toast.makeText(mContext, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Handles responses to postMyVolley. After a pull-down has emptied list, this leaves list
     * holding only the returned page, whose size postMyVolley1 then counts to choose the next
     * page.
     */
    private void ResolveData(BaseVO response) {
        ShopListInfo info= (ShopListInfo) response;
        String msg=info.getMsg();
        Log.e("sucess",info.toString());
        Log.e("success", "msg========>" + msg);

        List<ShopListInfo.DataBean>data=info.getData();
        lsgoods_id=new ArrayList<String>();
        lsgoods_name=new ArrayList<String>();
        lscomment_count=new ArrayList<String>();
        lsshop_price=new ArrayList<String>();
        lsmarket_price=new ArrayList<String>();
        lscost_price=new ArrayList<String>();
        lsgoods_remark=new ArrayList<String>();
        lsoriginal_img=new ArrayList<String>();
        lssales_sum=new ArrayList<String>();
        for (ShopListInfo.DataBean s:data){
            String m1=s.getGoods_id();
            String m2=s.getGoods_name();
            String m3=s.getComment_count();
            String m4=s.getShop_price();
            String m5=s.getMarket_price();
            String m6=s.getCost_price();
            String m7=s.getGoods_remark();
            String m8=s.getOriginal_img();
            String m9=s.getSales_sum();
            lsgoods_id.add(m1);
            lsgoods_name.add(m2);
            lscomment_count.add(m3);
            lsshop_price.add(m4);
            lsmarket_price.add(m5);
            lscost_price.add(m6);
            lsgoods_remark.add(m7);
            lsoriginal_img.add(m8);
            lssales_sum.add(m9);


        }
        Log.e("url", lsoriginal_img.toString());
        for (int i=0;i<lsgoods_id.size();i++){
            BrandDefaultBean brandDefaultBean=new BrandDefaultBean();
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
        // Rebinding with a new adapter and remeasuring sizes the grid to every row now in list,
        // including any pages appended earlier by ResolveData1.
        brankDefaultAdapter=new BrankDefaultAdapter(mContext,list);
        gv_shop_list.setAdapter(brankDefaultAdapter); //加载适配器
        Con.reMesureGridViewHeight(gv_shop_list);
    }
}
