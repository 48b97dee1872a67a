/*
 * Drives a list of repair orders: each row shows one order's product, number, times, technician,
 * star rank and price, and the buttons that fit its status. getView picks the row layout from the
 * order's status, with is_generate, pay_status and comment_status splitting status 1 and status 4
 * further. Row buttons either open another screen with the order's fields as intent extras, or
 * post a request through the inner click listeners DeleteOrder, CanelOrder and NextOrder. Those
 * listeners share the adapter's order list and context. On a successful delete or cancel they
 * remove the order from the list by id and redraw, and then show the server's message.
 */
package com.galtatix.edaoxiu.order.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.ImageView;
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
import com.galtatix.edaoxiu.order.EvaluateOrderActivity;
import com.galtatix.edaoxiu.order.OrderDetailActivity;
import com.galtatix.edaoxiu.order.OrderFixActivity;
import com.galtatix.edaoxiu.order.PayOrderActivity;
import com.galtatix.edaoxiu.order.bean.AllMaintainBean;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Backs the list with the caller's own List object, so the caller and this adapter see the same
 * changes; removals made here need notifyDataSetChanged before the list shows them.
 */
public class AllFixAdatper extends BaseAdapter {

    private Context context;
    /**
     * Holds the same List instance the constructor receives, not a copy; removeOrderById edits it
     * in place.
     */
    private List<AllMaintainBean> allMaintainBeans;
    private LayoutInflater mInflater;
    /**
     * Holds the holder of the row currently being bound; getView sets it again on every call, so
     * it only has meaning inside one getView pass.
     */
    private ViewHolder holder;
    /**
     * Set to the eid of the last row bound by getView.
     */
    private String id;

