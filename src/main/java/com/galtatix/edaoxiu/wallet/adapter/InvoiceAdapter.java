/*
 * Binds a list of InvoiceBean rows to the invoice list layout and turns each row's is_invoicing
 * value into a status label and an action button. A row in state 0 opens LssueInvoiceActivity for
 * its order number. A row in state 1 only shows a toast. A row in state 2 deletes the invoice on
 * the server through a Volley request, and the success path runs ResolveData. ResolveData removes
 * the bean from the same list the adapter reads and then calls notifyDataSetChanged, so the
 * caller's list is changed in place.
 */
package com.galtatix.edaoxiu.wallet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.utils.Con;
import com.galtatix.edaoxiu.wallet.LssueInvoiceActivity;
import com.galtatix.edaoxiu.wallet.bean.InvoiceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;

    private List<InvoiceBean> invoiceBeans;

    /**
     * Scratch value overwritten on every bind. Each click listener gets its own copy through its
     * constructor, so this field only holds the id from the last bound row.
     */
    private String id;

    /**
     * Shared by every getView call and reassigned on each one, so it only ever holds the holder of
     * the row being bound.
     */
    private ViewHolder holder;

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param invoiceBeans 发票实体
     */
    public InvoiceAdapter(Context context, List<InvoiceBean> invoiceBeans) {
        super();
        this.context = context;
        this.invoiceBeans = invoiceBeans;
        mInflater = LayoutInflater.from(context);   // 布局装载器对象
    }

    @Override
    public int getCount() {
        return invoiceBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return invoiceBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once and stored in the tag. A recycled row reuses the stored views.
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.app_invoice_list, null); // 装载布局
            holder = new ViewHolder();  // 创建视图容器并设置给convertView
            holder.ll_order_detail = (LinearLayout) convertView.findViewById(R.id.ll_order_detail);
            holder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
            holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
            holder.tv_add_time = (TextView) convertView.findViewById(R.id.tv_add_time);
            holder.tv_finish_time = (TextView) convertView.findViewById(R.id.tv_finish_time);
            holder.tv_invoice_type = (TextView) convertView.findViewById(R.id.tv_invoice_type);
            holder.tv_invoice_money = (TextView) convertView.findViewById(R.id.tv_invoice_money);
            holder.bt_run_invoice = (TextView) convertView.findViewById(R.id.bt_run_invoice);
            convertView.setTag(holder);
        } else {    // 取出holder
            holder = (ViewHolder) convertView.getTag();
        }
        final InvoiceBean invoiceBean = invoiceBeans.get(position);

            id = invoiceBean.getId();
            holder.tv_order_type.setText(invoiceBean.getCate_name() + "  " + invoiceBean.getBrand_name() + "  " + invoiceBean.getAttr_name());
            holder.tv_order_number.setText(invoiceBean.getOrder_sn());
            holder.tv_add_time.setText(invoiceBean.getAdd_time());
            holder.tv_finish_time.setText(invoiceBean.getFinish_time());
            holder.tv_invoice_money.setText(invoiceBean.getTotal());

            // 订单操作按钮
            final int status_btn = Integer.parseInt(invoiceBean.getIs_invoicing());
            // is_invoicing must be a numeric string or parseInt throws. Values other than 0, 1 and
            // 2 match no case and leave the status text, button text and listener as the recycled
            // view last had them.
            switch (status_btn) {
                case 0:
                    holder.tv_order_status.setText("可开具");
                    holder.bt_run_invoice.setText("开具发具");
                    // In state 0 the button carries the order number instead of the invoice id,
                    // because RunLssue passes it on as the order_sn extra.
                    id = invoiceBean.getOrder_sn();
                    holder.bt_run_invoice.setOnClickListener(new RunLssue(id));
                    break;
                case 1:
                    holder.tv_order_status.setText("开具中...");
                    holder.bt_run_invoice.setText("发票开具中...");
                    // Each state sets a fresh listener, so a recycled button never keeps the
                    // action of the row it showed before.
                    holder.bt_run_invoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(context, "发票开具中...", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case 2:
                    holder.tv_order_status.setText("已开具");
                    holder.bt_run_invoice.setText("删除");
                    id = invoiceBean.getId();
                    // The position is captured at bind time; the success handler removes the bound
                    // item wherever it currently sits in the list.
                    holder.bt_run_invoice.setOnClickListener(new DeleteOrder(id, position));
                    break;
            }

        // type must also be numeric. A value of 1 labels the row as repair (维修), 2 labels it as
        // installation (安装), and any other value leaves the recycled label as it was.
        final int status_invoice = Integer.parseInt(invoiceBean.getType());
        switch (status_invoice) {
            case 1:
                holder.tv_invoice_type.setText("维修");
                break;
            case 2:
                holder.tv_invoice_type.setText("安装");
                break;
        }

        return convertView;
    }

    /**
     * 保存视图组件的容器类
     */
    private class ViewHolder {

        private LinearLayout ll_order_detail;
        private TextView tv_order_type, tv_order_status;
        private TextView tv_order_number, tv_add_time, tv_finish_time;
        private TextView tv_invoice_type, tv_invoice_money;
        private TextView bt_run_invoice;
    }

    /**
     * Delete action for an issued invoice. It keeps both the id to send and the bean itself, so
     * the response handler can still locate the row after other rows have shifted.
     */
    class DeleteOrder implements View.OnClickListener{

        private String deleid;

        private int position;

        private InvoiceBean bean;

        public DeleteOrder(String deleid, int position) {
            this.deleid = deleid;
            this.position = position;
            // The bean is looked up at construction, while position still matches the list. Later
            // removals shift indexes but do not change this reference.
            this.bean = invoiceBeans.get(position);
        }

        @Override
        public void onClick(View v) {
            // Builds the invoiceDel request body {"id":<number>,"sign":"<sign>"} with the id
            // parsed as an int. For example, id "42" gives {"id":42,...}. A non-numeric id throws
            // here, before any request is sent.
            Con con = new Con("User", "invoiceDel");
            String url = con.ConstantsUrl();
            Log.e("url", url);
            String sign = con.ConstantsSign();
            String str = "{\"id\":" + Integer.parseInt(deleid) + "," + "\"sign\"" +
                    ":" + "\"" + sign + "\"}";
            Log.e("json", str);
            // The JSON is passed to Con.setBeatName, then read back with Con.getBaseName, and that
            // returned value goes out as the single params field. These calls must stay in this
            // order.
            Con.setBeatName(str);
            Log.e("base64", Con.getBaseName());
            Map<String, String> map = new HashMap<>();
            map.put("params", Con.getBaseName());
            MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                @Override
                public void onResponse(BaseVO response) {
                    super.onResponse(response);
                    ResolveData(response, invoiceBeans.indexOf(bean));
                }
            }, new MyErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    Toast.makeText(context, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                }
            }));
        }
    }

    /**
     * Action for invoices still to be issued: it starts LssueInvoiceActivity with the stored order
     * number as the order_sn extra.
     */
    class RunLssue implements View.OnClickListener{

        private String runid;

        public RunLssue(String runid) {
            this.runid = runid;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, LssueInvoiceActivity.class);
            intent.putExtra("order_sn", runid);
            context.startActivity(intent);
        }
    }

    /**
     * The response is cast to CommonBean, matching the class given to GsonRequest. The server
     * message is toasted whatever the result, and only code 1 removes the row.
     */
    private void ResolveData(BaseVO mBaseVO, int position){
        CommonBean mCommonBean = (CommonBean) mBaseVO;
        Log.e("sucess", mCommonBean.toString());
        String msg = mCommonBean.getMsg();
        Log.e("success", "msg========>" + msg);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        int code = mCommonBean.getCode();
        if(code == 1 && position >= 0){
            // The index is the bound item's current place in the list; a negative index means
            // it is already gone, so nothing is removed.
            invoiceBeans.remove(position);
            notifyDataSetChanged();
        }
    }

}
