/*
 * Binds a list of BrandListBean entries to rows of the shared app_common_list layout, each showing
 * a brand name and a marker image for the one tapped row. A tap toggles the adapter's
 * currentPosition. When that leaves a row selected, the click handler opens StyleListActivity with
 * the category values read from BrandListActivity's static getters plus the chosen brand's id and
 * name. It then clears BrandListActivity's mtofficename, sends the host activity back and posts
 * the bean on RxBus under "RX_BRAND". Each tap ends with notifyDataSetChanged, so getView redraws
 * every marker from currentPosition.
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
import com.galtatix.edaoxiu.maintain.StyleListActivity;
import com.galtatix.edaoxiu.maintain.bean.BrandListBean;

import java.util.List;

/**
 * Description:去维修、找保养品牌adapter
 */
public class BrandListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<BrandListBean> brandListBeans;
    /**
     * Reassigned on every getView call and used only within that call, so it holds whichever row
     * was bound last.
     */
    private ViewHolder holder;
    /**
     * Used to inflate rows and as the origin of the started Intent; it is cast to Activity only
     * after an isInstance check.
     */
    private Context context;
    //标志position.
    private int currentPosition = -1;

    /**
     * The list reference passed in is stored and read directly by getCount, getItem and getView,
     * so changes to it show after notifyDataSetChanged.
     */
    public BrandListAdapter(Context context, List<BrandListBean> brandListBeans) {
        this.context = context;
        this.brandListBeans = brandListBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return brandListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return brandListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so they do not follow an item if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // Fresh rows are inflated with a null parent and get a holder in their tag; recycled rows
        // reuse that tag, which skips the findViewById lookups.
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
        BrandListBean bean = brandListBeans.get(position);
        holder.lv_common.setText(bean.getName());
        if (bean != null) {
            // A new listener is made on each bind so that a recycled row always captures the
            // position it currently shows.
            OnLvItemClickListener lvItemClickListener = new OnLvItemClickListener(position);
            holder.ll_common.setOnClickListener(lvItemClickListener);
            // The marker shows only on the row matching currentPosition; at the initial -1, every
            // marker is hidden.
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
            // Tapping the selected row again clears the selection, and no navigation follows. For
            // example, with currentPosition 2, a tap on row 2 gives -1, while a tap on row 4 gives
            // 4 and opens the style list.
            if (currentPosition == position) {
                currentPosition = -1;
            } else {
                currentPosition = position;
            }
            if (currentPosition >= 0) {
                BrandListBean bean = brandListBeans.get(currentPosition);
                Intent intent = new Intent(context, StyleListActivity.class);
                // The category id and names come from static state on BrandListActivity, not from
                // the brand bean.
                intent.putExtra("officeid", BrandListActivity.getOfficeid());
                intent.putExtra("mtofficename", BrandListActivity.getMtofficename());
                intent.putExtra("fkofficename", BrandListActivity.getFkofficename());
                intent.putExtra("addofficename", BrandListActivity.getAddofficename());
                intent.putExtra("brandid", bean.getId());
                intent.putExtra("brandname", bean.getName());
                context.startActivity(intent);
                // Runs after the value has already been copied into the Intent, so the started
                // activity still receives the old mtofficename.
                BrandListActivity.setMtofficename(null);

                if(Activity.class.isInstance(context)){
                    ((Activity) context).onBackPressed();
                }

                // Subscribers to "RX_BRAND" receive the same bean whose id and name went into the
                // Intent.
                RxBus.get().post("RX_BRAND", bean);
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
