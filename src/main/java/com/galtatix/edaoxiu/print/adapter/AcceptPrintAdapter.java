/*
 * List adapter for print orders, backed by the caller's list, which it keeps by reference and
 * shrinks itself. getView inflates a row, or reuses one through a ViewHolder kept in the view tag,
 * and fills it from the CanPrintBean at that position. It also wires the row's buttons: the row
 * body opens PrintOrderDetailActivity with the order id, the contact button confirms before
 * dialing, and for status 1 the action button posts a print-confirm request. When that reply
 * reports code 1, ResolveData removes the order's entry and refreshes the list.
 */
package com.galtatix.edaoxiu.print.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.print.PrintOrderDetailActivity;
import com.galtatix.edaoxiu.print.bean.CanPrintBean;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcceptPrintAdapter extends BaseAdapter {
    /**
     * The same list object the caller passed in; ResolveData removes entries from it, so the
     * caller sees those removals too.
     */
    private List<CanPrintBean> canPrintBeans;
    private Context context;
    /**
     * A single holder field reused by every getView call; it points only at the row currently
     * being bound.
     */
    private ViewHolder holder;
    private LayoutInflater mInflater;// 动态布局映射
    public AcceptPrintAdapter(Context context,List<CanPrintBean> canPrintBeans) {
        this.context=context;
        this.canPrintBeans=canPrintBeans;
        mInflater = LayoutInflater.from(context);// 创建视图容器并设置上下文
    }

    @Override
    public int getCount() {
        // Row count follows the shared list, which shrinks after each confirmed print.
        return canPrintBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return canPrintBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the position, so it shifts when an earlier row is removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Recycled rows carry their holder in the view tag, so findViewById runs only when a row
        // is first inflated.
        holder = null;
        if (convertView == null) {
            // 通过LayoutInflater实例化布局
            convertView = mInflater.inflate(R.layout.app_accept_order_list, null);
            holder = new ViewHolder();
            holder.tv_add_time=(TextView) convertView.findViewById(R.id.tv_add_time);
            holder.ll_order_detail=(LinearLayout) convertView.findViewById(R.id.ll_order_detail);

            holder.tv_order_type=(TextView) convertView.findViewById(R.id.tv_order_type);
            holder.tv_order_status=(TextView) convertView.findViewById(R.id.tv_order_status);
            holder.tv_order_number=(TextView) convertView.findViewById(R.id.tv_order_number);
            holder.tv_order_address=(TextView) convertView.findViewById(R.id.tv_order_address);
            holder.tv_order_contacts=(TextView) convertView.findViewById(R.id.tv_order_contacts);
            holder.bt_contacts = (Button) convertView.findViewById(R.id.bt_contacts);
            holder.bt_not_order= (Button) convertView.findViewById(R.id.bt_not_order);
           holder.bt_accept_order = (Button) convertView.findViewById(R.id.bt_accept_order);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CanPrintBean canPrintBean=canPrintBeans.get(position);
        // The add-time field is hidden on every bind in this list.
        holder.tv_add_time.setVisibility(View.GONE);
        holder.tv_order_type.setText(canPrintBean.getCate_name()+"/"+canPrintBean.getBrand_name()+"/"+canPrintBean.getAttr_name());
        holder.tv_order_number.setText(canPrintBean.getService_order_no());
        // is_delivery "1" selects the delivery label and any other number the self-pickup label; a
        // non-numeric value throws NumberFormatException.
        if(Integer.parseInt(canPrintBean.getIs_delivery())==1) {
            holder.tv_order_address.setText("(配送) " + canPrintBean.getAddress());
        }else{
            holder.tv_order_address.setText("(自取) " + canPrintBean.getAddress());
        }
        holder.tv_order_contacts.setText(canPrintBean.getCustomer_name());
        if(canPrintBean!=null) {

            // Opens the detail screen with the order id as the "id" extra, which
            // PrintOrderDetailActivity parses as an integer.
            holder.ll_order_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PrintOrderDetailActivity.class);
                    intent.putExtra("id", canPrintBean.getId());
                    context.startActivity(intent);
                }
            });

            // Both branches set a listener on each bind, so a recycled row does not keep the
            // previous order's dialer.
            if (!canPrintBean.getCustomer_mobile().equals("")) {
                holder.bt_contacts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CommomDialog(context, R.style.dialog, "您确定要拨打" + canPrintBean.getCustomer_name() + "电话吗？", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + canPrintBean.getCustomer_mobile()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            }
                        }).setTitle("温馨提示").show();

                    }
                });

            } else {
                holder.bt_contacts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CommomDialog(context, R.style.dialog, "用户暂未绑定手机号码！", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("温馨提示").show();

                    }
                });
            }
            // The reject button is hidden on every row.
            holder.bt_not_order.setVisibility(View.GONE);
