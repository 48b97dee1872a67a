/*
 * Shows the districts under one city. The parent id comes from the launching intent's "CityId"
 * extra and is sent as pid in an Index/getArea request. Each returned id and areaname pair becomes
 * a SelectProvinceBean in a list given to SelectAreaAdapter, in the order the server returns them.
 */
package com.galtatix.edaoxiu.address;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.address.adapter.SelectAreaAdapter;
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

/**
 * 这个是选择地区的界面
 */

public class SelectAreaActivity extends BaseAppCompatActivity {
    private ListView lvaddresscity;
    private SelectAreaAdapter selectAreaAdapter;
    private List<String> lsareaid = new ArrayList<>();
    private List<String> lsareaname= new ArrayList<>();
    private List<SelectProvinceBean> list=new ArrayList<>();
    /**
     * Parent id read from the "CityId" string extra. It stays null if the extra is absent.
     */
    private String cityid;
    @Override
    protected int getLayoutId() {
        return R.layout.app_select_listview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        if(intent!=null){
            cityid=intent.getStringExtra("CityId");
        }

        getToolbarTitle().setText("选择地区");
        getSubTitle().setText(null);
        lvaddresscity=(ListView)findViewById(R.id.lv_app_select);
        postMyVolley();
    }

    //请求网络数据
    private void postMyVolley() {
        //拼接URL
        Con dataSortId = new Con("Index","getArea");
        String url = dataSortId.ConstantsUrl();
        Log.e("url",url);
        String mobile = dataSortId.ConstantsSign();
        // Integer.parseInt requires CityId to be present and numeric; a null or non-numeric value
        // throws before any request is sent. For example, CityId "12" gives the body
        // {"pid":12,"sign":"..."}.
        String sava = "{\"pid\":"+Integer.parseInt(cityid)+",\"sign\":\"" + mobile + "\"}";
        Log.e("json",sava);
        Con.setBeatName(sava);
        Log.e("base64",Con.getBaseName());
        Map<String, String> params = new HashMap<>();
        params.put("params", Con.getBaseName());
        //请求网络
        MyVolley.addRequest(new GsonRequest(url, params, SelectProvinceInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                // Every Volley error shows this same toast text.
                Toast.makeText(SelectAreaActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02",Toast.LENGTH_LONG).show();
            }
        }));
    }
    //解析数据
    private void ResolveData(BaseVO response) {
        SelectProvinceInfo customerInfo= (SelectProvinceInfo) response;
        String Msg = customerInfo.getMsg();
        Log.e("sucess", customerInfo.toString());
        Log.e("success", "msg========>" + Msg);
        Toast.makeText(this, Msg, Toast.LENGTH_SHORT).show();
        // First pass: gathers each district's id and name into two parallel lists with matching
        // indexes.
        for(SelectProvinceInfo.DataBean tongzhilistBean:customerInfo.getData()){
            String id=tongzhilistBean.getId();
            String areaname=tongzhilistBean.getAreaname();
            lsareaid.add(id.toString());
            lsareaname.add(areaname.toString());
        }
        // Second pass: pairs the two lists by index into SelectProvinceBean objects, the same bean
        // type the province and city screens use.
        for(int i=0;i<lsareaid.size();i++){
            SelectProvinceBean selectProvinceBean=new SelectProvinceBean();
            selectProvinceBean.setId(lsareaid.get(i));
            selectProvinceBean.setName(lsareaname.get(i));
            list.add(selectProvinceBean);
        }
        // The adapter receives the districts in server order.
        selectAreaAdapter=new SelectAreaAdapter(this,list);
        lvaddresscity.setAdapter(selectAreaAdapter);
    }
}
