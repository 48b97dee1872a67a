/*
 * Lists WalletWithdrawBean bank cards in the same row layout as the bank card list, and tapping a
 * row picks that card for a withdrawal. The tap starts WalletWithdrawMoneyActivity with the card's
 * id as bank_id, then calls onBackPressed on the context, so the context must be an Activity.
 * getView binds recycled rows through a ViewHolder.
 */
package com.galtatix.edaoxiu.wallet.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.wallet.WalletWithdrawMoneyActivity;
import com.galtatix.edaoxiu.wallet.bean.WalletWithdrawBean;

import java.util.List;

public class WalletWithdrawAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;

    private List<WalletWithdrawBean> walletWithdrawBeans;

    private ViewHolder holder;

    public WalletWithdrawAdapter(Context context, List<WalletWithdrawBean> walletWithdrawBeans) {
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
        holder.tv_bank_name.setText(walletWithdrawBean.getBank_name() + "(" + walletWithdrawBean.getCardtype() + ")");
        // Same masking as the bank card list: first five characters plus twelve asterisks, so
        // "6222021234567890" shows as "62220************". The card number needs at least five
        // characters.
        holder.tv_card_no.setText(walletWithdrawBean.getCard_no().substring(0, 5) + "************");
        MyVolley.getImage(walletWithdrawBean.getLogo(), holder.iv_logo, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 108, 108);

        // The listener is rebuilt on each bind, so it captures the bean of the row now shown and
        // not the one a recycled view last held.
        holder.ll_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next screen is requested before this one closes. For a context that is not
                // an Activity, the cast throws after the new activity has already been started.
                Intent intent = new Intent(context, WalletWithdrawMoneyActivity.class);
                intent.putExtra("bank_id", walletWithdrawBean.getId());   // 银行卡id
                context.startActivity(intent);
                ((Activity) context).onBackPressed();
            }
        });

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
