/*
 * Loads the list of provinces and shows it so the user can pick one. onCreate sets the toolbar and
 * the ListView, and then postMyVolley queues one POST whose body is prepared through Con. On
 * success, ResolveData turns the returned id and area-name pairs into SelectProvinceBean rows for
 * SelectProvinceAdapter. That adapter's click handler opens SelectCityActivity with the chosen id.
 * Unlike the city screen, this request needs nothing from the launching Intent.
 */
package com.galtatix.edaoxiu.address;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.address.adapter.SelectProvinceAdapter;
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

public class SelectProvinceActivity extends BaseAppCompatActivity {
    private ListView lvaddresscity;
    /**
     * lsprovinceid and lsprovincename are parallel lists: index i of each refers to the same
     * province, and ResolveData pairs them into list.
     */
    private List<String> lsprovinceid=new ArrayList<>();
    private List<String> lsprovincename=new ArrayList<>();
    private List<SelectProvinceBean> list=new ArrayList<>();
    private SelectProvinceAdapter selectProvinceAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.app_select_listview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 工具栏标题
        getToolbarTitle().setText("选择省份");
        // 工具栏副标题
        getSubTitle().setText(null);

        lvaddresscity= (ListView) findViewById(R.id.lv_app_select);
        postMyVolley();

    }

    private void postMyVolley() {
        Con con = new Con("Index", "getProvince");
        String productDetailUrl = con.ConstantsUrl();
        Log.e("url", productDetailUrl);
        String strsign=con.ConstantsSign();
        // The body holds only the sign field, for example {"sign":"<sign>"}; it has no pid, unlike
        // the body the city screen sends.
        String postYXbody="{"+"\"sign\":"+"\""+strsign+"\""+"}";
        Log.e("json",postYXbody);
        con.setBeatName(postYXbody);
        Log.e("base64",con.getBaseName());
        Map<String, String> productDetail = new HashMap<>();
        // The JSON body goes out as the single form field params, as returned by getBaseName once
        // setBeatName has received it.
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
                // Every Volley error shows the same no-network-permission message, and no rows are
                // added.
                Toast.makeText(SelectProvinceActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        }));
    }

    private void ResolveData(BaseVO baseVO) {
        SelectProvinceInfo selectProvinceInfo = (SelectProvinceInfo) baseVO;
        String msg = selectProvinceInfo.getMsg();
        Log.e("sucess", selectProvinceInfo.toString());
        Log.e("success", "msg========>" + msg);
        // The server's msg is shown as a toast on each successful response, before any rows are
        // built.
        Toast.makeText(SelectProvinceActivity.this, msg, Toast.LENGTH_SHORT).show();
        List<SelectProvinceInfo.DataBean> data = selectProvinceInfo.getData();
        // Example: entries (id "11", "X") and (id "12", "Y") become lsprovinceid [11, 12] and
        // lsprovincename [X, Y], and the loop below then adds two beans.
        for (SelectProvinceInfo.DataBean dataBean : data) {
            String id=dataBean.getId();
            String areaname=dataBean.getAreaname();
            lsprovinceid.add(id.toString());
            lsprovincename.add(areaname.toString());
        }
        for (int i=0;i<lsprovinceid.size();i++){
            SelectProvinceBean selectProvinceBean=new SelectProvinceBean();
            selectProvinceBean.setId(lsprovinceid.get(i));
            selectProvinceBean.setName(lsprovincename.get(i));
            list.add(selectProvinceBean);
        }
        // The adapter keeps list itself, so each row's id is the string that SelectCityActivity
        // later parses as ProvinceId.
        selectProvinceAdapter=new SelectProvinceAdapter(this,list);
        lvaddresscity.setAdapter(selectProvinceAdapter);
    }
}
