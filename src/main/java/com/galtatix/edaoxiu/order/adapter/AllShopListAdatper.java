/*
 * Binds the goods lines of one order inside a row of AllShopAdatper's order list. Each row is
 * inflated once and its views are cached in a ViewHolder tag. The row is then filled from a
 * GoodsListBean: the image through MyVolley, the name, the spec text, a price chosen by the stored
 * user type, and the quantity prefixed with x.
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
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.order.bean.AllShopInfo;

import java.util.List;

public class AllShopListAdatper extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<AllShopInfo.DataBean.GoodsListBean> goodsListBeans;
    private Context context;
    /**
     * Reassigned on every getView call, so it is only valid during that call.
     */
    private ViewHolder holder;

    public AllShopListAdatper(Context context, List<AllShopInfo.DataBean.GoodsListBean> goodsListBeans) {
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
            view = mInflater.inflate(R.layout.app_shop_list_goods, null);
            holder = new ViewHolder();
            holder.iv_shop_img = (ImageView) view.findViewById(R.id.iv_shop_img);
            holder.tv_shop_title = (TextView) view.findViewById(R.id.tv_shop_title);
            holder.tv_shop_format = (TextView) view.findViewById(R.id.tv_shop_format);
            holder.tv_shop_price = (TextView) view.findViewById(R.id.tv_shop_price);
            holder.tv_shop_num = (TextView) view.findViewById(R.id.tv_shop_num);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final AllShopInfo.DataBean.GoodsListBean goodsListBean = goodsListBeans.get(i);
        MyVolley.getImage(goodsListBean.getOriginal_img(), holder.iv_shop_img, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 80, 80);
        holder.tv_shop_title.setText(goodsListBean.getGoods_name());
        holder.tv_shop_format.setText(goodsListBean.getSpec_key_name());
        // The user type is read from SharedPreferences on every bind and must be an integer
        // string, or parseInt throws NumberFormatException.
        String group = SharedPreferencesUtils.getString("user_info", "type", "");
        int user_group = Integer.parseInt(group);
        // 用户类型决定显示的价格
        switch (user_group) {
            case 1:
                holder.tv_shop_price.setText("¥" + goodsListBean.getGoods_price());
                break;
            case 2:
                holder.tv_shop_price.setText("¥" + goodsListBean.getMarket_price());
                break;
            case 3:
                holder.tv_shop_price.setText("¥" + goodsListBean.getMarket_price());
                break;
            case 4:
                holder.tv_shop_price.setText("¥" + goodsListBean.getMarket_price());
                break;
            case 5:
                holder.tv_shop_price.setText("¥" + goodsListBean.getMarket_price());
                break;
            default:
                holder.tv_shop_price.setText("¥" + goodsListBean.getGoods_price());
                break;
        }

        // The quantity is shown as given, so "2" becomes x2.
        holder.tv_shop_num.setText("x" + goodsListBean.getGoods_num());
        return view;
    }

    private class ViewHolder {
        private ImageView iv_shop_img;
        private TextView tv_shop_title;
        private TextView tv_shop_format;
        private TextView tv_shop_price;
        private TextView tv_shop_num;
    }
}
