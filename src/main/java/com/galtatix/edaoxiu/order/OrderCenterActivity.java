/*
 * Order center screen with three rows for repair, installation and purchase records, each stamped
 * with today's date, where tapping a row opens that row's own list activity. onCreate looks up the
 * row views, fills in their labels and the date, sends one request to the "Order"/"center" action,
 * and then attaches the click listeners. The rows never depend on the reply: the parsed reply goes
 * to ResolveData, and any request error only shows a long toast.
 */
package com.galtatix.edaoxiu.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.acceptorder.bean.ServiceOrderDetailInfo;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.utils.Con;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单中心的界面
 */

public class OrderCenterActivity extends BaseAppCompatActivity {

    private LinearLayout ll_order_maintain;
    private TextView tv_maintain_time;
    private TextView tv_maintain_remark;
    private LinearLayout ll_order_fix;
    private TextView tv_fix_time;
    private TextView tv_fix_remark;
    private LinearLayout ll_order_shop;
    private TextView tv_shop_time;
    private TextView tv_shop_remark;

    /**
     * Overrides the base class's layout hook. onCreate never calls setContentView itself, so every
     * id it looks up must exist in this layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("订单中心");
        // Passing null blanks the subtitle, so this screen shows only the toolbar title.
        getSubTitle().setText(null);

        ll_order_maintain = (LinearLayout) findViewById(R.id.ll_order_maintain);
        tv_maintain_time = (TextView) findViewById(R.id.tv_maintain_time);
        tv_maintain_remark = (TextView) findViewById(R.id.tv_maintain_remark);
        ll_order_fix = (LinearLayout) findViewById(R.id.ll_order_fix);
        tv_fix_time = (TextView) findViewById(R.id.tv_fix_time);
        tv_fix_remark = (TextView) findViewById(R.id.tv_fix_remark);
        ll_order_shop = (LinearLayout) findViewById(R.id.ll_order_shop);
        tv_shop_time = (TextView) findViewById(R.id.tv_shop_time);
        tv_shop_remark = (TextView) findViewById(R.id.tv_shop_remark);
        // Calendar.MONTH is zero-based, hence the +1: month index 2 prints as "3", giving
        // year/3/day with no zero padding. The same string goes on all three rows, so they show
        // the device's current date and no value from the server.
        Calendar calendar = Calendar.getInstance();
        String s = calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH);
        tv_maintain_remark.setText("设备维修记录");
        tv_maintain_time.setText(s);
        tv_fix_remark.setText("设备安装记录");
        tv_fix_time.setText(s);
        tv_shop_remark.setText("设备采购记录");
        tv_shop_time.setText(s);
        postMyVolley();
        inListener();
    }

    private void postMyVolley() {
        // ConstantsUrl and ConstantsSign of this instance supply the request URL and the sign
        // value.
        Con con = new Con("Order", "center");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        // The body holds only the sign field, e.g. {"sign":"<value>"}. Con receives it through the
        // static setBeatName, and the form value is read back through the static getBaseName, so
        // the getter must stay after the setter.
        String cs = "{\"sign\":" + "\"" + con.ConstantsSign() + "\"" + "}";
        Log.e("json", cs);
        Con.setBeatName(cs);
        Log.e("base64", Con.getBaseName());
        Map<String, String> map = new HashMap<>();
        // The whole payload travels as one form entry named "params".
        map.put("params", Con.getBaseName());
        // GsonRequest is given ServiceOrderDetailInfo.class as the reply type, and that reply is
        // handed to ResolveData.
        MyVolley.addRequest(new GsonRequest(url, map, ServiceOrderDetailInfo.class,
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
                        Toast.makeText(OrderCenterActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG)
                                .show();
                    }
                }));
    }

    private void inListener() {
        // Each row starts its activity with a plain explicit Intent that carries no extras, so no
        // order data passes from this screen.
        ll_order_maintain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderCenterActivity.this, OrderMaintainActivity.class);
                startActivity(intent);
            }
        });
        ll_order_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderCenterActivity.this, OrderFixActivity.class);
                startActivity(intent);
            }
        });
        ll_order_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderCenterActivity.this, OrderShopActivity.class);
                startActivity(intent);
            }
        });
    }

    private void ResolveData(BaseVO response) {
    }
}
