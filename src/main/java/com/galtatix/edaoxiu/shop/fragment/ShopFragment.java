/*
 * Shows the shop home screen: a banner carousel, a horizontal brand strip and a grid of goods, all
 * loaded from the server, with more goods added page by page. initView builds the views and wires
 * the listeners, and initData sends the first home request. A pull-down repeats that request,
 * while a pull-up asks for the next goods page. Both requests go through Volley and end in
 * ResolveData or ResolveData1, which rebuild the adapters from the shared goods list. The cart
 * badge reads its count from shared preferences when the view is built and again whenever the
 * fragment resumes after a pause.
 */
package com.galtatix.edaoxiu.shop.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.login.LoginActivity;
import com.galtatix.edaoxiu.shop.fragment.adapter.ShopNewDayAdapter;
import com.galtatix.edaoxiu.shop.fragment.adapter.ShopNewFindAdapter;
import com.galtatix.edaoxiu.shop.fragment.bean.AjaxGoodsInfo;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopFragmentInfo;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopNewDayBean;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopNewFindBean;
import com.galtatix.edaoxiu.utils.Con;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Implements OnBannerListener so that the banner reports taps to OnBannerClick, which only logs
 * the tapped position.
 */
public class ShopFragment extends BaseFragment implements OnBannerListener {
    private EditText et_search;
    private ImageView iv_dele;
    private TextView tv_search;
    private Banner banner;
    private RecyclerView shop_recycler_view;
    private ImageView iv_shop_menu;
    private TextView iv_shop_cart;
    /**
     * Holds the ad code of the last ad read in ResolveData; it is only used inside that loop.
     */
    private String app_pic;
    /**
     * Brand beans for the horizontal strip, cleared and refilled on each home response.
     */
    private List<ShopNewDayBean> listday = new ArrayList<>();
    /**
     * Goods shown in the grid, shared by both responses: the home response clears and refills it,
     * and load-more appends to it. Its size sets the next page number in postMyVolley1.
     */
    private List<ShopNewFindBean> list = new ArrayList<>();
    private ShopNewFindAdapter shopNewFindAdapter;
    private String RequestUrl;
    private String Md5Name;
    private String AppJson;
    /**
     * Banner image paths, replaced by a new list on each home response.
     */
    private ArrayList<String> list_path;
    /**
     * Scratch parallel lists filled in ResolveData, where index i in each list describes the same
     * item.
     */
    private List<String> listid;
    private List<String> listname;
    private List<String> listimg;
    private List<String> lsshop_price;
    private List<String> lsmarket_price;
    private List<String> lscost_price;
    private List<String> lsid;
    private List<String> lsname;
    private List<String> lslogo;
    private Badge badge;
    private PtrFrameLayout ptrFrame;
    private GridView shopnewfind;
    /**
     * Set in onPause and read and cleared in onResume, so the badge is only refreshed after a real
     * pause.
     */
    private boolean isPause;


    @Override
    public View initView() {

        Log.e("ContentValues", "商城页面的Fragment的UI被初始化了");
        View view = View.inflate(mContext,R.layout.activity_app_shop,null);
        banner =  view.findViewById(R.id.banner);
        shop_recycler_view = view.findViewById(R.id.shop_recycler_view);
        shopnewfind = view.findViewById(R.id.shop_new_find);
        shopnewfind.setFocusable(false);
        iv_shop_menu = view.findViewById(R.id.iv_shop_menu);
        iv_shop_cart = view.findViewById(R.id.iv_shop_cart);
        et_search = view.findViewById(R.id.et_search);
        iv_dele = view.findViewById(R.id.iv_dele);
        tv_search = view.findViewById(R.id.tv_search);
//小红点
        badge = new QBadgeView(mContext);
        // Binds the badge to the cart text. The count comes from the "shop_info" preferences and
        // defaults to 0 when the key is missing.
        badge.bindTarget(iv_shop_cart)
                .setBadgeNumber(SharedPreferencesUtils.getInt("shop_info", "cart_num", 0))
                .setBadgeTextSize(8,true)
                .setBadgeGravity(Gravity.START|Gravity.TOP)
                .setShowShadow(false);


        ptrFrame = view.findViewById(R.id.ptr_frame_layout);
        //ptr界面显示
        final StoreHouseHeader header = new StoreHouseHeader(mContext);
        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(mContext);
        header.setPadding(0, 100, 0, 0);
        header.setBackgroundColor(Color.BLACK);
        header.setTextColor(Color.WHITE);
        header.initWithString("edaoxiu");
        ptrFrame.setHeaderView(header);
        ptrFrame.setFooterView(footer);
        // Registers the header and footer as UI handlers so they receive the pull and refresh
        // state changes that drive their animation.
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.addPtrUIHandler(footer);

        // Called last because the listeners use the fields assigned above, such as ptrFrame and
        // the search views.
        initListener();

        return view;
    }

