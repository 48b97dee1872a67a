/*
 * Shows a brand's goods in a grid, asking the server to sort them by shop_price ascending and
 * fetching them page by page. initView reads brand_id from the hosting ShopBrandActivity, wires a
 * pull-to-refresh frame and sends the first request; inListener then maps pull-down to a full
 * reload and pull-up to the next page. Every request goes through postMyVolley, and its Volley
 * response lands in ResolveData, which appends the rows to the shared list field and rebinds the
 * grid. The size of list is the only paging state: it decides the page asked for, so a reload must
 * empty it before the request is sent.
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

public class BrankPriceFragment extends BaseFragment {
    private BrankDefaultAdapter brankDefaultAdapter;
    /**
     * Every row loaded so far, in arrival order; postMyVolley derives the page number from its
     * size, and only a pull-down reload empties it.
     */
    private List<BrandDefaultBean> list = new ArrayList<>();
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
    private String brand_id;//接收品牌列表的id

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.shop_list, null);
        //接收品牌列表的id
        brand_id=((ShopBrandActivity)getActivity()).getId();


        gv_shop_list= (GridView) view.findViewById(R.id.gv_shop_list);
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.ptr_frame_layout);

        StoreHouseHeader header = new StoreHouseHeader(mContext);//自定义刷新样式
        PtrClassicDefaultFooter footer=new PtrClassicDefaultFooter(mContext);
        header.setPadding(0, 100, 0, 0);
        header.setBackgroundColor(Color.BLACK);
        header.setTextColor(Color.WHITE);
        header.initWithString("edaoxiu");

        // Setting header and footer only places them; the addPtrUIHandler calls below are what
        // feed them the pull progress so they animate.
        ptrFrame.setHeaderView(header);
        ptrFrame.setFooterView(footer);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.addPtrUIHandler(footer);
        // The first request goes out before the pull handler is installed and is asynchronous, so
        // rows appear later through ResolveData; with list still empty the page asked for is 1.
        postMyVolley();
        inListener();
        return view;
    }

    private void inListener() {
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            /**
             * 当用户上拉刷新时调用这个指令
             */
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // After a fixed 2000 ms delay the next page is requested; refreshComplete runs
                // right after the request is queued, so the footer closes before the rows arrive.
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        postMyVolley();
                        ptrFrame.refreshComplete();
                    }
                }, 2000);
            }
            /**
             * 当用户下拉刷新时调用这个指令
             */
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                ptrFrame.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Emptying list first makes postMyVolley ask for page (0+9)/10+1 = 1, and
                        // the notify empties the grid at once. The null check covers a pull that
                        // comes before any response has created the adapter.
                        list.clear();
                        if (brankDefaultAdapter != null) brankDefaultAdapter.notifyDataSetChanged();
                        postMyVolley();
                        ptrFrame.refreshComplete();
                    }
                }, 2000);
            }
        });
    }

    private void postMyVolley() {
        Con con=new Con("Shop","goods_list");
        String url=con.ConstantsUrl();
        Log.e("url",url);
        String sign=con.ConstantsSign();
        // brand_id is inserted unquoted, so it must be numeric text for the body to stay valid
        // JSON.
        // p is the next page of 10 after the rows shown; the cleared list of a reload asks page 1.
        String json="{\"brand_id\":"+brand_id+",\"p\":"+((list.size()+9)/10+1)+",\"field\":\"shop_price\",\"ord\":\"asc\",\"sign\":\""+sign+"\"}";
        Log.e("json",json);
        // Con holds the JSON in static state and getBaseName returns the value derived from it, so
        // these two calls must stay adjacent and in this order.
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
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Every Volley error, whatever its cause, shows the same fixed toast and leaves
                // list unchanged.
                Toast.makeText(mContext, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Turns one response page into BrandDefaultBean rows appended to list. The nine parallel lists
     * are rebuilt per response and filled in step, so index i of each describes the same item,
     * which the second loop relies on. A new adapter over the whole list is then set and the grid
     * height recalculated, so the grid shows every page loaded so far; an empty data list appends
     * nothing but still rebinds.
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
        brankDefaultAdapter=new BrankDefaultAdapter(mContext,list);
        gv_shop_list.setAdapter(brankDefaultAdapter); //加载适配器
        Con.reMesureGridViewHeight(gv_shop_list);
    }
}
