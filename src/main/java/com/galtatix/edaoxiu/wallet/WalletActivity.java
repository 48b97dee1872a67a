/*
 * Shows the user's wallet balance, points and coupon figure from the server, and links to the
 * money records, coupon, recharge, withdraw and bank card screens. onCreate finds the views, sends
 * the wallet request and wires the click listeners. ResolveData writes the three figures to their
 * text views and also stores the balance as a float under "user_info" and "user_money" in shared
 * preferences. After the first pause, every later onResume sends the request again, so the figures
 * refresh when the user comes back from a linked screen.
 */
package com.galtatix.edaoxiu.wallet;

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
import com.galtatix.edaoxiu.coupon.CouponActivity;
import com.galtatix.edaoxiu.utils.Con;
import com.galtatix.edaoxiu.wallet.bean.WalletInfo;

import java.util.HashMap;
import java.util.Map;

public class WalletActivity extends BaseAppCompatActivity {

    private LinearLayout ll_wallet_money;
    private TextView tv_wallet_money;
    private LinearLayout ll_wallet_integral;
    private TextView tv_wallet_integral;
    private LinearLayout ll_wallet_coupon;
    private TextView tv_wallet_coupon;
    private LinearLayout ll_recharge;
    private LinearLayout ll_withdraw;
    private LinearLayout ll_bankcard;
    /**
     * Set by onPause and never cleared, so once the activity has paused, each following onResume
     * reloads the wallet.
     */
    private boolean isPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("钱包中心");
        getSubTitle().setText(null);
        ll_wallet_money = (LinearLayout) findViewById(R.id.ll_wallet_money);
        tv_wallet_money = (TextView) findViewById(R.id.tv_wallet_money);
        ll_wallet_integral = (LinearLayout) findViewById(R.id.ll_wallet_integral);
        tv_wallet_integral = (TextView) findViewById(R.id.tv_wallet_integral);
        ll_wallet_coupon = (LinearLayout) findViewById(R.id.ll_wallet_coupon);
        tv_wallet_coupon = (TextView) findViewById(R.id.tv_wallet_coupon);
        ll_recharge = (LinearLayout) findViewById(R.id.ll_recharge);
        ll_withdraw = (LinearLayout) findViewById(R.id.ll_withdraw);
        ll_bankcard = (LinearLayout) findViewById(R.id.ll_bankcard);
        // Sending the request before the listeners are set is fine: Volley delivers the callback
        // after onCreate returns, when every text view has been found.
        postMyVolley();
        inListener();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    private void inListener() {
        ll_wallet_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WalletActivity.this, WalletRecordingActivity.class);
                startActivity(intent);
            }
        });

        // The points row opens no screen; tapping it only shows a toast.
        ll_wallet_integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(WalletActivity.this, "暂无积分", Toast.LENGTH_SHORT).show();
            }
        });
        ll_wallet_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WalletActivity.this, CouponActivity.class);
                startActivity(intent);
            }
        });
        ll_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WalletActivity.this, WalletRechargeActivity.class);
                startActivity(intent);
            }
        });
        ll_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WalletActivity.this, WalletWithdrawActivity.class);
                startActivity(intent);
            }
        });
        ll_bankcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WalletActivity.this, WalletBankcardActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Same request pattern as the invoice list: a Con for "User" and "wallet", its sign wrapped as
     * a one-field JSON object and handed to Con.setBeatName, and Con.getBaseName posted as the
     * "params" field. The response is parsed as WalletInfo.
     */
    private void postMyVolley() {
        Con con = new Con("User", "wallet");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        String jsons = "{\"sign\":\"" + sign + "\"}";
        Log.e("json", jsons);
        Con.setBeatName(jsons);
        Log.e("base64", Con.getBaseName());
        Map<String, String> params = new HashMap<String, String>();
        params.put("params", Con.getBaseName());

        GsonRequest gsonRequest = new GsonRequest(url, params, WalletInfo.class,
                new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO response) {
                        super.onResponse(response);
                        ResolveData(response);
                    }
                }
                , new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // Every Volley error gives this one toast, and the figures keep their
                        // previous text.
                        Toast.makeText(WalletActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                    }
                }

        );

        MyVolley.addRequest(gsonRequest);

    }

    /**
     * Reads the data object from the WalletInfo cast. user_money is shown with a "¥" prefix and
     * must be text that Float.parseFloat accepts, or the parse throws before points and coupon are
     * set. Example: "12.50" shows "¥12.50".
     */
    private void ResolveData(BaseVO response) {

        WalletInfo walletInfo = (WalletInfo) response;
        String msg = walletInfo.getMsg();
        Log.e("钱包中心", "============》" + msg);
        tv_wallet_money.setText("¥" + walletInfo.getData().getUser_money());
        // Each response stores the parsed balance, for example 12.5f for "12.50", in the
        // "user_info" preferences under "user_money".
        SharedPreferencesUtils.putFloat("user_info", "user_money", Float.parseFloat(walletInfo.getData().getUser_money()));
        // Points and coupon go to their views as returned, with no prefix.
        tv_wallet_integral.setText(walletInfo.getData().getPay_points());
        tv_wallet_coupon.setText(walletInfo.getData().getCoupon());
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    //判断onPause()是否执行
    @Override
    public void onResume() {
        super.onResume();
        // onCreate already sent the first request, so the onResume right after it, with isPause
        // still false, skips the reload.
        if (isPause) {
            postMyVolley();
        }
    }
}
