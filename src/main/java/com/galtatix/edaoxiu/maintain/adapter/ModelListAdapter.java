/*
 * Shows ModelListBean names in rows with a marker on the tapped row, and hands the tapped model
 * name back to whoever launched the host activity. A tap toggles currentPosition. If a row is then
 * selected and the context is an Activity, the handler puts the name under "modelname", sets
 * result code 2 and finishes that activity. Unlike the sibling adapters, it posts nothing on RxBus
 * and starts no activity.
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

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.maintain.bean.ModelListBean;

import java.util.List;

/**
 * Description:去维修、找保养机型adapter
 */
public class ModelListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ModelListBean> modelListBeans;
    /**
     * Reassigned on every getView call; it only carries the current row's views during that call.
     */
    private ViewHolder holder;
    private Context context;
    //标志position.
    private int currentPosition = -1;

    /**
     * Stores the caller's list as is; later changes to it appear after notifyDataSetChanged.
     */
    public ModelListAdapter(Context context, List<ModelListBean> modelListBeans) {
        this.context = context;
        this.modelListBeans = modelListBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return modelListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return modelListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // Fresh rows are inflated with a null parent and tagged with a holder; recycled rows take
        // the holder back from the tag.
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
        ModelListBean bean = modelListBeans.get(position);
        holder.lv_common.setText(bean.getName());
        if (bean != null) {
            // The listener is rebuilt on every bind so a recycled row captures its current
            // position.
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
            // A second tap on the selected row resets the selection to -1 and returns nothing. A
            // tap on any other row selects it and returns its name.
            if (currentPosition == position) {
                currentPosition = -1;
            } else {
                currentPosition = position;
            }
            if (currentPosition >= 0) {
                ModelListBean bean = modelListBeans.get(currentPosition);
                // With a non-Activity context, a selected tap only moves the marker, because there
                // is no result to set.
                if (Activity.class.isInstance(context)) {
                    Activity activity = (Activity) context;
                    Intent intent = new Intent();
                    intent.putExtra("modelname",bean.getName());
                    // The caller must match result code 2 and read the "modelname" extra; finish
                    // closes this screen right after.
                    activity.setResult(2,intent);
                    activity.finish();
                }
            }
            // Redraws the rows so the marker follows currentPosition, including when it was
            // cleared to -1.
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
