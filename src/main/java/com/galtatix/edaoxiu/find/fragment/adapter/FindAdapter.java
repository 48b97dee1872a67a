/*
 * Binds a list of FindBean items to rows inflated from home_dynamics. Each row shows a title, a
 * time, a click count and a picture fetched through MyVolley, and tapping it opens
 * HomeHeadlinesActivity with the item's title and content. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag, so inflation and view lookups happen only when there is no
 * row to recycle.
 */
package com.galtatix.edaoxiu.find.fragment.adapter;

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
import com.galtatix.edaoxiu.find.fragment.bean.FindBean;
import com.galtatix.edaoxiu.home.fragment.HomeHeadlinesActivity;

import java.util.List;

public class FindAdapter extends BaseAdapter{

    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up after
     * notifyDataSetChanged.
     */
    private List<FindBean> findBeans;
    private LayoutInflater mInflater;

    public FindAdapter(Context context, List<FindBean> findBeans) {
        this.context = context;
        this.findBeans = findBeans;
        //初始化布局生成器
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return findBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return findBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup p) {
        // holder is a field, yet it is reset and refilled on every call, so its value only means
        // anything during the current getView.
        holder = null;

        if (convertView == null){
            // Inflated with no parent, so the root's layout attributes in home_dynamics get no
            // parent to apply them. Inflation and the five lookups below run only for new rows.
            convertView = mInflater.inflate(R.layout.home_dynamics,null);
            holder = new ViewHolder();

            holder.ll_dynamics = (LinearLayout) convertView.findViewById(R.id.ll_dynamics);
            holder.iv_dynamics_pic = (ImageView) convertView.findViewById(R.id.iv_dynamics_pic);
            holder.tv_dynamics_title = (TextView) convertView.findViewById(R.id.tv_dynamics_title);
            holder.tv_dynamics_time = (TextView) convertView.findViewById(R.id.tv_dynamics_time);
            holder.tv_dynamics_click = (TextView) convertView.findViewById(R.id.tv_dynamics_click);
            // The tag carries the holder to later calls that receive this view as convertView.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FindBean findBean = findBeans.get(position);

        holder.tv_dynamics_title.setText(findBean.getTitle());
        holder.tv_dynamics_time.setText(findBean.getTime());
        holder.tv_dynamics_click.setText(findBean.getClick());

        // The launcher icon is passed for both drawable arguments.
        MyVolley.getImage(findBean.getUrl(),holder.iv_dynamics_pic,R.mipmap.ic_launcher, R.mipmap.ic_launcher, 115, 80);

        // The listener is replaced on every bind, so a recycled row opens the item now at its
        // position, captured through the final findBean.
        holder.ll_dynamics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeHeadlinesActivity.class);
                // Content and title go under the keys headcontent and headline, so the started
                // activity has to read them by those names.
                intent.putExtra("headcontent", findBean.getContent());
                intent.putExtra("headline",findBean.getTitle());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    private class ViewHolder
    {
        private LinearLayout ll_dynamics;
        private ImageView iv_dynamics_pic;
        private TextView tv_dynamics_title;
        private TextView tv_dynamics_time;
        private TextView tv_dynamics_click;
    }
    public ViewHolder holder;
}
