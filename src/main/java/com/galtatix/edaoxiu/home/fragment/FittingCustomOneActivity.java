/*
 * Shows the first level of the shop goods category tree as a list from which a type is picked. On
 * create it posts one Volley request to the Shop/shop_goods_cate endpoint. When the parsed
 * ShopClassifyInfo arrives, ResolveData collects the mobile_name of each top-level entry into
 * lsmobile_name. It then binds those names to the ListView through FittingCustomOneAdapter.
 */
package com.galtatix.edaoxiu.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.home.fragment.adapter.FittingCustomOneAdapter;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopClassifyInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FittingCustomOneActivity extends BaseAppCompatActivity {

    private ListView lv_select;
    private FittingCustomOneAdapter fittingCustomOneAdapter;
    /**
     * Holds one display name per top-level category, in server order. The adapter is built from
     * this list, so row i shows entry i of the response.
     */
    private List<String> lsmobile_name = new ArrayList<>();
    private TextView tv_fitting_Custom;

    @Override
    protected int getLayoutId() {
        return R.layout.app_select_listview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("选择类型");
        getSubTitle().setText(null);

        // Must be looked up before postMyVolley, because the response callback writes into
        // lv_select.
        lv_select = (ListView) findViewById(R.id.lv_app_select);
        postMyVolley();
        inLIstener();
    }

    private void postMyVolley() {
        Con con = new Con("Shop", "shop_goods_cate");
        // 获取url
        String url = con.ConstantsUrl();
        Log.e("url", url);
        // 拼接json字符串
        String json = "{\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json", json);
        // The JSON is handed to Con as static state and read straight back through getBaseName.
        // setBeatName must therefore run before the params map is filled.
        Con.setBeatName(json);
        // base64编码
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<>();
        // The server receives the whole payload as one form field named "params".
        map.put("params", Con.getBaseName());
        MyVolley.addRequest(
                new GsonRequest(url,map, ShopClassifyInfo.class,new MyReponseListener(){
                    @Override
                    public void onResponse(BaseVO response) {
                        super.onResponse(response);
                        ResolveData(response);

                    }



                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // Any Volley failure ends here; the list stays empty and only a long toast
                        // is shown.
                        Toast.makeText(FittingCustomOneActivity.this,"😂此应用没有网络权限😂",Toast.LENGTH_LONG).show();
                    }
                }));
    }

    private void ResolveData(BaseVO data) {
        ShopClassifyInfo shopTypeInfo = (ShopClassifyInfo) data;
        Log.e("success", "msg========>" + shopTypeInfo.getMsg());
        List<ShopClassifyInfo.DataBean> shopTypeInfoData = shopTypeInfo.getData();
        // Each top-level DataBean adds exactly one row. For example, three entries in data give
        // three list rows.
        for (ShopClassifyInfo.DataBean dataBean : shopTypeInfoData) {
            String id = dataBean.getId();
            String mobile_name = dataBean.getMobile_name();
            lsmobile_name.add(mobile_name);
        }

        fittingCustomOneAdapter = new FittingCustomOneAdapter(this, lsmobile_name);
        lv_select.setAdapter(fittingCustomOneAdapter);
        // Called after setAdapter so the helper sees the rows that were just bound.
        Con.setListViewHeightBasedOnChildren(lv_select);
    }


    private void inLIstener() {
    }
}
