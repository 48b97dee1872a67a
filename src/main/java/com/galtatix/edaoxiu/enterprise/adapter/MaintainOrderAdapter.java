/*
 * Lists maintenance orders by binding each MaintainOrderBean to a recycled row. getView fills the
 * text fields and opens EnterpriseOrderDetailActivity with the order id and total when the detail
 * area is tapped. The contact button asks through CommomDialog before opening the dialer with the
 * customer's number. The status text, and which of the four name views shows, are chosen by
 * matching is_generate and status against four combinations. The caller's list is held by
 * reference, so changes to it appear after notifyDataSetChanged.
 */
package com.galtatix.edaoxiu.enterprise.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.enterprise.EnterpriseOrderDetailActivity;
import com.galtatix.edaoxiu.enterprise.bean.MaintainOrderBean;

import java.util.List;

public class MaintainOrderAdapter extends BaseAdapter {
    private Context context;
    private List<MaintainOrderBean> maintainOrderBeans;
    private LayoutInflater mInflater;
    /**
     * holder is a field but is reassigned at the start of every getView, so it only ever refers to
     * the row currently being bound.
     */
    private ViewHolder holder;

    public MaintainOrderAdapter(Context context, List<MaintainOrderBean> maintainOrderBeans) {
        this.context = context;
        this.maintainOrderBeans = maintainOrderBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return maintainOrderBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return maintainOrderBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it does not stay with an order if the list is
        // reordered.
        return position;
    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // A new row inflates the layout and caches its views in a ViewHolder stored as the tag; a
        // recycled row reuses that tag and skips every findViewById.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_maintain_order,null);
            holder = new ViewHolder();
            holder.ll_order_detail = (LinearLayout)convertView.findViewById(R.id.ll_order_detail);
            holder.tv_order_type = (TextView)convertView.findViewById(R.id.tv_order_type);
            holder.tv_order_number = (TextView)convertView.findViewById(R.id.tv_order_number);
            holder.tv_order_address = (TextView)convertView.findViewById(R.id.tv_order_address);
            holder.tv_order_contacts = (TextView)convertView.findViewById(R.id.tv_order_contacts);
            holder.bt_contacts = (Button)convertView.findViewById(R.id.bt_contacts);
            holder.tv_order_accept_name = (TextView)convertView.findViewById(R.id.tv_order_accept_name);
            holder.tv_order_produce_name = (TextView)convertView.findViewById(R.id.tv_order_produce_name);
            holder.tv_order_pay_name = (TextView)convertView.findViewById(R.id.tv_order_pay_name);
            holder.tv_order_cancel_name = (TextView)convertView.findViewById(R.id.tv_order_cancel_name);
            holder.tv_order_time = (TextView)convertView.findViewById(R.id.tv_order_time);
            holder.tv_order_status = (TextView)convertView.findViewById(R.id.tv_order_status);
            holder.tv_total = (TextView)convertView.findViewById(R.id.tv_total);
            holder.tv_technician_name = (TextView)convertView.findViewById(R.id.tv_technician_name);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        //拿到item内容
        final MaintainOrderBean maintainOrderBean = maintainOrderBeans.get(position);
        // Category, brand and attribute names are shown in one line, separated by two spaces.
        holder.tv_order_type.setText(maintainOrderBean.getCate_name()+"  "+maintainOrderBean.getBrand_name()+"  "+maintainOrderBean.getAttr_name());
        holder.tv_order_number.setText(maintainOrderBean.getOrder_sn());
        holder.tv_order_address.setText(maintainOrderBean.getAddress());
        holder.tv_order_contacts.setText(maintainOrderBean.getCustomer_name());
        holder.tv_total.setText(maintainOrderBean.getTotal());
        holder.tv_technician_name.setText(maintainOrderBean.getTechnician_name());
        //跳转到详情
        holder.ll_order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EnterpriseOrderDetailActivity.class);
                intent.putExtra("id",maintainOrderBean.getId());
                intent.putExtra("total",maintainOrderBean.getTotal());
                context.startActivity(intent);
            }
        });
        //拨打电话
        holder.bt_contacts .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打电话
                CommomDialog dialog = new CommomDialog(context, R.style.dialog, "您确定要拨打"+maintainOrderBean.getCustomer_name()+"电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // The dialer only opens when the dialog reports confirm as true.
                        if (confirm) {
                            dialog.dismiss();
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call, so no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + maintainOrderBean.getCustomer_mobile()));
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is
                            // not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            context.startActivity(intent);
                        }
                    }
                }).setTitle("温馨提示");
                dialog.show();
            }
        });
        // is_generate and status must be integer strings, because Integer.parseInt throws
        // NumberFormatException on anything else. is_generate 0 with any status except -1 shows
        // the accept name, the add time and the first status text.
        if(Integer.parseInt(maintainOrderBean.getIs_generate()) == 0 && Integer.parseInt(maintainOrderBean.getStatus()) != -1){
            holder.tv_order_accept_name.setVisibility(View.VISIBLE);
            holder.tv_order_produce_name.setVisibility(View.GONE);
            holder.tv_order_pay_name.setVisibility(View.GONE);
            holder.tv_order_cancel_name.setVisibility(View.GONE);
            holder.tv_order_time.setVisibility(View.VISIBLE);
            holder.tv_order_time.setText(maintainOrderBean.getAdd_time());
            holder.tv_order_status.setText("待维修");
        }
        // is_generate 1 with status 1 shows the produce name and the update time.
        if(Integer.parseInt(maintainOrderBean.getIs_generate()) == 1 && Integer.parseInt(maintainOrderBean.getStatus()) == 1){
            holder.tv_order_accept_name.setVisibility(View.GONE);
            holder.tv_order_produce_name.setVisibility(View.VISIBLE);
            holder.tv_order_pay_name.setVisibility(View.GONE);
            holder.tv_order_cancel_name.setVisibility(View.GONE);
            holder.tv_order_time.setVisibility(View.VISIBLE);
            holder.tv_order_time.setText(maintainOrderBean.getUpdate_time());
            holder.tv_order_status.setText("待支付");
        }
        // status 2 with is_generate 1 shows the pay name; the second set of GONE calls repeats the
        // settings just made above it.
        if(Integer.parseInt(maintainOrderBean.getStatus()) == 2 && Integer.parseInt(maintainOrderBean.getIs_generate()) == 1){
            holder.tv_order_accept_name.setVisibility(View.GONE);
            holder.tv_order_produce_name.setVisibility(View.GONE);
            holder.tv_order_pay_name.setVisibility(View.VISIBLE);
            holder.tv_order_cancel_name.setVisibility(View.GONE);
            holder.tv_order_accept_name.setVisibility(View.GONE);
            holder.tv_order_produce_name.setVisibility(View.GONE);
            holder.tv_order_cancel_name.setVisibility(View.GONE);
            holder.tv_order_time.setVisibility(View.VISIBLE);
            holder.tv_order_time.setText(maintainOrderBean.getUpdate_time());
            holder.tv_order_status.setText("已完成");
        }
        // status -1 with is_generate 0 shows the cancel name. This case and the first one exclude
        // each other, and together they cover every status, so exactly one applies when
        // is_generate is 0.
        if(Integer.parseInt(maintainOrderBean.getStatus()) == -1 && Integer.parseInt(maintainOrderBean.getIs_generate()) == 0){
            holder.tv_order_accept_name.setVisibility(View.GONE);
            holder.tv_order_produce_name.setVisibility(View.GONE);
            holder.tv_order_pay_name.setVisibility(View.GONE);
            holder.tv_order_cancel_name.setVisibility(View.VISIBLE);
            holder.tv_order_time.setVisibility(View.VISIBLE);
            holder.tv_order_time.setText(maintainOrderBean.getUpdate_time());
            holder.tv_order_status.setText("已取消");
        }
        return convertView;
    }


    /**
     * Holds the row's views once they are found, so that recycled rows can be rebound without
     * looking them up again.
     */
    private class ViewHolder{
        private TextView tv_order_type,tv_order_number,tv_order_address,tv_order_contacts,tv_order_accept_name,
                tv_order_produce_name,tv_order_pay_name,tv_order_cancel_name,tv_order_time,tv_order_status,tv_total,tv_technician_name;
        private LinearLayout ll_order_detail;
        private Button bt_contacts;
    }
}
