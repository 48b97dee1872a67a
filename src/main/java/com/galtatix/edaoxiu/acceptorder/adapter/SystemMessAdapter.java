/*
 * Shows system messages in a list, styling each row by its read status, and marks a message as
 * read on the server when its row is tapped. Tapping builds a signed JSON body, passes it through
 * Con's static setBeatName/getBaseName pair, and posts the result as the single form field
 * "params" via MyVolley. The reply is parsed as CommonBean and handed to ResolveData with the
 * message's current index, which updates the local status, redraws the list and opens a screen
 * chosen by the message's order type.
 */
package com.galtatix.edaoxiu.acceptorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.acceptorder.WordDescriptionActivity;
import com.galtatix.edaoxiu.acceptorder.bean.SystemMessBean;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.order.OrderDetailActivity;
import com.galtatix.edaoxiu.order.OrderShopActivity;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMessAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Used for inflation, for toasts and for starting the screens opened after a message is marked
     * read.
     */
    private Context context;
    /**
     * Shared with ResolveData, which updates an entry's status in place and looks entries up by
     * index.
     */
    private List<SystemMessBean> systemMessBeans;
    private ViewHolder holder;

    public SystemMessAdapter(Context context, List<SystemMessBean> systemMessBeans) {
        this.context = context;
        this.systemMessBeans = systemMessBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return systemMessBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return systemMessBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
    	holder = null;
        // A row is inflated and its children cached only when no recycled view is passed in.
        if (view == null) {
            view = mInflater.inflate(R.layout.app_message_list_item, null);
            holder = new ViewHolder();
            holder.ll_mess_detail = (LinearLayout) view.findViewById(R.id.ll_mess_detail);
            holder.tv_mess_title = (TextView) view.findViewById(R.id.tv_mess_title);
            holder.tv_mess_title_black = (TextView) view.findViewById(R.id.tv_mess_title_black);
            holder.tv_mess_time = (TextView) view.findViewById(R.id.tv_mess_time);
            holder.tv_message = (TextView) view.findViewById(R.id.tv_message);
            holder.tv_message_black = (TextView) view.findViewById(R.id.tv_message_black);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        
        final SystemMessBean systemMessBean = systemMessBeans.get(position);
        
        // A null entry skips all binding and gets no click listener.
        if (systemMessBean != null) {
        	holder.tv_mess_time.setText(systemMessBean.getSend_time()); //1为已读，0为未读
        	// Integer.valueOf throws on a null or non-numeric status; each case shows one pair of
        	// text views and hides the other, so the two styles never appear together.
        	int status = Integer.valueOf(systemMessBean.getStatus());
        	switch (status) {
			case 0:
				holder.tv_mess_title.setVisibility(View.VISIBLE);
				holder.tv_message.setVisibility(View.VISIBLE);
				holder.tv_mess_title.setText(systemMessBean.getTitle());
				holder.tv_message.setText(systemMessBean.getMessage());
				holder.tv_mess_title_black.setVisibility(View.GONE);
				holder.tv_message_black.setVisibility(View.GONE);
				break;
			case 1:
				holder.tv_mess_title_black.setVisibility(View.VISIBLE);
				holder.tv_message_black.setVisibility(View.VISIBLE);
				holder.tv_mess_title_black.setText(systemMessBean.getTitle());
				holder.tv_message_black.setText(systemMessBean.getMessage());
				holder.tv_mess_title.setVisibility(View.GONE);
				holder.tv_message.setVisibility(View.GONE);
				break;
			}
        	
        	
        	// A fresh listener replaces any earlier one, so a recycled row reacts for the message
        	// it now shows.
        	holder.ll_mess_detail.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					final Con con = new Con("Message", "messageStatus");
			        String url = con.ConstantsUrl();
			        Log.e("url", url);
			        // The signature is embedded in the JSON body and is not sent as its own field.
			        String sign = con.ConstantsSign();
			        
			        // message_id goes in unquoted and sign quoted; an id of 15 gives
			        // {"message_id":15,"sign":"…"}.
			        String json = "{\"message_id\":" + systemMessBean.getMessage_id() + ",\"sign\":\"" + sign + "\"}";
			        Log.e("json", json);
			        // setBeatName must run before getBaseName, because the value sent is whatever
			        // getBaseName returns after receiving this JSON.
			        Con.setBeatName(json);
			        Log.e("base64", Con.getBaseName());
			        
			        Map<String, String> parms = new HashMap<>();
			        parms.put("params", Con.getBaseName());
	
			        // CommonBean.class tells GsonRequest how to parse the reply, which is what
			        // lets ResolveData cast it.
			        MyVolley.addRequest( new GsonRequest(url, parms, CommonBean.class, new MyReponseListener() {
							
							public void onResponse(BaseVO baseVO) {
								super.onResponse(baseVO);
								// The clicked message is looked up again when the reply comes, since the
								// list may have changed since the click.
								ResolveData(baseVO, systemMessBeans.indexOf(systemMessBean));
							}
						}, new MyErrorListener() {
							
							public void onErrorResponse(VolleyError error) {
								super.onErrorResponse(error);
								// Any Volley error, whatever its cause, gets this same long toast.
								Toast.makeText(context, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
							}
						}));
				}
			});
        }
        
        return view;
    }

    /**
     * One holder per inflated row, kept as that row's tag.
     */
    private class ViewHolder {
        private TextView tv_mess_title, tv_mess_title_black, tv_mess_time, tv_message, tv_message_black;
        private LinearLayout ll_mess_detail;
    }
    
    /**
     * Handles the mark-as-read reply: on code 1 the local status becomes "1" so the row redraws as
     * read, then opens a screen chosen by order_type. A message no longer in the list (position -1)
     * is skipped.
     */
    private void ResolveData(BaseVO baseVO, int position) {
    	// The cast holds because the request was built with CommonBean.class.
    	CommonBean commonBean = (CommonBean) baseVO;
    	Log.e("是否已读", commonBean.getMsg());
    	if (commonBean.getCode() == 1 && position >= 0) {
    		systemMessBeans.get(position).setStatus("1");
    		notifyDataSetChanged();
    		// The order type is read after notifyDataSetChanged, from the same entry; a null or
    		// non-numeric value throws.
    		int order_type = Integer.valueOf(systemMessBeans.get(position).getOrder_type());
    		// Type 0 shows the message text, 1 and 2 both open the order detail by order_sn, 3
    		// opens the shop screen, 4 shows a toast, and any other value opens nothing.
    		switch (order_type) {
			case 0:
				Intent intent0 = new Intent(context, WordDescriptionActivity.class);
		        intent0.putExtra("title", systemMessBeans.get(position).getTitle());
		        intent0.putExtra("message", systemMessBeans.get(position).getMessage());
		        context.startActivity(intent0);
				break;
			case 1:
				Intent intent1 = new Intent(context, OrderDetailActivity.class);
	            intent1.putExtra("order_sn", systemMessBeans.get(position).getOrder_sn());
	            context.startActivity(intent1);
				break;
			case 2:
				Intent intent2 = new Intent(context, OrderDetailActivity.class);
	            intent2.putExtra("order_sn", systemMessBeans.get(position).getOrder_sn());
	            context.startActivity(intent2);
				break;
			case 3:
				
				// This screen is opened with no extras, unlike the others.
				Intent intent3 = new Intent(context, OrderShopActivity.class);
				context.startActivity(intent3);
				
				break;
			case 4:
				Toast.makeText(context, "敬请期待", Toast.LENGTH_LONG).show();
				break;
			}
    	}
		
	}
    
}
