/*
 * Lists a user's registered office equipment, one line per SelectUserOfficeBean, built from the
 * category, brand and attribute names with the remark in parentheses. Rows are recycled through a
 * ViewHolder stored as the view's tag. Tapping a row's image opens OfficeEditActivity and passes
 * the item's ids, names and purchase details as extras.
 */
package com.galtatix.edaoxiu.mine.fragment.adapter;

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
import com.galtatix.edaoxiu.maintain.bean.SelectUserOfficeBean;
import com.galtatix.edaoxiu.mine.fragment.OfficeEditActivity;

import java.util.List;

public class OfficeManageAdapter extends BaseAdapter {
    /**
     * Shared by every getView call; it only holds the holder of the row being bound at that
     * moment.
     */
    private ViewHolder holder;
    private Context context;
    private List<SelectUserOfficeBean> selectUserOfficeBeans;
    private LayoutInflater mInflater;

    public OfficeManageAdapter(Context context, List<SelectUserOfficeBean> selectUserOfficeBeans) {
        this.context = context;
        this.selectUserOfficeBeans = selectUserOfficeBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return selectUserOfficeBeans.size();
    }

    @Override
    public Object getItem(int arg0) {
        return selectUserOfficeBeans.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return arg0;
    }

    @SuppressLint("SetTextI18n")
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        // A recycled row already carries its ViewHolder as its tag, so the view lookups run only
        // once for each inflated row.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.app_common_list_noclick, null);
            holder = new ViewHolder();
            holder.ll_common = (LinearLayout)convertView.findViewById(R.id.ll_common);
            holder.lv_common = (TextView)convertView.findViewById(R.id.lv_common);
            holder.lv_image = (ImageView) convertView.findViewById(R.id.lv_image);
            convertView.setTag(holder);

        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        SelectUserOfficeBean selectUserOfficeBean = selectUserOfficeBeans.get(position);
        // For category A, brand B, attribute C and remark D the row reads A/B/C(D), and any null
        // part appears as the text null.
        holder.lv_common.setText(selectUserOfficeBean.getCate_name() + "/" + selectUserOfficeBean.getBrand_name() + "/" + selectUserOfficeBean.getAttr_name() + "(" + selectUserOfficeBean.getRemark() + ")");

        if (selectUserOfficeBean != null) {
            // A new listener on each bind ties the image to the current position and replaces the
            // one left from the row's previous use.
            holder.lv_image.setOnClickListener(new OnLvItemClickListener(position));
        }
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout ll_common;
        private TextView lv_common;
        private ImageView lv_image;
    }

    private class OnLvItemClickListener implements View.OnClickListener {
        /**
         * Captured at bind time and looked up again on click, so the click reads whatever item is
         * at that index at that time.
         */
        private int position;
        public OnLvItemClickListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            SelectUserOfficeBean selectUserOfficeBean = selectUserOfficeBeans.get(position);
            Intent intent = new Intent(context, OfficeEditActivity.class);
            // Several extra keys differ from the bean's field names: the category id goes out as
            // office_id, and the attribute id and name go out as style_id and style_name.
            intent.putExtra("office_id", selectUserOfficeBean.getCategory_id());
            intent.putExtra("office_name", selectUserOfficeBean.getCate_name());
            intent.putExtra("brand_id", selectUserOfficeBean.getBrand_id());
            intent.putExtra("brand_name", selectUserOfficeBean.getBrand_name());
            intent.putExtra("style_id", selectUserOfficeBean.getAttr_id());
            intent.putExtra("style_name", selectUserOfficeBean.getAttr_name());
            intent.putExtra("modle", selectUserOfficeBean.getModle());
            intent.putExtra("cg_time", selectUserOfficeBean.getCg_time());
            intent.putExtra("e_code", selectUserOfficeBean.getE_code());
            intent.putExtra("remark", selectUserOfficeBean.getRemark());
            intent.putExtra("invoice", selectUserOfficeBean.getInvoice());
            context.startActivity(intent);
            // This rebinds the visible rows; startActivity returns before the edit screen runs, so
            // the rebind shows no edits made there.
            notifyDataSetChanged();
        }
    }
}
