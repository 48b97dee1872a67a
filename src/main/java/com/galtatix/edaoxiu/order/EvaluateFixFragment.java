/*
 * Lists the user's repair orders waiting for a comment, and offers a button to place a new order.
 * initView inflates the shared order-list layout, sets the no-data layout as the ListView's empty
 * view and calls inListener, which wires the button and sends the list request at once. The
 * request JSON asks for type WAITCOMMENT with t 2 and is encoded and posted through Con and
 * MyVolley, as ComplaintsOrderActivity does. ResolveData copies each returned DataBean field by
 * field into parallel lists and then into AllMaintainBean rows shown by AllFixAdatper.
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

public class EvaluateFixFragment extends BaseFragment {
    private ListView lv_accept_order;
    private TextView not_order;
    private AllFixAdatper allFixAdatper;
    private Button bt_accept_order;
    private LinearLayout noData;
    /**
     * One list per DataBean field; each is filled in the same loop, so every list holds exactly
     * one entry per returned order.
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
     * The list above are parallel lists indexed by order position, and list is built from them.
     * They are cleared at the start of each ResolveData, so a repeated request replaces the rows
     * instead of appending duplicates.
     */
    private List<AllMaintainBean> list = new ArrayList<>();

    @Override
    public View initView() {
        // Views are looked up on this inflated root, and the button text and empty view are set
        // before inListener attaches the listener and starts the request.
        View view = View.inflate(mContext, R.layout.common_order_list, null);
        lv_accept_order = (ListView) view.findViewById(R.id.lv_accept_order);
        not_order = (TextView) view.findViewById(R.id.not_order);
        bt_accept_order = (Button) view.findViewById(R.id.bt_accept_order);
        noData = (LinearLayout) view.findViewById(R.id.no_Data);
        // The empty view shows whenever the ListView has no adapter or an empty one, which covers
        // the time before the reply, a failed request and a reply with no orders.
        lv_accept_order.setEmptyView(noData);
        not_order.setText("暂无订单");
        bt_accept_order.setText("去下单");
        // inListener also sends the network request, so the list is fetched each time initView
        // runs.
        inListener();
        return view;
    }

    /**
     * 设置监听器
     */
    private void inListener() {
        //响应下单的监听器
        bt_accept_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts NeedFixActivity, then sends a back press to the host activity.
                Intent intent = new Intent(mContext, NeedFixActivity.class);
                startActivity(intent);
                getActivity().onBackPressed();
            }
        });
        //访问网络
        //包装参数(url,sign)
        Con con = new Con("Order", "maintain_order_list");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        // type is sent as the string WAITCOMMENT and t as the number 2; sign comes from Con for
        // the Order/maintain_order_list pair.
        String json = "{\"type\":\"WAITCOMMENT\",\"t\":2,\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json", json);
        //对json进行base64加密
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        // Con keeps the encoded body in static state, so it is read right after setBeatName and
        // sent as the single form field params.
        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        // Success goes to ResolveData; any Volley error only shows a long toast, and the empty
        // view stays up.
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
                Toast.makeText(mContext, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));
    }
    //回调方法进行数据处理
    private void ResolveData(BaseVO baseVO) {
        // Rows are built from data whatever the reply code; msg is only logged.
        AllMaintainInfo allMaintainInfo = (AllMaintainInfo) baseVO;
        String msg = allMaintainInfo.getMsg();
        Log.e("sucess", allMaintainInfo.toString());
        Log.e("success", "msg========>" + msg);
        List<AllMaintainInfo.DataBean> data = allMaintainInfo.getData();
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
        // Each DataBean is split across the twenty field lists, e.g. three orders give three
        // entries in each list.
        for (AllMaintainInfo.DataBean dataBeen : data) {
            String cate_name = dataBeen.getCate_name();
            String brand_name = dataBeen.getBrand_name();
            String attr_name = dataBeen.getAttr_name();
            String id = dataBeen.getId();
            String eid = dataBeen.getEid();
            String service_order_no = dataBeen.getService_order_no();
            String add_time = dataBeen.getAdd_time();
            String status = dataBeen.getStatus();
            String technician_id = dataBeen.getTechnician_id();
            String process_time = dataBeen.getProcess_time();
            String pay_status = dataBeen.getPay_status();
            String comment_status = dataBeen.getComment_status();
            String charge = dataBeen.getCharge();
            String type = dataBeen.getType();
            String is_generate = dataBeen.getIs_generate();
            String technician_name = dataBeen.getTechnician_name();
            String label = dataBeen.getLabel();
            String rank = dataBeen.getRank();
            String technician_mobile = dataBeen.getTechnician_mobile();
            String total = dataBeen.getTotal();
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
        // lsid's size sets the row count, which equals the number of DataBeans because every list
        // got one entry per bean; index i in all twenty lists is reassembled into one
        // AllMaintainBean.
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
        // A new adapter is created over the rebuilt list each time, which replaces the empty
        // view once list has rows.
        allFixAdatper = new AllFixAdatper(mContext, list);
        // The adapter is given list itself, the same list object that was cleared and refilled
        // above.
        lv_accept_order.setAdapter(allFixAdatper);
    }
}
