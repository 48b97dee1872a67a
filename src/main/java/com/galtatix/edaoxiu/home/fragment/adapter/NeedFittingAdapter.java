/*
 * Shows a list of strings as single-choice rows and opens the next selection screen when a row is
 * tapped. getView binds each string to a reusable row and attaches a click listener that remembers
 * its row position. The listener toggles the shared currentPosition and starts
 * NeedFittingTwoActivity with that index. It then calls onBackPressed when the context is an
 * Activity, and redraws so the check image follows the selection.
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
import com.galtatix.edaoxiu.home.fragment.NeedFittingTwoActivity;

import java.util.List;

public class NeedFittingAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private ViewHolder holder;
	private List<String> lsmobile_name;
	/**
	 * Index of the selected row, or -1 for none. getView and every click listener share it, and
	 * getView shows the check image only on this row.
	 */
	private int currentPosition = -1;

	public NeedFittingAdapter(Context context, List<String> lsmobile_name) {
		this.context = context;
		this.lsmobile_name = lsmobile_name;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lsmobile_name.size();
	}

	@Override
	public Object getItem(int position) {
		return lsmobile_name.get(position);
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

		String mobile_name = lsmobile_name.get(position);
		holder.lv_common.setText(mobile_name);
		// A null entry still has its text set but gets no click listener, so it cannot be
		// selected.
		if (mobile_name != null) {
			// A new listener is made on each bind, so a recycled row always reports its current
			// position.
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
			// Tapping the selected row clears the selection and tapping any other row selects it.
			// With row 2 selected, tapping row 2 gives -1 and launches nothing, while tapping row
			// 4 gives 4 and launches.
			if (currentPosition == position) {
				currentPosition = -1;
			} else {
				currentPosition = position;
			}
			if (currentPosition >= 0) {
				String mobile_name = lsmobile_name.get(currentPosition);
				Intent intent = new Intent(context, NeedFittingTwoActivity.class);
				// Only the index goes in the "position" extra, not the string itself.
				intent.putExtra("position", currentPosition);
				context.startActivity(intent);
				// onBackPressed runs after startActivity, so the new screen has already been
				// requested when the host goes back.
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
