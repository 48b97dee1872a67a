/*
 * Shows the user's office devices, fetched from the server, and offers a link to add a new one.
 * onCreate shows a short loading dialog and wires the list to an empty-state text. It then sends a
 * signed request, and ResolveData keeps only the devices whose testing cost is not the string "0".
 * The kept fields go into twelve parallel lists, which are turned into beans for the adapter.
 * onPause and onResume work as a pair: after any pause, the screen replaces itself with a fresh
 * instance, so the device list is fetched again, for example after returning from
 * AddOfficeActivity.
 */
package com.galtatix.edaoxiu.maintain;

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
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.Loading_view;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.maintain.adapter.SelectOfficeAdapter;
import com.galtatix.edaoxiu.maintain.bean.SelectUserOfficeBean;
import com.galtatix.edaoxiu.maintain.bean.SelectUserOfficeInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择用户的办公设备
 */
public class SelectUserOfficeActivity extends BaseAppCompatActivity {
    private ListView lvappselect;
    private SelectOfficeAdapter selectOfficeAdapter;
    /**
     * Twelve parallel lists, one per field of the reply; they receive only the rows that pass the
     * testing-cost filter, and index i of each belongs to the same device.
     */
    private List<String> lsequipmentid = new ArrayList<>();
    private List<String> lsofficeid = new ArrayList<>();
    private List<String> lsbrandid = new ArrayList<>();
    private List<String> lsstyleid = new ArrayList<>();
    private List<String> lscgtime = new ArrayList<>();
    private List<String> lsecode = new ArrayList<>();
    private List<String> lstestingcosts = new ArrayList<>();
    private List<String> lsinstallcosts = new ArrayList<>();
    private List<String> lsofficename = new ArrayList<>();
    private List<String> lsbrandname = new ArrayList<>();
    private List<String> lsstylename = new ArrayList<>();
    private List<String> lsremark = new ArrayList<>();
    /**
     * Beans built from the parallel lists and handed to the adapter; the list stays empty when the
     * request fails or every row is filtered out.
     */
    private List<SelectUserOfficeBean> list = new ArrayList<>();

    private String RequestUrl;
    private String Md5Name;
    private String AppJson;

    private Loading_view loading;

    // 添加跳转
    private TextView addoffice;
    // 空数据
    private TextView noData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_office;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("选择办公设备");
        getSubTitle().setText(null);

