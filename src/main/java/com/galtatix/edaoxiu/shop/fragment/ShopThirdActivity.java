/*
 * Builds a shop home screen with a rotating ad banner, a horizontal strip of brands and a grid of
 * goods, filled by a signed home request and extended by paged goods requests. onCreate binds the
 * views, sets the cart badge from a stored count, sets up the pull-to-refresh header and footer,
 * starts the home load and then wires the listeners. Pulling down reruns the home request, whose
 * handler ResolveData rebuilds all three sections and resets loadedPage to 1. Pulling up sends a
 * page request, whose handler ResolveData1 appends to the same goods list. Both requests build a
 * JSON body with the sign, pass it through Con.setBeatName and post Con.getBaseName() as the
 * single "params" field.
 */
package com.galtatix.edaoxiu.shop.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.login.LoginActivity;
import com.galtatix.edaoxiu.shop.fragment.adapter.ShopNewDayAdapter;
import com.galtatix.edaoxiu.shop.fragment.adapter.ShopNewFindAdapter;
import com.galtatix.edaoxiu.shop.fragment.bean.AjaxGoodsInfo;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopFragmentInfo;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopNewDayBean;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopNewFindBean;
import com.galtatix.edaoxiu.utils.Con;
import com.youth.banner.Banner;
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

public class ShopThirdActivity extends BaseAppCompatActivity implements OnBannerListener {

