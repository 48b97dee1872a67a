/*
 * Binds OrderBean items into rows of the home_order_item layout, showing a combined name, an
 * order-type label and the address. Rows are recycled through a ViewHolder kept in each view's
 * tag. The adapter holds no selection state and sets no click handlers.
 */
package com.galtatix.edaoxiu.home.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.home.fragment.bean.OrderBean;

import java.util.List;

/********************************************
 * @功能说明:  服务订单
 ********************************************/
public class HomeOrderAdapter extends BaseAdapter {

    /**
     * The list is read on every getCount and getView call, so edits to it show once
     * notifyDataSetChanged is called.
     */
    private List<OrderBean> orderBeans;

    private LayoutInflater mInflater;

    public ViewHolder holder;

    private class ViewHolder {
        private TextView tv_order_name, tv_order_address, tv_order_type;
    }

    private Context context;

    public HomeOrderAdapter(Context context, List<OrderBean> orderBeans) {
        this.context = context;
        this.orderBeans = orderBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orderBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return orderBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder =null;
        // A new row is inflated and its three text views cached only when no recycled view is
        // passed in.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_order_item, null);

            holder = new ViewHolder();


            holder.tv_order_name = (TextView) convertView.findViewById(R.id.tv_order_name);
            holder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
            holder.tv_order_address = (TextView) convertView.findViewById(R.id.tv_order_address);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderBean orderBean = orderBeans.get(position);

        // The category, brand and attribute names are joined with slashes, so "A", "B" and "C"
        // give "A/B/C".
        holder.tv_order_name.setText(orderBean.getCate_name()+"/"+orderBean.getBrand_name()+"/"+orderBean.getAttr_name());

            // getType is parsed with Integer.parseInt, so a non-numeric or null type throws
            // NumberFormatException here. Types 1 and 4 both show the repair-order label and 2
            // shows the installation-order label. Any other value leaves the text untouched, so a
            // recycled row keeps the label of the order it showed before.
            switch (Integer.parseInt(orderBean.getType())) {
                case 1:
                    holder.tv_order_type.setText("维修订单");
                    break;

                case 2:
                    holder.tv_order_type.setText("安装订单");
                    break;



                case 4:
                    holder.tv_order_type.setText("维修订单");
                    break;
                default:
                    break;
            }
        // The address is set on every bind regardless of type.
        holder.tv_order_address.setText(orderBean.getAddress());
        return convertView;
    }


}
