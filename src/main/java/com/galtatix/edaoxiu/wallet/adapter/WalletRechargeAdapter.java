/*
 * Shows recharge options as a selectable list, each with its pay price in yuan and its name, and
 * reports the chosen price to the hosting context. The constructor casts the context to the nested
 * OnClickListener interface, so the host must implement it. A tap first calls setRechargePrice and
 * then toggles currFocusId, which getView uses to choose the highlighted background. At most one
 * row is highlighted at a time.
 */
package com.galtatix.edaoxiu.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.wallet.bean.WalletRechargeBean;

import java.util.List;

public class WalletRechargeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<WalletRechargeBean> walletRechargeBeans;
    public ViewHolder holder;

    /**
     * Position of the highlighted row, or -1 for none. It stores an index rather than a bean, so
     * it refers to whichever bean sits at that index.
     */
    private int currFocusId = -1;   // 当前id

    public WalletRechargeAdapter(Context context, List<WalletRechargeBean> walletRechargeBeans) {
        this.context = context;
        this.walletRechargeBeans = walletRechargeBeans;
        mInflater = LayoutInflater.from(context);
        // Throws ClassCastException when the context does not implement OnClickListener.
        this.mOnClickListener = (OnClickListener) this.context;
    }

    @Override
    public int getCount() {
        return walletRechargeBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return walletRechargeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_app_recharge, null); // 装载布局
            holder = new ViewHolder();  // 创建视图容器并设置给convertView
            holder.ll_recharge = (LinearLayout) convertView.findViewById(R.id.ll_recharge);
            holder.tv_recharge_title = (TextView) convertView.findViewById(R.id.tv_recharge_title);
            holder.tv_recharge_send = (TextView) convertView.findViewById(R.id.tv_recharge_send);
            convertView.setTag(holder);
        } else {    // 取出holder
            holder = (ViewHolder) convertView.getTag();
        }

        final WalletRechargeBean walletRechargeBean = walletRechargeBeans.get(position);
        // The price string is shown with 元 appended, so "100" becomes "100元".
        holder.tv_recharge_title.setText(walletRechargeBean.getPay_price() + "元");
        holder.tv_recharge_send.setText(walletRechargeBean.getName());

        holder.ll_recharge.setOnClickListener(new OnLvItemClickListener(position));
        // The background is set in both branches, so a recycled row never keeps the highlight of
        // the row it showed before.
        if (currFocusId == position) {
            holder.ll_recharge.setBackgroundResource(R.drawable.shape_line_blue_angle);
        } else {
            holder.ll_recharge.setBackgroundResource(R.drawable.shape_line_none_angle);
        }

        return convertView;
    }

    /**
     * 保存视图组件的容器类
     */
    private class ViewHolder {
        private LinearLayout ll_recharge;
        private TextView tv_recharge_title, tv_recharge_send;
    }

    /**
     * ItemClick监听类
     */
    private class OnLvItemClickListener implements View.OnClickListener {

        private int position;

        public OnLvItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            WalletRechargeBean bean = walletRechargeBeans.get(position);
            // The price is reported on every tap; the tap that clears the highlight reports null so
            // the host holds no price while nothing is shown as selected.
            mOnClickListener.setRechargePrice(currFocusId == position ? null : bean.getPay_price());

            // Example: with row 1 highlighted, tapping row 1 reports null and sets -1, while
            // tapping row 3 reports row 3's price and sets 3.
            if (currFocusId == position) {
                currFocusId = -1;
            } else {
                currFocusId = position;
            }

            notifyDataSetChanged();

        }
    }

    /**
     * 回调接口实例（由上下文实现）
     */
    private OnClickListener mOnClickListener;

    /**
     * Callback the host implements to receive the selected price, or null when the selection is
     * cleared.
     */
    public interface OnClickListener {
        void setRechargePrice(String rechargePrice);
    }

}