        // The dialog is closed by a fixed 300 ms timer, independent of when the server answers.
        loading = new Loading_view(SelectUserOfficeActivity.this, R.style.CustomDialog);
        loading.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loading.dismiss();
            }
        }, 300);

        // 建立组件关系
        lvappselect = (ListView) findViewById(R.id.lv_app_select);
        // 空数据
        noData = (TextView) findViewById(R.id.no_Data);
        // The ListView shows noData instead of rows while it has no adapter or an empty one, which
        // covers a failed request, missing data and a list filtered down to nothing.
        lvappselect.setEmptyView(noData);
        noData.setText("您还没有添加任何办公设备");

        // 添加跳转
        addoffice = (TextView) findViewById(R.id.maintain_add_office);

        postMyVolley();

        // 设置监听
        inListener();
    }

    /**
     * 设置监听
     */
    private void inListener() {
        addoffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening AddOfficeActivity pauses this screen, and when the user comes back,
                // onResume rebuilds it so the new device is fetched.
                Intent intent = new Intent(SelectUserOfficeActivity.this, AddOfficeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * volley请求服务器得到返回数据
     */
    private void postMyVolley() {
        // 给接口地址赋值(服务器返回json)
        Con con = new Con("Equipment", "userEquipment");

        RequestUrl = con.ConstantsUrl();
        Log.e("url", RequestUrl);

        Md5Name = con.ConstantsSign();

        // Unlike the fault and requirement requests, this body carries only the signature and no
        // category id.
        AppJson = "{\"sign\":\"" + Md5Name + "\"}";

        Log.e("json", AppJson);

        // Con keeps the derived value statically, so setBeatName must come before getBaseName
        // reads it into the params entry.
        Con.setBeatName(AppJson);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());

        MyVolley.addRequest(new GsonRequest(
                RequestUrl,
                map,
                SelectUserOfficeInfo.class,
                new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO response) {
                        super.onResponse(response);
                        ResolveData(response);
                    }
                },
                new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // Every Volley error shows this same fixed message, and the list then
                        // keeps its empty view.
                        Toast.makeText(SelectUserOfficeActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                    }
                }
        ));
    }

    /**
     * 解析服务器返回的数据
     *
     * @param response volley返回的数据
     */
    private void ResolveData(BaseVO response) {
        // The cast matches the SelectUserOfficeInfo class that postMyVolley passes to GsonRequest.
        SelectUserOfficeInfo selectUserOfficeInfo = (SelectUserOfficeInfo) response;
        // 得到返回数据的msg
        String msg = selectUserOfficeInfo.getMsg();
        Log.e("sucess", selectUserOfficeInfo.toString());
        Log.e("success", "msg========>" + msg);

        // The server's msg is toasted on every successful reply, before the data is looked at.
        Toast.makeText(SelectUserOfficeActivity.this, msg, Toast.LENGTH_SHORT).show();

        // 获取data的值
        List<SelectUserOfficeInfo.DataBean> datas = selectUserOfficeInfo.getData();
        // The msg was already shown above.
        if (datas == null) {
            return;
        }
        String id;
        String category_id;
        String brand_id;
        String attr_id;
        String cg_time;
        String e_code;
        // 测试费用
        String testing_costs;
        // 安装费用
        String install_costs;
        String cate_name;
        String brand_name;
        String attr_name;
        String remark;
        for (SelectUserOfficeInfo.DataBean data : datas) {
            id = data.getId();
            category_id = data.getCategory_id();
            brand_id = data.getBrand_id();
            attr_id = data.getAttr_id();
            cg_time = data.getCg_time();
            e_code = data.getE_code();
            testing_costs = data.getTesting_costs();
            install_costs = data.getInstall_costs();
            cate_name = data.getCate_name();
            brand_name = data.getBrand_name();
            attr_name = data.getAttr_name();
            remark = data.getRemark();

            // 测试费用为0的条目不显示
            if (!testing_costs.equals("0")) {
                lsequipmentid.add(id);
                lsofficeid.add(category_id);
                lsbrandid.add(brand_id);
                lsstyleid.add(attr_id);
                lscgtime.add(cg_time);
                lsecode.add(e_code);
                lstestingcosts.add(testing_costs);
                lsinstallcosts.add(install_costs);
                lsofficename.add(cate_name);
                lsbrandname.add(brand_name);
                lsstylename.add(attr_name);
                lsremark.add(remark);
            }
        }

        // Bounded by lsequipmentid, which has the same length as the other eleven lists because
        // the filter above adds to all twelve at once.
        for (int i = 0; i < lsequipmentid.size(); i++) {
            SelectUserOfficeBean selectUserOfficeBean = new SelectUserOfficeBean();
            selectUserOfficeBean.setId(lsequipmentid.get(i));
            selectUserOfficeBean.setCategory_id(lsofficeid.get(i));
            selectUserOfficeBean.setBrand_id(lsbrandid.get(i));
            selectUserOfficeBean.setAttr_id(lsstyleid.get(i));
            selectUserOfficeBean.setCg_time(lscgtime.get(i));
            selectUserOfficeBean.setE_code(lsecode.get(i));
            selectUserOfficeBean.setTesting_costs(lstestingcosts.get(i));
            selectUserOfficeBean.setInstall_costs(lsinstallcosts.get(i));
            selectUserOfficeBean.setCate_name(lsofficename.get(i));
            selectUserOfficeBean.setBrand_name(lsbrandname.get(i));
            selectUserOfficeBean.setAttr_name(lsstylename.get(i));
            selectUserOfficeBean.setRemark(lsremark.get(i));

            list.add(selectUserOfficeBean);
        }

        // The adapter is built only here, after the reply arrives, so until then the empty view is
        // what shows.
        selectOfficeAdapter = new SelectOfficeAdapter(SelectUserOfficeActivity.this, list);
        lvappselect.setAdapter(selectOfficeAdapter);
    }

    // Activity之间的跳转会调用onPause()和onResume()

    private boolean isPause;

    @Override
    public void onPause() {
        super.onPause();
        // Set on every pause, not only when AddOfficeActivity opens, so switching to another app
        // and back also triggers the rebuild.
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume after onCreate sees false and does nothing. After a pause, a fresh
        // instance is started and this one finishes, which reruns onCreate and the request. The
        // new instance begins with isPause false, so it does not restart again until it is itself
        // paused.
        if (isPause) {
            isPause = false;
            Intent intent = new Intent(SelectUserOfficeActivity.this, SelectUserOfficeActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
