/*
 * Hosts two order lists in one FrameLayout and switches between them with a two-button RadioGroup.
 * onCreate binds the views, builds the fragment list (index 0 is CanPrintFragment, index 1 is
 * AcceptPrintFragment) and installs the listeners. It then checks the first button, which fires
 * the listener and shows index 0. switchFragment adds each fragment the first time it is chosen
 * and after that only hides and shows, so both fragments keep their views and loaded data while
 * the user switches.
 */
package com.galtatix.edaoxiu.print;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.base.BaseFragment;

import java.util.ArrayList;

public class PrintActivity extends FragmentActivity {


    private ImageView edxreturn;//返回
    private TextView tv_service_order_title;//标题
    private ImageView iv_service_set;//设置
    private RadioButton rb_order_maintain,rb_order_fix;
    /**
     * rgmainbtHead and frameLayout are filled by ButterKnife.bind, so they are null until onCreate
     * has called it.
     */
    @BindView(R.id.rg_main_btHead)
    RadioGroup rgmainbtHead;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    /** 当前页面索引 */
    private int position;
    /**
     * Index 0 holds the printable list and index 1 the unprinted one. The list is built once, and
     * the same instances are reused on every switch.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * The fragment currently shown, null until the first switch; switchFragment compares against
     * it and hides it.
     */
    private Fragment mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不恢复旧的Fragment，由initFragment重新创建，避免重复叠加
        super.onCreate(null);
        setContentView(R.layout.activity_print);
        // Must run before initListener, which uses the bound rgmainbtHead.
        ButterKnife.bind(this);
        edxreturn= (ImageView) findViewById(R.id.iv_return);
        tv_service_order_title = (TextView) findViewById(R.id.tv_service_order_title);
        iv_service_set = (ImageView) findViewById(R.id.iv_service_set);
        rb_order_maintain = (RadioButton) findViewById(R.id.rb_order_maintain);
        rb_order_fix = (RadioButton) findViewById(R.id.rb_order_fix);
        // Order matters: initListener checks the first button right away, and that selection calls
        // getFragment, so the fragment list must already exist.
        initFragment();
        initListener();
        initData();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(new CanPrintFragment());//可打印Fragment
        fragments.add(new AcceptPrintFragment());//未打印Fragment
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        //返回效果
        edxreturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //设置RadioGroup选择
        rgmainbtHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // Maps the checked button to an index, and any other id falls back to 0. The
                // listener is registered before the default check, so that check reaches it and
                // shows the first fragment.
                switch (checkedId){
                    case R.id.rb_order_maintain://可打印
                        position =0;
                        break;
                    case R.id.rb_order_fix://未打印
                        position =1;
                        break;
                    default:
                        position =0;
                        break;
                }
                //根据position获取fragment
                BaseFragment fragment = getFragment(position);
                //替换fragment
                switchFragment(mContext,fragment);
            }
        });
        //设置默认选中
        rgmainbtHead.check(R.id.rb_order_maintain);

    }

    /**
     * 根据position获取fragement
     *
     * @param position 当前页面索引
     * @return
     */
    private BaseFragment getFragment(int position) {
        // Returns null only when the list is missing or empty; a position other than 0 or 1 would
        // throw in get.
        if (fragments != null && fragments.size() > 0) {
            BaseFragment fragment = fragments.get(position);
            return fragment;
        }
        return null;
    }
    /**
     * 切换fragment
     * @param fragmentTo 要切换到的fragment
     */
    public void switchFragment(Fragment fragmentFrom,BaseFragment fragmentTo) {
        // Choosing the fragment already shown does nothing. mContext is updated before the null
        // check, so even a null target becomes current.
        if (mContext != fragmentTo) {
            mContext = fragmentTo;
            if (fragmentTo != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                //fragmentTo没有被添加就添加
                if (!fragmentTo.isAdded()) {
                    if (fragmentFrom != null) {
                        ft.hide(fragmentFrom);
                    }
                    ft.add(R.id.frameLayout, fragmentTo).commit();
                } else {
                    if (fragmentFrom != null) {
                        ft.hide(fragmentFrom);
                    }
                    ft.show(fragmentTo).commit();
                }
            }
        }
    }
    private void initData() {

    }
}
