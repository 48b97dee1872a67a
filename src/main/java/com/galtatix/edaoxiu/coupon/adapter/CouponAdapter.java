/*
 * Binds a list of coupons to rows of a list widget, reusing row views through a ViewHolder kept in
 * each view's tag. Each row shows the amount with a 元 suffix, the name, the validity range joined
 * by 至, and a remark. Only the row whose position equals currentItem shows the remark and iv_top
 * instead of iv_button. Tapping a row toggles currentItem and rebinds every visible row. The use
 * label opens one of three screens, chosen by the coupon's app_type.
 */
package com.galtatix.edaoxiu.coupon.adapter;

import android.annotation.SuppressLint;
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
import com.galtatix.edaoxiu.coupon.bean.CouponBean;
import com.galtatix.edaoxiu.maintain.NeedFixActivity;
import com.galtatix.edaoxiu.maintain.NeedMaintainActivity;
import com.galtatix.edaoxiu.shop.fragment.ShoppingCartActivity;

import java.util.List;

/**
 * 优惠券列表的Adapter
 */
public class CouponAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shared by every getView call and reassigned on each one, so it only refers to the row
     * currently being bound.
     */
    private ViewHolder holder;
    /**
     * Kept by reference; getCount, getItem and getView all read this same list.
     */
    private List<CouponBean> couponBeans;
    private LayoutInflater mInflater;
    /**
     * Position of the single expanded row, or -1 when none is expanded; because it is one int,
     * expanding a row collapses any other.
     */
    private int currentItem = -1;

    /**
     * The context is used both to get the inflater and, later, to start activities from the use
     * label.
     */
    public CouponAdapter(Context context, List<CouponBean> couponBeans) {
        this.context = context;
        this.couponBeans = couponBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return couponBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return couponBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes when items are inserted or removed.
        return i;
    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        holder = null;
        // A null view means nothing can be recycled, so the row is inflated with no parent and its
        // child views are looked up once.
        if (view == null) {
            view = mInflater.inflate(R.layout.app_coupon_list_item, null);
            holder = new ViewHolder();
            holder.ll_coupon = view.findViewById(R.id.ll_coupon);
            holder.tv_coupon_title = view.findViewById(R.id.tv_coupon_title);
            holder.tv_coupon_content = view.findViewById(R.id.tv_coupon_content);
            holder.tv_coupon_use = view.findViewById(R.id.tv_coupon_use);
            holder.iv_button = view.findViewById(R.id.iv_button);
            holder.iv_top = view.findViewById(R.id.iv_top);
            holder.tv_update_time = view.findViewById(R.id.tv_update_time);
            holder.tv_coupon_remark = view.findViewById(R.id.tv_coupon_remark);
            // Storing the holder in the tag lets a recycled view skip findViewById on later binds.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CouponBean couponBean = couponBeans.get(i);
        // For example, a money value of "50" is shown as "50元".
        holder.tv_coupon_title.setText(couponBean.getMoney() + "元");
        holder.tv_coupon_content.setText(couponBean.getName());
        // For example, a start of A and an end of B are shown as "A至B".
        holder.tv_update_time.setText(couponBean.getUse_start_time() + "至" + couponBean.getUse_end_time());
        holder.tv_coupon_remark.setText(couponBean.getRemark());
        // A recycled view keeps the visibility it was last given, so both branches set all three
        // views explicitly.
        if (currentItem == i) {
            holder.tv_coupon_remark.setVisibility(View.VISIBLE);
            holder.iv_button.setVisibility(View.GONE);
            holder.iv_top.setVisibility(View.VISIBLE);
        } else {
            holder.tv_coupon_remark.setVisibility(View.GONE);
            holder.iv_button.setVisibility(View.VISIBLE);
            holder.iv_top.setVisibility(View.GONE);
        }
        //app_type:优惠券使用类型0-报修类型；1-维修类型；2-购物商城类型
        switch (Integer.parseInt(couponBean.getApp_type())) {
            case 0:
                holder.tv_coupon_use.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, NeedFixActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
            case 1:
                holder.tv_coupon_use.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, NeedMaintainActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
            case 2:
                holder.tv_coupon_use.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ShoppingCartActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
        }
        // The listener captures the final position i. If currentItem is 3, tapping row 3 sets it
        // to -1, while tapping row 5 sets it to 5.
        holder.ll_coupon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (i == currentItem) {
                    currentItem = -1;
                } else {
                    currentItem = i;
                }
                // Rebinding all visible rows lets the previously expanded row collapse as this one
                // expands.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Holds the row's child views, so each recycled row needs only one lookup.
     */
    private class ViewHolder {
        private ImageView iv_button, iv_top;
        private LinearLayout ll_coupon;
        private TextView tv_coupon_title, tv_coupon_content, tv_coupon_use;
        private TextView tv_update_time, tv_coupon_remark;
    }
}
