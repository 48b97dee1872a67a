/*
 * Lists the option strings returned by the Equipment lease_num endpoint. onCreate binds the list
 * and sends one Volley request. The signed payload is built through Con, where setBeatName must
 * run before getBaseName. When the response arrives, ResolveData hands its string list straight to
 * SelectLeaseNumAdapter; a failed request only shows a long toast.
 */
package com.galtatix.edaoxiu.home.fragment;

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
import com.galtatix.edaoxiu.home.fragment.adapter.SelectLeaseNumAdapter;
import com.galtatix.edaoxiu.home.fragment.bean.SelectLeaseNumInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectLeaseNumActivity extends BaseAppCompatActivity{

    private ListView lvappselect;
    private SelectLeaseNumAdapter selectLeaseNumAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("选择月使用张数");
        getSubTitle().setText(null);

        lvappselect = (ListView) findViewById(R.id.lv_app_select);

        postMyVolley();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.app_select_listview;
    }

    //发送Volley请求
    private void postMyVolley() {
        Con con = new Con("Equipment","lease_num");
        String url = con.ConstantsUrl();
        Log.e("url",url);
        String sign = con.ConstantsSign();
        // Hand-built JSON: a sign of abc yields {"sign":"abc"}. Con then keeps a derived form that
        // is sent as the params field.
        String json = "{"+"\"sign"+"\":"+"\""+sign+"\"}";
        Log.e("json",json);
        // Con holds this in static state, so the getBaseName calls that follow return the value
        // derived from this json.
        Con.setBeatName(json);
        Log.e("base64",Con.getBaseName());
        Map<String,String> map = new HashMap();
        map.put("params",Con.getBaseName());
        MyVolley.addRequest(new GsonRequest(url, map, SelectLeaseNumInfo.class,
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
                // Every Volley error ends here with the same message, and the list stays empty.
                Toast.makeText(SelectLeaseNumActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        }));
    }

    //      解析数据
    private void ResolveData(BaseVO baseVO) {
        SelectLeaseNumInfo selectLeaseNumInfo = (SelectLeaseNumInfo) baseVO;
        String msg = selectLeaseNumInfo.getMsg();
        Log.e("sucess",selectLeaseNumInfo.toString());
        Log.e("success","msg========>"+msg);
        // Each string becomes one row, in the order the server sent them.
        List<String> data = selectLeaseNumInfo.getData();
        selectLeaseNumAdapter = new SelectLeaseNumAdapter(this,data);
        lvappselect.setAdapter(selectLeaseNumAdapter);
    }
}
