/*
 * Binds a list of repair-order records to list rows. Each row's status label, visible fields and
 * the actions of its two bottom buttons are chosen from the record's status, generate, payment and
 * comment codes. getView reuses rows through a ViewHolder and attaches click listeners that open
 * the detail, payment, rating or dialer screens, or send cancel, delete or re-order requests. Each
 * request builds a JSON body from the order id and a sign taken from Con, passes it through Con's
 * static setter, and posts the value Con returns as the params field through MyVolley. On a
 * success code of 1, cancel and delete remove the matching record from the caller's list, and
 * cancel and re-order then open OrderMaintainActivity.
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
import com.galtatix.edaoxiu.order.OrderMaintainActivity;
import com.galtatix.edaoxiu.order.PayOrderActivity;
import com.galtatix.edaoxiu.order.bean.AllMaintainBean;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no copy of the records: it reads items from the list given to the constructor and removes
 * them from it directly. So if the caller changes that list itself, it must call
 * notifyDataSetChanged so the rows follow.
 */
public class AllMaintainAdatper extends BaseAdapter{
    /**
     * Shared with the caller, and removeOrder deletes from it in place. It must therefore be a
     * mutable list, because remove on an unmodifiable list throws.
     */
    private List<AllMaintainBean>allMaintainBeans;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Holds the row being bound and is reassigned at the start of every getView call. It is only
     * read within that call, because the click listeners capture the record, not the holder.
     */
    private ViewHolder holder;
    private String id;
    /**
     * The inflater is built once from this context so new rows can be inflated without fetching it
     * again. The same context is also used for resources, toasts and starting activities.
     */
    public AllMaintainAdatper(Context context, List<AllMaintainBean> allMaintainBeans){
        this.context=context;
        this.allMaintainBeans=allMaintainBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount(){
        // Follows the shared list, so once removeOrder shrinks it, the count drops at the next
        // layout pass that notifyDataSetChanged triggers.
        return allMaintainBeans.size();
    }

    @Override
    public Object getItem(int position){
        return allMaintainBeans.get(position);
    }

    @Override
    public long getItemId(int position){
        // Returns the position itself, so an id is not tied to an order. After a removal, every
        // later row takes a new id.
        return position;
    }

    /**
     * Builds or reuses a row, then fills it from the record at position in this order: the fixed
     * text fields, then the rank stars, then the status layout, then the detail and call
     * listeners. The stars come before the status switch because statuses 0 and 2 hide them again.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View convertView, ViewGroup parent){
        holder=null;
        // A null convertView means no row is free to reuse, so a new one is inflated and its child
        // views are looked up once into a ViewHolder stored as the tag. A reused row just fetches
        // that holder back.
        if (convertView==null){
            convertView = mInflater.inflate(R.layout.app_order_list, null);
            holder=new ViewHolder();
            holder.ll_order_detail= (LinearLayout) convertView.findViewById(R.id.ll_order_detail);
            holder.tv_order_type= (TextView) convertView.findViewById(R.id.tv_order_type);
            holder.tv_order_status= (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.tv_order_number= (TextView) convertView.findViewById(R.id.tv_order_number);
            holder.tv_add_time= (TextView) convertView.findViewById(R.id.tv_add_time);
            holder.tv_order_accept_name= (TextView) convertView.findViewById(R.id.tv_order_accept_name);
            holder.tv_order_produce_name= (TextView) convertView.findViewById(R.id.tv_order_produce_name);
            holder.tv_order_pay_name= (TextView) convertView.findViewById(R.id.tv_order_pay_name);
            holder.tv_order_evaluate_name= (TextView) convertView.findViewById(R.id.tv_order_evaluate_name);
            holder.tv_order_cancel_name= (TextView) convertView.findViewById(R.id.tv_order_cancel_name);
            holder.tv_order_time= (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.bt_enterprise= (Button) convertView.findViewById(R.id.bt_enterprise);
            holder.tv_order_contacts= (TextView) convertView.findViewById(R.id.tv_order_contacts);
            holder.iv_rank1= (ImageView) convertView.findViewById(R.id.iv_rank1);
            holder.iv_rank2= (ImageView) convertView.findViewById(R.id.iv_rank2);
            holder.iv_rank3= (ImageView) convertView.findViewById(R.id.iv_rank3);
            holder.iv_rank4= (ImageView) convertView.findViewById(R.id.iv_rank4);
            holder.iv_rank5= (ImageView) convertView.findViewById(R.id.iv_rank5);
            holder.bt_contacts= (Button) convertView.findViewById(R.id.bt_contacts);
            holder.tv_testing= (TextView) convertView.findViewById(R.id.tv_testing);
            holder.tv_test_money= (TextView) convertView.findViewById(R.id.tv_test_money);
            holder.bt_not_order= (Button) convertView.findViewById(R.id.bt_not_order);
            holder.bt_accept_order= (Button) convertView.findViewById(R.id.bt_accept_order);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // Final so the listeners created below read this record when tapped. The new listeners set
        // on the next bind replace them when the view is reused for another position.
        final AllMaintainBean allMaintainBean=allMaintainBeans.get(position);
        id=allMaintainBean.getEid();
        // Joins category, brand and attribute with two spaces, so category A, brand B and
        // attribute C show as "A  B  C". The intents below join the same parts with one space.
        holder.tv_order_type.setText(allMaintainBean.getCate_name()+"  "+allMaintainBean.getBrand_name()+"  "+allMaintainBean.getAttr_name());
        holder.tv_order_number.setText(allMaintainBean.getService_order_no());
        holder.tv_add_time.setText(allMaintainBean.getAdd_time());
        holder.bt_enterprise.setText(allMaintainBean.getLabel());
        holder.tv_order_contacts.setText(allMaintainBean.getTechnician_name());
        holder.tv_test_money.setText(allMaintainBean.getTotal());
        // An empty rank hides all five stars. Otherwise rank 1 to 5 shows that many stars from the
        // left: rank 3 shows stars 1 to 3 and hides 4 and 5. Any other number matches no case and
        // leaves the stars as the reused row had them.
        if (allMaintainBean.getRank().equals("")){
            holder.iv_rank1.setVisibility(View.GONE);
            holder.iv_rank2.setVisibility(View.GONE);
            holder.iv_rank3.setVisibility(View.GONE);
            holder.iv_rank4.setVisibility(View.GONE);
            holder.iv_rank5.setVisibility(View.GONE);
        }else {
            // A rank that is neither empty nor numeric throws NumberFormatException here, and the
            // rest of the row is not bound.
            int i = Integer.parseInt(allMaintainBean.getRank());
            switch (i) {
                case 5:
                    holder.iv_rank1.setVisibility(View.VISIBLE);
                    holder.iv_rank2.setVisibility(View.VISIBLE);
                    holder.iv_rank3.setVisibility(View.VISIBLE);
                    holder.iv_rank4.setVisibility(View.VISIBLE);
                    holder.iv_rank5.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    holder.iv_rank1.setVisibility(View.VISIBLE);
                    holder.iv_rank2.setVisibility(View.VISIBLE);
                    holder.iv_rank3.setVisibility(View.VISIBLE);
                    holder.iv_rank4.setVisibility(View.VISIBLE);
                    holder.iv_rank5.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.iv_rank1.setVisibility(View.VISIBLE);
                    holder.iv_rank2.setVisibility(View.VISIBLE);
                    holder.iv_rank3.setVisibility(View.VISIBLE);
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
                case 1:
                    holder.iv_rank1.setVisibility(View.VISIBLE);
                    holder.iv_rank2.setVisibility(View.GONE);
                    holder.iv_rank3.setVisibility(View.GONE);
                    holder.iv_rank4.setVisibility(View.GONE);
                    holder.iv_rank5.setVisibility(View.GONE);
                    break;
            }
        }
        // Status must be an integer string. Codes 0 to 4 each set their own layout, and any other
        // value leaves every field except the buttons below as the recycled view last had it.
        int i=Integer.parseInt(allMaintainBean.getStatus());
        // Views are recycled, so each branch must set every view whose state differs between
        // statuses. The buttons are shown here and hidden by the branches that do not use them;
        // any other view a branch does not touch keeps the state of the row that last used it.
        holder.bt_enterprise.setVisibility(View.VISIBLE);
        holder.bt_contacts.setVisibility(View.VISIBLE);
        holder.bt_not_order.setVisibility(View.VISIBLE);
        holder.bt_accept_order.setVisibility(View.VISIBLE);
        // Statuses 0 and 2 hide all five stars again, whatever the rank set above. Statuses 1, 3
        // and 4 keep the stars as the rank step left them.
        switch (i){
            case 0:
                // Status 0 keeps only the cancel button and the fixed fields. The detail labels,
                // technician fields, stars, call button, enterprise button and accept button are
                // all hidden, and the cancel button gets colorAccent text on the red outline.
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
                holder.bt_not_order.setText("取消订单");
                holder.bt_not_order.setTextColor(context.getResources().getColor(R.color.colorAccent));
                holder.bt_not_order.setBackgroundResource(R.drawable.shape_line_red);
                // Only status 0 wires cancel. The other statuses wire delete or re-order on these
                // buttons. The row to remove is found again by its order id when the reply comes.
                holder.bt_not_order.setOnClickListener(new CanelOrder(allMaintainBean.getId(),position));
                break;
            case 1:
                // With is_generate 0, the cancel button is shown in lineColor and its listener is
                // cleared, so a tap runs no action. The clear is needed because a reused row may
                // still hold a cancel, delete or re-order listener bound to another order.
                if (Integer.parseInt(allMaintainBean.getIs_generate())==0){
                    holder.tv_order_status.setText("待维修");
                    holder.tv_order_accept_name.setVisibility(View.VISIBLE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_pay_name.setVisibility(View.GONE);
                    holder.tv_order_evaluate_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_contacts.setVisibility(View.VISIBLE);
                    holder.tv_order_contacts.setText(allMaintainBean.getTechnician_name());
                    holder.tv_order_time.setText(allMaintainBean.getProcess_time());
                    holder.bt_not_order.setVisibility(View.VISIBLE);
                    holder.bt_not_order.setText("取消订单");
                    holder.bt_not_order.setTextColor(context.getResources().getColor(R.color.lineColor));
                    holder.bt_not_order.setOnClickListener(null);
                    holder.bt_accept_order.setVisibility(View.GONE);
                }
                // This is a second if, not an else-if. Thanks to short-circuiting, pay_status is
                // parsed only when is_generate is 1. If is_generate is 1 and pay status is not 0,
                // neither block runs, and only the shared button visibility set above applies.
                if (Integer.parseInt(allMaintainBean.getIs_generate())==1&&Integer.parseInt(allMaintainBean.getPay_status())==0) {
                    holder.tv_order_status.setText("待付款");
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.VISIBLE);
                    holder.tv_order_pay_name.setVisibility(View.GONE);
                    holder.tv_order_evaluate_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allMaintainBean.getProcess_time());
                    holder.tv_order_contacts.setVisibility(View.VISIBLE);
                    holder.tv_order_contacts.setText(allMaintainBean.getTechnician_name());
                    holder.tv_testing.setText("订单总金额");
                    holder.bt_not_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setText("去支付");
                    holder.bt_accept_order.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.bt_accept_order.setBackgroundResource(R.drawable.shape_line_blue);
                    // Hands PayOrderActivity the order id, type "1", the name, number and times,
                    // and the total as the price. Each value is read from the captured record at
                    // tap time.
                    holder.bt_accept_order.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(context, PayOrderActivity.class);
                            intent.putExtra("order_id",allMaintainBean.getId());
                            intent.putExtra("type","1");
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
            case 2:
                // Status 2 hides the technician name, stars, enterprise button and call button,
                // and offers delete and re-order. Both request listeners take the order id, and
                // delete also takes the position.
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
                holder.bt_not_order.setOnClickListener(new DeleteOrder(allMaintainBean.getId(),position));
                holder.bt_accept_order.setOnClickListener(new NextOrder(allMaintainBean.getId()));
                break;
            case 3:
                // Status 3 differs from status 2 in two ways. It keeps the technician name
                // visible. It also leaves the stars, enterprise button and call button as set
                // above, so the call button stays usable here.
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
            case 4:
                // Status 4 splits on the pay and comment codes. Paid and not yet commented offers
                // delete and a rating button; paid and commented offers delete and re-order.
                // Comment status is parsed only when pay status is 1, and any other pay status
                // runs neither block.
                if (Integer.parseInt(allMaintainBean.getPay_status())==1&&Integer.parseInt(allMaintainBean.getComment_status())==0) {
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
                    // Passes the order, the technician's id, name and mobile, and the current rank
                    // to EvaluateOrderActivity. The rank goes as the raw string, so an empty rank
                    // arrives empty.
                    holder.bt_accept_order.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, EvaluateOrderActivity.class);
                            intent.putExtra("order_id", allMaintainBean.getId());//订单id
                            intent.putExtra("order_no", allMaintainBean.getService_order_no());//订单编号
                            intent.putExtra("order_name", allMaintainBean.getCate_name() + " " + allMaintainBean.getBrand_name() + " " + allMaintainBean.getAttr_name());//订单名称
                            intent.putExtra("add_time", allMaintainBean.getAdd_time());//下单时间
                            intent.putExtra("order_time", allMaintainBean.getProcess_time());
                            intent.putExtra("label", allMaintainBean.getLabel());
                            intent.putExtra("technician_id", allMaintainBean.getTechnician_id());
                            intent.putExtra("technician_name", allMaintainBean.getTechnician_name());
                            intent.putExtra("technician_mobile", allMaintainBean.getTechnician_mobile());
                            intent.putExtra("rank", allMaintainBean.getRank());
                            context.startActivity(intent);
                        }
                    });
                }
                if (Integer.parseInt(allMaintainBean.getPay_status())==1&&Integer.parseInt(allMaintainBean.getComment_status())==1) {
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
                    holder.bt_accept_order.setText("再次下单");
                    holder.bt_accept_order.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.bt_accept_order.setBackgroundResource(R.drawable.shape_line_blue);

                    holder.bt_not_order.setOnClickListener(new DeleteOrder(allMaintainBean.getId(),position));
                    holder.bt_accept_order.setOnClickListener(new NextOrder(allMaintainBean.getId()));
                }
                break;

        }
        // Set for every status, so a tap on the row body opens the detail screen for this order
        // id, whichever buttons are shown.
        holder.ll_order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,OrderDetailActivity.class);
                intent.putExtra("id",allMaintainBean.getId());
                context.startActivity(intent);
            }
        });
        // Bound on every bind, even for statuses that hide the call button. Dialing happens only
        // after the user confirms in the dialog.
        holder.bt_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CommomDialog(context, R.style.dialog, "您确定要拨打"+allMaintainBean.getTechnician_name()+"电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call. The NEW_TASK flag lets the start work when the
                            // context is not an Activity.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + allMaintainBean.getTechnician_mobile()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                }).setTitle("温馨提示").show();
            }
        });
        return convertView;
    }
    /**
     * Caches each row's child views so findViewById runs only when a row is first inflated. Later
     * binds reuse the cached views.
     */
    private class ViewHolder{
        private LinearLayout ll_order_detail;
        private TextView tv_order_type;
        private TextView tv_order_status;
        private TextView tv_order_number;
        private TextView tv_add_time;
        private TextView tv_order_accept_name;
        private TextView tv_order_produce_name;
        private TextView tv_order_pay_name;
        private TextView tv_order_evaluate_name;
        private TextView tv_order_cancel_name;
        private TextView tv_order_time;
        private Button bt_enterprise;
        private TextView tv_order_contacts;
        private ImageView iv_rank1;
        private ImageView iv_rank2;
        private ImageView iv_rank3;
        private ImageView iv_rank4;
        private ImageView iv_rank5;
        private Button bt_contacts;
        private TextView tv_testing;
        private TextView tv_test_money;
        private Button bt_not_order;
        private Button bt_accept_order;
    }

    /**
     * 删除订单
     */
    class DeleteOrder implements View.OnClickListener{
        /**
         * The order id sent to the server and later used to find the row to remove. It must be an
         * integer string, because onClick parses it.
         */
        private String deleid;
        private int position;
        public DeleteOrder(String deleid,int position){
            this.deleid=deleid;
            this.position=position;
        }
        @Override
        public void onClick(View view){
            Con con=new Con("Order","user_del_order");
            String url=con.ConstantsUrl();
            Log.e("url",url);
            String sign=con.ConstantsSign();
            String json="{\"id\":"+Integer.parseInt(deleid)+",\"sign\":\""+sign+"\"}";
            Log.e("json",json);
            // Con holds the payload in static state. The JSON is stored with setBeatName and the
            // value to send is read back with getBaseName, so these calls must stay in this order
            // with no other request built between them.
            Con.setBeatName(json);
            Log.e("base64",Con.getBaseName());
            Map<String,String>map=new HashMap<>();
            map.put("params", Con.getBaseName());
            // The reply is parsed as CommonBean, which is why the listener casts result to it. The
            // request runs asynchronously, so the reply may arrive after the row has been reused
            // or other rows removed.
            MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                @Override
                public void onResponse(BaseVO result){
                    super.onResponse(result);
                    // When the server deleted it, the row is removed by finding the item with this
                    // order id in the shared list and removing it, so the list passed to the
                    // constructor is changed in place and the owner sees the removal too.
                    if (((CommonBean) result).getCode()==1){
                        removeOrder(deleid);
                        notifyDataSetChanged();
                    }
                    // ResolveData only shows the server's message, so a delete never leaves the
                    // current screen, unlike cancel and re-order.
                    ResolveData(result);
                }
            }, new MyErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error){
                    super.onErrorResponse(error);
                    Toast.makeText(context, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                }
            }));
        }
    }
    /**
     * 订单取消
     */
    class CanelOrder implements View.OnClickListener{
        private String deleid;
        private int position;
        public CanelOrder(String deleid,int position){
            this.deleid=deleid;
            this.position=position;
        }
        @Override
        public void onClick(View view){
            // Same request shape as delete, sent to the user_cancel_order action. On success the
            // row is removed and ResolveData1 then opens OrderMaintainActivity.
            Con con=new Con("Order","user_cancel_order");
            String url=con.ConstantsUrl();
            Log.e("url",url);
            String sign=con.ConstantsSign();
            String json="{\"id\":"+Integer.parseInt(deleid)+",\"sign\":\""+sign+"\"}";
            Log.e("json",json);
            Con.setBeatName(json);
            Log.e("base64",Con.getBaseName());
            Map<String,String>map=new HashMap<>();
            map.put("params", Con.getBaseName());
            MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                @Override
                public void onResponse(BaseVO result){
                    super.onResponse(result);
                    // The row is dropped from the list only when the response code is 1, so it
                    // stays when the server reports the cancel as not done.
                    if (((CommonBean) result).getCode()==1){
                        removeOrder(deleid);
                        notifyDataSetChanged();
                    }
                    // Runs after the removal and the refresh, so the list is already updated when
                    // ResolveData1 navigates away.
                    ResolveData1(result);
                }
            }, new MyErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error){
                    super.onErrorResponse(error);
                    Toast.makeText(context, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                }
            }));
        }
    }
    /**
     * 再次下单
     */
    class NextOrder implements View.OnClickListener{
        /**
         * Id of the order to place again. As with the other requests, it must parse as an integer.
         */
        private String nextid;
        public NextOrder(String nextid){
            this.nextid=nextid;
        }
        @Override
        public void onClick(View view){
            // Sends the again_order action and removes nothing from the list. On code 1,
            // ResolveData1 opens OrderMaintainActivity.
            Con con=new Con("Order","again_order");
            String url=con.ConstantsUrl();
            Log.e("url",url);
            String sign=con.ConstantsSign();
            String json="{\"id\":"+Integer.parseInt(nextid)+",\"sign\":\""+sign+"\"}";
            Log.e("json",json);
            Con.setBeatName(json);
            Log.e("base64",Con.getBaseName());
            Map<String,String>map=new HashMap<>();
            map.put("params", Con.getBaseName());
            MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                @Override
                public void onResponse(BaseVO result){
                    super.onResponse(result);
                    ResolveData1(result);
                }
            }, new MyErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error){
                    super.onErrorResponse(error);
                    Toast.makeText(context, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                }
            }));
        }
    }
    /**
     * Removes the first row whose order id matches, if it is still in the list.
     */
    private void removeOrder(String orderId){
        // Matching by id, not by the position captured at bind time, removes the right row even
        // after earlier removals have shifted indexes. For example, once row 0 is deleted, the
        // order that was at 3 now sits at 2. If no match is found, the list is left unchanged.
        for (int k=0;k<allMaintainBeans.size();k++){
            if (orderId.equals(allMaintainBeans.get(k).getId())){
                allMaintainBeans.remove(k);
                return;
            }
        }
    }
    /**
     * Shows the server's message as a short toast and logs it. Used for delete, where success
     * needs no change of screen.
     */
    private void ResolveData(BaseVO baseVO){
        CommonBean commonBean= (CommonBean) baseVO;
        String msg=commonBean.getMsg();
        Log.e("sucess",commonBean.toString());
        Log.e("success","msg========>"+msg);
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }
    /**
     * Shows the message as ResolveData does, then on code 1 opens OrderMaintainActivity. When the
     * context is an Activity, it also sends that Activity a back press.
     */
    private void ResolveData1(BaseVO baseVO){
        CommonBean commonBean= (CommonBean) baseVO;
        String msg=commonBean.getMsg();
        Log.e("sucess",commonBean.toString());
        Log.e("success","msg========>"+msg);
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
        int code=commonBean.getCode();
        // Any code other than 1 stops after the toast and leaves the user on the current screen.
        if (code==1){
            Intent intent=new Intent(context,OrderMaintainActivity.class);
            context.startActivity(intent);
            // The isInstance check guards the cast, because the adapter may be built with a
            // Context that is not an Activity. In that case only the new screen is opened.
            if (Activity.class.isInstance(context)){
                ((Activity) context).onBackPressed();}
        }
    }
}
