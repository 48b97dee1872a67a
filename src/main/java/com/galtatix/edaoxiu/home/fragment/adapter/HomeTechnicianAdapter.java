/*
 * Binds a list of technician records to the rows of a list widget, with one inflated row layout
 * per record. getView reuses recycled rows through a ViewHolder kept in each row's tag. It fills
 * the avatar through MyVolley, a shortened name label, five rank icons and the registration time
 * text. The adapter reads the caller's list directly, so that list sets both the row count and the
 * row contents.
 */
package com.galtatix.edaoxiu.home.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.ImageViewPlus;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.home.fragment.bean.TechnicianBean;

import java.util.List;

public class HomeTechnicianAdapter extends BaseAdapter {
	/**
	 * Created once from the constructor's context and used to inflate every new row.
	 */
	private LayoutInflater mInflater;
	private Context context;
	private List<TechnicianBean> technicianBeans;
	/**
	 * Public, and reset and reassigned on every getView call, so it only refers to the holder of
	 * the row bound most recently.
	 */
	public ViewHolder holder;

	public HomeTechnicianAdapter(Context context, List<TechnicianBean> technicianBeans) {
		this.context = context;
		this.technicianBeans = technicianBeans;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return technicianBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return technicianBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id follows the position and not the record if
		// the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		// Only a fresh row pays for inflation and the eight findViewById lookups; a recycled row
		// gets its cached holder back from the tag set below.
		if (convertView == null) {
			// Inflated with a null parent, so the row is not attached here; the list attaches the
			// view returned at the end.
			convertView = mInflater.inflate(R.layout.home_technician_item, null);
			holder = new ViewHolder();
			holder.iv_head_img = (ImageViewPlus) convertView.findViewById(R.id.iv_head_img);
			holder.tv_true_name = (TextView) convertView.findViewById(R.id.tv_true_name);
			holder.iv_rank1 = (ImageView) convertView.findViewById(R.id.iv_rank1);
			holder.iv_rank2 = (ImageView) convertView.findViewById(R.id.iv_rank2);
			holder.iv_rank3 = (ImageView) convertView.findViewById(R.id.iv_rank3);
			holder.iv_rank4 = (ImageView) convertView.findViewById(R.id.iv_rank4);
			holder.iv_rank5 = (ImageView) convertView.findViewById(R.id.iv_rank5);
			holder.tv_reg_time = (TextView) convertView.findViewById(R.id.tv_reg_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TechnicianBean technicianBean = technicianBeans.get(position);
		// Loads the head picture into the avatar view, passing the launcher icon for both resource
		// arguments along with the fixed values 115 and 80.
		MyVolley.getImage(technicianBean.getHead_pic(), holder.iv_head_img, R.mipmap.ic_launcher,
				R.mipmap.ic_launcher, 115, 80);
		// Only the first character of the true name is shown, followed by 师傅: a name "AB" gives
		// "A师傅", and an empty name gives just "师傅".
		if (technicianBean.getTrue_name().length() == 0) {
			holder.tv_true_name.setText("师傅");
		} else {
			holder.tv_true_name.setText(technicianBean.getTrue_name().charAt(0) + "师傅");
		}

		// The rank arrives as a string and is parsed here; a non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		int type = Integer.parseInt(technicianBean.getRank());
		// Rank n in 0..5 shows the first n icons and hides the rest, so rank 3 shows icons 1 to 3
		// and hides 4 and 5. Each case sets all five icons because the row may be recycled from
		// one with a different rank.
		switch (type) {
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
		case 0:
			holder.iv_rank1.setVisibility(View.GONE);
			holder.iv_rank2.setVisibility(View.GONE);
			holder.iv_rank3.setVisibility(View.GONE);
			holder.iv_rank4.setVisibility(View.GONE);
			holder.iv_rank5.setVisibility(View.GONE);
			break;
		// Ranks outside 0..5 change none of the five icons.
		default:
			break;
		}
		holder.tv_reg_time.setText(technicianBean.getReg_time());

		return convertView;
	}

	/**
	 * Caches the row's child views so that rebinding a recycled row skips the lookups.
	 */
	private class ViewHolder {
		private ImageViewPlus iv_head_img;
		private TextView tv_true_name;
		private ImageView iv_rank1;
		private ImageView iv_rank2;
		private ImageView iv_rank3;
		private ImageView iv_rank4;
		private ImageView iv_rank5;
		private TextView tv_reg_time;
	}

}
