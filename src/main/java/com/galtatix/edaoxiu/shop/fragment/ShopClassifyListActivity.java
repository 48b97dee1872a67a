/*
 * Subclass of GoodsTabsActivity that only adds the category id; the title, tab switching and
 * fragment handling all come from the parent.
 */
package com.galtatix.edaoxiu.shop.fragment;

import android.os.Bundle;

import com.galtatix.edaoxiu.base.BaseFragment;

/**
 * Goods of one category (extras "cat_id" and "name"), in three tabs: default order, by price and
 * by sales. The tabs ask getCat_id() for the category.
 */
public class ShopClassifyListActivity extends GoodsTabsActivity {

    private String cat_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, because the parent calls tabs() and commits the fragments in
        // there; cat_id is therefore set before any tab can ask for it.
        cat_id = getIntent().getStringExtra("cat_id");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseFragment[] tabs() {
        return new BaseFragment[]{new ListDefaultFragment(), new ListPriceFragment(), new ListAmountFragment()};
    }

    public String getCat_id() {
        return cat_id;
    }
}
