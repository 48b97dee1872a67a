/*
 * Binds a list of service orders to the rows of an Android list view, one AllFragmentBean per row,
 * and turns taps on a row into launches of other screens. getView inflates a new row or reuses a
 * recycled one, keeps the row's child views in a ViewHolder stored as the row's tag, and fills in
 * the fields every order shares. It then chooses labels, visible views and button handlers from
 * the order's type, is_generate and status strings. The three inner listener classes each capture
 * one order's data and start an activity through the adapter's context, passing that data as
 * Intent extras.
 */
package com.galtatix.edaoxiu.acceptorder.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.acceptorder.AddTimeOrderActivity;
import com.galtatix.edaoxiu.acceptorder.CancelOrderActivity;
import com.galtatix.edaoxiu.acceptorder.ProduceOrderActivity;
import com.galtatix.edaoxiu.acceptorder.ServiceOrderDetailActivity;
import com.galtatix.edaoxiu.acceptorder.bean.AllFragmentBean;
import com.galtatix.edaoxiu.app.CommomDialog;

import java.util.List;

/**
 * A BaseAdapter over a plain list. The list view asks it for the count, the items and a row view
 * for each visible position, and it recycles old rows through the convertView argument of getView.
 */
public class AllFragmentAdapter extends BaseAdapter{
    /**
     * The caller's own list, stored by reference in the constructor. Any change the caller makes
     * to it shows up on the next getCount or getView call, which happens once the list view is
     * told the data changed.
     */
    private List<AllFragmentBean> allFragmentBeans;
    /**
     * Used to inflate rows and to start every activity launched from a row, including the dialer.
     */
    private Context context;
    /**
     * Assigned at the start of every getView call and read only within that call. Between calls it
     * still refers to the holder of the row bound last.
     */
    private ViewHolder holder;
    /**
     * Created once in the constructor from the same context, so every row is inflated with that
     * context's theme.
     */
    private LayoutInflater mInflater;

    /**
     * Only keeps references. Nothing is copied or checked here, so a null list fails later, at the
     * first getCount call.
     */
    public AllFragmentAdapter(Context context, List<AllFragmentBean> allFragmentBeans){
        this.context = context;
        this.allFragmentBeans = allFragmentBeans;
        mInflater= LayoutInflater.from(context);
    }

    /**
     * The row count is the list's current size. An empty list gives zero rows, and getView is then
     * never called.
     */
    @Override
    public int getCount() {
        return allFragmentBeans.size();
    }

    /**
     * Returns the bean at that position. Like List.get, a position outside 0 to size minus one
     * throws IndexOutOfBoundsException.
     */
    @Override
    public Object getItem(int position) {
        return allFragmentBeans.get(position);
    }

