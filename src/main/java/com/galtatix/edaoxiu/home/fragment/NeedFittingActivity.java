/*
 * Shows the top level of a consumables category list fetched from the server, plus a tappable text
 * that opens FittingCustomActivity. onCreate binds the list and the text, fires one Volley
 * request, then wires the click listener. The response arrives later on the listener, and
 * ResolveData turns each top-level entry's mobile_name into a row. The request body is built
 * through static state in Con, so setBeatName must run before getBaseName is read.
 */
package com.galtatix.edaoxiu.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.galtatix.edaoxiu.home.fragment.adapter.NeedFittingAdapter;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopClassifyInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NeedFittingActivity extends BaseAppCompatActivity{

    private ListView lv_select;
    private NeedFittingAdapter needFittingAdapter;

    private TextView tv_fitting_Custom;
    /**
     * Row labels in response order. Only ResolveData fills this list and it is never cleared, so
     * each handled response appends to what is already there.
     */
    private List<String> lsmobile_name = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("我要耗材");
        getSubTitle().setText(null);

        lv_select = (ListView) findViewById(R.id.lv_app_select);
        tv_fitting_Custom = (TextView) findViewById(R.id.tv_fitting_Custom);

        // The request is asynchronous, so the list stays empty until ResolveData runs; the click
        // listener does not depend on it.
        postMyVolley();

        inLIstener();
    }

    private void inLIstener() {
        tv_fitting_Custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NeedFittingActivity.this,FittingCustomActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_select_listview_custom;
    }

    //发送Volley请求
    private void postMyVolley() {
        Con con = new Con("Shop","shop_goods_cate");
        String url = con.ConstantsUrl();
        Log.e("url",url);
        String sign = con.ConstantsSign();
        // Builds the JSON body by hand: a sign of abc gives {"sign":"abc"}. The sign is pasted in
        // unescaped, so it must not contain quotes.
        String json = "{"+"\"sign"+"\":"+"\""+sign+"\"}";
        Log.e("json",json);
        Con.setBeatName(json);
        Log.e("base64",Con.getBaseName());
        Map<String,String> map = new HashMap();
        // The whole payload travels under the single form key params, holding the value Con
        // derived from the JSON above.
        map.put("params",Con.getBaseName());
        MyVolley.addRequest(new GsonRequest(url, map, ShopClassifyInfo.class,
                new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO baseVO) {
                        super.onResponse(baseVO);
                        ResolveData(baseVO);
                    }
                }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                Toast.makeText(NeedFittingActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        }));
    }

    //解析数据
    private void ResolveData(BaseVO baseVO) {
        ShopClassifyInfo shopClassifyInfo = (ShopClassifyInfo) baseVO;
        String msg = shopClassifyInfo.getMsg();
        Log.e("success","msg========>"+msg);
        List<ShopClassifyInfo.DataBean> data = shopClassifyInfo.getData();
        // data must be non-null. Each top-level category contributes one row, so three categories
        // give three rows.
        for (ShopClassifyInfo.DataBean dataBean : data) {
            dataBean.getId();
            String mobile_name = dataBean.getMobile_name();
            lsmobile_name.add(mobile_name);
        }
        needFittingAdapter = new NeedFittingAdapter(this,lsmobile_name);
        lv_select.setAdapter(needFittingAdapter);
        // Runs after setAdapter so the Con helper sees the rows the new adapter supplies.
        Con.setListViewHeightBasedOnChildren(lv_select);
    }

}
