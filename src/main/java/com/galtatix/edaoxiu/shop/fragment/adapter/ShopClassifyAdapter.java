/*
 * Renders the left-hand menu list of the shop classification screen and highlights the row whose
 * index equals ShopClassifyActivity.mPosition. It does no view recycling: every getView inflates a
 * fresh left_list_item and ignores convertView, so a highlight change shows once the list asks for
 * its rows again.
 */
package com.galtatix.edaoxiu.shop.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.shop.fragment.ShopClassifyActivity;
import com.galtatix.edaoxiu.shop.fragment.bean.LeftListFragmentBean;

import java.util.List;

public class ShopClassifyAdapter extends BaseAdapter {

    /**
     * Static, so all instances share it; getView overwrites it with each position it binds,
     * leaving it at the last row drawn.
     */
    public static int mPosition;
    private Context context;
    private List<LeftListFragmentBean> leftListFragmentBeans;
    public ShopClassifyAdapter(Context context,List<LeftListFragmentBean> leftListFragmentBeans){
        this.context= context;
        this.leftListFragmentBeans = leftListFragmentBeans;
    }

    @Override
    public int getCount() {
        return leftListFragmentBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return leftListFragmentBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.left_list_item,null);
        TextView tv_menu = (TextView) view.findViewById(R.id.tv_menu);
        mPosition = i;
        tv_menu.setText(leftListFragmentBeans.get(i).getMobile_name());

        // The selected index comes from the activity's static field, not this adapter's own
        // mPosition; if it holds 2, row 2 gets textColorPrimary and every other row
        // windowBackground.
        if (i == ShopClassifyActivity.mPosition) {
            view.setBackgroundResource(R.color.textColorPrimary);
        } else {
            view.setBackgroundResource(R.color.windowBackground);
        }

        return view;
    }
}
