/*
 * Splits a fragment's setup into initView, called from onCreateView whenever the view is built,
 * and initData, called from onActivityCreated after that; mContext holds the host activity from
 * onCreate onward.
 */
package com.galtatix.edaoxiu.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: initView() builds the view each time it is created, initData()
 * runs once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreate, so null if read earlier.
     */
    protected Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public abstract View initView();

    /**
     * Empty by default; override to load data once the view from initView exists.
     */
    public void initData() {
    }

    /**
     * The tab fragment of fresh's class that the manager restored after a recreation (tabs are
     * added under their class name), hidden in the transaction; fresh when there is none.
     */
    public static BaseFragment restoredOr(FragmentManager manager, FragmentTransaction transaction, BaseFragment fresh) {
        Fragment restored = manager.findFragmentByTag(fresh.getClass().getName());
        if (restored instanceof BaseFragment) {
            // Hidden in the caller's transaction so the restored fragment stays out of sight until
            // the caller shows it.
            transaction.hide(restored);
            return (BaseFragment) restored;
        }
        return fresh;
    }
}
