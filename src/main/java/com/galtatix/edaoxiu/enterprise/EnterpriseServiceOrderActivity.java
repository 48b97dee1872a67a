/*
 * Loads the company's service orders once on creation and shows them in a list, with an empty view
 * shown while the list has no rows. onCreate sets the title from the order_num extra, binds the
 * views and calls postMyVolley. The network callback hands the parsed MaintainOrderInfo to
 * ResolveData, which fills the shared list and attaches a new adapter. Errors and codes other than
 * 1 only show a toast.
 */
package com.galtatix.edaoxiu.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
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
import com.galtatix.edaoxiu.enterprise.adapter.MaintainOrderAdapter;
import com.galtatix.edaoxiu.enterprise.bean.MaintainOrderBean;
import com.galtatix.edaoxiu.enterprise.bean.MaintainOrderInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业服务单界面: the service orders of the enterprise's team; a row opens
 * EnterpriseOrderDetailActivity (through MaintainOrderAdapter).
 */
public class EnterpriseServiceOrderActivity extends BaseAppCompatActivity {

    private ListView lv_service_order;
    private LinearLayout no_Data;
    private MaintainOrderAdapter maintainOrderAdapter;
    /**
     * Backing list for the adapter; ResolveData appends to it and never clears it, so rows from
     * each successful load accumulate.
     */
    private List<MaintainOrderBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_service_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String order_num = intent.getStringExtra("order_num");
        // With order_num "12" the title reads 服务单(12); a missing extra is concatenated as the text
        // null.
        getToolbarTitle().setText("服务单" + "(" + order_num + ")");
        getSubTitle().setText(null);
        lv_service_order = (ListView) findViewById(R.id.lv_service_order);
        no_Data = (LinearLayout) findViewById(R.id.no_Data);
        // The empty view stays visible until an adapter with rows is set.
        lv_service_order.setEmptyView(no_Data);
        postMyVolley();
    }

    /**
     * 请求网络
     */
    private void postMyVolley() {
        Con con = new Con("Order", "company_order_list");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        // The body carries only the sign; Con.setBeatName stores it statically and getBaseName
        // reads the stored form back, so the two calls must stay paired with no other request
        // built in between.
        String json = "{\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json", json);
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> mMap = new HashMap<>();
        mMap.put("params", Con.getBaseName());
        // The response is parsed into MaintainOrderInfo, which is why the cast in ResolveData
        // holds for this request.
        MyVolley.addRequest(new GsonRequest(url, mMap, MaintainOrderInfo.class,
                new MyReponseListener() {

                    @Override
                    public void onResponse(BaseVO mBaseVo) {
                        super.onResponse(mBaseVo);
                        ResolveData(mBaseVo);
                    }

                }, new MyErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(EnterpriseServiceOrderActivity.this, "\ud83d\ude02此应用没有网络权限\ud83d\ude02", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * 解析网络加载数据
     *
     * @param mBaseVo
     */
    private void ResolveData(BaseVO mBaseVo) {
        MaintainOrderInfo info = (MaintainOrderInfo) mBaseVo;
        Log.e("企业服务单", "============》" + info.getMsg());
        // Only code 1 fills the list; any other code shows the server message and leaves the empty
        // view up.
        if (info.getCode() == 1) {
            list.addAll(info.getData());
            // A new adapter is created on every successful answer and wraps the same list
            // instance.
            maintainOrderAdapter = new MaintainOrderAdapter(this, list);
            lv_service_order.setAdapter(maintainOrderAdapter);
        } else {
            Toast.makeText(this, info.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
