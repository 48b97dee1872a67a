/*
 * Hosts three order tabs (all, waiting for repair and waiting for install) in one frame and swaps
 * their fragments as the radio buttons change. A signed request fetches the counts shown on the
 * repair and install tabs. onCreate must build the fragment list before setting up the listener,
 * because checking the first tab in initListener runs a switch right away. The fragment on screen
 * is kept in mContext; switchFragment hides it and adds or shows the new one. Each fragment is
 * added with its list index as its tag, so restoredOr can find it again when the activity is
 * recreated.
 */
package com.galtatix.edaoxiu.acceptorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.acceptorder.bean.ServiceOrderInfo;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务单
 */

public class ServiceOrderActivity extends FragmentActivity {

    /**
     * ButterKnife.bind in onCreate fills these two fields, while the other views are looked up by
     * id.
     */
    @BindView(R.id.frameLayout)
   FrameLayout frameLayout;
    @BindView(R.id.rg_main_btHead)
    RadioGroup rgmainbtHead;
    private ImageView edxreturn;
    private ImageView iv_service_set;

    private ArrayList<BaseFragment> fragments;
    /**
     * Holds the fragment now on screen, and is null until the first switch. switchFragment
     * receives it as the one to hide.
     */
    private Fragment mContext;
    /**
     * Index into fragments: 0 is all orders, 1 is waiting for repair and 2 is waiting for install.
     */
    private int position;
    private RadioButton rb_order_maintain;
    private RadioButton rb_order_fix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order);
        ButterKnife.bind(this);

        edxreturn = (ImageView) findViewById(R.id.iv_return);
        iv_service_set = (ImageView) findViewById(R.id.iv_service_set);
        rb_order_maintain = (RadioButton) findViewById(R.id.rb_order_maintain);
        rb_order_fix = (RadioButton) findViewById(R.id.rb_order_fix);

        // This must run before initListener, because its check call switches to fragments.get(0).
        initFragment();
        initListener();
        // Only the tab labels depend on this response; each fragment loads its own data.
        postMyVolley();
        initData();
    }

    private void postMyVolley() {
        Con con = new Con("Order","technician_order_list_num");
        String url = con.ConstantsUrl();
        Log.e("url",url);

        String name = "{\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json",name);

        Con.setBeatName(name);
        Log.e("base64",Con.getBaseName());

        Map<String,String> map = new HashMap<>();
        map.put("params",Con.getBaseName());

        MyVolley.addRequest(new GsonRequest(url, map,
                ServiceOrderInfo.class,new MyReponseListener() {

            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);

                //解析数据
                ResolveData(response);
            }

        },new MyErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);

                Toast.makeText(ServiceOrderActivity.this, "\uD83D\uDE02" + "此应用没有网络权限" + "\uD83D\uDE02", Toast.LENGTH_LONG)
                        .show();
            }
        }));
    }

    private void ResolveData(BaseVO response) {

        ServiceOrderInfo serviceOrderInfo = (ServiceOrderInfo) response;
        String msg = serviceOrderInfo.getMsg();

        Log.e("sucess",serviceOrderInfo.toString());
        Log.e("success","msg========>"+msg);
        int code = serviceOrderInfo.getCode();
        // On any code other than 1, the tabs keep the labels from the layout. Otherwise, for
        // example, wait_repair_n 3 and wait_install_n 0 give the labels 待维修(3) and 待安装(0).
        if(code == 1){

            int wait_repair_n = serviceOrderInfo.getData().getWait_repair_n();
            rb_order_maintain.setText("待维修("+wait_repair_n+")");
            int wait_install_n = serviceOrderInfo.getData().getWait_install_n();
            rb_order_fix.setText("待安装("+wait_install_n+")");
        }
    }

    private void initFragment() {

        fragments = new ArrayList<>();
        // The order here fixes the indexes that the radio listener uses and the tags that
        // fragments are added under.
        fragments.add(restoredOr(0, new AllFragment()));
        fragments.add(restoredOr(1, new MaintainFragment()));
        fragments.add(restoredOr(2, new FixFragment()));
    }

    private BaseFragment restoredOr(int index, BaseFragment fresh) {
        // After recreation the FragmentManager restores the fragments that were added under tags
        // "0" to "2". Reusing them keeps a fresh instance from being added on top of a restored
        // one. A fresh instance is used when no fragment has that tag or the one found is not a
        // BaseFragment.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
        return restored instanceof BaseFragment ? (BaseFragment) restored : fresh;
    }

    private void initListener() {

        edxreturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
        rgmainbtHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps each button id to its fragment index, and any other id falls back to 0.
                switch (i) {

                    case R.id.rb_order_all:
                        position = 0;
                        break;
                    case R.id.rb_order_fix:
                        position = 2;
                        break;

                    case R.id.rb_order_maintain:
                        position = 1;
                        break;

                    default:
                        position = 0;
                        break;
                }

                //根据位置得到对应的Fragment
                BaseFragment to = getFragment(position);
                switchFragment(mContext, to);
            }
        });

        // This runs after the listener is set, so when it changes the checked button the listener
        // runs and shows the all-orders fragment.
        rgmainbtHead.check(R.id.rb_order_all);
    }

    private BaseFragment getFragment(int position) {
        // Returns null only when the list is missing or empty. Otherwise position must be 0 to 2.
        if (fragments != null && fragments.size() > 0) {
            BaseFragment baseFragment = fragments.get(position);
            return baseFragment;
        }
        return null;
    }

    /**
     * @param from 刚刚显示的Fragment,马上就要被隐藏了
     * @param to   马上要切换到的Fragment，一会要显示
     */
    private void switchFragment(Fragment from, BaseFragment to) {
        // Choosing the tab already shown does nothing. mContext is updated before the null check,
        // so a null target leaves nothing marked as shown.
        if (mContext != to) {
            mContext = to;
            if (to != null) {
                // Each switch uses one transaction, which hides, adds or shows and is committed in
                // whichever branch runs. A fragment is added with its index in fragments as its
                // tag, which matches the lookup in restoredOr.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // from is null on the first switch, including after recreation, when restored
                // fragments may already be added and visible. Hiding every added fragment except
                // the target leaves only the target on screen.
                if (from == null) {
                    for (BaseFragment f : fragments) {
                        if (f != to && f.isAdded()) {
                            transaction.hide(f);
                        }
                    }
                }
                //判断有没有被添加
                if (!to.isAdded()) {
                    //to没有被添加
                    //from隐藏
                    if (from != null) {
                        transaction.hide(from);
                    }
                    //添加to
                    transaction.add(R.id.frameLayout, to, String.valueOf(fragments.indexOf(to))).commit();
                } else {
                    //to已经被添加
                    //from隐藏
                    if (from != null) {
                        transaction.hide(from);
                    }
                    //显示to
                    transaction.show(to).commit();
                }
            }
        }
    }

    private void initData() {

    }
}
