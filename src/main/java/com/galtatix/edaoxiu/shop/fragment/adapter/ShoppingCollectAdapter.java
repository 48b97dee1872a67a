package com.galtatix.edaoxiu.shop.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.shop.fragment.ShopDetailActivity;
import com.galtatix.edaoxiu.shop.fragment.bean.ShoppingCollectBean;

import java.util.List;

public class ShoppingCollectAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds only the holder of the row being bound; each getView call overwrites it.
     */
    public ViewHolder holder;
    private LayoutInflater mInflater;
    /**
     * A stored reference to the caller's list, which getCount and getView read on every call.
     */
    private List<ShoppingCollectBean> shoppingCollectBeans;

    public ShoppingCollectAdapter(Context context, List<ShoppingCollectBean> shoppingCollectBeans) {
        this.context = context;
        this.shoppingCollectBeans = shoppingCollectBeans;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return shoppingCollectBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return shoppingCollectBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // Only a fresh row inflates and looks up its four views; a recycled row takes them from
        // the tag set below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_shopping_collect_item, null);
            holder = new ViewHolder();
            holder.iv_shop_collect_img = (ImageView) convertView.findViewById(R.id.iv_shop_collect_img);
            holder.tv_shop_collect_name = (TextView) convertView.findViewById(R.id.tv_shop_collect_name);
            holder.tv_shop_collect_price = (TextView) convertView.findViewById(R.id.tv_shop_collect_price);
            holder.iv_shop_collect_cart = (ImageView) convertView.findViewById(R.id.iv_shop_collect_cart);

            // Stored so the else branch can reuse these lookups when this view is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the cart-icon click listener can capture the bean for this position.
        final ShoppingCollectBean shoppingCollectBean = shoppingCollectBeans.get(position);
        MyVolley.getImage(shoppingCollectBean.getOriginal_img(), holder.iv_shop_collect_img, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 70, 70);
        holder.tv_shop_collect_name.setText(shoppingCollectBean.getGoods_name());

        //判断用户类型
        String type = SharedPreferencesUtils.getString("user_info", "type", "1");
        // Type 1 and any unlisted type show shop_price, types 2 to 5 show market_price and type 9
        // shows cost_price. The string is appended unchanged, so a value of "99.00" displays as
        // ¥99.00. A type string that is not an integer makes parseInt throw NumberFormatException.
        switch (Integer.parseInt(type)) {
            case 1:
                holder.tv_shop_collect_price.setText("¥" + shoppingCollectBean.getShop_price());
                break;
            case 2:
                holder.tv_shop_collect_price.setText("¥" + shoppingCollectBean.getMarket_price());
                break;
            case 3:
                holder.tv_shop_collect_price.setText("¥" + shoppingCollectBean.getMarket_price());
                break;
            case 4:
                holder.tv_shop_collect_price.setText("¥" + shoppingCollectBean.getMarket_price());
                break;
            case 5:
                holder.tv_shop_collect_price.setText("¥" + shoppingCollectBean.getMarket_price());
                break;
            case 9:
                holder.tv_shop_collect_price.setText("¥" + shoppingCollectBean.getCost_price());
                break;
            default:
                holder.tv_shop_collect_price.setText("¥" + shoppingCollectBean.getShop_price());
                break;

        }

        holder.iv_shop_collect_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is requested first, and only then is onBackPressed called on
                // this one, so both steps happen in a single tap.
                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("goods_id", shoppingCollectBean.getGoods_id());
                intent.putExtra("goods_name", shoppingCollectBean.getGoods_name());
                context.startActivity(intent);
                // With a context that is not an Activity, only the detail screen is started.
                if (Activity.class.isInstance(context)) {
                    ((Activity) context).onBackPressed();
                }
            }
        });

        return convertView;
    }


    private class ViewHolder {
        private ImageView iv_shop_collect_img;
        private TextView tv_shop_collect_name;
        private TextView tv_shop_collect_price;
        private ImageView iv_shop_collect_cart;
    }

}
