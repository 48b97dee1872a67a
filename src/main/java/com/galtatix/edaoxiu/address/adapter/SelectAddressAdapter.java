/*
 * Binds saved delivery addresses to list rows and turns a tap into a chosen address. getView fills
 * each row with the consignee, a masked phone number, the full address joined from its parts and a
 * default badge. It shows the check image only on the row at currentPosition. A tap toggles
 * currentPosition. When a row ends up selected, its fields go into a result Intent for the hosting
 * activity, which then backs out, and the same bean is posted on RxBus; after that the list is
 * redrawn.
 */
package com.galtatix.edaoxiu.address.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.address.bean.SelectAddressBean;

import java.util.List;

public class SelectAddressAdapter extends BaseAdapter {
    /**
     * One holder field is reused by every getView call; it points only at the holder of the row
     * being bound at that moment.
     */
    private SelectAddressAdapter.ViewHolder holder;
    // 列表显示的数据
    private List<SelectAddressBean> selectAddressBeans;
    // 上下文
    private Context context;
    // listview的LayoutInflater
    private LayoutInflater mInflater;
    // 当前选中的条目
    private int currentPosition = -1;

    /**
     * currentPosition starts at -1, meaning no row is selected; OnLvItemClickListener is the only
     * code that changes it, and getView only reads it.
     */
    public SelectAddressAdapter(Context context, List<SelectAddressBean> selectAddressBeans) {
        this.context = context;
        this.selectAddressBeans = selectAddressBeans;
        // 用于建立listview中的item布局的LayoutInflater
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 声明SelectAddressAdapter.ViewHolder类，ListView组件定义类
     */
    private class ViewHolder {
        private LinearLayout ll_common;
        private TextView tv_name, tv_mobile, tv_address;
        private Button bt_default;
        private ImageView iv_edit, lv_image;
    }

    @Override
    public int getCount() {
        return selectAddressBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return selectAddressBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they are not stable if the list's contents change.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        // A row view is inflated only when the ListView offers no recycled view; a recycled view
        // carries its ViewHolder in its tag, so the findViewById lookups run once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.app_address_list, null);
            holder = new SelectAddressAdapter.ViewHolder();

            holder.ll_common = convertView.findViewById(R.id.ll_common);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_mobile = convertView.findViewById(R.id.tv_mobile);
            holder.tv_address = convertView.findViewById(R.id.tv_address);
            holder.bt_default = convertView.findViewById(R.id.bt_default);
            holder.iv_edit = convertView.findViewById(R.id.iv_edit);
            holder.lv_image = convertView.findViewById(R.id.lv_image);

            convertView.setTag(holder);
        } else {
            holder = (SelectAddressAdapter.ViewHolder) convertView.getTag();
        }
        /**
         * 为组件设置内容
         */
        SelectAddressBean selectAddressBean = selectAddressBeans.get(position);
        holder.tv_name.setText(selectAddressBean.getConsignee());
        // 手机号中间四位显示为星号
        String JD= "(\\d{3})\\d{4}(\\d{4})";
        // Group 1 keeps the first three digits and group 2 keeps the last four, so "13812345678"
        // becomes "138****5678"; a number with no run of eleven digits is shown unchanged.
        holder.tv_mobile.setText(selectAddressBean.getMobile().replaceAll(JD, "$1****$2"));
        // The four parts are joined with no separator, so any spacing has to come from the values
        // themselves.
        String address = selectAddressBean.getProvince_name() + selectAddressBean.getCity_name() +
                selectAddressBean.getDistrict_name() + selectAddressBean.getAddress();
        holder.tv_address.setText(address);
        // is_default must be a decimal integer string; only the value 1 shows the default badge,
        // and any other number hides it.
        if (Integer.parseInt(selectAddressBean.getIs_default()) == 1) {
            holder.bt_default.setVisibility(View.VISIBLE);
        } else {
            holder.bt_default.setVisibility(View.GONE);
        }
        if (selectAddressBean != null) {
            // A new listener is attached on every bind so that a tap reports this row's position,
            // even when the view was recycled from another row.
            holder.ll_common.setOnClickListener(new OnLvItemClickListener(position));
            // Visibility is set in both branches because a recycled view would otherwise keep the
            // check image of the row it showed before.
            if (currentPosition == position) {
                holder.lv_image.setVisibility(View.VISIBLE);
            } else {
                holder.lv_image.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * 实现LinearLayout的点击事件，把返回的item的内容返回到上一个想要跳转的Activity，并且finish掉SelectAddressActivity
     */
    private class OnLvItemClickListener implements View.OnClickListener {
        /**
         * Captured when the row is bound; onClick compares it with currentPosition to decide
         * whether the tap selects the row or clears it.
         */
        private int position;

        public OnLvItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Tapping the selected row clears it to -1 and posts nothing; tapping any other row
            // selects it, so with currentPosition at -1 a tap on row 2 sets it to 2.
            if (currentPosition == position) {
                currentPosition = -1;
            } else {
                currentPosition = position;
            }
            if (currentPosition >= 0) {
                SelectAddressBean selectAddressBean = selectAddressBeans.get(currentPosition);
                // Only an Activity context receives the result Intent and is backed out of; with
                // any other context, the RxBus post below still happens.
                if (Activity.class.isInstance(context)) {
                    Activity activity = (Activity) context;
                    Intent intent = new Intent();
                    intent.putExtra("address_id", selectAddressBean.getId());
                    intent.putExtra("name", selectAddressBean.getConsignee());
                    intent.putExtra("mobile", selectAddressBean.getMobile());
                    intent.putExtra("address", selectAddressBean.getAddress());
                    intent.putExtra("provinceid", selectAddressBean.getProvince());
                    intent.putExtra("provincename", selectAddressBean.getProvince_name());
                    intent.putExtra("cityid", selectAddressBean.getCity());
                    intent.putExtra("cityname", selectAddressBean.getCity_name());
                    intent.putExtra("areaid", selectAddressBean.getDistrict());
                    intent.putExtra("areaname", selectAddressBean.getDistrict_name());
                    // Result code 3 and these extras are what the screen that started this one
                    // receives; the result is set before onBackPressed so that it is in place as
                    // the screen closes.
                    activity.setResult(3, intent);
                    activity.onBackPressed();
                }
                // Subscribers on the RX_User_OFFICE tag receive the whole SelectAddressBean, not
                // only the extras above, and the post runs after the back press.
                RxBus.get().post("RX_User_OFFICE", selectAddressBean);
            }
            // Redraws the rows so the check image moves to the tapped row, or leaves it.
            notifyDataSetChanged();
        }
    }
}
