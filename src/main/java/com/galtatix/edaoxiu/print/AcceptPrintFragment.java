/*
 * Loads the print-center orders with a status of 1 from the server and shows them in a list, or
 * shows the noData view when there are none. initView inflates the shared layout and sends the
 * first request through inListener. The Volley response goes to ResolveData, which copies each
 * record into thirteen parallel string lists, rebuilds one CanPrintBean per index and puts a new
 * adapter on the ListView. onPause marks the fragment as paused; the next onResume then replaces
 * every list with an empty one and requests again, so the screen reloads when the user comes back.
 */
package com.galtatix.edaoxiu.print;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.print.adapter.AcceptPrintAdapter;
import com.galtatix.edaoxiu.print.bean.CanPrintBean;
import com.galtatix.edaoxiu.print.bean.CanPrintInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未打印Fragment
 */

public class AcceptPrintFragment extends BaseFragment {
    private ListView lv_accept_order;
    private Button bt_accept_order;
    private LinearLayout noData;
    /**
     * Set in onPause and cleared in onResume. It starts false, so an onResume with no earlier
     * onPause does not send a second request; the first data comes only from the request made in
     * initView.
     */
    private boolean isPause;
    private AcceptPrintAdapter acceptPrintAdapter;
    /**
     * Thirteen parallel lists, one per order field. Index i in each list holds a value from the
     * same server record, so they must be appended together and replaced together.
     */
    private List<String> lsid=new ArrayList<>();
    private List<String> lsservice_order_no=new ArrayList<>();
    private List<String> lsadd_time=new ArrayList<>();
    private List<String> lsupdate_time=new ArrayList<>();
    private List<String> lsstatus=new ArrayList<>();
    private List<String> lsaddress=new ArrayList<>();
    private List<String> lscustomer_name=new ArrayList<>();
    private List<String> lscustomer_mobile=new ArrayList<>();
    private List<String> lsis_delivery=new ArrayList<>();
    private List<String> lscate_name=new ArrayList<>();
    private List<String> lsbrand_name=new ArrayList<>();
    private List<String> lsattr_name=new ArrayList<>();
    private List<String> lsprint_address=new ArrayList<>();
    /**
     * Row objects rebuilt from the parallel lists and handed to each new adapter.
     */
    private List<CanPrintBean> list=new ArrayList<>();

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.common_order_list, null);
        lv_accept_order = (ListView) view.findViewById(R.id.lv_accept_order);
        bt_accept_order = (Button) view.findViewById(R.id.bt_accept_order);
        noData = (LinearLayout) view.findViewById(R.id.no_Data);
        // The ListView shows noData in place of rows while its adapter is unset or empty. This
        // covers the time before the first response and a response with no records.
        lv_accept_order.setEmptyView(noData);

        //获取数据
        inListener();
        return view;
    }
    /**
     * 获取服务器网络数据
     */
    private void  inListener() {
        // 加载网络数据
        bt_accept_order.setVisibility(View.GONE);//按钮隐藏
        // The url and the sign both come from this Con instance, built with the Order /
        // order_center_print pair. CanPrintFragment uses the same pair, and the two screens differ
        // only in the request body.
        Con con=new Con("Order","order_center_print");
        String url =con.ConstantsUrl();
        Log.e("url",url);
        // The body asks for status 1 and is built by plain concatenation, so a sign of abc gives
        // {"status":1,"sign":"abc"}. A quote or backslash in the sign would break the JSON.
        String json="{\"status\":1,\"sign\":\""+con.ConstantsSign()+"\"}";
        Log.e("json",json);
        // setBeatName and getBaseName are static calls on Con, so the JSON passes through state
        // that every Con user shares. Keep the set before the get; the value read back is whatever
        // Con derived from the latest set.
        Con.setBeatName(json);
        Log.e("base64",Con.getBaseName());
        Map<String,String> map=new HashMap<>();
        // The server gets the whole request as a single form field named params.
        map.put("params", Con.getBaseName());
        // GsonRequest parses the reply into CanPrintInfo, and MyVolley queues the request. The
        // callbacks therefore run later, after initView has already returned the view.
        MyVolley.addRequest(new GsonRequest(url, map, CanPrintInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO baseVO) {
                super.onResponse(baseVO);
                // The parsed reply is passed on unchanged; ResolveData relies on it being a
                // CanPrintInfo.
                ResolveData(baseVO);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                // Every Volley failure ends here with only a toast. The lists and the ListView
                // stay as they were, so any earlier rows remain on screen.
                Toast.makeText(mContext, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * 解析获取的网络数据
     * @param baseVO
     */
    private void ResolveData(BaseVO baseVO) {
        // The cast holds because the request was built with CanPrintInfo.class.
        CanPrintInfo sucess = (CanPrintInfo) baseVO;
        Log.e("sucess", sucess.toString());
        String msg = sucess.getMsg();
        Log.e("success", "msg" + "========>" + msg);
        // getData may return an empty list, which adds nothing, and after a reset that leaves an
        // empty adapter so noData shows. A null list would throw in the loop.
        List<CanPrintInfo.DataBean> data = sucess.getData();
        for (CanPrintInfo.DataBean canPrintData : data) {
            String id = canPrintData.getId();
            String service_order_no = canPrintData.getService_order_no();
            String add_time = canPrintData.getAdd_time();
            String update_time = canPrintData.getUpdate_time();
            String status = canPrintData.getStatus();
            String address = canPrintData.getAddress();
            String customer_name = canPrintData.getCustomer_name();
            String customer_mobile = canPrintData.getCustomer_mobile();
            String is_delivery = canPrintData.getIs_delivery();
            String cate_name = canPrintData.getCate_name();
            String brand_name = canPrintData.getBrand_name();
            String attr_name = canPrintData.getAttr_name();
            String print_address = canPrintData.getPrint_address();
            // Each record adds exactly one entry to every list, which keeps the indexes aligned.
            // For example, three records after a reset leave all thirteen lists at size 3.
            lsid.add(id);
            lsservice_order_no.add(service_order_no);
            lsadd_time.add(add_time);
            lsupdate_time.add(update_time);
            lsstatus.add(status);
            lsaddress.add(address);
            lscustomer_name.add(customer_name);
            lscustomer_mobile.add(customer_mobile);
            lsis_delivery.add(is_delivery);
            lscate_name.add(cate_name);
            lsbrand_name.add(brand_name);
            lsattr_name.add(attr_name);
            lsprint_address.add(print_address);

        }
        //创建对象把List数据封装到对象中存储
        for (int i = 0; i <lsid.size(); i++) {
            CanPrintBean calendarData=new CanPrintBean();
            calendarData.setId(lsid.get(i));
            calendarData.setService_order_no(lsservice_order_no.get(i));
            calendarData.setAdd_time(lsadd_time.get(i));
            calendarData.setUpdate_time(lsupdate_time.get(i));
            calendarData.setStatus(lsstatus.get(i));
            calendarData.setAddress(lsaddress.get(i));
            calendarData.setCustomer_name(lscustomer_name.get(i));
            calendarData.setCustomer_mobile(lscustomer_mobile.get(i));
            calendarData.setIs_delivery(lsis_delivery.get(i));
            calendarData.setCate_name(lscate_name.get(i));
            calendarData.setBrand_name(lsbrand_name.get(i));
            calendarData.setAttr_name(lsattr_name.get(i));
            calendarData.setPrint_address(lsprint_address.get(i));
            list.add(calendarData);
        }
        //初始化adapter
        acceptPrintAdapter = new AcceptPrintAdapter(mContext, list);
        lv_accept_order.setAdapter(acceptPrintAdapter);
    }
    /**
     * 当activity处于暂停状态并且不在重新启动读取的时候
     */
    @Override
    public void onPause() {
        super.onPause();
        //修改加载数据状态
        isPause = true;
    }
    /**
     * 当activity处于重新读取的数据的时候，我们要重新获取网络数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only a resume that follows onPause reloads. The flag is cleared first, so one pause
        // leads to one reload.
        if (isPause) {
            isPause = false;
            // New empty lists replace the filled ones before the request. This way the next
            // ResolveData starts from zero and does not append fresh records after the old ones.
            lsid=new ArrayList<>();
            lsservice_order_no=new ArrayList<>();
            lsadd_time=new ArrayList<>();
            lsupdate_time=new ArrayList<>();
            lsstatus=new ArrayList<>();
            lsaddress=new ArrayList<>();
            lscustomer_name=new ArrayList<>();
            lscustomer_mobile=new ArrayList<>();
            lsis_delivery=new ArrayList<>();
            lscate_name=new ArrayList<>();
            lsbrand_name=new ArrayList<>();
            lsattr_name=new ArrayList<>();
            lsprint_address=new ArrayList<>();
            list=new ArrayList<>();
            // Sends the same request as initView. The old rows stay visible until the response
            // sets a new adapter.
            inListener();
        }
    }

}
