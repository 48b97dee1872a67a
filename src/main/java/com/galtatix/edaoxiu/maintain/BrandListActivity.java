/*
 * Lets the user pick an equipment brand. onCreate copies the office id and one of three
 * office-name extras from the launching Intent into static fields, then posts a selectBrand
 * request to the Equipment endpoint. The response callback keeps only entries whose is_delete is
 * "0", turns them into BrandListBean rows and binds them to the list view through
 * BrandListAdapter. Because the office fields are static, other classes can still read them
 * through the static getters after this screen is gone, until the next launch or setter call
 * overwrites them.
 */
package com.galtatix.edaoxiu.maintain;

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
import com.galtatix.edaoxiu.maintain.adapter.BrandListAdapter;
import com.galtatix.edaoxiu.maintain.bean.BrandListBean;
import com.galtatix.edaoxiu.maintain.bean.BrandListInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandListActivity extends BaseAppCompatActivity {
    /**
     * These three lists run in parallel. ResolveData appends to all of them in the same step, so
     * index i in each list belongs to the same kept brand.
     */
    private  List<String> brandid = new ArrayList<>();
    private  List<String> brandname = new ArrayList<>();
    private  List<String> brandisdelete = new ArrayList<>();
    private ListView lvappselect;
    private BrandListAdapter brandListAdapter;
    private List<BrandListBean> list = new ArrayList<>();
    /**
     * officeid becomes the quoted cat_id of the request. The three name fields below are set or
     * cleared only by the extras handling in onCreate and by the public setters.
     */
    private static String officeid;
    private static String mtofficename;
    private static String fkofficename;
    private static String addofficename;

    @Override
    protected int getLayoutId() {
        return R.layout.app_select_listview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("选择设备品牌");
        getSubTitle().setText(null);
        lvappselect = (ListView) findViewById(R.id.lv_app_select);
        Intent intent = getIntent();
        if (intent != null){
            officeid=intent.getStringExtra("officeid");
            setOfficeid(officeid);
            // Each of the three blocks sets its own name and clears the other two, so when several
            // keys are present the last one checked wins. For example, with both mtofficename and
            // addofficename extras, only addofficename stays non-null. When none of the keys is
            // present, the names keep whatever values an earlier launch left.
            if (intent.getExtras().containsKey("mtofficename")){
                mtofficename=intent.getStringExtra("mtofficename");
                setMtofficename(mtofficename);
                setFkofficename(null);
                setAddofficename(null);
            }
            if (intent.getExtras().containsKey("fkofficename")){
                fkofficename=intent.getStringExtra("fkofficename");
                setMtofficename(null);
                setFkofficename(fkofficename);
                setAddofficename(null);
            }
            if (intent.getExtras().containsKey("addofficename")){
                addofficename=intent.getStringExtra("addofficename");
                setMtofficename(null);
                setFkofficename(null);
                setAddofficename(addofficename);
            }

        }
        // The list view has no adapter until the response arrives and ResolveData binds one.
        postMyVolley();

    }
    //发送volley请求
    private void postMyVolley() {
        String reqname = "selectBrand";

        Con con = new Con("Equipment",reqname);
        String url = con.ConstantsUrl();
        Log.e("url",url);
        String sign = con.ConstantsSign();
        // Built by string concatenation. An officeid of "12" and a sign of "abc" give
        // {"cat_id":"12","sign":"abc"}. A null officeid is written as the text null inside the
        // quotes.
        String jsonString = "{\"cat_id\":\""+officeid+"\",\"sign\":\""+sign+"\"}";
        //将json换成BASE64
        Log.e("json",jsonString);
        // The request's only form field, "params", is the value read back through Con.getBaseName
        // right after Con.setBeatName receives the JSON.
        Con.setBeatName(jsonString);
        String baseName = Con.getBaseName();
        Log.e("base64",baseName);
        Map<String, String> params = new HashMap<>();
        params.put("params", baseName);
        // GsonRequest is given BrandListInfo.class, which is why ResolveData can cast the response
        // back to BrandListInfo. The base listener handles the response first, then the data is
        // resolved.
        MyVolley.addRequest(new GsonRequest<>(url,params, BrandListInfo.class, new MyReponseListener(){
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Every request error, whatever its cause, ends in the same fixed long toast, and
                // the list stays without an adapter.
                Toast.makeText(BrandListActivity.this,"\uD83D\uDE02此应用没有网络权限\uD83D\uDE02",Toast.LENGTH_LONG).show();
            }
        }
        ));
    }
    private void ResolveData(BaseVO response) {
        BrandListInfo brandListInfo = (BrandListInfo) response;
        String msg = brandListInfo.getMsg();
        Log.e("sucess",brandListInfo.toString());
        Log.e("success","msg========>"+msg);
        List<BrandListInfo.DataBean> data = brandListInfo.getData();
        // With no data, the server's msg is shown and the method returns before any adapter is
        // set.
        if (data == null){
            Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
            return;
        }
        // A null is_delete on any entry throws.
        for (BrandListInfo.DataBean dataBean:data){
            String id = dataBean.getId();
            String name = dataBean.getName();
            String is_delete = dataBean.getIs_delete();
            // Only "0" entries are kept. Returned entries flagged "0", "1", "0" yield two rows.
            if (is_delete.equals("0")){
                brandid.add(id);
                brandname.add(name);
                brandisdelete.add(is_delete);
            }

        }
        // Rebuilds rows from the parallel lists, so every bean's isdelete is "0".
        for (int i=0;i<brandid.size();i++){
            BrandListBean bean = new BrandListBean();
            bean.setId(brandid.get(i));
            bean.setName(brandname.get(i));
            bean.setIsdelete(brandisdelete.get(i));
            list.add(bean);
        }

        brandListAdapter = new BrandListAdapter(this,list);
        lvappselect.setAdapter(brandListAdapter);

    }

    public static String getOfficeid() {
        return officeid;
    }

    public static void setOfficeid(String officeid) {
        BrandListActivity.officeid = officeid;
    }

    public static String getMtofficename() {
        return mtofficename;
    }

    public static void setMtofficename(String mtofficename) {
        BrandListActivity.mtofficename = mtofficename;
    }

    public static String getFkofficename() {
        return fkofficename;
    }

    public static void setFkofficename(String fkofficename) {
        BrandListActivity.fkofficename = fkofficename;
    }

    public static String getAddofficename() {
        return addofficename;
    }

    public static void setAddofficename(String addofficename) {
        BrandListActivity.addofficename = addofficename;
    }
}
