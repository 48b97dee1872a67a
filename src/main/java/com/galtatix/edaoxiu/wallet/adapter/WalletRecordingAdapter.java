/*
 * Lists wallet balance changes, each with its description, change time and signed amount. Data is
 * bound into recycled rows through a ViewHolder, and the rows are display-only.
 */
package com.galtatix.edaoxiu.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.wallet.bean.WalletRecordingBean;

import java.util.List;

public class WalletRecordingAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<WalletRecordingBean> walletRecordingBeans;
    /**
     * Public, but reassigned on every getView call, so it only holds the holder of the row last
     * bound.
     */
    public ViewHolder holder;

    public WalletRecordingAdapter(Context context, List<WalletRecordingBean> walletRecordingBeans) {
        this.context = context;
        this.walletRecordingBeans = walletRecordingBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return walletRecordingBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return walletRecordingBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row exists, so the layout is inflated and its three
        // text views are looked up once and kept in the tag.
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_app_recording, null); // 装载布局
            holder = new ViewHolder();  // 创建视图容器并设置给convertView
            holder.tv_recording_title = (TextView) convertView.findViewById(R.id.tv_recording_title);
            holder.tv_recording_time = (TextView) convertView.findViewById(R.id.tv_recording_time);
            holder.tv_recording_money = (TextView) convertView.findViewById(R.id.tv_recording_money);
            convertView.setTag(holder);
        } else {    // 取出holder
            holder = (ViewHolder) convertView.getTag();
        }

        final WalletRecordingBean walletRechargeBean = walletRecordingBeans.get(position);
        holder.tv_recording_title.setText(walletRechargeBean.getDesc());
        holder.tv_recording_time.setText(walletRechargeBean.getChange_time());

        // user_money must parse as a double, or this throws. Positive amounts get a "+" prefix,
        // while zero and negative amounts show as given: "12.50" becomes "+12.50", "-3.00" stays
        // "-3.00" and "0" stays "0".
        if (Double.parseDouble(walletRechargeBean.getUser_money()) > 0) {
            holder.tv_recording_money.setText("+" + walletRechargeBean.getUser_money());
        } else {
            holder.tv_recording_money.setText(walletRechargeBean.getUser_money());
        }

        return convertView;
    }

    /**
     * 保存视图组件的容器类
     */
    private class ViewHolder {
        private TextView tv_recording_title, tv_recording_time, tv_recording_money;
    }

}
