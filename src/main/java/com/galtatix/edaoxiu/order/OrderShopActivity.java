/*
 * Hosts three order-list fragments in one frame and switches between them from a radio group, and
 * also sends one order-count request on creation. onCreate inflates the layout, binds views,
 * builds the fragment list, wires the listeners and queues the network call. That order matters
 * because checking the default radio button inside initListener at once calls getFragment, which
 * reads the list that initFragment filled. The radio listener maps a button id to an index.
 * switchFragment then hides the fragment held in mContext and adds or shows the chosen one, so
 * every visited fragment stays in the fragment manager. The top bar offers back navigation and a
 * confirm-then-dial customer service flow.
 */
package com.galtatix.edaoxiu.order;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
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

public class OrderShopActivity extends FragmentActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate through the binding class; R.id.frameLayout is also
     * the container id that switchFragment adds fragments into.
     */
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.rg_main_btHead)
    RadioGroup rgmainbtHead;

    private ImageView edxreturn;
    private ImageView edxcustomer;
    /**
     * The three radio buttons are looked up by id in onCreate, but selection is handled through
     * rgmainbtHead's listener, not through these fields.
     */
    private RadioButton rb_order_pay;
    private RadioButton rb_order_receipt;
    private RadioButton rb_order_evaluate;

    /**
     * 位置
     */
    private int position;

    /**
     * 创建集合
     */
    private ArrayList<BaseFragment> fragments;

    /**
     * 缓存的Fragment
     */
    private Fragment mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_shop);
        // bind must come after setContentView so the annotated views exist in the inflated layout;
        // the plain findViewById lookups below rely on the same layout.
        ButterKnife.bind(this);
        edxreturn = findViewById(R.id.iv_return);
        edxcustomer = findViewById(R.id.iv_customer);
        rb_order_pay = findViewById(R.id.rb_order_pay);
        rb_order_receipt = findViewById(R.id.rb_order_receipt);
        rb_order_evaluate = findViewById(R.id.rb_order_evaluate);

        // initFragment has to run before initListener: the listener setup checks the default
        // button, and that check immediately reads fragments through getFragment.
        initFragment();
        initListener();
        // The request is only queued here; Volley delivers its response to ResolveData later, so
        // the UI setup does not wait for it.
        postMyVolley();
        initData();
    }

    /**
     * Builds the order-count request. The URL and sign come from a Con built for Order /
     * maintain_order_list_num, and the JSON body carries t 1 and the sign. The single form field
     * params is read from Con after the JSON is passed to Con.setBeatName.
     */
    private void postMyVolley() {
        Con con = new Con("Order", "maintain_order_list_num");
        String s = con.ConstantsUrl();
        Log.e("url", s);

        String json = "{\"t\":1,\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json", json);

        // setBeatName must run before getBaseName is read below, because the params entry is taken
        // from Con at that moment.
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());

        // The response is parsed into OrderMaintainInfo. On success the listener hands it to
        // ResolveData after the base listener's own handling. Any Volley error shows the same long
        // toast, whatever its cause.
        GsonRequest<OrderMaintainInfo> gsonRequest = new GsonRequest<OrderMaintainInfo>(s, map, OrderMaintainInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                //解析数据
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(OrderShopActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        });
        // Both listeners run only when the queued request completes.
        MyVolley.addRequest(gsonRequest);
    }

    /**
     * The cast holds because the GsonRequest above was built for OrderMaintainInfo. The result is
     * only logged, and nothing on screen changes.
     */
    private void ResolveData(BaseVO response) {
        OrderMaintainInfo maintainInfo = (OrderMaintainInfo) response;
        String msg = maintainInfo.getMsg();
        Log.e("sucess", maintainInfo.toString());
        Log.e("success", "msg========>" + msg);
        maintainInfo.getCode();
    }

    /**
     * 初始化Fragment
     */

    private void initFragment() {
        //实例化集合
        fragments = new ArrayList<>();

        // Drop fragments the system restored, since fresh instances are added below
        FragmentManager fm = getSupportFragmentManager();
        // getFragments is checked for null and emptiness before iterating, so a first launch with
        // nothing restored creates no transaction.
        if (fm.getFragments() != null && !fm.getFragments().isEmpty()) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment f : fm.getFragments()) {
                if (f != null) {
                    transaction.remove(f);
                }
            }
            // Committed before the fresh instances exist. Without the removal, fragments restored
            // after recreation would stay in frameLayout alongside the new ones that
            // switchFragment adds.
            transaction.commit();
        }

        //向集合中添加Fragment
        fragments.add(new AllShopFragment());
        // The index in this list is what onCheckedChanged produces: AllShopFragment, added just
        // above, is 0, PayShopFragment is 1 and ReceiptShopFragment is 2.
        fragments.add(new PayShopFragment());
        fragments.add(new ReceiptShopFragment());
    }

    /*
    设置的RadioButton的监听
     */
    private void initListener() {
        // The back arrow behaves like the system back key.
        edxreturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        edxcustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a confirm dialog before dialing. On confirm, the listener dismisses the
                // dialog and opens the dialer with the number filled in but not called, since
                // ACTION_DIAL only prepares the call. A false confirm does nothing here.
                new CommomDialog(OrderShopActivity.this, R.style.dialog, "您确定要拨打e到修客服电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            Log.e("321", "12311414");
                        }
                    }
                }).setTitle("温馨提示").show();

            }
        });
        // Maps the checked id to a list index: rb_order_all gives 0, rb_order_pay 1 and
        // rb_order_receipt 2. Any other id, rb_order_evaluate included, falls back to 0.
        rgmainbtHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_order_all:
                        position = 0;
                        break;
                    case R.id.rb_order_pay:
                        position = 1;
                        break;
                    case R.id.rb_order_receipt:
                        position = 2;
                        break;
                    default:
                        position = 0;
                        break;
                }
                //根据位置取得对应Fragment
                BaseFragment baseFragment = getFragment(position);
                // mContext is passed as the fragment to hide, and switchFragment then overwrites
                // it with the new one. On the first call, from the default check, mContext is
                // still null, so nothing is hidden and AllShopFragment is added.
                switchFragment(mContext, baseFragment);
            }
        });

        /*
        设置默认选中的项
         */

        rgmainbtHead.check(R.id.rb_order_all);
    }

    /*
                根据位置得到对应的Fragment
                 */
    private BaseFragment getFragment(int position) {
        // Returns null only when the list is missing or empty. position is taken as in range,
        // which fits the values 0 to 2 the listener produces against three fragments.
        if (fragments != null && fragments.size() > 0) {
            BaseFragment baseFragment = fragments.get(position);
            return baseFragment;
        }
        return null;
    }

    /**
     * from is the fragment on screen and to is the target. Trace the taps all, pay, all: the first
     * adds AllShopFragment; the second hides it and adds PayShopFragment; the third finds
     * AllShopFragment already added, so it hides PayShopFragment and shows AllShopFragment again,
     * keeping its view instead of rebuilding it.
     */
    private void switchFragment(Fragment from, BaseFragment to) {
        // Reselecting the fragment already shown does nothing, so no extra transaction is
        // committed.
        if (mContext != to) {
            // mContext is updated before the null check, so a null target leaves it null and the
            // next switch hides nothing.
            mContext = to;
            if (to != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // isAdded separates the first visit, which needs an add into frameLayout, from
                // later visits, where show is enough; adding the same instance twice makes the
                // fragment manager throw.
                if (!to.isAdded()) {
                    //to没有被添加
                    //from隐藏
                    if (from != null) {
                        transaction.hide(from);
                    }
                    transaction.add(R.id.frameLayout, to).commit();
                } else {
                    //to已经被添加
                    //from隐藏
                    if (from != null) {
                        transaction.hide(from);
                    }
                    transaction.show(to).commit();
                }
            }
        }
    }


    private void initData() {

    }
}
