/*
 * Renders SelectBankBean rows in app_common_list views and turns a tap into the hosting activity's
 * result. getView binds the bank type text, attaches a click listener and sets the marker image's
 * visibility from currentPosition. A tap updates currentPosition. When a row ends up selected, the
 * listener puts that bank's id and type into an Intent, sets result code 11 and calls
 * onBackPressed.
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
import com.galtatix.edaoxiu.login.bean.SelectBankBean;

import java.util.List;

public class SelectBankAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * A single scratch field, reassigned on every getView call.
	 */
	private ViewHolder holder;
	private List<SelectBankBean> selectBankBeans;
	/**
	 * -1 means no row is selected; otherwise it holds the position whose marker image is visible.
	 */
	private int currentPosition = -1;

	public SelectBankAdapter(Context context,List<SelectBankBean> selectBankBeans) {
		this.context = context;
		this.selectBankBeans=selectBankBeans;
		this.mInflater =LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return selectBankBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return selectBankBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A newly inflated row stores its ViewHolder in the view's tag, and a recycled row reads
		// it back, so findViewById runs once per inflated view.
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
		SelectBankBean selectBankBean = selectBankBeans.get(position);
		holder.lv_common.setText(selectBankBean.getBank_type());
		// Visibility is set in both branches because a recycled view may still show the previous
		// row's marker.
		if(selectBankBean!=null){
			holder.ll_common.setOnClickListener(new OnLvItemClickListener(position));
			if(currentPosition == position){
				holder.lv_image.setVisibility(View.VISIBLE);
			}else{
				holder.lv_image.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	 /**
	  * Captures the row position at bind time, so each rebind replaces the listener with one for
	  * the new position.
	  */
	 private class OnLvItemClickListener implements View.OnClickListener{
		 private int position;
		 
		 public OnLvItemClickListener(int position) {
			 this.position=position;
		}

		@Override
		public void onClick(View v) {
			// Toggles the selection: with currentPosition 3, tapping row 3 sets -1 and only
			// redraws, while tapping row 1 sets 1 and returns that bank.
			if(currentPosition == position){
				currentPosition = -1;
			}else{
				currentPosition = position;
			}
			if(currentPosition >= 0){
				SelectBankBean selectBankBean = selectBankBeans.get(currentPosition);
				// A result is returned only when the context is an Activity; otherwise the
				// selection changes without any result.
				if(Activity.class.isInstance(context)){
					Activity activity =(Activity)context;
					Intent it=new Intent();
					it.putExtra("bankid",selectBankBean.getId());
					it.putExtra("banktype",selectBankBean.getBank_type());
					activity.setResult(11,it);
					activity.onBackPressed();
				}
			}
			notifyDataSetChanged();
		}
	}

	private class ViewHolder{
		private LinearLayout ll_common;
		private TextView lv_common;
		private ImageView lv_image;
	}
}
