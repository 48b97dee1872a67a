/*
 * Fetches the option strings of the Equipment lease_time endpoint and shows them in a list. It
 * follows the same path as SelectLeaseNumActivity: onCreate sends one signed Volley request built
 * through Con's static state, and ResolveData passes the response's string list to an adapter.
 * This response also parses as SelectLeaseNumInfo, a list of strings under data, so the screen
 * reuses that bean and SelectLeaseNumAdapter.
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

public class SelectLeaseTimeActivity extends BaseAppCompatActivity{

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
        // Only the action name differs from SelectLeaseNumActivity; the signing, payload and
        // parsing are the same.
        Con con = new Con("Equipment","lease_time");
        String url = con.ConstantsUrl();
        Log.e("url",url);
        String sign = con.ConstantsSign();
        // A sign of abc yields {"sign":"abc"}; the sign is pasted in unescaped.
        String json = "{"+"\"sign"+"\":"+"\""+sign+"\"}";
        Log.e("json",json);
        // Must run before getBaseName below, which reads the value Con derived from this json.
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
                // Every Volley error shows this same long toast, and the list gets no adapter.
                Toast.makeText(SelectLeaseTimeActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        }));
    }

    //      解析数据
    private void ResolveData(BaseVO baseVO) {
        SelectLeaseNumInfo selectLeaseNumInfo = (SelectLeaseNumInfo) baseVO;
        String msg = selectLeaseNumInfo.getMsg();
        Log.e("sucess",selectLeaseNumInfo.toString());
        Log.e("success","msg========>"+msg);
        // Each string becomes one row in response order; a null list reaches the adapter as is.
        List<String> data = selectLeaseNumInfo.getData();
        selectLeaseNumAdapter = new SelectLeaseNumAdapter(this,data);
        lvappselect.setAdapter(selectLeaseNumAdapter);
    }
}
