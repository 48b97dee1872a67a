/*
 * Lets the user withdraw money to the bank account whose id arrives in the launching intent. The
 * balance stored in shared preferences is shown on open and checked again on each button press. An
 * amount no larger than that balance is sent to the server: the JSON is built, passed through Con,
 * and posted as the single field params. The server's message is shown, and a result code of 1
 * closes the screen.
 */
package com.galtatix.edaoxiu.wallet;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.Map;

/*
* 提现
* */

public class WalletWithdrawMoneyActivity extends BaseAppCompatActivity {

    private TextView tv_user_money;
    private EditText et_money;
    private Button bt_recharge;
    /**
     * Taken from the intent extra bank_id and written without quotes as the user_bank_id value in
     * the request JSON.
     */
    private String bank_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_withdraw_money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("提现");
        getSubTitle().setText(null);

        tv_user_money = (TextView) findViewById(R.id.tv_user_money);
        et_money = (EditText) findViewById(R.id.et_money);
        bt_recharge = (Button) findViewById(R.id.bt_recharge);

        // 从sharedPreference获取的数据为当前余额
        float money = SharedPreferencesUtils.getFloat("user_info", "user_money", 0.0F);
        // The float is printed as is, so a stored 12.5 shows as 当前余额：¥12.5.
        tv_user_money.setText("当前余额：¥" + String.valueOf(money));

        // A missing extra leaves this null, and the JSON then carries the bare word null.
        bank_id = getIntent().getStringExtra("bank_id");
        inListener();
    }

    private void inListener() {
        bt_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance is read again at click time rather than reused from onCreate; with
                // no stored value it is 0.0, so any positive amount opens the dialog.
                Float aFloat = SharedPreferencesUtils.getFloat("user_info", "user_money", 0.0F);
                Float aFloat1;
                try {
                    // Empty or non-numeric text throws, shows the toast and sends nothing.
                    aFloat1 = Float.valueOf(Float.parseFloat(et_money.getText().toString()));
                } catch (NumberFormatException e) {
                    Toast.makeText(WalletWithdrawMoneyActivity.this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                Float aFloat2 = aFloat;
                // Equal amounts pass: with a balance of 50.0, typing 50 sends the request, while
                // 50.01 opens the dialog.
                if (aFloat1 > aFloat2) {
                    new CommomDialog(WalletWithdrawMoneyActivity.this, R.style.dialog, "您所输入金额超出您的余额！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                } else {
                    // The two names passed here decide both the URL and the sign used below.
                    Con con = new Con("User", "destoon_finance_cash");
                    String baseUrl = con.ConstantsUrl();
                    Log.e("url", baseUrl);
                    String sign = con.ConstantsSign();
                    // The money field is the raw typed text, not the parsed float, so 050 is sent
                    // as 050.
                    String json = "{\"money\":\"" + et_money.getText().toString() + "\",\"user_bank_id\":" + bank_id + ",\"sign\":\"" + sign + "\"}";
                    Log.e("json", json);
                    // Con keeps the JSON statically; getBaseName must be called after this to get
                    // the converted string for this request.
                    Con.setBeatName(json);
                    Log.e("base64", Con.getBaseName());
                    Map<String, String> map = new HashMap<>();
                    map.put("params", Con.getBaseName());

                    GsonRequest myRequest = new GsonRequest(baseUrl, map, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO response) {
                            super.onResponse(response);
                            ResolveData(response);
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Only the base listener handles failures, so the screen stays open.
                            super.onErrorResponse(error);
                        }
                    });
                    MyVolley.addRequest(myRequest);

                }

            }
        });

    }

    /**
     * The server message is shown on every reply; only code 1 leaves the screen.
     */
    private void ResolveData(BaseVO response) {
        CommonBean commonBean = (CommonBean) response;
        String msg = commonBean.getMsg();
        Toast.makeText(WalletWithdrawMoneyActivity.this, msg, Toast.LENGTH_SHORT).show();

        if (commonBean.getCode() == 1) {
            onBackPressed();
        }
    }
}
