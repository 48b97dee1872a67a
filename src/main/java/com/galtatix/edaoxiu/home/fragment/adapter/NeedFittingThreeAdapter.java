/*
 * Shows a list of NeedFittingBean entries by name as single-choice rows, and opens the shop list
 * for the tapped entry. getView binds each bean's name to a reusable row and attaches a click
 * listener that remembers its row position. The listener toggles the shared currentPosition and
 * starts ShopClassifyListActivity with the chosen bean's id and name. It then calls onBackPressed
 * when the context is an Activity, and redraws so the check image tracks the selection.
 */
package com.galtatix.edaoxiu.home.fragment.adapter;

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
import com.galtatix.edaoxiu.home.fragment.bean.NeedFittingBean;
import com.galtatix.edaoxiu.shop.fragment.ShopClassifyListActivity;

import java.util.List;

public class NeedFittingThreeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private ViewHolder holder;
	private List<NeedFittingBean> needFittingBeans;
	/**
	 * Index of the selected row, or -1 for none. getView and every click listener share it, and
	 * getView shows the check image only on this row.
	 */
	private int currentPosition = -1;

	public NeedFittingThreeAdapter(Context context, List<NeedFittingBean> needFittingBeans) {
		this.context = context;
		this.needFittingBeans = needFittingBeans;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return needFittingBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return needFittingBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.app_common_list, null);
			holder = new ViewHolder();
			holder.ll_common = (LinearLayout) convertView.findViewById(R.id.ll_common);
			holder.lv_common = (TextView) convertView.findViewById(R.id.lv_common);
			holder.lv_image = (ImageView) convertView.findViewById(R.id.lv_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NeedFittingBean needFittingBean = needFittingBeans.get(position);
		holder.lv_common.setText(needFittingBean.getName());
		if (needFittingBean != null) {
			// A fresh listener on each bind keeps a recycled row tied to its current position.
			holder.ll_common.setOnClickListener(new OnLvItemClickListener(position));
			if (currentPosition == position) {
				holder.lv_image.setVisibility(View.VISIBLE);
			} else {
				holder.lv_image.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private class OnLvItemClickListener implements View.OnClickListener {
		private int position;

		public OnLvItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			// Toggles the selection: with row 1 selected, tapping row 1 gives -1 and launches
			// nothing, while tapping row 3 gives 3 and launches for that bean.
			if (currentPosition == position) {
				currentPosition = -1;
			} else {
				currentPosition = position;
			}
			if (currentPosition >= 0) {
				NeedFittingBean needFittingBean = needFittingBeans.get(currentPosition);
				Intent intent = new Intent(context, ShopClassifyListActivity.class);
				// Sends the bean's id as "cat_id" and its name as "name", so the next screen gets
				// both the category id and the title text.
				intent.putExtra("cat_id", needFittingBean.getId());
				intent.putExtra("name", needFittingBean.getName());
				context.startActivity(intent);
				// onBackPressed follows startActivity, so the shop list is already requested when
				// this screen goes back.
				if (Activity.class.isInstance(context)) {
					((Activity) context).onBackPressed();
				}
			}
			// Rebinds the visible rows so the check image moves to the new selection or
			// disappears.
			notifyDataSetChanged();
		}

	}

	private class ViewHolder {
		private LinearLayout ll_common;
		private TextView lv_common;
		private ImageView lv_image;
	}
}
