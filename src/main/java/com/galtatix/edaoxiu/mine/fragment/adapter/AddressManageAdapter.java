/*
 * Supplies the rows of an address list: each row shows one SelectAddressBean's consignee, a masked
 * mobile number, the province, city, district and street text joined together, and a default
 * badge. getView recycles row views through a ViewHolder stored as the view's tag. Tapping a row's
 * edit icon opens AddressEditActivity and passes that entry's fields and region ids as intent
 * extras. The adapter reads the list it was given directly, so changes to that list appear only
 * after notifyDataSetChanged.
 */
package com.galtatix.edaoxiu.mine.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.address.bean.SelectAddressBean;
import com.galtatix.edaoxiu.mine.fragment.AddressEditActivity;

import java.util.List;

public class AddressManageAdapter extends BaseAdapter {
    /**
     * Shared by every getView call; it only holds the holder of the row being bound at that
     * moment.
     */
    private ViewHolder holder;
    private Context context;
    /**
     * Backs getCount, getItem and every row, and positions index straight into it.
     */
    private List<SelectAddressBean> selectAddressBeans;
    private LayoutInflater mInflater;

    public AddressManageAdapter(Context context, List<SelectAddressBean> selectAddressBeans) {
        this.context = context;
        this.selectAddressBeans = selectAddressBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return selectAddressBeans.size();
    }

    @Override
    public Object getItem(int arg0) {
        return selectAddressBeans.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row position doubles as the id, so an item's id changes when items before it are
        // added or removed.
        return arg0;
    }

    @SuppressLint("SetTextI18n")
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
        // run only once for each inflated row.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.app_address_list_noclick, null);
            holder = new ViewHolder();
            holder.ll_common = (LinearLayout)convertView.findViewById(R.id.ll_common);
            holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            holder.tv_mobile = (TextView)convertView.findViewById(R.id.tv_mobile);
            holder.tv_address = (TextView)convertView.findViewById(R.id.tv_address);
            holder.bt_default = (Button)convertView.findViewById(R.id.bt_default);
            holder.iv_edit = (ImageView)convertView.findViewById(R.id.iv_edit);
            holder.cb_select = (CheckBox)convertView.findViewById(R.id.cb_select);
            convertView.setTag(holder);

        } else {
            holder=(ViewHolder)convertView.getTag();
        }

        SelectAddressBean selectAddressBean = selectAddressBeans.get(position);
        holder.tv_name.setText(selectAddressBean.getConsignee());
        //用replaceAll将手机号隐藏部分用****替换
        holder.tv_mobile.setText(selectAddressBean.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        // The parts are joined with no separator, and a null part appears as the text null.
        holder.tv_address.setText(selectAddressBean.getProvince_name() + selectAddressBean.getCity_name() + selectAddressBean.getDistrict_name() + selectAddressBean.getAddress());
        holder.iv_edit.setVisibility(View.VISIBLE);
        // is_default must be a numeric string: 1 shows the default badge, any other number hides
        // it, and non-numeric text throws NumberFormatException.
        if (Integer.parseInt(selectAddressBean.getIs_default()) == 1 ) {
            holder.bt_default.setVisibility(View.VISIBLE);
        } else {
            holder.bt_default.setVisibility(View.GONE);
        }

        if (selectAddressBean != null) {
            // A new listener on each bind ties the edit icon to the current position and replaces
            // any listener left from the row's previous use.
            holder.iv_edit.setOnClickListener(new OnLvItemClickListener(position));
        }

        return convertView;
    }

    private class ViewHolder {
        private LinearLayout ll_common;
        private TextView tv_name;
        private TextView tv_mobile;
        private TextView tv_address;
        private Button bt_default;
        private ImageView iv_edit;
        private CheckBox cb_select;
    }

    private class OnLvItemClickListener implements View.OnClickListener {
        /**
         * Captured when the row is bound and looked up again on click, so the click reads whatever
         * item sits at that index at that time.
         */
        private int position;
        public OnLvItemClickListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            SelectAddressBean selectAddressBean = selectAddressBeans.get(position);
            Intent intent = new Intent(context, AddressEditActivity.class);
            intent.putExtra("address_id", selectAddressBean.getId());
            intent.putExtra("et_name", selectAddressBean.getConsignee());
            intent.putExtra("et_number", selectAddressBean.getMobile());
            // Here the region names are joined with slashes, unlike the unseparated text shown in
            // the row, and the region ids are sent as separate extras.
            intent.putExtra("tv_area", selectAddressBean.getProvince_name() + "/" +selectAddressBean.getCity_name()+ "/" +selectAddressBean.getDistrict_name());
            intent.putExtra("province_id", selectAddressBean.getProvince());
            intent.putExtra("city_id", selectAddressBean.getCity());
            intent.putExtra("district_id", selectAddressBean.getDistrict());
            intent.putExtra("et_area", selectAddressBean.getAddress());
            intent.putExtra("s_switch", selectAddressBean.getIs_default());
            context.startActivity(intent);
            // This rebinds the visible rows; startActivity returns before the edit screen runs, so
            // the rebind does not reflect any edits made there.
            notifyDataSetChanged();
        }
    }
}
