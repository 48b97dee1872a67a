/*
 * Hosts three rental fragments in one FrameLayout and switches among them with a radio group. It
 * also has a back arrow and a customer-service button that offers to open the phone dialer.
 * onCreate binds views with ButterKnife, builds the fragment list and clears any restored copies,
 * then installs the listeners. Checking the first radio button at the end of initListener triggers
 * the first switch. switchFragment keeps one fragment visible at a time: it adds each fragment on
 * first use under a tag equal to its list index, and after that only hides or shows it.
 */
package com.galtatix.edaoxiu.home.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.base.BaseFragment;

import java.util.ArrayList;

public class NeedLeaseActivity extends FragmentActivity{




    private ImageView edxreturn;
    /**
     * Index of the selected tab, 0 to 2, matching the order of the fragments list.
     */
    private int position;
    /**
     * The fragment currently shown, or null before the first switch; switchFragment hides it when
     * another is chosen.
     */
    private Fragment mContext;
    private ArrayList<BaseFragment> fragments;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.rg_main_btHead)
    RadioGroup rgmainbtHead;
    private ImageView iv_customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_lease);
        // Must run before initListener, which uses the rgmainbtHead field bound here.
        ButterKnife.bind(this);
        edxreturn = (ImageView) findViewById(R.id.iv_return);
        iv_customer = (ImageView) findViewById(R.id.iv_customer);

        // initFragment must precede initListener, because the check call there immediately asks
        // getFragment for a list entry.
        initFragment();
        initListener();
        initData();
    }

    private void initFragment() {

        fragments = new ArrayList<>();
        fragments.add(new LeasePrintFragment());
        fragments.add(new LeaseCopyFragment());
        fragments.add(new LeaseProjectionFragment());
        // Drop fragments restored after recreation; fresh instances replace them.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            // Tags 0 to 2 are the ones switchFragment assigns when adding, so any fragment found
            // under them was restored from an earlier instance.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                transaction.remove(restored);
            }
        }
        transaction.commit();
    }

    private void initListener() {

        edxreturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommomDialog(NeedLeaseActivity.this, R.style.dialog, "您确定要拨打示例客服电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            // ACTION_DIAL only opens the dialer with the number filled in; no call
                            // is placed until the user acts there.
                            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }).setTitle("温馨提示").show();
            }
        });

        rgmainbtHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_lease_print:
                        position = 0;
                        break;
                    case R.id.rb_lease_copy:
                        position = 1;
                        break;
                    case R.id.rb_lease_projection:
                        position = 2;
                        break;
                    default:
                        // Any unknown id falls back to the first tab.
                        position = 0;
                }

                BaseFragment fragment = getFragment(position);
                switchFragment(mContext, fragment);
            }
        });
        // Checking the button fires the listener above, which shows the print fragment, so this
        // call must come after the listener is set.
        rgmainbtHead.check(R.id.rb_lease_print);


    }

    private BaseFragment getFragment(int position) {
        if (fragments != null && fragments.size() > 0) {
            // position must be 0 to 2; any other value throws IndexOutOfBoundsException.
            BaseFragment fragment = fragments.get(position);
            return fragment;
        }
        return null;
    }

    /**
     * 切换Fragment
     */
    private void switchFragment(Fragment from, BaseFragment to) {
        // Re-selecting the fragment already shown does nothing.
        if (mContext != to) {
            mContext = to;
            if (to != null) {
                FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
                //判断是否已添加
                if (!to.isAdded()) {
                    //隐藏当前的fragment
                    if (from != null) {
                        transaction.hide(from);
                    }
                    //添加fragment
                    transaction.add(R.id.frameLayout, to, String.valueOf(fragments.indexOf(to))).commit();
                } else {
                    //隐藏当前的fragment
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
