/*
 * Coupon screen with three tabs (usable, expired, used), switched by a radio group above a frame
 * layout. onCreate binds the views, builds the three fragments in tab order, and then wires the
 * listeners. The radio listener maps the checked button to an index into fragments. switchFragment
 * then hides the fragment held in mContext and adds or shows the chosen one, so mContext holds the
 * fragment last switched to.
 */
package com.galtatix.edaoxiu.coupon;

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

public class CouponActivity extends FragmentActivity {
    private ImageView title_left;
    private TextView title_right;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.rg_main_btHead)
    RadioGroup rgmainbtHead;
    private ArrayList<BaseFragment> fragments;
    private int position;
    /**
     * Holds the fragment currently shown, not a Context; it is null until the first switch.
     */
    private Fragment mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // Binding has to follow setContentView so the views exist, and it has to come before
        // initListener, which uses rgmainbtHead.
        ButterKnife.bind(this);
        title_left = (ImageView) findViewById(R.id.title_left);
        title_right = (TextView) findViewById(R.id.title_right);
        initFragment();
        initListener();
        initData();
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Entries go in at indexes 0, 1 and 2, which must match the positions chosen in the radio
        // listener; the same transaction is passed to each restoredOr call and committed once
        // below.
        fragments.add(BaseFragment.restoredOr(getSupportFragmentManager(), transaction, new CouponUsableFragment()));
        fragments.add(BaseFragment.restoredOr(getSupportFragmentManager(), transaction, new CouponExpiredFragment()));
        fragments.add(BaseFragment.restoredOr(getSupportFragmentManager(), transaction, new CouponUsedFragment()));
        transaction.commit();
    }

    private void initListener() {
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        rgmainbtHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_usable:
                        position = 0;
                        break;
                    case R.id.rb_expired:
                        position = 1;
                        break;
                    case R.id.rb_used:
                        position = 2;
                        break;
                    default:
                        // An unknown button id falls back to the usable tab.
                        position = 0;
                        break;
                }
                // 匹配响应的标签信息
                BaseFragment to = getFragment(position);
                // 切换的方法
                switchFragment(mContext, to);
            }
        });
        // The listener is registered before this call, so if the check changes the selection, the
        // usable tab is shown at startup.
        rgmainbtHead.check(R.id.rb_usable);
    }

    /**
     * 根据position匹配对应的fragment
     */
    private BaseFragment getFragment(int position) {
        if (fragments != null && fragments.size() > 0) {
            BaseFragment baseFragment = fragments.get(position);
            return baseFragment;
        }
        return null;
    }

    /**
     * 判断该fragment是否被加载
     */
    private void switchFragment(Fragment fragment, BaseFragment to) {
        // Reselecting the fragment already shown does nothing.
        if (mContext != to) {
            mContext = to;
            if (to != null) {
                FragmentManager manager = getSupportFragmentManager();
                // One transaction hides the previous fragment, then adds the target (tagged with
                // its class name) the first time it is shown, or shows it again on later switches.
                FragmentTransaction ft = manager.beginTransaction();
                // 判断是否添加
                if (!to.isAdded()) {
                    // 隐藏当前的fragment
                    if (fragment != null) {
                        ft.hide(fragment);
                    }
                    // 添加fragment
                    ft.add(R.id.frameLayout, to, to.getClass().getName()).commit();
                } else {
                    // 隐藏当前的fragment
                    if (fragment != null) {
                        ft.hide(fragment);
                    }
                    // 显示下一个
                    ft.show(to).commit();
                }
            }

        }

    }

    private void initData() {

    }
}
