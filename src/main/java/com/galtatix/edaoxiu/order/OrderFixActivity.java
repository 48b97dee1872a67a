/*
 * Installation order screen opened from the order center: a radio header switches three fragments
 * (all, awaiting payment, awaiting review) inside one container, and a request fills the counts on
 * two tab labels. The steps in onCreate run in a needed order. Views are bound first. Then
 * initFragment builds the fragment list. Then initListener attaches the tab listener and checks
 * the first tab, which relies on that list already existing. The counts request is sent with t set
 * to 2, and its reply changes the labels only when the code is 1.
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

/**
 * 订单中心安装页面
 */

public class OrderFixActivity extends FragmentActivity {

    /**
     * This field must stay non-private because OrderFixActivity_ViewBinding assigns it directly
     * during ButterKnife.bind.
     */
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.rg_main_btHead)
    RadioGroup rgmainbtHead;
    private ImageView edxreturn;
    private ImageView edxcustomer;
    /**
     * Holds the fragment now shown in the container. It stays null until the first tab switch, and
     * switchFragment compares it by identity.
     */
    private Fragment currentFragment;
    /**
     * Three fragments indexed by tab position: 0 for all, 1 for pay, 2 for evaluate.
     */
    private ArrayList<BaseFragment> fragments;
    private RadioButton rb_order_pay;
    private RadioButton rb_order_evaluate;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_fix);
        // This must follow setContentView, because the binding looks up frameLayout and
        // rgmainbtHead among the inflated views.
        ButterKnife.bind(this);

        edxreturn = (ImageView) findViewById(R.id.iv_return);
        edxcustomer = (ImageView) findViewById(R.id.iv_customer);
        rb_order_pay = (RadioButton) findViewById(R.id.rb_order_pay);
        rb_order_evaluate = (RadioButton) findViewById(R.id.rb_order_evaluate);
        // initFragment has to run before initListener: checking the first tab can call
        // getFragment, which returns null while the list is unset.
        initFragment();
        initListener();
        postMyVolley();
        initData();
    }

    private void postMyVolley() {
        Con con = new Con("Order", "maintain_order_list_num");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        // The payload adds "t":2 beside the sign, e.g. {"t":2,"sign":"<value>"}.
        // OrderMaintainActivity calls the same action with t set to 1.
        String cs = "{\"t\":" + "2" + ",\"sign\":" + "\"" + con.ConstantsSign() + "\"" + "}";
        Log.e("json", cs);

        // The form value is read through the static getBaseName only after the static setBeatName,
        // so keep the two calls in this order.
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
                        Toast.makeText(OrderFixActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG)
                                .show();
                    }
                }));
    }

    private void ResolveData(BaseVO response) {
        // This cast holds because the request named OrderMaintainInfo.class as the reply type.
        OrderMaintainInfo orderMaintain = (OrderMaintainInfo) response;
        String msg = orderMaintain.getMsg();
        Log.e("sucess", orderMaintain.toString());
        Log.e("success", "msg========>" + msg);
        // Only code 1 updates the labels; any other code leaves the layout text. For example,
        // getWait_pay_n() 3 and getWait_comment_n() 0 give "待付款(3)" and "待评价(0)".
        if (orderMaintain.getCode() == 1) {
            rb_order_pay.setText("待付款(" + orderMaintain.getData().getWait_pay_n() + ")");
            rb_order_evaluate.setText("待评价(" + orderMaintain.getData().getWait_comment_n() + ")");
        }
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        // One transaction serves all three restoredOr calls and is committed once, after the list
        // holds every fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each slot holds whatever restoredOr returns for the fresh instance, and list order alone
        // fixes the tab index.
        fragments.add(BaseFragment.restoredOr(getSupportFragmentManager(), transaction, new AllFixFragment()));
        fragments.add(BaseFragment.restoredOr(getSupportFragmentManager(), transaction, new PayFixFragment()));
        fragments.add(BaseFragment.restoredOr(getSupportFragmentManager(), transaction, new EvaluateFixFragment()));
        transaction.commit();
    }

    private void initListener() {

        //返回界面
        edxreturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderFixActivity.this.onBackPressed();
            }
        });

        //点击电话
        edxcustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommomDialog(OrderFixActivity.this, R.style.dialog, "您确定要拨打示例客服电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            Toast.makeText(OrderFixActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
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
                // The default branch is written first, but Java still matches the case labels.
                // Only unknown ids reach default, and they fall back to index 0, the same as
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
        // This runs after the listener is attached, so if it changes the checked id, the listener
        // adds the all-orders fragment. Checking earlier would leave the container empty.
        rgmainbtHead.check(R.id.rb_order_all);
    }

    //根据位置得到对应的界面
    private BaseFragment getFragment(int position) {
        // Returns null only when the list is unset or empty. Otherwise the position must be 0 to
        // 2, which the listener's switch always yields.
        if (fragments != null && fragments.size() > 0) {
            BaseFragment baseFragment = fragments.get(position);
            return baseFragment;
        }
        return null;
    }

    private void switchFragment(Fragment from, BaseFragment to) {
        // Nothing happens if this fragment is already shown. currentFragment is set before the
        // transaction, so a null target clears it and runs no transaction.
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
                    // A fragment's first display adds it under its class name as tag. Later
                    // switches take the else branch and only show it.
                    transaction.add(R.id.frameLayout, to, to.getClass().getName()).commit();
                } else {
                    //隐藏当前的Fragment
                    if (from != null) {
                        transaction.hide(from);
                    }
                    // Using hide and show instead of replace keeps every fragment added, so each
                    // one retains its views between tab switches.
                    transaction.show(to).commit();//显示新的Fragment
                }

            }
        }
    }

    private void initData() {
    }
}
