/*
 * Shows the goods that match the hosting activity's search keyword in a pull-to-refresh grid. Its
 * requests to the Shop goods_list endpoint carry only the keyword, the sign and, for load-more, a
 * page number. initView queues the first request and installs a handler: a pull-down clears list
 * and asks again, and a pull-up asks for the page that follows the items already held. Every
 * response is turned into BrandDefaultBean objects, added to the shared list and shown through a
 * newly created adapter. The JSON of each request is stored in Con and sent as the single "params"
 * form field.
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

public class SearchDefaultFragment extends BaseFragment {
    private GridView gv_shop_list;
    private PtrFrameLayout ptrFrame;
    private String keyword;
    private BrankDefaultAdapter brankDefaultAdapter;

    /**
     * Backing data for the grid. It grows with every response and is cleared only by a pull-down
     * refresh, and its size decides the next load-more page.
     */
    private List<BrandDefaultBean> list = new ArrayList<BrandDefaultBean>();
    /**
     * Nine parallel lists, one per item field, rebuilt for each response; equal positions across
     * them describe the same item.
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
     * Page number of the most recent load-more request, set and used only in postMyVolley1.
     */
    private int i;
    /**
     * getActivity must return a ShopClassifySearchListActivity, otherwise the keyword cast throws
     * ClassCastException.
     */
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.shop_list, null);
        //关键词
        keyword = ((ShopClassifySearchListActivity) getActivity()).getKeyword();

        gv_shop_list = (GridView) view.findViewById(R.id.gv_shop_list);

        // Header and footer are built in code and attached to this frame instead of being taken
        // from the layout.
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        final StoreHouseHeader header = new StoreHouseHeader(mContext);
        final PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(mContext);

        // The header gets 100 px of top padding and white-on-black colors, and initWithString sets
        // the text it draws while it is pulled.
        header.setPadding(0, 100, 0, 0);
        header.setBackgroundColor(Color.BLACK);
        header.setTextColor(Color.WHITE);
        header.initWithString("edaoxiu");
        ptrFrame.setHeaderView(header);
        //加载更多的footer
        ptrFrame.setFooterView(footer);
        // Registering both views as UI handlers lets them react to pull and refresh states, which
        // placing them alone does not do.
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.addPtrUIHandler(footer);

        //请求网络数据
        postMyVolley();
        // The first request is queued before the handler is set; its response only needs
        // gv_shop_list, which is found above.
        inListener();
        return view;
    }

    private void inListener() {
        // Pull-down calls onRefreshBegin and pull-up calls onLoadMoreBegin, both through
        // PtrDefaultHandler2.
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(final PtrFrameLayout mptrFrame) {
                // Waits 2000 ms on the UI thread before it runs. The indicator is closed right
                // after the request is queued, before any response.
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        postMyVolley1();

                        ptrFrame.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout mptrFrame) {
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first keeps the fresh first page from being appended behind the
                        // old items, since ResolveData only adds.
                        list.clear();
                        postMyVolley();
                        ptrFrame.refreshComplete();
                    }
                }, 2000);
            }
        });
    }
    /**
     * Load-more request: the first-page JSON plus a page number p, with the response going to
     * ResolveData1.
     */
    private void postMyVolley1() {
        Con con = new Con("Shop", "goods_list");
        String URL = con.ConstantsUrl();
        Log.e("url",URL);
        String sign = con.ConstantsSign();

        // Ten items count as one page, and a partial last page counts as a whole one. Fewer than
        // 10 still asks for page 2. For example, 37 items give (37+9)/10+1 = 5, using integer division.
        if (list.size()<10) {
            i=2;
        }else {
            // More worked values: 20 items give 29/10+1 = 3, and 21 items give 30/10+1 = 4.
            i=(list.size()+9)/10 +1;
        }
        // Unlike the amount-sorted search, no "field" key is sent; escaping keeps quotes in the
        // keyword from breaking the JSON.
        String json = "{\"keyword\":\"" + escapeJson(keyword) + "\",\"p\":"+i+",\"sign\":\"" + sign + "\"}";

        Log.e("json", json);
        // getBaseName reads back what setBeatName stored in Con, so the setter must come first;
        // its result is the only form field.
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> params = new HashMap<String, String>();
        params.put("params", Con.getBaseName());
        GsonRequest request = new GsonRequest(URL, params, ShopListInfo.class
                , new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                //解析
                ResolveData1(response);
            }
        },
                new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        super.onErrorResponse(volleyError);
                        // The same long toast appears for every kind of request failure, and the
                        // shown items are left untouched.
                        Toast.makeText(mContext,"\uD83D\uDE02此应用没有网络权限\uD83D\uDE02",Toast.LENGTH_LONG).show();
                    }
                });
        MyVolley.addRequest(request);
    }

    /**
     * Does exactly what ResolveData does; it is kept separate only as the load-more callback.
     */
    private void ResolveData1(BaseVO baseVO) {
        ShopListInfo shopListInfo = (ShopListInfo) baseVO;
        String msg = shopListInfo.getMsg();

        Log.e("sucess", shopListInfo.toString());
        Log.e("success", "msg========>" + msg);
        // A null data list makes the for-each below throw NullPointerException. An empty one adds
        // no beans, but the adapter is still replaced.
        List<ShopListInfo.DataBean> data = shopListInfo.getData();

        lsgoods_id = new ArrayList<>();
        lsgoods_name = new ArrayList<>();
        lscomment_count = new ArrayList<>();
        lsshop_price = new ArrayList<>();
        lsmarket_price = new ArrayList<>();
        lscost_price = new ArrayList<>();
        lsgoods_remark = new ArrayList<>();
        lsoriginal_img = new ArrayList<>();
        lssales_sum = new ArrayList<>();
        for (ShopListInfo.DataBean dataBean :
                data) {
            String goods_id = dataBean.getGoods_id();//商品ID
            String goods_name = dataBean.getGoods_name();//商品名称
            String comment_count = dataBean.getComment_count();//评价数量
            String shop_price = dataBean.getShop_price();//本品价格
            String market_price = dataBean.getMarket_price();//市场价格
            String cost_price = dataBean.getCost_price();//成本价格
            String goods_remark = dataBean.getGoods_remark();//商品简单描述
            String original_img = dataBean.getOriginal_img();//商品图片
            String sales_sum = dataBean.getSales_sum();//销售量
            //添加集合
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

        // Index i reads the same position from every parallel list, so all nine must be equally
        // long, which the loop above ensures.
        for (int i = 0; i < lsgoods_id.size(); i++) {
            BrandDefaultBean bean = new BrandDefaultBean();
            bean.setGoods_id(lsgoods_id.get(i));
            bean.setGoods_name(lsgoods_name.get(i));
            bean.setComment_count(lscomment_count.get(i));
            bean.setShop_price(lsshop_price.get(i));
            bean.setMarket_price(lsmarket_price.get(i));
            bean.setCost_price(lscost_price.get(i));
            bean.setGoods_remark(lsgoods_remark.get(i));
            bean.setOriginal_img(lsoriginal_img.get(i));
            bean.setSales_sum(lssales_sum.get(i));
            list.add(bean);
        }


        // The replacement adapter wraps the whole list, so earlier pages stay visible after a
        // load-more.
        brankDefaultAdapter = new BrankDefaultAdapter(mContext, list);
        gv_shop_list.setAdapter(brankDefaultAdapter);
        //把GridView放在List中自适应显示
        Con.reMesureGridViewHeight(gv_shop_list);
    }


    /**
     * First-page request from start-up and pull-down. It carries no page number, and ResolveData
     * handles the response.
     */
    private void postMyVolley() {
        Con con = new Con("Shop", "goods_list");
        String URL = con.ConstantsUrl();
        Log.e("url",URL);
        String sign = con.ConstantsSign();
        String json = "{\"keyword\":\"" + escapeJson(keyword) + "\",\"sign\":\"" + sign + "\"}";

        Log.e("json", json);
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> params = new HashMap<String, String>();
        params.put("params", Con.getBaseName());
        GsonRequest request = new GsonRequest(URL, params, ShopListInfo.class
                , new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                //解析
                ResolveData(response);
            }
        },
                new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        super.onErrorResponse(volleyError);
                        Toast.makeText(mContext,"\uD83D\uDE02此应用没有网络权限\uD83D\uDE02",Toast.LENGTH_LONG).show();
                    }
                });
        MyVolley.addRequest(request);
    }

    /**
     * Adds the first-page results to list; the pull-down path depends on list having been cleared
     * before this runs.
     */
    private void ResolveData(BaseVO baseVO) {
        ShopListInfo shopListInfo = (ShopListInfo) baseVO;
        String msg = shopListInfo.getMsg();

        Log.e("sucess", shopListInfo.toString());
        Log.e("success", "msg========>" + msg);
        // Throws NullPointerException in the loop below if getData returns null. With an empty
        // list, the grid is rebound with the items it already had.
        List<ShopListInfo.DataBean> data = shopListInfo.getData();

        lsgoods_id = new ArrayList<>();
        lsgoods_name = new ArrayList<>();
        lscomment_count = new ArrayList<>();
        lsshop_price = new ArrayList<>();
        lsmarket_price = new ArrayList<>();
        lscost_price = new ArrayList<>();
        lsgoods_remark = new ArrayList<>();
        lsoriginal_img = new ArrayList<>();
        lssales_sum = new ArrayList<>();
        for (ShopListInfo.DataBean dataBean :
                data) {
            String goods_id = dataBean.getGoods_id();//商品ID
            String goods_name = dataBean.getGoods_name();//商品名称
            String comment_count = dataBean.getComment_count();//评价数量
            String shop_price = dataBean.getShop_price();//本品价格
            String market_price = dataBean.getMarket_price();//市场价格
            String cost_price = dataBean.getCost_price();//成本价格
            String goods_remark = dataBean.getGoods_remark();//商品简单描述
            String original_img = dataBean.getOriginal_img();//商品图片
            String sales_sum = dataBean.getSales_sum();//销售量
            //添加集合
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

        // Builds one BrandDefaultBean per returned item from the parallel lists and appends it to
        // the shared list.
        for (int i = 0; i < lsgoods_id.size(); i++) {
            BrandDefaultBean bean = new BrandDefaultBean();
            bean.setGoods_id(lsgoods_id.get(i));
            bean.setGoods_name(lsgoods_name.get(i));
            bean.setComment_count(lscomment_count.get(i));
            bean.setShop_price(lsshop_price.get(i));
            bean.setMarket_price(lsmarket_price.get(i));
            bean.setCost_price(lscost_price.get(i));
            bean.setGoods_remark(lsgoods_remark.get(i));
            bean.setOriginal_img(lsoriginal_img.get(i));
            bean.setSales_sum(lssales_sum.get(i));
            list.add(bean);
        }


        // A new adapter is made each time over the same list object, rather than the old adapter
        // being notified of the change.
        brankDefaultAdapter = new BrankDefaultAdapter(mContext, list);
        gv_shop_list.setAdapter(brankDefaultAdapter);
        //把GridView放在List中自适应显示
        Con.reMesureGridViewHeight(gv_shop_list);
    }

    //转义关键词中的反斜杠和引号，避免破坏请求JSON
    private static String escapeJson(String value) {
        // Null passes through unchanged, so the callers' concatenation sends the text null as the
        // keyword value.
        if (value == null) {
            return null;
        }
        // Doubling backslashes before escaping quotes keeps the added escape characters from being
        // escaped twice. For example, x"y becomes x\"y.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
