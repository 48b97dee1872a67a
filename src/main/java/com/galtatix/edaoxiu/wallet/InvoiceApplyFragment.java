/*
 * Fetches orders from the "Order"/"invoicing_order" endpoint with type 1 and lists them in a
 * ListView. initView inflates the layout, sets up the empty-view text, hides tv_invoice_common and
 * starts the request. ResolveData first copies each DataBean's fields into ten parallel string
 * lists. It then rebuilds InvoiceBean rows from those lists by index, binds them through a new
 * InvoiceAdapter, and shows tv_invoice_common only when there is at least one row.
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

/**
 * 已申请发票
 */
public class InvoiceApplyFragment extends BaseFragment {

    private TextView tv_invoice_common;
    private ListView lv_invoice_common;
    private InvoiceAdapter invoiceAdapter;
    /**
     * These ten lists run in parallel, so index i in each refers to the same order. They are
     * cleared and refilled together on every response.
     */
    private List<String> lscate_name = new ArrayList<String>();
    private List<String> lsbrand_name = new ArrayList<String>();
    private List<String> lsattr_name = new ArrayList<String>();
    private List<String> lsid = new ArrayList<String>();
    private List<String> lsorder_sn = new ArrayList<String>();
    private List<String> lsadd_time = new ArrayList<String>();
    private List<String> lsfinish_time = new ArrayList<String>();
    private List<String> lstype = new ArrayList<String>();
    private List<String> lsis_invoicing = new ArrayList<String>();
    private List<String> lstotal = new ArrayList<String>();
    /**
     * This is the list the adapter shows. It is a field and is cleared on each response.
     */
    private List<InvoiceBean> list = new ArrayList<InvoiceBean>();
    private TextView no_Data;


    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.activity_invoice_common, null);
        lv_invoice_common = (ListView) view.findViewById(R.id.lv_invoice_common);
        no_Data = (TextView)view. findViewById(R.id. no_Data);
        // The ListView shows no_Data instead of rows while it has no adapter or its adapter is
        // empty, which covers both the wait for the first response and an empty result.
        lv_invoice_common.setEmptyView(no_Data);
        no_Data.setText("您还没有任何已申请发票");
        tv_invoice_common = (TextView)view. findViewById(R.id. tv_invoice_common);
        // It stays hidden until a response reports at least one row.
        tv_invoice_common.setVisibility(View.GONE);

        // The request is sent every time initView runs, and each response replaces the rows shown.
        postMyVolley();
        inListener();
        return view;
    }

    private void inListener() {
        tv_invoice_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    private void postMyVolley() {
        Con con = new Con("Order", "invoicing_order");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        // The body is fixed apart from the sign and comes out as {"type":1,"sign":"..."}.
        String json = "{" + "\"type\":" + 1 + "," + "\"sign\":\"" + sign + "\"" + "}";
        Log.e("json", json);
        // As in the add-invoice form, the JSON goes to Con.setBeatName, and the value from
        // Con.getBaseName is posted as the "params" field.
        Con.setBeatName(json);
        Log.e("base64",Con.getBaseName());
        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());

        com.galtatix.edaoxiu.app.volley.GsonRequest gsonRequest = new GsonRequest(url, map,InvoiceInfo.class,new MyReponseListener(){
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);

                // The fragment may have been detached by the time the error arrives, and then
                // getActivity() returns null and no toast can be shown.
                if (getActivity() != null) {
                    // The same message is shown for every VolleyError, whatever its cause.
                    Toast.makeText(getActivity(),"\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                }
            }
        });
        MyVolley.addRequest(gsonRequest);
    }

    private void ResolveData(BaseVO viewdata) {
        // The response can arrive after the fragment has left its activity, and returning early
        // avoids building a toast or adapter with a null context.
        if (getActivity() == null) {
            return;
        }
        // This cast depends on the request being built with InvoiceInfo.class.
        InvoiceInfo response = (InvoiceInfo)viewdata;

        String msg = response.getMsg();
        Log.e("索取发票", "============》" + msg);
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

        // An error answer carries no data list; it is treated as no rows.
        List<InvoiceInfo.DataBean> data = response.getData();
        if (data == null) {
            data = new ArrayList<InvoiceInfo.DataBean>();
        }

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

        // Fields are copied as the server sent them, null included. Each pass adds exactly one
        // entry to every list, which keeps the lists the same length.
        for (int i = 0; i < data.size(); i++) {
            InvoiceInfo.DataBean dateBean = data.get(i);

            String cate_name = dateBean.getCate_name();
            String brand_name = dateBean.getBrand_name();
            String attr_name = dateBean.getAttr_name();
            String id = dateBean.getId();
            String order_sn = dateBean.getOrder_sn();
            String add_time = dateBean.getAdd_time();
            String finish_time = dateBean.getFinish_time();
            String type = dateBean.getType();
            String is_invoicing = dateBean.getIs_invoicing();
            String total = dateBean.getTotal();

            lscate_name.add(cate_name);//分类
            lsbrand_name.add(brand_name);//品牌
            lsattr_name.add(attr_name);
            lsid.add(id);//订单id
            lsorder_sn.add(order_sn);//订单号
            lsadd_time.add(add_time);//拍下时间
            lsfinish_time.add(finish_time);//成交时间
            lstype.add(type);
            lsis_invoicing.add(is_invoicing);
            lstotal.add(total);//总款
        }
        // The lists are cleared above, so each response replaces the earlier rows.
        for (int i = 0; i < lsid.size(); i++) {
            // Each row takes index i from every parallel list, which is safe because all ten lists
            // were filled in the same loop.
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

        // lsid has one entry per DataBean, so a size of 0 means the server sent no rows or no data
        // list at all.
        if (lsid.size()==0){
            tv_invoice_common.setVisibility(View.GONE);

        }else {
            tv_invoice_common.setVisibility(View.VISIBLE);

        }

        // A new adapter is built on each response instead of refreshing the old one. It wraps the
        // same list field that was just refilled.
        invoiceAdapter = new InvoiceAdapter(getActivity(), list);
        lv_invoice_common.setAdapter(invoiceAdapter);
    }

}
