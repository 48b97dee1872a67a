/*
 * Takes the amount handed over in the "recharge_money" extra, lets the user pick one of two
 * payment channels, and asks the server for payment data for that amount and channel. Both
 * channels call the same endpoint with the same request shape, differing only in pay_code,
 * pay_name and the class the answer is parsed into. The Alipay answer is an order string passed to
 * PayTask on a worker thread, whose result comes back through mHandler on the main thread to show
 * success or failure. The WeChat answer fills a PayReq that is sent through an IWXAPI, and nothing
 * in this activity handles its outcome. Choosing no channel shows a notice dialog instead of
 * sending anything.
 */
package com.galtatix.edaoxiu.wallet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.AuthResult;
import com.galtatix.edaoxiu.base.PayResult;
import com.galtatix.edaoxiu.order.bean.AliPayInfo;
import com.galtatix.edaoxiu.order.bean.WechatPayInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱包——充值——选择支付方式
 */

public class WalletRechargeSelectPayActivity extends BaseAppCompatActivity {

    private TextView tv_recharge_money;
    private LinearLayout ll_alipay;
    private CheckBox item_cb1;
    private LinearLayout ll_wechatpay;
    private CheckBox item_cb2;
    private TextView tv_enter_pay;
    /**
     * Raw text from the previous screen's amount field, kept for the life of the activity and
     * inserted into whichever payment request is sent.
     */
    private String recharge_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("充值");
        getSubTitle().setText(null);
        tv_recharge_money = findViewById(R.id.tv_recharge_money);
        ll_alipay = findViewById(R.id.ll_alipay);
        item_cb1 = findViewById(R.id.item_cb1);
        ll_wechatpay = findViewById(R.id.ll_wechatpay);
        item_cb2 = findViewById(R.id.item_cb2);
        tv_enter_pay = findViewById(R.id.tv_enter_pay);

