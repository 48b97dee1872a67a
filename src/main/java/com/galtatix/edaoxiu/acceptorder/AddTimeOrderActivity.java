/*
 * Takes an order id and the customer's name and mobile from the intent, lets the user pick a visit
 * date, and posts it as s_time for that order. The date picker writes the formatted date into
 * tv_s_time. bt_next reads that text both to check that a date was picked and as the value it
 * sends. ResolveData shows the server's msg and leaves the screen only on code 1.
 */
package com.galtatix.edaoxiu.acceptorder;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.utils.Con;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 上门时间：sets the visit time (s_time) of a taken order; once it is set the lists and the detail
 * offer 生成订单 instead of 上门时间.
 */
public class AddTimeOrderActivity extends BaseAppCompatActivity {

    private TextView tv_customer_name;
    private TextView tv_customer_mobile;
    private LinearLayout ll_s_time;
    private TextView tv_s_time;
    private Button bt_next;
    /**
     * Comes from the "id" extra and is parsed as an int when the request is sent, so it must be
     * numeric.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_time_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("上门时间");
        getSubTitle().setText(null);

        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_customer_mobile = (TextView) findViewById(R.id.tv_customer_mobile);
        ll_s_time = (LinearLayout) findViewById(R.id.ll_s_time);
        tv_s_time = (TextView) findViewById(R.id.tv_s_time);
        bt_next = (Button) findViewById(R.id.bt_next);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // A missing extra gives null, which the TextView shows as empty text.
        tv_customer_name.setText(intent.getStringExtra("customer_name"));
        tv_customer_mobile.setText(intent.getStringExtra("customer_mobile"));

        inListener();
    }

    private void inListener() {
        ll_s_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickDialog dialog = new DatePickDialog(AddTimeOrderActivity.this);
                //设置上下年分限制
                dialog.setYearLimt(1);
                //设置标题
                dialog.setTitle("选择上门时间");
                //设置类型
                dialog.setType(DateType.TYPE_YMD);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd");
                // No change callback is set, so the text changes only when the user confirms.
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // Uses the same pattern as setMessageFormat, so the field shows exactly
                        // what will be sent: a four-digit year, then a two-digit month and day.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tv_s_time.setText(sdf.format(date));
                    }
                });
                dialog.show();
            }
        });

        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty label stops the request; once a date is picked, any text in it is
                // sent as s_time.
                if (tv_s_time.getText().toString().equals("")) {
                    Toast.makeText(AddTimeOrderActivity.this, "请选择上门时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                Con con = new Con("Order", "technician_add_time");
                String url = con.ConstantsUrl();
                Log.e("url", url);
                // The id goes in unquoted as a number and s_time goes in quoted as a string. A
                // null or non-numeric id throws NumberFormatException here, before the request is
                // queued.
                String json = "{\"id\":" + Integer.parseInt(id) + ",\"s_time\":\"" + tv_s_time.getText().toString()
                        + "\",\"sign\":\"" + con.ConstantsSign() + "\"}";
                Log.e("json", json);
                // As in the other requests, the encoded value is read back from Con at once,
                // before anything else can replace it.
                Con.setBeatName(json);
                Log.e("base64", Con.getBaseName());

                Map<String, String> map = new HashMap<>();
                map.put("params", Con.getBaseName());
                MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO vo) {
                        super.onResponse(vo);
                        ResolveData(vo);
                    }
                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // On any network error the screen stays open, so the user can tap again
                        // with the same date.
                        Toast.makeText(AddTimeOrderActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                    }
                }));
            }
        });
    }

    private void ResolveData(BaseVO vo) {
        CommonBean commonBean = (CommonBean) vo;
        String msg = commonBean.getMsg();
        Log.e("success", "msg========>" + msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if (commonBean.getCode() == 1) {
            // On success the activity goes back to the previous screen; on any other code it stays
            // so the date can be changed and sent again.
            onBackPressed();
        }
    }
}
