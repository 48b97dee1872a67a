/*
 * Fetches the orders still open for taking, shows them in a list, and sends a take request for a
 * row once the user confirms the tap. postMyVolley runs once from onCreate. ResolveData fills the
 * two parallel lists and builds the adapter. The click listener reads the id at the tapped
 * position and passes it to AcceptOrder, whose answer ResolveData1 handles. Both requests build a
 * JSON string, give it to Con.setBeatName and send what Con.getBaseName returns as the single
 * "params" form field, so each set must be read back before another request sets it.
 */
package com.galtatix.edaoxiu.acceptorder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.acceptorder.adapter.AcceptOrderDetailAdapter;
import com.galtatix.edaoxiu.acceptorder.bean.AcceptOrderDetailBean;
import com.galtatix.edaoxiu.acceptorder.bean.AcceptOrderInfo;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.app.bean.CommonBean;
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
 * 接单：lists the orders no technician has taken yet; tapping one and confirming takes it. The
 * service-order list was closed when this screen opened, so after taking an order it is opened
 * again (its tab counts load only when it is created).
 */
public class AcceptOrderActivity extends BaseAppCompatActivity {

    private ListView lv_accept_order;
    private LinearLayout noData;
    private AcceptOrderDetailAdapter acceptOrderDetailAdapter;
    /**
     * The row bean carries no id, so the ids are kept here at the same index as the rows.
     */
    private List<String> lsid = new ArrayList<>();
    /**
     * Row beans in server order; ResolveData appends to this and to lsid in the same loop, so one
     * ListView position indexes both.
     */
    private List<AcceptOrderDetailBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accept_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("接单");
        getSubTitle().setText(null);

        lv_accept_order = (ListView) findViewById(R.id.lv_accept_order);
        noData = (LinearLayout) findViewById(R.id.no_Data);
        // The ListView shows noData while it has no adapter or an empty one, so noData stays up
        // until the response arrives and also when the server returns zero rows.
        lv_accept_order.setEmptyView(noData);

        postMyVolley();
        inListener();
    }

    private void inListener() {
        lv_accept_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only a confirm does anything here; on cancel this callback leaves the dialog as
                // it is and sends no request.
                new CommomDialog(AcceptOrderActivity.this, R.style.dialog, "您确定要接取此订单吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            // The list has no header views, so position is a direct index into
                            // lsid; the row at position 2 sends lsid.get(2).
                            AcceptOrder(lsid.get(position));
                        }
                    }
                }).setTitle("温馨提示").show();
            }
        });
    }

    /**
     * 获取待接订单
     */
    private void postMyVolley() {
        Con con = new Con("Order", "technician_new_order_list");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String json = "{\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json", json);
        // Con keeps the encoded body as shared static state, so getBaseName has to be read right
        // after setBeatName and before any other request sets it.
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        MyVolley.addRequest(new GsonRequest(url, map, AcceptOrderInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO vo) {
                super.onResponse(vo);
                ResolveData(vo);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Every Volley error, such as a timeout or an error status, lands here with the
                // same toast, and the list stays empty.
                Toast.makeText(AcceptOrderActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        }));
    }

    private void ResolveData(BaseVO vo) {
        AcceptOrderInfo info = (AcceptOrderInfo) vo;
        String msg = info.getMsg();
        Log.e("sucess", info.toString());
        Log.e("success", "msg========>" + msg);
        // Only code 1 fills the list; any other code shows the server's msg, and noData stays
        // visible.
        if (info.getCode() == 1) {
            // When code is 1, data must be a list, because a null list makes this loop throw.
            for (AcceptOrderInfo.DataBean b : info.getData()) {
                lsid.add(b.getId());
                list.add(b);
            }
            // A new adapter is built on each answer; since the list is loaded only once per
            // onCreate, the lists hold a single load.
            acceptOrderDetailAdapter = new AcceptOrderDetailAdapter(this, list);
            lv_accept_order.setAdapter(acceptOrderDetailAdapter);
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 接单请求
     */
    private void AcceptOrder(String id) {
        Con con = new Con("Order", "technician_accept_order");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        // The id is parsed so it goes into the JSON as a number, not a string: "42" gives
        // {"id":42,"sign":"…"}. A non-numeric id throws NumberFormatException before anything is
        // sent.
        String json = "{\"id\":" + Integer.parseInt(id) + ",\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json", json);
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO vo) {
                super.onResponse(vo);
                ResolveData1(vo);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(AcceptOrderActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        }));
    }

    private void ResolveData1(BaseVO vo) {
        CommonBean commonBean = (CommonBean) vo;
        String msg = commonBean.getMsg();
        Log.e("success", "msg========>" + msg);
        // The server's msg is shown whether or not the take worked.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if (commonBean.getCode() == 1) {
            Intent intent = new Intent(this, ServiceOrderActivity.class);
            startActivity(intent);
            // Finishing removes this list, so Back from the service-order list does not return to
            // rows that still show the order just taken.
            finish();
        }
    }
}
