/*
 * Shows one product's buy page inside the host ShopDetailActivity and lets the user choose a spec
 * and quantity. initView reads the goods id from the activity, sends a goods_info request and
 * attaches the click handler. ResolveData later fills the banner and text fields and flattens the
 * spec groups into lsspec. The spec row opens a popup that reads bean, lsspec and the remembered
 * fields pos and i. Its price switches on the stored user type, and its confirm button posts the
 * choice on RxBus and passes the shown price to the activity.
 */
package com.galtatix.edaoxiu.shop.fragment;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.RxBus;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.AmountView;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.shop.fragment.adapter.ShopDetailCommodityStyleAdapter;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopDetailInfo;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopDetailSpecBean;
import com.galtatix.edaoxiu.utils.Con;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品商品页面
 */
public class ShopDetailCommodityFragment extends BaseFragment implements OnBannerListener {

    private String goods_id;
    private ShopDetailInfo bean;
    private Banner banner;
    private TextView tv_shop_detail_common_name;
    private TextView tv_shop_detail_common_remark;
    private TextView tv_shop_detail_integral;
    private TextView tv_shop_detail_common;
    private TextView tv_shop_detail_sales;
    private LinearLayout ll_shop_detail_common_style;
    private TextView tv_shop__detail_common_style;
    private LinearLayout ll_maintain3;
    private TextView tv_select_address;
    private TextView tv_addname;
    private TextView tv_addmobile;
    private TextView tv_addaddress;

    @Override
    public View initView() {
        // The host activity must be a ShopDetailActivity, because its goods id is read through
        // that cast.
        View view = View.inflate(mContext, R.layout.shop_detail_commodity, null);
        banner = (Banner) view.findViewById(R.id.banner);
        tv_shop_detail_common_name = (TextView) view.findViewById(R.id.tv_shop_detail_common_name);
        tv_shop_detail_common_remark = (TextView) view.findViewById(R.id.tv_shop_detail_common_remark);
        tv_shop_detail_integral = (TextView) view.findViewById(R.id.tv_shop_detail_integral);
        tv_shop_detail_common = (TextView) view.findViewById(R.id.tv_shop_detail_common);
        tv_shop_detail_sales = (TextView) view.findViewById(R.id.tv_shop_detail_sales);
        ll_shop_detail_common_style = (LinearLayout) view.findViewById(R.id.ll_shop_detail_common_style);
        tv_shop__detail_common_style = (TextView) view.findViewById(R.id.tv_shop__detail_common_style);
        ll_maintain3 = (LinearLayout) view.findViewById(R.id.ll_maintain3);
        tv_select_address = (TextView) view.findViewById(R.id.tv_select_address);
        tv_addname = (TextView) view.findViewById(R.id.tv_addname);
        tv_addmobile = (TextView) view.findViewById(R.id.tv_addmobile);
        tv_addaddress = (TextView) view.findViewById(R.id.tv_addaddress);
        tv_maintain3 = (TextView) view.findViewById(R.id.tv_maintain3);
        // The request starts before the listener is attached, but its response arrives later, so
        // bean stays null until then; the click handler checks for this.
        goods_id = ((ShopDetailActivity)getActivity()).getGoods_id();
        postMyVolley();
        inLinstener();
        return view;
    }

