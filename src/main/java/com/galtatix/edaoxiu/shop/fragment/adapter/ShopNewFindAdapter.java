/*
 * Binds ShopNewFindBean goods to shop_new_find cells that show the name, a price chosen by the
 * stored user type and an image, and opens ShopDetailActivity on tap. It follows the same
 * ViewHolder recycling and price choice as BrankDefaultAdapter, but it sets the price string with
 * no currency prefix and shows no review line.
 */
package com.galtatix.edaoxiu.shop.fragment.adapter;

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
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.shop.fragment.ShopDetailActivity;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopNewFindBean;

import java.util.List;

public class ShopNewFindAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<ShopNewFindBean> shopNewFindBeans;
    /**
     * Public and reassigned on every getView call, so it holds only the holder of the cell bound
     * last.
     */
    public ShopNewFindAdapter.ViewHolder holder=null;

    public ShopNewFindAdapter( Context context, List<ShopNewFindBean> shopNewFindBeans ) {
        this.context = context;
        this.shopNewFindBeans = shopNewFindBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return shopNewFindBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return shopNewFindBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        holder=null;
        // A new cell and holder are made only when convertView is null; a recycled cell reads back
        // the holder set in its tag.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.shop_new_find,null);
            holder = new ViewHolder();
            holder.ll_shop_find = (LinearLayout) convertView.findViewById(R.id.ll_shop_find);
            holder.shopfindpic = (ImageView) convertView.findViewById(R.id.shop_find_pic);
            holder.shopfindtitle = (TextView) convertView.findViewById(R.id.shop_find_title);
            holder.shopfindprice = (TextView) convertView.findViewById(R.id.shop_find_price);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listener can capture the item for this position.
        final ShopNewFindBean shopNewFindBean = shopNewFindBeans.get(i);

        holder.shopfindtitle.setText(shopNewFindBean.getGoods_name());

        // The user type is read from the user_info preferences on each bind, defaulting to "1",
        // and a value that is not an integer makes parseInt throw. Type 1 and any unlisted type
        // show the shop price, types 2 to 5 the market price and 9 the cost price, each set as the
        // raw string.
        switch (Integer.parseInt(SharedPreferencesUtils.getString("user_info","type","1"))){
            case 1:
                holder.shopfindprice.setText(shopNewFindBean.getShop_price());
                break;
            case 2:
                holder.shopfindprice.setText(shopNewFindBean.getMarket_price());
                break;
            case 3:
                holder.shopfindprice.setText(shopNewFindBean.getMarket_price());
                break;
            case 4:
                holder.shopfindprice.setText(shopNewFindBean.getMarket_price());
                break;
            case 5:
                holder.shopfindprice.setText(shopNewFindBean.getMarket_price());
                break;
            case 9:
                holder.shopfindprice.setText(shopNewFindBean.getCost_price());
                break;
            default:
                holder.shopfindprice.setText(shopNewFindBean.getShop_price());
                break;
        }
        // Passes the original image URL, the launcher icon twice and a 108 by 108 size to
        // MyVolley.getImage.
        MyVolley.getImage(shopNewFindBean.getOriginal_img(),holder.shopfindpic, R.mipmap.ic_launcher,R.mipmap.ic_launcher,108,108);

        // The listener goes on the whole cell layout and is replaced on each bind, so a recycled
        // cell opens its current item.
        holder.ll_shop_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,ShopDetailActivity.class);
                // The detail screen gets the goods name and id as the goods_name and goods_id
                // extras, the same keys BrankDefaultAdapter sends.
                intent.putExtra("goods_name",shopNewFindBean.getGoods_name());
                intent.putExtra("goods_id",shopNewFindBean.getGoods_id());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the four child views of one inflated cell, so they are looked up once per inflation.
     */
    private class ViewHolder{
        private LinearLayout ll_shop_find;
        private ImageView shopfindpic;
        private TextView shopfindtitle;
        private TextView shopfindprice;
    }
}
