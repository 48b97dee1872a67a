/*
 * Backs a list of reason rows, each with a checkbox. The tick states live in a static map keyed by
 * row position, which the screens and getView share. Each new adapter replaces that map with a
 * fresh one holding false for positions 0 to size minus 1.
 */
package com.galtatix.edaoxiu.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.order.bean.ComplaintsOrderBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原因选择列表（取消订单、投诉订单）：每行一个勾选框和原因文字。
 * The ticks are kept by position in a static map that the screens write on each row tap.
 */
public class ComplaintsOrderAdapter extends BaseAdapter {
    /**
     * The map is static, so it belongs to the most recently constructed adapter, and any earlier
     * adapter reads the newer map.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private List<ComplaintsOrderBean> list;
    private Context context;
    private LayoutInflater inflater;

    public ComplaintsOrderAdapter(List<ComplaintsOrderBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        isSelected = new HashMap<Integer, Boolean>();
        // 初始化：全部未选中
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when none is offered for reuse, and its two child views are kept
        // in the tag, so scrolling avoids repeated lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.app_complaints_order_item, null);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.item_tv);
            holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv.setText(list.get(position).getContent());
        // The box is set on every bind because a reused row would otherwise keep the previous
        // row's tick; the value comes from the shared map, not from the CheckBox.
        holder.cb.setChecked(getIsSelected().get(position));
        return convertView;
    }

    public static Map<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static class ViewHolder {
        public TextView tv;
        public CheckBox cb;
    }
}
