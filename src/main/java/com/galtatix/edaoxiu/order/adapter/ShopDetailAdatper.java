/*
 * Binds the goods of one order for ShopOrderDetailActivity, showing each line's image and name.
 * Rows are inflated from shop_detail_list once and then reused through a ViewHolder tag. getView
 * reads goods lines by index from the list passed to the constructor, which is kept as that
 * reference rather than copied.
 */
package com.galtatix.edaoxiu.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.order.ShopOrderDetailActivity;
import com.galtatix.edaoxiu.order.bean.AllShopInfo;

import java.util.List;

public class ShopDetailAdatper extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<AllShopInfo.DataBean.GoodsListBean> goodsListBeans;
    private Context context;
    /**
     * Reassigned on each getView call, so it is meaningful only during that call.
     */
    private ViewHolder holder;

    public ShopDetailAdatper(Context context, List<AllShopInfo.DataBean.GoodsListBean> goodsListBeans) {
        this.context = context;
        this.goodsListBeans = goodsListBeans;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return goodsListBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsListBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.shop_detail_list, null);
            holder = new ViewHolder();
            holder.iv_shop_img = (ImageView) view.findViewById(R.id.iv_shop_img);
            holder.tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Calls the activity's static getNum on every bind, before the row is filled.
        ShopOrderDetailActivity.getNum();
        final AllShopInfo.DataBean.GoodsListBean goodsListBean = goodsListBeans.get(i);
        // Images are requested at 50 by 50, smaller than the 80 by 80 used for goods in the order
        // list.
        MyVolley.getImage(goodsListBean.getOriginal_img(), holder.iv_shop_img, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 50, 50);
        holder.tv_shop_name.setText(goodsListBean.getGoods_name());
        return view;
    }

    private class ViewHolder {
        private TextView tv_shop_name;
        private ImageView iv_shop_img;
    }
}