    private void postMyVolley() {
        // Builds the goods_info request; ShopDetailDetailFragment sends the same request for the
        // same goods id.
        Con con = new Con("Shop","goods_info");
        String URLName = con.ConstantsUrl();
        Log.e("url", URLName);
        String sign = con.ConstantsSign();
        // goods_id is inserted without quotes, as a JSON number, and sign is quoted; for id 12 and
        // sign abc the text is {"goods_id":12,"sign":"abc"}.
        String json = "{\"goods_id\":" + goods_id
                + ",\"sign\":" + "\"" + sign + "\"" + "}";
        Log.e("json", json);
        // setBeatName receives the JSON before getBaseName supplies the single "params" form
        // value; both are static calls on Con.
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        // GsonRequest is given ShopDetailInfo.class, so ResolveData casts the BaseVO it receives
        // to that type.
        GsonRequest gsonRequest = new GsonRequest(URLName, map, ShopDetailInfo.class,
                new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO vo) {
                        super.onResponse(vo);
                        ResolveData(vo);
                    }
                }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                Toast.makeText(mContext, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        });
        // The call returns at once; ResolveData or the error toast runs later through the
        // listeners.
        MyVolley.addRequest(gsonRequest);
    }

    private void ResolveData(BaseVO vo) {
        // Only a code of 1 fills the page; any other code leaves every view and lsspec as they
        // were.
        bean = (ShopDetailInfo) vo;
        if (bean.getCode() == 1) {
            //轮播图
            list_path = new ArrayList<String>();
            // The image URLs keep the server's order, and that order is the order of the banner
            // slides.
            List<ShopDetailInfo.DataBean.GoodsImagesListBean> goods_images_list = bean.getData().getGoods_images_list();
            Log.e("object", goods_images_list.toString());
            for (ShopDetailInfo.DataBean.GoodsImagesListBean goodsImagesListBean : goods_images_list) {
                String image_url = goodsImagesListBean.getImage_url();
                list_path.add(image_url);
            }
            //设置指示器样式
            banner.setBannerStyle(1);
            //设置图片加载器
            banner.setImageLoader(new MyLoader());
            //设置图片集合
            banner.setImages(list_path);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.CubeIn);
            //设置轮播间隔
            banner.setDelayTime(3000);
            //设置是否自动轮播
            banner.isAutoPlay(true);
            //设置指示器位置
            banner.setIndicatorGravity(6).setOnBannerListener(this).start();
            // The goods text fields are set only after the banner has started.
            tv_shop_detail_common_name.setText(bean.getData().getGoods().getGoods_name());
            // An empty remark sets the text to null, which clears the view.
            if (bean.getData().getGoods().getGoods_remark().equals("")) {
                tv_shop_detail_common_remark.setText(null);
            } else {
                tv_shop_detail_common_remark.setText(bean.getData().getGoods().getGoods_remark());
            }
            tv_shop_detail_integral.setText("赠送" + bean.getData().getGoods().getGive_integral() + "积分");
            tv_shop_detail_common.setText(bean.getData().getGoods().getComment_count() + "人评价");
            tv_shop_detail_sales.setText(bean.getData().getGoods().getSales_sum() + "人抢购");
            // Each filter group holds several spec items; the loops below copy them into four
            // parallel lists, so the same index in each list describes the same option.
            List<ShopDetailInfo.DataBean.FilterSpecBean> filter_spec = bean.getData().getFilter_spec();//规格信息
            Log.e("object",goods_images_list.toString());
            List<String> spec_name = new ArrayList<>();
            List<String> item = new ArrayList<>();
            List<String> item_id = new ArrayList<>();
            List<String> src = new ArrayList<>();
            // Groups are walked in server order and items within each group in order; a group of 2
            // colours followed by a group of 3 sizes gives 5 entries at indices 0 to 4.
            for (ShopDetailInfo.DataBean.FilterSpecBean filterSpecBean : filter_spec) {
                List<ShopDetailInfo.DataBean.FilterSpecBean.SpecBean> spec = filterSpecBean.getSpec();
                for (int j = 0; j < spec.size(); j++) {
                    ShopDetailInfo.DataBean.FilterSpecBean.SpecBean specBean = spec.get(j);
                    String specName = specBean.getSpec_name();
                    String name = specBean.getItem();
                    String iId = specBean.getItem_id();
                    String image = specBean.getSrc();
                    spec_name.add(specName);
                    item.add(name);
                    item_id.add(iId);
                    src.add(image);
                }
            }
            // lsspec is a field and is cleared first, so a second successful response replaces
            // the earlier entries.
            lsspec.clear();
            // item.size() bounds this loop, and all four lists were filled together, so they have
            // equal length.
            for (int i = 0; i < item.size(); i++) {
                ShopDetailSpecBean shopDetailSpecBean = new ShopDetailSpecBean();
                shopDetailSpecBean.setSpec_name(spec_name.get(i));
                shopDetailSpecBean.setItem(item.get(i));
                shopDetailSpecBean.setItem_id(item_id.get(i));
                shopDetailSpecBean.setSrc(src.get(i));
                lsspec.add(shopDetailSpecBean);
            }
            // The summary starts with the first option and a quantity of 1; confirming in the
            // popup later replaces it with the chosen option and quantity.
            if (lsspec.size() != 0) {
                tv_shop__detail_common_style.setText(lsspec.get(0).getItem() + ",1件");
            } else {
                tv_shop__detail_common_style.setText("该产品没有规格");
            }
        }
    }

    private void inLinstener() {
        ll_shop_detail_common_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before a successful response finds bean or its data null and does
                // nothing.
                if (bean == null || bean.getData() == null) {
                    return;
                }
                final View contentView = getLayoutInflater().inflate(R.layout.select_shop_popupwindow_style, null);
                final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setAnimationStyle(R.style.mypopwindow_anim_down);
                window.setFocusable(true);
                window.setOutsideTouchable(true);
                window.update();
                // The popup is anchored to the spec row and appears at the bottom of the screen;
                // focusable and outside-touchable let a touch outside or the back key dismiss it.
                window.showAtLocation((View) getView().findViewById(R.id.ll_shop_detail_common_style), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                //背景变暗
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                // Dims the activity window while the popup is open; the dismiss listener restores
                // an alpha of 1.
                lp.alpha = 0.6f;
                getActivity().getWindow().setAttributes(lp);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 1f;
                        getActivity().getWindow().setAttributes(lp);
                    }
                });
                // The show above runs synchronously, so this normally holds; bean and its data were
                // checked for null before the popup was built.
                if (window.isShowing()) {
                    // The popup's views are found anew on each opening and stored in fields, so
                    // those fields always point at the latest popup.
                    iv_shop_detail_style_image = (ImageView) contentView.findViewById(R.id.iv_shop_detail_style_image);
                    tv_shop_detail_style_price = (TextView) contentView.findViewById(R.id.tv_shop_detail_style_price);
                    tv_shop_detail_style_remark = (TextView) contentView.findViewById(R.id.tv_shop_detail_style_remark);
                    tv_shop_detail_style_delete = (TextView) contentView.findViewById(R.id.tv_shop_detail_style_delete);
                    gv_shop_detail_style_style = (GridView) contentView.findViewById(R.id.gv_shop_detail_style_style);
                    bt_shop_style_enter = (TextView) contentView.findViewById(R.id.bt_shop_style_enter);
                    amount_view = (AmountView) contentView.findViewById(R.id.amount_view);
                    // Loads the original goods image into a 70 by 70 view, with the launcher icon
                    // as placeholder and as error image.
                    MyVolley.getImage(bean.getData().getGoods().getOriginal_img(),iv_shop_detail_style_image,R.mipmap.ic_launcher,R.mipmap.ic_launcher,70,70);
                    // The user type comes from the "user_info" preferences with "1" as default:
                    // types 1 and unknown values show shop_price, 2 to 5 show market_price, and 9
                    // shows cost_price. This unit price is replaced a few lines below by the
                    // total.
                    switch (Integer.parseInt(SharedPreferencesUtils.getString("user_info","type","1"))) {
                        case 1:
                            tv_shop_detail_style_price.setText("¥" + bean.getData().getGoods().getShop_price());
                            break;
                        case 2:
                            tv_shop_detail_style_price.setText("¥" + bean.getData().getGoods().getMarket_price());
                            break;
                        case 3:
                            tv_shop_detail_style_price.setText("¥" + bean.getData().getGoods().getMarket_price());
                            break;
                        case 4:
                            tv_shop_detail_style_price.setText("¥" + bean.getData().getGoods().getMarket_price());
                            break;
                        case 5:
                            tv_shop_detail_style_price.setText("¥" + bean.getData().getGoods().getMarket_price());
                            break;
                        case 9:
                            tv_shop_detail_style_price.setText("¥" + bean.getData().getGoods().getCost_price());
                            break;
                        default:
                            tv_shop_detail_style_price.setText("¥" + bean.getData().getGoods().getShop_price());
                            break;
                    }
                    tv_shop_detail_style_remark.setText(bean.getData().getGoods().getGoods_sn());
                    tv_shop_detail_style_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            window.dismiss();
                        }
                    });
                    // The adapter gets the shared lsspec list and the last confirmed index i.
                    shopDetailCommodityStyleAdapter = new ShopDetailCommodityStyleAdapter(getActivity(), lsspec,i);
                    gv_shop_detail_style_style.setAdapter(shopDetailCommodityStyleAdapter);
                    Con.reMesureGridViewHeight(gv_shop_detail_style_style);
                    // store_count from the server is parsed as an integer and given to the
                    // AmountView as the stock.
                    amount_view.setGoods_storage(Integer.parseInt(bean.getData().getGoods().getStore_count()));
                    // pos keeps the quantity from the last time the popup was used, so reopening
                    // shows it again; it starts at 1.
                    amount_view.setAmount(pos);
                    // Each quantity change stores the new value in pos and shows the total for it,
                    // using the same price choice by user type as above.
                    final AmountView.OnAmountChangeListener amountChangeListener = new AmountView.OnAmountChangeListener() {
                        @Override
                        public void onAmountChange(View view, int amount) {
                            pos = amount;
                            switch (Integer.parseInt(SharedPreferencesUtils.getString("user_info","type","1"))) {
                                case 1:
                                    // Total of unit price × amount, rounded to two decimals.
                                    tv_shop_detail_style_price.setText("¥"+totalPrice(bean.getData().getGoods().getShop_price(), amount));
                                    break;
                                case 2:
                                    tv_shop_detail_style_price.setText("¥"+totalPrice(bean.getData().getGoods().getMarket_price(), amount));
                                    break;
                                case 3:
                                    tv_shop_detail_style_price.setText("¥"+totalPrice(bean.getData().getGoods().getMarket_price(), amount));
                                    break;
                                case 4:
                                    tv_shop_detail_style_price.setText("¥"+totalPrice(bean.getData().getGoods().getMarket_price(), amount));
                                    break;
                                case 5:
                                    tv_shop_detail_style_price.setText("¥"+totalPrice(bean.getData().getGoods().getMarket_price(), amount));
                                    break;
                                case 9:
                                    tv_shop_detail_style_price.setText("¥"+totalPrice(bean.getData().getGoods().getCost_price(), amount));
                                    break;
                                default:
                                    tv_shop_detail_style_price.setText("¥"+totalPrice(bean.getData().getGoods().getShop_price(), amount));
                                    break;
                            }
                        }
                    };
                    amount_view.setOnAmountChangeListener(amountChangeListener);
                    // Calling the listener once by hand turns the unit price shown above into the
                    // total for pos; with shop_price "12.5" and pos 3 the label reads ¥37.50.
                    amountChangeListener.onAmountChange(amount_view, pos);
                    bt_shop_style_enter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           // The adapter's focused index becomes i, so the next popup starts from
                           // this option; it is used below to index lsspec.
                           i = shopDetailCommodityStyleAdapter.getCurrFocusId();
                            // The label already holds the total with its ¥ sign, and this string
                            // is what updateMsgCount receives.
                            String shopPrice = tv_shop_detail_style_price.getText().toString();
                            Bus bus = RxBus.get();
                            // Subscribers receive the option id and quantity through RxBus under
                            // these two tags; renaming a tag breaks them silently. A goods without
                            // specs keeps its summary and sends the quantity alone.
                            if (lsspec.size() != 0) {
                                tv_shop__detail_common_style.setText(lsspec.get(i).getItem() + "," + pos + "件");
                                bus.post("RX_SHOPSID", lsspec.get(i).getItem_id());
                            }
                            bus.post("RX_SHOPNUM", String.valueOf(pos));
                            ((ShopDetailActivity) getActivity()).updateMsgCount("" + shopPrice);
                            window.dismiss();
                        }
                    });
                }
            }
        });
    }
    /**
     * Multiplies a price string by a quantity and rounds half up to two decimals; "0.125" times 3
     * is 0.375, which gives "0.38", and a quantity of 0 gives "0.00". The string is trimmed first,
     * and new BigDecimal throws NumberFormatException for text that is not a number. toPlainString
     * avoids exponent notation.
     */
    private String totalPrice(String price, int amount) {
        return new BigDecimal(price.trim()).multiply(BigDecimal.valueOf(amount))
                .setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
    /**
     * Built each time the popup opens; the confirm handler reads the chosen index from it.
     */
    private ShopDetailCommodityStyleAdapter shopDetailCommodityStyleAdapter;
    //轮播图
    private ArrayList<String> list_path;

    //规格列表
    private List<ShopDetailSpecBean> lsspec = new ArrayList<ShopDetailSpecBean>();
    /**
     * Views of the most recently opened popup, set in the click handler.
     */
    private ImageView iv_shop_detail_style_image;
    private TextView tv_shop_detail_style_price;
    private TextView tv_shop_detail_style_remark;
    private TextView tv_shop_detail_style_delete;
    private GridView gv_shop_detail_style_style;
    private TextView bt_shop_style_enter;
    private AmountView amount_view;
    /**
     * Quantity kept between popup openings; the amount listener updates it and the confirm button
     * sends it as RX_SHOPNUM.
     */
    private int pos = 1;
    /**
     * Index into lsspec of the last confirmed option; starts at 0, the same option the first
     * summary shows.
     */
    private int i = 0;
    private TextView tv_maintain3;
    /**
     * A banner click only logs the slide position.
     */
    @Override
    public void OnBannerClick(int position) {
        //回调接口
        Log.i("tag", "你点了第" + position + "张轮播图");
    }
    /**
     * Banner image loader; setImages was given a list of URL strings, so each path is cast to
     * String and loaded with Glide.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load((String) path).into(imageView);
        }
    }
}
