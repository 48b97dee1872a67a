/*
 * Binds a list of DynamicsBean items into rows of the home_dynamics layout, showing title, publish
 * time, click count and an image loaded through MyVolley. Tapping a row opens
 * HomeHeadlinesActivity with that item's content and title as extras. Rows are recycled through a
 * ViewHolder kept in each view's tag, so child views are looked up only when a new row is
 * inflated. setListViewHeightBasedOnChildren is a separate helper that sets a ListView's height to
 * the sum of all its rows plus dividers.
 */
package com.galtatix.edaoxiu.home.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.home.fragment.HomeHeadlinesActivity;
import com.galtatix.edaoxiu.home.fragment.bean.DynamicsBean;

import java.util.List;

/********************************************
 * @功能说明:  首页动态
 ********************************************/
public class DynamicsAdapter extends BaseAdapter {

    /**
     * The list is held by reference and read on every getCount and getView call, so changes to it
     * show once notifyDataSetChanged is called.
     */
    private List<DynamicsBean> dynamicsBeans;

    private LayoutInflater mInflater;

    /**
     * This is reassigned on every getView call, so it holds only the holder of the row bound most
     * recently.
     */
    public ViewHolder holder;

    private class ViewHolder {
        private LinearLayout ll_dynamics;
        private ImageView iv_dynamics_pic;
        private TextView tv_dynamics_title, tv_dynamics_time, tv_dynamics_click;
    }

    private Context context;

    /**
     * The context is kept both for inflating rows and for starting the detail activity when a row
     * is clicked.
     */
    public DynamicsAdapter(Context context, List<DynamicsBean> dynamicsBeans) {
        this.context = context;
        this.dynamicsBeans = dynamicsBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dynamicsBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return dynamicsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // A null convertView means no recycled row is available. A new row is inflated, and its
        // child views are found once and cached in a ViewHolder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_dynamics, null);

            holder = new ViewHolder();


            holder.ll_dynamics = (LinearLayout) convertView.findViewById(R.id.ll_dynamics);
            holder.iv_dynamics_pic = (ImageView) convertView.findViewById(R.id.iv_dynamics_pic);
            holder.tv_dynamics_title = (TextView) convertView.findViewById(R.id.tv_dynamics_title);
            holder.tv_dynamics_time = (TextView) convertView.findViewById(R.id.tv_dynamics_time);
            holder.tv_dynamics_click = (TextView) convertView.findViewById(R.id.tv_dynamics_click);

            // The tag carries the holder, so a recycled row takes the else branch and skips
            // findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This is final so the click listener below can capture the item bound at this position.
        final DynamicsBean dynamicsBean = dynamicsBeans.get(position);

        holder.tv_dynamics_title.setText(dynamicsBean.getTitle());
        holder.tv_dynamics_time.setText(dynamicsBean.getPublish_time());
        holder.tv_dynamics_click.setText(dynamicsBean.getClick());
        // The launcher icon is passed for both drawable arguments. The image request is made on
        // every bind, recycled rows included.
        MyVolley.getImage(dynamicsBean.getImgUrl(), holder.iv_dynamics_pic, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 115, 80);

        // A new listener replaces any left on a recycled row, so a click opens the item bound now
        // and not one shown earlier in that view.
        holder.ll_dynamics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeHeadlinesActivity.class);
                intent.putExtra("headcontent", dynamicsBean.getContent());
                intent.putExtra("headline", dynamicsBean.getTitle());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Each row is built through the list's own adapter and measured with measure(0, 0), which is
     * an unspecified size in both directions. The result is then written into the ListView's
     * layout params.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter attached there is nothing to measure, and the height stays as it was.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing a null convertView makes getView inflate a fresh row just for measuring.
            // That row is never added to the list.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, so there are count minus one of them. For example, 3 rows of
        // 80 px with a 2 px divider give 240 + 2 × 2 = 244.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
