/*
 * Lists the orders returned for type WAITCOMMENT with t 2, from the same Order/maintain_order_list
 * endpoint the maintenance list uses with t 1. initView inflates the shared order-list layout and
 * sets the button to open NeedFittingActivity, and inListener queues the request at once.
 * ResolveData copies each returned order into eighteen index-aligned string lists, rebuilds
 * AllMaintainBean rows from them and shows them through a new AllFixAdatper. Unlike the
 * maintenance list, eid and total are neither stored nor set on the beans.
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
import com.galtatix.edaoxiu.home.fragment.NeedFittingActivity;
import com.galtatix.edaoxiu.order.adapter.AllFixAdatper;
import com.galtatix.edaoxiu.order.bean.AllMaintainBean;
import com.galtatix.edaoxiu.order.bean.AllMaintainInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateShopFragment extends BaseFragment {
    /**
     * Eighteen parallel field lists. Index i in each refers to the same order, because all of them
     * are cleared and appended together in ResolveData.
     */
    private List<String> lscate_name = new ArrayList<>();
    private List<String> lsbrand_name = new ArrayList<>();
    private List<String> lsattr_name = new ArrayList<>();
    private List<String> lsid = new ArrayList<>();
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
    /**
     * Rows for the adapter; the list is cleared and refilled in place on each reply.
     */
    private List<AllMaintainBean> list = new ArrayList<>();
    private AllFixAdatper allFixAdatper;
    private ListView lv_accept_order; //列表
    private TextView not_order;//无订单
    private Button bt_accept_order;//去下单
    private LinearLayout noData;//暂无无订单布局

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.common_order_list, null);

        lv_accept_order= (ListView) view.findViewById(R.id.lv_accept_order);
        not_order = (TextView) view.findViewById(R.id.not_order);
        bt_accept_order= (Button) view.findViewById(R.id.bt_accept_order);
        noData = (LinearLayout) view.findViewById(R.id.no_Data);
        // noData replaces the list while no adapter is set or the adapter is empty, so it shows
        // until a reply with orders arrives.
        lv_accept_order.setEmptyView(noData);

        not_order.setText("暂无订单");
        // Only the button label and its target differ from the maintenance list's setup.
        bt_accept_order.setText("我要耗材");
        inListener();
        return view;
    }

    private void inListener() {
        bt_accept_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,NeedFittingActivity.class);
                startActivity(intent);
                // The host activity goes back right after the launch, so this list is left once
                // NeedFittingActivity opens.
                getActivity().onBackPressed();
            }
        });
        // The request is queued every time initView runs. ResolveData clears before filling, so
        // repeated replies replace rather than add rows.
        Con con=new Con("Order","maintain_order_list");
        String urll =con.ConstantsUrl();

        String type="WAITCOMMENT";
        // t is 2 here and is written unquoted, so for sign S the body is
        // {"type":"WAITCOMMENT","t":2,"sign":"S"}.
        String t="2";
        Log.e("url",urll);
        String sign=con.ConstantsSign();
        String json="{\"type\":\""+type+"\",\"t\":"+t+",\"sign\":"+"\""+sign+"\""+"}";
        Log.e("json",json);

        // The static setBeatName call comes before getBaseName is read, and that value is sent as
        // the form field params.
        Con.setBeatName(json);
        String basename=con.getBaseName();
        Log.e("base64",basename);

        Map<String, String> params = new HashMap<String, String>();
        params.put("params", basename);
        // Parsed as AllMaintainInfo, the same class the maintenance list uses, so the cast in
        // ResolveData matches.
        MyVolley.addRequest(new GsonRequest(urll, params, AllMaintainInfo.class, new MyReponseListener() {
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);

            }
        }, new MyErrorListener() {
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Any failure gives this one toast; the list and empty view keep their current
                // state.
                Toast.makeText(mContext,"\uD83D\uDE02此应用没有网络权限\uD83D\uDE02",Toast.LENGTH_LONG).show();

            }
        }));
    }

    private void ResolveData(BaseVO response) {
        // The cast matches the AllMaintainInfo.class given to GsonRequest; changing that class
        // means changing this cast too.
        AllMaintainInfo info= (AllMaintainInfo) response;
        String msg=info.getMsg();
        Log.e("sucess",info.toString());
        Log.e("success","msg========>"+msg);

        // The data list is iterated without a check, so the reply must include it. An empty list
        // yields no rows and leaves noData visible.
        List<AllMaintainInfo.DataBean> datas=info.getData();
        lscate_name.clear();
        lsbrand_name.clear();
        lsattr_name.clear();
        lsid.clear();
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
        // list is cleared here, before the copy loop, so the later bean loop starts from an empty
        // row list.
        list.clear();
        // Appends each order at the same index in all eighteen lists; the lists are cleared
        // first, so a repeat load replaces the earlier rows.
        for ( AllMaintainInfo.DataBean databean:datas) {
            String cate_name = databean.getCate_name();
            String brand_name= databean.getBrand_name();
            String attr_name= databean.getAttr_name();
            String id=databean.getId();
            String service_order_no=databean.getService_order_no();
            String add_time=databean.getAdd_time();
            String status=databean.getStatus();
            String technician_id=databean.getTechnician_id();
            String process_time=databean.getProcess_time();
            String pay_status=databean.getPay_status();
            String comment_status=databean.getComment_status();
            String charge=databean.getCharge();
            String type=databean.getType();
            String is_generate=databean.getIs_generate();
            String technician_name=databean.getTechnician_name();
            String label=databean.getLabel();
            String rank=databean.getRank();
            String technician_mobile=databean.getTechnician_mobile();

            lscate_name.add(cate_name);
            lsbrand_name.add(brand_name);
            lsattr_name.add(attr_name);
            lsid.add(id);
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


        }

        // Rebuilds the beans from index 0 each time from the rows of this reply.
        for (int i=0;i<lsid.size();i++){
            AllMaintainBean bean=new AllMaintainBean();
            bean.setCate_name(lscate_name.get(i));
            bean.setBrand_name(lsbrand_name.get(i));
            bean.setAttr_name(lsattr_name.get(i));
            bean.setId(lsid.get(i));
            bean.setService_order_no(lsservice_order_no.get(i));
            bean.setAdd_time(lsadd_time.get(i));
            bean.setStatus(lsstatus.get(i));
            bean.setTechnician_id(lstechnician_id.get(i));
            bean.setProcess_time(lsprocess_time.get(i));
            bean.setPay_status(lspay_status.get(i));
            bean.setComment_status(lscomment_status.get(i));
            bean.setCharge(lscharge.get(i));
            bean.setType(lstype.get(i));
            bean.setIs_generate(lsis_generate.get(i));
            bean.setTechnician_name(lstechnician_name.get(i));
            bean.setLabel(lslabel.get(i));
            bean.setRank(lsrank.get(i));
            bean.setTechnician_mobile(lstechnician_mobile.get(i));
            list.add(bean);
        }

        allFixAdatper=new AllFixAdatper(mContext,list);
        // A non-empty adapter hides noData and shows the rows; an adapter with zero rows keeps
        // noData shown.
        lv_accept_order.setAdapter(allFixAdatper);


    }
}
