/*
 * Lists coupons from a caller-supplied list, one row per coupon, and lets the user pick one.
 * getView reuses each row's ViewHolder through the view tag, fills in the amount, name and
 * validity range, and sets a click listener on the row's container. When the adapter was built
 * with an Activity, a click returns the chosen coupon's id and money through setResult with code
 * 3, then leaves the screen through onBackPressed.
 */
package com.galtatix.edaoxiu.shop.fragment.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopSelectCouponBean;

import java.util.List;

public class ShopSelectCouponAdapter extends BaseAdapter {

    /**
     * Kept so the click handler can check whether it is an Activity and return a result to it.
     */
    private Context context;
    /**
     * Shared field that each getView call overwrites; it only ever holds the holder of the row
     * being bound.
     */
    private ViewHolder holder;
    private LayoutInflater mInflater;
    /**
     * The caller's list is stored by reference, so changes the caller makes show after
     * notifyDataSetChanged.
     */
    private List<ShopSelectCouponBean> shopSelectCouponBeans;

    public ShopSelectCouponAdapter(Context context, List<ShopSelectCouponBean> shopSelectCouponBeans) {
        this.context = context;
        this.shopSelectCouponBeans = shopSelectCouponBeans;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return shopSelectCouponBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return shopSelectCouponBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // A null convertView means there is no recycled row, so one is inflated and its views are
        // looked up once and stored in the tag; later reuse then skips findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_shop_select_coupon_item, null);
            holder = new ViewHolder();
            holder.ll_coupon = (LinearLayout) convertView.findViewById(R.id.ll_coupon);
            holder.tv_coupon_title = (TextView) convertView.findViewById(R.id.tv_coupon_title);
            holder.tv_coupon_content = (TextView) convertView.findViewById(R.id.tv_coupon_content);
            holder.tv_update_time = (TextView) convertView.findViewById(R.id.tv_update_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below can capture the coupon for this position.
        final ShopSelectCouponBean shopSelectCouponBean = shopSelectCouponBeans.get(position);
        holder.tv_coupon_title.setText(shopSelectCouponBean.getMoney() + "元");
        holder.tv_coupon_content.setText(shopSelectCouponBean.getName());
        holder.tv_update_time.setText(shopSelectCouponBean.getUse_start_time() + "至" + shopSelectCouponBean.getUse_end_time());
        holder.ll_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // Outside an Activity the click does nothing, since there is no screen to return a
                // result to.
                if (Activity.class.isInstance(context)) {
                    Activity activity = (Activity) context;
                    Intent intent = new Intent();
                    intent.putExtra("coupon_id", shopSelectCouponBean.getId());
                    intent.putExtra("coupon_money", shopSelectCouponBean.getMoney());
                    // The result is set before onBackPressed, so it is already in place when this
                    // screen closes.
                    activity.setResult(3, intent);
                    activity.onBackPressed();
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout ll_coupon;
        private TextView tv_coupon_title;
        private TextView tv_coupon_content;
        private TextView tv_update_time;
    }
}
