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
 * 系统消息: the system messages, listed as OrderMessActivity lists the order ones (same row
 * adapter, so opening a row marks it read and shows its text).
 */
public class SystemMessActivity extends BaseAppCompatActivity {

    private ListView lv_app_select;
    private List<SystemMessBean> list = new ArrayList<>();
    private SystemMessAdapter systemMessAdapter;
    private TextView noData;

    @Override
    protected int getLayoutId() {
        return R.layout.app_select_listview_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("系统消息");
        getSubTitle().setText(null);
        lv_app_select = (ListView) findViewById(R.id.lv_app_select);
        noData = (TextView) findViewById(R.id.no_Data);
        lv_app_select.setEmptyView(noData);
        postMyVolley();//请求
    }

    private void postMyVolley() {
        Con con = new Con("Message", "systemMessage");
        String url = con.ConstantsUrl();
        Log.e("url", url);

        String name = "{\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json", name);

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

                Toast.makeText(SystemMessActivity.this, "\uD83D\uDE02" + "此应用没有网络权限" + "\uD83D\uDE02", Toast.LENGTH_LONG)
                        .show();
            }
        }));
    }

    private void ResolveData(BaseVO response) {

        SystemMessInfo messageInfo = (SystemMessInfo) response;

        String msg = messageInfo.getMsg();
        Log.e("success", "msg========>" + msg);
        if (messageInfo.getCode() == 1 && messageInfo.getData() != null) {
            list.clear();
            for (SystemMessInfo.DataBean dataBean : messageInfo.getData()) {
                SystemMessBean systemMessBean = new SystemMessBean();
                systemMessBean.setMessage_id(dataBean.getMessage_id());
                systemMessBean.setTitle(dataBean.getTitle());
                systemMessBean.setMessage(dataBean.getMessage());
                systemMessBean.setSend_time(dataBean.getSend_time());
                systemMessBean.setStatus(dataBean.getStatus());
                systemMessBean.setOrder_sn(dataBean.getOrder_sn());
                systemMessBean.setOrder_type(dataBean.getOrder_type());
                list.add(systemMessBean);
            }
            systemMessAdapter = new SystemMessAdapter(this, list);
            lv_app_select.setAdapter(systemMessAdapter);
        }
    }
}
