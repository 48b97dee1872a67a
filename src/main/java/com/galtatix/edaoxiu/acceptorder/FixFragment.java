/*
 * Fetches the technician's orders of type "WAITINSTALL" from the "technician_order_list_2"
 * endpoint and lists them in a ListView that shows a no-data view while empty. initView inflates
 * the shared order-list layout and calls inListener, which wires the accept-order button and sends
 * the request. Its response reaches ResolveData, which copies each row's fields into parallel
 * lists and rebuilds AllFragmentBean objects for a new AllFragmentAdapter. The request is sent
 * only from initView.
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

public class FixFragment extends BaseFragment {
    private ListView lv_accept_order;
    private Button bt_accept_order;
    private AllFragmentAdapter allFragmentAdapter;
    private LinearLayout noData;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.common_order_list, null);
        lv_accept_order = (ListView) view.findViewById(R.id.lv_accept_order);
        bt_accept_order = (Button) view.findViewById(R.id.bt_accept_order);
        noData = (LinearLayout) view.findViewById(R.id.no_Data);
        // With the empty view set, the ListView shows noData while it has no adapter or no rows.
        lv_accept_order.setEmptyView(noData);

        inListener();
        return view;
    }

    private void inListener() {
        bt_accept_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AcceptOrderActivity.class);
                startActivity(intent);
                // The host activity's back handling runs right after AcceptOrderActivity is
                // started.
                getActivity().onBackPressed();
            }
        });

        final Con con = new Con("Order","technician_order_list_2");
        String urlName = con.ConstantsUrl();
        Log.e("url",urlName);
        // The body adds the type filter before the sign. The JSON goes through setBeatName before
        // getBaseName is read for the "params" field.
        String json = "{\"type\":\"WAITINSTALL\",\"sign\":\""+con.ConstantsSign()+"\"}";
        Log.e("json",json);
        con.setBeatName(json);
        Log.e("base64",con.getBaseName());

        final Map<String,String> map = new HashMap<>();
        map.put("params",con.getBaseName());
        // The reply is parsed as AllFragmentInfo for ResolveData's cast. A network error only
        // shows a fixed long toast and leaves the list unchanged.
        MyVolley.addRequest(new GsonRequest(urlName,
                map,
                AllFragmentInfo.class,
                new MyReponseListener(){
                    @Override
                    public void onResponse(BaseVO vo) {
                        super.onResponse(vo);
                        ResolveData(vo);
                    }
                },
                new MyErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        Toast.makeText(mContext,"😂此应用没有网络权限😂",Toast.LENGTH_LONG).show();
                    }
                }));

    }

    /**
     * Parallel lists keyed by index like the full list; of the fee fields charge and increment_fees
     * are kept, which ProduceOrderActivity shows (increment_fees it needs for install orders).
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
    private List<String> lsincrement_fees = new ArrayList<>();
    private List<String> lscharge = new ArrayList<>();
    /**
     * Beans for the adapter, rebuilt from the parallel lists on each response.
     */
    private List<AllFragmentBean> list = new ArrayList<>();
    /**
     * Replaces the lists with the response rows and rebuilds the adapter.
     */
    private void ResolveData(BaseVO vo) {
        AllFragmentInfo info = (AllFragmentInfo) vo;
        String msg = info.getMsg();
        Log.e("sucess",info.toString());
        Log.e("success","msg========>"+msg);
        // Every filled list is emptied before the loop, so repeated responses leave only the
        // latest rows; for example, 4 rows followed by 2 rows gives 2 beans.
        lsid.clear(); lscate_name.clear(); lsbrand_name.clear(); lsattr_name.clear();
        lstype.clear(); lsstatus.clear(); lsorder_sn.clear(); lsadd_time.clear();
        lsprocess_time.clear(); lsaddress.clear(); lscustomer_name.clear(); lscustomer_mobile.clear();
        lsis_generate.clear(); lss_time.clear(); lsincrement_fees.clear(); lscharge.clear();
        list.clear();
        List<AllFragmentInfo.DataBean> data = info.getData();
        // The loop needs a non-null data list. Each pass adds one entry to each of the sixteen
        // filled lists, keeping them index-aligned.
        for(AllFragmentInfo.DataBean b: data){
            String id = b.getId();
            String cate_name = b.getCate_name();
            String brand_name = b.getBrand_name();
            String attr_name = b.getAttr_name();
            String type = b.getType();
            String status = b.getStatus();
            String order_sn = b.getOrder_sn();
            String add_time = b.getAdd_time();
            String process_time = b.getProcess_time();
            String address = b.getAddress();
            String customer_name = b.getCustomer_name();
            String customer_mobile = b.getCustomer_mobile();
            String is_generate = b.getIs_generate();
            String s_time = b.getS_time();


            lsid.add(id);
            lscate_name.add(cate_name);
            lsbrand_name.add(brand_name);
            lsattr_name.add(attr_name);
            lstype.add(type);
            lsstatus.add(status);
            lsorder_sn.add(order_sn);
            lsadd_time.add(add_time);
            lsprocess_time.add(process_time);
            lsaddress.add(address);
            lscustomer_name.add(customer_name);
            lscustomer_mobile.add(customer_mobile);
            lsis_generate.add(is_generate);
            lss_time.add(s_time);
            lsincrement_fees.add(b.getIncrement_fees());
            lscharge.add(b.getCharge());


        }

        // Sets only the sixteen fields gathered above; supplies_expenses and repair_fees are not
        // set on these beans.
        for (int i = 0; i < lsid.size(); i++) {
            AllFragmentBean allFragmentBean = new AllFragmentBean();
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
            allFragmentBean.setIncrement_fees(lsincrement_fees.get(i));
            allFragmentBean.setCharge(lscharge.get(i));

            list.add(allFragmentBean);
        }
        // A new adapter is built over the whole list on each response and set on the ListView.
        allFragmentAdapter = new AllFragmentAdapter(mContext, list);
        lv_accept_order.setAdapter(allFragmentAdapter);
    }
}
