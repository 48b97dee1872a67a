/*
 * Binds used coupons to list rows using the app_coupon_list_item_used layout, with each row's
 * views cached in a ViewHolder stored as the view's tag. Rows show the amount followed by 元, the
 * name, the validity range joined by 至 and the remark. currentItem holds the single expanded
 * position; tapping a row toggles it and rebinds the list, so only that row shows the remark and
 * iv_top in place of iv_button.
 */
package com.galtatix.edaoxiu.coupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.coupon.bean.CouponBean;

import java.util.List;

/**
 * 已使用的优惠券列表的Adapter
 */
public class CouponUsedAdapter extends BaseAdapter {
    private Context context;
    /**
     * Overwritten on each getView call, so it only points at the holder for the row being bound.
     */
    private ViewHolder holder;
    private List<CouponBean> couponBeans;
    private LayoutInflater mInflater;
    /**
     * Starts at -1, meaning every row is collapsed; only one position can be expanded at a time.
     */
    private int currentItem = -1;

    public CouponUsedAdapter(Context context, List<CouponBean> couponBeans) {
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
        // Position doubles as the id, so an id names a slot rather than a coupon.
        return i;
    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        holder = null;
        // Only a fresh row is inflated (with no parent) and has its child views looked up; a
        // recycled row reuses the tagged holder.
        if (view == null) {
            view = mInflater.inflate(R.layout.app_coupon_list_item_used, null);
            holder = new ViewHolder();
            holder.ll_coupon = view.findViewById(R.id.ll_coupon);
            holder.tv_coupon_title = view.findViewById(R.id.tv_coupon_title);
            holder.tv_coupon_content = view.findViewById(R.id.tv_coupon_content);
            holder.iv_button = view.findViewById(R.id.iv_button);
            holder.iv_top = view.findViewById(R.id.iv_top);
            holder.tv_update_time = view.findViewById(R.id.tv_update_time);
            holder.tv_coupon_remark = view.findViewById(R.id.tv_coupon_remark);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CouponBean couponBean = couponBeans.get(i);
        // For example, money "10" is shown as "10元".
        holder.tv_coupon_title.setText(couponBean.getMoney() + "元");
        holder.tv_coupon_content.setText(couponBean.getName());
        holder.tv_update_time.setText(couponBean.getUse_start_time() + "至" + couponBean.getUse_end_time());
        holder.tv_coupon_remark.setText(couponBean.getRemark());
        // All three visibilities are set in both branches because a recycled row may still show an
        // earlier row's state.
        if (currentItem == i) {
            holder.tv_coupon_remark.setVisibility(View.VISIBLE);
            holder.iv_button.setVisibility(View.GONE);
            holder.iv_top.setVisibility(View.VISIBLE);
        } else {
            holder.tv_coupon_remark.setVisibility(View.GONE);
            holder.iv_button.setVisibility(View.VISIBLE);
            holder.iv_top.setVisibility(View.GONE);
        }
        // With currentItem at 2, tapping row 2 collapses it to -1, while tapping row 0 expands row
        // 0.
        holder.ll_coupon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (i == currentItem) {
                    currentItem = -1;
                } else {
                    currentItem = i;
                }
                // Rebinds all visible rows so that exactly the new currentItem row is expanded.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Holds one row's child views, so rebinding does no view lookups.
     */
    private class ViewHolder {
        private ImageView iv_button, iv_top;
        private LinearLayout ll_coupon;
        private TextView tv_coupon_title, tv_coupon_content;
        private TextView tv_update_time, tv_coupon_remark;
    }
}
