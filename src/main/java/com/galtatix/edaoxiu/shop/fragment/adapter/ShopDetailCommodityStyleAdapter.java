/*
 * Shows the spec options of a goods item as text cells, at most one of them selected. The selected
 * index lives in currFocusId: the constructor seeds it, a tap toggles it through
 * OnLvItemClickListener, notifyDataSetChanged redraws every cell, and callers read the result
 * through getCurrFocusId. Tapping the selected cell again sets -1, which matches no position.
 */
package com.galtatix.edaoxiu.shop.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopDetailSpecBean;

import java.util.List;

public class ShopDetailCommodityStyleAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<ShopDetailSpecBean> shopDetailSpecBeans;
    public ViewHolder holder=null;
    /**
     * Position of the selected cell; a value that is no valid position, such as -1, leaves every
     * cell unselected.
     */
    private int currFocusId=0;

    public ShopDetailCommodityStyleAdapter( Context context,List<ShopDetailSpecBean> shopDetailSpecBean, int currFocusId) {
        this.currFocusId = currFocusId;
        this.context = context;
        shopDetailSpecBeans = shopDetailSpecBean;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Returns a list position, not a spec id, and -1 after the user deselects.
     */
    public int getCurrFocusId() {
        return this.currFocusId;
    }

    @Override
    public int getCount() {
        return shopDetailSpecBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return shopDetailSpecBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        holder=null;
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.right_list_item_item_item,null);
            holder = new ViewHolder();
            holder.tv_right_item = (TextView) convertView.findViewById(R.id.tv_right_item);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final ShopDetailSpecBean shopDetailSpecBean = shopDetailSpecBeans.get(position);

        // Null entries are skipped, so they get no text, listener or selection styling.
        if (shopDetailSpecBean!=null){
            holder.tv_right_item.setText(shopDetailSpecBean.getItem());

            // Each bind attaches a listener that carries this position and replaces any listener
            // left from a recycled cell.
            holder.tv_right_item.setOnClickListener(new OnLvItemClickListener(position));

            // With currFocusId 1, for example, cell 1 gets the blue outline and the primary text
            // color, and every other cell the grey outline and black text.
            if (currFocusId ==position) {
                holder.tv_right_item.setBackgroundResource(R.drawable.shape_line_blue);
                holder.tv_right_item.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }else {
                holder.tv_right_item.setBackgroundResource(R.drawable.shape_line_999);
                holder.tv_right_item.setTextColor(context.getResources().getColor(R.color.textColorBlack));
            }
        }
        return convertView;
    }


    private class ViewHolder{
        private TextView tv_right_item;
    }

    /**
     * Keeps the position from bind time so a click updates the selection for the cell it was bound
     * to.
     */
    private class OnLvItemClickListener implements View.OnClickListener{
        private int position;

        public OnLvItemClickListener(int pos){
            position=pos;
        }

        @Override
        public void onClick(View v) {
            // Clicking the selected item again clears the selection
            if(currFocusId ==position){
                currFocusId =-1;
            }else{
                currFocusId = position;
            }
            // Redraws all cells, so the cell selected before loses its highlight and the new one
            // gains it.
            notifyDataSetChanged();
        }
    }
}
