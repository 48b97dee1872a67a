/*
 * Order screen opened from the repair row of the order center, built like OrderFixActivity: a
 * radio header switches three fragments in one container, and a request with t set to 1 fills the
 * pay and review counts. Unlike that screen, initFragment first removes any fragments the manager
 * holds under the tags "order_maintain_0" to "order_maintain_2" and then always creates new
 * instances. switchFragment adds each fragment under the tag matching its list index, so both
 * methods must agree on that prefix and on the count of 3. The list must exist before initListener
 * checks the first tab.
 */
package com.galtatix.edaoxiu.order;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.order.bean.OrderMaintainInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderMaintainActivity extends FragmentActivity {

    /**
     * This field must stay non-private because OrderMaintainActivity_ViewBinding assigns it
     * directly.
     */
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.rg_main_btHead)
    RadioGroup rgmainbtHead;
    private ImageView edxreturn;
    private ImageView edxcustomer;
    /**
     * Holds the fragment now shown. It stays null until the first switch and is compared by
     * identity in switchFragment.
     */
    private Fragment currentFragment;
    private ArrayList<BaseFragment> fragments;
    private RadioButton rb_order_pay;
    private RadioButton rb_order_evaluate;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_maintain);
        // This must follow setContentView so the binding can find frameLayout and rgmainbtHead.
        ButterKnife.bind(this);

        edxreturn = (ImageView) findViewById(R.id.iv_return);
        edxcustomer = (ImageView) findViewById(R.id.iv_customer);
        rb_order_pay = (RadioButton) findViewById(R.id.rb_order_pay);
        rb_order_evaluate = (RadioButton) findViewById(R.id.rb_order_evaluate);
        // This runs before initListener, because the first tab check reads the fragment list
        // through getFragment.
        initFragment();
        initListener();
        postMyVolley();
        initData();
    }

    private void postMyVolley() {
        Con con = new Con("Order", "maintain_order_list_num");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        // Sends {"t":1,"sign":"<value>"}, where OrderFixActivity sends t set to 2 to the same
        // action.
        String cs = "{\"t\":" + "1" + ",\"sign\":" + "\"" + con.ConstantsSign() + "\"" + "}";
        Log.e("json", cs);

        // getBaseName is read only after setBeatName, so keep the two static calls in this order.
        Con.setBeatName(cs);
        Log.e("base64", Con.getBaseName());
        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        MyVolley.addRequest(new GsonRequest(url, map, OrderMaintainInfo.class,
                new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO response) {
                        super.onResponse(response);
                        ResolveData(response);
                    }
                },
                new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        Toast.makeText(OrderMaintainActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG)
                                .show();
                    }
                }));
    }

    private void ResolveData(BaseVO response) {
        // This cast relies on the request naming OrderMaintainInfo.class as the reply type.
        OrderMaintainInfo orderMaintain = (OrderMaintainInfo) response;
        String msg = orderMaintain.getMsg();
        Log.e("sucess", orderMaintain.toString());
        Log.e("success", "msg========>" + msg);
        // Labels change only for code 1. For example, getWait_pay_n() 2 and getWait_comment_n() 5
        // give "待付款(2)" and "待评价(5)".
        if (orderMaintain.getCode() == 1) {
            rb_order_pay.setText("待付款(" + orderMaintain.getData().getWait_pay_n() + ")");
            rb_order_evaluate.setText("待评价(" + orderMaintain.getData().getWait_comment_n() + ")");
        }
    }

    private void initFragment() {
        // Fragments restored by the system are dropped so that only the new instances fill the container.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        // The bound of 3 and the "order_maintain_" prefix mirror the tags set in switchFragment,
        // e.g. index 1 is "order_maintain_1". Changing one side without the other leaves old
        // fragments in the container.
        for (int i = 0; i < 3; i++) {
            Fragment old = getSupportFragmentManager().findFragmentByTag("order_maintain_" + i);
            if (old != null) {
                restored.remove(old);
            }
        }
        // commit runs later, but transactions execute in commit order, so these removals happen
        // before any add made by switchFragment.
        restored.commit();
        fragments = new ArrayList<>();
        // List order fixes the tab index: 0 for all, 1 for pay, 2 for evaluate.
        fragments.add(new AllMaintainFragment());
        fragments.add(new PayMaintainFragment());
        fragments.add(new EvaluateMaintainFragment());
    }

    private void initListener() {

        //返回界面
        edxreturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderMaintainActivity.this.onBackPressed();
            }
        });

        //点击电话
        edxcustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommomDialog(OrderMaintainActivity.this, R.style.dialog, "您确定要拨打示例客服电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                            phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(phone);
                            Log.e("321", "12311414");
                        }
                    }
                }).setTitle("温馨提示").show();
            }
        });

        rgmainbtHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only ids matching no case reach default, and they fall back to index 0, like
                // rb_order_all.
                switch (checkedId) {
                    default:
                        position = 0;
                        break;
                    case R.id.rb_order_all:
                        position = 0;
                        break;
                    case R.id.rb_order_pay:
                        position = 1;
                        break;
                    case R.id.rb_order_evaluate:
                        position = 2;
                        break;
                }
                BaseFragment baseFragment = getFragment(position);
                switchFragment(currentFragment, baseFragment);
            }
        });
        // This comes after the listener is attached, so if the checked id changes, the listener
        // shows the all-orders fragment.
        rgmainbtHead.check(R.id.rb_order_all);
    }

    //根据位置得到对应的界面
    private BaseFragment getFragment(int position) {
        // Returns null only for an unset or empty list. The switch above keeps the position within
        // 0 to 2.
        if (fragments != null && fragments.size() > 0) {
            BaseFragment baseFragment = fragments.get(position);
            return baseFragment;
        }
        return null;
    }

    private void switchFragment(Fragment from, BaseFragment to) {
        // A repeat choice of the shown fragment does nothing. A null target clears currentFragment
        // without a transaction.
        if (currentFragment != to) {
            currentFragment = to;
            if (to != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                //判断是否添加
                if (!to.isAdded()) {
                    //隐藏当前的Fragment
                    if (from != null) {
                        transaction.hide(from);
                    }
                    // The tag is the prefix plus the list index, e.g. EvaluateMaintainFragment at
                    // index 2 gets "order_maintain_2", the name initFragment looks for after a
                    // restore.
                    transaction.add(R.id.frameLayout, to, "order_maintain_" + fragments.indexOf(to)).commit();
                } else {
                    //隐藏当前的Fragment
                    if (from != null) {
                        transaction.hide(from);
                    }
                    // Fragments already added are only hidden and shown, so they keep their views
                    // between tab switches.
                    transaction.show(to).commit();//显示新的Fragment
                }

            }
        }
    }

    private void initData() {
    }
}
