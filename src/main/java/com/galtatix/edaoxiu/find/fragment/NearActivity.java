/*
 * Hosts two child fragments in R.id.frameLayout and switches between them with two radio buttons.
 * initView inflates the layout, wires both buttons to onClick, and adds the order list as the
 * default child through the child fragment manager. Each later click replaces the container's
 * content with a newly created NearOrderFragment or NearTechnicianFragment. The order and Tech
 * fields hold only the most recently created instances.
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
 * 发现页面界面
 */

public class NearActivity extends BaseFragment implements View.OnClickListener{
    /**
     * Groups the two buttons so only one shows as checked. The switching itself is driven by
     * onClick on each button.
     */
    private RadioGroup rgmainbthead;//切换选择按钮
    protected RadioButton rbfind1;
    protected RadioButton rbfind2;
    private NearTechnicianFragment Tech;
    private NearOrderFragment order;
    private Context mcontext;
    private LayoutInflater inflater;

    /**
     * 初始化UI
     */

    @Override
    public View initView() {
        Log.e("ContentValues", "发现页面的Fragment的UI被初始化了");
        View view = View.inflate(getActivity(), R.layout.activity_app_find_second, null);
        inflater = LayoutInflater.from(getActivity());
        rgmainbthead = (RadioGroup)view.findViewById(R.id.rg_main_btHead);//切换按钮
        rbfind1 = (RadioButton)view.findViewById(R.id.rb_find1);
        rbfind2 = (RadioButton)view.findViewById(R.id.rb_find2);
        // Clicks go through onClick on this fragment rather than a RadioGroup change listener.
        // Re-clicking the checked button therefore still swaps in a new child.
        rbfind1.setOnClickListener(this);
        rbfind2.setOnClickListener(this);
        setDefaultFragment();
        return view;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        Log.e("ContentValues", "发现页面的Fragment的数据被初始化了");

    }

    /**
     * 设置默认显示的fragment
     */
    private void setDefaultFragment(){
        // Child fragments go through getChildFragmentManager, so they live and die with this
        // fragment rather than with the activity.
        FragmentManager fm = getChildFragmentManager();
        // Adds the order list as the first child; a re-created view keeps the child the manager
        // already holds.
        if (fm.findFragmentById(R.id.frameLayout) != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        order = new NearOrderFragment();
        transaction.add(R.id.frameLayout,order).commit();
    }

    /**
     * 监听单击事件并实现左右的切换
     */
    @Override
    public void onClick(View view) {
        FragmentManager fm = getChildFragmentManager();
        //开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        // Every click creates a new child, so the replaced one is dropped along with its loaded
        // rows. The new child starts empty.
        switch (view.getId()) {
            case R.id.rb_find1:
                if(rbfind1 != null){
                    order = new NearOrderFragment();
                }
                transaction.replace(R.id.frameLayout,order);
                break;
            case R.id.rb_find2:
                if (rbfind2 != null) {
                    Tech = new NearTechnicianFragment();
                }
                transaction.replace(R.id.frameLayout,Tech);
                break;
        }
        // A click on a view matching neither id still commits an empty transaction.
        transaction.commit();
    }

}
