/*
 * Shows a list of strings in rows of the app_common_list layout, with a marker image on the row
 * whose index is held in currentPosition; a row click toggles that selection. When a click leaves
 * a row selected, FittingCustomThreeActivity is started with that index as "position2" and the
 * value of FittingCustomTwoActivity.getPosition() as "position1". onBackPressed is then called if
 * the context is an Activity. The started screen thus receives this list's index along with the
 * one supplied by FittingCustomTwoActivity, and every click ends with notifyDataSetChanged so the
 * markers redraw.
 */
package com.galtatix.edaoxiu.home.fragment.adapter;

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
import com.galtatix.edaoxiu.home.fragment.FittingCustomThreeActivity;
import com.galtatix.edaoxiu.home.fragment.FittingCustomTwoActivity;

import java.util.List;

/********************************************
 * @功能说明:  安装定制
 ********************************************/
public class FittingCustomTwoAdapter extends BaseAdapter {

    private List<String> lsmobile_name;

    private LayoutInflater mInflater;
    private FittingCustomTwoAdapter.ViewHolder holder;
    private Context context;
    /**
     * -1 when no row is selected. It is read by getView and changed only in the click listener.
     */
    private int currentPosition = -1;


    private class ViewHolder {
        private LinearLayout ll_common;
        private TextView lv_common;
        private ImageView lv_image;
    }

    /**
     * The context is used to inflate rows, to start the next activity and, when it is an Activity,
     * to go back after a selection.
     */
    public FittingCustomTwoAdapter(Context context, List<String> lsmobile_name) {
        this.context = context;
        this.lsmobile_name = lsmobile_name;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return lsmobile_name.size();
    }

    @Override
    public Object getItem(int position) {
        return lsmobile_name.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.app_common_list, null);

            holder = new ViewHolder();
            holder.ll_common = (LinearLayout) convertView.findViewById(R.id.ll_common);
            holder.lv_common = (TextView) convertView.findViewById(R.id.lv_common);
            holder.lv_image = (ImageView) convertView.findViewById(R.id.lv_image);


            convertView.setTag(holder);
        } else {
            holder = (FittingCustomTwoAdapter.ViewHolder) convertView.getTag();
        }
        String name = lsmobile_name.get(position);
        holder.lv_common.setText(name);

        // A row whose name is null gets no new listener and no marker update, so a recycled view
        // keeps whatever state it held before.
        if (name != null) {
            holder.ll_common.setOnClickListener(new FittingCustomTwoAdapter.OnLvItemClickListener(position));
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
            // Tapping the selected row clears the selection, and tapping another row selects it.
            // For example, with currentPosition at 0, tapping row 0 gives -1 and tapping row 4
            // gives 4.
            if (currentPosition == position) {
                currentPosition = -1;
            } else {
                currentPosition = position;
            }

            // Only a click that leaves a row selected starts the next screen. A clearing click
            // just refreshes the list.
            if (currentPosition >= 0) {
                String name = lsmobile_name.get(currentPosition);

                Intent intent = new Intent(context, FittingCustomThreeActivity.class);
                intent.putExtra("position2", currentPosition);
                // The second index comes from a static method of FittingCustomTwoActivity, not
                // from this adapter's list.
                intent.putExtra("position1", FittingCustomTwoActivity.getPosition());
                context.startActivity(intent);
                //让当前Activity销毁
                if (Activity.class.isInstance(context)) {
                    ((Activity) context).onBackPressed();
                }
            }
            //通知界面更新
            FittingCustomTwoAdapter.this.notifyDataSetChanged();
        }

    }

}
