/*
 * Fragment for the usable coupon tab, with a code field and a button for redeeming an exchange
 * code. initView inflates the layout, sends the my_coupon request with type "0" and wires the
 * button, which posts an exchange_coupon request carrying the typed code. Both requests pass their
 * JSON through Con.setBeatName and send what Con.getBaseName returns as the params field. A
 * successful exchange (code 1) runs the list request again, and each list response rebuilds the
 * CouponBean rows and installs a new CouponAdapter.
 */
package com.galtatix.edaoxiu.coupon;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.coupon.adapter.CouponAdapter;
import com.galtatix.edaoxiu.coupon.bean.CouponBean;
import com.galtatix.edaoxiu.coupon.bean.CouponInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponUsableFragment extends BaseFragment {
    private ListView lv_coupon;
    private TextView not_order;
    private EditText et_exchange;
    private Button bt_exchange;

    /**
     * list feeds the adapter; the eight ls* lists stage one field each and stay aligned by index.
     */
    private List<CouponBean> list = new ArrayList<>();
    private List<String> lsid = new ArrayList<>();
    private List<String> lscid = new ArrayList<>();
    private List<String> lsname = new ArrayList<>();
    private List<String> lsmoney = new ArrayList<>();
    private List<String> lsuse_start_time = new ArrayList<>();
    private List<String> lsuse_end_time = new ArrayList<>();
    private List<String> lsapp_type = new ArrayList<>();
    private List<String> lsremark = new ArrayList<>();
    private CouponAdapter couponAdapter;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.app_coupon_list, null);
        lv_coupon = (ListView) view.findViewById(R.id.lv_coupon);
        not_order = (TextView) view.findViewById(R.id.not_order);
        // The not_order view shows in place of the list while the adapter has no rows.
        lv_coupon.setEmptyView(not_order);
        et_exchange = (EditText) view.findViewById(R.id.et_exchange);
        bt_exchange = (Button) view.findViewById(R.id.bt_exchange);

        //网络请求
        postMyVolley();
        inListener();
        return view;
    }

    /**
     * Requests the usable coupons; it runs at startup and again after each successful exchange.
     */
    private void postMyVolley() {
        Con con=new Con("User","my_coupon");
        final String url = con.ConstantsUrl();
        Log.e("url",url);

        String sign = con.ConstantsSign();
        // Type 0 selects usable coupons; the expired and used tabs send 2 and 1.
        String json = "{\"type\":\"0\",\"sign\":\"" + sign + "\"}";
        Log.e("json",json);

        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());

        MyVolley.addRequest(new GsonRequest(url, map, CouponInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Any Volley error shows this fixed toast, and the list is left as it was.
                Toast.makeText(mContext, "😂" + "此应用没有网络权限" + "😂", Toast.LENGTH_LONG).show();
            }
        }));
    }

    private void inListener() {
        // Each click reads the current text and sends a new exchange request; an empty field is
        // sent as an empty code.
        bt_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //网络请求
                Con con=new Con("User","exchange_coupon");
                final String url = con.ConstantsUrl();
                Log.e("url",url);

                String sign = con.ConstantsSign();
                // escape the user input so it stays a single JSON string value
                String code = et_exchange.getText().toString().replace("\\", "\\\\").replace("\"", "\\\"");
                // The code above doubles backslashes before escaping quotes, because the reverse
                // order would double the backslash added for each quote; e.g. input a"b becomes
                // a\"b, and a\b becomes a\\b.
                String json = "{\"code\":\"" + code + "\",\"sign\":\"" + sign + "\"}";
                Log.e("json",json);

                Con.setBeatName(json);
                Log.e("base64", Con.getBaseName());

                Map<String, String> map = new HashMap<>();
                map.put("params", Con.getBaseName());

                // The exchange reply is parsed as a CommonBean, whose msg and code ResolveData1
                // reads.
                MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO response) {
                        super.onResponse(response);
                        ResolveData1(response);
                    }
                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        Toast.makeText(mContext, "😂" + "此应用没有网络权限" + "😂", Toast.LENGTH_LONG).show();
                    }
                }));
            }
        });
    }

    private void ResolveData1(BaseVO response) {
        CommonBean commonBean = (CommonBean) response;
        String msg = commonBean.getMsg();
        Log.e("兑换码", "msg========>" + msg);
        // The server's msg is shown whatever the outcome.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        // Code 1 counts as success; only then is the list fetched again (ResolveData replaces its
        // rows), so a failed code leaves it as it was.
        if (commonBean.getCode() == 1) {
            //网络请求
            postMyVolley();
        }
    }

    private void ResolveData(BaseVO response) {
        // The cast matches the CouponInfo.class given to the GsonRequest in postMyVolley.
        CouponInfo couponInfo = (CouponInfo) response;
        String msg = couponInfo.getMsg();
        Log.e("success", "msg========>" + msg);
        lsid.clear();
        lscid.clear();
        lsname.clear();
        lsmoney.clear();
        lsuse_start_time.clear();
        lsuse_end_time.clear();
        lsapp_type.clear();
        lsremark.clear();
        // All lists are emptied before filling, so the reload after an exchange replaces rows
        // instead of appending; with two entries in data, each list ends at size 2.
        list.clear();
        List<CouponInfo.DataBean> data = couponInfo.getData();
        for (CouponInfo.DataBean bean : data) {
            String id = bean.getId();
            String cid = bean.getCid();
            String name = bean.getName();
            String money = bean.getMoney();
            String use_start_time = bean.getUse_start_time();
            String use_end_time = bean.getUse_end_time();
            String app_type = bean.getApp_type();
            String remark = bean.getRemark();
            lsid.add(id);
            lscid.add(cid);
            lsname.add(name);
            lsmoney.add(money);
            lsuse_start_time.add(use_start_time);
            lsuse_end_time.add(use_end_time);
            lsapp_type.add(app_type);
            lsremark.add(remark);
        }

        // Builds one bean per index; every ls* list has the same length, because each entry added
        // one value to each.
        for (int i = 0; i < lsid.size(); i++) {
            CouponBean couponBean = new CouponBean();
            couponBean.setId(lsid.get(i));
            couponBean.setCid(lscid.get(i));
            couponBean.setName(lsname.get(i));
            couponBean.setMoney(lsmoney.get(i));
            couponBean.setUse_start_time(lsuse_start_time.get(i));
            couponBean.setUse_end_time(lsuse_end_time.get(i));
            couponBean.setApp_type(lsapp_type.get(i));
            couponBean.setRemark(lsremark.get(i));
            list.add(couponBean);

        }
        // A new adapter replaces the old one on each response; an empty data list leaves list
        // empty, and the not_order view shows.
        couponAdapter = new CouponAdapter(mContext, list);
        lv_coupon.setAdapter(couponAdapter);

    }
}
