/*
 * Shows one product's detail screen. It reads the product id and name from the launching intent,
 * requests the product's details, and fills in a price chosen by the stored user type. A radio
 * group swaps between two child fragments. The cart and collect buttons send requests when a
 * stored login flag is set and otherwise open the login screen. Spec id and quantity arrive as
 * RxBus events on tags this class registers for in onCreate and drops in onDestroy; they are kept
 * in shop_sid and shop_num for the next add-to-cart request.
 */
package com.galtatix.edaoxiu.shop.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.login.LoginActivity;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopDetailInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

public class ShopDetailActivity extends FragmentActivity {

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.rg_main_btHead)
    RadioGroup rgmainbtHead;

    /**
     * The two tab fragments: index 0 is the commodity fragment and index 1 the detail fragment,
     * matching the position the radio group listener sets.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * Fragment currently shown; switchFragment compares the target against it and hides it when
     * another is shown, and it stays null until the first radio check in initListener.
     */
    private Fragment mContext;
    private int position;
    private ImageView edxreturn;
    private TextView iv_shop_cart;
    private TextView tv_shop_detail_price;
    private ImageView iv_filter;
    private TextView tv_shop_title;
    /**
     * Last ShopDetailInfo parsed by ResolveData; it stays null until that response arrives.
     */
    private ShopDetailInfo bean;
    private String goods_id;
    private String name;
    private TextView tv_shop_collect;
    private Bus mBus;
    /**
     * Spec item id placed unquoted inside the goods_spec array of the add-to-cart JSON;
     * ResolveData sets a default and an RX_SHOPSID event replaces it.
     */
    private String shop_sid;
    private TextView tv_shop_enter_cart;
    /**
     * Quantity as text, starting at "1"; it is parsed with Integer.parseInt only when add-to-cart
     * is clicked, so a non-numeric value from an RX_SHOPNUM event throws there.
     */
    private String shop_num = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);

        mBus = RxBus.get();
        // Registering here pairs with the unregister in onDestroy, so events on this activity's
        // tags reach only a live instance.
        mBus.register(this);
        // Fills frameLayout and rgmainbtHead through the generated binding; this must run before
        // initListener touches rgmainbtHead.
        ButterKnife.bind(this);

        edxreturn = (ImageView) findViewById(R.id.iv_return);
        iv_filter = (ImageView) findViewById(R.id.iv_filter);
        // 标题
        tv_shop_title = (TextView) findViewById(R.id.tv_shop_title);
        // 价钱
        tv_shop_detail_price = (TextView) findViewById(R.id.tv_shop_detail_price);
        // 收藏
        tv_shop_collect = (TextView) findViewById(R.id.tv_shop_collect);
        // 加入购物车
        tv_shop_enter_cart = (TextView) findViewById(R.id.tv_shop_enter_cart);
        // 加入购物车
        tv_shop_enter_cart = (TextView) findViewById(R.id.tv_shop_enter_cart);
        //购物车的小红点
        iv_shop_cart = (TextView) findViewById(R.id.iv_shop_cart);

        QBadgeView requiresBadgeView = new QBadgeView(ShopDetailActivity.this);
        // The cart count is read once from preferences (default 0), so the badge does not change
        // while this screen stays open; it is widened to long and cast back to int for the badge.
        long user_cart_num = SharedPreferencesUtils.getInt("shop_info", "cart_num", 0);

        requiresBadgeView.bindTarget(iv_shop_cart)



                .setBadgeNumber((int) (user_cart_num))//徽章文本
                .setBadgeTextSize(8, true)//徽章文本大小
                .setBadgeGravity(Gravity.START | Gravity.TOP);//徽章位置左上


        Intent intent = getIntent();
        // The id is later concatenated unquoted into every request body, so a missing extra yields
        // the bare token null there.
        goods_id = intent.getStringExtra("goods_id");
        name = intent.getStringExtra("goods_name");
        tv_shop_title.setText(name);


        // The request is asynchronous, so the price only appears when ResolveData runs.
        postMyVolley();



        // initFragment has to come first because the final check() call in initListener switches
        // to fragments.get(0).
        initFragment();
        initListener();
    }

    /**
     * Reuses fragments the FragmentManager restored under class-name tags, the same tags
     * switchFragment adds them with, so a recreated activity does not stack a second copy of each
     * fragment.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        FragmentManager fm = getSupportFragmentManager();
        Fragment commodity = fm.findFragmentByTag(ShopDetailCommodityFragment.class.getName());
        Fragment detail = fm.findFragmentByTag(ShopDetailDetailFragment.class.getName());
        fragments.add(commodity != null ? (BaseFragment) commodity : new ShopDetailCommodityFragment());
        fragments.add(detail != null ? (BaseFragment) detail : new ShopDetailDetailFragment());
    }


    private void initListener() {
        //加入购物车
        tv_shop_enter_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both action buttons and the cart icon gate on this stored flag, which defaults
                // to false.
                boolean flag = SharedPreferencesUtils.getBoolean("login_info", "login_status", false);
                if (flag) {
                    Con con = new Con("Shop", "add_to_cart");

                    String url = con.ConstantsUrl();
                    Log.e("url", url);
                    String sign = con.ConstantsSign();

                    // With goods_id 12, shop_num "2", shop_sid 7 and user_id 5 this builds
                    // {"goods_id":12,"goods_num":2,"goods_spec":[7],"user_id":5,"sign":"s"}, with
                    // s standing for the sign.
                    String jsonParams = "{\"goods_id\":" + goods_id + ",\"goods_num\":" + Integer.parseInt(shop_num) + ",\"goods_spec\":[" + shop_sid + "],\"user_id\":" + SharedPreferencesUtils.getString("user_info", "user_id", null) + ",\"sign\":\"" + sign + "\"}";

                    Log.e("json", jsonParams);
                    // Con holds the body in static state, and getBaseName reads back the
                    // transformed value that becomes the single "params" form field.
                    Con.setBeatName(jsonParams);
                    Log.e("base64", Con.getBaseName());
                    Map<String, String> params = new HashMap<>();
                    params.put("params", Con.getBaseName());

                    MyVolley.addRequest(new GsonRequest(url, params, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO vo) {
                            super.onResponse(vo);
                            // Runs on Volley's response delivery and hands the parsed CommonBean
                            // to ResolveData2.
                            ResolveData2(vo);
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                            // Every Volley error shows this same long toast, whatever its cause.
                            Toast.makeText(ShopDetailActivity.this.getApplicationContext(), "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                        }
                    }));
                } else {
                    Intent intent = new Intent(ShopDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        //加入收藏
        tv_shop_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean flag = SharedPreferencesUtils.getBoolean("login_info", "login_status", false);
                if (flag) {
                    Con con = new Con("Shop", "goods_collect");

                    String url = con.ConstantsUrl();
                    Log.e("url", url);
                    String sign = con.ConstantsSign();

                    // The collect body carries only the product id and the sign, with no user id.
                    String jsonParams = "{\"goods_id\":" + goods_id + ",\"sign\":\"" + sign + "\"}";

                    Log.e("json", jsonParams);
                    Con.setBeatName(jsonParams);
                    Log.e("base64", Con.getBaseName());
                    Map<String, String> params = new HashMap<>();
                    params.put("params", Con.getBaseName());

                    MyVolley.addRequest(new GsonRequest(url, params, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO vo) {
                            super.onResponse(vo);
                            ResolveData1(vo);
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                            Toast.makeText(ShopDetailActivity.this.getApplicationContext(), "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                        }
                    }));
                } else {
                    Intent intent = new Intent(ShopDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        edxreturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rgmainbtHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id falls back to the commodity tab.
                switch (checkedId) {
                    case R.id.rb_shop_commodity:
                        position = 0;
                        break;
                    case R.id.rb_shop_detail:
                        position = 1;
                        break;
                    default:
                        position = 0;
                        break;
                }
                BaseFragment to = getFragment(position);
                // mContext is passed as the fragment to hide, so switching needs no separate
                // record of the previous tab.
                switchFragment(mContext, to);
            }
        });

        iv_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = SharedPreferencesUtils.getBoolean("login_info", "login_status", false);
                if (flag) {
                    Intent intent = new Intent(getApplicationContext(), ShoppingCartActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Checking the first button fires the listener above, which is what shows the commodity
        // fragment when the screen opens.
        rgmainbtHead.check(R.id.rb_shop_commodity);
    }

    /**
     * Handles the add-to-cart reply: code 1 shows a toast and opens the cart screen, and any other
     * code gives no feedback.
     */
    private void ResolveData2(BaseVO vo) {
        CommonBean bean = (CommonBean) vo;
        String msg = bean.getMsg();
        int code = bean.getCode();
        if (code == 1) {
            Toast.makeText(this, "加入购物车成功", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, ShoppingCartActivity.class));
        }
    }


    /**
     * Handles the collect reply: code 1 swaps the top drawable to the blue collected icon, and any
     * other code shows a failure toast.
     */
    private void ResolveData1(BaseVO vo) {
        CommonBean bean = (CommonBean) vo;
        String msg = bean.getMsg();
        Log.e("mst========>", msg);
        int code = bean.getCode();
        if (code == 1) {
            Drawable drawable = this.getResources().getDrawable(R.mipmap.edx_collect_blue);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first or the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_shop_collect.setCompoundDrawables(null, drawable, null, null);
            Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null only when the list is missing or empty; a position past the end throws, and the
     * listener only passes 0 or 1.
     */
    private BaseFragment getFragment(int position) {
        if (fragments != null && fragments.size() > 0) {
            BaseFragment baseFragment = fragments.get(position);
            return baseFragment;
        }
        return null;
    }

    /**
     * 切换fragment
     *
     */
    private void switchFragment(Fragment from, BaseFragment to) {
        // The identity check makes re-selecting the shown tab a no-op, and mContext is updated
        // before the null check.
        if (mContext != to) {
            mContext = to;
            if (to != null) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // On first showing a fragment is added with its class name as tag, matching the
                // lookup in initFragment; later it is only shown. The previous fragment is hidden
                // in both branches, so one stays visible.
                if (!to.isAdded()) {
                    if (from != null) {
                        transaction.hide(from);
                    }
                    transaction.add(R.id.frameLayout, to, to.getClass().getName()).commit();
                } else {
                    if (from != null) {
                        transaction.hide(from);
                    }
                    transaction.show(to).commit();
                }
            }
        }
    }

    /**
     * Requests the Shop/goods_info details for goods_id and parses the reply as ShopDetailInfo for
     * ResolveData.
     */
    private void postMyVolley() {
        Con con = new Con("Shop", "goods_info");

        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();

        String jsonParams = "{\"goods_id\":" + goods_id + ",\"sign\":\"" + sign + "\"}";

        Log.e("json", jsonParams);
        Con.setBeatName(jsonParams);
        Log.e("base64", Con.getBaseName());
        Map<String, String> params = new HashMap<>();
        params.put("params", Con.getBaseName());

        MyVolley.addRequest(new GsonRequest(url, params, ShopDetailInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO vo) {
                super.onResponse(vo);
                ResolveData(vo);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(ShopDetailActivity.this.getApplicationContext(), "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));


    }

    /**
     * Returns the id read from the launch intent, which is null before onCreate.
     */
    public String getGoods_id() {
        return goods_id;
    }

    private void ResolveData(BaseVO vo) {
        bean = (ShopDetailInfo) vo;
        String msg = bean.getMsg();
        Log.e("mst========>", msg);
        // With no data the server message is toasted and nothing else changes, so the price stays
        // blank and shop_sid keeps its value.
        if (bean.getData() == null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        // Defaults the spec to the first item of the first spec group, so add-to-cart works before
        // any spec is picked; an empty first group's spec list would throw at get(0).
        if(bean.getData().getFilter_spec().size()==0){
            shop_sid=null;
        }else {
            shop_sid = bean.getData().getFilter_spec().get(0).getSpec().get(0).getItem_id();
        }

        // 按用户类型显示不同价格
        int type = Integer.parseInt(SharedPreferencesUtils.getString("user_info", "type", "1"));
        // The type comes from a stored string defaulting to "1": type 9 shows the cost price, 2 to
        // 5 the market price, and 1 or any other number the shop price. A non-numeric stored value
        // throws in the parse above.
        switch (type) {
            case 1:
                tv_shop_detail_price.setText("¥" + bean.getData().getGoods().getShop_price());
                break;
            case 2:
                tv_shop_detail_price.setText("¥" + bean.getData().getGoods().getMarket_price());
                break;
            case 3:
                tv_shop_detail_price.setText("¥" + bean.getData().getGoods().getMarket_price());
                break;
            case 4:
                tv_shop_detail_price.setText("¥" + bean.getData().getGoods().getMarket_price());
                break;
            case 5:
                tv_shop_detail_price.setText("¥" + bean.getData().getGoods().getMarket_price());
                break;
            case 9:
                tv_shop_detail_price.setText("¥" + bean.getData().getGoods().getCost_price());
                break;
            default:
                tv_shop_detail_price.setText("¥" + bean.getData().getGoods().getShop_price());
                break;
        }

    }

    /**
     * Follows the same request flow against User/my_collect and routes the reply into ResolveData,
     * the same handler the goods_info reply uses.
     */
    private void postMyVolley2() {
        Con con = new Con("User", "my_collect");

        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();

        String jsonParams = "{\"goods_id\":" + goods_id + ",\"sign\":\"" + sign + "\"}";

        Log.e("json", jsonParams);
        Con.setBeatName(jsonParams);
        Log.e("base64", Con.getBaseName());
        Map<String, String> params = new HashMap<>();
        params.put("params", Con.getBaseName());

        MyVolley.addRequest(new GsonRequest(url, params, ShopDetailInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO vo) {
                super.onResponse(vo);
                ResolveData(vo);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(ShopDetailActivity.this.getApplicationContext(), "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Unregistering happens before super.onDestroy; the bus was registered in onCreate (RxBus
     * 2.0.1 has no hasRegistered).
     */
    @Override
    protected void onDestroy() {
        if (mBus != null) {
            mBus.unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(
            tags = {
                    @Tag("RX_SHOPSID")
            }
    )
    public void onShopSid(String RX_SHOPSID) {
        // Replaces the default from ResolveData, so the next add-to-cart sends this spec id.
        shop_sid = RX_SHOPSID;
        Log.e("抓到了哪个对象", shop_sid);
    }

    @Subscribe(
            tags = {
                    @Tag("RX_SHOPNUM")
            }
    )
    public void onShopNum(String RX_SHOPNUM) {
        // Stored as text and only parsed when add-to-cart is clicked.
        shop_num = RX_SHOPNUM;
        Log.e("抓到了哪个对象", shop_num);
    }

    //刷新价格
    public void updateMsgCount(String msgCount) {
        // Replaces the whole price text; unlike ResolveData, no ¥ prefix is added here.
        tv_shop_detail_price.setText(msgCount);
    }
}
