/*
 * Shows a list of bank types fetched from the server and lets the user pick one. onCreate sets the
 * toolbar, finds the list view and starts the request. The Volley response callback passes the
 * parsed SelectBankInfo to ResolveData. ResolveData copies each entry into an id list and a type
 * list, pairs them into SelectBankBean rows and installs a SelectBankAdapter. The adapter, not
 * this activity, returns the chosen bank and closes the screen, and a request error only shows a
 * long toast.
 */
package com.galtatix.edaoxiu.login;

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
import com.galtatix.edaoxiu.login.adapter.SelectBankAdapter;
import com.galtatix.edaoxiu.login.bean.SelectBankBean;
import com.galtatix.edaoxiu.login.bean.SelectBankInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectBankActivity extends BaseAppCompatActivity {
    private ListView lvselectbank;
    /**
     * Parallel lists: index i of lsid and index i of lsbank_type come from the same response
     * entry, and ResolveData pairs them by that index.
     */
    private List<String> lsid=new ArrayList<>();
    private List<String> lsbank_type=new ArrayList<>();
    /**
     * Rows handed to the adapter, which keeps this same list reference rather than a copy.
     */
    private List<SelectBankBean> list=new ArrayList<>();
    private SelectBankAdapter selectBankAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.app_select_listview;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("选择银行");
        getSubTitle().setText(null);
        lvselectbank= (ListView) findViewById(R.id.lv_app_select);
        postMyVolley();
    }
    /**
     * The only payload is the sign value from Con, written into a one-field JSON string, passed
     * through Con's static setBeatName/getBaseName pair, and sent as the single form field params.
     */
    private void postMyVolley() {
        Con con=new Con("Index","bank_type");
        String urlstring=con.ConstantsUrl();
        Log.e("url",urlstring);
        String signstring=con.ConstantsSign();
        String jsonstring="{\"sign\":\""+signstring+"\"}";
        Log.e("json",jsonstring);
        // getBaseName is read only after setBeatName has been given the JSON, so these two static
        // calls must stay in this order.
        Con.setBeatName(jsonstring);
        String base64params=Con.getBaseName();
        Log.e("base64",base64params);
        Map<String,String> map= new HashMap<>();
        map.put("params",base64params);
        GsonRequest<SelectBankInfo> gsonInfoRequest=new GsonRequest<SelectBankInfo>(
                urlstring,
                map,
                SelectBankInfo.class,
                new MyReponseListener(){
                    @Override
                    public void onResponse(BaseVO response) {
                        super.onResponse(response);
                        // The parent listener runs first; the cast in ResolveData relies on
                        // GsonRequest having parsed the body into SelectBankInfo.class.
                        ResolveData(response);
                    }

                },
                new MyErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        Toast.makeText(SelectBankActivity.this,"\uD83D\uDE02此应用没有网络权限\uD83D\uDE02",Toast.LENGTH_LONG).show();
                    }

                }
        );
        MyVolley.addRequest(gsonInfoRequest);
    }
    /**
     * 解析网络请求返回的数据，在主线程中被访问
     */
    private void ResolveData(BaseVO response) {
        // getData is iterated directly, so it must not be null here; an empty array gives an empty
        // list.
        SelectBankInfo splashScreenInfo=(SelectBankInfo)response;
        String msg=splashScreenInfo.getMsg();
        Log.e("sucess", splashScreenInfo.toString());
        Log.e("success","msg========>"+msg);
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        List<SelectBankInfo.DataBean> data = splashScreenInfo.getData();
        for (SelectBankInfo.DataBean datainfo:data){
            String id = datainfo.getId();
            String bank_type = datainfo.getBank_type();
            lsid.add(id);
            lsbank_type.add(bank_type);
        }
        // Pairs the two lists by index: for entries {id 1, type A} and {id 2, type B}, the rows
        // become (1, A) and (2, B).
        for (int i=0;i<lsid.size();i++){
            SelectBankBean selectBankBean=new SelectBankBean();
            selectBankBean.setId(lsid.get(i));
            selectBankBean.setBank_type(lsbank_type.get(i));
            list.add(selectBankBean);
        }
        // A new adapter is built for each response rather than refreshing an earlier one.
        selectBankAdapter = new SelectBankAdapter(SelectBankActivity.this, list);
        lvselectbank.setAdapter(selectBankAdapter);
    }
}
