/*
 * A RecyclerView adapter that shows one brand logo per ShopNewDayBean; tapping a logo opens
 * ShopBrandActivity for that brand. RecyclerView creates holders through onCreateViewHolder and
 * then binds them to positions again and again through onBindViewHolder, so all per-item work, the
 * click listener included, happens in the bind step.
 */
package com.galtatix.edaoxiu.shop.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.shop.fragment.ShopBrandActivity;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopNewDayBean;

import java.util.List;

public class ShopNewDayAdapter extends RecyclerView.Adapter<ShopNewDayAdapter.MyViewHolder>{
    private Context mContext;
    private List<ShopNewDayBean> mDatas;
    public ShopNewDayAdapter(Context mContext,List<ShopNewDayBean> mDatas){
        this.mContext = mContext;
        this.mDatas = mDatas;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the item layout params from
        // the parent while leaving RecyclerView to add the view itself.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.shop_new_day,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ShopNewDayBean shopNewDayBean = mDatas.get(position);
        // FIT_XY stretches the logo to fill the view on both axes without keeping its aspect
        // ratio.
        holder.shop_new_day.setScaleType(ImageView.ScaleType.FIT_XY);
        // Passes the logo URL, the launcher icon twice and a 108 by 50 size to MyVolley.getImage.
        MyVolley.getImage(shopNewDayBean.getLogo(),holder.shop_new_day,R.mipmap.ic_launcher,R.mipmap.ic_launcher,108,50);
        holder.shop_new_day.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext,ShopBrandActivity.class);
                // The brand's id and name go as the id and name extras.
                intent.putExtra("id",shopNewDayBean.getId());
                intent.putExtra("name",shopNewDayBean.getName());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView shop_new_day;
        /**
         * Looks up the image view once for each holder created.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            shop_new_day = (ImageView) itemView.findViewById(R.id.shop_new_day);
        }
    }
}
