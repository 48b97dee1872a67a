/*
 * Shows the branches of one bank within one area, fetched from the server using the province,
 * city, district and bank name that the starting Intent supplies. onCreate reads those four extras
 * before calling postMyVolley, because the request body is built from them. The response goes to
 * ResolveData, which collects each entry's name into a string list and installs a
 * SelectBranchAdapter. The adapter returns the chosen branch and closes the screen, and any
 * request error only shows a long toast.
 */
package com.galtatix.edaoxiu.login;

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
import com.galtatix.edaoxiu.login.adapter.SelectBranchAdapter;
import com.galtatix.edaoxiu.login.bean.SelectBranchInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectBranchActivity extends BaseAppCompatActivity {
    private ListView lvselectbank;
    /**
     * lsbank_type gathers the branch names from the response, and list receives them one by one
     * for the adapter.
     */
    private List<String> lsbank_type=new ArrayList<>();
    private List<String> list=new ArrayList<>();
    private SelectBranchAdapter selectBranchAdapter;
    private String province_name;
    private String city_name;
    private String area_name;
    private String bank_name;
    @Override
    protected int getLayoutId() {
        return R.layout.app_select_listview;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("选择支行");
        getSubTitle().setText(null);
        lvselectbank= (ListView) findViewById(R.id.lv_app_select);
        // The extras must be read into fields before postMyVolley runs, since the JSON body is
        // built from these fields.
        Intent intent = getIntent();
        province_name = intent.getStringExtra("provincename");
        city_name = intent.getStringExtra("cityname");
        area_name = intent.getStringExtra("areaname");
        bank_name = intent.getStringExtra("bankname");
        postMyVolley();
    }
    private void postMyVolley() {
        Con con=new Con("Index","bank_branch");
        String urlstring=con.ConstantsUrl();
        Log.e("url",urlstring);
        String signstring=con.ConstantsSign();
        // Each value goes in verbatim between quotes under keys spelled as shown, including
        // provance. A missing extra is null, and string concatenation writes it as the text null,
        // e.g. "district":"null".
        String jsonstring="{\"provance\":\""+province_name+"\",\"city\":\""+city_name+"\",\"district\":\""+area_name
                +"\",\"bank_type\":\""+bank_name+"\",\"sign\":\""+signstring+"\"}";
        Log.e("json",jsonstring);
        // getBaseName is read only after setBeatName has been given this JSON, so the order of the
        // two static calls matters.
        Con.setBeatName(jsonstring);
        String base64params=Con.getBaseName();
        Log.e("base64",base64params);
        Map<String,String> map= new HashMap<>();
        map.put("params",base64params);
        GsonRequest<SelectBranchInfo> gsonInfoRequest=new GsonRequest<SelectBranchInfo>(
                urlstring,
                map,
                SelectBranchInfo.class,
                new MyReponseListener(){
                    @Override
                    public void onResponse(BaseVO response) {
                        super.onResponse(response);
                        ResolveData(response);
                    }

                },
                new MyErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // Shown on any Volley error, whatever its cause.
                        Toast.makeText(SelectBranchActivity.this,"\uD83D\uDE02此应用没有网络权限\uD83D\uDE02",Toast.LENGTH_LONG).show();
                    }

                }
        );
        MyVolley.addRequest(gsonInfoRequest);
    }
    /**
     * 解析网络请求返回的数据，在主线程中被访问
     */
    private void ResolveData(BaseVO response) {
        // The cast relies on GsonRequest having parsed the body into SelectBranchInfo.class;
        // getData must not be null for the loop below.
        SelectBranchInfo splashScreenInfo=(SelectBranchInfo)response;
        String msg=splashScreenInfo.getMsg();
        Log.e("sucess", splashScreenInfo.toString());
        Log.e("success","msg========>"+msg);
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        List<SelectBranchInfo.DataBean> data = splashScreenInfo.getData();
        // Only each entry's getBank_name value is kept, so two branches with the same name show as
        // two identical rows.
        for (SelectBranchInfo.DataBean datainfo:data){
            String bank_type = datainfo.getBank_name();
            lsbank_type.add(bank_type);
        }
        // Copies the names into list element by element, keeping the response order.
        for (int i=0;i<lsbank_type.size();i++){
            list.add(lsbank_type.get(i));
        }
        selectBranchAdapter = new SelectBranchAdapter(SelectBranchActivity.this, list);
        lvselectbank.setAdapter(selectBranchAdapter);
    }
}
