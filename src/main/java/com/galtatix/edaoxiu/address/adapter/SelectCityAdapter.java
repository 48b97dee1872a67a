/*
 * Lists city names and, on a tap, moves the user on to the area picker. Rows are bound from
 * SelectProvinceBean items, and the check image shows only on the row at currentPosition. A tap
 * that selects a row starts SelectAreaActivity with that row's id as CityId, backs out of the
 * hosting activity and posts the bean on RxBus under RX_CITY. The choice is therefore both passed
 * forward and broadcast.
 */
package com.galtatix.edaoxiu.address.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.address.SelectAreaActivity;
import com.galtatix.edaoxiu.address.bean.SelectProvinceBean;

import java.util.List;

public class SelectCityAdapter extends BaseAdapter {
    private SelectCityAdapter.ViewHolder holder;
    // 列表显示的数据
    private List<SelectProvinceBean> selectCityBeans;
    // 上下文
    private Context context;
    // listview的LayoutInflater
    private LayoutInflater mInflater;
    // 当前选中的条目
    private int currentPosition = -1;

    /**
     * currentPosition starts at -1 for no selection and is changed only by OnLvItemClickListener.
     */
    public SelectCityAdapter(Context context, List<SelectProvinceBean> selectCityBeans) {
        this.context = context;
        this.selectCityBeans = selectCityBeans;
        // 用于建立listview中的item布局的LayoutInflater
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 声明ViewHolder类，ListView组件定义类
     */
    private class ViewHolder {
        private LinearLayout ll_common;
        private TextView lv_common;
        private ImageView lv_image;
    }

    @Override
    public int getCount() {
        return selectCityBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return selectCityBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so they shift if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        // Inflation happens only without a recycled view; otherwise the ViewHolder comes back from
        // the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.app_common_list, null);
            holder = new SelectCityAdapter.ViewHolder();

            holder.ll_common = convertView.findViewById(R.id.ll_common);
            holder.lv_common = convertView.findViewById(R.id.lv_common);
            holder.lv_image = convertView.findViewById(R.id.lv_image);

            convertView.setTag(holder);
        } else {
            holder = (SelectCityAdapter.ViewHolder) convertView.getTag();
        }
        /**
         * 为组件设置内容
         */
        SelectProvinceBean selectCityBean = selectCityBeans.get(position);
        holder.lv_common.setText(selectCityBean.getName());

        if (selectCityBean != null) {
            // A fresh listener per bind keeps the tapped position correct for recycled views.
            holder.ll_common.setOnClickListener(new OnLvItemClickListener(position));
            // Setting visibility in both branches clears a check image left over from a recycled
            // row.
            if (currentPosition == position) {
                holder.lv_image.setVisibility(View.VISIBLE);
            } else {
                holder.lv_image.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * 实现LinearLayout的点击事件，点击一个按钮，跳转到选择区域的页面区
     */
    private class OnLvItemClickListener implements View.OnClickListener {
        private int position;

        public OnLvItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Tapping the selected row again resets to -1 and skips the navigation below; a tap on
            // row 0 while nothing is selected sets 0 and proceeds.
            if (currentPosition == position) {
                currentPosition = -1;
            } else {
                currentPosition = position;
            }
            if (currentPosition >= 0) {
                SelectProvinceBean selectCityBean = selectCityBeans.get(currentPosition);
                // The row's id string is passed forward as is, under the CityId key.
                Intent intent = new Intent(context, SelectAreaActivity.class);
                intent.putExtra("CityId", selectCityBean.getId());
                context.startActivity(intent);
                // Backing out happens only for an Activity context, and only after the next screen
                // has been started.
                if (Activity.class.isInstance(context)) {
                    Activity activity = (Activity) context;
                    activity.onBackPressed();
                }
                // RX_CITY subscribers receive the full bean, both id and name, after navigation
                // has begun.
                RxBus.get().post("RX_CITY", selectCityBean);
            }
            // Redraws so the check image follows currentPosition.
            notifyDataSetChanged();
        }
    }
}
