/*
 * Lists orders fetched with type WAITPAY and t 1, and shows an empty-state panel with a button
 * leading to NeedMaintainActivity when there are none. initView inflates common_order_list, sets
 * the empty texts and calls inListener, which wires the button and queues one Volley request per
 * call. On success, ResolveData resets twenty parallel string lists and fills them from the
 * returned orders by index. It then builds one AllMaintainBean per index and installs a new
 * AllMaintainAdatper. Apart from t, the target activity, the adapter class and an index-based
 * first loop, the flow matches PayFixFragment.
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
import com.galtatix.edaoxiu.maintain.NeedMaintainActivity;
import com.galtatix.edaoxiu.order.adapter.AllMaintainAdatper;
import com.galtatix.edaoxiu.order.bean.AllMaintainBean;
import com.galtatix.edaoxiu.order.bean.AllMaintainInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayMaintainFragment extends BaseFragment {
    private ListView lv_accept_order;
    private TextView not_order;
    private Button bt_accept_order;
    /**
     * 没有数据
     */
    private LinearLayout noData;
    /**
     * Parallel lists: index i in every list refers to the same order, and the second loop in
     * ResolveData reads them all at the same index.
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
     * Holds the beans shown by the adapter; the same object is cleared and refilled on every
     * response.
     */
    private List<AllMaintainBean> list = new ArrayList<>();
    /**
     * A fresh instance is created per response rather than updated in place.
     */
    private AllMaintainAdatper allMaintainAdatper;
    @Override
    public View initView() {
        // The layout supplies the list, the empty panel and its text and button, which are set up
        // below.
        View view = View.inflate(mContext, R.layout.common_order_list, null);
        lv_accept_order = view.findViewById(R.id.lv_accept_order);
        not_order = view.findViewById(R.id.not_order);
        bt_accept_order = view.findViewById(R.id.bt_accept_order);
        noData = view.findViewById(R.id.no_Data);
        // noData is shown while the adapter is absent or has no rows, so before the request
        // returns and after an empty result the panel is visible.
        lv_accept_order.setEmptyView(noData);
        not_order.setText("暂无订单");
        bt_accept_order.setText("去下单");
        // Called last, because it needs bt_accept_order already found. It also sends the request,
        // so each inflation of this view issues one.
        inListener();
        return view;
    }

    private void inListener() {
        // Starts NeedMaintainActivity and then sends a back press to the host activity.
        bt_accept_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NeedMaintainActivity.class);
                startActivity(intent);
                getActivity().onBackPressed();
            }
        });
        // The URL and sign come from a Con for Order / maintain_order_list. This request differs
        // from PayFixFragment's only in t, which is 1 here.
        Con con = new Con("Order", "maintain_order_list");
        String s = con.ConstantsUrl();
        Log.e("url", s);

        String json = "{\"type\":\"WAITPAY\",\"t\":1,\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json", json);

        // getBaseName is read only after this call, so the params entry carries what Con holds
        // once the JSON is set.
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());

        // Success reaches ResolveData after the base listener's handling. Any Volley error shows a
        // toast and leaves the current list and adapter untouched.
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
     * The cast holds because the request was built for AllMaintainInfo.
     */
    private void ResolveData(BaseVO response) {
        AllMaintainInfo allMaintain = (AllMaintainInfo) response;
        String msg = allMaintain.getMsg();
        Log.e("sucess", allMaintain.toString());
        Log.e("success", "msg========>" + msg);
        List<AllMaintainInfo.DataBean> data = allMaintain.getData();
        // Every list is reset together so that their indexes stay aligned with lsid; one list
        // keeping old entries would pair the wrong fields in the rebuild loop.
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
        // data is used without a null check. An empty list leaves the field lists
        // empty.
        for (int i=0;i<data.size();i++) {
            // data.get(i) is called once per field. With two orders, i is 0 and then 1, and each
            // list ends at size 2.
            String cate_name = data.get(i).getCate_name();
            String brand_name = data.get(i).getBrand_name();
            String attr_name = data.get(i).getAttr_name();
            String id = data.get(i).getId();
            String eid = data.get(i).getEid();
            String service_order_no = data.get(i).getService_order_no();
            String add_time = data.get(i).getAdd_time();
            String status = data.get(i).getStatus();
            String technician_id = data.get(i).getTechnician_id();
            String process_time = data.get(i).getProcess_time();
            String pay_status = data.get(i).getPay_status();
            String comment_status = data.get(i).getComment_status();
            String charge = data.get(i).getCharge();
            String type = data.get(i).getType();
            String is_generate = data.get(i).getIs_generate();
            String technician_name = data.get(i).getTechnician_name();
            String label = data.get(i).getLabel();
            String rank = data.get(i).getRank();
            String technician_mobile = data.get(i).getTechnician_mobile();
            // The field lists are cleared at the start of each response, so a second response
            // replaces the first.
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
            // total is taken straight from the order, still at index i like the other fields.
            lstotal.add(data.get(i).getTotal());
        }
        // Bounded by lsid; every other list has the same size after the first loop, so each get(i)
        // matches the same order. Three orders yield three beans.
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
            // list is cleared at the start of each response, so it holds only the beans of the
            // latest response.
            list.add(allMaintainBean);
        }
        // The adapter wraps list and is set on the ListView, which refreshes the rows and hides
        // noData when there is at least one bean.
        allMaintainAdatper = new AllMaintainAdatper(mContext, list);
        lv_accept_order.setAdapter(allMaintainAdatper);
    }
}
