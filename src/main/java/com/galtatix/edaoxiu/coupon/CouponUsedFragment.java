/*
 * Fragment for the used coupon tab. initView inflates the list layout, sets the empty-text view
 * and posts a my_coupon request with type "1". The JSON body is passed to Con.setBeatName, and the
 * result of Con.getBaseName is sent as the single params form field. ResolveData copies each
 * returned entry into per-field lists, rebuilds CouponBean rows from them and sets a new
 * CouponUsedAdapter; a Volley error only shows a long toast.
 */
package com.galtatix.edaoxiu.coupon;

import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.coupon.adapter.CouponUsedAdapter;
import com.galtatix.edaoxiu.coupon.bean.CouponBean;
import com.galtatix.edaoxiu.coupon.bean.CouponInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponUsedFragment extends BaseFragment {
    private ListView lv_coupon;
    /**
     * Empty view for the list, shown while the adapter has no rows.
     */
    private TextView not_order;

    /**
     * The parallel field lists are cleared at the start of each response, so a second load
     * replaces the first.
     */
    private List<CouponBean> list = new ArrayList<>();
    /**
     * One ls* list per CouponBean field, all indexed alike: index i in each list holds a field of
     * the i-th returned entry.
     */
    private List<String> lsid = new ArrayList<>();
    private List<String> lscid = new ArrayList<>();
    private List<String> lsname = new ArrayList<>();
    private List<String> lsmoney = new ArrayList<>();
    private List<String> lsuse_start_time = new ArrayList<>();
    private List<String> lsuse_end_time = new ArrayList<>();
    private List<String> lsapp_type = new ArrayList<>();
    private List<String> lsremark = new ArrayList<>();
    private CouponUsedAdapter couponUsedAdapter;
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.app_coupon_list_none, null);
        lv_coupon = (ListView) view.findViewById(R.id.lv_coupon);
        not_order = (TextView) view.findViewById(R.id.not_order);
        // The empty view is registered before loading, so it covers a response with no entries.
        lv_coupon.setEmptyView(not_order);

        //网络请求
        postMyVolley();

        return view;
    }

    private void postMyVolley() {
        Con con=new Con("User","my_coupon");
        final String url = con.ConstantsUrl();
        Log.e("url",url);

        String sign = con.ConstantsSign();
        // Type 1 picks used coupons from the endpoint that the other two tabs call with 0 and 2.
        String json = "{\"type\":\"1\",\"sign\":\"" + sign + "\"}";
        Log.e("json",json);

        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<>();
        // The value from Con.getBaseName is the only form field sent.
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
                // The same fixed toast covers every Volley error, and the list keeps whatever it
                // showed.
                Toast.makeText(mContext, "😂" + "此应用没有网络权限" + "😂", Toast.LENGTH_LONG).show();
            }
        }));
    }

    private void ResolveData(BaseVO response) {
        // The response is the CouponInfo type named in the GsonRequest.
        CouponInfo couponInfo = (CouponInfo) response;
        String msg = couponInfo.getMsg();
        Log.e("success", "msg========>" + msg);
        List<CouponInfo.DataBean> data = couponInfo.getData();
        list.clear();
        lsid.clear();
        lscid.clear();
        lsname.clear();
        lsmoney.clear();
        lsuse_start_time.clear();
        lsuse_end_time.clear();
        lsapp_type.clear();
        lsremark.clear();
        // Appends the eight fields of each entry to their lists in one pass; e.g. four entries
        // leave every ls* list at size 4.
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

        // Iterating up to lsid.size() works because every ls* list grew by one per entry.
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
        // Replaces any earlier adapter; with no entries, the list stays empty and not_order
        // appears.
        couponUsedAdapter = new CouponUsedAdapter(mContext, list);
        lv_coupon.setAdapter(couponUsedAdapter);

    }
}
