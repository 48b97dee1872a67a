package com.galtatix.edaoxiu.shop.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.AmountView;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.shop.fragment.bean.ShoppingCartBean;
import com.galtatix.edaoxiu.utils.Con;

import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds only the holder of the row last bound; each getView call overwrites it.
     */
    public ViewHolder holder;
    private LayoutInflater mInflater;
    private OnClickListener mOnClickListener;
    private List<ShoppingCartBean> shoppingCartBeans;
    /**
     * Quantity of the row being bound, parsed in getView; it seeds the stepper and multiplies the
     * unit price.
     */
    private int pos;
    private String price;

    /**
     * Implemented by the host context and called after every quantity change so it can refresh the
     * cart total.
     */
    public interface OnClickListener {
        public void setAllPrice(String price);
    }

    public ShoppingCartAdapter(Context context, List<ShoppingCartBean> shoppingCartBeans) {
        this.context = context;
        this.shoppingCartBeans = shoppingCartBeans;
        mInflater = LayoutInflater.from(context);
        // Because the cast is done here, a context that does not implement OnClickListener throws
        // ClassCastException as soon as the adapter is built, not at the first quantity change.
        mOnClickListener = (OnClickListener) context;
    }

    @Override
    public int getCount() {
        return shoppingCartBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return shoppingCartBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_shopping_cart_item, null);
            holder = new ViewHolder();
            holder.iv_shop_cart_img = (ImageView) convertView.findViewById(R.id.iv_shop_cart_img);
            holder.tv_shop_cart_name = (TextView) convertView.findViewById(R.id.tv_shop_cart_name);
            holder.tv_spec_key_name = (TextView) convertView.findViewById(R.id.tv_spec_key_name);
            holder.tv_shop_cart_price = (TextView) convertView.findViewById(R.id.tv_shop_cart_price);
            holder.amount_view = (AmountView) convertView.findViewById(R.id.amount_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShoppingCartBean shoppingCartBean = shoppingCartBeans.get(position);
        MyVolley.getImage(shoppingCartBean.getOriginal_img(), holder.iv_shop_cart_img, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 70, 70);
        holder.tv_shop_cart_name.setText(shoppingCartBean.getGoods_name());
        holder.tv_spec_key_name.setText(shoppingCartBean.getSpec_key_name());
        // goods_num and store_count arrive as strings, and a non-numeric value makes
        // Integer.parseInt throw NumberFormatException, which aborts getView.
        pos = Integer.parseInt(shoppingCartBean.getGoods_num());
        holder.amount_view.setGoods_storage(Integer.parseInt(shoppingCartBean.getStore_count()));
        holder.amount_view.setAmount(pos);
        holder.amount_view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            private int amount = pos;

            @Override
            public void onAmountChange(View view, int amount) {
                // The bean is edited in place, so the caller's list now holds the new quantity as
                // a string; stepping from 2 to 3, for example, stores "3".
                shoppingCartBean.setGoods_num(String.valueOf(amount));

                mOnClickListener.setAllPrice(price);
                // Rebinding runs getView again, which rereads goods_num and recomputes this row's
                // price from the new count.
                notifyDataSetChanged();
            }
        });


        //判断用户类型
        String type = SharedPreferencesUtils.getString("user_info", "type", "1");
        // Type 1 and any unlisted value use goods_price, types 2 to 5 use market_price and type 9
        // uses member_goods_price, and each is multiplied by the quantity. For example, goods_num
        // "2" with goods_price "12.5" under type 1 passes 25.0 to Con.doubleToString, shown after
        // a ¥ sign. A type string that is not an integer throws NumberFormatException.
        switch (Integer.parseInt(type)) {
            case 1:
                holder.tv_shop_cart_price.setText("¥" + Con.doubleToString(Double.parseDouble(shoppingCartBean.getGoods_price()) * pos));
                break;
            case 2:
                holder.tv_shop_cart_price.setText("¥" + Con.doubleToString(Double.parseDouble(shoppingCartBean.getMarket_price()) * pos));
                break;
            case 3:
                holder.tv_shop_cart_price.setText("¥" + Con.doubleToString(Double.parseDouble(shoppingCartBean.getMarket_price()) * pos));
                break;
            case 4:
                holder.tv_shop_cart_price.setText("¥" + Con.doubleToString(Double.parseDouble(shoppingCartBean.getMarket_price()) * pos));
                break;
            case 5:
                holder.tv_shop_cart_price.setText("¥" + Con.doubleToString(Double.parseDouble(shoppingCartBean.getMarket_price()) * pos));
                break;
            case 9:
                holder.tv_shop_cart_price.setText("¥" + Con.doubleToString(Double.parseDouble(shoppingCartBean.getMember_goods_price()) * pos));
                break;
            default:
                holder.tv_shop_cart_price.setText("¥" + Con.doubleToString(Double.parseDouble(shoppingCartBean.getGoods_price()) * pos));
                break;

        }


        return convertView;
    }

    private class ViewHolder {
        private ImageView iv_shop_cart_img;
        private TextView tv_shop_cart_name;
        private TextView tv_spec_key_name;
        private TextView tv_shop_cart_price;
        private AmountView amount_view;
    }

}
