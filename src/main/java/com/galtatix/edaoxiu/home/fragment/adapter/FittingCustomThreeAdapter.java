/*
 * Lists NeedFittingBean items by name in rows of the app_common_list layout, with a marker image
 * on the one row whose index is held in currentPosition. A row click toggles that selection. When
 * a click leaves a row selected, onBackPressed is called on the context if it is an Activity, and
 * then the chosen bean is posted on RxBus under the "RX_CUSTOM" tag. Unlike the other two fitting
 * adapters it starts no activity, and every click ends with notifyDataSetChanged so the markers
 * redraw.
 */
package com.galtatix.edaoxiu.home.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.home.fragment.bean.NeedFittingBean;

import java.util.List;

public class FittingCustomThreeAdapter extends BaseAdapter {
    private List<NeedFittingBean>needFittingBeans;

    private LayoutInflater mInflater;
    private FittingCustomThreeAdapter.ViewHolder holder;
    private Context context;
    /**
     * -1 means no row is selected. Otherwise it is the index into needFittingBeans of the marked
     * row, and only the click listener changes it.
     */
    private int  currentPosition = -1;
    private class ViewHolder
    {
        private LinearLayout ll_common;
        private TextView lv_common;
        private ImageView lv_image;
    }

    public FittingCustomThreeAdapter(Context context, List<NeedFittingBean>needFittingBeans) {
        this.context = context;
        this.needFittingBeans = needFittingBeans;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return needFittingBeans.size();
    }
    @Override
    public Object getItem(int position) {
        return needFittingBeans.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder=null;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.app_common_list, null);

                holder=new ViewHolder();
                holder.ll_common=(LinearLayout) convertView.findViewById(R.id.ll_common);
                holder.lv_common=(TextView) convertView.findViewById(R.id.lv_common);
                holder.lv_image=(ImageView)convertView.findViewById(R.id.lv_image);


            convertView.setTag(holder);
        } else
        {
            holder = (FittingCustomThreeAdapter.ViewHolder) convertView.getTag();
        }
        NeedFittingBean bean = needFittingBeans.get(position);
        holder.lv_common.setText(bean.getName());

        if(bean!=null){
            // Each bind attaches a new listener carrying this row's position, replacing the one a
            // recycled view held.
            holder.ll_common.setOnClickListener(new FittingCustomThreeAdapter.OnLvItemClickListener(position));
            // The marker shows only on the row whose index equals currentPosition. Every other
            // bound row hides it with GONE, which also frees its layout space.
            if (currentPosition == position)
            {
                holder.lv_image.setVisibility(View.VISIBLE);
            } else
            {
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
            // A click on the selected row clears the selection, and a click on another row moves
            // it there. For example, with currentPosition at 1, tapping row 1 gives -1 and tapping
            // row 3 gives 3.
            if (currentPosition == position)
            {
                currentPosition = -1;
            } else
            {
                currentPosition = position;
            }
            if(currentPosition>=0){
                // The bean is taken from the list at the newly selected index before going back,
                // so the post below carries that exact item.
                NeedFittingBean bean = needFittingBeans.get(currentPosition);

                //让当前Activity销毁
                if(Activity.class.isInstance(context)){
                    ((Activity)context).onBackPressed();
                }

                // Subscribers registered on RxBus for the "RX_CUSTOM" tag receive this bean. The
                // post is made after onBackPressed has been called.
                RxBus.get().post("RX_CUSTOM",bean);

            }
            //通知界面更新
            FittingCustomThreeAdapter.this.notifyDataSetChanged();
        }

    }
}
