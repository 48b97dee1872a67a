/*
 * Hosts a discover screen with three radio buttons that swap the child fragment shown in
 * R.id.frameLayout. initView inflates the layout, registers this fragment as the click listener
 * for all three buttons, and installs FindOneActivity as the default child. Each click builds a
 * new FindOneActivity, FindTwoActivity or FindThreeActivity and replaces whatever the container
 * holds, so the chosen list starts again from its own first page.
 */
package com.galtatix.edaoxiu.find.fragment;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.base.BaseFragment;

/**
 * 发现页面的Fragment
 */
public class FindFragment extends BaseFragment implements View.OnClickListener {

    private RadioGroup rgmainbthead;
    private LayoutInflater inflater;
    private Context mcontext;
    protected RadioButton rbfind1;
    protected RadioButton rbfind2;
    protected RadioButton rbfind3;
    private FindOneActivity findone;
    private FindTwoActivity findtwo;
    private FindThreeActivity findthree;

    @Override
    public View initView() {
        Log.e("ContentValues", "发现页面的Fragment的UI被初始化了");
        View view = View.inflate(getActivity(), R.layout.activity_app_find, null);
        inflater = LayoutInflater.from(getActivity());
        rgmainbthead = (RadioGroup) view.findViewById(R.id.rg_main_btHead);
        rbfind1 = (RadioButton) view.findViewById(R.id.rb_find1);
        rbfind2 = (RadioButton) view.findViewById(R.id.rb_find2);
        rbfind3 = (RadioButton) view.findViewById(R.id.rb_find3);

        rbfind1.setOnClickListener(this);
        rbfind2.setOnClickListener(this);
        rbfind3.setOnClickListener(this);
        //设置默认的Fragment
        setDefaultFragment();

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        Log.e("ContentValues", "发现页面的Fragment的数据被初始化了");
    }

    private void setDefaultFragment() {
        FragmentManager fm = getChildFragmentManager();
        // The child fragment manager restores its fragments when the fragment is recreated. When
        // the container is already occupied, the default is not added again, because that would
        // stack a second list over the restored one.
        if (fm.findFragmentById(R.id.frameLayout) != null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        findone = new FindOneActivity();
        ft.add(R.id.frameLayout, findone).commit();


    }


    @Override
    public void onClick(View v) {

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // An id outside the three cases commits an empty transaction, which leaves the current
        // child in place.
        switch (v.getId()) {
            case R.id.rb_find1:
                if (rbfind1 != null) {
                    findone = new FindOneActivity();
                }
                // replace removes the current child, so its loaded pages and scroll position are
                // dropped.
                ft.replace(R.id.frameLayout, findone);
                break;
            case R.id.rb_find2:
                if (rbfind2 != null) {
                    findtwo = new FindTwoActivity();
                }
                ft.replace(R.id.frameLayout, findtwo);
                break;
            case R.id.rb_find3:
                if (rbfind3 != null) {
                    findthree = new FindThreeActivity();
                }
                ft.replace(R.id.frameLayout, findthree);
                break;
        }
        ft.commit();

    }
}