    @Override
    public void OnBannerClick(int position) {
        Log.i("tag", "你点了第" + position + "张轮播图");
    }

    private void initListener() {


        //ptr下拉刷新上拉加载
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                // After a 2000 ms delay it sends the next-page request and closes the footer at
                // once. refreshComplete does not wait for the response, so the indicator can close
                // while the request is still in flight, and the grid updates later in
                // ResolveData1.
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        postMyVolley1();
                        ptrFrame.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Same delay and pattern as load-more, but it re-sends the home request that
                // replaces all three sections.
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The lists are cleared in ResolveData when the response arrives, so the
                        // current content stays shown until then.
                        postMyVolley();
                        ptrFrame.refreshComplete();
                    }
                }, 2000);
            }
        });

        iv_shop_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopClassifyActivity.class);
                startActivity(intent);
            }
        });

        iv_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag defaults to false, so a missing key sends the user to
                // LoginActivity instead of the cart.
                if(SharedPreferencesUtils.getBoolean("login_info", "login_status", false) == true ){
                    Intent intent = new Intent(mContext, ShoppingCartActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear and search buttons are visible only while the search field has focus.
                if (hasFocus) {
                    iv_dele.setVisibility(View.VISIBLE);
                    tv_search.setVisibility(View.VISIBLE);
                }else {
                    iv_dele.setVisibility(View.GONE);
                    tv_search.setVisibility(View.GONE);
                }
            }
        });

        iv_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText("");
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is sent both as "keyword" and as "name"; empty text still opens
                // the search screen.
                Intent intent = new Intent(mContext, ShopClassifySearchListActivity.class);
                intent.putExtra("keyword", et_search.getText().toString());
                intent.putExtra("name", et_search.getText().toString());
                startActivity(intent);
            }
        });


    }

    @Override
    public void initData() {
        super.initData();
        Log.e("ContentValues", "商城页面的Fragment的数据被初始化了");
        // ResolveData writes to the banner, strip and grid, so the views from initView must exist
        // before the response arrives.
        postMyVolley();
    }
//volley网络请求首页数据
    private void postMyVolley() {
        // Con is built from the module and action names, and both the request URL and the sign
        // come from it.
        Con con = new Con("Shop", "shop_index");
        RequestUrl = con.ConstantsUrl();
        Log.e("url", RequestUrl);
        Md5Name = con.ConstantsSign();
        // The home request body carries only the sign.
        AppJson = "{\"sign\":\"" + Md5Name + "\"}";
        Log.e("json", AppJson);
        // The JSON goes into Con through setBeatName and is read back with getBaseName as the
        // single "params" form field, so the setter must run before the getter.
        Con.setBeatName(AppJson);
        Log.e("base64", Con.getBaseName());
        Map<String, String> params = new HashMap<String, String>();
        params.put("params", Con.getBaseName());

        // The response is parsed as ShopFragmentInfo; the listener's base onResponse runs before
        // ResolveData.
        GsonRequest<ShopFragmentInfo> loginHomeRequest = new GsonRequest<ShopFragmentInfo>(RequestUrl, params, ShopFragmentInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO baseVO) {
                super.onResponse(baseVO);
                ResolveData(baseVO);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                // Every Volley error shows the same long toast and leaves the current lists as
                // they are.
                Toast.makeText(mContext,"\uD83D\uDE02此应用没有网络权限\uD83D\uDE02",Toast.LENGTH_LONG).show();
            }
        });

        MyVolley.addRequest(loginHomeRequest);
    }
//volley网络请求加载更多
    private void postMyVolley1() {
        Con con = new Con("Shop", "ajax_goods_index");
        RequestUrl = con.ConstantsUrl();
        Log.e("url", RequestUrl);
        Md5Name = con.ConstantsSign();
        // The page number is derived from how many goods are already loaded, assuming six per
        // page: with 12 items in list, p = 12/6+1 = 3. A partial last page is counted as a whole
        // page, so it is not requested again.
        AppJson = "{\"p\":"+(((list.size() + 5)/6)+1)+",\"sign\":\"" + Md5Name + "\"}";
        Log.e("json", AppJson);
        Con.setBeatName(AppJson);
        Log.e("base64", Con.getBaseName());
        Map<String, String> params = new HashMap<String, String>();
        params.put("params", Con.getBaseName());

        GsonRequest<AjaxGoodsInfo> loginHomeRequest = new GsonRequest<AjaxGoodsInfo>(RequestUrl, params, AjaxGoodsInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO baseVO) {
                super.onResponse(baseVO);
                ResolveData1(baseVO);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                Toast.makeText(mContext,"\uD83D\uDE02此应用没有网络权限\uD83D\uDE02",Toast.LENGTH_LONG).show();
            }
        });

        MyVolley.addRequest(loginHomeRequest);
    }
