/*
 * Shows the signed-in user's shop cart as a swipeable list, totals its prices, lets rows be
 * deleted, and hands the cart on to the order-writing screen. onCreate binds the views and queues
 * the cart request. The reply goes through ResolveData, which fills list, creates the adapter and
 * wires the swipe-delete menu. list is the one source for the rows, the stored cart count, the
 * total in tv_shop_cart_price and the checkout extras, so each change to it is followed by upPrice
 * and a count update. The adapter's setAllPrice callback triggers the same total recomputation.
 */
package com.galtatix.edaoxiu.shop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.shop.fragment.adapter.ShoppingCartAdapter;
import com.galtatix.edaoxiu.shop.fragment.bean.ShoppingCartBean;
import com.galtatix.edaoxiu.shop.fragment.bean.ShoppingCartInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing the adapter's listener lets the adapter ask this screen to refresh the total.
 */
public class ShoppingCartActivity extends BaseAppCompatActivity implements
        ShoppingCartAdapter.OnClickListener {
    private SwipeMenuListView lv_shopping_cart;
    private Button bt_accept_order;
    private TextView not_order,tv_shop_cart_price,tv_enter;
    /**
     * These are the rows backing the list view. The adapter is given this same instance, so a
     * removal here followed by notifyDataSetChanged shows on screen.
     */
    private List<ShoppingCartBean> list = new ArrayList<>();
    /**
     * These are staging lists filled together by ResolveData, one entry per cart item in each, so
     * index i in every one of them belongs to the same item. They are not cleared, so they keep
     * every item read so far.
     */
    private List<String> lsid = new ArrayList<>();//id  string
    private List<String> lsgoods_id = new ArrayList<>();//商品id   string
    private List<String> lsgoods_name= new ArrayList<>();//商品名称  string
    private List<String> lsmarket_price= new ArrayList<>();//市场价  string
    private List<String> lsgoods_price= new ArrayList<>();//商品价格  string
    private List<String> lsmember_goods_price= new ArrayList<>();//会员折扣价  string
    private List<String> lsspec_key_name= new ArrayList<>();//规格key_name  string
    private List<String> lssupplier_id= new ArrayList<>();//供货商id  string
    private List<String> lssuppliers_name= new ArrayList<>();//供货商名称  string
    private List<String> lsoriginal_img= new ArrayList<>();// 商品原始图名称 string
    private List<String> lsstore_count= new ArrayList<>();// 商品总库存  string
    private List<String> lsgoods_num= new ArrayList<>();// 购买数量  string
    private LinearLayout noData;
    /**
     * The adapter is only created once the cart reply arrives.
     */
    private ShoppingCartAdapter shoppingCartAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("我的购物车");
        getSubTitle().setText(null);

        lv_shopping_cart = (SwipeMenuListView) findViewById(R.id.lv_shopping_cart);
        not_order = (TextView) findViewById(R.id.not_order);
        bt_accept_order = (Button) findViewById(R.id.bt_accept_order);
        tv_shop_cart_price = (TextView) findViewById(R.id.tv_shop_cart_price);
        tv_enter = (TextView) findViewById(R.id.tv_enter);
        noData = (LinearLayout) findViewById(R.id.no_Data);//没有数据时显示的布局
        // The list view shows noData by itself whenever its adapter is missing or empty. That
        // covers the time before the reply arrives as well as an empty cart.
        lv_shopping_cart.setEmptyView(noData);

        not_order.setText("暂无收藏商城商品");
        bt_accept_order.setText("去逛逛〜");

        // The request is only queued here, and the rows appear later in ResolveData, so nothing
        // below may rely on list being filled.
        postMyVolley();

        inlistener();
    }

    private void inlistener() {
        bt_accept_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShoppingCartActivity.this, ShopClassifyActivity.class);
                startActivity(intent);
                // The cart screen is left once the shop category screen has been started.
                onBackPressed();
            }
        });
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking out with no rows stops with a toast instead of opening the order
                // screen.
                if (list.size()==0){
                    Toast.makeText(ShoppingCartActivity.this, "购物车为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each row becomes a small JSON object with id and goods_num written unquoted,
                // e.g. id 7 with goods_num 2 gives {"id":7,"goods_num":2}.
                String[] adds = new String[list.size()];
                for (int i = 0;i<list.size();i++){
                    adds[i] = "{\"id\":"+list.get(i).getId()+",\"goods_num\":"+ list.get(i).getGoods_num()+"}";
                }
                // The objects are joined, each followed by a comma, and then wrapped in square
                // brackets to form the cart_ids extra.
                String cardid ="";
                for (int i = 0 ;i<adds.length;i++){
                    cardid += adds[i]+",";
                }
                for (int i = 0 ;i<adds.length; i++){

                }
                Intent inSwo = new Intent(ShoppingCartActivity.this,ShoppingWriteOrderActivity.class);
                Log.e("数组",adds.toString());
                inSwo.putExtra("cart_ids","[" + cardid + "]");
                // The total passed on is the label text as last formatted by upPrice, not a fresh
                // sum.
                inSwo.putExtra("cart_money",tv_shop_cart_price.getText().toString());
                // cart_num is the number of rows, not the sum of their goods_num values.
                inSwo.putExtra("cart_num",list.size());
                startActivity(inSwo);
                onBackPressed();
            }
        });
    }
    /**
     * Asks the server for this user's cart. The stored user id is written into the JSON without
     * quotes, next to the sign from Con. The JSON is passed to Con.setBeatName, and the string
     * Con.getBaseName then returns is posted as the single params field. Every request in this
     * class makes those two calls back to back.
     */
    private void postMyVolley() {
        Con con = new Con("Shop","cart");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        String json = "{\"user_id\":"+ SharedPreferencesUtils.getString("user_info", "user_id",null) +",\"sign\":"+ "\"" + sign + "\"}";
        Log.e("json", json);
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());


        // GsonRequest parses the reply into ShoppingCartInfo for ResolveData. Any Volley failure
        // only shows a long toast and leaves the empty view in place.
        MyVolley.addRequest(new GsonRequest(url, map, ShoppingCartInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);

            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(ShoppingCartActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Flattens the reply's groups of goods into rows, in group order and then goods order, and
     * builds list from them. Only after that does it set up the adapter, the stored count, the
     * total and the swipe handlers, since all of these need the rows. An empty data array gives an
     * empty list, so the empty view stays and the total is computed over zero rows.
     */
    private void ResolveData(BaseVO response) {

        ShoppingCartInfo shoppingCartInfo = (ShoppingCartInfo) response;
        Log.e("购物车", "=========>" + shoppingCartInfo.getMsg());
        for (int i = 0; i < shoppingCartInfo.getData().size(); i++) {
            List<ShoppingCartInfo.DataBean.GoodsBean> goods = shoppingCartInfo.getData().get(i).getGoods();
            for (ShoppingCartInfo.DataBean.GoodsBean good : goods) {
                String id = good.getId();
                String goods_id = good.getGoods_id();
                String goods_name = good.getGoods_name();
                String market_price= good.getMarket_price();
                String goods_price= good.getGoods_price();
                String member_goods_price= good.getMember_goods_price();
                String spec_key_name= good.getSpec_key_name();
                String supplier_id= good.getSupplier_id();
                String suppliers_name= good.getSuppliers_name();
                String original_img= good.getOriginal_img();
                String store_count= good.getStore_count();
                String goods_num= good.getGoods_num();

                // All twelve fields are appended together, so the staging lists stay the same
                // length and aligned by index.
                lsid.add(id);//id  string
                lsgoods_id.add(goods_id);//商品id   string
                lsgoods_name.add(goods_name);//商品名称  string
                lsmarket_price.add(market_price);//市场价  string
                lsgoods_price.add(goods_price);//商品价格  string
                lsmember_goods_price.add(member_goods_price);//会员折扣价  string
                lsspec_key_name.add(spec_key_name);//规格key_name  string
                lssupplier_id.add(supplier_id);//供货商id  string
                lssuppliers_name.add(suppliers_name);//供货商名称  string
                lsoriginal_img.add(original_img);// 商品原始图名称 string
                lsstore_count.add(store_count);// 商品总库存  string
                lsgoods_num.add(goods_num);// 购买数量  string

            }
        }
        // Rebuilds one row bean per index from the aligned staging lists, keeping the reply's
        // order.
        for (int i = 0; i < lsid.size(); i++) {
            ShoppingCartBean shopCartbean = new ShoppingCartBean();
            shopCartbean.setId(lsid.get(i));//id  string
            shopCartbean.setGoods_id(lsgoods_id.get(i));//商品id   string
            shopCartbean.setGoods_name(lsgoods_name.get(i));//商品名称  string
            shopCartbean.setMarket_price(lsmarket_price.get(i));//市场价  string
            shopCartbean.setGoods_price(lsgoods_price.get(i));//商品价格  string
            shopCartbean.setMember_goods_price(lsmember_goods_price.get(i));//会员折扣价  string
            shopCartbean.setSpec_key_name(lsspec_key_name.get(i));//规格key_name  string
            shopCartbean.setSupplier_id(lssupplier_id.get(i));//供货商id  string
            shopCartbean.setSuppliers_name(lssuppliers_name.get(i));//供货商名称  string
            shopCartbean.setOriginal_img(lsoriginal_img.get(i));// 商品原始图名称 string
            shopCartbean.setStore_count(lsstore_count.get(i));// 商品总库存  string
            shopCartbean.setGoods_num(lsgoods_num.get(i));// 购买数量  string
            list.add(shopCartbean);
        }

        // The adapter gets list itself, so later removals only need notifyDataSetChanged.
        shoppingCartAdapter = new ShoppingCartAdapter(ShoppingCartActivity.this, list);
        lv_shopping_cart.setAdapter(shoppingCartAdapter);
        // The badges of the other shop screens read this count.
        SharedPreferencesUtils.putInt("shop_info", "cart_num", list.size());

        // Every row gets the one-item delete menu built by creator.
        lv_shopping_cart.setMenuCreator(creator);

        upPrice();

        // Deleting sends the row's id to the server and removes the row only when the reply
        // reports success. Nothing changes locally before that.
        lv_shopping_cart.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                Con con = new Con("Shop","del_cart_goods");
                String url = con.ConstantsUrl();
                Log.e("url", url);
                String sign = con.ConstantsSign();
                // The bean is kept so the reply can find its row by identity even if positions
                // shift.
                final ShoppingCartBean swipedBean = list.get(position);
                // ids is sent as a quoted string, unlike the user id in the cart request.
                String json = "{\"ids\":"+ "\"" + list.get(position).getId()  + "\",\"sign\":"+ "\"" + sign + "\"}";
                Log.e("json", json);
                Con.setBeatName(json);
                Log.e("base64", Con.getBaseName());
                Map<String, String> map = new HashMap<>();
                map.put("params", Con.getBaseName());

                MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO response) {
                        super.onResponse(response);
                        // The row is looked up again when the reply arrives, since the list may
                        // have changed after the swipe.
                        int current = list.indexOf(swipedBean);
                        if (current >= 0) {
                            ResolveData1(response, current);
                        }

                    }
                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        Toast.makeText(ShoppingCartActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                    }
                }));
                // Returning false lets the library close the opened menu after the click.
                return false;
            }
        });

        // set SwipeListener
        lv_shopping_cart.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
    }

    /**
     * Applies a delete reply. Only code 1 counts as success. In that case the row is removed
     * before upPrice runs, so both the total and the stored count leave it out. Any other code
     * changes nothing and shows no message.
     */
    private void ResolveData1(BaseVO response, int position) {
        CommonBean commonBean = (CommonBean) response;
        Log.e("购物车删除", "=========>" + commonBean.getMsg());
        if (commonBean.getCode() == 1){
            Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
            list.remove(position);
            upPrice();
            SharedPreferencesUtils.putInt("shop_info", "cart_num", list.size());
            shoppingCartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the swipe menu for each row: one red item 90 dp wide, at index 0. onMenuItemClick
     * ignores the index.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                    0x25)));
            // set item width
            deleteItem.setWidth(dp2px(90));
            // set item title
            deleteItem.setTitle("删除");
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };

    /**
     * Converts dp to pixels using the screen density and truncates the result. At a density of
     * 2.0, 90 dp gives 180 pixels.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Recomputes the cart total from list as the sum of unit price times goods_num, choosing the
     * price by the stored user type. Type 1 and any unlisted type use goods_price, types 2 to 5
     * use market_price, and type 9 uses member_goods_price. For example, with type 1 and rows at
     * 12.5 x 2 and 3 x 1, the sum is 28.0, which Con.doubleToString formats for the label. A
     * missing type counts as 1. A type, price or quantity that is not a number makes the parse
     * throw NumberFormatException.
     */
    private void upPrice(){
        switch (Integer.parseInt(SharedPreferencesUtils.getString("user_info", "type", "1"))){
            case 1:
            default:
                Double prices1 = 0.0;
                for (int i = 0; i < list.size(); i++) {
                    prices1 +=Double.parseDouble(list.get(i).getGoods_price()) * Integer.parseInt(list.get(i).getGoods_num());
                }

                tv_shop_cart_price.setText(Con.doubleToString(prices1));

                break;
            case 2:
                Double prices2 = 0.0;
                for (int i = 0; i < list.size(); i++) {
                    prices2 +=Double.parseDouble(list.get(i).getMarket_price()) * Integer.parseInt(list.get(i).getGoods_num());
                }

                tv_shop_cart_price.setText(Con.doubleToString(prices2));

                break;
            case 3:
                Double prices3 = 0.0;
                for (int i = 0; i < list.size(); i++) {
                    prices3 +=Double.parseDouble(list.get(i).getMarket_price()) * Integer.parseInt(list.get(i).getGoods_num());
                }

                tv_shop_cart_price.setText(Con.doubleToString(prices3));

                break;
            case 4:
                Double prices4 = 0.0;
                for (int i = 0; i < list.size(); i++) {
                    prices4 +=Double.parseDouble(list.get(i).getMarket_price()) * Integer.parseInt(list.get(i).getGoods_num());
                }
                tv_shop_cart_price.setText(Con.doubleToString(prices4));

                break;
            case 5:
                Double prices5 = 0.0;
                for (int i = 0; i < list.size(); i++) {
                    prices5 +=Double.parseDouble(list.get(i).getMarket_price()) * Integer.parseInt(list.get(i).getGoods_num());
                }
                tv_shop_cart_price.setText(Con.doubleToString(prices5));
                break;
            case 9:
                Double prices9 = 0.0;
                for (int i = 0; i < list.size(); i++) {
                    prices9 +=Double.parseDouble(list.get(i).getMember_goods_price()) * Integer.parseInt(list.get(i).getGoods_num());
                }

                tv_shop_cart_price.setText(Con.doubleToString(prices9));
                break;
        }
    }

    //监听数量改变
    @Override
    public void setAllPrice(String allPrice) {
        // The value the adapter passes is ignored, and the total is recomputed from list, which
        // the adapter shares.
        upPrice();
    }
}
