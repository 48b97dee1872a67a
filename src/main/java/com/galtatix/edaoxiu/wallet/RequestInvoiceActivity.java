/*
 * Hosts three invoice tab fragments inside frameLayout and swaps them as the radio group selection
 * changes. onCreate binds the views. initFragment then builds the fragment list, reusing any
 * fragment the fragment manager restored under the tag "tab" plus its index. initListener wires
 * the buttons and checks the first radio button, which shows tab 0. switchFragment tracks the
 * shown fragment in mContext and does each swap in one transaction. initFragment must run before
 * initListener, because the initial check already reads the fragments list.
 */
package com.galtatix.edaoxiu.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.base.BaseFragment;

import java.util.ArrayList;

public class RequestInvoiceActivity extends FragmentActivity {

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.rg_main_btHead)
    RadioGroup rgmainbtHead;

    /**
     * Tab fragments indexed by position, filled once in initFragment.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * Index of the selected tab, set only by the radio listener to 0, 1 or 2.
     */
    private int position;
    /**
     * Fragment now shown in frameLayout, or null before the first switch; switchFragment compares
     * against it so that reselecting the same tab does nothing.
     */
    private Fragment mContext;
    private ImageView edxreturn;
    private TextView tv_description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_invoice);
        // Binding must happen before initListener, which sets a listener on rgmainbtHead.
        ButterKnife.bind(this);
        edxreturn = (ImageView) findViewById(R.id.iv_return);
        tv_description = (TextView) findViewById(R.id.tv_description);
        initFragment();
        initListener();
        initData();

    }

    private void initData() {

    }

    private void initFragment() {

        // List order is the tab index: 0, 1 and 2 match rb_button1, rb_button2 and rb_button3.
        // Fragments restored by the fragment manager are reused and hidden until their tab is chosen.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragments = new ArrayList<BaseFragment>();
        fragments.add(restoredOr(transaction, 0, new InvoiceCanFragment()));
        fragments.add(restoredOr(transaction, 1, new InvoiceApplyFragment()));
        fragments.add(restoredOr(transaction, 2, new InvoiceHasFragment()));
        transaction.commit();

    }

    /**
     * Returns the fragment already registered under "tab" plus index, hiding it in the given
     * transaction so restored tabs start hidden. Otherwise it returns the fresh instance, which
     * switchFragment adds later. For index 1 it looks up "tab1".
     */
    private BaseFragment restoredOr(FragmentTransaction transaction, int index, BaseFragment fresh) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + index);
        if (restored instanceof BaseFragment) {
            transaction.hide(restored);
            return (BaseFragment) restored;
        }
        return fresh;
    }

    private void initListener() {
        edxreturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tv_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), InvoiceDescriptionActivity.class);
                startActivity(intent);
            }
        });

        rgmainbtHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_button1:
                        position = 0;
                        break;
                    case R.id.rb_button2:
                        position = 1;
                        break;
                    case R.id.rb_button3:
                        position = 2;
                        break;
                    default:
                        position = 0;
                        break;
                }


                BaseFragment to = getFragment(position);
                switchFragment(mContext, to);


            }
        });

        // Checking the first button fires the listener set just above, so tab 0 is added and shown
        // without a separate call; this line must follow setOnCheckedChangeListener.
        rgmainbtHead.check(R.id.rb_button1);
    }

    /**
     * Returns the fragment at position, or null while the list is empty.
     */
    private BaseFragment getFragment(int position) {
        if (fragments != null && fragments.size() > 0) {
            BaseFragment fragment = fragments.get(position);

            return fragment;
        }

        return null;
    }

    /**
     * Hides from, then shows to in the same transaction. On its first display, to is added under
     * the tag "tab" plus its list index, so restoredOr finds it after recreation. mContext is
     * updated before the null check, so a null target clears it without any transaction.
     */
    private void switchFragment(Fragment from, BaseFragment to) {

        if (mContext != to) {
            mContext = to;
            if (to != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                if (!to.isAdded()) {
                    if (from != null) {
                        transaction.hide(from);
                    }
                    // Example: the first switch to tab 2 while tab 0 is shown hides tab 0 and adds
                    // the third fragment as "tab2".
                    transaction.add(R.id.frameLayout, to, "tab" + fragments.indexOf(to)).commit();
                } else {
                    if (from != null) {
                        transaction.hide(from);
                    }
                    transaction.show(to).commit();
                }
            }
        }

    }

}
