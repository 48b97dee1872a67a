/*
 * Shows goods for one brand, whose id and name arrive as intent extras, under three tabs (default,
 * price and amount) chosen with a radio group. onCreate runs initView, initFragment and
 * initListener in that order. The fragments must exist before the listener is set, because
 * checking the default button at the end of initListener fires the listener and shows the first
 * tab. Tabs are switched by hiding the current fragment and adding or showing the next one, so
 * each tab keeps its state.
 */
package com.galtatix.edaoxiu.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.login.LoginActivity;

import java.util.ArrayList;

import q.rorbin.badgeview.QBadgeView;

public class ShopBrandActivity extends FragmentActivity {


    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.rg_main_btHead)
    RadioGroup rgmainbtHead;


    private int position;
    private ArrayList<BaseFragment> fragments;
    /**
     * The fragment currently shown, not a Context. It is null until the first tab switch.
     */
    private Fragment mContext;
    private String id;
    private String name;
    private TextView tv_shop_title;
    private TextView iv_shop_cart;
    private ImageView edxreturn;
    private ImageView iv_filter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_brand);
        ButterKnife.bind(this);

        initView();
        initFragment();
        initListener();
        initData();
    }

    private void initView() {
        edxreturn = (ImageView) this.findViewById(R.id.iv_return);
        iv_filter = (ImageView) this.findViewById(R.id.iv_filter);
        tv_shop_title = (TextView) this.findViewById(R.id.tv_shop_title);
        iv_shop_cart = (TextView) this.findViewById(R.id.iv_shop_cart);
        QBadgeView qBadgeView = new QBadgeView(this);
        // The cart badge shows the count stored under "shop_info"/"cart_num", or 0 when that value
        // is absent.
        qBadgeView.bindTarget(iv_shop_cart).setBadgeNumber(SharedPreferencesUtils.getInt("shop_info", "cart_num", 0))
                .setBadgeTextSize(8, true).setBadgeGravity(8388659);

        Intent intent = getIntent();

        // Either extra is null if the starting intent lacks it, and the title then shows empty.
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");

        tv_shop_title.setText(name);

    }

    private void initFragment() {
        fragments = new ArrayList<>();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // All three fragments go through BaseFragment.restoredOr with one shared transaction,
        // which is committed once below. List order fixes the tab positions 0, 1 and 2.
        fragments.add(BaseFragment.restoredOr(getSupportFragmentManager(), ft, new BrankDefaultFragment()));
        fragments.add(BaseFragment.restoredOr(getSupportFragmentManager(), ft, new BrankPriceFragment()));
        fragments.add(BaseFragment.restoredOr(getSupportFragmentManager(), ft, new BrankAmountFragment()));
        ft.commit();

    }

    private void initListener() {

        edxreturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopBrandActivity.this.onBackPressed();
            }
        });

        rgmainbtHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to an index into fragments. An unknown id falls back to
                // the default tab.
                switch (checkedId) {
                    case R.id.rb_shop_default:
                        position = 0;
                        break;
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
                BaseFragment currentFragment = getFragment(position);
                // mContext is still the previous fragment here, so that is the fragment that gets
                // hidden.
                switchFragment(mContext, currentFragment);


            }
        });

        iv_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart opens only when the stored login flag is true. A missing flag counts as
                // logged out and opens the login screen instead.
                if (SharedPreferencesUtils.getBoolean("login_info", "login_status", false)) {
                    Intent intent = new Intent(getApplicationContext(), ShoppingCartActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        // Checking the button after the listener is attached triggers onCheckedChanged, which
        // shows the default tab for the first time.
        rgmainbtHead.check(R.id.rb_shop_default);
    }

    private void initData() {

    }

    private BaseFragment getFragment(int position) {
        // Returns null when there are no fragments. Otherwise position must be 0 to 2, the indexes
        // filled by initFragment.
        if (fragments!=null && fragments.size()>0){
            BaseFragment baseFragment = fragments.get(position);
            return baseFragment;
        }
        return null;
    }


    private void switchFragment(Fragment fromFragment, BaseFragment nextFragment) {
        // Re-selecting the tab already shown does nothing. mContext is updated before the
        // transaction, so the next switch hides this fragment.
        if (mContext != nextFragment) {
            mContext = nextFragment;
            if (nextFragment!=null){
                FragmentTransaction ft =getSupportFragmentManager().beginTransaction();
                // A fragment is added, tagged with its class name, only the first time it is
                // shown. After that it is shown again from its hidden state, so its view is not
                // rebuilt.
                if (!nextFragment.isAdded()){
                    if (fromFragment!=null){
                        ft.hide(fromFragment);
                    }
                    ft.add(R.id.frameLayout,nextFragment,nextFragment.getClass().getName()).commit();
                }else {
                    if (fromFragment!=null){
                        ft.hide(fromFragment);
                    }
                    ft.show(nextFragment).commit();
                }

            }
        }
    }

    public String getId() {

        return id;
    }
}
