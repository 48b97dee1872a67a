/*
 * Collects a monthly sheet count and a lease duration, then opens the printer lease product list.
 * Tapping a row starts a picker Activity for a result, with request code 1 for the count and 2 for
 * the duration. onActivityResult copies the returned "number" into lease_number or lease_time and
 * shows it with a unit. The next button first requires the count label, then the duration label,
 * each through a dialog that can reopen the matching picker. Once both are set it starts
 * ShopLeasePrintListActivity with the two raw values as extras.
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
import com.galtatix.edaoxiu.shop.fragment.ShopLeasePrintListActivity;

public class LeasePrintFragment extends BaseFragment {

    private LinearLayout ll_maintain1;
    private TextView tv_maintain1;
    private LinearLayout ll_maintain2;
    private TextView tv_maintain2;
    private Button bt_next;
    /**
     * Raw count from SelectLeaseNumActivity; tv_maintain1 shows it with a per-month suffix. Null
     * until that picker returns.
     */
    private String lease_number;
    /**
     * Raw duration from SelectLeaseTimeActivity; tv_maintain2 shows it followed by "月".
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



        // Must follow the view lookups, because the listeners capture these fields.
        inListener();

        return view;
    }

    private void inListener() {
        ll_maintain1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SelectLeaseNumActivity.class);
                // Request code 1 makes onActivityResult write lease_number.
                startActivityForResult(intent,1);

            }
        });
        ll_maintain2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SelectLeaseTimeActivity.class);
                // Request code 2 makes onActivityResult write lease_time.
                startActivityForResult(intent,2);
            }
        });


        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness of the label text decides what is missing. The count is tested before
                // the duration, so only one prompt shows per tap.
                if (tv_maintain1.getText().toString().equals("")){
                    new CommomDialog(mContext, R.style.dialog, "您还没有选择月使用张数，请选择！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Intent intent = new Intent(mContext,SelectLeaseNumActivity.class);
                                // On confirm the dialog closes and the count picker opens again
                                // under request code 1.
                                startActivityForResult(intent,1);
                            }
                        }
                    }).setTitle("温馨提示").show();
                }else if (tv_maintain2.getText().toString().equals("")){
                    new CommomDialog(mContext, R.style.dialog, "您还没有选择租用时长，请选择！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Intent intent = new Intent(mContext,SelectLeaseTimeActivity.class);
                                startActivityForResult(intent,2);
                            }
                        }
                    }).setTitle("温馨提示").show();
                }else {
                    // Both labels are non-empty here, and the raw values, not the suffixed text,
                    // are passed on.
                    Intent intent = new Intent(mContext,ShopLeasePrintListActivity.class);
                    intent.putExtra("lease_number",lease_number);
                    intent.putExtra("lease_time",lease_time);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any code other than 1 are ignored, so backing out of a picker keeps the
        // previous choice.
        if (resultCode==1){
            if (requestCode==1){
                lease_number = data.getStringExtra("number");
                // For example, "1000" becomes lease_number "1000" and the label "1000张／月".
                tv_maintain1.setText(data.getStringExtra("number")+"张／月");
            }
            if (requestCode==2){
                // The duration picker also answers under the key "number"; request code 2 is what
                // marks it as a time.
                lease_time = data.getStringExtra("number");
                tv_maintain2.setText(data.getStringExtra("number")+"月");
            }
        }
    }
}
