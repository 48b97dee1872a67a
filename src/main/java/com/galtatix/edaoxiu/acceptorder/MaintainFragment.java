/*
 * Shows the technician's orders that are waiting for repair and offers a button that moves on to
 * the accept-order screen. initView builds the views and, through inListener, posts a signed
 * request to the Order service with type WAITREPAIR. The response reaches the success listener and
 * goes to ResolveData. ResolveData splits each returned item into parallel per-field lists,
 * rebuilds one AllFragmentBean per index from those lists, and sets a new adapter on the ListView.
 * Until an adapter with rows is set, the list shows the no-data layout instead.
 */
package com.galtatix.edaoxiu.acceptorder;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.acceptorder.adapter.AllFragmentAdapter;
import com.galtatix.edaoxiu.acceptorder.bean.AllFragmentBean;
import com.galtatix.edaoxiu.acceptorder.bean.AllFragmentInfo;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待维修Fragment
 */

public class MaintainFragment extends BaseFragment {

    private ListView lv_accept_order;
    private Button bt_accept_order;
    /**
     * Parallel per-field lists: index i in every list belongs to the same order, so every list
     * must get exactly one add per response item. They are cleared at the start of each response,
     * so a second load replaces the rows already held.
     */
    private List<String> lsid = new ArrayList<>();
    private List<String> lscate_name = new ArrayList<>();
    private List<String> lsbrand_name = new ArrayList<>();
    private List<String> lsattr_name = new ArrayList<>();
    private List<String> lstype = new ArrayList<>();
    private List<String> lsstatus = new ArrayList<>();
    private List<String> lsorder_sn = new ArrayList<>();
    private List<String> lsadd_time = new ArrayList<>();
    private List<String> lsprocess_time = new ArrayList<>();
    private List<String> lsaddress = new ArrayList<>();
    private List<String> lscustomer_name = new ArrayList<>();
    private List<String> lscustomer_mobile = new ArrayList<>();
    private List<String> lsis_generate = new ArrayList<>();
    private List<String> lsstatus_name = new ArrayList<>();
    private List<String> lss_time = new ArrayList<>();
    private List<String> lscharge = new ArrayList<>();
    private List<AllFragmentBean> list = new ArrayList<>();
    private AllFragmentAdapter allFragmentAdapter;
    private LinearLayout noData;

    @Override
    public View initView() {
        View view = View.inflate(mContext,R.layout.common_order_list,null);

        lv_accept_order = (ListView) view.findViewById(R.id.lv_accept_order);
        bt_accept_order = (Button) view.findViewById(R.id.bt_accept_order);
        noData = (LinearLayout) view.findViewById(R.id.no_Data);
        // This is registered while no adapter is set, so the no-data layout shows until
        // ResolveData supplies at least one row. It shows again when a response carries no items.
        lv_accept_order.setEmptyView(noData);
        // Besides wiring the button, this sends the list request, so every call to initView starts
        // a fresh load.
        inListener();

        return view;
    }