        recharge_money = getIntent().getStringExtra("recharge_money");
        tv_recharge_money.setText(recharge_money);
        inListener();
    }

    private void inListener() {
        // The two rows act as a single choice: tapping one checks its box and clears the other, so
        // selecting through the rows never leaves both checked.
        ll_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//支付宝
                item_cb1.setChecked(true);
                item_cb2.setChecked(false);
            }
        });
        ll_wechatpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//微信
                item_cb1.setChecked(false);
                item_cb2.setChecked(true);
            }
        });
        tv_enter_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither box checked no request is made and a dialog asks for a method; if
                // both were checked, the Alipay branch is tested first and wins.
                if (item_cb1.isChecked() || item_cb2.isChecked()) {
                    if (item_cb1.isChecked()) {
                        Con con = new Con("User", "getRechargePay");
                        String url = con.ConstantsUrl();
                        Log.e("url", url);
                        String sign = con.ConstantsSign();
                        // recharge_money goes into "account" without quotes, so it is sent as a
                        // JSON number: an amount field of "100" yields "account":100.
                        String json = "{" +
                                "\"account\":" + recharge_money + "," +
                                "\"pay_code\":\"alipayApp\"," +
                                "\"pay_name\":\"APP支付宝支付\"," +
                                "\"sign\":\"" + sign + "\"}";
                        Log.e("json", json);
                        // Con.setBeatName stores the built JSON and Con.getBaseName reads it back,
                        // so the two calls must stay in this order before the value is put under
                        // "params".
                        Con.setBeatName(json);
                        Log.e("base64", Con.getBaseName());
                        Map<String, String> map = new HashMap<>();
                        map.put("params", Con.getBaseName());
                        MyVolley.addRequest(new GsonRequest(url, map, AliPayInfo.class, new MyReponseListener() {
                            @Override
                            public void onResponse(BaseVO response) {
                                super.onResponse(response);
                                ResolveData(response);
                            }
                        }, new MyErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                Toast.makeText(WalletRechargeSelectPayActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();

                            }
                        }));
                    } else if (item_cb2.isChecked()) {
                        Con con = new Con("User", "getRechargePay");
                        String url = con.ConstantsUrl();
                        Log.e("url", url);
                        String sign = con.ConstantsSign();
                        // Same body as the Alipay branch except pay_code "weixinApp" and its
                        // pay_name; the answer is parsed as WechatPayInfo and handled by
                        // ResolveData2.
                        String json = "{" +
                                "\"account\":" + recharge_money + "," +
                                "\"pay_code\":\"weixinApp\"," +
                                "\"pay_name\":\"APP微信支付\"," +
                                "\"sign\":\"" + sign + "\"}";
                        Log.e("json", json);
                        Con.setBeatName(json);
                        Log.e("base64", Con.getBaseName());
                        Map<String, String> map = new HashMap<>();
                        map.put("params", Con.getBaseName());
                        MyVolley.addRequest(new GsonRequest(url, map, WechatPayInfo.class, new MyReponseListener() {
                            @Override
                            public void onResponse(BaseVO response) {
                                super.onResponse(response);
                                ResolveData2(response);
                            }
                        }, new MyErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                Toast.makeText(WalletRechargeSelectPayActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                            }
                        }));
                    }
                } else {
                    // The close listener dismisses the dialog only on confirm; a cancel is ignored
                    // here.
                    new CommomDialog(WalletRechargeSelectPayActivity.this, R.style.dialog, "请选择支付方式", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                }
            }
        });
    }

    private void ResolveData(BaseVO data) {
        AliPayInfo ai = (AliPayInfo) data;
        Log.e("支付宝支付", "===========》" + ai.getMsg());
        // ai.getData() is taken as the complete signed order string for the Alipay SDK; an answer
        // without it is reported to the user instead.
        if (ai.getData() == null) {
            Toast.makeText(WalletRechargeSelectPayActivity.this, ai.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Declared final so the anonymous Runnable below can capture it.
        final String orderInfo = ai.getData();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 does not return until the SDK has finished its payment flow, so it is
                // called on a new thread rather than inside the Volley callback on the main
                // thread.
                PayTask alipay = new PayTask(WalletRechargeSelectPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // The result map travels as msg.obj tagged SDK_PAY_FLAG, so handleMessage knows to
                // cast it back to a map and can show the outcome on the main thread, where toasts
                // may be shown.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void ResolveData2(BaseVO data) {
        WechatPayInfo wi = (WechatPayInfo) data;
        Log.e("微信支付", "===========》" + wi.getMsg());
        // The app id from the server response is used both to create the API and to register the
        // app; a null data field is reported to the user instead.
        if (wi.getData() == null) {
            Toast.makeText(WalletRechargeSelectPayActivity.this, wi.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Every PayReq field is copied from the response's data object; timeStamp is converted
        // with String.valueOf, so a numeric value such as 1500 is sent as "1500".
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, wi.getData().getAppid());
        PayReq request = new PayReq();
        request.appId = wi.getData().getAppid();
        request.partnerId = wi.getData().getPartnerid();
        request.prepayId = wi.getData().getPrepayid();
        request.packageValue = wi.getData().getPackageX();
        request.nonceStr = wi.getData().getNoncestr();
        request.timeStamp = String.valueOf(wi.getData().getTimestamp());
        request.sign = wi.getData().getSign();
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        msgApi.registerApp(wi.getData().getAppid());
        // sendReq only hands the request over to WeChat; this activity has no code that receives
        // the payment result.
        msgApi.sendReq(request);
    }

    /**
     * Values of msg.what that tell handleMessage how to read msg.obj: a pay result map for
     * SDK_PAY_FLAG, an auth result map for SDK_AUTH_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only the status string "9000" counts as success; any other value, including
                    // null, which TextUtils.equals compares without throwing, shows the failure
                    // toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(WalletRechargeSelectPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(WalletRechargeSelectPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // The auth code is appended to the toast in both outcomes, formatted as
                    // "authCode:%s".
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(WalletRechargeSelectPayActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(WalletRechargeSelectPayActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                // Any other what value is ignored.
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_recharge_select_pay;
    }
}
