/*
 * Shows the user's maintenance orders that are waiting for a comment, as a list inside a fragment.
 * initView inflates the shared order-list layout and calls inListener. inListener wires the order
 * button and at once posts a request to the Order/maintain_order_list endpoint with type
 * WAITCOMMENT and t 1. The reply reaches ResolveData through MyReponseListener. ResolveData copies
 * every order into twenty index-aligned string lists, rebuilds AllMaintainBean rows from them and
 * hands the rows to a fresh AllMaintainAdatper. The list fields and view fields carry state
 * between these steps.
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

public class EvaluateMaintainFragment extends BaseFragment {
    /**
     * Twenty parallel lists, one per order field. Index i in each list belongs to the same order,
     * because ResolveData clears all of them together and appends one value to each per order.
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
     * Rows handed to the adapter. The same list object is cleared and refilled on each reply, and
     * each new adapter receives it.
     */
    private List<AllMaintainBean> list = new ArrayList<>();
    private AllMaintainAdatper allMaintainAdatper;
    private ListView lv_accept_order; //列表
    private TextView not_order;//无订单
    private Button bt_accept_order;//去下单
    private LinearLayout noData;//暂无无订单布局

    @Override
    public View initView() {
        // Inflated with a null parent, so the returned view is the layout's own root and the
        // caller attaches it.
        View view = View.inflate(mContext, R.layout.common_order_list, null);

        lv_accept_order= (ListView) view.findViewById(R.id.lv_accept_order);
        not_order = (TextView) view.findViewById(R.id.not_order);
        bt_accept_order= (Button) view.findViewById(R.id.bt_accept_order);
        noData = (LinearLayout) view.findViewById(R.id.no_Data);
        // With no adapter set, or with an empty one, the ListView hides itself and shows noData
        // instead. The empty layout therefore stays visible until a reply with at least one order
        // arrives.
        lv_accept_order.setEmptyView(noData);

        not_order.setText("暂无订单");
        bt_accept_order.setText("去下单");
        // Called before the view is returned, so the request is already queued when the view is
        // first shown. The lookups above must come first because the reply handler writes into
        // lv_accept_order.
        inListener();
        return view;
    }

    private void inListener() {
        bt_accept_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,NeedMaintainActivity.class);
                startActivity(intent);
                // Triggers the host activity's back handling right after the launch, so this list
                // is left once the ordering screen opens.
                getActivity().onBackPressed();
            }
        });
        // The request is sent from here, so it fires each time initView runs; ResolveData clears the
        // lists before filling them, so rows from earlier replies are dropped.
        Con con=new Con("Order","maintain_order_list");
        String urll =con.ConstantsUrl();

        // Request fields are type WAITCOMMENT with t 1; EvaluateShopFragment calls the same
        // endpoint with t 2.
        String type="WAITCOMMENT";
        String t="1";
        Log.e("url",urll);
        String sign=con.ConstantsSign();
        // t is written without quotes, so it goes out as a JSON number while type and sign are
        // strings. With sign S the body is {"type":"WAITCOMMENT","t":1,"sign":"S"}.
        String json="{\"type\":\""+type+"\",\"t\":"+t+",\"sign\":"+"\""+sign+"\""+"}";
        Log.e("json",json);

        // setBeatName is called on the class and takes the JSON before getBaseName is read from
        // con. The value read back is what goes out as the single form field params.
        Con.setBeatName(json);
        String basename=con.getBaseName();
        Log.e("base64",basename);

        Map<String, String> params = new HashMap<String, String>();
        params.put("params", basename);
        // The reply is parsed into AllMaintainInfo, which is why ResolveData can cast the BaseVO
        // it receives to that type.
        MyVolley.addRequest(new GsonRequest(urll, params, AllMaintainInfo.class, new MyReponseListener() {
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);

            }
        }, new MyErrorListener() {
            // Every request failure, whatever its cause, ends in the same long toast. Nothing is
            // retried, and the list keeps whatever it showed before.
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(mContext,"\uD83D\uDE02此应用没有网络权限\uD83D\uDE02",Toast.LENGTH_LONG).show();

            }
        }));
    }

    private void ResolveData(BaseVO response) {
        // The cast matches the class passed to GsonRequest in inListener. A different response
        // class there would make this line throw ClassCastException.
        AllMaintainInfo info= (AllMaintainInfo) response;
        String msg=info.getMsg();
        Log.e("sucess",info.toString());
        Log.e("success","msg========>"+msg);

        // datas is iterated directly, so the reply must carry a data list. An empty list leaves
        // every field list empty, and the empty view stays on screen.
        List<AllMaintainInfo.DataBean> datas=info.getData();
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
        // Each order appends one value to each of the twenty lists, keeping them the same length.
        // For a reply of three orders every list ends with size 3, in reply order.
        for ( AllMaintainInfo.DataBean databean:datas) {
            String cate_name = databean.getCate_name();
            String brand_name= databean.getBrand_name();
            String attr_name= databean.getAttr_name();
            String id=databean.getId();
            String eid=databean.getEid();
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
            String total=databean.getTotal();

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

        // Cleared before rebuilding so the adapter never shows rows from a previous reply next to
        // the new ones.
        list.clear();
        // lsid.size() bounds the loop for all twenty lists, which holds only while every list gets
        // one add per order above. Index 2, for example, gathers the third order's fields back
        // into one bean.
        for (int i=0;i<lsid.size();i++){
            AllMaintainBean bean=new AllMaintainBean();
            bean.setCate_name(lscate_name.get(i));
            bean.setBrand_name(lsbrand_name.get(i));
            bean.setAttr_name(lsattr_name.get(i));
            bean.setId(lsid.get(i));
            bean.setEid(lseid.get(i));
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
            bean.setTotal(lstotal.get(i));
            list.add(bean);
        }

        // A new adapter is attached on every reply, holding the list rebuilt from this
        // reply.
        allMaintainAdatper=new AllMaintainAdatper(mContext,list);
        // Setting the adapter re-checks the empty view: a non-empty list hides noData and shows
        // the rows.
        lv_accept_order.setAdapter(allMaintainAdatper);


    }
}
