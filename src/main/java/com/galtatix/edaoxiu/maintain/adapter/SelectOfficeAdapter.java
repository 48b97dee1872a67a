/*
 * Lists SelectUserOfficeBean entries, each a saved category, brand and model combination with a
 * remark, and returns the tapped one to the launching activity. A tap toggles currentPosition.
 * When a row is then selected and the context is an Activity, the handler packs the bean's ids,
 * names, remark, costs and own id into an Intent, sets result code 1 and calls onBackPressed. The
 * bean is also posted on RxBus under "RX_User_OFFICE" whether or not the context is an Activity.
 * The list is redrawn after each tap.
 */
package com.galtatix.edaoxiu.maintain.adapter;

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

import com.hwangjr.rxbus.RxBus;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.maintain.bean.SelectUserOfficeBean;

import java.util.List;

/**
 * Description:去维修、找保养已选品类、品牌、机型adapter
 */
public class SelectOfficeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<SelectUserOfficeBean> selectUserOfficeBeans;
    /**
     * Reassigned per getView call; it holds the last bound row's views only.
     */
    private ViewHolder holder;
    private Context context;
    //标志position.
    private int currentPosition = -1;

    /**
     * Stores the caller's list reference without copying; later edits show after
     * notifyDataSetChanged.
     */
    public SelectOfficeAdapter(Context context, List<SelectUserOfficeBean> selectUserOfficeBeans) {
        this.context = context;
        this.selectUserOfficeBeans = selectUserOfficeBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return selectUserOfficeBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return selectUserOfficeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // New rows are inflated with a null parent and keep a holder in their tag; recycled rows
        // read it back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.app_common_list, null);
            holder = new ViewHolder();
            holder.ll_common = convertView.findViewById(R.id.ll_common);
            holder.lv_common = convertView.findViewById(R.id.lv_common);
            holder.lv_image = convertView.findViewById(R.id.lv_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SelectUserOfficeBean bean = selectUserOfficeBeans.get(position);
        // Joins the fields by string concatenation. A category "A", brand "B", model "C" and
        // remark "D" give "A/B/C(D)", and a null field appears as the text "null".
        holder.lv_common.setText(bean.getCate_name() + "/" + bean.getBrand_name() + "/" + bean.getAttr_name() + "(" + bean.getRemark() + ")");
        if (bean != null) {
            // The listener is recreated on every bind so a recycled row reports its current
            // position.
            OnLvItemClickListener lvItemClickListener = new OnLvItemClickListener(position);
            holder.ll_common.setOnClickListener(lvItemClickListener);
            if (currentPosition == position) {
                holder.lv_image.setVisibility(View.VISIBLE);
            } else {
                holder.lv_image.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private class OnLvItemClickListener implements View.OnClickListener {

        private int position;

        public OnLvItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A tap on the selected row clears it to -1 and sends nothing. A tap on another row
            // selects it and returns its data.
            if (currentPosition == position) {
                currentPosition = -1;
            } else {
                currentPosition = position;
            }
            if (currentPosition >= 0) {
                SelectUserOfficeBean bean = selectUserOfficeBeans.get(currentPosition);
                if (Activity.class.isInstance(context)) {
                    Activity activity = (Activity) context;
                    Intent intent = new Intent();
                    // The category, brand and model appear as officeid/officename,
                    // brandid/brandname and styleid/stylename, and the bean's own id goes under
                    // "equipment_id".
                    intent.putExtra("officeid", bean.getCategory_id());
                    intent.putExtra("officename", bean.getCate_name());
                    intent.putExtra("brandid", bean.getBrand_id());
                    intent.putExtra("brandname", bean.getBrand_name());
                    intent.putExtra("styleid", bean.getAttr_id());
                    intent.putExtra("stylename", bean.getAttr_name());
                    intent.putExtra("remark", bean.getRemark());
                    intent.putExtra("testingcosts", bean.getTesting_costs());
                    intent.putExtra("installcosts", bean.getInstall_costs());
                    intent.putExtra("equipment_id",bean.getId());
                    // The result is set before onBackPressed so it is already in place if the back
                    // press finishes the activity. The caller must check for code 1.
                    activity.setResult(1,intent);

                    activity.onBackPressed();
                }
                // This lies outside the Activity check, so subscribers get the bean even when no
                // result could be set.
                RxBus.get().post("RX_User_OFFICE", bean);
            }
            // Redraws the markers from the updated currentPosition.
            notifyDataSetChanged();
        }
    }

    /**
     * ViewHolder,存放控件
     */
    private class ViewHolder {
        private LinearLayout ll_common;
        private TextView lv_common;
        private ImageView lv_image;
    }
}
