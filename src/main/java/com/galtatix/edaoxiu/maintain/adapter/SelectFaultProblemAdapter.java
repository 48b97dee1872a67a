/*
 * Feeds a list of fault questions, each row showing the question's name beside a CheckBox whose
 * state comes from a position-keyed map. The constructor sets every index to false. getView reads
 * the map while binding recycled rows, and outside code writes to it through the static
 * getIsSelected. Because the map is static, building a new adapter replaces the map every caller
 * sees.
 */
package com.galtatix.edaoxiu.maintain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.maintain.bean.SelectFaultProBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:故障问题多选adapter
 */
public class SelectFaultProblemAdapter extends BaseAdapter {

    /**
     * One row per fault question with a CheckBox. The screen toggles the CheckBox of a tapped row
     * and records the state in getIsSelected(), keyed by position.
     */
    private static Map<Integer, Boolean> isSelected;
    /**
     * Held by reference. Rows and map keys line up only while the list keeps the size it had when
     * the adapter was built.
     */
    private List<SelectFaultProBean> list;
    private LayoutInflater inflater;

    public SelectFaultProblemAdapter(List<SelectFaultProBean> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        // Creating the map here drops any selections made through an earlier adapter, because the
        // field belongs to the class.
        isSelected = new HashMap<Integer, Boolean>();
        // 初始化数据,全部不选
        for (int i = 0; i < list.size(); i++) {
            // For a list of three questions the map starts as {0=false, 1=false, 2=false}.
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
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when no recycled one is offered, and the holder kept in its tag
        // avoids repeating findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.app_check_list, null);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.tv_check_name);
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv.setText(list.get(position).getName());
        // 根据isSelected来设置checkbox的选中状况
        Boolean checked = isSelected.get(position);
        // A position with no key, such as one added after construction, shows as unchecked instead
        // of failing when null is unboxed.
        holder.cb.setChecked(checked != null && checked);
        return convertView;
    }

    /**
     * Returns the live map, so a caller's changes appear when rows are next bound, for example
     * after notifyDataSetChanged.
     */
    public static Map<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * ViewHolder,存放控件
     */
    public static class ViewHolder {
        public TextView tv;
        public CheckBox cb;
    }
}