    /**
     * The inflater comes from the given context, and that context is also used later to start
     * activities, load colors and show toasts and dialogs.
     */
    public AllFixAdatper(Context context,List<AllMaintainBean> allMaintainBeans) {
        this.context=context;
        this.allMaintainBeans=allMaintainBeans;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // The row count follows the shared list, so after a removal it drops by one at once, but
        // the list view only asks again after notifyDataSetChanged.
        return allMaintainBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return allMaintainBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row's position as its id, so ids move when an earlier order is removed.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Starts from null so the holder always comes either from a fresh inflate or from the
        // recycled view's tag.
        holder =null;
        // A null convertView means no recycled row is available, so the layout is inflated and
        // every child view is looked up once and stored in a new holder.
        if (convertView==null){
        holder =new ViewHolder();
        // Inflated without a parent, so the layout's own root layout parameters are not applied
        // against the list.
        convertView = mInflater.inflate(
                R.layout.app_order_list, null);

        holder.ll_order_detail= (LinearLayout)convertView.findViewById(R.id.ll_order_detail);
        holder.tv_order_type= (TextView)convertView.findViewById(R.id.tv_order_type);
        holder.tv_order_status= (TextView)convertView.findViewById(R.id.tv_order_status);
        holder.tv_order_number= (TextView)convertView.findViewById(R.id.tv_order_number);
        holder.tv_add_time= (TextView)convertView.findViewById(R.id.tv_add_time);
        holder.tv_order_accept_name= (TextView)convertView.findViewById(R.id.tv_order_accept_name);
        holder.tv_order_produce_name= (TextView)convertView.findViewById(R.id.tv_order_produce_name);
        holder.tv_order_pay_name= (TextView)convertView.findViewById(R.id.tv_order_pay_name);
        holder.tv_order_evaluate_name= (TextView)convertView.findViewById(R.id.tv_order_evaluate_name);
        holder.tv_order_cancel_name= (TextView)convertView.findViewById(R.id.tv_order_cancel_name);
        holder.tv_order_time= (TextView)convertView.findViewById(R.id.tv_order_time);
        holder.bt_enterprise=(Button)convertView.findViewById(R.id.bt_enterprise);
        holder.tv_order_contacts=(TextView)convertView.findViewById(R.id.tv_order_contacts);

        holder.iv_rank1=(ImageView)convertView.findViewById(R.id.iv_rank1);
        holder.iv_rank2=(ImageView)convertView.findViewById(R.id.iv_rank2);
        holder.iv_rank3=(ImageView)convertView.findViewById(R.id.iv_rank3);
        holder.iv_rank4=(ImageView)convertView.findViewById(R.id.iv_rank4);
        holder.iv_rank5=(ImageView)convertView.findViewById(R.id.iv_rank5);
        holder.bt_contacts=(Button)convertView.findViewById(R.id.bt_contacts);
        holder.tv_testing = (TextView)convertView.findViewById(R.id.tv_testing);
        holder.tv_test_money = (TextView)convertView.findViewById(R.id.tv_test_money);
        holder.bt_not_order=(Button)convertView.findViewById(R.id.bt_not_order);
        holder.bt_accept_order=(Button)convertView.findViewById(R.id.bt_accept_order);
        // Storing the holder as the tag lets a recycled row skip all the findViewById calls in the
        // else branch.
        convertView.setTag(holder);}else {
            holder =(ViewHolder)convertView.getTag();
        }
        // The final copy is what the click listeners below capture, so each listener acts on the
        // order that was bound when it was created.
        final AllMaintainBean allMaintainBean = allMaintainBeans.get(position);
        id = allMaintainBean.getEid();
        // Builds the title from category, brand and attribute names, separated by two spaces.
        holder.tv_order_type.setText(allMaintainBean.getCate_name()+"  "+allMaintainBean.getBrand_name()+"  "+allMaintainBean.getAttr_name());
        holder.tv_order_number.setText(allMaintainBean.getService_order_no());
        holder.tv_add_time.setText(allMaintainBean.getAdd_time());
        holder.bt_enterprise.setText(allMaintainBean.getLabel());
        holder.tv_order_contacts.setText(allMaintainBean.getTechnician_name());
        holder.tv_test_money.setText(allMaintainBean.getTotal());
        // Turns these three views back on, because statuses 0 and 2 hide some of them and a
        // recycled row would otherwise keep them hidden.
        holder.bt_contacts.setVisibility(View.VISIBLE);
        holder.bt_enterprise.setVisibility(View.VISIBLE);
        holder.bt_accept_order.setVisibility(View.VISIBLE);
        // An empty rank hides all five stars; any other value must be a number, because
        // Integer.parseInt throws NumberFormatException on text such as "4.5".
        if (allMaintainBean.getRank().equals("")){
            holder.iv_rank1.setVisibility(View.GONE);
            holder.iv_rank2.setVisibility(View.GONE);
            holder.iv_rank3.setVisibility(View.GONE);
            holder.iv_rank4.setVisibility(View.GONE);
            holder.iv_rank5.setVisibility(View.GONE);
        }else {

            // Shows as many stars as the rank, left to right: rank "3" shows iv_rank1 to iv_rank3
            // and hides iv_rank4 and iv_rank5. Numbers outside 1 to 5 match no case and leave the
            // stars as they were.
            switch (Integer.parseInt(allMaintainBean.getRank())) {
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
            }

        }

        // Picks the row layout from the numeric status, so a non-numeric status throws here.
        // Statuses outside 0 to 4 match no case and change none of the views below.
        switch (Integer.parseInt(allMaintainBean.getStatus())){
            // Status 0 ("matching"): everything but the status text, the price and a red "cancel
            // order" button is hidden, even when a rank was set above.
            case 0:
                holder.tv_order_status.setText("匹配中");
                holder.tv_order_accept_name.setVisibility(View.GONE);
                holder.tv_order_produce_name.setVisibility(View.GONE);
                holder.tv_order_pay_name.setVisibility(View.GONE);
                holder.tv_order_evaluate_name.setVisibility(View.GONE);
                holder.tv_order_cancel_name.setVisibility(View.GONE);
                holder.tv_order_time.setVisibility(View.GONE);
                holder.bt_enterprise.setVisibility(View.GONE);
                holder.tv_order_contacts.setVisibility(View.GONE);
                holder.iv_rank1.setVisibility(View.GONE);
                holder.iv_rank2.setVisibility(View.GONE);
                holder.iv_rank3.setVisibility(View.GONE);
                holder.iv_rank4.setVisibility(View.GONE);
                holder.iv_rank5.setVisibility(View.GONE);
                holder.bt_contacts.setVisibility(View.GONE);
                holder.bt_accept_order.setVisibility(View.GONE);
                holder.bt_not_order.setVisibility(View.VISIBLE);
                holder.bt_not_order.setText("取消订单");
                holder.bt_not_order.setTextColor(context.getResources().getColor(R.color.colorAccent));
                holder.bt_not_order.setBackgroundResource(R.drawable.shape_line_red);
                // The cancel listener gets the order id and posts the user_cancel_order request
                // when tapped.
                holder.bt_not_order.setOnClickListener(new CanelOrder(allMaintainBean.getId(),position));
                break;
            // Status 1 splits on is_generate and pay_status: is_generate 0 shows "awaiting
            // installation", while is_generate 1 with pay_status 0 shows "awaiting payment". When
            // is_generate is 1 and pay_status is not 0, neither block runs, and these views keep
            // what they had before.
            case 1:
                if (Integer.parseInt(allMaintainBean.getIs_generate())==0){
                holder.tv_order_status.setText("待安装");
                holder.tv_order_accept_name.setVisibility(View.VISIBLE);
                holder.tv_order_produce_name.setVisibility(View.GONE);
                holder.tv_order_pay_name.setVisibility(View.GONE);
                holder.tv_order_evaluate_name.setVisibility(View.GONE);
                holder.tv_order_cancel_name.setVisibility(View.GONE);
                holder.tv_order_time.setVisibility(View.VISIBLE);
                holder.tv_order_time.setText(allMaintainBean.getProcess_time());
                holder.tv_order_contacts.setVisibility(View.VISIBLE);
                holder.tv_order_contacts.setText(allMaintainBean.getTechnician_name());
                holder.bt_not_order.setVisibility(View.VISIBLE);
                holder.bt_not_order.setText("取消订单");
                // Here the "cancel order" button is shown in the line color with no click
                // listener, so tapping it does nothing.
                holder.bt_not_order.setTextColor(context.getResources().getColor(R.color.lineColor));
                // Clearing the listener matters for recycled rows, which may still carry a
                // CanelOrder or DeleteOrder listener from an order bound earlier.
                holder.bt_not_order.setOnClickListener(null);
                holder.bt_accept_order.setVisibility(View.GONE);}
                if (Integer.parseInt(allMaintainBean.getIs_generate())==1&&Integer.parseInt(allMaintainBean.getPay_status())==0){
                    holder.tv_order_status.setText("待付款");
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.VISIBLE);
                    holder.tv_order_pay_name.setVisibility(View.GONE);
                    holder.tv_order_evaluate_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_contacts.setVisibility(View.VISIBLE);
                    holder.tv_order_contacts.setText(allMaintainBean.getTechnician_name());
                    holder.tv_order_time.setText(allMaintainBean.getProcess_time());
                    holder.tv_testing.setText("订单总金额");
                    holder.bt_not_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setVisibility(View.VISIBLE);
                    // "Go to pay" opens the payment screen for this order instead of sending a
                    // request from the list.
                    holder.bt_accept_order.setText("去支付");
                    holder.bt_accept_order.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.bt_accept_order.setBackgroundResource(R.drawable.shape_line_blue);
                    holder.bt_accept_order.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent =new Intent(context, PayOrderActivity.class);
                            intent.putExtra("order_id",allMaintainBean.getId());
                            // Sends the order to PayOrderActivity as a string type "2" with its
                            // display fields; the total is passed as the same string shown in
                            // tv_test_money.
                            intent.putExtra("type","2");
                            intent.putExtra("order_name",allMaintainBean.getCate_name()+" "+allMaintainBean.getBrand_name()+" "+allMaintainBean.getAttr_name());
                            intent.putExtra("order_num",allMaintainBean.getService_order_no());
                            intent.putExtra("add_time",allMaintainBean.getAdd_time());
                            intent.putExtra("update_time",allMaintainBean.getProcess_time());
                            intent.putExtra("order_price",allMaintainBean.getTotal());
                            context.startActivity(intent);
                        }
                    });
                }

                break;
            // Status 2 ("cancelled"): technician, stars and the contact button are hidden. "Delete
            // order" runs DeleteOrder, and "order again" runs NextOrder.
            case 2:
                holder.tv_order_status.setText("已取消");
                holder.tv_order_accept_name.setVisibility(View.GONE);
                holder.tv_order_produce_name.setVisibility(View.GONE);
                holder.tv_order_pay_name.setVisibility(View.GONE);
                holder.tv_order_evaluate_name.setVisibility(View.GONE);
                holder.tv_order_cancel_name.setVisibility(View.VISIBLE);
                holder.tv_order_time.setVisibility(View.VISIBLE);
                holder.tv_order_time.setText(allMaintainBean.getProcess_time());
                holder.bt_enterprise.setVisibility(View.GONE);
                holder.tv_order_contacts.setVisibility(View.GONE);
                holder.iv_rank1.setVisibility(View.GONE);
                holder.iv_rank2.setVisibility(View.GONE);
                holder.iv_rank3.setVisibility(View.GONE);
                holder.iv_rank4.setVisibility(View.GONE);
                holder.iv_rank5.setVisibility(View.GONE);
                holder.bt_contacts.setVisibility(View.GONE);
                holder.tv_testing.setText("订单总金额");
                holder.bt_not_order.setVisibility(View.VISIBLE);
                holder.bt_not_order.setText("删除订单");
                holder.bt_accept_order.setText("再次下单");
                holder.bt_accept_order.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.bt_accept_order.setBackgroundResource(R.drawable.shape_line_blue);
                // Each delete listener carries the order's id, and the row is later found by that
                // id, not by position.
                holder.bt_not_order.setOnClickListener(new DeleteOrder(allMaintainBean.getId(),position));
                holder.bt_accept_order.setOnClickListener(new NextOrder(allMaintainBean.getId()));
                break;
            // Status 3 ("technician cancelled"): like status 2, except that the technician's name
            // stays visible; rank stars keep what the rank block set.
            case 3:
                holder.tv_order_status.setText("师傅取消订单");
                holder.tv_order_accept_name.setVisibility(View.GONE);
                holder.tv_order_produce_name.setVisibility(View.GONE);
                holder.tv_order_pay_name.setVisibility(View.GONE);
                holder.tv_order_evaluate_name.setVisibility(View.GONE);
                holder.tv_order_cancel_name.setVisibility(View.VISIBLE);
                holder.tv_order_time.setVisibility(View.VISIBLE);
                holder.tv_order_time.setText(allMaintainBean.getProcess_time());
                holder.tv_order_contacts.setVisibility(View.VISIBLE);
                holder.tv_order_contacts.setText(allMaintainBean.getTechnician_name());
                holder.tv_testing.setText("订单总金额");
                holder.bt_not_order.setVisibility(View.VISIBLE);
                holder.bt_not_order.setText("删除订单");
                holder.bt_accept_order.setText("再次下单");
                holder.bt_accept_order.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.bt_accept_order.setBackgroundResource(R.drawable.shape_line_blue);
                holder.bt_not_order.setOnClickListener(new DeleteOrder(allMaintainBean.getId(),position));
                holder.bt_accept_order.setOnClickListener(new NextOrder(allMaintainBean.getId()));
                break;

            // Status 4 splits on pay_status and comment_status: 1/0 shows "awaiting review" with a
            // review button, and 1/1 shows "completed" with an order-again button. Any other pair
            // runs neither block.
            case 4:
                if (Integer.parseInt(allMaintainBean.getPay_status())==1&&Integer.parseInt(allMaintainBean.getComment_status())==0){
                holder.tv_order_status.setText("待评价");
                holder.tv_order_accept_name.setVisibility(View.GONE);
                holder.tv_order_produce_name.setVisibility(View.GONE);
                holder.tv_order_pay_name.setVisibility(View.VISIBLE);
                holder.tv_order_evaluate_name.setVisibility(View.GONE);
                holder.tv_order_cancel_name.setVisibility(View.GONE);
                holder.tv_order_time.setVisibility(View.VISIBLE);
                holder.tv_order_time.setText(allMaintainBean.getProcess_time());
                holder.tv_order_contacts.setVisibility(View.VISIBLE);
                holder.tv_order_contacts.setText(allMaintainBean.getTechnician_name());
                holder.tv_testing.setText("订单总金额");
                holder.bt_not_order.setVisibility(View.VISIBLE);
                holder.bt_not_order.setText("删除订单");
                holder.bt_not_order.setOnClickListener(new DeleteOrder(allMaintainBean.getId(),position));
                holder.bt_accept_order.setText("去评价");
                holder.bt_accept_order.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.bt_accept_order.setBackgroundResource(R.drawable.shape_line_blue);
                // "Go to review" opens EvaluateOrderActivity with the order and technician fields,
                // including the rank string, which may be empty.
                holder.bt_accept_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(context, EvaluateOrderActivity.class);
                        intent.putExtra("order_id",allMaintainBean.getId());
                        intent.putExtra("order_no",allMaintainBean.getService_order_no());
                        intent.putExtra("order_name",allMaintainBean.getCate_name()+" "+allMaintainBean.getBrand_name()+" "+allMaintainBean.getAttr_name());
                        intent.putExtra("add_time",allMaintainBean.getAdd_time());
                        intent.putExtra("order_time",allMaintainBean.getProcess_time());
                        intent.putExtra("label",allMaintainBean.getLabel());
                        intent.putExtra("technician_id",allMaintainBean.getTechnician_id());
                        intent.putExtra("technician_name",allMaintainBean.getTechnician_name());
                        intent.putExtra("technician_mobile",allMaintainBean.getTechnician_mobile());

                        intent.putExtra("rank",allMaintainBean.getRank());
                        context.startActivity(intent);
                    }
                });}
                // A paid, already-reviewed order gets "order again" through NextOrder instead of a
                // review button, and a delete button through DeleteOrder.
                if (Integer.parseInt(allMaintainBean.getPay_status())==1&&Integer.parseInt(allMaintainBean.getComment_status())==1){
                    holder.tv_order_status.setText("已完成");
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_pay_name.setVisibility(View.GONE);
                    holder.tv_order_evaluate_name.setVisibility(View.VISIBLE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allMaintainBean.getProcess_time());
                    holder.tv_order_contacts.setVisibility(View.VISIBLE);
                    holder.tv_order_contacts.setText(allMaintainBean.getTechnician_name());
                    holder.tv_testing.setText("订单总金额");
                    holder.bt_not_order.setVisibility(View.VISIBLE);
                    holder.bt_not_order.setText("删除订单");
                    holder.bt_not_order.setOnClickListener(new DeleteOrder(allMaintainBean.getId(),position));
                    holder.bt_accept_order.setText("再次下单");
                    holder.bt_accept_order.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.bt_accept_order.setBackgroundResource(R.drawable.shape_line_blue);
                    holder.bt_accept_order.setOnClickListener(new NextOrder(allMaintainBean.getId()));
                }
                break;

        }

        // Tapping anywhere on the detail area opens OrderDetailActivity for this order, whatever
        // its status.
        holder.ll_order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        Intent intent =new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("id",allMaintainBean.getId());
                        context.startActivity(intent);
            }
        });
        // The contact button asks for confirmation before opening the dialer for the technician's
        // mobile number; for statuses 0 and 2 it is hidden.
        holder.bt_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog text asks whether to call the named technician; the title is set
                // before show so it appears with the dialog.
                new CommomDialog(context, R.style.dialog, "您确定要拨打" + allMaintainBean.getTechnician_name() + "电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirm dismisses the dialog here and dials; other close handling
                        // is left to CommomDialog.
                        if (confirm) {

                            dialog.dismiss();
                            // ACTION_DIAL with a tel: URI opens the dialer with the number filled
                            // in and does not place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + allMaintainBean.getTechnician_mobile()));
                            // The new-task flag lets startActivity work when the adapter was given
                            // a context that is not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context. startActivity(intent);
                        }
                    }
                }).setTitle("温馨提示").show();

            }
        });
        // The same view is returned whether it was inflated or recycled; the caller reuses it for
        // later rows.
        return convertView;

    }

    /**
     * Caches the child views of one inflated row, so recycling a row needs only getTag instead of
     * a lookup per view.
     */
    private class ViewHolder {
        private LinearLayout ll_order_detail;
        private TextView tv_order_type, tv_order_status, tv_order_number, tv_order_cancel_name,
                tv_order_evaluate_name, tv_order_pay_name, tv_order_produce_name, tv_order_accept_name,
                tv_add_time, tv_order_time,tv_order_contacts,tv_testing,tv_test_money;
        private Button  bt_enterprise,bt_not_order,bt_accept_order,bt_contacts;

        private ImageView iv_rank1,iv_rank2,iv_rank3,iv_rank4,iv_rank5;



    }
    /**
     * Handles a delete reply by logging and toasting the server message, whether or not the delete
     * succeeded.
     */
    private void ResolveData(BaseVO vo) {

        // The cast holds because every request here is built with CommonBean.class as its response
        // type.
        CommonBean bean = (CommonBean) vo;
        String msg = bean.getMsg();
        Log.e("success","msg========>"+msg);
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();

    }    private void ResolveData1(BaseVO vo) {

        // Handles cancel and order-again replies: the server message is always logged and toasted,
        // and navigation happens only when the code is 1.
        CommonBean bean = (CommonBean) vo;
        String msg = bean.getMsg();
        Log.e("success","msg========>"+msg);
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
        // On success the order screen is started, and if the context is an Activity, back is
        // pressed on it, which normally closes the current screen.
        if (bean.getCode()==1){
            Intent intent = new Intent(context, OrderFixActivity.class);
            context.startActivity(intent);
            // The isInstance check keeps the cast from failing when the adapter holds an
            // application or other non-Activity context.
            if(Activity.class.isInstance(context)){
                ((Activity)context).onBackPressed();
            }
        }

    }


    /**
     * Finds the order by id, not by the stored position, because an earlier removal may have moved
     * the row since its listener was built.
     */
    private void removeOrderById(String orderId) {
        // Checks the list in order and removes only the first match; with no match the list is
        // left unchanged. The id argument must be non-null, since equals is called on it.
        for (int i = 0; i < allMaintainBeans.size(); i++) {
            if (orderId.equals(allMaintainBeans.get(i).getId())) {
                // Returning right after remove avoids going on with indexes that shifted down by
                // one.
                allMaintainBeans.remove(i);
                return;
            }
        }
    }

    /**
     * Deletes one order on the server and, on a reply, removes the row with that order's id.
     */
    class DeleteOrder implements View.OnClickListener {
        /**
         * The order id exactly as the row received it; it must hold a whole number, because
         * onClick parses it.
         */
        private String deleid;
        private int position;
        /**
         * The position is stored but not read; removal goes by id.
         */
        public DeleteOrder(String deleid,int position) {
            this.deleid=deleid;
            this.position=position;
        }
        @Override
        public void onClick(View view) {
            // Con is built with the Order module and the user_del_order action, and it gives both
            // the request URL and the sign value used below.
            Con con = new Con("Order", "user_del_order");
            String s1 = con.ConstantsUrl();
            Log.e("url", s1);
            String s2 = con.ConstantsSign();
            // The id is written as a bare JSON number, so id "42" gives {"id":42,"sign":"..."}; a
            // non-numeric id throws NumberFormatException before any request is sent.
            String str = "{\"id\":" + Integer.parseInt(deleid) + ",\"sign\":\"" + s2 + "\"}";
            Log.e("json", str);
            // The JSON is stored in Con's static state and read back at once with getBaseName, so
            // the next two calls must stay in this order and in one pass.
            Con.setBeatName(str);
            Log.e("base64", Con.getBaseName());
            Map<String, String> requestMap = new HashMap<String, String>();
            // The server gets the whole payload as one form field named params.
            requestMap.put("params", Con.getBaseName());
            // The request goes on the shared MyVolley queue; the listeners run later with the
            // reply, after this click handler has returned.
            MyVolley.addRequest(new GsonRequest<CommonBean>(s1, requestMap, CommonBean.class, new MyReponseListener() {

                @Override
                public void onResponse(BaseVO vo) {
                    super.onResponse(vo);
                    // When the server deleted it, the row whose id matches this order is removed,
                    // then the list is redrawn before the server message is shown as a toast.
                    if (((CommonBean) vo).getCode() == 1) {
                        removeOrderById(deleid);
                        notifyDataSetChanged();
                    }
                    ResolveData(vo);
                }
            }, new MyErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    // Any Volley error, not only a missing network permission, shows this long
                    // toast saying the app has no network permission.
                    Toast.makeText(context, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                }
            }));
        }

    }

    /**
     * Cancels one still-matching order on the server. On success it removes the order's row, shows
     * the message, and moves to the order screen through ResolveData1.
     */
    class CanelOrder implements View.OnClickListener {
        private String deleid;
        private int position;
        public CanelOrder(String deleid,int position) {
            this.deleid=deleid;
            this.position=position;
        }
        @Override
        public void onClick(View view) {
            // Same request building as DeleteOrder, with the user_cancel_order action instead.
            Con con = new Con("Order", "user_cancel_order");
            String s1 = con.ConstantsUrl();
            Log.e("url", s1);
            String s2 = con.ConstantsSign();
            // The id goes in as a JSON number, so it must parse as an int.
            String str = "{\"id\":" + Integer.parseInt(deleid) + ",\"sign\":\"" + s2 + "\"}";
            Log.e("json", str);
            Con.setBeatName(str);
            Log.e("base64", Con.getBaseName());
            Map<String, String> requestMap = new HashMap<String, String>();
            requestMap.put("params", Con.getBaseName());
            MyVolley.addRequest(new GsonRequest<CommonBean>(s1, requestMap, CommonBean.class, new MyReponseListener() {

                @Override
                public void onResponse(BaseVO vo) {
                    super.onResponse(vo);
                    // Removes the row and redraws first, so the list is already current when
                    // ResolveData1 starts the next screen.
                    if (((CommonBean) vo).getCode() == 1) {
                        removeOrderById(deleid);
                        notifyDataSetChanged();
                    }
                    // Shows the message for every reply, but only a code of 1 starts
                    // OrderFixActivity and goes back.
                    ResolveData1(vo);
                }
            }, new MyErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    Toast.makeText(context, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                }
            }));
        }

    }
    /**
     * Asks the server to place a new order copying an earlier one; the list itself is not changed.
     */
    class NextOrder implements View.OnClickListener {
        private String nextid;
        public NextOrder(String nextid) {
            this.nextid=nextid;
        }
        @Override
        public void onClick(View view) {
            // Uses the again_order action; the URL, sign and params handling match the other two
            // listeners.
            Con con = new Con("Order", "again_order");
            String s1 = con.ConstantsUrl();
            Log.e("url", s1);
            String s2 = con.ConstantsSign();
            String str = "{\"id\":" + Integer.parseInt(nextid) + ",\"sign\":\"" + s2 + "\"}";
            Log.e("json", str);
            Con.setBeatName(str);
            Log.e("base64", Con.getBaseName());
            Map<String, String> requestMap = new HashMap<String, String>();
            requestMap.put("params", Con.getBaseName());
            // The reply goes to ResolveData1, so a code of 1 opens the order screen, while any
            // other code only shows the server's message.
            MyVolley.addRequest(new GsonRequest<CommonBean>(s1, requestMap, CommonBean.class, new MyReponseListener() {

                @Override
                public void onResponse(BaseVO vo) {
                    super.onResponse(vo);

                    ResolveData1(vo);
                }
            }, new MyErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    // Shows the same network-permission toast as the delete and cancel listeners.
                    Toast.makeText(context, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                }
            }));
        }

    }
}