    /**
     * The position serves as the id, so an id names a slot and not an order. After the list is
     * reordered, the same id refers to a different order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or refreshes one row. The row's shared fields and its detail and contact handlers are
     * set on every call. After that, the switch on type and the state checks inside it set the
     * status label, the time, which name views and buttons are shown, and which handlers the
     * action buttons get.
     */
    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row returned at the end. It is either freshly inflated or the recycled convertView.
        View view;
        // Cleared first. Both branches below assign it, so no holder from an earlier row is used
        // by mistake.
        holder=null;
        // A null convertView means there is no recycled row to reuse. The layout is inflated and
        // each child is looked up once, and the results are kept in a new holder.
        if(convertView==null){
            // With a null parent, the inflated root comes back unattached. The list view adds it
            // to itself when getView returns.
            view = mInflater.inflate(R.layout.app_accept_order_list,null);
            holder=new ViewHolder();
            holder.tv_add_time = (TextView) view.findViewById(R.id.tv_add_time);
            holder.ll_order_detail = (LinearLayout) view.findViewById(R.id.ll_order_detail);
            holder.tv_order_type = (TextView) view.findViewById(R.id.tv_order_type);
            holder.tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
            holder.tv_order_address = (TextView) view.findViewById(R.id.tv_order_address);
            holder.tv_order_contacts= (TextView) view.findViewById(R.id.tv_order_contacts);
            holder.bt_contacts = (Button) view.findViewById(R.id.bt_contacts);
            holder.bt_not_order = (Button) view.findViewById(R.id.bt_not_order);
            holder.bt_test_order = (Button) view.findViewById(R.id.bt_test_order);
            holder.bt_accept_order = (Button) view.findViewById(R.id.bt_accept_order);
            holder.tv_order_accept_name = (TextView)view.findViewById(R.id.tv_order_accept_name);
            holder.tv_order_produce_name = (TextView)view.findViewById(R.id.tv_order_produce_name);
            holder.tv_order_pay_name = (TextView)view.findViewById(R.id.tv_order_pay_name);
            holder.tv_order_cancel_name = (TextView)view.findViewById(R.id.tv_order_cancel_name);
            holder.tv_order_time = (TextView)view.findViewById(R.id.tv_order_time);
            holder.tv_order_status = (TextView) view.findViewById(R.id.tv_order_status);
            // Storing the holder as the tag lets the reuse branch skip every findViewById call.
            view.setTag(holder);
        }else {
            // A recycled row is reused as it is. Views that the code below does not touch keep
            // whatever the last order bound to this row left in them.
            view=convertView;
            // The cast holds because every row this adapter creates gets a ViewHolder tag. A
            // convertView from anywhere else would throw ClassCastException.
            holder= (ViewHolder) view.getTag();
        }
        // Declared final so the anonymous listeners below can capture it. Those listeners are
        // replaced on every bind, so a recycled row opens the order now in it and not the one
        // shown before.
        final AllFragmentBean allFragmentBean = allFragmentBeans.get(position);
        // Hidden on every bind, so this view never shows in rows from this adapter.
        holder.tv_add_time.setVisibility(View.GONE);
        // Joins category, brand and attribute with two spaces between them. For example "A", "B"
        // and "C" give "A  B  C". A null part shows as the text "null", because Java string
        // concatenation turns null into "null".
        holder.tv_order_type.setText(allFragmentBean.getCate_name()+"  "
                +allFragmentBean.getBrand_name()+"  "
                +allFragmentBean.getAttr_name());
        holder.tv_order_number.setText(allFragmentBean.getOrder_sn());
        holder.tv_order_address.setText(allFragmentBean.getAddress());
        holder.tv_order_contacts.setText(allFragmentBean.getCustomer_name());
        // Tapping the detail area opens the order detail screen. Only the order id is passed,
        // under the key "id".
        holder.ll_order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ServiceOrderDetailActivity.class);
                intent.putExtra("id",allFragmentBean.getId());
                context.startActivity(intent);
            }
        });
        // Tapping the contact button first shows a confirmation dialog whose message includes the
        // customer's name. The title is set before show, so it appears when the dialog first
        // opens.
        holder.bt_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 自定义dialog样式
                new CommomDialog(context, R.style.dialog, "您确定要拨打"+allFragmentBean.getCustomer_name()+"电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirmed choice dismisses the dialog and dials. When confirm is
                        // false, this callback does nothing.
                        if (confirm) {
                            dialog.dismiss();
                            // ACTION_DIAL opens the phone's dialer with the number already filled
                            // in, and the user still has to place the call. For example, the
                            // mobile "12345" becomes the URI "tel:12345".
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+allFragmentBean.getCustomer_mobile()));
                            // NEW_TASK lets startActivity work even when the stored context is not
                            // an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                }).setTitle("温馨提示").show();
            }
        });
        // Only the state blocks below attach a click handler to bt_not_order.
        holder.bt_not_order.setOnClickListener(null);
        // The type string is parsed as an int. A null or non-numeric type throws
        // NumberFormatException out of getView. Only types 1, 2, 4 and 6 have cases. Any other
        // value, such as "3", skips the whole switch and leaves the status views and buttons as
        // the recycled row had them.
        switch (Integer.parseInt(allFragmentBean.getType())){
            // Within each type the checks are separate ifs, not else-ifs. Each pair of
            // (is_generate, status) values matches at most one block. A pair that matches no
            // block, such as status 2 with is_generate 0, leaves the row's status views and
            // button texts as they were.
            case 1:
                // The open state for type 1: is_generate 0 with status 1. It shows the accept-name
                // view and the order's add_time, and it makes the accept button visible. That
                // button's label and handler depend on s_time.
                if(Integer.parseInt(allFragmentBean.getIs_generate())==0&&Integer.parseInt(allFragmentBean.getStatus())==1){
                    holder.tv_order_accept_name.setVisibility(View.VISIBLE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_pay_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getAdd_time());
                    holder.tv_order_status.setText("待维修");
                    holder.bt_not_order.setText("取消订单");
                    holder.bt_test_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setVisibility(View.VISIBLE);
                    // s_time is parsed only in the open states. A value of 0 means the order still
                    // needs a visit time, so the button leads to AddTimeOrderActivity. Any other
                    // integer, for example 5, leads to ProduceOrderActivity.
                    if(Integer.parseInt(allFragmentBean.getS_time())==0){
                        holder.bt_accept_order.setText("上门时间");
                        holder.bt_accept_order.setOnClickListener(new AddTimeOrder(allFragmentBean));
                    }else {
                        holder.bt_accept_order.setText("生成订单");
                        holder.bt_accept_order.setOnClickListener(new ProduceOrder(allFragmentBean));
                    }
                    // Only the blocks for a pending or cancelled order attach a click handler to
                    // bt_not_order. In the other states the button has no click handler.
                    holder.bt_not_order.setOnClickListener(new DeleteOrder(allFragmentBean.getId(),position));
                }
                // is_generate 1 with status 1. Both action buttons are hidden and the process time
                // is shown. No handler is attached to bt_not_order here, so after the reset above
                // the text on it is for display only.
                if(Integer.parseInt(allFragmentBean.getIs_generate())==1&&Integer.parseInt(allFragmentBean.getStatus())==1){
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.VISIBLE);
                    holder.tv_order_pay_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getProcess_time());
                    holder.tv_order_status.setText("待支付");
                    holder.bt_not_order.setText("待收款");
                    holder.bt_not_order.setTextColor(R.color.lineColor);
                    holder.bt_test_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setVisibility(View.GONE);
                }
                // is_generate 2 with status 1. The views shown and hidden match the previous
                // block, and only the status text and the bt_not_order text differ.
                if(Integer.parseInt(allFragmentBean.getIs_generate())==2&&Integer.parseInt(allFragmentBean.getStatus())==1){
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.VISIBLE);
                    holder.tv_order_pay_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getProcess_time());
                    holder.tv_order_status.setText("待确认");
                    holder.bt_not_order.setText("等待确认");
                    holder.bt_not_order.setTextColor(R.color.lineColor);
                    holder.bt_test_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setVisibility(View.GONE);
                }
                // Status 2 with is_generate 1 and status 2 with is_generate 2, in the next block,
                // set identical rows: the pay-name view and the process time are shown, and both
                // action buttons are hidden. The label on bt_not_order gets no handler in this
                // state.
                if(Integer.parseInt(allFragmentBean.getStatus())==2&&Integer.parseInt(allFragmentBean.getIs_generate())==1){
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_pay_name.setVisibility(View.VISIBLE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getProcess_time());
                    holder.tv_order_status.setText("已完成");
                    holder.bt_not_order.setText("删除订单");
                    holder.bt_test_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setVisibility(View.GONE);
                }
                if(Integer.parseInt(allFragmentBean.getStatus())==2&&Integer.parseInt(allFragmentBean.getIs_generate())==2){
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_pay_name.setVisibility(View.VISIBLE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getProcess_time());
                    holder.tv_order_status.setText("已完成");
                    holder.bt_not_order.setText("删除订单");
                    holder.bt_test_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setVisibility(View.GONE);
                }
                // The cancelled state needs is_generate 0 as well. Status -1 with is_generate 1 or
                // 2 matches no block in this case.
                if(Integer.parseInt(allFragmentBean.getStatus())==-1&&Integer.parseInt(allFragmentBean.getIs_generate())==0){
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_pay_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getProcess_time());
                    holder.tv_order_status.setText("已取消");
                    holder.bt_not_order.setText("删除订单");
                    holder.bt_test_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setVisibility(View.GONE);
                    holder.bt_not_order.setOnClickListener(new DeleteOrder(allFragmentBean.getId(),position));
                }
                // Without this break, a type-1 row would go on into the type-2 checks, and the
                // later matching block would overwrite the status text.
                break;
            // Type 2 repeats the six state blocks of type 1 with the same conditions. In the open
            // state only the status text differs, and the two button visibility calls come in the
            // other order, which does not change the result.
            case 2:
                if(Integer.parseInt(allFragmentBean.getIs_generate())==0&&Integer.parseInt(allFragmentBean.getStatus())==1){
                    holder.tv_order_accept_name.setVisibility(View.VISIBLE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_pay_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getAdd_time());
                    holder.tv_order_status.setText("待安装");
                    holder.bt_not_order.setText("取消订单");
                    holder.bt_accept_order.setVisibility(View.VISIBLE);
                    holder.bt_test_order.setVisibility(View.GONE);
                    if(Integer.parseInt(allFragmentBean.getS_time())==0){
                        holder.bt_accept_order.setText("上门时间");
                        holder.bt_accept_order.setOnClickListener(new AddTimeOrder(allFragmentBean));
                    }else {
                        holder.bt_accept_order.setText("生成订单");
                        holder.bt_accept_order.setOnClickListener(new ProduceOrder(allFragmentBean));
                    }
                    holder.bt_not_order.setOnClickListener(new DeleteOrder(allFragmentBean.getId(),position));
                }
                if(Integer.parseInt(allFragmentBean.getIs_generate())==1&&Integer.parseInt(allFragmentBean.getStatus())==1){
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.VISIBLE);
                    holder.tv_order_pay_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getProcess_time());
                    holder.tv_order_status.setText("待支付");
                    holder.bt_not_order.setText("待收款");
                    holder.bt_not_order.setTextColor(R.color.lineColor);
                    holder.bt_test_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setVisibility(View.GONE);
                }
                if(Integer.parseInt(allFragmentBean.getIs_generate())==2&&Integer.parseInt(allFragmentBean.getStatus())==1){
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.VISIBLE);
                    holder.tv_order_pay_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getProcess_time());
                    holder.tv_order_status.setText("待确认");
                    holder.bt_not_order.setText("等待确认");
                    holder.bt_not_order.setTextColor(R.color.lineColor);
                    holder.bt_test_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setVisibility(View.GONE);
                }
                if(Integer.parseInt(allFragmentBean.getStatus())==2&&Integer.parseInt(allFragmentBean.getIs_generate())==1){
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_pay_name.setVisibility(View.VISIBLE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getProcess_time());
                    holder.tv_order_status.setText("已完成");
                    holder.bt_not_order.setText("删除订单");
                    holder.bt_test_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setVisibility(View.GONE);
                }
                if(Integer.parseInt(allFragmentBean.getStatus())==2&&Integer.parseInt(allFragmentBean.getIs_generate())==2){
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_pay_name.setVisibility(View.VISIBLE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getProcess_time());
                    holder.tv_order_status.setText("已完成");
                    holder.bt_not_order.setText("删除订单");
                    holder.bt_test_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setVisibility(View.GONE);
                }
                if(Integer.parseInt(allFragmentBean.getStatus())==-1&&Integer.parseInt(allFragmentBean.getIs_generate())==0){
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_pay_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getProcess_time());
                    holder.tv_order_status.setText("已取消");
                    holder.bt_not_order.setText("删除订单");
                    holder.bt_test_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setVisibility(View.GONE);
                    holder.bt_not_order.setOnClickListener(new DeleteOrder(allFragmentBean.getId(),position));
                }
                break;
            // Type 4's open block tests status != -1 instead of status == 1. So is_generate 0 with
            // status 1, or with status 2, both give the open row with its action buttons. This
            // case has no block for status 2 with is_generate 2.
            case 4:
                if(Integer.parseInt(allFragmentBean.getIs_generate())==0&&Integer.parseInt(allFragmentBean.getStatus())!=-1){
                    holder.tv_order_accept_name.setVisibility(View.VISIBLE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_pay_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getAdd_time());
                    holder.tv_order_status.setText("待维修");
                    holder.bt_not_order.setText("取消订单");
                    holder.bt_accept_order.setVisibility(View.VISIBLE);
                    holder.bt_test_order.setVisibility(View.GONE);
                    if(Integer.parseInt(allFragmentBean.getS_time())==0){
                        holder.bt_accept_order.setText("上门时间");
                        holder.bt_accept_order.setOnClickListener(new AddTimeOrder(allFragmentBean));
                    }else {
                        holder.bt_accept_order.setText("生成订单");
                        holder.bt_accept_order.setOnClickListener(new ProduceOrder(allFragmentBean));
                    }
                    holder.bt_not_order.setOnClickListener(new DeleteOrder(allFragmentBean.getId(),position));
                }
                if(Integer.parseInt(allFragmentBean.getIs_generate())==1&&Integer.parseInt(allFragmentBean.getStatus())==1){
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.VISIBLE);
                    holder.tv_order_pay_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getProcess_time());
                    holder.tv_order_status.setText("待支付");
                    holder.bt_not_order.setText("待收款");
                    holder.bt_not_order.setTextColor(R.color.lineColor);
                    // The only state that shows bt_test_order. No click handler is attached to it
                    // anywhere in this adapter.
                    holder.bt_test_order.setVisibility(View.VISIBLE);
                    holder.bt_accept_order.setVisibility(View.GONE);
                }
                if(Integer.parseInt(allFragmentBean.getIs_generate())==2&&Integer.parseInt(allFragmentBean.getStatus())==1){
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.VISIBLE);
                    holder.tv_order_pay_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getProcess_time());
                    holder.tv_order_status.setText("待确认");
                    holder.bt_not_order.setText("等待确认");
                    holder.bt_not_order.setTextColor(R.color.lineColor);
                    holder.bt_test_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setVisibility(View.GONE);
                }
                if(Integer.parseInt(allFragmentBean.getStatus())==2&&Integer.parseInt(allFragmentBean.getIs_generate())==1){
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_pay_name.setVisibility(View.VISIBLE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getProcess_time());
                    holder.tv_order_status.setText("已完成");
                    holder.bt_not_order.setText("删除订单");
                    holder.bt_test_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setVisibility(View.GONE);
                }
                if(Integer.parseInt(allFragmentBean.getStatus())==-1&&Integer.parseInt(allFragmentBean.getIs_generate())==0){
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_pay_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getProcess_time());
                    holder.tv_order_status.setText("已取消");
                    holder.bt_not_order.setText("删除订单");
                    holder.bt_test_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setVisibility(View.GONE);
                    holder.bt_not_order.setOnClickListener(new DeleteOrder(allFragmentBean.getId(),position));
                }
                break;
            // Type 6 uses the same open condition as type 4 but has no blocks for is_generate 2.
            // For example, is_generate 2 with status 1 matches nothing, and the row keeps its
            // previous state views.
            case 6:
                // As in type 4, any status except -1 counts as open when is_generate is 0. So
                // status 2 here also shows the open row.
                if(Integer.parseInt(allFragmentBean.getIs_generate())==0&&Integer.parseInt(allFragmentBean.getStatus())!=-1){
                    holder.tv_order_accept_name.setVisibility(View.VISIBLE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_pay_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getAdd_time());
                    holder.tv_order_status.setText("待抄表");
                    holder.bt_not_order.setText("取消订单");
                    holder.bt_test_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setVisibility(View.VISIBLE);
                    if(Integer.parseInt(allFragmentBean.getS_time())==0){
                        holder.bt_accept_order.setText("上门时间");
                        holder.bt_accept_order.setOnClickListener(new AddTimeOrder(allFragmentBean));
                    }else {
                        holder.bt_accept_order.setText("生成订单");
                        holder.bt_accept_order.setOnClickListener(new ProduceOrder(allFragmentBean));
                    }
                    holder.bt_not_order.setOnClickListener(new DeleteOrder(allFragmentBean.getId(),position));
                }
                if(Integer.parseInt(allFragmentBean.getIs_generate())==1&&Integer.parseInt(allFragmentBean.getStatus())==1){
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.VISIBLE);
                    holder.tv_order_pay_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getProcess_time());
                    holder.tv_order_status.setText("待支付");
                    holder.bt_not_order.setText("待收款");
                    holder.bt_not_order.setTextColor(R.color.lineColor);
                    holder.bt_test_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setVisibility(View.GONE);
                }
                if(Integer.parseInt(allFragmentBean.getStatus())==2&&Integer.parseInt(allFragmentBean.getIs_generate())==1){
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_pay_name.setVisibility(View.VISIBLE);
                    holder.tv_order_cancel_name.setVisibility(View.GONE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getProcess_time());
                    holder.tv_order_status.setText("已完成");
                    holder.bt_not_order.setText("删除订单");
                    holder.bt_test_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setVisibility(View.GONE);
                }
                if(Integer.parseInt(allFragmentBean.getStatus())==-1&&Integer.parseInt(allFragmentBean.getIs_generate())==0){
                    holder.tv_order_accept_name.setVisibility(View.GONE);
                    holder.tv_order_produce_name.setVisibility(View.GONE);
                    holder.tv_order_pay_name.setVisibility(View.GONE);
                    holder.tv_order_cancel_name.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setVisibility(View.VISIBLE);
                    holder.tv_order_time.setText(allFragmentBean.getProcess_time());
                    holder.tv_order_status.setText("已取消");
                    holder.bt_not_order.setText("删除订单");
                    holder.bt_test_order.setVisibility(View.GONE);
                    holder.bt_accept_order.setVisibility(View.GONE);
                    holder.bt_not_order.setOnClickListener(new DeleteOrder(allFragmentBean.getId(),position));
                }
                break;

        }

        // Returned whether it was inflated or recycled. The list view places it at this position.
        return view;
    }

    /**
     * Holds the results of one findViewById pass over a row. One instance exists per inflated row,
     * and it lives in that row's tag for as long as the row is recycled.
     */
    private class ViewHolder{
        private TextView tv_add_time,tv_order_type,tv_order_number,tv_order_address,tv_order_contacts,tv_order_time
                ,tv_order_accept_name,tv_order_produce_name,tv_order_pay_name,tv_order_cancel_name,tv_order_status;
        private Button bt_contacts,bt_not_order,bt_test_order,bt_accept_order;
        private LinearLayout ll_order_detail;
    }

    /**
     * Handles bt_not_order both for open orders, where it cancels, and for cancelled ones, where
     * it deletes. The click opens CancelOrderActivity and passes only the order id.
     */
    class DeleteOrder implements View.OnClickListener{    //取消订单点击事件

        /**
         * The order id, sent under the key "deleid". The receiving screen reads it under that key,
         * not "id".
         */
        private String deleid;
        private int position;
        public DeleteOrder(String id, int position) {
            this.deleid = id;
            this.position = position;
        }

        /**
         * Starts the activity through the adapter's context, so it needs no access to the view
         * that was tapped.
         */
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, CancelOrderActivity.class);
            intent.putExtra("deleid",deleid);
            context.startActivity(intent);
        }
    }

    /**
     * Keeps a reference to the bean, and the getters run only when the button is tapped. A change
     * made to that bean object between binding and the tap is what gets sent.
     */
    class ProduceOrder implements View.OnClickListener{  //生成订单点击事件

        private AllFragmentBean allFragmentBean;

        public ProduceOrder(AllFragmentBean allFragmentBean) {
            this.allFragmentBean = allFragmentBean;
        }

        @Override
        public void onClick(View v) {
            // Several extra keys differ from the bean's field names: order_sn is sent as
            // "order_no", cate_name as "office", brand_name as "brand" and attr_name as "style".
            // The receiving screen must read these keys.
            Intent intent = new Intent(context, ProduceOrderActivity.class);
            intent.putExtra("type",allFragmentBean.getType());
            intent.putExtra("id",allFragmentBean.getId());
            intent.putExtra("order_no",allFragmentBean.getOrder_sn());
            intent.putExtra("add_time",allFragmentBean.getAdd_time());
            // update_time carries the order's process time, not a separate field.
            intent.putExtra("update_time",allFragmentBean.getProcess_time());
            intent.putExtra("office",allFragmentBean.getCate_name());
            intent.putExtra("brand",allFragmentBean.getBrand_name());
            intent.putExtra("style",allFragmentBean.getAttr_name());
            intent.putExtra("charge",allFragmentBean.getCharge());
            intent.putExtra("increment_fees",allFragmentBean.getIncrement_fees());
            context.startActivity(intent);
        }
    }



    /**
     * Used when s_time is 0. It passes the order id and the customer's name and mobile, so the
     * visit-time screen can show who will be visited.
     */
    class AddTimeOrder implements View.OnClickListener{  //上门时间点击事件

        private AllFragmentBean allFragmentBean;

        public AddTimeOrder(AllFragmentBean allFragmentBean) {
            this.allFragmentBean = allFragmentBean;
        }

        @Override
        public void onClick(View v) {
            // The extra keys match the bean's names here, unlike in ProduceOrder.
            Intent intent = new Intent(context, AddTimeOrderActivity.class);
            intent.putExtra("id",allFragmentBean.getId());
            intent.putExtra("customer_name",allFragmentBean.getCustomer_name());
            intent.putExtra("customer_mobile",allFragmentBean.getCustomer_mobile());
            context.startActivity(intent);
        }
    }
}
