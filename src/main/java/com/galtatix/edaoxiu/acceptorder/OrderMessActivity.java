/*
 * Lists order messages. onCreate sets up the list and sends one signed request to the Message
 * service. The action comes from messageAction, which a subclass can override to list another kind
 * of message. ResolveData copies each returned item into parallel per-field lists, then rebuilds
 * one SystemMessBean per index for a new SystemMessAdapter. The empty view stays visible until an
 * adapter with rows is set.
 */
package com.galtatix.edaoxiu.acceptorder;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.acceptorder.adapter.SystemMessAdapter;
import com.galtatix.edaoxiu.acceptorder.bean.SystemMessBean;
import com.galtatix.edaoxiu.acceptorder.bean.SystemMessInfo;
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

/**
 * 订单消息
 */

public class OrderMessActivity extends BaseAppCompatActivity {

    private ListView lv_app_select;
    private List<SystemMessBean> list = new ArrayList<>();
    private List<String> lsmessage_id = new ArrayList<>();
    private List<String> lstitle = new ArrayList<>();
    private List<String> lsmessage = new ArrayList<>();
    private List<String> lssend_time = new ArrayList<>();
    private List<String> lsstatus = new ArrayList<>();
    private List<String> lsorder_sn = new ArrayList<>();
    private List<String> lsorder_type = new ArrayList<>();
    private SystemMessAdapter systemMessAdapter;
    private TextView noData;

    @Override
    protected int getLayoutId() {
        return R.layout.app_select_listview_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("订单消息");
        getSubTitle().setText(null);
        lv_app_select = (ListView) findViewById(R.id.lv_app_select);
        noData = (TextView) findViewById(R.id.no_Data);
        // This is registered while no adapter is set, so the no-data text shows until ResolveData
        // supplies rows. It also stays if the response code is not 1 or the data list is empty.
        lv_app_select.setEmptyView(noData);
        // This is the only load for this instance; nothing requests again on resume.
        postMyVolley();//请求
    }

    /** The Message action whose list this screen shows; SystemMessActivity asks for systemMessage. */
    protected String messageAction() {
        return "orderMessage";
    }

    private void postMyVolley() {
        // The action comes from messageAction rather than a fixed name, so an override changes the
        // endpoint and nothing else in this flow.
        Con con = new Con("Message", messageAction());
        String url = con.ConstantsUrl();
        Log.e("url", url);

        String name = "{\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json", name);

        // Con keeps the body in static state, so the value is copied into the map at once, before
        // another request can replace it.
        Con.setBeatName(name);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        MyVolley.addRequest(new GsonRequest(url, map,
                SystemMessInfo.class, new MyReponseListener() {

            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);

                //解析数据
                ResolveData(response);
            }

        }, new MyErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);

                // Every Volley error shows this same toast, and the list stays as it was.
                Toast.makeText(OrderMessActivity.this, "\uD83D\uDE02" + "此应用没有网络权限" + "\uD83D\uDE02", Toast.LENGTH_LONG)
                        .show();
            }
        }));
    }

    private void ResolveData(BaseVO response) {

        SystemMessInfo messageInfo = (SystemMessInfo) response;

        String msg = messageInfo.getMsg();
        Log.e("success", "msg========>" + msg);
        int code = messageInfo.getCode();
        // Any code other than 1 leaves the list untouched, so the no-data text stays.
        if(code == 1){
            // getData() must not return null. Each item adds exactly one value to each of the
            // seven lists, which keeps their lengths equal.
            List<SystemMessInfo.DataBean> data = messageInfo.getData();
            for (SystemMessInfo.DataBean dataBean : data) {

                String message_id = dataBean.getMessage_id();
                String title = dataBean.getTitle();
                String message = dataBean.getMessage();
                String send_time = dataBean.getSend_time();
                String status = dataBean.getStatus();
                String order_sn = dataBean.getOrder_sn();
                String order_type = dataBean.getOrder_type();

                // These lists are only ever appended to. With the single request from onCreate
                // they are filled once per instance.
                lsmessage_id.add(message_id);
                lstitle.add(title);
                lsmessage.add(message);
                lssend_time.add(send_time);
                lsstatus.add(status);
                lsorder_sn.add(order_sn);
                lsorder_type.add(order_type);

            }

            // lstitle's length is the item count because every list got one add per item. For
            // example, two items give beans for indexes 0 and 1, each built from the same index of
            // every list.
            int size = lstitle.size();
            for (int i = 0; i < size; i++) {

                SystemMessBean systemMessBean;
                systemMessBean = new SystemMessBean();

                systemMessBean.setMessage_id(lsmessage_id.get(i));
                systemMessBean.setTitle(lstitle.get(i));
                systemMessBean.setMessage(lsmessage.get(i));
                systemMessBean.setSend_time(lssend_time.get(i));
                systemMessBean.setStatus(lsstatus.get(i));
                systemMessBean.setOrder_sn(lsorder_sn.get(i));
                systemMessBean.setOrder_type(lsorder_type.get(i));

                list.add(systemMessBean);
            }

            // This activity is the adapter's context, and list itself supplies the rows.
            systemMessAdapter = new SystemMessAdapter(this, list);
            lv_app_select.setAdapter(systemMessAdapter);
        }
    }
}
