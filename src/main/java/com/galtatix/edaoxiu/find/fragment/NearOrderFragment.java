/*
 * Shows a pull-to-refresh list of orders from the Index/allOrder endpoint, rendered with
 * HomeOrderAdapter. initView queues page one and then installs the pull handler. Pulling down
 * reloads page one through postMyVolley and ResolveData, which rebuild order_list. Pulling up
 * requests the next page through postMyVolley1 and ResolveData1, which append to order_list. Each
 * result binds a new adapter over order_list, but only while the fragment is attached to an
 * activity.
 */
package com.galtatix.edaoxiu.find.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.find.fragment.bean.NearOrderInfo;
import com.galtatix.edaoxiu.home.fragment.adapter.HomeOrderAdapter;
import com.galtatix.edaoxiu.home.fragment.bean.OrderBean;
import com.galtatix.edaoxiu.utils.Con;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearOrderFragment extends BaseFragment {
    private ListView lv_find;
    /**
     * Rows behind the list view. Page one reassigns it and later pages append to it. It starts
     * empty, so the page check in postMyVolley1 asks for p = 1 if nothing has loaded yet.
     */
    private List<OrderBean> order_list = new ArrayList<>();
    private HomeOrderAdapter homeOrderAdapter;
    /**
     * These five column lists are filled only by ResolveData, one entry per order. They are
     * combined by index, so they must stay the same length.
     */
    private List<String> lscate_name;
    private List<String> lsbrand_name;
    private List<String> lsattr_name;
    private List<String> lsaddress;
    private List<String> lstype;
    private PtrFrameLayout ptrFrame;

    //父类初始化UI
    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.activity_find_common, null);
        lv_find = (ListView) view.findViewById(R.id.lv_find);
        //下拉刷新
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.ptr_frame_layout);

        final StoreHouseHeader header = new StoreHouseHeader(mContext);
        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(mContext);

        //设置下拉刷新的颜色
        header.setPadding(0, (int) 100, 0, 0);
        header.setBackgroundColor(Color.BLACK);
        header.setTextColor(Color.WHITE);
        header.initWithString("edaoxiu");

        ptrFrame.setHeaderView(header);
        ptrFrame.setFooterView(footer);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.addPtrUIHandler(footer);
        // Page one is requested before the pull handler is set. Its answer lands in ResolveData
        // whether or not a pull has happened.
        postMyVolley();
        inListener();
        return view;
    }

    private void inListener() {
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The request goes out after 2000 ms. refreshComplete closes the footer as soon as
                // the request is queued, not when the answer arrives.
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
                // order_list is emptied before page one is requested again, so rows appended in
                // between would be dropped by ResolveData anyway.
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //清空原有数据后重新加载第一页
                        order_list = new ArrayList<>();
                        postMyVolley();

                        ptrFrame.refreshComplete();
                    }
                }, 2000);

            }
        });
    }

    //加载下一页的数据
    private void postMyVolley1() {
        //配置请求的连接
        Con con = new Con("Index", "allOrder");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        // The sign is sent in the JSON body next to the page number.
        String sign = con.ConstantsSign();
        // Page number assumes 10 orders per page: 10 held gives p = 2. A partial last page
        // means there is nothing more to load, so no request is made.
        if (order_list.size() % 10 != 0) {
            return;
        }
        // With 20 orders held, p = 20 / 10 + 1 = 3. With 0 held, p = 1, the same page as the first
        // load.
        String json = "{\"p\":" + (order_list.size() / 10 + 1) + ",\"sign\":\"" + sign + "\"}";
        Log.e("json", json);

        // The JSON is given to Con, and what Con.getBaseName returns is posted as the "params"
        // field. The set has to come before the get.
        Con.setBeatName(json);
        String request = Con.getBaseName();
        Log.e("base64", request);
        Map<String, String> map = new HashMap<String, String>();
        map.put("params", request);
        GsonRequest<NearOrderInfo> gsonRequest = new GsonRequest<NearOrderInfo>(url, map, NearOrderInfo.class,
                new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO baseVO) {
                        super.onResponse(baseVO);
                        ResolveData1(baseVO);
                    }
                },
                new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Every Volley error shows the same long toast. No rows are added or
                        // removed.
                        super.onErrorResponse(volleyError);
                        Toast.makeText(mContext, "😂此应用没有网络权限😂",
                                Toast.LENGTH_LONG).show();
                    }
                });
        MyVolley.addRequest(gsonRequest);
    }

    //解析数据
    private void ResolveData1(BaseVO baseVO) {
        // The cast relies on the request being built with NearOrderInfo.class.
        NearOrderInfo info = (NearOrderInfo) baseVO;
        Log.e("success", "msg========>" + info.getMsg());
        int code = info.getCode();
        // Only code 1 appends rows. Any other code keeps the current rows and adapter.
        if (code == 1) {
            List<NearOrderInfo.DataBean> list1 = info.getData();
            List<String> lscate_name1 = new ArrayList<>();
            List<String> lsbrand_name1 = new ArrayList<>();
            List<String> lsattr_name1 = new ArrayList<>();
            List<String> lsaddress1 = new ArrayList<>();
            List<String> lstype1 = new ArrayList<>();
            // First pass: each order's category, brand, attribute, address and type go into local
            // columns. Second pass: the columns are joined by index into OrderBean rows appended
            // to order_list. For example, 10 held plus 10 returned gives 20.
            for (NearOrderInfo.DataBean dataBean : list1) {
                String lscate_name = dataBean.getCate_name();
                String brand_name = dataBean.getBrand_name();
                String attr_name = dataBean.getAttr_name();
                String address = dataBean.getAddressinfo();
                String type = dataBean.getType();
                lscate_name1.add(lscate_name);
                lsbrand_name1.add(brand_name);
                lsattr_name1.add(attr_name);
                lsaddress1.add(address);
                lstype1.add(type);
            }
            for (int j = 0; j < lscate_name1.size(); j++) {
                OrderBean orderbean = new OrderBean();
                orderbean.setCate_name(lscate_name1.get(j));
                orderbean.setBrand_name(lsbrand_name1.get(j));
                orderbean.setAttr_name(lsattr_name1.get(j));
                orderbean.setAddress(lsaddress1.get(j));
                orderbean.setType(lstype1.get(j));
                order_list.add(orderbean);
            }
            // The answer can arrive after the fragment has left its activity. In that case the
            // rows are still appended, but no adapter is bound.
            if (getActivity() != null) {
                homeOrderAdapter = new HomeOrderAdapter(getActivity(), order_list);
                lv_find.setAdapter(homeOrderAdapter);
            }
        }
    }

    //默认加载的数据
    private void postMyVolley() {
        //配置请求的连接
        Con con = new Con("Index", "allOrder");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        String json = "{\"p\":" + 1 + ",\"sign\":\"" + sign + "\"}";
        Log.e("json", json);

        Con.setBeatName(json);
        String request = Con.getBaseName();
        Log.e("base64", request);
        Map<String, String> map = new HashMap<String, String>();
        map.put("params", request);
        GsonRequest<NearOrderInfo> gsonRequest = new GsonRequest<NearOrderInfo>(url, map, NearOrderInfo.class,
                new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO baseVO) {
                        super.onResponse(baseVO);
                        ResolveData(baseVO);
                    }
                },
                new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        super.onErrorResponse(volleyError);
                        Toast.makeText(mContext, "😂此应用没有网络权限😂",
                                Toast.LENGTH_LONG).show();
                    }
                });
        MyVolley.addRequest(gsonRequest);
    }

    //解析数据
    private void ResolveData(BaseVO baseVO) {
        NearOrderInfo info = (NearOrderInfo) baseVO;
        Log.e("success", "msg========>" + info.getMsg());
        // The data list is read before any reset. Unlike the discover list's first page, there is
        // no null check before the loop.
        List<NearOrderInfo.DataBean> list1 = info.getData();
        // The first-page path does not check the response code and always replaces order_list.
        order_list = new ArrayList<>();
        // The column fields are recreated so the join below sees only this response's orders.
        lscate_name = new ArrayList<>();
        lsbrand_name = new ArrayList<>();
        lsattr_name = new ArrayList<>();
        lsaddress = new ArrayList<>();
        lstype = new ArrayList<>();
        for (NearOrderInfo.DataBean dataBean : list1) {
            String lscate_name1 = dataBean.getCate_name();
            String brand_name1 = dataBean.getBrand_name();
            String attr_name1 = dataBean.getAttr_name();
            String address = dataBean.getAddressinfo();
            String type = dataBean.getType();
            lscate_name.add(lscate_name1);
            lsbrand_name.add(brand_name1);
            lsattr_name.add(attr_name1);
            lsaddress.add(address);
            lstype.add(type);
        }
        // Each OrderBean takes the j-th entry of every column list, keeping response order.
        for (int j = 0; j < lscate_name.size(); j++) {
            OrderBean orderbean = new OrderBean();
            orderbean.setCate_name(lscate_name.get(j));
            orderbean.setBrand_name(lsbrand_name.get(j));
            orderbean.setAttr_name(lsattr_name.get(j));
            orderbean.setAddress(lsaddress.get(j));
            orderbean.setType(lstype.get(j));
            order_list.add(orderbean);
        }
        // A new adapter over the fresh order_list is bound only while attached. Otherwise the list
        // view keeps its previous adapter.
        if (getActivity() != null) {
            homeOrderAdapter = new HomeOrderAdapter(getActivity(), order_list);
            lv_find.setAdapter(homeOrderAdapter);
        }

    }
}
