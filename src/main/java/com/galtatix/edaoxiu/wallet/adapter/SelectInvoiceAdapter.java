/*
 * Shows SelectInvoiceBean entries in the address list layout and lets the user pick one to hand
 * back to the previous screen. Tapping a row toggles currentPosition. When a row becomes selected
 * and the context is an Activity, its id and title are returned with result code 3 and the screen
 * closes through onBackPressed. After each tap, notifyDataSetChanged redraws the check image so it
 * shows on the selected row only.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.wallet.bean.SelectInvoiceBean;

import java.util.List;

public class SelectInvoiceAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;

    /**
     * 地址实体类集合
     */
    private List<SelectInvoiceBean> selectInvoiceBeans;

    private ViewHolder holder;
    /**
     * Index of the selected row, or -1 when none is selected. getView compares it with each
     * position to show or hide lv_image.
     */
    private int currentPosition = -1;

    public SelectInvoiceAdapter(Context context, List<SelectInvoiceBean> selectInvoiceBeans) {
        super();
        this.context = context;
        this.selectInvoiceBeans = selectInvoiceBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return selectInvoiceBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return selectInvoiceBeans.get(i);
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
            convertView = mInflater.inflate(R.layout.app_address_list, null); // 装载布局
            holder = new ViewHolder();  // 创建视图容器并设置给convertView
            holder.ll_common = (LinearLayout) convertView.findViewById(R.id.ll_common);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.bt_default = (Button) convertView.findViewById(R.id.bt_default);
            holder.iv_edit = (ImageView) convertView.findViewById(R.id.iv_edit);
            holder.lv_image = (ImageView) convertView.findViewById(R.id.lv_image);
            convertView.setTag(holder);
        } else {    // 取出holder
            holder = (ViewHolder) convertView.getTag();
        }

        final SelectInvoiceBean selectInvoiceBean = selectInvoiceBeans.get(position);
        holder.tv_name.setText(selectInvoiceBean.getTitle());
        // The mobile field of the reused address layout is hidden. The address line joins the
        // province, city, district and street strings with no separator.
        holder.tv_mobile.setVisibility(View.GONE);
        holder.tv_address.setText(selectInvoiceBean.getProvince_name() + selectInvoiceBean.getCity_name() + selectInvoiceBean.getDistrict_name() + selectInvoiceBean.getAddress());
        // is_default must be numeric. Exactly 1 shows the default badge, and any other number
        // hides it.
        if (Integer.parseInt(selectInvoiceBean.getIs_default()) == 1) {
            holder.bt_default.setVisibility(View.VISIBLE);
        } else {
            holder.bt_default.setVisibility(View.GONE);
        }

        if (selectInvoiceBean != null) {
            // A new listener is attached on every bind, so its stored position always matches the
            // row now shown.
            holder.ll_common.setOnClickListener(new OnLvItemClickListener(position));
            if (currentPosition == position) {
                holder.lv_image.setVisibility(View.VISIBLE);
            } else {
                holder.lv_image.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * 保存视图组件的容器类
     */
    private class ViewHolder {
        private LinearLayout ll_common;
        private TextView tv_name, tv_mobile, tv_address;
        private Button bt_default;
        private ImageView iv_edit;
        private ImageView lv_image;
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
            // Tapping the already selected row clears the selection and returns nothing. Tapping
            // any other row selects it. For example, with row 2 selected, tapping row 2 sets -1,
            // and tapping row 4 sets 4 and returns row 4.
            if (currentPosition == position) {
                currentPosition = -1;
            } else {
                currentPosition = position;
            }

            if (currentPosition >= 0) {

                SelectInvoiceBean selectInvoiceBean = selectInvoiceBeans.get(currentPosition);

                // If the context is not an Activity, no result can be set, so the tap only redraws
                // the list.
                if (Activity.class.isInstance(context)) {
                    Activity activity = (Activity) context;
                    Intent intent = new Intent();// 新建意图，用来传递参数
                    intent.putExtra("address_id", selectInvoiceBean.getId());    // 地址id
                    intent.putExtra("title", selectInvoiceBean.getTitle());
                    // The previous activity receives result code 3 with the address_id and title
                    // extras, then onBackPressed closes this screen.
                    activity.setResult(3, intent);  // 向前一个活动传递数据
                    activity.onBackPressed();
                }
            }

            notifyDataSetChanged();
        }
    }

}