  /**
   * Pull-to-refresh container; pull-down and pull-up both go through the handler set in
   * initListener.
   */
  private PtrFrameLayout ptrFrame;
  private Banner banner;
  /**
   * RequestUrl, Md5Name and AppJson are overwritten each time a request is built, so they only
   * ever hold the latest request's values.
   */
  private String RequestUrl;
  private String Md5Name;
  private String AppJson;
  /**
   * Banner image paths taken from the ads' ad_code values; a fresh list is made on each home load.
   */
  private ArrayList<String> list_path;
  private String app_pic;
  /**
   * Brand beans shown by the horizontal RecyclerView; emptied and refilled only by ResolveData.
   */
  private List<ShopNewDayBean> listday = new ArrayList<>();
  /**
   * lsid, lsname and lslogo are parallel lists: the same index describes one brand.
   */
  private List<String> lsid;
  private List<String> lsname;
  private List<String> lslogo;
  /**
   * Backing list of the goods grid, shared by both loads: ResolveData clears, fills and reverses
   * it, while ResolveData1 only appends.
   */
  private List<ShopNewFindBean> list = new ArrayList<>();
  /**
   * Highest page counted as loaded; it is 1 after a home load and only grows when a page response
   * holds goods.
   */
  private int loadedPage = 1;
  /**
   * Parallel goods lists filled by ResolveData; index i in each describes the same goods item.
   */
  private List<String> listid;
  private List<String> listname;
  private List<String> listimg;
  private List<String> lsshop_price;
  private List<String> lsmarket_price;
  private List<String> lscost_price;
  private RecyclerView shop_recycler_view;
  private GridView shopnewfind;
  private ShopNewFindAdapter shopNewFindAdapter;
  private ImageView iv_shop_menu;
  private TextView iv_shop_cart;
  private boolean isPause;
  private EditText et_search;
  private ImageView iv_dele;
  private TextView tv_search;
  private Badge badge;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getToolbarTitle().setText("商城");
    getSubTitle().setText(null);
    banner = (Banner) findViewById(R.id.banner);
    shop_recycler_view = (RecyclerView) findViewById(R.id.shop_recycler_view);
    shopnewfind = (GridView) findViewById(R.id.shop_new_find);
    // The grid is made non-focusable so it cannot take focus from other views such as the search
    // box.
    shopnewfind.setFocusable(false);
    iv_shop_menu = (ImageView) findViewById(R.id.iv_shop_menu);
    iv_shop_cart = (TextView) findViewById(R.id.iv_shop_cart);
    et_search = (EditText) findViewById(R.id.et_search);
    iv_dele = (ImageView) findViewById(R.id.iv_dele);
    tv_search = (TextView) findViewById(R.id.tv_search);
    //小圆点
    badge = new QBadgeView(this);
    // setBadgeNumber()方法调用时，应该指定该徽章绑定的目标View。
    badge.bindTarget(iv_shop_cart);
    // The count is read from the "shop_info" store with a default of 0 and is set only here, so a
    // cart change made elsewhere shows when the activity is created again.
    badge.setBadgeNumber(
        SharedPreferencesUtils.getInt("shop_info", "cart_num", 0));
    badge.setBadgeTextSize(8f, true);
    badge.setBadgeGravity(Gravity.START | Gravity.TOP);
    badge.setShowShadow(false);
    ptrFrame = (PtrFrameLayout) findViewById(R.id.ptr_frame_layout);
    StoreHouseHeader header = new StoreHouseHeader(this);
    PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(this);
    header.setPadding(0, 100, 0, 0);
    header.setBackgroundColor(0xFF000000);
    header.setTextColor(0xFFFFFFFF);
    header.initWithString("edaoxiu");
    // Header and footer are added both as views and as UI handlers, so they follow the pull and
    // refresh states of the frame.
    ptrFrame.setHeaderView(header);
    ptrFrame.setFooterView(footer);
    ptrFrame.addPtrUIHandler(header);
    ptrFrame.addPtrUIHandler(footer);
    // The first load starts before the listeners exist; the response arrives asynchronously, so
    // the refresh handler is already in place by then.
    postMyVolley();
    initListener();
  }

  /**
   * Layout for this screen; it must hold every view id that onCreate looks up.
   */
  @Override protected int getLayoutId() {
    return R.layout.activity_third_shop;
  }

  /**
   * Only logs the tapped index; ResolveData registers this activity as the banner's click
   * listener.
   */
  @Override public void OnBannerClick(int pos) {
    Log.i("tag", "你点了第" + pos + "张轮播图");
  }

  private void initListener() {
    ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
      @Override
      public void onLoadMoreBegin(final PtrFrameLayout frame) {
        // After a 2000 ms delay the page request is sent and the pull ends at once, so the grid
        // only changes later, when ResolveData1 handles the response.
        ptrFrame.postDelayed(new Runnable() {
          @Override
          public void run() {
            postMyVolley1();
            ptrFrame.refreshComplete();
          }
        }, 2000);
      }

      @Override
      public void onRefreshBegin(final PtrFrameLayout frame) {
        ptrFrame.postDelayed(new Runnable() {
          @Override
          public void run() {
            // The lists are emptied in ResolveData when the response arrives, so the current
            // content stays shown until then.
            postMyVolley();
            ptrFrame.refreshComplete();
          }
        }, 2000);
      }
    });
    iv_shop_menu.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent =
            new Intent(ShopThirdActivity.this, ShopClassifyActivity.class);
        startActivity(intent);
      }
    });
    iv_shop_cart.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The login flag is read at click time with a default of false, so a user who is not
        // logged in is sent to the login screen instead of the cart.
        boolean isLogin = SharedPreferencesUtils.getBoolean("login_info",
            "login_status", false);
        if (isLogin) {
          Intent intent =
              new Intent(ShopThirdActivity.this, ShoppingCartActivity.class);
          startActivity(intent);
        } else {
          //跳转到登录界面
          Intent intent =
              new Intent(ShopThirdActivity.this, LoginActivity.class);
          startActivity(intent);
        }
      }
    });
    // The clear icon and the search button are only visible while the search box has focus.
    et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          iv_dele.setVisibility(View.VISIBLE);
          tv_search.setVisibility(View.VISIBLE);
        } else {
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
        Intent intent =
            new Intent(ShopThirdActivity.this, ShopClassifySearchListActivity.class);
        // The same text is sent as both "keyword" and "name"; an empty box still opens the search
        // list.
        intent.putExtra("keyword", et_search.getText()
            .toString());
        intent.putExtra("name", et_search.getText()
            .toString());
        startActivity(intent);
      }
    });
  }

  //商城首页请求数据
  private void postMyVolley() {
    // Same request steps as postMyVolley1, but for the "shop_index" action.
    Con con = new Con("Shop", "shop_index");
    RequestUrl = con.ConstantsUrl();
    Log.e("url", RequestUrl);
    Md5Name = con.ConstantsSign();
    // The body carries only the sign, giving {"sign":"..."}.
    AppJson = "{\"sign\":" + "\"" + Md5Name + "\"" + "}";
    Log.e("json", AppJson);
    // setBeatName and getBaseName work through state held in Con, so the value is read back
    // straight after it is set, before another request build can replace it.
    Con.setBeatName(AppJson);
    Log.e("base64", Con.getBaseName());
    Map<String, String> p = new HashMap<>();
    p.put("params", Con.getBaseName());
    // The response is parsed as ShopFragmentInfo, which is the type ResolveData casts it to.
    GsonRequest volleyRequest =
        new GsonRequest(RequestUrl, p, ShopFragmentInfo.class,
            new MyReponseListener() {
              @Override public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
              }
            }, new MyErrorListener() {
          // Every Volley error shows the same long toast with no retry; the lists and views keep
          // what they showed before.
          @Override public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            Toast.makeText(ShopThirdActivity.this,
                "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG)
                .show();
          }
        });
    MyVolley.addRequest(volleyRequest);
  }

  //商城首页分页数据
  private void postMyVolley1() {
    // Same request steps as postMyVolley, but for the "ajax_goods_index" action with a page
    // number.
    Con con = new Con("Shop", "ajax_goods_index");
    RequestUrl = con.ConstantsUrl();
    Log.e("url", RequestUrl);
    Md5Name = con.ConstantsSign();
    // The page number is the one after the last page that returned goods. The home load counts as
    // page 1.
    AppJson = "{\"p\":" + (loadedPage + 1) + ",\"sign\":\"" + Md5Name + "\"}";
    Log.e("json", AppJson);
    Con.setBeatName(AppJson);
    Log.e("base64", Con.getBaseName());
    Map<String, String> p = new HashMap<>();
    p.put("params", Con.getBaseName());
    // Parsed as AjaxGoodsInfo, which matches the cast in ResolveData1.
    GsonRequest volleyRequest =
        new GsonRequest(RequestUrl, p, AjaxGoodsInfo.class,
            new MyReponseListener() {
              @Override public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData1(response);
              }
            }, new MyErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            Toast.makeText(ShopThirdActivity.this,
                "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG)
                .show();
          }
        });
    MyVolley.addRequest(volleyRequest);
  }

  //商城首页分页数据处理
  private void ResolveData1(BaseVO vo) {
    // Appends one page of goods to the grid.
    AjaxGoodsInfo response = (AjaxGoodsInfo) vo;
    String msg = response.getMsg();
    int code = response.getCode();
    // Only code 1 is handled; for any other code the grid is left as it was.
    if (code == 1) {
      List<AjaxGoodsInfo.DataBean.GoodsBean> goods =
          response.getData()
              .getGoods();
      // The page only counts as loaded when it holds goods, so an empty page moves the next
      // request on by nothing.
      if (!goods.isEmpty()) {
        loadedPage++;
      }
      List<String> listid = new ArrayList<>();
      List<String> listname = new ArrayList<>();
      List<String> listimg = new ArrayList<>();
      List<String> lsshop_price = new ArrayList<>();
      List<String> lsmarket_price = new ArrayList<>();
      List<String> lscost_price = new ArrayList<>();
      for (AjaxGoodsInfo.DataBean.GoodsBean bean : goods) {
        String goods_id = bean.getGoods_id();
        String goods_name = bean.getGoods_name();
        String original_img = bean.getOriginal_img();
        // Each price is prefixed with the ¥ sign (U+00A5) and stored as a string, so the adapter
        // receives display text.
        String shop_price =
            "\u00A5" + bean.getShop_price();
        String market_price =
            "\u00A5" + bean.getMarket_price();
        String cost_price =
            "\u00A5" + bean.getCost_price();
        listid.add(goods_id);
        listname.add(goods_name);
        listimg.add(original_img);
        lsshop_price.add(shop_price);
        lsmarket_price.add(market_price);
        lscost_price.add(cost_price);
      }
      Log.e("url", listimg.toString());
      // The parallel lists are joined back into one bean per index and appended after the items
      // already shown, with no reversing.
      for (int i = 0; i < listid.size(); i++) {
        ShopNewFindBean bean1 = new ShopNewFindBean();
        bean1.setGoods_id(listid.get(i));
        bean1.setGoods_name(listname.get(i));
        bean1.setOriginal_img(listimg.get(i));
        bean1.setShop_price(lsshop_price.get(i));
        bean1.setMarket_price(lsmarket_price.get(i));
        bean1.setCost_price(lscost_price.get(i));
        list.add(bean1);
      }
      Log.e("listnum", "\"" + list.size() + "\"");
      // A new adapter over the whole list is set each time, so the grid redraws every item, the
      // old ones included.
      shopNewFindAdapter = new ShopNewFindAdapter(ShopThirdActivity.this, list);
      shopnewfind.setAdapter(shopNewFindAdapter);
      Con.reMesureGridViewHeight(shopnewfind);//刷新gridview
    }
  }

  //商城首页数据处理
  private void ResolveData(BaseVO vo) {
    // Rebuilds the banner, brand strip and goods grid from one home response.
    ShopFragmentInfo response = (ShopFragmentInfo) vo;
    String msg = response.getMsg();
    Log.e("sucess", response.toString());
    Log.e("success", "msg========>" + msg);
    // ResolveData appends to listday and list instead of replacing them, so they are emptied here;
    // a new path list is made on every load, so the banner gets only the current ads.
    listday.clear();
    list.clear();
    list_path = new ArrayList<>();
    List<ShopFragmentInfo.DataBean.AdBean> ad =
        response.getData()
            .getAd();
    Log.e("object", ad.toString());
    // Each ad contributes its ad_code as an image path, in the order the server sends them.
    for (ShopFragmentInfo.DataBean.AdBean adBean : ad) {
      app_pic = adBean.getAd_code();
      Log.e("app_pic", app_pic.toString());
      list_path.add(app_pic.toString());
    }
    //简单使用
    banner.setBannerStyle(1);
    banner.setImageLoader(new MyLoader());
    banner.setImages(list_path);
    //设置banner动画效果
    banner.setBannerAnimation(Transformer.CubeIn);
    //设置轮播时间
    banner.setDelayTime(3000);
    //设置自动轮播
    banner.isAutoPlay(true);
    //设置指示器位置（当banner模式中有指示器时）
    banner.setIndicatorGravity(6).setOnBannerListener(this)
        .start();
    //品牌
    lsid = new ArrayList<>();
    lslogo = new ArrayList<>();
    lsname = new ArrayList<>();
    List<ShopFragmentInfo.DataBean.BrandBean> brand =
        response.getData()
            .getBrand();
    // Brand name, logo and id go into parallel lists and are then joined into ShopNewDayBean
    // objects in listday.
    for (ShopFragmentInfo.DataBean.BrandBean bean2 : brand) {
      String brd_name = bean2.getName();
      String crl_pic = bean2.getLogo();
      String id = bean2.getId();
      Log.e("app_pic", crl_pic.toString());
      lsname.add(brd_name);
      lslogo.add(crl_pic);
      lsid.add(id);
    }
    for (int i = 0; i < lsid.size(); i++) {
      ShopNewDayBean bean2 = new ShopNewDayBean();
      bean2.setName(lsname.get(i));
      bean2.setLogo(lslogo.get(i));
      bean2.setId(lsid.get(i));
      listday.add(bean2);
    }
    Log.e("matas", listday.toString());
    //linearlayoutManager布局管理器
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    //设置为横向布局，默认为纵向
    layoutManager.setOrientation(
        LinearLayoutManager.HORIZONTAL);
    //设置布局管理器
    shop_recycler_view.setLayoutManager(layoutManager);
    shop_recycler_view.setAdapter(new ShopNewDayAdapter(ShopThirdActivity.this, listday));
    //热卖推荐
    List<ShopFragmentInfo.DataBean.GoodsBean> goods =
        response.getData()
            .getGoods();
    listid = new ArrayList<>();
    listname = new ArrayList<>();
    listimg = new ArrayList<>();
    lsshop_price = new ArrayList<>();
    lsmarket_price = new ArrayList<>();
    lscost_price = new ArrayList<>();
    // Same price formatting as ResolveData1: each price becomes the ¥ sign followed by the server
    // value.
    for (ShopFragmentInfo.DataBean.GoodsBean bean3 : goods) {
      String goods_id = bean3.getGoods_id();
      String goods_name = bean3.getGoods_name();
      String original_img = bean3.getOriginal_img();
      String shop_price =
          "\u00A5" + bean3.getShop_price();
      String market_price =
          "\u00A5" + bean3.getMarket_price();
      String cost_price =
          "\u00A5" + bean3.getCost_price();
      listid.add(goods_id);
      listname.add(goods_name);
      listimg.add(original_img);
      lsshop_price.add(shop_price);
      lsmarket_price.add(market_price);
      lscost_price.add(cost_price);
    }
    Log.e("url", listimg.toString());
    for (int i = 0; i < listid.size(); i++) {
      ShopNewFindBean bean4 = new ShopNewFindBean();
      bean4.setGoods_id(listid.get(i));
      bean4.setGoods_name(listname.get(i));
      bean4.setOriginal_img(listimg.get(i));
      bean4.setShop_price(lsshop_price.get(i));
      bean4.setMarket_price(lsmarket_price.get(i));
      bean4.setCost_price(lscost_price.get(i));
      list.add(bean4);
    }
    // Reversing after the fill shows server order [A, B, C] as [C, B, A]; pages added later by
    // ResolveData1 are appended in server order after these.
    Collections.reverse(list);
    // Resetting here makes the next pull-up ask for page 2, whatever was loaded before the
    // refresh.
    loadedPage = 1;
    // The grid gets a new adapter over the rebuilt list and is then remeasured.
    shopNewFindAdapter = new ShopNewFindAdapter(ShopThirdActivity.this, list);
    shopnewfind.setAdapter(shopNewFindAdapter);
    Con.reMesureGridViewHeight(shopnewfind);//刷新gridview
  }

  /**
   * Banner image loader: each path is cast to String, which holds because list_path only contains
   * strings, and is loaded into the slide with Glide.
   */
  private class MyLoader extends ImageLoader {
    @Override public void displayImage(Context context, Object path, ImageView imageView) {
      //用Glide加载图片
      Glide.with(context).load((String) path).into(imageView);
    }
  }
}
