/*
 * Binds a list of shop orders, one row per order, and drives the actions each order state offers.
 * getView fills a recycled row from an AllShopInfo.DataBean. It picks the status text, price label
 * and buttons from the order's type string, and nests an AllShopListAdatper for the order's goods
 * inside the row. Tapping a row opens ShopOrderDetailActivity, and the pay button opens
 * ShopOrderPayActivity with the order's totals. DeleOrder and CanelOrder post to the server; on
 * success they remove the entry or mark it CANCEL in the list given to the constructor, then
 * notifyDataSetChanged redraws the rows.
 */
package com.galtatix.edaoxiu.order.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.order.ShopOrderDetailActivity;
import com.galtatix.edaoxiu.order.bean.AllShopInfo;
import com.galtatix.edaoxiu.shop.fragment.ShopOrderPayActivity;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllShopAdatper extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The orders being shown, kept as the reference the caller passed rather than a copy, so the
     * delete and cancel callbacks edit the caller's list in place and getCount and getView read
     * the new contents after notifyDataSetChanged.
     */
    private List<AllShopInfo.DataBean> allShopBeans;
    private Context context;
    /**
     * Holder of the row being bound; it is reassigned at the start of each getView call, so it
     * only means something during that call.
     */
    private ViewHolder holder;
    /**
     * Goods adapter of the most recently bound row; each getView call replaces it with a new one.
     */
    private AllShopListAdatper allShopListAdatper;
    /**
     * Scratch values built by the pay button's click listener; both are reset at the start of each
     * click, so one order's images or quantities never carry over into another order's payment
     * screen.
     */
    private String iv_img = "";
    private int goods_num;

    /**
     * The context is used to inflate rows, read colours and start activities; it does not have to
     * be an Activity, but the row click only backs out of the screen when it is.
     */
    public AllShopAdatper(Context yiodaoFactroyOrderFragment, List<AllShopInfo.DataBean> allShopBeans) {
        this.context = yiodaoFactroyOrderFragment;
        this.allShopBeans = allShopBeans;
        this.mInflater = LayoutInflater.from(yiodaoFactroyOrderFragment);
    }

    @Override
    public int getCount() {
        return allShopBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return allShopBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // On first use a row inflates app_shop_list and caches its views in a ViewHolder stored as
        // the view's tag; a recycled view just reads that tag back.
        holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.app_shop_list, null);
            holder = new ViewHolder();
            holder.ll_shop_detail = (LinearLayout) view.findViewById(R.id.ll_shop_detail);
            /**左上角供应商名称*/
            holder.tv_shop_supplier_name = (TextView) view.findViewById(R.id.tv_shop_supplier_name);
            /**右上角状态*/
            holder.tv_shop_status = (TextView) view.findViewById(R.id.tv_shop_status);
            /**删除订单按钮*/
            holder.iv_shop_delete = (ImageView) view.findViewById(R.id.iv_shop_delete);
            /**内部ListView*/
            holder.lv_goods_list = (ListView) view.findViewById(R.id.lv_goods_list);
            /**合计小计商品*/
            holder.tv_goods_num = (TextView) view.findViewById(R.id.tv_goods_num);
            /**合计小计价格*/
            holder.tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
            /**第一颗按钮*/
            holder.bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
            /**第二颗按钮*/
            holder.bt_next = (Button) view.findViewById(R.id.bt_next);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final AllShopInfo.DataBean dataBean = allShopBeans.get(position);
        holder.tv_shop_supplier_name.setText("订单编号" + dataBean.getOrder_sn());
        // size counts goods lines, not units: two lines with quantities 2 and 3 show 共2件商品, while
        // the pay button sends shop_num 5.
        final int size = dataBean.getGoods_list().size();
        holder.ll_shop_detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The list index goes as "number", the order id as "order_id": the detail screen
                // finds the order by its id, as this list may be one tab's filtered list.
                Intent intent = new Intent(context, ShopOrderDetailActivity.class);
                intent.putExtra("number",position);
                intent.putExtra("order_id", dataBean.getOrder_id());
                context.startActivity(intent);
                // After the detail screen is started, a hosting Activity is backed out of through
                // onBackPressed; any other Context only starts the activity.
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }

            }
        });
        /**复用的条目先隐藏删除按钮*/
        holder.iv_shop_delete.setVisibility(View.GONE);
        // Listeners are cleared before the switch so a recycled row never keeps the pay or cancel
        // action of the order it showed before; branches that set no listener leave the buttons
        // without a click action.
        holder.bt_cancel.setOnClickListener(null);
        holder.bt_next.setOnClickListener(null);
        // A null type throws NullPointerException in a string switch. A type matching no case
        // changes none of these views, so a recycled row keeps the status and buttons of the
        // order it showed before.
        switch (dataBean.getType()) {
            // Unpaid orders are the only state with two active buttons: cancel posts to the
            // server, and pay opens the payment screen.
            case "WAITPAY":
                /**未支付*/
                holder.tv_shop_status.setText("未支付");
                /**小计*/
                holder.tv_goods_num.setText("共" + String.valueOf(size) + "件商品");
                /**待付款*/
                holder.tv_goods_price.setText("待付款：" + dataBean.getOrder_amount());
                /**取消订单*/
                holder.bt_cancel.setVisibility(View.VISIBLE);
                holder.bt_cancel.setText("取消订单");
                holder.bt_cancel.setTextColor(context.getResources().getColor(R.color.colorAccent));
                holder.bt_cancel.setBackgroundResource(R.drawable.shape_line_red);
                // The cancel handler carries the order id, which its callback matches against the
                // list instead of trusting the row position.
                holder.bt_cancel.setOnClickListener(new CanelOrder(dataBean.getOrder_id(), position));
                /**立即支付*/
                holder.bt_next.setVisibility(View.VISIBLE);
                holder.bt_next.setText("立即支付");
                holder.bt_next.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.bt_next.setBackgroundResource(R.drawable.shape_line_blue);
                holder.bt_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /**立即支付*/
                        iv_img = "";
                        goods_num = 0;
                        for (int i = 0; i < dataBean.getGoods_list().size(); i++) {
                            iv_img = iv_img + dataBean.getGoods_list().get(i).getOriginal_img() + ",";
                            goods_num = goods_num + Integer.parseInt(dataBean.getGoods_list().get(i).getGoods_num());
                        }
                        Intent intent = new Intent(context, ShopOrderPayActivity.class);
                        intent.putExtra("tv_name", dataBean.getConsignee());
                        intent.putExtra("tv_mobile", dataBean.getMobile());
                        intent.putExtra("tv_address", dataBean.getAddress());
                        // img_num is the number of goods lines, which matches the number of
                        // comma-terminated entries in iv_img.
                        intent.putExtra("img_num", dataBean.getGoods_list().size());
                        intent.putExtra("iv_img", iv_img);
                        intent.putExtra("shop_num", String.valueOf(goods_num));
                        intent.putExtra("order_id", dataBean.getOrder_id());
                        intent.putExtra("order_money", dataBean.getOrder_amount());
                        context.startActivity(intent);
                    }
                });
                break;
            // Paid states label the amount 实付款 and show only the second button, drawn in lineColor
            // and with no click action because its listener was cleared above.
            case "WAITSEND":
                /**待发货*/
                holder.tv_shop_status.setText("待发货");
                /**小计*/
                holder.tv_goods_num.setText("共" + String.valueOf(size) + "件商品");
                /**实付款 */
                holder.tv_goods_price.setText("实付款：" + dataBean.getOrder_amount());
                /**隐藏第一颗按钮*/
                holder.bt_cancel.setVisibility(View.GONE);
                /**等待发货*/
                holder.bt_next.setVisibility(View.VISIBLE);
                holder.bt_next.setText("等待发货");
                holder.bt_next.setTextColor(context.getResources().getColor(R.color.lineColor));
                holder.bt_next.setBackgroundResource(R.drawable.shape_line);
                break;
            case "WAITRECEIVE":
                /**待收货*/
                holder.tv_shop_status.setText("待收货");
                /**小计*/
                holder.tv_goods_num.setText("共" + String.valueOf(size) + "件商品");
                /**实付款 */
                holder.tv_goods_price.setText("实付款：" + dataBean.getOrder_amount());
                /**隐藏第一颗按钮*/
                holder.bt_cancel.setVisibility(View.GONE);
                /**已发货*/
                holder.bt_next.setVisibility(View.VISIBLE);
                holder.bt_next.setText("已发货");
                holder.bt_next.setTextColor(context.getResources().getColor(R.color.lineColor));
                holder.bt_next.setBackgroundResource(R.drawable.shape_line);
                break;
            // From this state on, the delete icon is shown with a DeleOrder listener bound to this
            // order's id; the earlier states leave it hidden.
            case "WAITCCOMMENT":
                /**待评价*/
                holder.tv_shop_status.setText("待评价");
                /**显示删除按钮*/
                holder.iv_shop_delete.setVisibility(View.VISIBLE);
                holder.iv_shop_delete.setOnClickListener(new DeleOrder(dataBean.getOrder_id(), position));
                /**小计*/
                holder.tv_goods_num.setText("共" + String.valueOf(size) + "件商品");
                /**实付款 */
                holder.tv_goods_price.setText("实付款：" + dataBean.getOrder_amount());
                /**隐藏第一颗按钮*/
                holder.bt_cancel.setVisibility(View.GONE);
                /**待评价*/
                holder.bt_next.setVisibility(View.VISIBLE);
                holder.bt_next.setText("待评价");
                holder.bt_next.setTextColor(context.getResources().getColor(R.color.lineColor));
                holder.bt_next.setBackgroundResource(R.drawable.shape_line);
                break;
            case "FINISH":
                /**已完成*/
                holder.tv_shop_status.setText("已完成");
                /**显示删除按钮*/
                holder.iv_shop_delete.setVisibility(View.VISIBLE);
                holder.iv_shop_delete.setOnClickListener(new DeleOrder(dataBean.getOrder_id(), position));
                /**小计*/
                holder.tv_goods_num.setText("共" + String.valueOf(size) + "件商品");
                /**实付款 */
                holder.tv_goods_price.setText("实付款：" + dataBean.getOrder_amount());
                /**申请退货*/
                holder.bt_cancel.setVisibility(View.GONE);
                // The 申请退货 text and style are applied, but the button stays hidden in this state.
                holder.bt_cancel.setText("申请退货");
                holder.bt_cancel.setTextColor(context.getResources().getColor(R.color.textColorBlack));
                holder.bt_cancel.setBackgroundResource(R.drawable.shape_line);
                /**已完成*/
                holder.bt_next.setVisibility(View.VISIBLE);
                holder.bt_next.setText("已完成");
                holder.bt_next.setTextColor(context.getResources().getColor(R.color.lineColor));
                holder.bt_next.setBackgroundResource(R.drawable.shape_line);
                break;
            // This branch is also reached after a successful cancel, because CanelOrder rewrites
            // the type to CANCEL; the amount keeps the 待付款 label, and only the first button shows,
            // as a label with no listener.
            case "CANCEL":
                /**已取消*/
                holder.tv_shop_status.setText("已取消");
                /**显示删除按钮*/
                holder.iv_shop_delete.setVisibility(View.VISIBLE);
                holder.iv_shop_delete.setOnClickListener(new DeleOrder(dataBean.getOrder_id(), position));
                /**小计*/
                holder.tv_goods_num.setText("共" + String.valueOf(size) + "件商品");
                /**待付款*/
                holder.tv_goods_price.setText("待付款：" + dataBean.getOrder_amount());
                /**已取消*/
                holder.bt_cancel.setVisibility(View.VISIBLE);
                holder.bt_cancel.setText("已取消");
                holder.bt_cancel.setTextColor(context.getResources().getColor(R.color.textColorBlack));
                holder.bt_cancel.setBackgroundResource(R.drawable.shape_line);
                holder.bt_next.setVisibility(View.GONE);
                holder.bt_next.setTextColor(context.getResources().getColor(R.color.lineColor));
                holder.bt_next.setBackgroundResource(R.drawable.shape_line);
                break;
            // Like the other closed states it offers delete; unlike CANCEL it labels the amount
            // 实付款 and shows the second button instead of the first.
            case "CANCELLED":
                /**已做废*/
                holder.tv_shop_status.setText("已做废");
                /**显示删除按钮*/
                holder.iv_shop_delete.setVisibility(View.VISIBLE);
                holder.iv_shop_delete.setOnClickListener(new DeleOrder(dataBean.getOrder_id(), position));
                /**小计*/
                holder.tv_goods_num.setText("共" + String.valueOf(size) + "件商品");
                /**实付款 */
                holder.tv_goods_price.setText("实付款：" + dataBean.getOrder_amount());
                holder.bt_cancel.setVisibility(View.GONE);
                /**已做废*/
                holder.bt_next.setVisibility(View.VISIBLE);
                holder.bt_next.setText("已做废");
                holder.bt_next.setTextColor(context.getResources().getColor(R.color.lineColor));
                holder.bt_next.setBackgroundResource(R.drawable.shape_line);
                break;
        }
        // A fresh goods adapter is attached on each bind, and Con.setListViewHeightBasedOnChildren
        // is called after setAdapter so it works with this order's goods rather than those of the
        // order the row showed before.
        allShopListAdatper = new AllShopListAdatper(context, allShopBeans.get(position).getGoods_list());
        holder.lv_goods_list.setAdapter(allShopListAdatper);
        Con.setListViewHeightBasedOnChildren(holder.lv_goods_list);

        return view;
    }

    //删除订单
    class DeleOrder implements View.OnClickListener {
        private String deleid;
        private int position;

        public DeleOrder(String deleid, int position) {
            this.deleid = deleid;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Con builds the endpoint URL and sign from the module and action names; the JSON body
            // carries the order id and that sign.
            Con con = new Con("Shop", "delete_order");
            String url = con.ConstantsUrl();
            Log.e("url", url);
            String sign = con.ConstantsSign();
            // The id is spliced in without quotes, so id 57 with sign s gives
            // {"id":57,"sign":"s"}.
            String beatName = "{\"id\":" + deleid + ",\"sign\":\"" + sign + "\"}";
            Log.e("json", beatName);
            // The request parameter is whatever Con.getBaseName returns after Con.setBeatName has
            // stored this body, so the two static calls must stay together and in this order.
            Con.setBeatName(beatName);
            Log.e("base64", Con.getBaseName());
            Map<String, String> params = new HashMap<>();
            params.put("params", Con.getBaseName());
            GsonRequest<CommonBean> daixiudingdan = new GsonRequest<CommonBean>(url, params, CommonBean.class, new MyReponseListener() {
                @Override
                public void onResponse(BaseVO response) {
                    super.onResponse(response);
                    // The entry with this order id is removed when the server deleted it. The
                    // server's message is shown afterwards by ResolveData.
                    for (int i = 0; ((CommonBean) response).getCode() == 1 && i < allShopBeans.size(); i++) {
                        if (TextUtils.equals(deleid, allShopBeans.get(i).getOrder_id())) {
                            allShopBeans.remove(i);
                            break;
                        }
                    }
                    // notifyDataSetChanged and the toast run whatever the code is, so a refused
                    // delete still shows the server's message while the list stays unchanged.
                    notifyDataSetChanged();
                    ResolveData(response);
                }
            }, new MyErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    // A network failure leaves the list untouched and only shows a toast.
                    Toast.makeText(context, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                }
            });
            // The request is queued through MyVolley, and its listeners run later, possibly after
            // rows have been rebound or entries removed, which is why they look the order up by
            // id.
            MyVolley.addRequest(daixiudingdan);
        }
    }

    //取消订单
    class CanelOrder implements View.OnClickListener {
        private String deleid;
        private int position;

        public CanelOrder(String deleid, int position) {
            this.deleid = deleid;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Con con = new Con("Shop", "cancel_order");
            String url = con.ConstantsUrl();
            Log.e("url", url);
            String sign = con.ConstantsSign();
            String beatName = "{\"id\":" + deleid + ",\"sign\":\"" + sign + "\"}";
            Log.e("json", beatName);
            Con.setBeatName(beatName);
            Log.e("base64", Con.getBaseName());
            Map<String, String> params = new HashMap<>();
            params.put("params", Con.getBaseName());
            GsonRequest<CommonBean> daixiudingdan = new GsonRequest<CommonBean>(url, params, CommonBean.class, new MyReponseListener() {
                @Override
                public void onResponse(BaseVO response) {
                    super.onResponse(response);
                    // When the server cancelled it, the local type of the entry with this order id
                    // is set to CANCEL, so the rebind after notifyDataSetChanged draws the row
                    // through the CANCEL branch.
                    for (int i = 0; ((CommonBean) response).getCode() == 1 && i < allShopBeans.size(); i++) {
                        if (TextUtils.equals(deleid, allShopBeans.get(i).getOrder_id())) {
                            allShopBeans.get(i).setType("CANCEL");
                            break;
                        }
                    }
                    notifyDataSetChanged();
                    ResolveData(response);
                }
            }, new MyErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    Toast.makeText(context, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                }
            });
            MyVolley.addRequest(daixiudingdan);
        }
    }

    /**
     * Shows the server's msg as a short toast after both delete and cancel replies, whether or not
     * code was 1; the response must be a CommonBean or the cast throws.
     */
    private void ResolveData(BaseVO response) {
        CommonBean commonBean = (CommonBean) response;
        String msg = commonBean.getMsg();
        Log.e("success", "msg========>" + msg);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Views of one order row, looked up once when the row is inflated and then reused through the
     * view's tag.
     */
    private class ViewHolder {
        /**左上角供应商名称*/
        private TextView tv_shop_supplier_name;
        /**右上角状态*/
        private TextView tv_shop_status;
        /**删除订单按钮*/
        private ImageView iv_shop_delete;
        /**内部ListView*/
        private ListView lv_goods_list;
        /**合计小计商品*/
        private TextView tv_goods_num;
        /**合计小计价格*/
        private TextView tv_goods_price;
        /**第一颗按钮*/
        private Button bt_cancel;
        /**第二颗按钮*/
        private Button bt_next;
        /**点击整条订单进入详情*/
        private LinearLayout ll_shop_detail;
    }
}