//加载更多的数据解析
    private void ResolveData1(BaseVO baseVO) {
        // The cast holds because this request was built with AjaxGoodsInfo.class.
        AjaxGoodsInfo goodsInfo = (AjaxGoodsInfo) baseVO;
        String msg1 = goodsInfo.getMsg();
        int code1 = goodsInfo.getCode();
        // Only code 1 updates the grid. Any other code is dropped without a message, and msg1 is
        // not used.
        if (code1 == 1) {
            List<AjaxGoodsInfo.DataBean.GoodsBean> goods1 = goodsInfo.getData().getGoods();
            List<String> listid1 = new ArrayList<>();
            List<String> listname1 = new ArrayList<>();
            List<String> listimg1 = new ArrayList<>();
            List<String> lsshop_price1 = new ArrayList<>();
            List<String> lsmarket_price1 = new ArrayList<>();
            List<String> lscost_price1 = new ArrayList<>();
            // Each price gets a "¥" prefix; a null price becomes "¥null" through string
            // concatenation.
            for (AjaxGoodsInfo.DataBean.GoodsBean goods1list : goods1) {


                String goods_id = goods1list.getGoods_id();
                String goods_name = goods1list.getGoods_name();
                String original_img = goods1list.getOriginal_img();
                String shop_price = "¥" + goods1list.getShop_price();
                String market_price = "¥" + goods1list.getMarket_price();
                String cost_price = "¥" + goods1list.getCost_price();

                listid1.add(goods_id);
                listname1.add(goods_name);
                listimg1.add(original_img);
                lsshop_price1.add(shop_price);
                lsmarket_price1.add(market_price);
                lscost_price1.add(cost_price);
            }

            Log.e("url", listimg1.toString());
            // Combines the parallel lists index by index into beans that are appended after the
            // goods already shown.
            for (int i = 0; i < listid1.size(); i++) {
                ShopNewFindBean shopNewFind = new ShopNewFindBean();
                shopNewFind.setGoods_id(listid1.get(i));
                shopNewFind.setGoods_name(listname1.get(i));
                shopNewFind.setOriginal_img(listimg1.get(i));
                shopNewFind.setShop_price(lsshop_price1.get(i));
                shopNewFind.setMarket_price(lsmarket_price1.get(i));
                shopNewFind.setCost_price(lscost_price1.get(i));
                list.add(shopNewFind);
            }
            Log.e("listnum","\""+ list.size()+"\"");
            // A new adapter is built over the same shared list each time. The grid height is then
            // measured again so that all rows, old and new, are laid out.
            shopNewFindAdapter = new ShopNewFindAdapter(getActivity(), list);
            shopnewfind.setAdapter(shopNewFindAdapter);
            Con.reMesureGridViewHeight(shopnewfind);
        }
    }

    //数据解析
    private void ResolveData(BaseVO baseVO) {
        // Unlike ResolveData1, this method does not check the response code before reading
        // getData.
        ShopFragmentInfo shopFragmentInfo = (ShopFragmentInfo) baseVO;
        String msg = shopFragmentInfo.getMsg();

        Log.e("sucess", shopFragmentInfo.toString());
        Log.e("success", "msg========>" + msg);
        // The lists are cleared here because this method appends to listday and list rather than
        // replacing them; a fresh list is created for the banner on each response.
        if (list_path != null) {
            list_path.clear();
        }
        listday.clear();
        list.clear();
        list_path = new ArrayList<>();

        // Each ad's code is used as the image path for the banner.
        List<ShopFragmentInfo.DataBean.AdBean> ad = shopFragmentInfo.getData().getAd();
        Log.e("object", ad.toString());
        for (ShopFragmentInfo.DataBean.AdBean adlist : ad
                ) {

            app_pic = adlist.getAd_code();
            Log.e("app_pic", app_pic.toString());
            list_path.add(app_pic.toString());
        }


        //设置样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setImages(list_path);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.CubeIn);
        //设置轮播间隔和自动轮播
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER)
                //设置点击事件
                .setOnBannerListener(this)
                //启动轮播图
                .start();


        ShopFragmentInfo.DataBean data = shopFragmentInfo.getData();
        List<ShopFragmentInfo.DataBean.BrandBean> brand = data.getBrand();

        lsid = new ArrayList<>();
        lslogo = new ArrayList<>();
        lsname = new ArrayList<>();
        // Collects each brand's name, logo and id into parallel lists. These are then combined
        // into ShopNewDayBean objects for the strip.
        for (ShopFragmentInfo.DataBean.BrandBean brandlist : brand) {


            String name = brandlist.getName();
            String logo = brandlist.getLogo();
            String id = brandlist.getId();
            Log.e("app_pic", logo.toString());
            lsname.add(name);
            lslogo.add(logo);
            lsid.add(id);
        }
        for (int i = 0; i < lsid.size(); i++) {
            ShopNewDayBean shopNewDayBean = new ShopNewDayBean();
            shopNewDayBean.setName(lsname.get(i));
            shopNewDayBean.setLogo(lslogo.get(i));
            shopNewDayBean.setId(lsid.get(i));
            listday.add(shopNewDayBean);
        }
        Log.e("matas", listday.toString());

        // A new horizontal layout manager and adapter are set on each response, so the strip
        // always shows the fresh listday.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shop_recycler_view.setLayoutManager(layoutManager);

        ShopNewDayAdapter shopNewDayAdapter = new ShopNewDayAdapter(mContext, listday);
        shop_recycler_view.setAdapter(shopNewDayAdapter);


        List<ShopFragmentInfo.DataBean.GoodsBean> goods = shopFragmentInfo.getData().getGoods();

        listid = new ArrayList<>();
        listname = new ArrayList<>();
        listimg = new ArrayList<>();
        lsshop_price = new ArrayList<>();
        lsmarket_price = new ArrayList<>();
        lscost_price = new ArrayList<>();
        // Goods from the home response go through the same prefix-and-combine steps as in
        // ResolveData1, but into lists that were just cleared.
        for (ShopFragmentInfo.DataBean.GoodsBean goodslist : goods) {


            String goods_id = goodslist.getGoods_id();
            String goods_name = goodslist.getGoods_name();
            String original_img = goodslist.getOriginal_img();
            String shop_price = "¥"+goodslist.getShop_price();
            String market_price = "¥"+goodslist.getMarket_price();
            String cost_price = "¥"+goodslist.getCost_price();

            listid.add(goods_id);
            listname.add(goods_name);
            listimg.add(original_img);
            lsshop_price.add(shop_price);
            lsmarket_price.add(market_price);
            lscost_price.add(cost_price);
        }

        Log.e("url", listimg.toString());
        for (int i = 0; i < listid.size(); i++) {
            ShopNewFindBean shopNewFind = new ShopNewFindBean();
            shopNewFind.setGoods_id(listid.get(i));
            shopNewFind.setGoods_name(listname.get(i));
            shopNewFind.setOriginal_img(listimg.get(i));
            shopNewFind.setShop_price(lsshop_price.get(i));
            shopNewFind.setMarket_price(lsmarket_price.get(i));
            shopNewFind.setCost_price(lscost_price.get(i));
            list.add(shopNewFind);
        }
        // Reverses only the home-page goods, so the server's last item appears first. Pages added
        // later by load-more are appended in server order after this reversed block.
        Collections.reverse(list);
        shopNewFindAdapter = new ShopNewFindAdapter(getActivity(), list);
        shopnewfind.setAdapter(shopNewFindAdapter);
        Con.reMesureGridViewHeight(shopnewfind);
    }

    /**
     * The banner passes each entry of list_path to displayImage as its path. The String cast works
     * because only strings are added to that list, and Glide then loads each one into the banner's
     * ImageView.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load((String) path).into(imageView);
        }

    }



    @Override
    public void onPause() {
        super.onPause();
        // Marks the pause so that the next onResume reloads the cart count, which may have changed
        // on the cart or login screens.
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is refreshed only when returning from a pause, so a cart count changed on
        // another screen appears here. The existing badge bound to the cart is updated.
        if (isPause == true) {
            isPause = false;
            badge.setBadgeNumber(SharedPreferencesUtils.getInt("shop_info", "cart_num", 0))
                    .setBadgeTextSize(8, true)
                    .setBadgeGravity(Gravity.START | Gravity.TOP)
                    .setShowShadow(false);
        }
    }
}
