/*
 * Shows the orders that already have an invoice, as a read-only list. initView builds the screen,
 * hides the bottom button and sends the same Order/invoicing_order request as InvoiceCanFragment,
 * but with type 1. ResolveData turns the answer into ten parallel string lists, rebuilds
 * InvoiceBean rows from them by index, and binds a new InvoiceAdapter. The lists live in fields
 * only so the rows can be rebuilt on the next response.
 */
package com.galtatix.edaoxiu.wallet;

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

public class InvoiceHasFragment extends BaseFragment {


    /**
     * Parallel field lists; the same index in each list describes one row, and the bean loop in
     * ResolveData reads them by that shared index.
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
     * Adapter rows; the same list is cleared and refilled on each response.
     */
    private List<InvoiceBean> list = new ArrayList<>();
    private InvoiceAdapter invoiceAdapter;
    private ListView lv_invoice_common;
    private TextView no_Data;
    private TextView tv_invoice_common;

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.activity_invoice_common, null);

        lv_invoice_common = (ListView) view.findViewById(R.id.lv_invoice_common);

        no_Data = (TextView) view.findViewById(R.id.no_Data);

        // The ListView switches to the no-data text whenever the adapter has no rows, including
        // before the answer arrives.
        lv_invoice_common.setEmptyView(no_Data);

        no_Data.setText("您还没有任何已开具发票");

        tv_invoice_common= (TextView) view.findViewById(R.id.tv_invoice_common);

        // Hidden until a response arrives; ResolveData shows it again if any rows come back.
        tv_invoice_common.setVisibility(View.GONE);

        postMyVolley();

        inListener();

        return view;
    }

    private void inListener() {
        // The click handler has an empty body, so tapping the button does nothing.
        tv_invoice_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void postMyVolley() {
        Con con = new Con("Order", "invoicing_order");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        // type 1 selects already-invoiced orders; with sign s the body is {"type":1,"sign":"s"}.
        String json = "{\"type\":" + 1 + ",\"sign\":" + "\"" + sign + "\"" + "}";
        Log.e("json", json);
        con.setBeatName(json);
        Log.e("base64", con.getBaseName());
        Map<String, String> params = new HashMap<String, String>();
        // The single form field params is read from Con after setBeatName has received the JSON.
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
                // Skipped when the fragment is detached, because getActivity then returns null;
                // every Volley error gives the same toast.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                }
            }
        }));
    }

    private void ResolveData(BaseVO response) {
        // Checked before the cast and logging, so a late answer to a detached fragment is ignored
        // entirely.
        if (getActivity() == null) {
            return;
        }
        // The cast holds because the request was created with InvoiceInfo.class.
        InvoiceInfo ll = (InvoiceInfo) response;
        String msg = ll.getMsg();
        Log.e("索取发票", "============》" + msg);
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

        List<InvoiceInfo.DataBean> data = ll.getData();
        // An error answer carries no data list; it is treated as no rows.
        if (data == null) {
            data = new ArrayList<InvoiceInfo.DataBean>();
        }
        // Lists are cleared first, so each response replaces whatever was loaded before.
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

        // Walks every stored index; the bean list was cleared above, so a repeated load does not
        // duplicate earlier rows.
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

        // The button becomes visible whenever rows exist, even though its click handler does
        // nothing.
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
