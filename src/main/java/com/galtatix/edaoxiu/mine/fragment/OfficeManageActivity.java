/*
 * Shows the user's office equipment in a swipeable list and lets each row be deleted from a swipe
 * menu. onCreate finds the views and calls postMyVolley, which builds the
 * "Equipment"/"userEquipment" request through Con and queues it with MyVolley. ResolveData turns
 * the reply into SelectUserOfficeBean rows, leaving out entries whose testing cost is "0", and
 * then installs the adapter, the swipe menu and the delete listener. A delete sends a second
 * request and removes the row locally straight away, without waiting for ResolveData1. The shared
 * list field holds the rows, and onPause/onResume clear and refetch it whenever the screen returns
 * after being paused.
 */
package com.galtatix.edaoxiu.mine.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.Loading_view;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.maintain.AddOfficeActivity;
import com.galtatix.edaoxiu.maintain.bean.SelectUserOfficeBean;
import com.galtatix.edaoxiu.maintain.bean.SelectUserOfficeInfo;
import com.galtatix.edaoxiu.mine.fragment.adapter.OfficeManageAdapter;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 办公设备管理的activity，可滑动删除设备
 */
public class OfficeManageActivity extends BaseAppCompatActivity{


    /**
     * Its empty view is noData, so the "no equipment" message shows whenever the adapter has no
     * rows.
     */
    private SwipeMenuListView lvappselect;
    private OfficeManageAdapter officeManageAdapter;
    private TextView addoffice;
    private Loading_view loading;
    private TextView noData;
    /**
     * These are reassigned on each postMyVolley call and only read there and in its logs.
     */
    private String Md5Name, AppJson,RequestUrl;
    /**
     * These fourteen parallel lists, one per field, are rebuilt in ResolveData. Index i in every
     * list describes the same equipment entry, so they must always be appended together.
     */
    private List<String> lsequipmentid;
    private List<String> lsofficeid;
    private List<String> lsbrandid;
    private List<String> lsstyleid;
    private List<String> lscgtime;
    private List<String> lsecode;
    private List<String> lstestingcosts;
    private List<String> lsinstallcosts;
    private List<String> lsofficename;
    private List<String> lsbrandname;
    private List<String> lsstylename;
    private List<String> lsmodle;
    private List<String> lsremark;
    private List<String> lsinvoice;
    /**
     * These are the rows the adapter shows, and the delete listener indexes into them by position.
     * ResolveData only appends, so onResume clears this list before refetching.
     */
    private List<SelectUserOfficeBean> list = new ArrayList<>();
    /**
     * It is set in onPause and never reset, so every resume after the first pause triggers a
     * refetch.
     */
    private boolean isPause;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("选择办公设备");
        getSubTitle().setText(null);
        // The loading dialog closes on a 300 ms timer, whether or not the request below has
        // answered.
        loading = new Loading_view(OfficeManageActivity.this, R.style.CustomDialog);
        loading.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //关闭加载动画
                loading.dismiss();
            }
        }, 300);
        lvappselect = (SwipeMenuListView) findViewById(R.id.lv_app_select);

        noData = (TextView) findViewById(R.id.no_Data);
        // Set before any adapter exists, so the message shows until the first reply fills the
        // list.
        lvappselect.setEmptyView(noData);
        noData.setText("您还没有添加任何办公设备");

        addoffice = (TextView) findViewById(R.id.maintain_add_office);

        postMyVolley();
        inListener();

    }

    private void inListener(){


        addoffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user comes back from AddOfficeActivity, onPause has already run, so
                // onResume reloads the list and newly added equipment appears.
                Intent intent=new Intent(OfficeManageActivity.this, AddOfficeActivity.class);
                startActivity(intent);

            }
        });

    }

    private void postMyVolley() {
        //访问网络获取数据，listview显示
        final Con con = new Con("Equipment", "userEquipment");
        RequestUrl = con.ConstantsUrl();
        Log.e("url", RequestUrl);
        Md5Name = con.ConstantsSign();

        // The JSON body carries only the sign. Con takes it through setBeatName, and its
        // getBaseName form is sent as the single "params" form field.
        AppJson = "{\"sign\":\"" + Md5Name + "\"}";
        Log.e("json", AppJson);
        con.setBeatName(AppJson);
        Log.e("base64", con.getBaseName());
        final Map<String, String> map = new HashMap<>();
        map.put("params", con.getBaseName());

        GsonRequest<SelectUserOfficeInfo> gsonRequest = new GsonRequest<SelectUserOfficeInfo>(RequestUrl, map, SelectUserOfficeInfo.class
                , new MyReponseListener<SelectUserOfficeInfo>(){
            @Override
            public void onResponse(BaseVO object) {
                super.onResponse(object);
                // Each successful reply is parsed, and the list is rebuilt and rebound in
                // ResolveData.
                ResolveData(object);
            }
        },new MyErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                // Every Volley error shows this same toast, whatever its actual cause.
                Toast.makeText(OfficeManageActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        });
        MyVolley.addRequest(gsonRequest);
    }

    /**
     * Casts the reply, filters its data into the parallel lists, copies those into beans appended
     * to list, then binds a fresh adapter and the swipe listeners.
     */
    private void ResolveData(BaseVO object) {
        // 解析到的数据
        SelectUserOfficeInfo selectUserOfficeInfo = (SelectUserOfficeInfo) object;
        String msg = selectUserOfficeInfo.getMsg();
        Log.e("sucess", selectUserOfficeInfo.toString());
        Log.e("success", "msg========>" + msg);
        // The server's msg is shown as-is, whether it reports success or not.
        Toast.makeText(OfficeManageActivity.this, msg, Toast.LENGTH_SHORT).show();
        //获取数据集合
        List<SelectUserOfficeInfo.DataBean> data = selectUserOfficeInfo.getData();

        // Fresh lists on each call keep entries from an earlier reply out of the parallel lists.
        lsequipmentid = new ArrayList<>();
        lsofficeid = new ArrayList<>();
        lsbrandid = new ArrayList<>();
        lsstyleid = new ArrayList<>();
        lscgtime = new ArrayList<>();
        lsecode = new ArrayList<>();
        lstestingcosts = new ArrayList<>();
        lsinstallcosts = new ArrayList<>();
        lsofficename = new ArrayList<>();
        lsbrandname = new ArrayList<>();
        lsstylename = new ArrayList<>();
        lsmodle = new ArrayList<>();
        lsremark = new ArrayList<>();
        lsinvoice = new ArrayList<>();


            for (SelectUserOfficeInfo.DataBean dataBean : data) {
                String equipmentid = dataBean.getId();
                String officeid = dataBean.getCategory_id();
                String brandid = dataBean.getBrand_id();
                String styleid = dataBean.getAttr_id();
                String cgtime = dataBean.getCg_time();
                String ecode = dataBean.getE_code();
                String testingcosts = dataBean.getTesting_costs();
                String installcosts = dataBean.getInstall_costs();
                String officename = dataBean.getCate_name();
                String brandname = dataBean.getBrand_name();
                String stylename = dataBean.getAttr_name();
                String modle = dataBean.getModel();
                String remark = dataBean.getRemark();
                String invoice = dataBean.getInvoice();

                // The comparison is on the string, so only an exact "0" is left out; for example
                // "0.00" or "" still passes and is listed.
                if(!testingcosts.equals("0")){

                    lsequipmentid.add(equipmentid);
                    lsofficeid.add(officeid);
                    lsbrandid.add(brandid);
                    lsstyleid.add(styleid);
                    lscgtime.add(cgtime);
                    lsecode.add(ecode);
                    lstestingcosts.add(testingcosts);
                    lsinstallcosts.add(installcosts);
                    lsofficename.add(officename);
                    lsbrandname.add(brandname);
                    lsstylename.add(stylename);
                    lsmodle.add(modle);
                    lsremark.add(remark);
                    lsinvoice.add(invoice);
                }

            }
            // Bounded by lsequipmentid, which is safe only because all fourteen lists grow
            // together in the loop above.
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
                selectUserOfficeBean.setModle(lsmodle.get(i));
                selectUserOfficeBean.setRemark(lsremark.get(i));
                selectUserOfficeBean.setInvoice(lsinvoice.get(i));
                list.add(selectUserOfficeBean);
            }
            // A new adapter is built on every reply and replaces the previous one on the list
            // view.
            officeManageAdapter = new OfficeManageAdapter(OfficeManageActivity.this, list);
            lvappselect.setAdapter(officeManageAdapter);

            // creator is a field initialised when the activity is constructed, so it is already
            // set here.
            lvappselect.setMenuCreator(creator);

            // listener item click event
            lvappselect.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // The delete request uses the same Con pattern, with the action
                    // "delUserEquipment".
                    final Con con = new Con("Equipment", "delUserEquipment");
                    String url = con.ConstantsUrl();
                    Log.e("url", url);
                    String md5Name = con.ConstantsSign();
                    // The id is read from list at this position before the row is removed below,
                    // so the removal must stay after this line.
                    String json = "{\"id\":\"" + list.get(position).getId() + "\",\"sign\":\"" + md5Name + "\"}";
                    Log.e("json", json);
                    con.setBeatName(json);
                    Log.e("base64", con.getBaseName());
                    final Map<String, String> map = new HashMap<>();
                    map.put("params", con.getBaseName());
                    GsonRequest<CommonBean> gsonRequest = new GsonRequest<CommonBean>(url, map, CommonBean.class
                            , new MyReponseListener<CommonBean>(){
                        @Override
                        public void onResponse(BaseVO object) {
                            super.onResponse(object);
                            ResolveData1(object);
                        }
                    },new MyErrorListener(){
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            super.onErrorResponse(volleyError);
                            Toast.makeText(OfficeManageActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                        }
                    });
                    MyVolley.addRequest(gsonRequest);

                    // The row is removed before the server replies. If the delete fails, it stays
                    // gone locally until the next refetch brings it back.
                    list.remove(position);
                    officeManageAdapter.notifyDataSetChanged();
                    return false;
                }
            });

            // other setting
            lvappselect.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
                @Override
                public void onSwipeStart(int position) {

                }

                @Override
                public void onSwipeEnd(int position) {

                }
            });


    }

    /**
     * Only code 1 gives the user any feedback. Other codes show nothing, and msg is read but not
     * used.
     */
    private void ResolveData1(BaseVO object) {
        // 解析到的数据
        CommonBean commonBean = (CommonBean) object;
        String msg = commonBean.getMsg();
        if (commonBean.getCode() == 1) {
            // 如果code=1，表示请求成功
            Toast.makeText(OfficeManageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Every row gets one swipe item: a delete button 90 dp wide with a red-orange background
     * (F9,3F,25) and a white 18-size title. Clicks on it reach the listener set in ResolveData.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                    0x3F, 0x25)));
            // set item width
            deleteItem.setWidth(dp2px(90));
            // set item title
            deleteItem.setTitle("删除");
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };

    /**
     * dp转px
     *
     * @param dp 需要转换成px的dp
     */
    private int dp2px(int dp) {
        // 给定一个dp值，给定一个显示标准（屏幕密度为标准）
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
        // applyDimension scales dp by the display density, so 90 dp at density 2.0 gives 180 px.
        // The int cast drops any fractional pixel.
        return px;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the screen was left, for example to AddOfficeActivity, so the next onResume
        // reloads.
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is skipped on the resume that follows onCreate, which has already started a fetch.
        if (isPause) {
            // The list is cleared because ResolveData appends. notifyDataSetChanged then shows it
            // empty until the new reply arrives and a new adapter is set.
            list.clear();
            postMyVolley();
            if (officeManageAdapter != null) {
                officeManageAdapter.notifyDataSetChanged();
            }
        }
    }
}