// Only statuses 1 and 4 set the status text and action button; other values leave whatever a
// reused row showed before.
switch (Integer.parseInt(canPrintBean.getStatus())){
    case 1:
        holder.tv_order_status.setText("待打印");
        holder.bt_accept_order.setText("打印完成");
                    holder.bt_accept_order.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//自定义的接口,生成url,和接口的签名
                            // Sends the same print-confirm call as the detail screen's status-1
                            // button, keyed by this row's order id.
                            Con con = new Con("Order", "order_print_affirm");
                            String url = con.ConstantsUrl();
                            Log.e("url", url);
                            String sign = con.ConstantsSign();
                            //创建json字符串
                            String json = "{\"id\":" + canPrintBean.getId() + ",\"sign\":\"" + sign + "\"}";
                            Log.e("json", json);
                            //将JSON转成base64字符串
                            Con.setBeatName(json);
                            Log.e("base64", Con.getBaseName());

                            Map<String, String> params = new HashMap<String, String>();
                            params.put("params", Con.getBaseName());

                            //发送数据
                            GsonRequest<CommonBean> myReq = new GsonRequest<CommonBean>(url, params,
                                    CommonBean.class,
                                    new MyReponseListener() {
                                        @Override
                                        public void onResponse(BaseVO vo) {
                                            super.onResponse(vo);
                                            // The row is looked up by its bean when the reply arrives,
                                            // so earlier removals do not shift it.
                                            ResolveData(vo, canPrintBeans.indexOf(canPrintBean));
                                        }
                                    },
                                    new MyErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError arg0) {
                                            super.onErrorResponse(arg0);
                                            Toast.makeText(context, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                                        }
                                    });
                            //MyVolley添加网络请求
                            MyVolley.addRequest(myReq);
                        }
                    });
        break;
            case 4:
        holder.tv_order_status.setText("已完成");
        holder.bt_accept_order.setText("完成");
        // Clearing the listener stops a reused row from keeping a print-confirm handler left by an
        // earlier status-1 order.
        holder.bt_accept_order.setOnClickListener(null);
        break;
}
        }
        return convertView;
    }
    /**
     * On code 1, shows a toast, removes the entry at the given index and refreshes. An index of
     * -1, from a bean no longer in the list, skips the removal but still refreshes. For example,
     * with rows [A,B,C] and B confirmed, indexOf gives 1 and the list becomes [A,C]. Other codes
     * only log.
     */
    private void ResolveData(BaseVO vo,int position) {
        CommonBean bean = (CommonBean) vo;

        String msg = bean.getMsg();
        Log.e("sucess", bean.toString());
        Log.e("success", "msg========>" + msg);
        if (bean.getCode()== 1){
            Toast.makeText(context, "打印完成", Toast.LENGTH_SHORT).show();
            if (position >= 0) canPrintBeans.remove(position);
            notifyDataSetChanged();
        }

    }
    /**
     * Caches one row's views so that rebinding a recycled row skips the lookups.
     */
    private class ViewHolder{
        private TextView tv_add_time;

        private LinearLayout ll_order_detail;
        private TextView tv_order_type;
        private TextView tv_order_status;
        private TextView tv_order_number;
        private TextView tv_order_address;
        private TextView tv_order_contacts;
        private Button bt_contacts;
        private Button bt_not_order;
        private Button bt_accept_order;
    }
}
