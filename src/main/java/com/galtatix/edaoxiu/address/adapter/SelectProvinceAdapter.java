/*
 * Lists province names and, on a tap, opens the city picker for the chosen province. Rows come
 * from SelectProvinceBean items, and the check image shows only on the row at currentPosition. A
 * tap that selects a row starts SelectCityActivity with the row's id as ProvinceId, backs out of
 * the hosting activity and posts the bean under RX_PROVINCE. SelectCityActivity parses ProvinceId
 * with Integer.parseInt, so ids shown here must be decimal strings.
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
import com.galtatix.edaoxiu.address.SelectCityActivity;
import com.galtatix.edaoxiu.address.bean.SelectProvinceBean;

import java.util.List;

public class SelectProvinceAdapter extends BaseAdapter {
    private SelectProvinceAdapter.ViewHolder holder;
    // 列表显示的数据
    private List<SelectProvinceBean> selectProvinceBeans;
    // 上下文
    private Context context;
    // listview的LayoutInflater
    private LayoutInflater mInflater;
    // 当前选中的条目
    private int currentPosition = -1;

    /**
     * currentPosition starts at -1 for no selection; only the click listener changes it.
     */
    public SelectProvinceAdapter(Context context, List<SelectProvinceBean> selectProvinceBeans) {
        this.context = context;
        this.selectProvinceBeans = selectProvinceBeans;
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
        return selectProvinceBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return selectProvinceBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        // Row views are inflated only when none is recycled, and a reused view returns its
        // ViewHolder from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.app_common_list, null);
            holder = new SelectProvinceAdapter.ViewHolder();

            holder.ll_common = convertView.findViewById(R.id.ll_common);
            holder.lv_common = convertView.findViewById(R.id.lv_common);
            holder.lv_image = convertView.findViewById(R.id.lv_image);

            convertView.setTag(holder);
        } else {
            holder = (SelectProvinceAdapter.ViewHolder) convertView.getTag();
        }
        /**
         * 为组件设置内容
         */
        SelectProvinceBean selectProvinceBean = selectProvinceBeans.get(position);
        holder.lv_common.setText(selectProvinceBean.getName());

        if (selectProvinceBean != null) {
            // The listener is replaced on every bind so that it carries this row's position.
            holder.ll_common.setOnClickListener(new OnLvItemClickListener(position));
            // Both branches set visibility so a recycled view never shows a stale check image.
            if (currentPosition == position) {
                holder.lv_image.setVisibility(View.VISIBLE);
            } else {
                holder.lv_image.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * 实现LinearLayout的点击事件，点击一个按钮，跳转到选择城市的页面区
     */
    private class OnLvItemClickListener implements View.OnClickListener {
        private int position;

        public OnLvItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A tap on the selected row resets to -1 and opens nothing; a tap on any other row,
            // for example row 3, selects it and opens the city list.
            if (currentPosition == position) {
                currentPosition = -1;
            } else {
                currentPosition = position;
            }
            if (currentPosition >= 0) {
                SelectProvinceBean selectProvinceBean = selectProvinceBeans.get(currentPosition);
                Intent intent = new Intent(context, SelectCityActivity.class);
                // SelectCityActivity reads this ProvinceId extra and sends it to the server as the
                // numeric pid.
                intent.putExtra("ProvinceId", selectProvinceBean.getId());
                context.startActivity(intent);
                // The hosting screen is backed out of only when the context is an Activity, and
                // only after the city screen has been started.
                if (Activity.class.isInstance(context)) {
                    Activity activity = (Activity) context;
                    activity.onBackPressed();
                }
                // RX_PROVINCE subscribers receive the chosen bean, id and name together.
                RxBus.get().post("RX_PROVINCE", selectProvinceBean);
            }
            // Redraws the rows so the check image reflects the new currentPosition.
            notifyDataSetChanged();
        }
    }
}
