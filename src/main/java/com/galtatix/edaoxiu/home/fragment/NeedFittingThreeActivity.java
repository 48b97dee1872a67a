/*
 * Shows the third level of the consumables category tree: the sub_menu entries under one
 * second-level menu of one top-level category. The caller passes both indices as the extras
 * position1 and position2. onCreate stores them and sends the same shop_goods_cate request as the
 * first two levels, and ResolveData walks the response down those two indices. Each sub-menu's id
 * and mobile_name are paired into a NeedFittingBean and handed to NeedFittingThreeAdapter.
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
import com.galtatix.edaoxiu.home.fragment.adapter.NeedFittingThreeAdapter;
import com.galtatix.edaoxiu.home.fragment.bean.NeedFittingBean;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopClassifyInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NeedFittingThreeActivity extends BaseAppCompatActivity{

    private ListView lv_select;
    private NeedFittingThreeAdapter needFittingThreeAdapter;
    /**
     * Rows handed to the adapter, built from lsid and lsmobile_name after both are filled.
     */
    private List<NeedFittingBean> list = new ArrayList<>();
    /**
     * Index into the top-level data list; -1 when the extra is missing.
     */
    private int position1;
    /**
     * Index into the chosen category's tmenu list; -1 when the extra is missing.
     */
    private int position2;
    /**
     * lsid and lsmobile_name are parallel lists: entry i of each comes from the same sub-menu.
     */
    private List<String> lsid = new ArrayList<>();
    private List<String> lsmobile_name = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("我要耗材");
        getSubTitle().setText(null);

        lv_select = (ListView) findViewById(R.id.lv_app_select);

        Intent intent = getIntent();
        // Both indices are read before postMyVolley because ResolveData uses them once the
        // response arrives.
        position1 = intent.getIntExtra("position1",-1);
        position2 = intent.getIntExtra("position2",-1);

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
                Toast.makeText(NeedFittingThreeActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        }));
    }

    //解析数据
    private void ResolveData(BaseVO baseVO) {
        ShopClassifyInfo shopClassifyInfo = (ShopClassifyInfo) baseVO;
        String msg = shopClassifyInfo.getMsg();
        Log.e("success","msg========>"+msg);
        List<ShopClassifyInfo.DataBean> data = shopClassifyInfo.getData();
        // Both indices must be valid for this response. With position1 = 0 and position2 = 2 this
        // picks the third tmenu entry of the first category, while a missing extra (-1) makes get
        // throw IndexOutOfBoundsException.
        List<ShopClassifyInfo.DataBean.TmenuBean.SubMenuBean> sub_menu = data.get(position1).getTmenu().get(position2).getSub_menu();

        for (ShopClassifyInfo.DataBean.TmenuBean.SubMenuBean subMenuBean : sub_menu) {
            String id = subMenuBean.getId();
            String mobile_name = subMenuBean.getMobile_name();
            lsid.add(id);
            lsmobile_name.add(mobile_name);
        }


        // Pairs the parallel lists by index. They always have equal size because the loop above
        // appends to both together.
        for (int i = 0; i < lsid.size(); i++) {
            NeedFittingBean needFittingBean = new NeedFittingBean();
            needFittingBean.setId(lsid.get(i));
            needFittingBean.setName(lsmobile_name.get(i));
            list.add(needFittingBean);
        }
        needFittingThreeAdapter = new NeedFittingThreeAdapter(this,list);
        lv_select.setAdapter(needFittingThreeAdapter);

    }
}
