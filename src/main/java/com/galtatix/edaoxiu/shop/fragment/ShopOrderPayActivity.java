/*
 * Shows a pending shop order and lets the user pay it with account balance, Alipay or WeChat Pay.
 * onCreate fills the address, item images, item count, total and saved balance from Intent extras
 * and shared preferences, then inListener wires the controls so that one method is chosen and the
 * pay button posts an order_pay request for it. The server reply goes to ResolveData9,
 * ResolveData6 or ResolveData7. Balance payment is settled by the server, Alipay runs PayTask on a
 * worker thread and reports back through mHandler, and WeChat hands a PayReq to the WeChat app. A
 * successful balance or Alipay payment opens PaySuccessActivity and leaves this screen.
 */
package com.galtatix.edaoxiu.shop.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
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
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.AuthResult;
import com.galtatix.edaoxiu.base.PayResult;
import com.galtatix.edaoxiu.order.PaySuccessActivity;
import com.galtatix.edaoxiu.order.bean.AliPayInfo;
import com.galtatix.edaoxiu.order.bean.WechatPayInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.Map;

public class ShopOrderPayActivity extends BaseAppCompatActivity {

    private String order_id;
    private CheckBox item_cb1;
    private CheckBox item_cb2;
    private Switch s_switch;
    /**
     * Set to 1 while the balance switch is on and 0 otherwise; the pay button checks it ahead of
     * either checkbox.
     */
    private int isdefault;
    /**
     * The what code for Alipay payment results that the pay thread posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The what code for Alipay authorization results, which handleMessage reads in its second
     * branch.
     */
    private static final int SDK_AUTH_FLAG = 2;
    private TextView tv_to_pay;
    private TextView tv_name;
    private TextView tv_mobile;
    private TextView tv_address;
    private ImageView iv_img1;
    private ImageView iv_img2;
    private ImageView iv_img3;
    private ImageView iv_img4;
    private TextView tv_shop_num;
    private TextView tv_shop_money;
    private TextView tv_user_money;
    /**
     * Comma-separated image URLs from the Intent; img_num says how many of them to show.
     */
    private String iv_img;
    private int img_num;
    private LinearLayout ll_alipay;
    private LinearLayout ll_wechatpay;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2 in ResolveData6, and PayResult
                    // reads the status and result fields from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ShopOrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(ShopOrderPayActivity.this,PaySuccessActivity.class);
                        startActivity(intent);
                        // Leaves this page after launching the success page, so going back from
                        // there does not return to an order that is already paid.
                        onBackPressed();
                    } else {
                        // Any status other than "9000" is shown as a failure, and the user stays
                        // on this page where the order can be paid again.
                        Toast.makeText(ShopOrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // In both outcomes the toast includes the auth code read from the result.
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(ShopOrderPayActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(ShopOrderPayActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    @SuppressLint({"CutPasteId", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //修改toolbar标题
        getToolbarTitle().setText("待支付");

        getSubTitle().setText(null);
        //姓名
        tv_name = (TextView) findViewById(R.id.tv_name);
        //电话
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        //地址
        tv_address = (TextView) findViewById(R.id.tv_address);
        //订单图片
        iv_img1 = (ImageView) findViewById(R.id.iv_img1);
        iv_img2 = (ImageView) findViewById(R.id.iv_img2);
        iv_img3 = (ImageView) findViewById(R.id.iv_img3);
        iv_img4 = (ImageView) findViewById(R.id.iv_img4);
        //商品数量
        tv_shop_num = (TextView) findViewById(R.id.tv_shop_num);
        //商品金额
        tv_shop_money = (TextView) findViewById(R.id.tv_shop_money);
        //余额状态
        tv_user_money = (TextView) findViewById(R.id.tv_user_money);
        //余额开关
        s_switch = (Switch) findViewById(R.id.s_switch);
        //支付宝布局
        ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
        item_cb1 = (CheckBox) findViewById(R.id.item_cb1);
        //微信布局
        ll_wechatpay = (LinearLayout) findViewById(R.id.ll_wechatpay);
        item_cb2 = (CheckBox) findViewById(R.id.item_cb2);
        //支付按钮
        tv_to_pay = (TextView) findViewById(R.id.tv_to_pay);

        // All order details come from the launching Intent; this screen makes no request to load
        // them.
        Intent intent = getIntent();
        //订单id
        order_id = intent.getStringExtra("order_id");
        //姓名
        tv_name.setText(intent.getStringExtra("tv_name"));
        //电话
        tv_mobile.setText(intent.getStringExtra("tv_mobile"));
        //地址
        tv_address.setText(intent.getStringExtra("tv_address"));

        img_num = intent.getIntExtra("img_num", 0);
        iv_img = intent.getStringExtra("iv_img");
        // The switch below reads only as many entries as img_num calls for, so the URL string must
        // hold at least that many comma-separated parts.
        String[] url = iv_img.split(",");

        // img_num picks how many image slots load and which are hidden. For example, img_num 2
        // with "a,b" loads a into iv_img1 and b into iv_img2 and sets iv_img3 and iv_img4 to GONE.
        // Each getImage call passes the launcher icon for both drawable arguments and 50, 50 for
        // the last two.
        switch (img_num) {
            case 4:
                MyVolley.getImage(url[0],
                        iv_img1,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        50,
                        50);
                MyVolley.getImage(url[1],
                        iv_img2,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        50,
                        50);
                MyVolley.getImage(url[2],
                        iv_img3,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        50,
                        50);
                MyVolley.getImage(url[3],
                        iv_img4,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        50,
                        50);
                break;
            case 3:
                iv_img4.setVisibility(View.GONE);
                MyVolley.getImage(url[0],
                        iv_img1,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        50,
                        50);
                MyVolley.getImage(url[1],
                        iv_img2,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        50,
                        50);
                MyVolley.getImage(url[2],
                        iv_img3,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        50,
                        50);
                break;
            case 2:
                iv_img3.setVisibility(View.GONE);
                iv_img4.setVisibility(View.GONE);
                MyVolley.getImage(url[0],
                        iv_img1,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        50,
                        50);
                MyVolley.getImage(url[1],
                        iv_img2,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        50,
                        50);
                break;
            case 1:
                iv_img2.setVisibility(View.GONE);
                iv_img3.setVisibility(View.GONE);
                iv_img4.setVisibility(View.GONE);
                MyVolley.getImage(url[0],
                        iv_img1,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        50,
                        50);
                break;
            // Any other count, including the default 0 when the extra is missing, lands here and
            // loads all four slots like case 4, reading url[0] through url[3].
            default:
                MyVolley.getImage(url[0],
                        iv_img1,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        50,
                        50);
                MyVolley.getImage(url[1],
                        iv_img2,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        50,
                        50);
                MyVolley.getImage(url[2],
                        iv_img3,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        50,
                        50);
                MyVolley.getImage(url[3],
                        iv_img4,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        50,
                        50);
                break;
        }
        //数量
        tv_shop_num.setText("共" + intent.getStringExtra("shop_num") + "件商品");
        //金额
        tv_shop_money.setText("¥" + intent.getStringExtra("order_money"));

        //余额
        tv_user_money.setText("您的可用余额为¥" + String.valueOf(SharedPreferencesUtils.getFloat("user_info", "user_money", 0.0F)));

        inListener();

    }

    /**
     * Keeps balance, Alipay and WeChat mutually exclusive. Turning the switch on clears both
     * checkboxes, and tapping a payment row checks its own box and clears the switch and the other
     * box.
     */
    private void inListener() {
        //切换开关
        s_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isdefault = 1;
                    item_cb1.setChecked(false);
                    item_cb2.setChecked(false);
                } else {
                    isdefault = 0;
                }
            }
        });
        //支付宝
        ll_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item_cb1.setChecked(true);
                // Turning the switch off with setChecked(false) fires its listener, which resets
                // isdefault to 0, so isdefault keeps following the switch.
                s_switch.setChecked(false);
                item_cb2.setChecked(false);
            }
        });

        //微信
        ll_wechatpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item_cb1.setChecked(false);
                s_switch.setChecked(false);
                item_cb2.setChecked(true);
            }
        });

        //支付
        tv_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is selected, so a prompt is shown and no request is sent; the dialog
                // closes only when its callback reports confirm as true.
                if (isdefault == 0 && !item_cb1.isChecked() && !item_cb2.isChecked()) {
                    new CommomDialog(ShopOrderPayActivity.this, R.style.dialog, "请选择支付方式",
                            new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        dialog.dismiss();
                                    }
                                }
                            }).setTitle("温馨提示").show();
                } else {
                    // Balance comes first, then Alipay, then WeChat; the listeners above normally
                    // leave only one of these set.
                    if (isdefault == 1) {
                        Con con = new Con("Shop", "order_pay");
                        String url = con.ConstantsUrl();
                        Log.e("url", url);
                        String sign = con.ConstantsSign();
                        // order_id goes in without quotes, so the server reads the id as a JSON
                        // number. For example, order_id "15" gives
                        // {"id":15,"pay_code":"balance","sign":"<sign>"}.
                        String str = "{\"id\":" + order_id + ",\"pay_code\":\"balance\",\"sign\":\"" + sign + "\"}";
                        Log.e("json", str);
                        // setBeatName stores the JSON in Con's static state and getBaseName reads
                        // back the value that is sent. The two calls must stay in this order, with
                        // no other request built in between.
                        Con.setBeatName(str);
                        Log.e("base64", Con.getBaseName());
                        Map<String, String> map = new HashMap<>();
                        // The whole payload travels as a single form field named params.
                        map.put("params", Con.getBaseName());
                        // CommonBean tells GsonRequest which type to parse the reply into;
                        // ResolveData9 casts the response back to that type.
                        MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                            @Override
                            public void onResponse(BaseVO response) {
                                super.onResponse(response);
                                ResolveData9(response);
                            }
                        }, new MyErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                Toast.makeText(ShopOrderPayActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                            }
                        }));
                    } else if (item_cb1.isChecked()) {
                        // Same request as the balance branch but with pay_code alipay. The reply
                        // is parsed as AliPayInfo, whose data carries the order string for the
                        // Alipay SDK.
                        Con con = new Con("Shop", "order_pay");
                        String url = con.ConstantsUrl();
                        Log.e("url", url);
                        String sign = con.ConstantsSign();
                        String str = "{\"id\":" + order_id + ",\"pay_code\":\"alipay\",\"sign\":\"" + sign + "\"}";
                        Log.e("json", str);
                        Con.setBeatName(str);
                        Log.e("base64", Con.getBaseName());
                        Map<String, String> map = new HashMap<>();
                        map.put("params", Con.getBaseName());
                        MyVolley.addRequest(new GsonRequest(url, map, AliPayInfo.class, new MyReponseListener() {
                            @Override
                            public void onResponse(BaseVO response) {
                                super.onResponse(response);
                                ResolveData6(response);
                            }
                        }, new MyErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                Toast.makeText(ShopOrderPayActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                            }
                        }));
                    } else if (item_cb2.isChecked()) {
                        // Same request with pay_code weixin. The reply is parsed as WechatPayInfo,
                        // whose data holds the fields of a WeChat PayReq.
                        Con con = new Con("Shop", "order_pay");
                        String url = con.ConstantsUrl();
                        Log.e("url", url);
                        String sign = con.ConstantsSign();
                        String str = "{\"id\":" + order_id + ",\"pay_code\":\"weixin\",\"sign\":\"" + sign + "\"}";
                        Log.e("json", str);
                        Con.setBeatName(str);
                        Log.e("base64", Con.getBaseName());
                        Map<String, String> map = new HashMap<>();
                        map.put("params", Con.getBaseName());
                        MyVolley.addRequest(new GsonRequest(url, map, WechatPayInfo.class, new MyReponseListener() {
                            @Override
                            public void onResponse(BaseVO response) {
                                super.onResponse(response);
                                ResolveData7(response);
                            }
                        }, new MyErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                Toast.makeText(ShopOrderPayActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                            }
                        }));
                    }
                }
            }
        });


    }

    /********************
     * 余额支付
     *********************/
    private void ResolveData9(BaseVO response) {
        // The server message is shown whatever the outcome. Only code 1 counts as a completed
        // balance payment; any other code leaves the user on this page.
        CommonBean info = (CommonBean) response;
        Toast.makeText(this, info.getMsg(), Toast.LENGTH_SHORT).show();
        if (info.getCode() == 1) {
            Intent intent = new Intent(this, PaySuccessActivity.class);
            startActivity(intent);
            onBackPressed();
        }
    }

    /********************
     * 支付宝支付
     *********************/
    private void ResolveData6(BaseVO response) {
        AliPayInfo info = (AliPayInfo) response;
        Log.e("支付宝支付", "===========》" + info.getMsg());
        // With no order string in the reply, the server message is the only feedback and the
        // Alipay SDK is not started.
        if (info.getData() == null) {
            Toast.makeText(this, info.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        final String s = info.getData();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread instead of
                // the main thread. The true argument asks the SDK to show its loading indicator.
                PayTask alipay = new PayTask(ShopOrderPayActivity.this);
                // 结果以Map交给handler，由PayResult解析
                Map<String, String> result = alipay.payV2(s, true);

                // The result map is handed to mHandler with what set to SDK_PAY_FLAG, so
                // handleMessage reads it on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    private void ResolveData7(BaseVO response) {
        /********************
         * 微信支付
         *********************/
        WechatPayInfo info = (WechatPayInfo) response;
        Log.e("微信支付", "===========》" + info.getMsg());
        if (info.getData() == null) {
            Toast.makeText(this, info.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        // createWXAPI takes the app id from the server reply, and registerApp below registers that
        // same id before sendReq, so the request reaches WeChat under that app.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(ShopOrderPayActivity.this, info.getData().getAppid());
        //IWXAPI 是第三方app和微信通信的openApi接口

        PayReq request = new PayReq();
        //给request附上参数
        request.appId = info.getData().getAppid();      //应用id
        request.partnerId = info.getData().getPartnerid();      //商户id
        request.prepayId = info.getData().getPrepayid();     //预支付订单号
        request.packageValue = info.getData().getPackageX();   //packageValue
        request.nonceStr = info.getData().getNoncestr();        //随机字符串
        // The numeric timestamp is turned into text because PayReq.timeStamp is a String field.
        request.timeStamp = String.valueOf(info.getData().getTimestamp());      //时间戳
        request.sign = info.getData().getSign();     //签名
        msgApi.registerApp(info.getData().getAppid());
        // sendReq only hands the request to the WeChat app; nothing in this method waits for or
        // reads the payment outcome.
        msgApi.sendReq(request);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_order_pay;
    }

}
