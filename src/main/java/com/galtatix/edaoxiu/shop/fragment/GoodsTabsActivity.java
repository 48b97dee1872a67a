/*
 * Base screen that shows three goods fragments in one frame and switches between them with a radio
 * group in the header. Subclasses supply the fragments through tabs(). onCreate collects them into
 * a list whose index matches the tab order. The checked-change listener then maps the checked
 * button to that index and calls switchFragment. switchFragment hides the fragment now shown and
 * shows or adds the new one, so every visited tab stays attached instead of being rebuilt.
 */
package com.galtatix.edaoxiu.shop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.base.BaseFragment;

import java.util.ArrayList;

/**
 * Goods in three tabs (default order, by price, by sales) under the title of extra "name"; the
 * category list and the search list give the tabs.
 */
public abstract class GoodsTabsActivity extends BaseAppCompatActivity {

    private RadioGroup rgmainbtHead;
    /**
     * Kept in tabs() order, so index 0 is default, 1 is price and 2 is sales; the listener's
     * position values rely on this order.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * The fragment now shown, null until the first switch; switchFragment reads it as the one to
     * hide and then replaces it.
     */
    private Fragment mContext;
    private int position;
    private String name;

    /** The default, price and sales tabs, in that order. */
    protected abstract BaseFragment[] tabs();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_classify_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is missing, and setText(null) then leaves the
        // title empty.
        name = getIntent().getStringExtra("name");
        getToolbarTitle().setText(name);
        getSubTitle().setText(null);
        rgmainbtHead = (RadioGroup) findViewById(R.id.rg_main_btHead);
        fragments = new ArrayList<>();
        // One transaction for all tabs, committed once after the loop.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (BaseFragment tab : tabs()) {
            fragments.add(BaseFragment.restoredOr(getSupportFragmentManager(), transaction, tab));
        }
        transaction.commit();
        rgmainbtHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the price and sales buttons falls to index 0, so the default
                // tab also covers an unexpected id.
                switch (checkedId) {
                    case R.id.rb_shop_price:
                        position = 1;
                        break;
                    case R.id.rb_shop_amount:
                        position = 2;
                        break;
                    default:
                        position = 0;
                        break;
                }
                // Passing mContext as from makes the tab shown until now the one that gets hidden.
                switchFragment(mContext, fragments.get(position));
            }
        });
        // Checking the default button fires the listener, which shows fragments.get(0). The
        // listener must be set before this call, or nothing would be shown at start.
        rgmainbtHead.check(R.id.rb_shop_default);
    }

    private void switchFragment(Fragment from, BaseFragment to) {
        // Selecting the tab already shown does nothing.
        if (mContext != to) {
            mContext = to;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // On the first switch from is null, so nothing is hidden.
            if (from != null) {
                ft.hide(from);
            }
            // A tab not yet in the manager is added with its class name as tag; later switches to
            // it only show it.
            if (!to.isAdded()) {
                ft.add(R.id.frameLayout, to, to.getClass().getName()).commit();
            } else {
                ft.show(to).commit();
            }
        }
    }
}
