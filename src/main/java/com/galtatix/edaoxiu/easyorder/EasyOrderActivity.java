/*
 * Hosts two fragments, a maintain page and a fix page, in one frame layout and switches between
 * them from a radio group. onCreate binds views, then builds the fragment list, then installs
 * listeners; selecting the maintain button at the end of initListener shows the first page.
 * switchFragment adds each fragment once, tagged with its class name, and afterwards only hides
 * and shows it, so every page keeps its state. mContext records the fragment currently shown and
 * is shared by the listener and switchFragment.
 */
package com.galtatix.edaoxiu.easyorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.base.BaseFragment;

import java.util.ArrayList;

public class EasyOrderActivity extends FragmentActivity {

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.rg_main_btHead)
    RadioGroup rgmainbtHead;
    private ImageView edxreturn;
    private int position;
    private ArrayList<BaseFragment> fragments;
    /**
     * Fragment currently shown; null until the first switch, which is why switchFragment must
     * accept a null from.
     */
    private Fragment mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_order);
        ButterKnife.bind(this);
        edxreturn = (ImageView) findViewById(R.id.iv_return);
        // initFragment has to run before initListener, because the check() call at the end of
        // initListener can fire the listener at once, and the listener reads fragments.
        initFragment();
        initListener();
        initData();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        fragments = new ArrayList<BaseFragment>();
        FragmentManager manager = getSupportFragmentManager();
        // After the activity is recreated, the manager restores fragments under the class-name
        // tags used in switchFragment; reusing them here keeps a second copy from being added.
        BaseFragment maintain = (BaseFragment) manager.findFragmentByTag(EasyMaintainFragment.class.getName());
        BaseFragment fix = (BaseFragment) manager.findFragmentByTag(EasyFixFragment.class.getName());
        fragments.add(maintain != null ? maintain : new EasyMaintainFragment());
        fragments.add(fix != null ? fix : new EasyFixFragment());
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        edxreturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rgmainbtHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Unknown ids fall through to the maintain case, so position becomes 0.
                    default:
                    case R.id.rb_maintain:
                        position = 0;
                        break;
                    case R.id.rb_fix:
                        position = 1;
                        break;
                }
                //根据位置取不同的Fragment
                BaseFragment baseFragment = getFragment(position);
                switchFragment(mContext, baseFragment);
            }
        });
        // RadioGroup fires the listener only when the checked id changes, so this shows the
        // maintain page unless the layout already checks that button.
        rgmainbtHead.check(R.id.rb_maintain);

    }

    /**
     * 根据选中的position获取Fragment
     */
    private BaseFragment getFragment(int position) {
        // Positions come only from the listener as 0 or 1, which stay inside this two-element
        // list; null is returned only while the list is empty.
        if (fragments != null && fragments.size() > 0) {
            BaseFragment fragment = fragments.get(position);
            return fragment;
        }
        return null;
    }

    /**
     * 切换Fragment
     *
     * @param from 刚显示过的
     * @param to   当前要显示的
     */
    private void switchFragment(Fragment from, BaseFragment to) {
        // Identity comparison, so picking the page already shown does nothing.
        if (mContext != to) {
            mContext = to;
            if (to != null) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                //判断要显示的Fragment是否添加，如果没有添加则先添加
                if (!to.isAdded()) {
                    //在判断要隐藏的Fragment是否为空
                    if (from != null) {
                        ft.hide(from);
                    }
                    // Tag must match the findFragmentByTag lookup in initFragment for reuse after
                    // recreation to work.
                    ft.add(R.id.frameLayout, to, to.getClass().getName()).commit();
                } else {
                    if (from != null) {
                        ft.hide(from);
                    } else {
                        // Fragments restored by the manager may still be visible.
                        for (BaseFragment f : fragments) {
                            if (f != to && f.isAdded()) {
                                ft.hide(f);
                            }
                        }
                    }
                    ft.show(to).commit();
                }

            }
        }

    }


    private void initData() {

    }

}
