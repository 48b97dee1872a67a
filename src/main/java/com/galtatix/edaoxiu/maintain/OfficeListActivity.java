/*
 * Shows the device types fetched from the server so the user can pick one. onCreate sets the
 * toolbar title and sends a single request through Con and MyVolley. ResolveData keeps only
 * entries that are shown and not deleted, copies them into OfficeListBean objects, and gives that
 * list to OfficeListAdapter for the ListView.
 */
package com.galtatix.edaoxiu.maintain;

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
import com.galtatix.edaoxiu.maintain.adapter.OfficeListAdapter;
import com.galtatix.edaoxiu.maintain.bean.OfficeListBean;
import com.galtatix.edaoxiu.maintain.bean.OfficeListInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfficeListActivity extends BaseAppCompatActivity {

    private ListView lvappselect;
    /**
     * Four parallel lists that ResolveData fills in step, so index i in each list describes the
     * same device type.
     */
    private List<String> officeid = new ArrayList<>();
    private List<String> officename = new ArrayList<>();
    private List<String> officeisshow = new ArrayList<>();
    private List<String> officeisdelete = new ArrayList<>();
    private List<OfficeListBean> list = new ArrayList<>();
    private OfficeListAdapter officeListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.app_select_listview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("选择设备类型");
        getSubTitle().setText(null);

        lvappselect=(ListView)findViewById(R.id.lv_app_select);

        postMyVolley();

    }

    private void postMyVolley() {
        Con con=new Con("Equipment","selectCate");
        String url=con.ConstantsUrl();
        Log.e("url",url);
        String beatname=con.ConstantsSign();
                    String json = "{\"sign\":\"" + beatname + "\"}";
                    Log.e("json", json);

                    Con.setBeatName(json);
                    Log.e("base64", Con.getBaseName());
                    Map<String, String> params = new HashMap<String, String>();
          params.put("params", Con.getBaseName());
        // On success the reply is parsed as OfficeListInfo and handed to ResolveData.
        GsonRequest gsonRequest2= new GsonRequest<OfficeListInfo>(url, params, OfficeListInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                // On failure only a long toast is shown, and the list view gets no adapter.
                Toast.makeText(OfficeListActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        });
        MyVolley.addRequest(gsonRequest2);
    }

    private void ResolveData(BaseVO response) {
        OfficeListInfo vo2 = (OfficeListInfo) response;
        String msg = vo2.getMsg();
        Log.e("sucess", vo2.toString());
        Log.e("success", "msg========>" + msg);
        List<OfficeListInfo.DataBean> data = vo2.getData();
        // A null data list shows the server message and leaves the list view without an adapter.
        if (data == null){
            Toast.makeText(OfficeListActivity.this, msg, Toast.LENGTH_LONG).show();
            return;
        }
        for (OfficeListInfo.DataBean dataBean:data){
            String id = dataBean.getId();
            String name = dataBean.getMobile_name();
            String isshow = dataBean.getIs_show();
            String isdelete = dataBean.getIs_delete();
            // Only entries with is_show "1" and is_delete "0" are kept; for ids 5 (1,0), 6 (0,0)
            // and 7 (1,1), only 5 survives. The kept isshow and isdelete values are therefore
            // always "1" and "0".
            if (isshow.equals("1")&&isdelete.equals("0")){
                officeid.add(id);
                officename.add(name);
                officeisshow.add(isshow);
                officeisdelete.add(isdelete);
            }
        }
        // A second pass turns the parallel lists into beans. ResolveData only appends to these
        // field lists, and it runs once per onCreate.
        for (int i=0;i<officeid.size();i++){
            OfficeListBean officeListBean = new OfficeListBean();
            officeListBean.setId(officeid.get(i));
            officeListBean.setName(officename.get(i));
            officeListBean.setIsshow(officeisshow.get(i));
            officeListBean.setIsdelete(officeisdelete.get(i));
            list.add(officeListBean);
        }
        // The adapter is created only once the data is ready, instead of an existing one being
        // updated.
        officeListAdapter = new OfficeListAdapter(this, list);
        lvappselect.setAdapter(officeListAdapter);
    }
}
