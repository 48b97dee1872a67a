/*
 * Shows a list of printing orders and lets the technician open, call about, or accept each one.
 * getView binds a CanPrintBean to a recycled row and wires its buttons on every bind. Accepting
 * posts the order id to the "Order/technician_receiving_order" endpoint. ResolveData then drops
 * the accepted row from the shared list and redraws. The list and the holder field are touched
 * only from the UI thread callbacks that Volley and the views deliver.
 */
package com.galtatix.edaoxiu.print.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.print.PrintOrderDetailActivity;
import com.galtatix.edaoxiu.print.bean.CanPrintBean;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CanPrintAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Held by reference, so the removal in ResolveData also changes the list the caller passed in.
	 */
	private List<CanPrintBean> canPrintBeans;

	private LayoutInflater mInflater;

	/**
	 * Scratch reference reassigned at the top of every getView call; it is only meaningful during
	 * that call.
	 */
	private ViewHolder holder;

	public CanPrintAdapter(Context context, List<CanPrintBean> canPrintBeans) {
		this.context = context ;
		this.canPrintBeans = canPrintBeans;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return canPrintBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return canPrintBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = null;
		// A new row is inflated only when no view is offered for reuse. Its child views are cached
		// in a ViewHolder through setTag, so a recycled row skips the findViewById lookups.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.app_accept_order_list,
					null);
			holder = new ViewHolder();
			holder.tv_add_time = (TextView) convertView
					.findViewById(R.id.tv_add_time);
			holder.ll_order_detail = (LinearLayout) convertView
					.findViewById(R.id.ll_order_detail);
			holder.tv_order_type = (TextView) convertView
					.findViewById(R.id.tv_order_type);
			holder.tv_order_number = (TextView) convertView
					.findViewById(R.id.tv_order_number);
			holder.tv_order_address = (TextView) convertView
					.findViewById(R.id.tv_order_address);
			holder.tv_order_contacts = (TextView) convertView
					.findViewById(R.id.tv_order_contacts);

			holder.bt_contacts = (Button) convertView
					.findViewById(R.id.bt_contacts);
			holder.bt_not_order = (Button) convertView
					.findViewById(R.id.bt_not_order);
			holder.bt_accept_order = (Button) convertView
					.findViewById(R.id.bt_accept_order);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Read fresh for every bind, so listeners set below capture the bean of this position
		// rather than one a recycled row showed before.
		final CanPrintBean canPrintBean = canPrintBeans.get(position);

		holder.tv_add_time.setText(canPrintBean.getAdd_time());
		holder.tv_order_type.setText(canPrintBean.getCate_name() + "/"
				+ canPrintBean.getBrand_name() + "/"
				+ canPrintBean.getAttr_name());
		holder.tv_order_number.setText(canPrintBean.getService_order_no());

		// is_delivery must be an integer string; 1 picks the delivery prefix and any other number
		// picks the self-pickup prefix.
		if(Integer.parseInt(canPrintBean.getIs_delivery()) == 1){
			holder.tv_order_address.setText("(配送) " + canPrintBean.getAddress());
		}else{
			holder.tv_order_address.setText("(自取) " + canPrintBean.getAddress());
		}
		
		holder.tv_order_contacts.setText(canPrintBean.getCustomer_name());
		
		if(null != canPrintBean){
			//订单
			holder.ll_order_detail.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PrintOrderDetailActivity.class);
					intent.putExtra("id", canPrintBean.getId());
					context.startActivity(intent);
				}
			});
			//联系
			if (!canPrintBean.getCustomer_mobile().equals("")) {

				holder.bt_contacts.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 确认后打开拨号界面
						new CommomDialog(context, R.style.dialog, "您确定要拨打"
								+ canPrintBean.getCustomer_name() + "电话吗？",
								new CommomDialog.OnCloseListener() {
									@Override
									public void onClick(Dialog dialog,
											boolean confirm) {
										if (confirm) {
											dialog.dismiss();
											Intent intent = new Intent(
													Intent.ACTION_DIAL, Uri
															.parse("tel:"
																	+ canPrintBean
																			.getCustomer_mobile()));
											// The dialer is started from the adapter's context,
											// which may not be an Activity; NEW_TASK lets
											// startActivity work from such a context.
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											context.startActivity(intent);
										}
									}
								}).setTitle("温馨提示").show();
					}
				});
			} else {
				holder.bt_contacts.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 提示用户没有绑定手机号码
						new CommomDialog(context, R.style.dialog, "用户暂未绑定手机号码！",
								new CommomDialog.OnCloseListener() {

									@Override
									public void onClick(Dialog dialog,
											boolean confirm) {
										if (confirm) {
											dialog.dismiss();
										}
									}
								}).setTitle("温馨提示").show();
					}
				});
			}
			//不接单
			holder.bt_not_order.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
			//接单
			holder.bt_accept_order.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Con supplies both the request URL and the sign value for this module/action
					// pair.
					Con con = new Con("Order", "technician_receiving_order");
					String urlPath = con.ConstantsUrl();
					Log.e("url",urlPath);
						
					String sign = con.ConstantsSign();
					// The id is concatenated without quotes, so it must already be a bare JSON
					// number, e.g. id 42 gives {"id":42,"sign":"..."}.
					String con1 = "{\"id\":" + canPrintBean.getId() 
							+ ",\"sign\":\"" + sign + "\"}";
					Log.e("json",con1);
						
					// setBeatName receives the JSON before getBaseName is read; the value read
					// afterwards is what goes out as the single "params" form field.
					con.setBeatName(con1);
					Log.e("base64", con.getBaseName());

					Map<String, String> params = new HashMap<String, String>();
					params.put("params", con.getBaseName());
						
					MyVolley.addRequest(new GsonRequest(urlPath, params,
							CommonBean.class, new MyReponseListener() {
						@Override
						public void onResponse(BaseVO data) {
							// The row index is looked up when the response arrives rather than
							// taken from position. Earlier removals may have shifted rows since
							// this bind, and indexOf yields -1 once the bean is no longer in the
							// list.
							super.onResponse(data);
							//数据处理
							ResolveData(data,canPrintBeans.indexOf(canPrintBean));
						}
					}, new MyErrorListener(){
						@Override
						public void onErrorResponse(VolleyError error) {
							super.onErrorResponse(error);
							// Shown for every Volley error, whatever its cause.
							Toast.makeText(context, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
						}
						
					}));
				}
			});
		}

		return convertView;
	}

	/**
	 * A code of 1 counts as success: it toasts, removes the row at items and redraws. Any other
	 * code only logs. A negative index skips the removal but still refreshes the list.
	 */
	private void ResolveData(BaseVO data,int items) {
		CommonBean ic = (CommonBean)data;
		String msg = ic.getMsg();
		Log.e("sucess", ic.toString());
		Log.e("success","msg========>"+msg);
		
		if(ic.getCode() == 1){
			Toast.makeText(context, "接单完成", Toast.LENGTH_SHORT).show();
			
			//删除当前条目
			if (items >= 0) canPrintBeans.remove(items);
			//刷新列表
			notifyDataSetChanged();
		}
	}

	private class ViewHolder {
		private TextView tv_add_time, tv_order_type, tv_order_number,
				tv_order_address, tv_order_contacts;
		private LinearLayout ll_order_detail;
		private Button bt_accept_order, bt_not_order, bt_contacts;
	}

}
