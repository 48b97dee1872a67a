/*
 * Feeds a list of strings into a grid, one text cell per string; TeamMemberAdapter uses it for a
 * member's skills. Each cell's TextView is cached in a ViewHolder tag, so recycled cells only have
 * their text replaced.
 */
package com.galtatix.edaoxiu.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;

import java.util.List;

public class TeamMemberGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> tmenu;
    private LayoutInflater mInflater;
    public ViewHolder holder;
    private String name, cat_id;
    public TeamMemberGridAdapter(Context context,List<String> tmenu) {
        this.context = context;
        this.tmenu =tmenu;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tmenu.size();
    }

    @Override
    public Object getItem(int position) {
        return tmenu.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // A new cell inflates the layout and stores its holder as the tag; a recycled cell takes
        // the holder back from that tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.right_list_item_item_item, null);
            holder = new ViewHolder();
            holder.tv_right_item = (TextView) convertView.findViewById(R.id.tv_right_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

            //拿到item内容
            String menu = tmenu.get(position);
            // The text is set on every call, which clears whatever string a recycled cell showed
            // before.
            holder.tv_right_item.setText(menu);
            return convertView;

    }

    private class ViewHolder {
        private TextView tv_right_item;
    }
}
