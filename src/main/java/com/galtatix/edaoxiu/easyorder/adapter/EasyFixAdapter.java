/*
 * Turns a list of EasyMaintainBean items into grid cells that show a name and an image. Tapping
 * either view of a cell starts BrandListActivity with that item's category id and name, then calls
 * onBackPressed on the hosting activity. Cells are recycled through a ViewHolder stored as the
 * view's tag.
 */
package com.galtatix.edaoxiu.easyorder.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.easyorder.bean.EasyMaintainBean;
import com.galtatix.edaoxiu.maintain.BrandListActivity;

import java.util.List;

public class EasyFixAdapter extends BaseAdapter {

    private Context context;
    private List<EasyMaintainBean> easyMaintainBeans;
    private LayoutInflater mInflater;
    /**
     * Reassigned on every getView call, so it points only at the holder of the most recently bound
     * cell.
     */
    public EasyFixAdapter.ViewHolder holder;


    public EasyFixAdapter(Context context, List<EasyMaintainBean> easyMaintainBeans) {
        this.context = context;
        this.easyMaintainBeans = easyMaintainBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return easyMaintainBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return easyMaintainBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            // A new cell is inflated only when no recycled view is offered; its holder is stored
            // as the tag so later calls can skip findViewById.
            convertView = mInflater.inflate(R.layout.easy_order_gridview, null);
            holder = new EasyFixAdapter.ViewHolder();
            holder.ivofficeimg = (ImageView) convertView.findViewById(R.id.iv_officeimg);
            holder.tvofficename = (TextView) convertView.findViewById(R.id.tv_officename);
            convertView.setTag(holder);
        }
        else{
            holder = (EasyFixAdapter.ViewHolder) convertView.getTag();
        }
        final EasyMaintainBean easyMaintainBean = easyMaintainBeans.get(position);
        holder.tvofficename.setText(easyMaintainBean.getMobile_name());
        // Loads the image from the bean's URL at 108 by 108, using the launcher icon for both of
        // the other two drawable arguments.
        MyVolley.getImage(easyMaintainBean.getImage(), holder.ivofficeimg, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 108, 108);
        // A fresh listener is attached on every bind, so a recycled cell always opens the item at
        // its current position.
        holder.tvofficename.setOnClickListener(new EasyFixAdapter.OnLvItemClickListener(position));
        holder.ivofficeimg.setOnClickListener(new EasyFixAdapter.OnLvItemClickListener(position));
        return convertView;
    }
    private class ViewHolder {
        private TextView tvofficename;
        private ImageView ivofficeimg;

    }
    public class OnLvItemClickListener implements View.OnClickListener {
        private int position;

        public OnLvItemClickListener(int position) {
            this.position = position;

        }

        @Override
        public void onClick(View v) {
            EasyMaintainBean easyMaintainBean =easyMaintainBeans.get(position);
            // Nothing happens when the adapter was built with a non-Activity context.
            if (Activity.class.isInstance(context)) {
                final Activity activity = (Activity) context;
                Intent intent = new Intent(context, BrandListActivity.class);
                // Extras are officeid and fkofficename; the maintain adapter passes mtofficename
                // and a type of 2 instead.
                intent.putExtra("officeid", easyMaintainBean.getCat_id());
                intent.putExtra("fkofficename", easyMaintainBean.getMobile_name());
                activity.startActivity(intent);
                Log.e("officeid", easyMaintainBean.getCat_id());
                // Leaves the current screen after starting BrandListActivity.
                activity.onBackPressed();
            }
        }
    }
}
