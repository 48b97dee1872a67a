/*
 * Fragment that reads a category index and the whole category answer from its arguments, then
 * fills its list with one row per entry of that category's tmenu list, using ListviewAdapter.
 */
package com.galtatix.edaoxiu.shop.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.shop.fragment.adapter.ListviewAdapter;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopClassifyInfo;

/**
 * Right pane of the category screen: the second-level menus of the category at "position", each
 * with the grid of its sub-menus; the whole category answer comes in the arguments as "MyFragment".
 */
public class ShopClassifyFragment extends BaseFragment {

    private ListView lv_classify_right;
    private ListviewAdapter listviewAdapter;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_shop_classify, null);
        lv_classify_right = (ListView) view.findViewById(R.id.lv_classify_right);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        // getInt returns 0 when the key is missing, so a missing index selects the first category.
        int position = bundle.getInt("position");
        ShopClassifyInfo bean = (ShopClassifyInfo) bundle.getSerializable("MyFragment");
        Log.e("分类", "position========>" + position);
        // A missing answer, missing data or an index past the end returns before any adapter is
        // set, so the list stays empty; for example, position 3 with three categories returns
        // here.
        if (bean == null || bean.getData() == null || position >= bean.getData().size()) {
            return;
        }
        // Only the chosen category's tmenu list goes to the adapter; each entry's sub_menu list
        // travels inside it.
        listviewAdapter = new ListviewAdapter(mContext, bean.getData().get(position).getTmenu());
        lv_classify_right.setAdapter(listviewAdapter);
    }
}
