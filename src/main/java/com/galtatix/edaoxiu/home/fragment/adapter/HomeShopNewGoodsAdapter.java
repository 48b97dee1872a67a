/*
 * Binds ShopNewFindBean items into rows of the shop_new_find layout, showing goods name, image and
 * a price chosen by the user type read from shared preferences. Tapping a row opens
 * ShopDetailActivity with the goods name and id as extras. Rows are recycled through a ViewHolder
 * kept in each view's tag. The price choice is made again on every bind, so it follows whatever
 * user type is stored at that moment.
 */
package com.galtatix.edaoxiu.home.fragment.adapter;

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

/********************************************
 * @功能说明:  首页商城最新发现
 ********************************************/
public class HomeShopNewGoodsAdapter extends BaseAdapter {

    /**
     * The list is held by reference and read on every getCount and getView call.
     */
    private List<ShopNewFindBean> shopNewFindBeans;

    private LayoutInflater mInflater;

    /**
     * This is reassigned on each getView call and refers only to the holder of the row bound last.
     */
    public ViewHolder holder;

    private class ViewHolder {
        private LinearLayout ll_shop_find;
        private ImageView shopfindpic;
        private TextView shopfindtitle, shopfindprice;
    }

    private Context context;

    /**
     * The context is kept for inflating rows and for starting the detail activity on a click.
     */
    public HomeShopNewGoodsAdapter(Context context, List<ShopNewFindBean> shopNewFindBeans) {
        this.context = context;
        this.shopNewFindBeans = shopNewFindBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return shopNewFindBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return shopNewFindBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // Only a missing convertView leads to inflating a row and finding its child views.
        // Recycled rows reuse the holder from their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.shop_new_find, null);

            holder = new ViewHolder();


            holder.ll_shop_find = (LinearLayout) convertView.findViewById(R.id.ll_shop_find);
            holder.shopfindpic = (ImageView) convertView.findViewById(R.id.shop_find_pic);
            holder.shopfindtitle = (TextView) convertView.findViewById(R.id.shop_find_title);
            holder.shopfindprice = (TextView) convertView.findViewById(R.id.shop_find_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This is final so the click listener can capture the goods bound at this position.
        final ShopNewFindBean shopNewFindBean = shopNewFindBeans.get(position);


        holder.shopfindtitle.setText(shopNewFindBean.getGoods_name());


        // 按用户类型显示对应的价格
        int user_level = Integer.parseInt(SharedPreferencesUtils.getString("user_info", "type", "1"));
        // The type is read from the "user_info" preferences under "type", with "1" passed as the
        // default, and parsed as an int, so a non-numeric stored value throws before this switch.
        // Type 1 and any unlisted value show the shop price, 2 to 5 show the market price, and 9
        // shows the cost price. For example, a stored "3" displays getMarket_price().
        switch (user_level) {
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

        // The launcher icon is passed for both drawable arguments. The image is requested again on
        // every bind.
        MyVolley.getImage(shopNewFindBean.getOriginal_img(), holder.shopfindpic, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 108, 108);

        // A new listener replaces the one on a recycled row, so a click opens the goods bound now.
        holder.ll_shop_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("goods_name", shopNewFindBean.getGoods_name());
                // Only the name and id go to the detail screen; price and image are not passed.
                intent.putExtra("goods_id", shopNewFindBean.getGoods_id());
                context.startActivity(intent);
            }
        });
        return convertView;
    }


}
