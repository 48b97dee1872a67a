/*
 * Shows the second level of the consumables category tree: the tmenu entries of one top-level
 * category whose index arrives as the position extra. onCreate stores that index in a static
 * field, then sends the shop_goods_cate request. ResolveData picks the matching category from the
 * response and lists the mobile_name of each of its tmenu entries. Because the index is static,
 * getPosition exposes it to other classes without needing an instance.
 */
package com.galtatix.edaoxiu.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.home.fragment.adapter.NeedFittingTwoAdapter;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopClassifyInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NeedFittingTwoActivity extends BaseAppCompatActivity{

    private ListView lv_select;
    private NeedFittingTwoAdapter needFittingTwoAdapter;
    /**
     * Static, so it holds the index from the most recently created instance and is shared by all
     * instances.
     */
    private static int position;
    private List<String> lsmobile_name = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("我要耗材");
        getSubTitle().setText(null);

        lv_select = (ListView) findViewById(R.id.lv_app_select);

        Intent intent = getIntent();
        // -1 when the extra is absent. ResolveData later indexes with this value, so callers must
        // pass a valid top-level index.
        position = intent.getIntExtra("position",-1);

        setPosition(position);


        postMyVolley();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.app_select_listview;
    }

    //发送Volley请求
    private void postMyVolley() {
        Con con = new Con("Shop","shop_goods_cate");
        String url = con.ConstantsUrl();
        Log.e("url",url);
        String sign = con.ConstantsSign();
        String json = "{"+"\"sign"+"\":"+"\""+sign+"\"}";
        Log.e("json",json);
        Con.setBeatName(json);
        Log.e("base64",Con.getBaseName());
        Map<String,String> map = new HashMap();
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
                Toast.makeText(NeedFittingTwoActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        }));
    }

    //解析数据
    private void ResolveData(BaseVO baseVO) {
        ShopClassifyInfo shopClassifyInfo = (ShopClassifyInfo) baseVO;
        String msg = shopClassifyInfo.getMsg();
        Log.e("success","msg========>"+msg);

        // With position = 1 this reads the second category's tmenu list. data must have more than
        // position entries, or get throws.
        List<ShopClassifyInfo.DataBean.TmenuBean> TmenuBeanlist = shopClassifyInfo.getData().get(position).getTmenu();

        for (ShopClassifyInfo.DataBean.TmenuBean tmenuBean : TmenuBeanlist) {
            tmenuBean.getId();
            String mobile_name = tmenuBean.getMobile_name();
            lsmobile_name.add(mobile_name);
        }


        needFittingTwoAdapter = new NeedFittingTwoAdapter(this,lsmobile_name);
        lv_select.setAdapter(needFittingTwoAdapter);

    }

    /**
     * Returns the index last stored by any instance, or 0 if no instance has set it yet.
     */
    public static int getPosition() {
        return position;
    }

    /**
     * This instance method assigns the static field, so calling it on any instance changes the
     * value that every instance and getPosition see.
     */
    public void setPosition(int position) {
        this.position = position;
    }

}
