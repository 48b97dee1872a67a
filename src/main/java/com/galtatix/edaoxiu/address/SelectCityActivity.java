/*
 * Shows the cities of one province as a list to pick from. onCreate reads the province id from the
 * launching Intent, sets the toolbar, finds the ListView and then queues one POST through
 * MyVolley. The response arrives in ResolveData, which turns each returned id and area name into a
 * SelectProvinceBean and gives the rows to SelectCityAdapter. The province id has to be read
 * before postMyVolley runs, because the request body is built from it.
 */
package com.galtatix.edaoxiu.address;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.address.adapter.SelectCityAdapter;
import com.galtatix.edaoxiu.address.bean.SelectProvinceBean;
import com.galtatix.edaoxiu.address.bean.SelectProvinceInfo;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCityActivity extends BaseAppCompatActivity {
    private ListView lvaddresscity;
    /**
     * lscityid and lscityname are parallel lists: index i of each describes the same city, and
     * ResolveData fills them together before pairing them into list.
     */
    private List<String> lscityid=new ArrayList<>();
    private List<String> lscityname=new ArrayList<>();
    private List<SelectProvinceBean> list=new ArrayList<>();
    /**
     * Set only from the ProvinceId extra, which SelectProvinceAdapter puts in when a province row
     * is tapped; it stays null when the Intent has no such extra.
     */
    private String provinceid;
    private SelectCityAdapter selectCityAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.app_select_listview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent=getIntent();
        if (null!=intent){
            provinceid=intent.getStringExtra("ProvinceId");
        }
        // 工具栏标题
        getToolbarTitle().setText("选择城市");
        // 工具栏副标题
        getSubTitle().setText(null);

        lvaddresscity= (ListView) findViewById(R.id.lv_app_select);
        // Runs after lvaddresscity is found, because the success path ends by setting that
        // ListView's adapter.
        postMyVolley();

    }

    private void postMyVolley() {
        Con con = new Con("Index", "getArea");
        String productDetailUrl = con.ConstantsUrl();
        Log.e("url", productDetailUrl);
        String strsign=con.ConstantsSign();
        // provinceid is parsed to an int so that pid goes out as a bare JSON number, for example
        // "13" gives {"pid":13,"sign":"<sign>"}; an id that is missing or not a decimal makes
        // parseInt throw NumberFormatException here, before any request is queued.
        String postYXbody="{\"pid\":"+Integer.parseInt(provinceid)+",\"sign\":"+"\""+strsign+"\""+"}";
        Log.e("json",postYXbody);
        con.setBeatName(postYXbody);
        Log.e("base64",con.getBaseName());
        Map<String, String> productDetail = new HashMap<>();
        // The whole JSON body goes out as the single form field params, in whatever form
        // getBaseName returns after setBeatName has been given that body.
        productDetail.put("params",con.getBaseName());
        MyVolley.addRequest(new GsonRequest(productDetailUrl, productDetail, SelectProvinceInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO baseVO) {
                super.onResponse(baseVO);
                ResolveData(baseVO);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                // Every Volley error, whatever its cause, shows the same no-network-permission
                // message, and the list stays empty.
                Toast.makeText(SelectCityActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        }));
    }

    private void ResolveData(BaseVO baseVO) {
        SelectProvinceInfo selectProvinceInfo = (SelectProvinceInfo) baseVO;
        String msg = selectProvinceInfo.getMsg();
        Log.e("sucess", selectProvinceInfo.toString());
        Log.e("success", "msg========>" + msg);
        Toast.makeText(SelectCityActivity.this, msg, Toast.LENGTH_SHORT).show();
        List<SelectProvinceInfo.DataBean> data = selectProvinceInfo.getData();
        // Example: entries (id "1", "A") and (id "2", "B") give lscityid [1, 2] and lscityname [A,
        // B], and the second loop then adds two beans to list.
        for (SelectProvinceInfo.DataBean dataBean : data) {
            String id=dataBean.getId();
            String areaname=dataBean.getAreaname();
            lscityid.add(id.toString());
            lscityname.add(areaname.toString());
        }
        for (int i=0;i<lscityid.size();i++){
            SelectProvinceBean selectProvinceBean=new SelectProvinceBean();
            selectProvinceBean.setId(lscityid.get(i));
            selectProvinceBean.setName(lscityname.get(i));
            list.add(selectProvinceBean);
        }
        // The adapter keeps a reference to list rather than a copy, so its rows are exactly what
        // the loops above left in list.
        selectCityAdapter=new SelectCityAdapter(this,list);
        lvaddresscity.setAdapter(selectCityAdapter);

    }
}
