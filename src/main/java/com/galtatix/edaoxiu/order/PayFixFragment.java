/*
 * Shows the orders returned for type WAITPAY with t 2 in a list, with an empty-state panel and a
 * button that leads to NeedFixActivity. initView inflates the shared order-list layout and calls
 * inListener, which both wires the button and queues the network request, so each view creation
 * sends one request. ResolveData copies each returned order's fields into twenty parallel string
 * lists, then rebuilds AllMaintainBean objects from them index by index and sets a new
 * AllFixAdatper on the ListView. All of these lists are fields, reset at the start of each
 * response.
 */
package com.galtatix.edaoxiu.order;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.maintain.NeedFixActivity;
import com.galtatix.edaoxiu.order.adapter.AllFixAdatper;
import com.galtatix.edaoxiu.order.bean.AllMaintainBean;
import com.galtatix.edaoxiu.order.bean.AllMaintainInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayFixFragment extends BaseFragment {

    private ListView lv_accept_order;
    private TextView not_order;
    private Button bt_accept_order;
    /**
     * 没有数据
     */
    private LinearLayout noData;
    /**
     * Parallel lists: the entry at index i in each belongs to the same order, and the rebuild loop
     * depends on every list growing by exactly one entry per order.
     */
    private List<String> lscate_name = new ArrayList<>();
    private List<String> lsbrand_name = new ArrayList<>();
    private List<String> lsattr_name = new ArrayList<>();
    private List<String> lsid = new ArrayList<>();
    private List<String> lseid = new ArrayList<>();
    private List<String> lsservice_order_no = new ArrayList<>();
    private List<String> lsadd_time = new ArrayList<>();
    private List<String> lsstatus = new ArrayList<>();
    private List<String> lstechnician_id = new ArrayList<>();
    private List<String> lsprocess_time = new ArrayList<>();
    private List<String> lspay_status = new ArrayList<>();
    private List<String> lscomment_status = new ArrayList<>();
    private List<String> lscharge = new ArrayList<>();
    private List<String> lstype = new ArrayList<>();
    private List<String> lsis_generate = new ArrayList<>();
    private List<String> lstechnician_name = new ArrayList<>();
    private List<String> lslabel = new ArrayList<>();
    private List<String> lsrank = new ArrayList<>();
    private List<String> lstechnician_mobile = new ArrayList<>();
    private List<String> lstotal = new ArrayList<>();
    /**
     * The beans handed to the adapter; the same list object is cleared, refilled and passed to
     * each new adapter.
     */
    private List<AllMaintainBean> list = new ArrayList<>();
    /**
     * Replaced by a new instance on every response rather than notified of changes.
     */
    private AllFixAdatper allFixAdatper;
    @Override
    public View initView() {
        // Inflates the same common_order_list layout as PayMaintainFragment; only the texts, the
        // button target and the adapter differ.
        View view = View.inflate(mContext, R.layout.common_order_list, null);
        lv_accept_order = view.findViewById(R.id.lv_accept_order);
        not_order = view.findViewById(R.id.not_order);
        bt_accept_order = view.findViewById(R.id.bt_accept_order);
        noData = view.findViewById(R.id.no_Data);
        // The ListView shows noData while its adapter is missing or empty, so the panel is visible
        // before the first response and after an empty one.
        lv_accept_order.setEmptyView(noData);
        not_order.setText("暂无订单");
        bt_accept_order.setText("去下单");
        // Must run after the views above are found, because it sets a listener on bt_accept_order.
        inListener();
        return view;
    }

    private void inListener() {
        // Starts NeedFixActivity and then sends a back press to the host activity right after the
        // new screen is launched.
        bt_accept_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NeedFixActivity.class);
                startActivity(intent);
                getActivity().onBackPressed();
            }
        });
        // From here the method builds and queues the list request. Con for Order /
        // maintain_order_list gives the URL and sign, and the JSON asks for type WAITPAY with t 2.
        Con con = new Con("Order", "maintain_order_list");
        String s = con.ConstantsUrl();
        Log.e("url", s);

        String json = "{\"type\":\"WAITPAY\",\"t\":2,\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json", json);

        // The params field below is read from Con.getBaseName only after this call, so the two
        // must stay in this order.
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());

        // Parsed as AllMaintainInfo. Success goes to ResolveData after the base listener runs. Any
        // Volley error only shows a toast and leaves the list and the empty panel as they were.
        GsonRequest<AllMaintainInfo> gsonRequest = new GsonRequest<AllMaintainInfo>(s, map, AllMaintainInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                //解析数据
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(mContext, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        });
        MyVolley.addRequest(gsonRequest);
    }

    /**
     * Runs once per successful response and rebuilds the whole list shown.
     */
    private void ResolveData(BaseVO response) {
        AllMaintainInfo allMaintain = (AllMaintainInfo) response;
        String msg = allMaintain.getMsg();
        Log.e("sucess", allMaintain.toString());
        Log.e("success", "msg========>" + msg);
        // This list drives the first loop. An empty list leaves every field list empty and the
        // adapter empty, so noData shows.
        List<AllMaintainInfo.DataBean> data = allMaintain.getData();
        // All twenty lists and list are cleared together. If one kept old entries, index i in it
        // would no longer match index i in lsid during the rebuild loop.
        lscate_name.clear();
        lsbrand_name.clear();
        lsattr_name.clear();
        lsid.clear();
        lseid.clear();
        lsservice_order_no.clear();
        lsadd_time.clear();
        lsstatus.clear();
        lstechnician_id.clear();
        lsprocess_time.clear();
        lspay_status.clear();
        lscomment_status.clear();
        lscharge.clear();
        lstype.clear();
        lsis_generate.clear();
        lstechnician_name.clear();
        lslabel.clear();
        lsrank.clear();
        lstechnician_mobile.clear();
        lstotal.clear();
        list.clear();
        // Each order adds exactly one entry to every list, null values included, which keeps the
        // lists aligned: two orders leave each list at size 2.
        for (AllMaintainInfo.DataBean datum : data) {
            String cate_name = datum.getCate_name();
            String brand_name = datum.getBrand_name();
            String attr_name = datum.getAttr_name();
            String id = datum.getId();
            String eid = datum.getEid();
            String service_order_no = datum.getService_order_no();
            String add_time = datum.getAdd_time();
            String status = datum.getStatus();
            String technician_id = datum.getTechnician_id();
            String process_time = datum.getProcess_time();
            String pay_status = datum.getPay_status();
            String comment_status = datum.getComment_status();
            String charge = datum.getCharge();
            String type = datum.getType();
            String is_generate = datum.getIs_generate();
            String technician_name = datum.getTechnician_name();
            String label = datum.getLabel();
            String rank = datum.getRank();
            String technician_mobile = datum.getTechnician_mobile();
            // The lists are fields and are cleared at the start of each response, so each
            // response replaces the orders already held.
            lscate_name.add(cate_name);
            lsbrand_name.add(brand_name);
            lsattr_name.add(attr_name);
            lsid.add(id);
            lseid.add(eid);
            lsservice_order_no.add(service_order_no);
            lsadd_time.add(add_time);
            lsstatus.add(status);
            lstechnician_id.add(technician_id);
            lsprocess_time.add(process_time);
            lspay_status.add(pay_status);
            lscomment_status.add(comment_status);
            lscharge.add(charge);
            lstype.add(type);
            lsis_generate.add(is_generate);
            lstechnician_name.add(technician_name);
            lslabel.add(label);
            lsrank.add(rank);
            lstechnician_mobile.add(technician_mobile);
            // total is read straight from the order instead of through a local like the other
            // fields, but it still lands at the same index.
            lstotal.add(datum.getTotal());
        }
        // The loop is bounded by lsid, which works because every other list reached the same size
        // in the first loop. With three orders, i runs from 0 to 2 and builds three beans, each
        // copying the twenty fields of one order.
        for (int i = 0; i < lsid.size(); i++) {
            AllMaintainBean allMaintainBean = new AllMaintainBean();
            allMaintainBean.setCate_name(lscate_name.get(i));
            allMaintainBean.setBrand_name(lsbrand_name.get(i));
            allMaintainBean.setAttr_name(lsattr_name.get(i));
            allMaintainBean.setId(lsid.get(i));
            allMaintainBean.setEid(lseid.get(i));
            allMaintainBean.setService_order_no(lsservice_order_no.get(i));
            allMaintainBean.setAdd_time(lsadd_time.get(i));
            allMaintainBean.setStatus(lsstatus.get(i));
            allMaintainBean.setTechnician_id(lstechnician_id.get(i));
            allMaintainBean.setProcess_time(lsprocess_time.get(i));
            allMaintainBean.setPay_status(lspay_status.get(i));
            allMaintainBean.setComment_status(lscomment_status.get(i));
            allMaintainBean.setCharge(lscharge.get(i));
            allMaintainBean.setType(lstype.get(i));
            allMaintainBean.setIs_generate(lsis_generate.get(i));
            allMaintainBean.setTechnician_name(lstechnician_name.get(i));
            allMaintainBean.setLabel(lslabel.get(i));
            allMaintainBean.setRank(lsrank.get(i));
            allMaintainBean.setTechnician_mobile(lstechnician_mobile.get(i));
            allMaintainBean.setTotal(lstotal.get(i));
            // list is a field and is cleared with the other lists, so each rebuild holds only the
            // orders of the latest response.
            list.add(allMaintainBean);
        }
        // A new adapter is built around list and set on the ListView, which redraws the rows and
        // hides noData when list is not empty.
        allFixAdatper = new AllFixAdatper(mContext, list);
        lv_accept_order.setAdapter(allFixAdatper);
    }
}
