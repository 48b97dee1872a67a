/*
 * Shows the stored wallet balance, loads a set of recharge packages from the server into a grid,
 * and lets the user type or pick an amount before moving on to choose a payment method. onCreate
 * binds the views, sends the package request and wires the button; the response handler fills the
 * grid. The adapter calls back through setRechargePrice to write a tapped package's price into the
 * amount field. The amount leaves this screen only as that field's text, passed as the
 * "recharge_money" extra when the button is pressed.
 */
package com.galtatix.edaoxiu.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.galtatix.edaoxiu.utils.Con;
import com.galtatix.edaoxiu.wallet.adapter.WalletRechargeAdapter;
import com.galtatix.edaoxiu.wallet.bean.WalletRechargeBean;
import com.galtatix.edaoxiu.wallet.bean.WalletRechargeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 钱包——充值
 */

public class WalletRechargeActivity extends BaseAppCompatActivity implements WalletRechargeAdapter.OnClickListener {

    private TextView tv_user_money;
    private EditText et_money;
    private GridView gv_wallet_gift;
    private Button bt_recharge;
    private WalletRechargeAdapter walletRechargeAdapter;
    /**
     * Parallel lists filled in step by the response handler, so index i in each belongs to the
     * same package; list holds the beans built from them and becomes the adapter's data.
     */
    private List<String> lsname = new ArrayList<>();
    private List<String> lspay_price = new ArrayList<>();
    private List<String> lssend_price = new ArrayList<>();
    private List<WalletRechargeBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("充值");
        getSubTitle().setText(null);
        tv_user_money = findViewById(R.id.tv_user_money);
        et_money = findViewById(R.id.et_money);
        gv_wallet_gift = findViewById(R.id.gv_wallet_gift);
        bt_recharge = findViewById(R.id.bt_recharge);
        // The balance comes from the "user_info" preferences under "user_money" and falls back to
        // 0.0, so with nothing stored the label reads "当前余额：¥0.0".
        tv_user_money.setText("当前余额：¥" + String.valueOf(SharedPreferencesUtils.getFloat("user_info", "user_money", 0.0F)));

        postMyVolley();
        inListener();
    }

    private void inListener() {
        bt_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; any other text, typed or set by a package tap,
                // is forwarded unchanged as the "recharge_money" extra.
                if (!et_money.getText().toString().equals("")) {
                    Intent intent = new Intent(WalletRechargeActivity.this, WalletRechargeSelectPayActivity.class);
                    intent.putExtra("recharge_money", et_money.getText().toString());
                    startActivity(intent);
                } else {
                    Toast.makeText(WalletRechargeActivity.this, "请输入充值金额", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void postMyVolley() {
        Con con = new Con("User", "recharge");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        // The body holds only the sign; Con.setBeatName stores it and Con.getBaseName reads the
        // stored value back, so those two calls must stay in this order, and that value is sent as
        // the single form field "params".
        String json = "{" + "\"sign\":\"" + sign + "\"}";
        Log.e("json", json);
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        MyVolley.addRequest(new GsonRequest(url, map, WalletRechargeInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(WalletRechargeActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));
    }

    private void ResolveData(BaseVO data) {
        WalletRechargeInfo ri = (WalletRechargeInfo) data;
        String msg = ri.getMsg();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // Only code 1 fills the grid; any other code leaves it empty, but the server message is
        // shown as a toast either way.
        if (ri.getCode() == 1) {
            List<WalletRechargeInfo.DataBean> data1 = ri.getData();
            for (WalletRechargeInfo.DataBean dataBean : data1) {
                String name = dataBean.getName();
                String pay_price = dataBean.getPay_price();
                String send_price = dataBean.getSend_price();
                lsname.add(name);
                lspay_price.add(pay_price);
                lssend_price.add(send_price);
            }
            // Second pass zips the three parallel lists by index into beans; with two packages the
            // loop runs i = 0 and 1, each bean taking name, pay_price and send_price from the same
            // position.
            for (int i = 0; i < lsname.size(); i++) {
                WalletRechargeBean wrb = new WalletRechargeBean();
                wrb.setName(lsname.get(i));
                wrb.setPay_price(lspay_price.get(i));
                wrb.setSend_price(lssend_price.get(i));
                list.add(wrb);
            }
            walletRechargeAdapter = new WalletRechargeAdapter(this, list);
            gv_wallet_gift.setAdapter(walletRechargeAdapter);
            // Called after the adapter is set, so it works on the grid with its items already in
            // place.
            Con.reMesureGridViewHeight(gv_wallet_gift);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_recharge;
    }

    private void upPrice(String pri) {
        et_money.setText(pri);
    }

    /**
     * Adapter callback; routes the given amount through upPrice into the amount field, replacing
     * whatever the user had typed, so the recharge button then sends that value on.
     */
    @Override
    public void setRechargePrice(String recharge_money) {
        upPrice(recharge_money);
    }

}
