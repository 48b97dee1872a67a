/*
 * Shows the sub-menu entries of one classification menu as text cells, and tapping a cell opens
 * ShopClassifyListActivity for that entry. Cells are recycled through a ViewHolder stored in the
 * view's tag. ListviewAdapter builds one of these adapters for every title row it binds.
 */
package com.galtatix.edaoxiu.shop.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.shop.fragment.ShopClassifyListActivity;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopClassifyInfo;

import java.util.List;

public class GridviewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<ShopClassifyInfo.DataBean.TmenuBean.SubMenuBean> tmenu;
    private String cat_id,name;
    /**
     * Reassigned on every getView call, so it refers only to the holder of the cell bound last.
     */
    public GridviewAdapter.ViewHolder holder=null;

    public GridviewAdapter( Context context,List<ShopClassifyInfo.DataBean.TmenuBean.SubMenuBean> content1) {
        this.context = context;
        tmenu = content1;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tmenu.size();
    }

    @Override
    public Object getItem(int position) {
        return tmenu.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        holder=null;
        // Only a freshly inflated cell gets a new holder; a recycled cell reads back the one set
        // in its tag.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.right_list_item_item_item,null);
            holder = new ViewHolder();
            holder.tv_right_item = (TextView) convertView.findViewById(R.id.tv_right_item);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the listener can capture the entry for this position.
        final ShopClassifyInfo.DataBean.TmenuBean.SubMenuBean subMenuBean = tmenu.get(position);
        holder.tv_right_item.setText(subMenuBean.getMobile_name());

        // The listener goes on the TextView rather than the whole cell, and each bind replaces it,
        // so a recycled cell opens its current entry.
        holder.tv_right_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(context,ShopClassifyListActivity.class);
                // The entry's id travels as the cat_id extra and its mobile name as the name
                // extra.
                intent1.putExtra("cat_id",subMenuBean.getId());
                intent1.putExtra("name",subMenuBean.getMobile_name());
                context.startActivity(intent1);
            }
        });

        return convertView;
    }

    private class ViewHolder{
        private TextView tv_right_item;
    }
}
