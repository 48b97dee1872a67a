/*
 * Shows StyleListBean model names with a marker on the tapped row and completes the category,
 * brand and model choice. A tap toggles currentPosition. When a row is selected and the context is
 * an Activity, the handler reads which of StyleListActivity's static names is non-null. A non-null
 * mtofficename starts EasyNeedMaintainActivity with testing costs, and a non-null fkofficename
 * starts EasyNeedFixActivity with install costs. Both are started when both are set, and neither
 * when both are null. The host is then sent back, the bean is posted on RxBus under "RX_STYLE",
 * and the list is redrawn.
 */
package com.galtatix.edaoxiu.maintain.adapter;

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
import com.galtatix.edaoxiu.easyorder.EasyNeedFixActivity;
import com.galtatix.edaoxiu.easyorder.EasyNeedMaintainActivity;
import com.galtatix.edaoxiu.maintain.StyleListActivity;
import com.galtatix.edaoxiu.maintain.bean.StyleListBean;

import java.util.List;

/**
 * Description:去维修、找保养型号adapter
 */
public class StyleListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<StyleListBean> styleListBeans;
    /**
     * Reassigned in each getView call; it only carries the current row's views.
     */
    private ViewHolder holder;
    private Context context;
    //标志position.
    private int currentPosition = -1;

    /**
     * Stores the given list reference, which getCount and getView read directly.
     */
    public StyleListAdapter(Context context, List<StyleListBean> styleListBeans) {
        this.context = context;
        this.styleListBeans = styleListBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return styleListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return styleListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // Fresh rows are inflated with a null parent and tagged with their holder; recycled rows
        // reuse the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.app_common_list, null);
            holder = new ViewHolder();
            holder.ll_common = convertView.findViewById(R.id.ll_common);
            holder.lv_common = convertView.findViewById(R.id.lv_common);
            holder.lv_image = convertView.findViewById(R.id.lv_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StyleListBean bean = styleListBeans.get(position);
        holder.lv_common.setText(bean.getName());
        if (bean != null) {
            // Each bind makes a new listener so a recycled row captures the position it now shows.
            OnLvItemClickListener lvItemClickListener = new OnLvItemClickListener(position);
            holder.ll_common.setOnClickListener(lvItemClickListener);
            if (currentPosition == position) {
                holder.lv_image.setVisibility(View.VISIBLE);
            } else {
                holder.lv_image.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private class OnLvItemClickListener implements View.OnClickListener {

        private int position;

        public OnLvItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A repeat tap on the selected row clears the selection and skips all navigation. A
            // tap on any other row selects it.
            if (currentPosition == position) {
                currentPosition = -1;
            } else {
                currentPosition = position;
            }
            if (currentPosition >= 0) {
                StyleListBean bean = styleListBeans.get(currentPosition);
                if (Activity.class.isInstance(context)) {
                    Activity activity = (Activity) context;
                    // The two checks are independent, so the non-null names decide whether zero,
                    // one or both forms are started.
                    if (StyleListActivity.getMtofficename() != null) {
                        Intent intent = new Intent(activity, EasyNeedMaintainActivity.class);
                        // The category and brand come from StyleListActivity's static state; only
                        // the model id, name and costs come from the tapped bean.
                        intent.putExtra("officeid", StyleListActivity.getOfficeid());
                        intent.putExtra("officename", StyleListActivity.getMtofficename());
                        intent.putExtra("brandid", StyleListActivity.getBrandid());
                        intent.putExtra("brandname", StyleListActivity.getBrandname());
                        intent.putExtra("styleid", bean.getId());
                        intent.putExtra("stylename", bean.getName());
                        intent.putExtra("testingcosts", bean.getTestingcosts());
                        activity.startActivity(intent);
                    }
                    // The same category and brand extras are sent here, but under the fix name and
                    // with install costs in place of testing costs.
                    if (StyleListActivity.getFkofficename() != null) {
                        Intent intent = new Intent(activity,EasyNeedFixActivity.class);
                        intent.putExtra("officeid", StyleListActivity.getOfficeid());
                        intent.putExtra("officename", StyleListActivity.getFkofficename());
                        intent.putExtra("brandid", StyleListActivity.getBrandid());
                        intent.putExtra("brandname", StyleListActivity.getBrandname());
                        intent.putExtra("styleid", bean.getId());
                        intent.putExtra("stylename", bean.getName());
                        intent.putExtra("installcosts", bean.getInstallcosts());
                        activity.startActivity(intent);
                    }
                    // Runs even when neither name was set, so the screen is left without starting
                    // anything.
                    activity.onBackPressed();
                }
                // Posted whenever a row is selected, even with a non-Activity context.
                RxBus.get().post("RX_STYLE", bean);
            }
            // Refreshes the rows so the marker matches currentPosition after the toggle.
            notifyDataSetChanged();
        }
    }

    /**
     * ViewHolder,存放控件
     */
    private class ViewHolder {
        private LinearLayout ll_common;
        private TextView lv_common;
        private ImageView lv_image;
    }
}
