/*
 * Shows the user's repair orders in a list, with an empty-state panel and a button that opens the
 * repair-request screen. initView builds the views and calls inListener, which wires the button
 * and sends a signed request through MyVolley. When the response arrives, ResolveData copies each
 * entry's fields into twenty parallel string lists, rebuilds AllMaintainBean rows from them and
 * sets a new adapter. onPause sets isPause, and the next onResume swaps in empty lists and sends
 * the request again, so rows from the earlier load are not kept.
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

/**
 * 维修的全部订单
 */
public class AllMaintainFragment extends BaseFragment {

    private TextView not_order;
    private LinearLayout noData;
    private Button bt_accept_order;
    private ListView lv_accept_order;
    /**
     * These twenty lists are parallel: index i in every one holds a field of the same response
     * entry. ResolveData appends to them all in the same order, which keeps their sizes equal.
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
    private AllMaintainAdatper allMaintainAdatper;
    /**
     * Rows given to the adapter, built from the parallel lists. ResolveData only appends here, so
     * it must be replaced before a reload, as onResume does.
     */
    private List<AllMaintainBean> list=new ArrayList<>();

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.common_order_list, null);
        lv_accept_order = (ListView) view.findViewById(R.id.lv_accept_order);
        not_order = (TextView) view.findViewById(R.id.not_order);
        bt_accept_order = (Button) view.findViewById(R.id.bt_accept_order);
        noData = (LinearLayout) view.findViewById(R.id.no_Data);
        // The ListView shows noData whenever its adapter is absent or empty, so the empty state
        // shows until a response with entries sets the adapter.
        lv_accept_order.setEmptyView(noData);
        not_order.setText("暂无订单");
        bt_accept_order.setText("去下单");
        inListener();
        return view;
    }

    /**
     * Called from initView and again from onResume after a pause. Each call re-sets the click
     * listener and sends one new list request, whose answer is handled on the response callback,
     * not when this returns.
     */
    private void inListener() {
        bt_accept_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NeedMaintainActivity.class);
                startActivity(intent);
                // After the new screen starts, back is pressed on the host activity, so the order
                // screen is left rather than kept below it.
                getActivity().onBackPressed();
            }
        });


        Con con = new Con("Order", "maintain_order_list");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        // The JSON body holds t set to 1 plus the signature from the Con built above, so the
        // signature matches the Order / maintain_order_list pair that also gives the URL.
        String json = "{\"t\":1," + "\"sign\":" + "\"" + con.ConstantsSign() + "\"" + "}";
        Log.e("json", json);
        // The JSON goes through Con's static setter, and the value read from Con.getBaseName()
        // right after it is what gets sent, so the setter call must come first.
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> map = new HashMap<>();
        // The server gets one form field, params, holding the value read back from Con.
        map.put("params", Con.getBaseName());
        //**********************发送固定的请求方式**********************
        GsonRequest gsonRequest = new GsonRequest(url, map, AllMaintainInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO baseVO) {
                super.onResponse(baseVO);
                ResolveData(baseVO);
            }
        },  new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(mContext, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        });
        // Queuing is the last step, so both listeners are already attached when the request is
        // sent.
        MyVolley.addRequest(gsonRequest);
    }

    //解决数据
    private void ResolveData(BaseVO vo) {
        // Appends every entry in the response to the parallel lists, then turns index 0 up to the
        // size of lsid into beans. With three entries after a reset, each list holds three values
        // and three beans are added. Without a reset, the loop walks the old entries as well as
        // the new ones.
        AllMaintainInfo allMaintainInfo = (AllMaintainInfo) vo;
        String msg = allMaintainInfo.getMsg();
        Log.e("sucess", allMaintainInfo.toString());
        Log.e("success", "msg========>" + msg);

        List<AllMaintainInfo.DataBean> data = allMaintainInfo.getData();
        for (AllMaintainInfo.DataBean abean : data) {
            String cate_name = abean.getCate_name();
            String brand_name = abean.getBrand_name();
            String attr_name = abean.getAttr_name();
            String id = abean.getId();
            String eid = abean.getEid();
            String service_order_no = abean.getService_order_no();
            String add_time = abean.getAdd_time();
            String status = abean.getStatus();
            String technician_id = abean.getTechnician_id();
            String process_time = abean.getProcess_time();
            String pay_status = abean.getPay_status();
            String comment_status = abean.getComment_status();
            String charge = abean.getCharge();
            String type = abean.getType();
            String is_generate = abean.getIs_generate();
            String technician_name = abean.getTechnician_name();
            String label = abean.getLabel();
            String rank = abean.getRank();
            String technician_mobile = abean.getTechnician_mobile();
            String total = abean.getTotal();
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

        for (int i=0; i<lsid.size();i++){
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

        // A new adapter is made on each response rather than refreshing the old one, so the list
        // shows everything in list at that moment.
        allMaintainAdatper = new AllMaintainAdatper(mContext,list);
        lv_accept_order.setAdapter(allMaintainAdatper);
    }




    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * True only between onPause and the next onResume. This keeps the first onResume from sending
     * a second request on top of the one from initView.
     */
    private boolean isPause = false;

    @Override
    public void onResume() {
        super.onResume();
        if (isPause) {
            //刷新数据
            isPause = false;

            // Fresh lists replace the old ones so the reload starts from zero entries. Otherwise
            // ResolveData would append the new response to the previous one and show every order
            // twice.
            lscate_name = new ArrayList<>();
            lsbrand_name = new ArrayList<>();
            lsattr_name = new ArrayList<>();
            lsid = new ArrayList<>();
            lseid = new ArrayList<>();
            lsservice_order_no = new ArrayList<>();
            lsadd_time = new ArrayList<>();
            lsstatus = new ArrayList<>();
            lstechnician_id = new ArrayList<>();
            lsprocess_time = new ArrayList<>();
            lspay_status = new ArrayList<>();
            lscomment_status = new ArrayList<>();
            lscharge = new ArrayList<>();
            lstype = new ArrayList<>();
            lsis_generate = new ArrayList<>();
            lstechnician_name = new ArrayList<>();
            lslabel = new ArrayList<>();
            lsrank = new ArrayList<>();
            lstechnician_mobile = new ArrayList<>();
            lstotal = new ArrayList<>();
            list = new ArrayList<>();

            // Sends the request again, and its response fills the fresh lists and sets a new
            // adapter.
            inListener();
        }
    }
}
