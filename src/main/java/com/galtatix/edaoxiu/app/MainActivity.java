/*
 * Hosts the four tab pages: onCreate builds the fragment list, reusing any the fragment manager
 * restored by tag. The radio group's listener maps each checked button to an index and calls
 * switchFragment. mContext remembers the fragment on show; each switch hides the other added
 * fragments and adds the target under its index as tag on first use, so later switches only show
 * and hide.
 */
package com.galtatix.edaoxiu.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.find.fragment.FindFragment;
import com.galtatix.edaoxiu.find.fragment.NearActivity;
import com.galtatix.edaoxiu.mine.fragment.MineFragment;
import com.galtatix.edaoxiu.shop.fragment.ShopFragment;

import java.util.ArrayList;

/**
 * The start: a bottom tab bar over one container; each tab's fragment is added once and later
 * only hidden or shown.
 */
public class MainActivity extends FragmentActivity {

    private RadioGroup rgmain;
    private int position;
    private ArrayList<BaseFragment> fragments;
    /**
     * The fragment now shown; null until the first switch.
     */
    private Fragment mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rgmain = (RadioGroup) findViewById(R.id.rg_main);
        initFragment();
        initListener();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // The list order fixes each tab's index, which doubles as its fragment tag in
        // switchFragment.
        fragments = new ArrayList<BaseFragment>();
        fragments.add(findFragment(0, new ShopFragment()));
        fragments.add(findFragment(1, new FindFragment()));
        fragments.add(findFragment(2, new NearActivity()));
        fragments.add(findFragment(3, new MineFragment()));
    }

    /**
     * After a recreation the manager still holds fragments added under tags 0 to 3; reusing them
     * avoids a second copy in the container, and the new instance passed in is then dropped.
     */
    private BaseFragment findFragment(int index, BaseFragment created) {
        Fragment found = getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
        return found instanceof BaseFragment ? (BaseFragment) found : created;
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        rgmain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // An unknown id falls through to the first tab.
                    default:
                    case R.id.rb_shop:
                        position = 0;
                        break;
                    case R.id.rb_find:
                        position = 1;
                        break;
                    case R.id.rb_near:
                        position = 2;
                        break;
                    case R.id.rb_mine:
                        position = 3;
                        break;
                }
                switchFragment(mContext, fragments.get(position));
            }
        });
        // Checking the first button fires the listener above, which shows the first tab; with
        // mContext null there is nothing to hide yet.
        rgmain.check(R.id.rb_shop);
    }

    /**
     * 切换Fragment
     *
     * @param from 刚显示过的
     * @param to   当前要显示的
     */
    private void switchFragment(Fragment from, BaseFragment to) {
        // Reselecting the tab already shown does nothing.
        if (mContext != to) {
            mContext = to;
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            if (from != null) {
                ft.hide(from);
            }
            // Hides every other added fragment too, so only to stays visible whatever state the
            // others are in.
            for (BaseFragment f : fragments) {
                if (f != to && f != from && f.isAdded()) {
                    ft.hide(f);
                }
            }
            if (!to.isAdded()) {
                // The tag is the index in fragments, the same tag findFragment looks up.
                ft.add(R.id.frameLayout, to, String.valueOf(fragments.indexOf(to))).commit();
            } else {
                ft.show(to).commit();
            }
        }
    }
}
