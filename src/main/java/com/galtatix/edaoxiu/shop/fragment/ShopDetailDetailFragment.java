/*
 * Shows a product's description as HTML in a WebView. initView reads the goods id from the host
 * ShopDetailActivity and sends the same goods_info request as the product page. ResolveData then
 * unescapes the goods_content text and loads it into the WebView inside a fixed HTML wrapper.
 */
package com.galtatix.edaoxiu.shop.fragment;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopDetailInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情页面
 */
public class ShopDetailDetailFragment extends BaseFragment {
    private String goods_id;
    private ShopDetailInfo bean;
    private WebView wv_shop_webview;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.shop_detail_detail, null);
        wv_shop_webview = (WebView) view.findViewById(R.id.wv_shop_webview);
        // The host activity must be a ShopDetailActivity; the request starts here and its result
        // fills the WebView later.
        goods_id = ((ShopDetailActivity)getActivity()).getGoods_id();
        postMyVolley();
        return view;
    }

    private void postMyVolley() {
        Con con = new Con("Shop","goods_info");
        String URLName = con.ConstantsUrl();
        Log.e("url", URLName);
        String sign = con.ConstantsSign();
        // The goods id is inserted unquoted as a JSON number beside the quoted sign.
        String json = "{\"goods_id\":" + goods_id
                + ",\"sign\":" + "\"" + sign + "\"" + "}";
        Log.e("json", json);
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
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
        // The request runs off the calling thread, and ResolveData or the error toast runs when it
        // completes.
        MyVolley.addRequest(gsonRequest);
    }

    /**
     * The response code is not checked, so a failure reply whose data is null shows an error here.
     */
    private void ResolveData(BaseVO vo) {
        bean = (ShopDetailInfo) vo;
        // Each level of the response is checked in turn, so a null at any step shows the toast
        // instead of throwing.
        if (bean == null || bean.getData() == null || bean.getData().getGoods() == null
                || bean.getData().getGoods().getGoods_content() == null) {
            Toast.makeText(mContext, "商品详情加载失败", Toast.LENGTH_LONG).show();
            return;
        }
        //商品详情
        String content = bean.getData().getGoods().getGoods_content().replaceAll("&amp;", "&")
                .replaceAll("&quot;", "\"")
                .replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">");
        // A null base URL loads the page without a base for relative links. The inline style caps
        // images and videos at the view's width and keeps their aspect ratio.
        wv_shop_webview.loadDataWithBaseURL(null, "<html><style>" +
                "img{max-width:100%;height:auto}" +
                "video{max-width:100%;height:auto}" +
                "</style><body>" + content + "</body></html>", "text/html", "utf-8", null);
    }
}
