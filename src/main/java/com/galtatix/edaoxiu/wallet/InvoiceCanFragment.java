/*
 * Shows the orders that still allow an invoice request and lets the user request one for all of
 * them at once. initView builds the list screen and sends a Volley request with type 0.
 * ResolveData fills ten parallel string lists and a bean list from the answer, then binds a new
 * InvoiceAdapter. The click handler later joins the stored order numbers into one extra for
 * LssueInvoiceActivity, so it has something to send only after a response has arrived.
 */
package com.galtatix.edaoxiu.wallet;

import android.content.Intent;
import android.util.Log;
import android.view.View;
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
import com.galtatix.edaoxiu.utils.Con;
import com.galtatix.edaoxiu.wallet.adapter.InvoiceAdapter;
import com.galtatix.edaoxiu.wallet.bean.InvoiceBean;
import com.galtatix.edaoxiu.wallet.bean.InvoiceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceCanFragment extends BaseFragment {



    /**
     * Ten parallel lists, one per field. Index i in each list belongs to the same response row,
     * and the bean-building loop in ResolveData relies on that.
     */
    private List<String> lscate_name = new ArrayList<>();
    private List<String> lsbrand_name = new ArrayList<>();
    private List<String> lsattr_name = new ArrayList<>();
    private List<String> lsid = new ArrayList<>();
    private List<String> lsorder_sn = new ArrayList<>();
    private List<String> lsadd_time = new ArrayList<>();
    private List<String> lsfinish_time = new ArrayList<>();
    private List<String> lstype = new ArrayList<>();
    private List<String> lsis_invoicing = new ArrayList<>();
    private List<String> lstotal = new ArrayList<>();
    /**
     * Rows handed to the adapter; the same list object is cleared and refilled on each response.
     */
    private List<InvoiceBean> list = new ArrayList<>();
    private InvoiceAdapter invoiceAdapter;
    private ListView lv_invoice_common;
    private TextView no_Data;
    private TextView tv_invoice_common;
    /**
     * Scratch buffer for the joined order numbers; it is reset to empty on every click before
     * joining.
     */
    private String order_no2="";
    private String order_no3;

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.activity_invoice_common, null);

        lv_invoice_common = (ListView) view.findViewById(R.id.lv_invoice_common);

        no_Data = (TextView) view.findViewById(R.id.no_Data);

        // With the empty view set, the ListView shows the no-data text whenever the adapter has no
        // rows, including before the first response.
        lv_invoice_common.setEmptyView(no_Data);

        no_Data.setText("您还没有任何发票可索取");

        tv_invoice_common= (TextView) view.findViewById(R.id.tv_invoice_common);

        // The click listener is attached right after the request is sent; until ResolveData fills
        // the lists, a click only gets the toast branch.
        postMyVolley();

        inListener();

        return view;
    }

    private void inListener() {

        tv_invoice_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no rows loaded the user gets a toast instead of the next screen. This also
                // means order_no2 holds at least one comma before the substring below runs.
                if(lsorder_sn.size()!=0){
                    order_no2 = "";
                    for (int i = 0; i < lsorder_sn.size(); i++) {
                        order_no2 += lsorder_sn.get(i)+",";
                    }

                    // Drops the trailing comma: orders A1 and B2 build "A1,B2," and become
                    // "A1,B2".
                    order_no3=order_no2.substring(0,order_no2.length()-1);

                    Intent intent=new Intent(mContext, LssueInvoiceActivity.class);
                    // LssueInvoiceActivity reads this extra under the same key and puts it into
                    // its order_sn field.
                    intent.putExtra("order_sn",order_no3);
                    startActivity(intent);
                }else {

                    Toast.makeText(mContext,"暂未有可开具发票订单",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void postMyVolley() {
        // Order/invoicing_order with type 0 fetches this list; InvoiceHasFragment calls the same
        // endpoint with type 1.
        Con con = new Con("Order", "invoicing_order");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        // The JSON is built by hand, so the sign goes in verbatim between quotes; with sign s the
        // body is {"type":0,"sign":"s"}.
        String json = "{\"type\":" + 0 + ",\"sign\":" + "\"" + sign + "\"" + "}";
        Log.e("json", json);
        con.setBeatName(json);
        Log.e("base64", con.getBaseName());
        Map<String, String> params = new HashMap<String, String>();
        // The server gets a single form field, params, read from Con after setBeatName has
        // received the JSON.
        params.put("params", con.getBaseName());

        MyVolley.addRequest(new GsonRequest(url, params, InvoiceInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // The answer can arrive after the fragment is detached, when getActivity returns
                // null, so the toast is skipped then. Every Volley error shows the same message.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                }
            }
        }));
    }

    private void ResolveData(BaseVO response) {
        // The cast holds because the request was built with InvoiceInfo.class.
        InvoiceInfo ll = (InvoiceInfo) response;
        String msg = ll.getMsg();
        Log.e("索取发票", "============》" + msg);
        // Returns before any toast, list or view work if the fragment was detached while the
        // request was running.
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

        List<InvoiceInfo.DataBean> data = ll.getData();
        // An error answer carries no data list; it is treated as no rows.
        if (data == null) {
            data = new ArrayList<InvoiceInfo.DataBean>();
        }
        // Clears the field lists and the bean list first, so a second response in the same
        // fragment replaces the earlier rows.
        lscate_name.clear();
        lsbrand_name.clear();
        lsattr_name.clear();
        lsid.clear();
        lsorder_sn.clear();
        lsadd_time.clear();
        lsfinish_time.clear();
        lstype.clear();
        lsis_invoicing.clear();
        lstotal.clear();
        list.clear();
        for (InvoiceInfo.DataBean Data : data) {
            String cate_name = Data.getCate_name();
            String brand_name = Data.getBrand_name();
            String attr_name = Data.getAttr_name();
            String id = Data.getId();
            String order_sn = Data.getOrder_sn();
            String add_time = Data.getAdd_time();
            String finish_time = Data.getFinish_time();
            String type = Data.getType();
            String is_invoicing = Data.getIs_invoicing();
            String total = Data.getTotal();

            lscate_name.add(cate_name);
            lsbrand_name.add(brand_name);
            lsattr_name.add(attr_name);
            lsid.add(id);
            lsorder_sn.add(order_sn);
            lsadd_time.add(add_time);
            lsfinish_time.add(finish_time);
            lstype.add(type);
            lsis_invoicing.add(is_invoicing);
            lstotal.add(total);

        }

        // Rebuilds beans from every stored index; the bean list was cleared above, so earlier
        // rows do not appear twice on a repeated load.
        for (int i = 0; i < lsid.size(); i++) {

            InvoiceBean invoiceBean = new InvoiceBean();
            invoiceBean.setCate_name(lscate_name.get(i));
            invoiceBean.setBrand_name(lsbrand_name.get(i));
            invoiceBean.setAttr_name(lsattr_name.get(i));
            invoiceBean.setId(lsid.get(i));
            invoiceBean.setOrder_sn(lsorder_sn.get(i));
            invoiceBean.setAdd_time(lsadd_time.get(i));
            invoiceBean.setFinish_time(lsfinish_time.get(i));
            invoiceBean.setType(lstype.get(i));
            invoiceBean.setIs_invoicing(lsis_invoicing.get(i));
            invoiceBean.setTotal(lstotal.get(i));

            list.add(invoiceBean);
        }
        // The request button is shown only when at least one row exists.
        if (lsid.size()==0){
            tv_invoice_common.setVisibility(View.GONE);
        }else{
            tv_invoice_common.setVisibility(View.VISIBLE);
        }
        // A new adapter is created for each response, over the refilled bean list.
        invoiceAdapter = new InvoiceAdapter(getActivity(), list);
        lv_invoice_common.setAdapter(invoiceAdapter);




    }
}
