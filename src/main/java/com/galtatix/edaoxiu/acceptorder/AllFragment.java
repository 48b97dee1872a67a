/*
 * Loads the technician's order list from the "technician_order_list_2" endpoint, sending only a
 * sign, and shows the rows in a ListView that falls back to a no-data view. initView inflates the
 * layout and calls inListener, which wires the accept-order button and sends the request. The
 * response goes to ResolveData, which copies each row into parallel field lists and then rebuilds
 * AllFragmentBean objects from them for a new AllFragmentAdapter. onPause and onResume share the
 * isPause flag, so coming back after a pause swaps in empty lists and sends the request again.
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

public class AllFragment extends BaseFragment {
    private ListView lv_accept_order;
    private Button bt_accept_order;
    private AllFragmentAdapter allFragmentAdapter;
    /**
     * Set by onPause and cleared by onResume, so a resume that follows no pause sends no extra
     * request.
     */
    private boolean isPause;
    private LinearLayout noData;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.common_order_list, null);
        lv_accept_order = (ListView) view.findViewById(R.id.lv_accept_order);
        bt_accept_order = (Button) view.findViewById(R.id.bt_accept_order);
        noData = (LinearLayout) view.findViewById(R.id.no_Data);
        // With the empty view set, the ListView shows noData while it has no adapter or the
        // adapter has no rows, so noData stays visible until a response with rows arrives.
        lv_accept_order.setEmptyView(noData);

        // inListener both wires the button and sends the list request, so calling it again, as
        // onResume does, re-registers the click listener and fetches again.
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

        // The request body is a JSON object holding only the sign. setBeatName must be given it
        // before getBaseName is read, and that value is sent as the single form field "params".
        final Con con = new Con("Order","technician_order_list_2");
        String urlName = con.ConstantsUrl();
        Log.e("url",urlName);
        String json = "{\"sign\":\""+con.ConstantsSign()+"\"}";
        Log.e("json",json);
        con.setBeatName(json);
        Log.e("base64",con.getBaseName());

        final Map<String,String> map = new HashMap<>();
        map.put("params",con.getBaseName());
        // The reply is parsed as AllFragmentInfo, which ResolveData relies on when it casts the
        // BaseVO back. Any Volley error only shows a fixed long toast and leaves the list as it
        // was.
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
     * Parallel lists, one per order field. Entry i of every list belongs to the i-th row received,
     * because ResolveData appends to all eighteen in the same loop pass.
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
    private List<String> lscharge = new ArrayList<>();
    private List<String> lssupplies_expenses = new ArrayList<>();
    private List<String> lsincrement_fees = new ArrayList<>();
    private List<String> lsrepair_fees = new ArrayList<>();
    private List<String> lss_time = new ArrayList<>();
    /**
     * Beans handed to the adapter. Like the field lists, it is only emptied when onResume replaces
     * it.
     */
    private List<AllFragmentBean> list = new ArrayList<>();

    /**
     * Casts the response to AllFragmentInfo, appends each row's fields to the lists and then
     * builds one bean per index; the loop needs a non-null data list. The lists are only emptied
     * by onResume, so each call adds to whatever they already hold.
     */
    private void ResolveData(BaseVO vo) {
        AllFragmentInfo info = (AllFragmentInfo) vo;
        String msg = info.getMsg();
        Log.e("sucess",info.toString());
        Log.e("success","msg========>"+msg);
        List<AllFragmentInfo.DataBean> data = info.getData();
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
            String charge = b.getCharge();
            String supplies_expenses = b.getSupplies_expenses();
            String increment_fees = b.getIncrement_fees();
            String repair_fees = b.getRepair_fees();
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
            lscharge.add(charge);
            lssupplies_expenses.add(supplies_expenses);
            lsincrement_fees.add(increment_fees);
            lsrepair_fees.add(repair_fees);
            lss_time.add(s_time);


        }

        // Indexes by lsid.size(), which equals every other list's size since all grew together.
        // For example, 3 rows give 3 entries per list and 3 new beans.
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
            allFragmentBean.setCharge(lscharge.get(i));
            allFragmentBean.setSupplies_expenses(lssupplies_expenses.get(i));
            allFragmentBean.setIncrement_fees(lsincrement_fees.get(i));
            allFragmentBean.setRepair_fees(lsrepair_fees.get(i));
            allFragmentBean.setS_time(lss_time.get(i));
            list.add(allFragmentBean);
        }
        // A new adapter is built over the whole list on each response, and the ListView is pointed
        // at it.
        allFragmentAdapter = new AllFragmentAdapter(mContext, list);
        lv_accept_order.setAdapter(allFragmentAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records that the fragment left the foreground, for example while the AcceptOrderActivity
        // opened from the button is in front.
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only after a pause, fresh empty lists are swapped in before inListener refetches, so the
        // returned rows replace the old ones instead of being appended. isPause is reset, so the
        // next resume does nothing unless another pause comes first.
        if (isPause) {
            lsid = new ArrayList<>();
            lscate_name = new ArrayList<>();
            lsbrand_name = new ArrayList<>();
            lsattr_name = new ArrayList<>();
            lstype = new ArrayList<>();
            lsstatus = new ArrayList<>();
            lsorder_sn = new ArrayList<>();
            lsadd_time = new ArrayList<>();
            lsprocess_time = new ArrayList<>();
            lsaddress = new ArrayList<>();
            lscustomer_name = new ArrayList<>();
            lscustomer_mobile = new ArrayList<>();
            lsis_generate = new ArrayList<>();
            lscharge = new ArrayList<>();
            lssupplies_expenses = new ArrayList<>();
            lsincrement_fees = new ArrayList<>();
            lsrepair_fees = new ArrayList<>();
            lss_time = new ArrayList<>();
            list = new ArrayList<>();
            isPause = false;
            inListener();
        }
    }
}
