/*
 * Shows a list of device attributes for one category and brand, fetched from the server and
 * filtered to rows not marked deleted. onCreate copies the launching intent's extras into static
 * fields and keeps at most one of the three mode names. It then calls postMyVolley, which sends
 * one selectAttr request whose body depends on that mode. The response arrives in ResolveData,
 * which collects kept rows into parallel lists, turns them into StyleListBean rows and hands them
 * to StyleListAdapter for the ListView. The static fields and static getters can be read without
 * an instance and keep their values after this activity is gone.
 */
package com.galtatix.edaoxiu.maintain;

import android.content.Intent;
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
import com.galtatix.edaoxiu.maintain.adapter.StyleListAdapter;
import com.galtatix.edaoxiu.maintain.bean.StyleListBean;
import com.galtatix.edaoxiu.maintain.bean.StyleListInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StyleListActivity extends BaseAppCompatActivity {
    /**
     * All six fields are static, so every instance writes the same fields and each launch
     * overwrites them; the instance setters below also write these same static fields through
     * this.
     */
    private static String officeid, brandid,brandname,mtofficename,fkofficename,addofficename;
    /**
     * Five parallel lists indexed together: position i in each holds one kept row's id, name,
     * is_delete flag, testing cost and install cost, so ResolveData must always add to all five at
     * once.
     */
    private List<String> styleid = new ArrayList<String>();
    private List<String> stylename = new ArrayList<String>();
    private List<String> styleisdelete = new ArrayList<String>();
    private List<String> styletestingcosts=new ArrayList<String>();
    private List<String> styleinstallcosts=new ArrayList<String>();
    /**
     * Rows handed to the adapter, built from the parallel lists after filtering.
     */
    private List<StyleListBean> list = new ArrayList<StyleListBean>();
    private ListView lvappselect;
    private StyleListAdapter styleListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("选择设备属性");
        getSubTitle().setText(null);
        lvappselect = (ListView) findViewById(R.id.lv_app_select);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so each launch resets every one of
        // these static fields, some of them to null.
        if (intent != null) {
            officeid = intent.getStringExtra("officeid");
            brandid = intent.getStringExtra("brandid");
            brandname = intent.getStringExtra("brandname");
            mtofficename = intent.getStringExtra("mtofficename");
            fkofficename = intent.getStringExtra("fkofficename");
            addofficename = intent.getStringExtra("addofficename");
            // These blocks leave at most one mode name set, with priority mt, then fk, then add,
            // because the later checks read the same static fields these setters clear. Example:
            // with mtofficename and fkofficename both sent, this block sets fkofficename to null,
            // so the next check fails and only mtofficename stays.
            if(mtofficename != null){
                setMtofficename(mtofficename);
                setFkofficename(null);
                setAddofficename(null);
            }
            if(fkofficename != null){
                setMtofficename(null);
                setFkofficename(fkofficename);
                setAddofficename(null);
            }
            if(addofficename != null){
                setMtofficename(null);
                setFkofficename(null);
                setAddofficename(addofficename);
            }
        }
        // Sends nothing when none of the three names arrived, since each branch in postMyVolley
        // needs one of them non-null.
        postMyVolley();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_select_listview;
    }


    /**
     * Each branch builds the same selectAttr request and differs only in the type field: 1 for the
     * mt mode, 2 for the fk mode, and none for the add mode. Only one branch runs, because
     * onCreate leaves a single mode name set.
     */
    private void postMyVolley() {
        if(getMtofficename() != null){
            Con con = new Con("Equipment", "selectAttr");  //实例化一个常量类
            String url = con.ConstantsUrl();  //得到url的值，url：域名+模块+API
            Log.e("url", url);
            String sign = con.ConstantsSign();
            // Built by string concatenation, so values go in unescaped and a null id becomes the
            // text null; for example, cat_id 5 and brand_id 7 give
            // {"cat_id":"5","brand_id":"7","type":"1","sign":...}.
            String x = "{\"cat_id\":\"" + officeid + "\",\"brand_id\":\"" + brandid + "\",\"type\":\"1\",\"sign\":\"" + sign + "\"}";
            Log.e("json", x);
            // setBeatName has to run before getBaseName, because the params value is the form Con
            // derives from this JSON and is sent as the single form field named params.
            con.setBeatName(x);
            Log.e("base64", con.getBaseName());
            Map<String, String> params = new HashMap<String, String>();
            params.put("params", con.getBaseName());
            // GsonRequest parses the reply as StyleListInfo, which is what lets ResolveData cast
            // the BaseVO back to that type.
            MyVolley.addRequest(new GsonRequest(url, params, StyleListInfo.class, new MyReponseListener() {

                @Override
                public void onResponse(BaseVO vo) {
                    super.onResponse(vo); //调用父类的方法
                    ResolveData(vo);  //解析数据
                }
            }, new MyErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);  //调用父类的方法
                    // Shown for every VolleyError, whatever its cause, after the base listener has
                    // handled it.
                    Toast.makeText(StyleListActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                }
            }));
        }

        if(getFkofficename()!=null){
            Con con = new Con("Equipment", "selectAttr");  //实例化一个常量类
            String url = con.ConstantsUrl();  //得到url的值，url：域名+模块+API
            Log.e("url", url);
            String sign = con.ConstantsSign();
            String x = "{\"cat_id\":\"" + officeid + "\",\"brand_id\":\"" + brandid + "\",\"type\":\"2\",\"sign\":\"" + sign + "\"}";
            Log.e("json", x);
            con.setBeatName(x);
            Log.e("base64", con.getBaseName());
            Map<String, String> params = new HashMap<String, String>();
            params.put("params", con.getBaseName());
            MyVolley.addRequest(new GsonRequest(url, params, StyleListInfo.class, new MyReponseListener() {

                @Override
                public void onResponse(BaseVO vo) {
                    super.onResponse(vo); //调用父类的方法
                    ResolveData(vo);  //解析数据
                }
            }, new MyErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);  //调用父类的方法
                    Toast.makeText(StyleListActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                }
            }));

        }
        if(getAddofficename()!=null){
            Con con = new Con("Equipment", "selectAttr");// 实例化一个常量类
            String url = con.ConstantsUrl();// 得到url的值，url：域名+模块+API
            Log.e("url", url);
            String sign = con.ConstantsSign();
            // This body has no type field, unlike the other two branches.
            String x = "{\"cat_id\":\"" + officeid + "\",\"brand_id\":\"" + brandid + "\",\"sign\":\""+sign+"\"}";
            Log.e("json", x);
            con.setBeatName(x);
            Log.e("base64", con.getBaseName());
            Map<String, String> params = new HashMap<String, String>();
            params.put("params", con.getBaseName());
            MyVolley.addRequest(new GsonRequest(url, params, StyleListInfo.class, new MyReponseListener() {


                @Override
                public void onResponse(BaseVO vo) {
                    super.onResponse(vo); //调用父类的方法
                    ResolveData(vo);  //解析数据
                }
            }, new MyErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);  //调用父类的方法
                    Toast.makeText(StyleListActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                }
            }));

        }

    }

    /**
     * Builds the list from the response. Rows are kept only when is_delete is exactly "0"; a null
     * is_delete throws here. A response with no data list only shows its msg.
     */
    private void ResolveData(BaseVO vo) {
        // The cast holds because every request in postMyVolley asks GsonRequest for StyleListInfo.
        StyleListInfo model = (StyleListInfo) vo;
        String success = model.getMsg();
        Log.e("sucess", model.toString());
        Log.e("success", "msg========>" + success);
        List<StyleListInfo.DataBean> data = model.getData();
        if (data == null) {
            Toast.makeText(StyleListActivity.this, success, Toast.LENGTH_LONG).show();
            return;
        }
        for (StyleListInfo.DataBean datas : data) {
            String cateid = datas.getAttr_id();
            String name = datas.getName();
            String isdelete = datas.getIs_delete();
            String testingcosts=datas.getTesting_costs();
            String installcosts =datas.getInstall_costs();
            // Example: rows with is_delete 0, 1 and 0 keep the first and third, so each parallel
            // list gets two entries; the string compare also drops values such as 00.
            if (isdelete.equals("0")) {
                styleid.add(cateid);
                stylename.add(name);
                styleisdelete.add(isdelete);
                styletestingcosts.add(testingcosts);
                styleinstallcosts.add(installcosts);
            }
        }
        // Beans are rebuilt from the parallel lists by index. Neither those lists nor list is
        // cleared, so a second response would add its rows after the first.
        for (int i = 0; i < styleid.size(); i++) {
            StyleListBean info = new StyleListBean();
            info.setId(styleid.get(i));
            info.setName(stylename.get(i));
            info.setIsdelete(styleisdelete.get(i));
            info.setTestingcosts(styletestingcosts.get(i));
            info.setInstallcosts(styleinstallcosts.get(i));
            list.add(info);
        }
        /*
         * 创建一个StyleListAdapter设配器
         */
        styleListAdapter = new StyleListAdapter(StyleListActivity.this, list);
        lvappselect.setAdapter(styleListAdapter);
    }

    /**
     * These static getters read the shared fields without an instance. The setters for officeid,
     * mt and brand are instance methods and those for fk and add are static, yet all of them write
     * the same static fields.
     */
    public static String getOfficeid() {
        return officeid;
    }

    public void setOfficeid(String officeid) {
        this.officeid = officeid;
    }

    public static String getMtofficename() {
        return mtofficename;
    }

    public void setMtofficename(String mtofficename) {
        this.mtofficename = mtofficename;
    }

    public static String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public static String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public static String getFkofficename() {
        return fkofficename;
    }

    public static void setFkofficename(String fkofficename) {
        StyleListActivity.fkofficename = fkofficename;
    }

    public static String getAddofficename() {
        return addofficename;
    }

    public static void setAddofficename(String addofficename) {
        StyleListActivity.addofficename = addofficename;
    }
}
