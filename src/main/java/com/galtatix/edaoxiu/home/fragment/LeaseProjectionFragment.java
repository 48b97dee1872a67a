/*
 * Collects only a lease duration before opening the projector lease product list. It reuses the
 * shared two-row lease layout but hides the sheet-count row, so only the duration picker, request
 * code 2, can be opened. onActivityResult stores the returned "number" in lease_time and shows it
 * with a month suffix. The next button prompts through a dialog while the duration label is empty,
 * and otherwise starts ShopLeaseProjectionListActivity with lease_time as its only extra.
 */
package com.galtatix.edaoxiu.home.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.shop.fragment.ShopLeaseProjectionListActivity;

public class LeaseProjectionFragment extends BaseFragment {

    private LinearLayout ll_maintain1;
    private TextView tv_maintain1;
    private LinearLayout ll_maintain2;
    private TextView tv_maintain2;
    private Button bt_next;
    /**
     * Raw duration returned by SelectLeaseTimeActivity; tv_maintain2 shows it followed by "月".
     * Null until the picker returns.
     */
    private String lease_time;


    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.app_common_lease, null);


        ll_maintain1 = (LinearLayout) view.findViewById(R.id.ll_maintain1);
        tv_maintain1 = (TextView) view.findViewById(R.id.tv_maintain1);
        ll_maintain2 = (LinearLayout) view.findViewById(R.id.ll_maintain2);
        tv_maintain2 = (TextView) view.findViewById(R.id.tv_maintain2);
        bt_next = (Button) view.findViewById(R.id.bt_next);


        // The count row is hidden and gets no listener, so only the duration is ever collected
        // here.
        ll_maintain1.setVisibility(View.GONE);
        inListener();

        return view;
    }

    private void inListener() {

        ll_maintain2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SelectLeaseTimeActivity.class);
                // Request code 2 matches the single branch handled in onActivityResult.
                startActivityForResult(intent,2);
            }
        });


        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Only the duration label is validated, since there is no count to choose on this
                 // screen.
                 if (tv_maintain2.getText().toString().equals("")){
                    new CommomDialog(mContext, R.style.dialog, "您还没有选择租用时长，请选择！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Intent intent = new Intent(mContext,SelectLeaseTimeActivity.class);
                                // Confirming reopens the duration picker under the same request
                                // code, so its result is handled the same way as a row tap.
                                startActivityForResult(intent,2);
                            }
                        }
                    }).setTitle("温馨提示").show();
                }else {
                    Intent intent = new Intent(mContext,ShopLeaseProjectionListActivity.class);
                    intent.putExtra("lease_time",lease_time);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with request code 2 changes state; any other combination is ignored.
        if (resultCode==1){
            if (requestCode==2){
                // For example, a returned "12" sets lease_time to "12" and displays "12月".
                lease_time = data.getStringExtra("number");
                tv_maintain2.setText(data.getStringExtra("number")+"月");
            }
        }
    }
}
