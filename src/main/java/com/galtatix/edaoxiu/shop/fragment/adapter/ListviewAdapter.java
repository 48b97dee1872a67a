/*
 * Lists the top-level menus of a shop classification, each row showing the menu name above a
 * GridView of that menu's sub-menus. Every bind builds a new GridviewAdapter from the menu's
 * sub-menu list, sets it on the row's grid, and only then calls Con.reMesureGridViewHeight on that
 * grid.
 */
package com.galtatix.edaoxiu.shop.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopClassifyInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.List;

public class ListviewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<ShopClassifyInfo.DataBean.TmenuBean> tmenu;
    public ListviewAdapter.ViewHolder holder=null;
    /**
     * Holds only the grid adapter of the row bound last; each row's GridView keeps its own
     * adapter.
     */
    private GridviewAdapter gridviewAdapter;
    /**
     * Copy of the position being bound; getView writes it first and reads it back to pick the
     * menu, so it equals the position parameter while a bind runs.
     */
    private int pos=0;

    public ListviewAdapter( Context context,List<ShopClassifyInfo.DataBean.TmenuBean> content1) {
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
        this.pos = position;
        holder=null;
        // A null convertView gets a new row and holder; a recycled row reuses the holder kept in
        // its tag.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.right_list_item_item,null);
            holder = new ViewHolder();
            holder.tv_right_title = (TextView) convertView.findViewById(R.id.tv_right_title);
            holder.Gv_shop_classify_right = (GridView) convertView.findViewById(R.id.Gv_shop_classify_right);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final ShopClassifyInfo.DataBean.TmenuBean tmenuBean = tmenu.get(this.pos);
        holder.tv_right_title.setText(tmenuBean.getMobile_name());
        // A new adapter is made on every bind, recycled rows included, so a recycled row's grid
        // shows the sub-menus of its current menu.
        gridviewAdapter = new GridviewAdapter(context,tmenuBean.getSub_menu());
        holder.Gv_shop_classify_right.setAdapter(gridviewAdapter);
        //重新计算GridView的高度
        Con.reMesureGridViewHeight(holder.Gv_shop_classify_right);

        return convertView;
    }

    private class ViewHolder{
        private TextView tv_right_title;
        private GridView Gv_shop_classify_right;
    }
}
