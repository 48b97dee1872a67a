/*
 * Loads the goods of one brand into a grid from the "Shop/goods_list" endpoint, sending no sort
 * fields. initView fetches page 1 and then installs pull handlers. A pull-down clears the rows and
 * refetches from page 1, and a pull-up fetches the next page. Each response is flattened into
 * parallel field lists, rebuilt as BrandDefaultBean rows, appended to list and shown through a
 * newly created adapter.
 */
package com.galtatix.edaoxiu.shop.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.shop.fragment.adapter.BrankDefaultAdapter;
import com.galtatix.edaoxiu.shop.fragment.bean.BrandDefaultBean;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopListInfo;
import com.galtatix.edaoxiu.utils.Con;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrankDefaultFragment extends BaseFragment {

	private GridView gv_shop_list;
	private PtrFrameLayout ptrFrame;
	private String brand_id;
	/**
	 * Grows with every page received; its size decides the next p sent.
	 */
	private List<BrandDefaultBean> list = new ArrayList<>();
	private BrankDefaultAdapter brankDefaultAdapter;
	/**
	 * Parallel field lists rebuilt on each response; position i in each belongs to the same goods
	 * item.
	 */
	private List<String> lsgoods_id;
	private List<String> lsgoods_name;
	private List<String> lscomment_count;
	private List<String> lsshop_price;
	private List<String> lsmarket_price;
	private List<String> lscost_price;
	private List<String> lsgoods_remark;
	private List<String> lsoriginal_img;
	private List<String> lssales_sum;

	@Override
	public View initView() {
		// The brand id read next requires a ShopBrandActivity host, otherwise the cast throws
		// ClassCastException.
		View root = View.inflate(mContext, R.layout.shop_list, null);
		// 得到上一个界面传过来的brand_id
		brand_id = ((ShopBrandActivity) getActivity()).getId();
		gv_shop_list = (GridView) root.findViewById(R.id.gv_shop_list);
		ptrFrame = (PtrFrameLayout) root.findViewById(R.id.ptr_frame_layout);
		final StoreHouseHeader header = new StoreHouseHeader(mContext);
		final PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(
				mContext);
		// The header shows the given text, white on black with 100px top padding; adding it and
		// the footer as UI handlers lets both follow the pull state.
		header.setPadding(0, 100, 0, 0);
		header.setBackgroundColor(Color.BLACK);
		header.setTextColor(Color.WHITE);
		header.initWithString("edaoxiu");
		ptrFrame.setHeaderView(header);
		ptrFrame.setFooterView(footer);
		ptrFrame.addPtrUIHandler(header);
		ptrFrame.addPtrUIHandler(footer);
		// Requested before inListener, so the first page loads on creation rather than on a pull.
		postMyVolley();
		inListener();
		return root;
	}

	/*
	 * 在这里里面添加所有监听事件
	 */
	private void inListener() {
		ptrFrame.setPtrHandler(new PtrDefaultHandler2() {

			@Override
			public void onLoadMoreBegin(PtrFrameLayout arg0) {
				// Deferred 2000 ms through the frame's message queue.
				ptrFrame.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 加载数据,postMyVolley();
						postMyVolley();
						// The request is asynchronous, so the indicator is released before its
						// response is handled.
						ptrFrame.refreshComplete();
					}
				}, 2000);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout arg0) {
				ptrFrame.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 刷新数据,list数据清空，postMyVolley();
						list.clear();
						// The list is emptied and redrawn before the request so the page computed
						// is 1. For example, 30 rows would otherwise ask p=4.
						if (brankDefaultAdapter != null) brankDefaultAdapter.notifyDataSetChanged();
						postMyVolley();
						ptrFrame.refreshComplete();
					}
				}, 2000);
			}

		});
	}

	// 网络请求
	private void postMyVolley() {
		Con con = new Con("Shop", "goods_list");
		String urlPath = con.ConstantsUrl();
		Log.e("url", urlPath);

		// With 15 rows shown the page is (24/10)+1=3.
		String sign = con.ConstantsSign();
		// brand_id is inserted without quotes, so it must be valid JSON as it stands. A null value
		// produces the literal null.
		// p is the next page of 10 after the rows shown; the cleared list of a reload asks page 1.
		String con1 = "{\"brand_id\":" + brand_id + ",\"p\":" + ((list.size() + 9) / 10 + 1) + ",\"sign\":\"" + sign
				+ "\"}";
		Log.e("json", con1);

		// The JSON must be set before getBaseName is read into "params".
		con.setBeatName(con1);
		Log.e("base64", con.getBaseName());

		Map<String, String> params = new HashMap<String, String>();
		params.put("params", con.getBaseName());

		// Volley parses the reply into ShopListInfo and ResolveData casts it back.
		MyVolley.addRequest(new GsonRequest(urlPath, params, ShopListInfo.class,
				new MyReponseListener() {
					@Override
					public void onResponse(BaseVO data) {
						super.onResponse(data);
						ResolveData(data);
					}
				}, new MyErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						super.onErrorResponse(error);
						// Raised for any Volley error.
						Toast.makeText(mContext, "😂此应用没有网络权限😂", Toast.LENGTH_LONG)
								.show();
					}
				}));
	}

	// 数据处理
	private void ResolveData(BaseVO data) {
		ShopListInfo sl = (ShopListInfo) data;
		String msg = sl.getMsg();
		Log.e("sucess", sl.toString());
		Log.e("success", "msg========>" + msg);

		List<ShopListInfo.DataBean> dataList = sl.getData();
		// Fresh lists per response keep earlier pages out of this pass.
		lsgoods_id = new ArrayList<>();
		lsgoods_name = new ArrayList<>();
		lscomment_count = new ArrayList<>();
		lsshop_price = new ArrayList<>();
		lsmarket_price = new ArrayList<>();
		lscost_price = new ArrayList<>();
		lsgoods_remark = new ArrayList<>();
		lsoriginal_img = new ArrayList<>();
		lssales_sum = new ArrayList<>();
		for (ShopListInfo.DataBean db : dataList) {
			String goods_id = db.getGoods_id();// 商品id
			String goods_name = db.getGoods_name();// 商品名字
			String comment_count = db.getComment_count();// 评论数量
			String shop_price = db.getShop_price();// 优惠价格
			String market_price = db.getMarket_price();// 市场价格
			String cost_price = db.getCost_price();// 成本价格
			String goods_remark = db.getGoods_remark();// 商品描述
			String original_img = db.getOriginal_img();// 原始图片
			String sales_sum = db.getSales_sum();// 销售数量
			lsgoods_id.add(goods_id);
			lsgoods_name.add(goods_name);
			lscomment_count.add(comment_count);
			lsshop_price.add(shop_price);
			lsmarket_price.add(market_price);
			lscost_price.add(cost_price);
			lsgoods_remark.add(goods_remark);
			lsoriginal_img.add(original_img);
			lssales_sum.add(sales_sum);
		}
		Log.e("url", lsoriginal_img.toString());
		// All nine lists were appended together, so they are the same length as goods_id.
		for (int i = 0; i < lsgoods_id.size(); i++) {
			BrandDefaultBean brandDefaultBean = new BrandDefaultBean();
			brandDefaultBean.setGoods_id(lsgoods_id.get(i));
			brandDefaultBean.setGoods_name(lsgoods_name.get(i));
			brandDefaultBean.setComment_count(lscomment_count.get(i));
			brandDefaultBean.setShop_price(lsshop_price.get(i));
			brandDefaultBean.setMarket_price(lsmarket_price.get(i));
			brandDefaultBean.setCost_price(lscost_price.get(i));
			brandDefaultBean.setGoods_remark(lsgoods_remark.get(i));
			brandDefaultBean.setOriginal_img(lsoriginal_img.get(i));
			brandDefaultBean.setSales_sum(lssales_sum.get(i));
			list.add(brandDefaultBean);
		}
		// A fresh adapter over the whole accumulated list replaces the previous one on every
		// response.
		brankDefaultAdapter = new BrankDefaultAdapter(mContext, list);
		gv_shop_list.setAdapter(brankDefaultAdapter);
		// The grid's height is recalculated after rebinding.
		Con.reMesureGridViewHeight(gv_shop_list);
	}

}
