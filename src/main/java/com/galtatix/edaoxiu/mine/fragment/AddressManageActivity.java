/*
 * Shows the user's saved addresses in a swipe-to-delete list loaded from the server's
 * User/myAddress endpoint. postMyVolley signs and encodes the request, and ResolveData handles the
 * reply. ResolveData spreads each returned entry over eleven parallel string lists, then rebuilds
 * the shared list of SelectAddressBean rows from them by index and attaches a fresh adapter, swipe
 * menu and delete handler. A swipe delete posts User/delMyAddress with that row's id and removes
 * the row locally at once. Coming back from a paused state clears and refetches the list, so
 * addresses added in AddAddressActivity show up.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.address.AddAddressActivity;
import com.galtatix.edaoxiu.address.bean.SelectAddressBean;
import com.galtatix.edaoxiu.address.bean.SelectAddressInfo;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.Loading_view;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.mine.fragment.adapter.AddressManageAdapter;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressManageActivity extends BaseAppCompatActivity {
    private TextView noData;
    private TextView addoffice;
    private AddressManageAdapter addressManageAdapter;
    private SwipeMenuListView lv_address_manage;
    /**
     * The ls* lists are rebuilt on every response and filled one entry per address in response
     * order, so index i in every list belongs to the same address.
     */
    private List<String> lsaddressid;//地址id
    private List<String> lsconsignee;//收件人
    private List<String> lsprovinceid;//省
    private List<String> lsprovincename;//省
    private List<String> lscityid;//市
    private List<String> lscityname;//市
    private List<String> lsareaid;//地区
    private List<String> lsaresname;//地区
    private List<String> lsmobile;//电话
    private List<String> lsaddress;//地址
    private List<String> lsisdefault;//是否默认
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, and the delete
     * handler reads and removes rows by list position, so its order must match the displayed rows.
     */
    private List<SelectAddressBean> list = new ArrayList<>();
    /**
     * Set in onPause and never reset, so every resume after the first pause reloads, while the
     * first onResume right after onCreate does not repeat the request.
     */
    private boolean isPause;
    private Loading_view loading;
    private LinearLayout ll_all_delect;
    private CheckBox cb_all_select;
    private TextView tv_del_select;
    /**
     * Holds the subtitle text captured when the subtitle is tapped; it stays null until the first
     * tap.
     */
    private String right_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("常用地址管理");
        getSubTitle().setText(null);

        // The loading dialog is closed by a fixed 300 ms timer, independent of when the address
        // request below completes.
        loading = new Loading_view(this, R.style.CustomDialog);
        loading.show();
        //dialog消失时间
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                loading.dismiss();
            }
        }, 300);

        lv_address_manage = (SwipeMenuListView) findViewById(R.id.lv_app_select);
        //获取空布局，就是没有数据的页面
        noData = (TextView) findViewById(R.id.no_Data);
        //给listview加上空布局
        lv_address_manage.setEmptyView(noData);
        noData.setText("您还没有添加任何地址");
        addoffice = (TextView) findViewById(R.id.maintain_add_office);
        addoffice.setText("添加新地址");

        ll_all_delect = (LinearLayout) findViewById(R.id.ll_all_delect);
        cb_all_select = (CheckBox) findViewById(R.id.cb_all_select);
        tv_del_select = (TextView) findViewById(R.id.tv_del_select);
        // The request is only queued here; its reply arrives in a later callback, so the list
        // shows the noData empty view until ResolveData runs.
        postMyVolley();
        inListener();

    }

    private void inListener() {
        addoffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressManageActivity.this, AddAddressActivity.class);
                startActivity(intent);
            }
        });
        // Each tap shows the bulk-delete bar, sets the subtitle to 完成 and records that text in
        // right_name.
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_all_delect.setVisibility(View.VISIBLE);
                getSubTitle().setText("完成");
                right_name = getSubTitle().getText().toString();
            }
        });
    }

    /**
     * Builds the body {"sign":"<sign>"} for User/myAddress, passes it through Con to get the
     * encoded form, and posts it as the single form field params; the parsed SelectAddressInfo
     * goes to ResolveData.
     */
    private void postMyVolley() {
        Con con = new Con("User", "myAddress");
        String myaddressUrl = con.ConstantsUrl();
        Log.e("url", myaddressUrl);
        String sign = con.ConstantsSign();
        //拼装json字符串格式
        String myaddressJson = "{\"sign\":\"" + sign + "\"}";
        Log.e("json", myaddressJson);

        //获取Base64
        Con.setBeatName(myaddressJson);
        String myaddressBase64 = Con.getBaseName();
        Log.e("base64", myaddressBase64);

        Map<String, String> myaddressParams = new HashMap<>();
        myaddressParams.put("params", myaddressBase64);
        MyVolley.addRequest(new GsonRequest(myaddressUrl, myaddressParams, SelectAddressInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO baseVO) {
                super.onResponse(baseVO);
                ResolveData(baseVO);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                // Any Volley error, whatever its cause, produces this same toast, and the list is
                // left as it was.
                Toast.makeText(AddressManageActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Runs on each successful list reply. It copies each DataBean's fields into the parallel
     * lists, then walks index 0 to n-1 to build one SelectAddressBean per address; for example,
     * three returned addresses give lists of size 3 and three rows. The server message is toasted
     * unconditionally, even when no addresses come back.
     */
    private void ResolveData(BaseVO baseVO) {
        SelectAddressInfo myaddressInfo = (SelectAddressInfo) baseVO;
        String msg = myaddressInfo.getMsg();
        Log.e("sucess", myaddressInfo.toString());
        Log.e("success", "msg========>" + msg);
        Toast.makeText(AddressManageActivity.this, msg, Toast.LENGTH_SHORT).show();
        lsaddressid = new ArrayList<>();
        lsconsignee = new ArrayList<>();
        lsprovinceid = new ArrayList<>();
        lsprovincename = new ArrayList<>();
        lscityid = new ArrayList<>();
        lscityname = new ArrayList<>();
        lsareaid = new ArrayList<>();
        lsaresname = new ArrayList<>();
        lsmobile = new ArrayList<>();
        lsaddress = new ArrayList<>();
        lsisdefault = new ArrayList<>();

        // An empty data array leaves every list empty, so no rows are built and the noData view is
        // shown.
        for (SelectAddressInfo.DataBean dataBean : myaddressInfo.getData()) {
            String addressid = dataBean.getId();
            String consignee = dataBean.getConsignee();
            String province = dataBean.getProvince();
            String province_name = dataBean.getProvince_name();
            String city = dataBean.getCity();
            String city_name = dataBean.getCity_name();
            String district = dataBean.getDistrict();
            String district_name = dataBean.getDistrict_name();
            String mobile = dataBean.getMobile();
            String address = dataBean.getAddress();
            String default1 = dataBean.getIs_default();

            lsaddressid.add(addressid);
            lsconsignee.add(consignee);
            lsprovinceid.add(province);
            lsprovincename.add(province_name);
            lscityid.add(city);
            lscityname.add(city_name);
            lsareaid.add(district);
            lsaresname.add(district_name);
            lsmobile.add(mobile);
            lsaddress.add(address);
            lsisdefault.add(default1);
        }

        list.clear();
        for (int i = 0; i < lsaddressid.size(); i++) {
            SelectAddressBean sab=new SelectAddressBean();
            sab.setId(lsaddressid.get(i));
            sab.setConsignee(lsconsignee.get(i));
            sab.setProvince(lsprovinceid.get(i));
            sab.setCity(lscityid.get(i));
            sab.setDistrict(lsareaid.get(i));
            sab.setAddress(lsaddress.get(i));
            sab.setMobile(lsmobile.get(i));
            sab.setIs_default(lsisdefault.get(i));
            sab.setProvince_name(lsprovincename.get(i));
            sab.setCity_name(lscityname.get(i));
            sab.setDistrict_name(lsaresname.get(i));

            // list is cleared above, so a reload replaces the rows instead of adding them twice.
            list.add(sab);
        }


        // A new adapter, menu creator and listeners are attached on every reply, replacing the
        // previous ones rather than updating them.
        addressManageAdapter = new AddressManageAdapter(AddressManageActivity.this, list);
        lv_address_manage.setAdapter(addressManageAdapter);

        // set creator
        lv_address_manage.setMenuCreator(creator);

        // listener item click event
        lv_address_manage.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                //删除收货地址
                Con con = new Con("User", "delMyAddress");
                String delMyAddressUrl = con.ConstantsUrl();
                Log.e("url", delMyAddressUrl);
                String sign = con.ConstantsSign();
                //拼装json字符串格式
                String delMyAddressJson = "{\"id\":\"" + list.get(position).getId() + "\",\"sign\":\"" + sign + "\"}";
                Log.e("json", delMyAddressJson);

                //获取Base64
                Con.setBeatName(delMyAddressJson);
                String delMyAddressBase64 = Con.getBaseName();
                Log.e("base64", delMyAddressBase64);

                Map<String, String> delMyAddressParams = new HashMap<>();
                delMyAddressParams.put("params", delMyAddressBase64);

                MyVolley.addRequest(new GsonRequest(delMyAddressUrl, delMyAddressParams, CommonBean.class, new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO baseVO) {
                        super.onResponse(baseVO);
                        ResolveData1(baseVO);
                    }
                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        super.onErrorResponse(volleyError);
                        Toast.makeText(AddressManageActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                    }
                }));
                // The row is dropped locally right after the request is queued, without waiting
                // for ResolveData1; the next reload after a pause and resume shows the server's
                // list again.
                list.remove(position);
                addressManageAdapter.notifyDataSetChanged();
                return false;
            }
        });
        // set SwipeListener
        lv_address_manage.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
    }

    /**
     * Handles the delete reply: only code 1 shows a confirmation, any other code is silent, and
     * the local row has already been removed in both cases.
     */
    private void ResolveData1(BaseVO baseVO) {
        CommonBean commonBean = (CommonBean) baseVO;
        String msg = commonBean.getMsg();
        int code = commonBean.getCode();
        if (code == 1) {
            Toast.makeText(AddressManageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
        }
    }

    //侧滑删除菜单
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
     * Converts dp to pixels with the screen density via TypedValue; at density 2.0, dp2px(90)
     * gives 180 px, truncated to int.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Returns 完成 once the subtitle has been tapped, or null before that.
     */
    public String getRight_name() {
        return right_name;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a pause the rows are cleared at once and refetched, so the list is empty until the
        // new reply arrives.
        if (isPause) {
            list.clear();
            postMyVolley();
            if (addressManageAdapter != null) {
                addressManageAdapter.notifyDataSetChanged();
            }
        }
    }
}
