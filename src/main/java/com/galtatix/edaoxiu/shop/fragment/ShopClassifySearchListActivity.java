/*
 * Subclass of GoodsTabsActivity that only adds the search keyword; the title, tab switching and
 * fragment handling all come from the parent.
 */
package com.galtatix.edaoxiu.shop.fragment;

import android.os.Bundle;

import com.galtatix.edaoxiu.base.BaseFragment;

/**
 * Goods whose names hold the keyword (extras "keyword" and "name"), in three tabs: default order,
 * by price and by sales. The tabs ask getKeyword() for the keyword.
 */
public class ShopClassifySearchListActivity extends GoodsTabsActivity {

    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, because the parent calls tabs() and commits the fragments in
        // there; keyword is therefore set before any tab can ask for it.
        keyword = getIntent().getStringExtra("keyword");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseFragment[] tabs() {
        return new BaseFragment[]{new SearchDefaultFragment(), new SearchPriceFragment(), new SearchAmountFragment()};
    }

    public String getKeyword() {
        return keyword;
    }
}
