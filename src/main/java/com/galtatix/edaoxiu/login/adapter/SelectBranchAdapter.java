/*
 * Shows branch name strings in app_common_list rows and marks the selected one with an image. A
 * tap toggles currentPosition. When a row ends up selected, the listener puts its name under
 * branch_name, sets result code 22 on the hosting Activity and calls onBackPressed.
 */
package com.galtatix.edaoxiu.login.adapter;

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

import java.util.List;

public class SelectBranchAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater mInflater;
	private ViewHolder holder;
	private List<String> list;
	/**
	 * -1 means no row is selected; otherwise it holds the position whose marker image is shown.
	 */
	private int currentPosition = -1;

	public SelectBranchAdapter(Context context,List<String> list) {
		this.context = context;
		this.list=list;
		this.mInflater =LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The ViewHolder travels in the view's tag, so a recycled row skips the findViewById
		// lookups.
		holder=null;
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.app_common_list, null);
			holder=new ViewHolder();
			holder.ll_common = (LinearLayout)convertView.findViewById(R.id.ll_common);
			holder.lv_common = (TextView)convertView.findViewById(R.id.lv_common);
			holder.lv_image = (ImageView)convertView.findViewById(R.id.lv_image);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		String branch_name = list.get(position);
		holder.lv_common.setText(branch_name);
		// For a null name, no listener or visibility is set, so the row keeps whatever state its
		// recycled view already had.
		if(branch_name!=null){
			holder.ll_common.setOnClickListener(new OnLvItemClickListener(position));
			if(currentPosition == position){
				holder.lv_image.setVisibility(View.VISIBLE);
			}else{
				holder.lv_image.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	 private class OnLvItemClickListener implements View.OnClickListener{
		 private int position;

		 public OnLvItemClickListener(int position) {
			 this.position=position;
		}

		@Override
		public void onClick(View v) {
			// Toggles the selection: with currentPosition 2, tapping row 2 clears it to -1, while
			// tapping row 0 selects 0 and returns that name.
			if(currentPosition == position){
				currentPosition = -1;
			}else{
				currentPosition = position;
			}
			if(currentPosition >= 0){
				String strings = list.get(currentPosition);
				// A result is set only when the context is an Activity.
				if(Activity.class.isInstance(context)){
					Activity activity =(Activity)context;
					Intent it=new Intent();
					it.putExtra("branch_name",list.get(currentPosition));
					activity.setResult(22,it);
					activity.onBackPressed();
				}
			}
			// Redraws so the marker image follows the new currentPosition.
			notifyDataSetChanged();
		}
	}

	private class ViewHolder{
		private LinearLayout ll_common;
		private TextView lv_common;
		private ImageView lv_image;
	}
}
