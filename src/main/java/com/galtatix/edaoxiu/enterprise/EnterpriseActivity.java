/*
 * Shows the enterprise management screen. It first shows the wallet balance cached in preferences,
 * then fetches the member and order counts from the User/company endpoint and fills two counters.
 * The request JSON carries the sign; it is passed through Con's static setBeatName/getBaseName
 * pair and posted as the single "params" form field. The counts received are also kept in team_num
 * and order_num, which the tap handlers forward to the member and order screens. The other rows
 * open further enterprise screens or just show a toast.
 */
package com.galtatix.edaoxiu.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.enterprise.bean.EnterpriseInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业管理界面
 */

public class EnterpriseActivity extends BaseAppCompatActivity {

    private LinearLayout ll_team_member;
    private TextView tv_team_member;
    private LinearLayout ll_service_order;
    private TextView tv_service_order;
    private LinearLayout ll_business_wallet;
    private TextView tv_business_wallet;
    private TextView tv_add_member;
    private TextView tv_enterprise_account;
    private TextView tv_fit_management;
    /**
     * Member count text from the last response. It stays null until ResolveData runs, so a tap on
     * the member row before the reply arrives sends a null "team_num" extra.
     */
    private String team_num;
    /**
     * Order count text, kept like team_num. It is null until the reply arrives and is forwarded as
     * the "order_num" extra.
     */
    private String order_num;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("企业管理");
        getSubTitle().setText(null);

        ll_team_member = (LinearLayout) findViewById(R.id.ll_team_member);
        tv_team_member = (TextView) findViewById(R.id.tv_team_member);
        ll_service_order = (LinearLayout) findViewById(R.id.ll_service_order);
        tv_service_order = (TextView) findViewById(R.id.tv_service_order);
        ll_business_wallet = (LinearLayout) findViewById(R.id.ll_business_wallet);
        tv_business_wallet = (TextView) findViewById(R.id.tv_business_wallet);
        tv_add_member = (TextView) findViewById(R.id.tv_add_member);
        tv_enterprise_account = (TextView) findViewById(R.id.tv_enterprise_account);
        tv_fit_management = (TextView) findViewById(R.id.tv_fit_management);

        // The balance is read from the "user_info" preferences under "user_money" and defaults to
        // 0.0. String.valueOf on a float gives text such as "0.0" or "12.5", with no currency
        // formatting. The network reply never updates this value.
        tv_business_wallet.setText(String.valueOf(SharedPreferencesUtils.getFloat("user_info", "user_money", (float) 0.0)));

        // The request is sent only after every view is looked up, because ResolveData writes to
        // tv_team_member and tv_service_order when the reply arrives.
        postMyVolley();
        inlistener();

    }

    /**
     * 请求网络
     */
    private void postMyVolley() {
        Con con = new Con("User", "company");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String json = "{\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json", json);
        // setBeatName stores the JSON in Con's static state and getBaseName reads the derived
        // value back. These two calls must stay in this order, with no other setBeatName call
        // between them.
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> mMap = new HashMap<>();
        mMap.put("params", Con.getBaseName());
        // GsonRequest parses the reply into EnterpriseInfo. The listener receives it typed as
        // BaseVO, which is why ResolveData casts it back.
        MyVolley.addRequest(new GsonRequest(url, mMap, EnterpriseInfo.class,
                new MyReponseListener() {

                    @Override
                    public void onResponse(BaseVO mBaseVo) {
                        super.onResponse(mBaseVo);
                        ResolveData(mBaseVo);
                    }

                }, new MyErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Every Volley error, whatever its cause, shows this same long toast. The request
                // is not retried, and the counters keep their layout defaults.
                Toast.makeText(EnterpriseActivity.this, "\ud83d\ude02此应用没有网络权限\ud83d\ude02", Toast.LENGTH_LONG).show();
            }
        }));
    }


    /**
     * 解析网络加载数据
     *
     * @param mBaseVo
     */
    private void ResolveData(BaseVO mBaseVo) {
        EnterpriseInfo  info = (EnterpriseInfo) mBaseVo;
        Log.e("钱包中心", "============》" + info.getMsg());
        // No code check is made here; a response whose data is null is ignored.
        if (info.getData() == null) {
            return;
        }
        // The counts are shown exactly as the server sent them, as text.
        tv_team_member.setText(info.getData().getU_count());
        team_num=info.getData().getU_count();
        tv_service_order.setText(info.getData().getO_count());
        order_num=info.getData().getO_count();
    }

    /**
     * 设置监听事件
     */
    private void inlistener() {
        ll_team_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EnterpriseActivity.this,TeamMemberActivity.class);
                intent.putExtra("team_num",team_num);
                startActivity(intent);
            }
        });

        ll_service_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EnterpriseActivity.this,EnterpriseServiceOrderActivity.class);
                intent.putExtra("order_num",order_num);
                startActivity(intent);
            }
        });

        ll_business_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet row does not navigate anywhere. A tap only shows a toast pointing to
                // the wallet on the home page.
                Toast.makeText(EnterpriseActivity.this,"请前往首页钱包管理",Toast.LENGTH_SHORT).show();
            }
        });

        tv_add_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EnterpriseActivity.this,AddTeamActivity.class);
                startActivity(intent);
            }
        });

        tv_enterprise_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EnterpriseActivity.this,EnterpriseDataActivity.class);
                startActivity(intent);
            }
        });

        tv_fit_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(EnterpriseActivity.this,"敬请期待",Toast.LENGTH_SHORT).show();
            }
        });

    }
}