    private void inListener() {

        bt_accept_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext,AcceptOrderActivity.class);
                startActivity(intent);
                // After the accept-order screen starts, the host activity runs its back handling
                // as if the user had pressed back. In ServiceOrderActivity, whose fragment
                // transactions add no back stack entries, this closes that host.
                getActivity().onBackPressed();
            }
        });

        // The same Con instance supplies both the URL and the sign that goes into the body, and
        // both come from this service and action pair.
        Con con = new Con("Order","technician_order_list_2");
        String url = con.ConstantsUrl();
        Log.e("url",url);

        String name = "{\"type\":\"WAITREPAIR\",\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json",name);

        // Con keeps the body in static state: setBeatName stores it and getBaseName returns the
        // value that is sent. That value is copied into the map at once, before any other screen
        // can call setBeatName and replace it.
        Con.setBeatName(name);
        Log.e("base64",Con.getBaseName());

        Map<String,String> map = new HashMap<>();
        map.put("params",Con.getBaseName());

        // GsonRequest is given AllFragmentInfo.class, which is why ResolveData can cast the
        // response to AllFragmentInfo. The form map carries only the params entry.
        MyVolley.addRequest(new GsonRequest(url, map,
                AllFragmentInfo.class,new MyReponseListener() {

            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);

                //解析数据
                ResolveData(response);
            }

        },new MyErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);

                // Every Volley error ends in this same long network-permission toast, whatever its
                // cause. Nothing is retried, and the list keeps the rows it already had.
                Toast.makeText(mContext, "\uD83D\uDE02" + "此应用没有网络权限" + "\uD83D\uDE02", Toast.LENGTH_LONG)
                        .show();
            }
        }));
    }

    /**
     * 解析数据
     * 解析服务端的数据
     */
    private void ResolveData(BaseVO response) {

        // The cast holds because the request named AllFragmentInfo.class. No response code is
        // checked before the data is used.
        AllFragmentInfo allFragmentInfo = (AllFragmentInfo) response;
        String msg = allFragmentInfo.getMsg();

        Log.e("sucess",allFragmentInfo.toString());
        Log.e("success","msg========>"+msg);

        lsid.clear();
        lscate_name.clear();
        lsbrand_name.clear();
        lsattr_name.clear();
        lstype.clear();
        lsstatus.clear();
        lsorder_sn.clear();
        lsadd_time.clear();
        lsprocess_time.clear();
        lsaddress.clear();
        lscustomer_name.clear();
        lscustomer_mobile.clear();
        lsis_generate.clear();
        lss_time.clear();
        lscharge.clear();
        list.clear();

        // getData() must return a non-null list. An empty list leaves every field list empty, so
        // size below is 0, the adapter gets no rows and the no-data layout shows.
        List<AllFragmentInfo.DataBean> data = allFragmentInfo.getData();
        // First pass: each item adds one value to each field list that the loop fills, so all of
        // them stay as long as lsid.
        for (AllFragmentInfo.DataBean dataBean : data) {

            String id = dataBean.getId();
            String cate_name = dataBean.getCate_name();
            String brand_name = dataBean.getBrand_name();
            String attr_name = dataBean.getAttr_name();
            String type = dataBean.getType();
            String status = dataBean.getStatus();
            String order_sn = dataBean.getOrder_sn();
            String add_time = dataBean.getAdd_time();
            String update_time = dataBean.getProcess_time();
            String address = dataBean.getAddress();
            String customer_name = dataBean.getCustomer_name();
            String customer_mobile = dataBean.getCustomer_mobile();
            String is_generate = dataBean.getIs_generate();
            String s_time = dataBean.getS_time();


            lsid.add(id);
            lscate_name.add(cate_name);
            lsbrand_name.add(brand_name);
            lsattr_name.add(attr_name);
            lstype.add(type);
            lsstatus.add(status);
            lsorder_sn.add(order_sn);
            lsadd_time.add(add_time);
            // The process time is read as the other tabs read it (getProcess_time).
            lsprocess_time.add(update_time);
            lsaddress.add(address);
            lscustomer_name.add(customer_name);
            lscustomer_mobile.add(customer_mobile);
            lsis_generate.add(is_generate);
            lss_time.add(s_time);
            lscharge.add(dataBean.getCharge());
        }

        // Second pass: lsid's length is the item count, and each list read by index is the same
        // length because it got one add per item. For example, three items give size 3 and beans
        // for indexes 0, 1 and 2, and each bean takes its fields from the same index in every
        // list.
        int size = lsid.size();
        for (int i = 0; i < size; i++) {

            AllFragmentBean allFragmentBean;
            allFragmentBean = new AllFragmentBean();
            allFragmentBean.setId(lsid.get(i));
            allFragmentBean.setCate_name(lscate_name.get(i));
            allFragmentBean.setBrand_name(lsbrand_name.get(i));
            allFragmentBean.setAttr_name(lsattr_name.get(i));
            allFragmentBean.setType(lstype.get(i));
            allFragmentBean.setStatus(lsstatus.get(i));
            allFragmentBean.setOrder_sn(lsorder_sn.get(i));
            allFragmentBean.setAdd_time(lsadd_time.get(i));
            allFragmentBean.setProcess_time(lsprocess_time.get(i));
            allFragmentBean.setAddress(lsaddress.get(i));
            allFragmentBean.setCustomer_name(lscustomer_name.get(i));
            allFragmentBean.setCustomer_mobile(lscustomer_mobile.get(i));
            allFragmentBean.setIs_generate(lsis_generate.get(i));
            allFragmentBean.setS_time(lss_time.get(i));
            allFragmentBean.setCharge(lscharge.get(i));

            list.add(allFragmentBean);
        }

        // Each response creates a new adapter over list and replaces the previous one on the
        // ListView, so the display follows the latest load.
        allFragmentAdapter = new AllFragmentAdapter(mContext,list);
        lv_accept_order.setAdapter(allFragmentAdapter);
    }
}
