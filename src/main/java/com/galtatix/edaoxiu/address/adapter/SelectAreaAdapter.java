/*
 * Lists area names from SelectProvinceBean items and reports the one tapped. getView binds each
 * name to a row and shows the check image only on the row at currentPosition. A tap toggles that
 * position. When a row is selected, the hosting activity is backed out of and the bean is posted
 * on RxBus under RX_AREA, so the choice travels by the bus and not through an Intent result.
 */
package com.galtatix.edaoxiu.address.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.address.bean.SelectProvinceBean;

import java.util.List;

public class SelectAreaAdapter extends BaseAdapter {
    private SelectAreaAdapter.ViewHolder holder;
    // 列表显示的数据
    private List<SelectProvinceBean> selectAreaBeans;
    // 上下文
    private Context context;
    // listview的LayoutInflater
    private LayoutInflater mInflater;
    // 当前选中的条目
    private int currentPosition = -1;

    /**
     * currentPosition starts at -1 for no selection; only the click listener changes it.
     */
    public SelectAreaAdapter(Context context, List<SelectProvinceBean> selectAreaBeans) {
        this.context = context;
        this.selectAreaBeans = selectAreaBeans;
        // 用于建立listview中的item布局的LayoutInflater
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 声明SelectAreaAdapter.ViewHolder类，ListView组件定义类
     */
    private class ViewHolder {
        private LinearLayout ll_common;
        private TextView lv_common;
        private ImageView lv_image;
    }

    @Override
    public int getCount() {
        return selectAreaBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return selectAreaBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        // A new row view is inflated only when none is recycled; the ViewHolder stored in the tag
        // saves the findViewById lookups on reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.app_common_list, null);
            holder = new SelectAreaAdapter.ViewHolder();

            holder.ll_common = convertView.findViewById(R.id.ll_common);
            holder.lv_common = convertView.findViewById(R.id.lv_common);
            holder.lv_image = convertView.findViewById(R.id.lv_image);

            convertView.setTag(holder);
        } else {
            holder = (SelectAreaAdapter.ViewHolder) convertView.getTag();
        }
        /**
         * 为组件设置内容
         */
        SelectProvinceBean selectAreaBean = selectAreaBeans.get(position);
        holder.lv_common.setText(selectAreaBean.getName());

        if (selectAreaBean != null) {
            // The listener is rebuilt on every bind so a recycled view reports the position it now
            // shows.
            holder.ll_common.setOnClickListener(new OnLvItemClickListener(position));
            // Both branches set visibility so that a reused view never keeps a stale check image.
            if (currentPosition == position) {
                holder.lv_image.setVisibility(View.VISIBLE);
            } else {
                holder.lv_image.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * 实现LinearLayout的点击事件，把选中的区域发送出去，并且关闭SelectAreaActivity
     */
    private class OnLvItemClickListener implements View.OnClickListener {
        private int position;

        public OnLvItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A second tap on the selected row sets -1 and sends nothing; a tap on another row,
            // for example row 4 while row 1 is selected, moves the selection to 4.
            if (currentPosition == position) {
                currentPosition = -1;
            } else {
                currentPosition = position;
            }
            if (currentPosition >= 0) {
                SelectProvinceBean selectAreaBean = selectAreaBeans.get(currentPosition);
                // onBackPressed is called only when the context is an Activity; the RX_AREA post
                // happens either way.
                if (Activity.class.isInstance(context)) {
                    Activity activity = (Activity) context;
                    activity.onBackPressed();
                }
                // Posted after the back press, so RX_AREA subscribers hear of the choice as this
                // screen closes.
                RxBus.get().post("RX_AREA", selectAreaBean);
            }
            // Redraws so that getView reapplies the check image for the new currentPosition.
            notifyDataSetChanged();
        }
    }
}
