/*
 * Binds a list of BrandDefaultBean goods to shop_list_item rows that show the name, a price picked
 * by the stored user type, a review line and an image, and opens ShopDetailActivity when a row is
 * tapped. Rows are recycled through a ViewHolder kept in each view's tag, so findViewById runs
 * only when a row is first inflated. The constructor keeps the caller's list by reference, so the
 * caller changes that list and then notifies the adapter.
 */
package com.galtatix.edaoxiu.shop.fragment.adapter;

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
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.shop.fragment.ShopDetailActivity;
import com.galtatix.edaoxiu.shop.fragment.bean.BrandDefaultBean;

import java.text.DecimalFormat;
import java.util.List;

public class BrankDefaultAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<BrandDefaultBean> brandDefaultBeans;
    /**
     * Public and reassigned on every getView call, so it only ever holds the holder of the row
     * bound last.
     */
    public ViewHolder holder=null;
    public BrankDefaultAdapter( Context mContext, List<BrandDefaultBean> goodsListBean1){
        context = mContext;
        brandDefaultBeans = goodsListBean1;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return brandDefaultBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return brandDefaultBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        holder=null;
        // A null convertView means no row is free for reuse; otherwise the holder stored in the
        // tag at first inflation is read back, which relies on every view this adapter returns
        // having been tagged here.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.shop_list_item,null);
            holder = new ViewHolder();
            holder.ll_shop_list_item = (LinearLayout) convertView.findViewById(R.id.ll_shop_list_item);
            holder.iv_shop_list_pic = (ImageView) convertView.findViewById(R.id.iv_shop_list_pic);
            holder.tv_shop_list_name = (TextView) convertView.findViewById(R.id.tv_shop_list_name);
            holder.tv_shop_list_price = (TextView) convertView.findViewById(R.id.tv_shop_list_price);
            holder.tv_shop_list_common = (TextView) convertView.findViewById(R.id.tv_shop_list_common);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below can capture the item for this position; each bind
        // installs a new listener, which replaces the one left from the view's previous item.
        final BrandDefaultBean brandDefaultBean = brandDefaultBeans.get(i);
        holder.tv_shop_list_name.setText(brandDefaultBean.getGoods_name());

        // The user type is read from the user_info preferences on every bind, defaulting to "1"; a
        // stored value that is not an integer makes parseInt throw NumberFormatException. Type 1
        // shows the shop price, types 2 to 5 the market price, 9 the cost price, and any other
        // number the shop price with a "¥:" prefix instead of "¥".
        switch (Integer.parseInt(SharedPreferencesUtils.getString("user_info","type","1"))){
            case 1:
                holder.tv_shop_list_price.setText("¥"+brandDefaultBean.getShop_price());
                break;
            case 2:
                holder.tv_shop_list_price.setText("¥"+brandDefaultBean.getMarket_price());
                break;
            case 3:
                holder.tv_shop_list_price.setText("¥"+brandDefaultBean.getMarket_price());
                break;
            case 4:
                holder.tv_shop_list_price.setText("¥"+brandDefaultBean.getMarket_price());
                break;
            case 5:
                holder.tv_shop_list_price.setText("¥"+brandDefaultBean.getMarket_price());
                break;
            case 9:
                holder.tv_shop_list_price.setText("¥"+brandDefaultBean.getCost_price());
                break;
            default:
                holder.tv_shop_list_price.setText("¥:"+brandDefaultBean.getShop_price());
                break;
        }

        // The comment count is checked before sales, so an item with 0 comments shows the
        // no-reviews text even if it has sales; both counts must be integer strings or parseInt
        // throws.
        if (Integer.parseInt(brandDefaultBean.getComment_count())==0){
            holder.tv_shop_list_common.setText("该产品暂无人评价");
        }else if(Integer.parseInt(brandDefaultBean.getSales_sum())==0){
            holder.tv_shop_list_common.setText("该产品暂无人购买");
        }else{
            // The percentage is comments divided by sales times 100; for example, 3 comments over
            // 4 sales gives 75.0, shown as "75%好评", and 5 over 4 gives 125.
            Double gps = Double.parseDouble(brandDefaultBean.getComment_count())/ Double.parseDouble(brandDefaultBean.getSales_sum())*100;
            // Pattern "0" formats with no decimals and rounds half-even by default, so 2 over 3
            // gives 66.67, which becomes "67" and then the int 67 after parseInt.
            DecimalFormat df = new DecimalFormat("0");
            String gps1 = df.format(gps);
            holder.tv_shop_list_common.setText(Integer.parseInt(gps1)+"%好评");
        }

        // Passes the original image URL, the launcher icon twice and a 185 by 185 size to
        // MyVolley.getImage.
        MyVolley.getImage(brandDefaultBean.getOriginal_img(),holder.iv_shop_list_pic, R.mipmap.ic_launcher,R.mipmap.ic_launcher,185,185);

        holder.ll_shop_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,ShopDetailActivity.class);
                // The detail screen gets the goods id and name as the goods_id and goods_name
                // extras.
                intent.putExtra("goods_id",brandDefaultBean.getGoods_id());
                intent.putExtra("goods_name",brandDefaultBean.getGoods_name());
                context.startActivity(intent);
            }
        });

        return convertView;
    }
    /**
     * Caches the five child views of one inflated row, so they are looked up once per inflation
     * and not once per bind.
     */
    private class ViewHolder{
        private LinearLayout ll_shop_list_item;
        private ImageView iv_shop_list_pic;
        private TextView tv_shop_list_name;
        private TextView tv_shop_list_price;
        private TextView tv_shop_list_common;
    }
}
