/*
 * Binds each TeamMemberBean to a team member row: the avatar loaded through MyVolley, the
 * nickname, the order count, a rank shown as up to five images, and a nested grid of skill names.
 * The skills come from the slash-joined string built by TeamMemberActivity and are split back into
 * one grid cell each through a fresh TeamMemberGridAdapter. Con.reMesureGridViewHeight runs only
 * after the new grid adapter is set.
 */
package com.galtatix.edaoxiu.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.ImageViewPlus;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.enterprise.bean.TeamMemberBean;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberAdapter extends BaseAdapter {
    private Context context;
    private List<TeamMemberBean> teamMemberBeans;
    private LayoutInflater mInflater;
    /**
     * holder, teamMemberGridAdapter and list are scratch fields for a single bind; every getView
     * call overwrites them.
     */
    public ViewHolder holder;
    private TeamMemberGridAdapter teamMemberGridAdapter;
    private List<String> list;

    public TeamMemberAdapter(Context context,List<TeamMemberBean> teamMemberBeans) {
        this.context = context;
        this.teamMemberBeans = teamMemberBeans;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return teamMemberBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return teamMemberBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // A new row inflates the layout and caches its views in the tag; a recycled row reuses
        // that cached holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_team_member, null);
            holder = new ViewHolder();
            holder.item_pic = (ImageViewPlus) convertView.findViewById(R.id.item_pic);
            holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.iv_rank1 = (ImageView)convertView.findViewById(R.id.iv_rank1);
            holder.iv_rank2 = (ImageView)convertView.findViewById(R.id.iv_rank2);
            holder.iv_rank3 = (ImageView)convertView.findViewById(R.id.iv_rank3);
            holder.iv_rank4 = (ImageView)convertView.findViewById(R.id.iv_rank4);
            holder.iv_rank5 = (ImageView)convertView.findViewById(R.id.iv_rank5);
            holder.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
            holder.gv_good_at = (GridView) convertView.findViewById(R.id.gv_good_at);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        //拿到item内容
        TeamMemberBean teamMemberBean = teamMemberBeans.get(position);
        MyVolley.getImage(teamMemberBean.getHead_pic(),holder.item_pic,R.mipmap.ic_launcher
                ,R.mipmap.ic_launcher,33,33);
        holder.tv_item_name.setText(teamMemberBean.getNickname());
        // rank must be an integer string or parseInt throws. Rank n shows the first n images and
        // hides the rest; for example, 3 shows iv_rank1 to iv_rank3 and hides iv_rank4 and
        // iv_rank5.
        switch (Integer.parseInt(teamMemberBean.getRank())){
            case 0:
                holder.iv_rank1.setVisibility(View.GONE);
                holder.iv_rank2.setVisibility(View.GONE);
                holder.iv_rank3.setVisibility(View.GONE);
                holder.iv_rank4.setVisibility(View.GONE);
                holder.iv_rank5.setVisibility(View.GONE);
                break;
            case 1:
                holder.iv_rank1.setVisibility(View.VISIBLE);
                holder.iv_rank2.setVisibility(View.GONE);
                holder.iv_rank3.setVisibility(View.GONE);
                holder.iv_rank4.setVisibility(View.GONE);
                holder.iv_rank5.setVisibility(View.GONE);
                break;
            case 2:
                holder.iv_rank1.setVisibility(View.VISIBLE);
                holder.iv_rank2.setVisibility(View.VISIBLE);
                holder.iv_rank3.setVisibility(View.GONE);
                holder.iv_rank4.setVisibility(View.GONE);
                holder.iv_rank5.setVisibility(View.GONE);
                break;
            case 3:
                holder.iv_rank1.setVisibility(View.VISIBLE);
                holder.iv_rank2.setVisibility(View.VISIBLE);
                holder.iv_rank3.setVisibility(View.VISIBLE);
                holder.iv_rank4.setVisibility(View.GONE);
                holder.iv_rank5.setVisibility(View.GONE);
                break;
            case 4:
                holder.iv_rank1.setVisibility(View.VISIBLE);
                holder.iv_rank2.setVisibility(View.VISIBLE);
                holder.iv_rank3.setVisibility(View.VISIBLE);
                holder.iv_rank4.setVisibility(View.VISIBLE);
                holder.iv_rank5.setVisibility(View.GONE);
                break;
            case 5:
                holder.iv_rank1.setVisibility(View.VISIBLE);
                holder.iv_rank2.setVisibility(View.VISIBLE);
                holder.iv_rank3.setVisibility(View.VISIBLE);
                holder.iv_rank4.setVisibility(View.VISIBLE);
                holder.iv_rank5.setVisibility(View.VISIBLE);
                break;
        }
        holder.tv_order_num.setText(teamMemberBean.getO_count());
        // Splitting A/B gives cells A and B, and the placeholder, which has no slash, gives one
        // cell. String.split drops trailing empty strings, so a lab ending in a slash adds no
        // empty cell.
        String[] s = teamMemberBean.getLab().split("/");
        list = new ArrayList<>();
        for (int i = 0; i < s.length; i++) {
            list.add(s[i]);
        }
        // A new grid adapter is made on every bind, because a recycled row may now show a
        // different member.
        teamMemberGridAdapter = new TeamMemberGridAdapter(context,list);
        holder.gv_good_at.setAdapter(teamMemberGridAdapter);//加适配器
        // This runs after setAdapter so that it works on this member's cells rather than those of
        // the row's previous member.
        Con.reMesureGridViewHeight(holder.gv_good_at);
        return convertView;
    }

    /**
     * Caches the row's views, including the nested grid, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private ImageViewPlus item_pic;
        private TextView tv_item_name,tv_order_num;
        private ImageView iv_rank1,iv_rank2,iv_rank3,iv_rank4,iv_rank5;
        private GridView gv_good_at;

    }
}
