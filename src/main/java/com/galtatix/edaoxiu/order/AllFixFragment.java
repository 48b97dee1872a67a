/*
 * Shows the user's maintenance orders in a list. initView inflates the layout and calls
 * inListener, which wires the order button and posts a signed order-list request with t set to 2
 * through Volley. On success, ResolveData copies each returned record's twenty fields into
 * parallel string lists, rebuilds one AllMaintainBean per index and installs a new AllFixAdatper
 * over the collected list. Those lists are fields that only grow, so when the fragment resumes
 * after a pause, onResume replaces every one with an empty list before requesting again; onPause
 * and onResume coordinate this through the isPause flag.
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

public class AllFixFragment extends BaseFragment {

    private ListView lv_accept_order;
    private TextView not_order;
    private Button bt_accept_order;
    private LinearLayout noData;
    /**
     * Set by onPause and cleared by onResume, so a reload happens only when returning from a
     * pause, not on the first resume after initView has already sent a request.
     */
    private boolean isPause;
    private AllFixAdatper allFixAdatper;

    /**
     * Parallel lists: index i in each list holds one field of the same order record, so they must
     * be appended to and reset together.
     */
    private List<String> lscate_name = new ArrayList<String>();
    private List<String> lsbrand_name = new ArrayList<String>();
    private List<String> lsattr_name = new ArrayList<String>();
    private List<String> lsid = new ArrayList<String>();
    private List<String> lseid = new ArrayList<String>();
    private List<String> lsservice_order_no = new ArrayList<String>();
    private List<String> lsadd_time = new ArrayList<String>();
    private List<String> lsstatus = new ArrayList<String>();
    private List<String> lstechnician_id = new ArrayList<String>();
    private List<String> lsprocess_time = new ArrayList<String>();
    private List<String> lspay_status = new ArrayList<String>();
    private List<String> lscomment_status = new ArrayList<String>();
    private List<String> lscharge = new ArrayList<String>();
    private List<String> lstype = new ArrayList<String>();
    private List<String> lsis_generate = new ArrayList<String>();
    private List<String> lstechnician_name = new ArrayList<String>();
    private List<String> lslabel = new ArrayList<String>();
    private List<String> lsrank = new ArrayList<String>();
    private List<String> lstechnician_mobile = new ArrayList<String>();
    private List<String> lstotal = new ArrayList<String>();

    /**
     * Rows handed to the adapter; each response appends to it, and only onResume clears it.
     */
    private List<AllMaintainBean> list = new ArrayList<AllMaintainBean>();

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.common_order_list, null);
        lv_accept_order = (ListView) view.findViewById(R.id.lv_accept_order);
        not_order = (TextView) view.findViewById(R.id.not_order);
        bt_accept_order = (Button) view.findViewById(R.id.bt_accept_order);
        noData = (LinearLayout) view.findViewById(R.id.no_Data);
        // The noData view shows while the list has no adapter or an empty one, so it stays visible
        // until a response with orders arrives.
        lv_accept_order.setEmptyView(noData);
        not_order.setText("暂无订单");
        bt_accept_order.setText("去下单");
        inListener();
        return view;
    }

    private void inListener() {
        bt_accept_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NeedFixActivity.class);
                startActivity(intent);
                getActivity().onBackPressed();//点击回退
            }
        });
        // Each call builds and sends a new request and also sets the button listener again, so
        // every call to inListener triggers one more load.
        Con con = new Con("Order", "maintain_order_list");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        // The request body is a small JSON object, built by hand, holding the type flag t and the
        // signature from Con.
        String json = "{\"t\":" + "2" + ",\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json", json);
        // Con keeps this value in static state, so setBeatName must run before getBaseName for the
        // value read to belong to this request.
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        // GsonRequest parses the response into AllMaintainInfo and passes it on as a BaseVO, which
        // ResolveData casts back.
        MyVolley.addRequest(new GsonRequest(url, map, AllMaintainInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO baseVO) {
                super.onResponse(baseVO);
                ResolveData(baseVO);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Any Volley error, whatever its cause, shows the same long toast and leaves the
                // list unchanged.
                Toast.makeText(mContext, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));


    }

    private void ResolveData(BaseVO baseVO) {
        AllMaintainInfo allMaintainInfo = (AllMaintainInfo) baseVO;
        String msg = allMaintainInfo.getMsg();
        Log.e("sucess", allMaintainInfo.toString());
        Log.e("success", "msg" + "========>" + msg);
        List<AllMaintainInfo.DataBean> data = allMaintainInfo.getData();
        // An empty data list adds no rows; the adapter is still set over the list, so the empty
        // view stays if no orders were loaded before.
        for (AllMaintainInfo.DataBean info : data) {
            String cate_name = info.getCate_name();
            String brand_name = info.getBrand_name();
            String attr_name = info.getAttr_name();
            String id = info.getId();
            String eid = info.getEid();
            String service_order_no = info.getService_order_no();
            String add_time = info.getAdd_time();
            String status = info.getStatus();
            String technician_id = info.getTechnician_id();
            String process_time = info.getProcess_time();
            String pay_status = info.getPay_status();
            String comment_status = info.getComment_status();
            String charge = info.getCharge();
            String type = info.getType();
            String is_generate = info.getIs_generate();
            String technician_name = info.getTechnician_name();
            String label = info.getLabel();
            String rank = info.getRank();
            String technician_mobile = info.getTechnician_mobile();
            String total = info.getTotal();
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
            lstotal.add(total);
        }
        // This walks the lists from index 0, so they must be empty before each request, or rows
        // from an earlier response are added to list again; onResume clears them for that reason.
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
            list.add(allMaintainBean);
        }
        // Each response wraps list in a new adapter instead of notifying the old one.
        allFixAdatper = new AllFixAdatper(mContext, list);
        lv_accept_order.setAdapter(allFixAdatper);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the next onResume should reload the orders.
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a pause; the new empty lists drop the previous load's rows before
        // inListener fetches again.
        if (isPause) {
            isPause = false;
            lscate_name = new ArrayList<String>();
            lsbrand_name = new ArrayList<String>();
            lsattr_name = new ArrayList<String>();
            lsid = new ArrayList<String>();
            lseid = new ArrayList<String>();
            lsservice_order_no = new ArrayList<String>();
            lsadd_time = new ArrayList<String>();
            lsstatus = new ArrayList<String>();
            lstechnician_id = new ArrayList<String>();
            lsprocess_time = new ArrayList<String>();
            lspay_status = new ArrayList<String>();
            lscomment_status = new ArrayList<String>();
            lscharge = new ArrayList<String>();
            lstype = new ArrayList<String>();
            lsis_generate = new ArrayList<String>();
            lstechnician_name = new ArrayList<String>();
            lslabel = new ArrayList<String>();
            lsrank = new ArrayList<String>();
            lstechnician_mobile = new ArrayList<String>();
            lstotal = new ArrayList<String>();
            // list is replaced as well, so the adapter built from the next response sees only the
            // new rows.
            list = new ArrayList<AllMaintainBean>();
            inListener();
        }
    }
}
