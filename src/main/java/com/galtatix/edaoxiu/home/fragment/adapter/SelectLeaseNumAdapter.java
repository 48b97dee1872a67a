/*
 * Shows a list of strings as single-choice rows and returns the tapped string to whoever started
 * the host activity. getView binds each string to a reusable row and attaches a click listener
 * that remembers its row position. The listener toggles the shared currentPosition. When a row is
 * selected and the context is an Activity, it puts the string in the "number" extra, sets result
 * code 1 and finishes that activity.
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

import java.util.List;

public class SelectLeaseNumAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private ViewHolder holder;
	private List<String> list;
	/**
	 * Index of the selected row, or -1 for none. getView and every click listener share it, and
	 * getView shows the check image only on this row.
	 */
	private int currentPosition = -1;

	public SelectLeaseNumAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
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

		String mobile_name = list.get(position);
		holder.lv_common.setText(mobile_name);
		// A null entry has its text set but gets no click listener, so it can never be returned.
		if (mobile_name != null) {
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
			// Tapping the selected row clears it, so nothing is returned; tapping another row
			// selects it and returns its string.
			if (currentPosition == position) {
				currentPosition = -1;
			} else {
				currentPosition = position;
			}
			if (currentPosition >= 0) {
				String number = list.get(currentPosition);
				// Only an Activity context can return a result; with any other context a tap only
				// updates the selection and redraws.
				if (Activity.class.isInstance(context)) {
					Activity activity = (Activity) context;
					Intent intent = new Intent();
					intent.putExtra("number", number);
					// The result code is the literal 1, which equals Activity.RESULT_FIRST_USER
					// and not RESULT_OK (-1).
					activity.setResult(1, intent);
					activity.finish();
				}
			}
			// Still runs after finish, so the check image is updated even though the host activity
			// is closing.
			notifyDataSetChanged();
		}

	}

	private class ViewHolder {
		private LinearLayout ll_common;
		private TextView lv_common;
		private ImageView lv_image;
	}
}
