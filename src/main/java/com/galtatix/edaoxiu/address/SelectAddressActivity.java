/*
 * Lists the user's saved addresses and offers a link to AddAddressActivity. onCreate shows a
 * loading dialog, sets the empty-list text, and sends a User/myAddress request whose body carries
 * only the sign. ResolveData copies each returned item's eleven values into parallel lists,
 * rebuilds them into SelectAddressBean objects by index, and gives the result to a new
 * SelectAddressAdapter. The loading dialog closes on a fixed timer, independent of the request.
 */
package com.galtatix.edaoxiu.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.address.adapter.SelectAddressAdapter;
import com.galtatix.edaoxiu.address.bean.SelectAddressBean;
import com.galtatix.edaoxiu.address.bean.SelectAddressInfo;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.Loading_view;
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
 * 这个是选择地址的界面
 */

public class SelectAddressActivity extends BaseAppCompatActivity {
    private TextView addoffice;
    private ListView lvappselect;
    private SelectAddressAdapter selectAddressAdapter;
    /**
     * The eleven lists below are parallel: index i in each describes the same address. They are
     * filled together in ResolveData and must stay the same length.
     */
    private List<String> lsaddressid = new ArrayList<>();
    private List<String> lsconsignee= new ArrayList<>();
    private List<String> lsprovinceid= new ArrayList<>();
    private List<String> lsprovincename= new ArrayList<>();
    private List<String> lscityid= new ArrayList<>();
    private List<String> lscityname= new ArrayList<>();
    private List<String> lsareaid= new ArrayList<>();
    private List<String> lsaresname= new ArrayList<>();
    private List<String> lsmobile= new ArrayList<>();
    private List<String> lsaddress= new ArrayList<>();
    private List<String> lsisdefault= new ArrayList<>();
    /**
     * Beans built from the parallel lists. This is the list handed to the adapter.
     */
    private List<SelectAddressBean> list=new ArrayList<>();
    private TextView noData;

    private Loading_view loading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_office;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("我的地址");
        getSubTitle().setText(null);
        //加载时的转圈
        loading = new Loading_view(this, R.style.CustomDialog);
        loading.show();
        // The spinner is dismissed after a fixed 300 ms whether or not the response has arrived.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loading.dismiss();
            }
        }, 300);
        lvappselect=(ListView)findViewById(R.id.lv_app_select);
        noData = (TextView)findViewById(R.id.no_Data);
        // noData shows whenever the adapter has no rows, including before any response or when
        // there is no adapter yet.
        lvappselect.setEmptyView(noData);
        noData.setText("您还没有添加任何地址");
        addoffice=(TextView)findViewById(R.id.maintain_add_office);
        addoffice.setText("添加新地址");
        postMyVolley();
        inListener();
    }

    //点击事件
    private void inListener() {
        addoffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SelectAddressActivity.this,AddAddressActivity.class);
                startActivity(intent);
            }
        });
    }
    //请求网络数据
    private void postMyVolley() {
       //拼接URL
        Con dataSortId = new Con("User","myAddress");
        String url = dataSortId.ConstantsUrl();
        Log.e("url",url);
        String mobile = dataSortId.ConstantsSign();
        // Listing addresses needs no fields beyond the sign, so the body is just {"sign":"..."}.
        String sava = "{\"sign\":\"" + mobile + "\"}";
        Log.e("json",sava);
        Con.setBeatName(sava);
        Log.e("base64",Con.getBaseName());
        Map<String, String> params = new HashMap<>();
        params.put("params", Con.getBaseName());
        //请求网络
        MyVolley.addRequest(new GsonRequest(url, params, SelectAddressInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                // Every Volley error shows this same toast text, whatever the actual cause.
                Toast.makeText(SelectAddressActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02",Toast.LENGTH_LONG).show();
            }
        }));
    }
    //解析数据
    private void ResolveData(BaseVO response) {
        SelectAddressInfo customerInfo= (SelectAddressInfo) response;
        String Msg = customerInfo.getMsg();
        Log.e("sucess", customerInfo.toString());
        Log.e("success", "msg========>" + Msg);
        // The server message is shown on every response, including successful ones.
        Toast.makeText(this, Msg, Toast.LENGTH_SHORT).show();
            // First pass: copies each returned address's eleven values into the parallel lists,
            // one index per address.
            for(SelectAddressInfo.DataBean tongzhilistBean:customerInfo.getData()){
                String addressid=tongzhilistBean.getId();
                String consignee=tongzhilistBean.getConsignee();
                String provinceid=tongzhilistBean.getProvince();
                String provincename=tongzhilistBean.getProvince_name();
                String cityid=tongzhilistBean.getCity();
                String cityname=tongzhilistBean.getCity_name();
                String areaid=tongzhilistBean.getDistrict();
                String aresname=tongzhilistBean.getDistrict_name();
                String mobile=tongzhilistBean.getMobile();
                String adddess=tongzhilistBean.getAddress();
                String isdefault=tongzhilistBean.getIs_default();
                lsaddressid.add(addressid);
                lsconsignee.add(consignee);
                lsprovinceid.add(provinceid);
                lsprovincename.add(provincename);
                lscityid.add(cityid);
                lscityname.add(cityname);
                lsareaid.add(areaid);
                lsaresname.add(aresname);
                lsmobile.add(mobile);
                lsaddress.add(adddess);
                lsisdefault.add(isdefault);
            }
        // Second pass: pairs the parallel lists by index into SelectAddressBean objects. For
        // example, index 0 takes lsaddressid.get(0), lsconsignee.get(0) and so on, giving the
        // first address in server order.
        for(int i=0;i<lsaddressid.size();i++){
            SelectAddressBean selectAddressBean=new SelectAddressBean();
            selectAddressBean.setId(lsaddressid.get(i));
            selectAddressBean.setConsignee(lsconsignee.get(i));
            selectAddressBean.setProvince(lsprovinceid.get(i));
            selectAddressBean.setCity(lscityid.get(i));
            selectAddressBean.setDistrict(lsareaid.get(i));
            selectAddressBean.setAddress(lsaddress.get(i));
            selectAddressBean.setMobile(lsmobile.get(i));
            selectAddressBean.setIs_default(lsisdefault.get(i));
            selectAddressBean.setProvince_name(lsprovincename.get(i));
            selectAddressBean.setCity_name(lscityname.get(i));
            selectAddressBean.setDistrict_name(lsaresname.get(i));
            list.add(selectAddressBean);
        }
        // A new adapter is created on each response instead of updating an existing one.
        selectAddressAdapter=new SelectAddressAdapter(this,list);
        lvappselect.setAdapter(selectAddressAdapter);
    }
}
