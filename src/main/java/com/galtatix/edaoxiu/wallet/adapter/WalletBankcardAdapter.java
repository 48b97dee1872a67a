/*
 * Lists WalletWithdrawBean bank cards in the withdraw row layout, showing the bank name with the
 * card type, a masked card number and the bank logo. Rows have no click handling here; getView
 * only binds data into recycled views through a ViewHolder.
 */
package com.galtatix.edaoxiu.wallet.adapter;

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
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.wallet.bean.WalletWithdrawBean;

import java.util.List;

public class WalletBankcardAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;

    private List<WalletWithdrawBean> walletWithdrawBeans;

    /**
     * Shared across getView calls and reassigned on each one, so it holds only the holder of the
     * row being bound.
     */
    private ViewHolder holder;

    public WalletBankcardAdapter(Context context, List<WalletWithdrawBean> walletWithdrawBeans) {
        super();
        this.context = context;
        this.walletWithdrawBeans = walletWithdrawBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return walletWithdrawBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return walletWithdrawBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_app_withdraw, null); // 装载布局
            holder = new ViewHolder();  // 创建视图容器并设置给convertView
            holder.ll_common = (LinearLayout) convertView.findViewById(R.id.ll_common);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
            holder.tv_card_no = (TextView) convertView.findViewById(R.id.tv_card_no);
            convertView.setTag(holder);
        } else {    // 取出holder
            holder = (ViewHolder) convertView.getTag();
        }

        final WalletWithdrawBean walletWithdrawBean = walletWithdrawBeans.get(position);
        // The name and card type are joined as name(type), with no spaces added.
        holder.tv_bank_name.setText(walletWithdrawBean.getBank_name() + "(" + walletWithdrawBean.getCardtype() + ")");
        // Only the first five characters are kept, followed by twelve asterisks whatever the real
        // length. For example, "6222021234567890" shows as "62220************". The card number
        // must have at least five characters, or substring throws.
        holder.tv_card_no.setText(walletWithdrawBean.getCard_no().substring(0, 5) + "************");
        // The logo is fetched by URL through MyVolley.getImage into the row's iv_logo on every
        // bind, including for recycled rows.
        MyVolley.getImage(walletWithdrawBean.getLogo(), holder.iv_logo, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 108, 108);

        return convertView;
    }

    /**
     * 保存视图组件的容器类
     */
    private class ViewHolder {
        private LinearLayout ll_common;
        private ImageView iv_logo;
        private TextView tv_bank_name, tv_card_no;
    }

}
