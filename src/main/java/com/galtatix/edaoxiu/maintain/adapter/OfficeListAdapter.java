/*
 * Lists OfficeListBean categories with a marker on the tapped row and moves from category to brand
 * selection. A tap toggles currentPosition. A resulting selection opens BrandListActivity carrying
 * the category name as "addofficename" and its id as "officeid". The handler then sends the host
 * activity back when the context is an Activity and posts the bean on RxBus under "RX_OFFICE".
 * Each tap ends by redrawing the list from currentPosition.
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
import com.galtatix.edaoxiu.maintain.BrandListActivity;
import com.galtatix.edaoxiu.maintain.bean.OfficeListBean;

import java.util.List;

/**
 * Description:去维修、找保养品类adapter
 */
public class OfficeListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<OfficeListBean> officeListBeans;
    /**
     * Overwritten on every getView call and used only inside it.
     */
    private ViewHolder holder;
    /**
     * Serves as both the inflater source and the Intent origin; it is cast to Activity only after
     * an isInstance check.
     */
    private Context context;
    //标志position.
    private int currentPosition = -1;

    /**
     * Keeps the given list reference; getCount and getView read it live.
     */
    public OfficeListAdapter(Context context, List<OfficeListBean> officeListBeans) {
        this.context = context;
        this.officeListBeans = officeListBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return officeListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return officeListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // Fresh rows are inflated with a null parent and carry their holder in the view tag;
        // recycled rows reuse it.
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
        OfficeListBean bean = officeListBeans.get(position);
        holder.lv_common.setText(bean.getName());
        if (bean != null) {
            // A new listener per bind ties the click to the position the row shows now, not the
            // one it was created for.
            OnLvItemClickListener lvItemClickListener = new OnLvItemClickListener(position);
            holder.ll_common.setOnClickListener(lvItemClickListener);
            // Only the row equal to currentPosition shows the marker, so -1 hides them all.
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
            // Tapping the already selected row deselects it and skips navigation; tapping another
            // row makes it current and navigates.
            if (currentPosition == position) {
                currentPosition = -1;
            } else {
                currentPosition = position;
            }
            if (currentPosition >= 0) {
                OfficeListBean bean = officeListBeans.get(currentPosition);
                Intent intent = new Intent(context, BrandListActivity.class);
                // These two extras are what BrandListActivity receives to identify the chosen
                // category.
                intent.putExtra("addofficename", bean.getName());
                intent.putExtra("officeid", bean.getId());
                context.startActivity(intent);

                // The new activity is started before the back press, so BrandListActivity is
                // launched even as this screen is left.
                if(Activity.class.isInstance(context)){
                    ((Activity) context).onBackPressed();
                }

                // "RX_OFFICE" subscribers get the bean after navigation has been requested.
                RxBus.get().post("RX_OFFICE", bean);
            }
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
