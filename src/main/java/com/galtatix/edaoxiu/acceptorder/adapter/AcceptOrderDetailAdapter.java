/*
 * Binds a list of order-detail records to rows that each show a device summary, an order code, a
 * fault description, a remark and up to four thumbnails. getView inflates a row layout once,
 * caches its child views in a ViewHolder stored as the row's tag, and rebinds every field on each
 * call. The thumbnail URLs come from one comma-separated string, and the number of pieces picks
 * which slots are shown. Tapping a thumbnail sends its URL to ImageLoadActivity through the
 * adapter's context.
 */
package com.galtatix.edaoxiu.acceptorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.acceptorder.bean.AcceptOrderDetailBean;
import com.galtatix.edaoxiu.app.ImageLoadActivity;
import com.galtatix.edaoxiu.app.volley.MyVolley;

import java.util.List;

/**
 * Function:订单信息的adapter
 */
public class AcceptOrderDetailAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Used both to build the inflater and to start ImageLoadActivity from thumbnail taps.
     */
    private Context context;
    /**
     * The caller's list is stored as given, not copied, so its current size and order drive
     * getCount, getItem and every row.
     */
    private List<AcceptOrderDetailBean> acceptOrderDetailBeans;
    /**
     * Reassigned on every getView call and only meaningful within that call.
     */
    private ViewHolder holder;

    public AcceptOrderDetailAdapter(Context context, List<AcceptOrderDetailBean> acceptOrderDetailBeans) {
        this.context = context;
        this.acceptOrderDetailBeans = acceptOrderDetailBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return acceptOrderDetailBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return acceptOrderDetailBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed
        // before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	holder = null;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // children are looked up once and cached.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.accept_order_detail_list, null);
            holder = new ViewHolder();
            holder.tv_office_name = (TextView) convertView.findViewById(R.id.tv_office_name);
            holder.tv_order_code = (TextView) convertView.findViewById(R.id.tv_order_code);
            holder.tv_order_fault = (TextView) convertView.findViewById(R.id.tv_order_fault);
            holder.tv_order_remark = (TextView) convertView.findViewById(R.id.tv_order_remark);
            holder.iv_maintain1 = (ImageView) convertView.findViewById(R.id.iv_maintain1);
            holder.iv_maintain2 = (ImageView) convertView.findViewById(R.id.iv_maintain2);
            holder.iv_maintain3 = (ImageView) convertView.findViewById(R.id.iv_maintain3);
            holder.iv_maintain4 = (ImageView) convertView.findViewById(R.id.iv_maintain4);
            // The tag carries the holder, so later calls on a recycled row skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AcceptOrderDetailBean acceptOrderDetailBean = acceptOrderDetailBeans.get(position);
        // Parts are joined with two spaces, e.g. "A", "B", "C" give "A  B  C"; a null part shows
        // as the text "null" through string concatenation.
        holder.tv_office_name.setText(acceptOrderDetailBean.getCate_name() + "  " + acceptOrderDetailBean.getBrand_name() + "  " + acceptOrderDetailBean.getAttr_name());
        holder.tv_order_code.setText(acceptOrderDetailBean.getE_code());
        holder.tv_order_fault.setText(acceptOrderDetailBean.getQuestion());
        holder.tv_order_remark.setText(acceptOrderDetailBean.getRemark());
       
        
        // With no picture string, all four slots are hidden; this matters because a recycled row
        // may still show the previous order's images.
        if (acceptOrderDetailBean.getQuestion_pic() == null) {
        	holder.iv_maintain1.setVisibility(View.GONE);
			holder.iv_maintain2.setVisibility(View.GONE);
			holder.iv_maintain3.setVisibility(View.GONE);
			holder.iv_maintain4.setVisibility(View.GONE);
		}else {
			// String.split drops trailing empty pieces, so "u1,u2," gives ["u1","u2"], while an
			// empty string gives [""] with length 1.
			String[] split = acceptOrderDetailBean.getQuestion_pic().split(",");
			// The piece count picks the case; e.g. "u1,u2,u3" gives length 3, split[2] is "u3", so
			// the else branch shows three slots and hides the fourth.
			switch (split.length) {
			case 1:
				// Catches the empty picture string, which splits into a single empty piece.
				if (split[0].equals("")) {  
					holder.iv_maintain1.setVisibility(View.GONE);
					holder.iv_maintain2.setVisibility(View.GONE);
					holder.iv_maintain3.setVisibility(View.GONE);
					holder.iv_maintain4.setVisibility(View.GONE);
				}else {
					holder.iv_maintain1.setVisibility(View.VISIBLE);
					// Loading is handed to MyVolley with the launcher icon passed twice and the
					// numbers 60, 60; what those arguments do is decided inside MyVolley.
					MyVolley.getImage(split[0], holder.iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher,60,60);
					// A new listener is attached on every bind, replacing any earlier one, so a
					// recycled view opens the URL of the row it now shows.
					holder.iv_maintain1.setOnClickListener(new ImageLoadBig(split[0]));
					// Every branch sets all four slots, hidden or shown, so no state from the
					// row's earlier use is left behind.
					holder.iv_maintain2.setVisibility(View.GONE);
					holder.iv_maintain3.setVisibility(View.GONE);
					holder.iv_maintain4.setVisibility(View.GONE);
				}
				break;
			case 2:
				if (split[1].equals("")) {
					holder.iv_maintain1.setVisibility(View.VISIBLE);
					MyVolley.getImage(split[0], holder.iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher,60,60);
					holder.iv_maintain1.setOnClickListener(new ImageLoadBig(split[0]));
					holder.iv_maintain2.setVisibility(View.GONE);
					holder.iv_maintain3.setVisibility(View.GONE);
					holder.iv_maintain4.setVisibility(View.GONE);
				}else {
					holder.iv_maintain1.setVisibility(View.VISIBLE);
					MyVolley.getImage(split[0], holder.iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher,60,60);
					holder.iv_maintain1.setOnClickListener(new ImageLoadBig(split[0]));
					holder.iv_maintain2.setVisibility(View.VISIBLE);
					MyVolley.getImage(split[1], holder.iv_maintain2, R.mipmap.ic_launcher, R.mipmap.ic_launcher,60,60);
					holder.iv_maintain2.setOnClickListener(new ImageLoadBig(split[1]));
					holder.iv_maintain3.setVisibility(View.GONE);
					holder.iv_maintain4.setVisibility(View.GONE);
				}
				break;
			case 3:
				if (split[2].equals("")) {
					holder.iv_maintain1.setVisibility(View.VISIBLE);
					MyVolley.getImage(split[0], holder.iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher,60,60);
					holder.iv_maintain1.setOnClickListener(new ImageLoadBig(split[0]));
					holder.iv_maintain2.setVisibility(View.VISIBLE);
					MyVolley.getImage(split[1], holder.iv_maintain2, R.mipmap.ic_launcher, R.mipmap.ic_launcher,60,60);
					holder.iv_maintain2.setOnClickListener(new ImageLoadBig(split[1]));
					holder.iv_maintain3.setVisibility(View.GONE);
					holder.iv_maintain4.setVisibility(View.GONE);
				}else {
					holder.iv_maintain1.setVisibility(View.VISIBLE);
					MyVolley.getImage(split[0], holder.iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher,60,60);
					holder.iv_maintain1.setOnClickListener(new ImageLoadBig(split[0]));
					holder.iv_maintain2.setVisibility(View.VISIBLE);
					MyVolley.getImage(split[1], holder.iv_maintain2, R.mipmap.ic_launcher, R.mipmap.ic_launcher,60,60);
					holder.iv_maintain2.setOnClickListener(new ImageLoadBig(split[1]));
					holder.iv_maintain3.setVisibility(View.VISIBLE);
					MyVolley.getImage(split[2], holder.iv_maintain3, R.mipmap.ic_launcher, R.mipmap.ic_launcher,60,60);
					holder.iv_maintain3.setOnClickListener(new ImageLoadBig(split[2]));
					holder.iv_maintain4.setVisibility(View.GONE);
				}
				break;
			case 4:
				if (split[3].equals("")) {  //最多3张图
					holder.iv_maintain1.setVisibility(View.VISIBLE);
					MyVolley.getImage(split[0], holder.iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher,60,60);
					holder.iv_maintain1.setOnClickListener(new ImageLoadBig(split[0]));
					holder.iv_maintain2.setVisibility(View.VISIBLE);
					MyVolley.getImage(split[1], holder.iv_maintain2, R.mipmap.ic_launcher, R.mipmap.ic_launcher,60,60);
					holder.iv_maintain2.setOnClickListener(new ImageLoadBig(split[1]));
					holder.iv_maintain3.setVisibility(View.VISIBLE);
					MyVolley.getImage(split[2], holder.iv_maintain3, R.mipmap.ic_launcher, R.mipmap.ic_launcher,60,60);
					holder.iv_maintain3.setOnClickListener(new ImageLoadBig(split[2]));
					holder.iv_maintain4.setVisibility(View.GONE);
					
				}else {//最多4张图
					holder.iv_maintain1.setVisibility(View.VISIBLE);
					MyVolley.getImage(split[0], holder.iv_maintain1, R.mipmap.ic_launcher, R.mipmap.ic_launcher,60,60);
					holder.iv_maintain1.setOnClickListener(new ImageLoadBig(split[0]));
					holder.iv_maintain2.setVisibility(View.VISIBLE);
					MyVolley.getImage(split[1], holder.iv_maintain2, R.mipmap.ic_launcher, R.mipmap.ic_launcher,60,60);
					holder.iv_maintain2.setOnClickListener(new ImageLoadBig(split[1]));
					holder.iv_maintain3.setVisibility(View.VISIBLE);
					MyVolley.getImage(split[2], holder.iv_maintain3, R.mipmap.ic_launcher, R.mipmap.ic_launcher,60,60);
					holder.iv_maintain3.setOnClickListener(new ImageLoadBig(split[2]));
					holder.iv_maintain4.setVisibility(View.VISIBLE);
					MyVolley.getImage(split[3], holder.iv_maintain4, R.mipmap.ic_launcher, R.mipmap.ic_launcher,60,60);
					holder.iv_maintain4.setOnClickListener(new ImageLoadBig(split[3]));
				}
				break;
			}
		}
        
        
       
        
       
        // The returned view is the recycled or newly inflated row, now fully bound to this
        // position.
        return convertView;
    }

    /**
     * Caches a row's child views so rebinding avoids repeated lookups; one holder belongs to each
     * inflated row.
     */
    private class ViewHolder {
        private TextView tv_office_name, tv_order_code, tv_order_fault, tv_order_remark;
        private ImageView iv_maintain1, iv_maintain2, iv_maintain3, iv_maintain4;
    }
    
    /**
     * Each instance captures one URL at bind time, so a tap opens the URL the slot was bound to.
     */
    class ImageLoadBig implements View.OnClickListener{
    	private String url;
    	public ImageLoadBig(String url) {
    		this.url = url;
		}

    	public void onClick(View v) {
    		// The adapter's context starts the activity, so it must be a context that can launch
    		// activities, such as the hosting Activity.
    		Intent intent = new Intent(context, ImageLoadActivity.class);
    		// The viewer receives the image address under the "url" key.
    		intent.putExtra("url", url);
	        context.startActivity(intent);
	    }
    };
    
}
