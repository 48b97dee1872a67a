/*
 * Shows an order passed in through Intent extras and lets the user pay it from the account
 * balance, through Alipay or through WeChat Pay, optionally with a coupon picked on
 * SelectCouponActivity. The balance switch, the two payment rows and their checkboxes clear each
 * other's state when one is picked. The pay button then posts a signed JSON body to
 * Order/service_order_pay, and only pay_code and the response type change between the three
 * methods. Each reply goes to its own handler: ResolveData9 for balance, ResolveData for Alipay,
 * whose blocking PayTask result comes back through mHandler, and ResolveData2 for WeChat.
 * coupon_id starts at "0" and is changed only by onActivityResult.
 */
package com.galtatix.edaoxiu.order;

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
import com.galtatix.edaoxiu.order.bean.AliPayInfo;
import com.galtatix.edaoxiu.order.bean.WechatPayInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.Map;

public class PayOrderActivity extends BaseAppCompatActivity {

    public static final String RSA2_PRIVATE = "";

    public static final String RSA_PRIVATE = "";

    /**
     * Message.what tag for the Alipay pay result that the worker thread in ResolveData posts to
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;
    private TextView tv_order_type;
    private TextView tv_order_number;
    private TextView tv_add_time;
    private TextView tv_updated_time;
    private TextView tv_test2_money;
    private Switch s_switch;
    private TextView tv_user_money;
    private LinearLayout ll_alipay;
    private LinearLayout ll_wechatpay;
    private CheckBox item_cb1;
    private CheckBox item_cb2;
    /**
     * 1 while the balance switch is on, 0 otherwise. The pay button tests it before the
     * checkboxes, so a balance choice takes priority.
     */
    private int isdefault;
    private TextView tv_enter_pay;
    private LinearLayout ll_coupon;
    private TextView tv_coupon;
    private String order_id;
    private String type;
    /**
     * Sent as "0" when no coupon was chosen. It is pasted unquoted into the request JSON, so it
     * must stay a numeric string.
     */
    private String coupon_id = "0";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PayOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG:
                {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PayOrderActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PayOrderActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("订单支付");
        // Clears the subtitle the base activity may show; this screen has only a title.
        getSubTitle().setText(null);
        tv_order_type = (TextView)findViewById(R.id.tv_order_type);
        tv_order_number = (TextView)findViewById(R.id.tv_order_number);
        tv_add_time = (TextView)findViewById(R.id.tv_add_time);
        tv_updated_time = (TextView)findViewById(R.id.tv_updated_time);
        tv_test2_money = (TextView)findViewById(R.id.tv_test2_money);
        s_switch = (Switch)findViewById(R.id.s_switch);
        tv_user_money = (TextView)findViewById(R.id.tv_user_money);
        ll_alipay = (LinearLayout)findViewById(R.id.ll_alipay);
        ll_wechatpay = (LinearLayout)findViewById(R.id.ll_wechatpay);
        item_cb1 = (CheckBox)findViewById(R.id.item_cb1);
        item_cb2 = (CheckBox)findViewById(R.id.item_cb2);
        tv_enter_pay = (TextView)findViewById(R.id.tv_enter_pay);
        ll_coupon = (LinearLayout)findViewById(R.id.ll_coupon);
        tv_coupon = (TextView)findViewById(R.id.tv_coupon);
        //得到传递过来的数据
        Intent intent = getIntent();
        // order_id and type are kept for the coupon screen and the pay request. order_price is
        // read again in onActivityResult, so it must be a parseable number.
        order_id = intent.getStringExtra("order_id");
        type = intent.getStringExtra("type");
        tv_order_type.setText(intent.getStringExtra("order_name"));//订单名
        tv_order_number.setText(intent.getStringExtra("order_num"));//订单编号
        tv_add_time.setText(intent.getStringExtra("add_time"));//提交时间
        tv_updated_time.setText(intent.getStringExtra("update_time"));//更新时间
        tv_test2_money.setText(intent.getStringExtra("order_price"));//金额
        //查到用户信息中的余额
        float balance = SharedPreferencesUtils.getFloat("user_info", "user_money", 0.0f);
        tv_user_money.setText("您的可用余额为\u00a5"+balance);
        inListener();
    }

    private void inListener() {
        ll_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PayOrderActivity.this,SelectCouponActivity.class);
                intent.putExtra("order_id", order_id);
                intent.putExtra("type", type);
                // Request code 1; onActivityResult reads the coupon the screen returns.
                startActivityForResult(intent,1);
            }
        });
        // Turning the switch on clears both checkboxes. Turning it off only resets isdefault and
        // leaves the checkboxes as they are.
        s_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    isdefault = 1;
                    item_cb1.setChecked(false);
                    item_cb2.setChecked(false);
                }else{
                    isdefault = 0;
                }
            }
        });
        // Picks Alipay. Setting the switch to false fires its listener, which resets isdefault to
        // 0, so a balance choice made earlier is dropped.
        ll_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item_cb1.setChecked(true);
                s_switch.setChecked(false);
                item_cb2.setChecked(false);
            }
        });
        // Same as the Alipay row, but it picks WeChat Pay through item_cb2.
        ll_wechatpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item_cb1.setChecked(false);
                s_switch.setChecked(false);
                item_cb2.setChecked(true);
            }
        });
        tv_enter_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes when any one of the three choices is set. Inside, isdefault==1 is tested
                // first, so the checkbox branches run only when the switch is off.
                if(isdefault!=0||item_cb1.isChecked()||item_cb2.isChecked()){
                    //选择了支付方式
                    if(isdefault==1){
                        //使用余额支付
                        Con yuEpay = new Con("Order","service_order_pay");
                        String URL = yuEpay.ConstantsUrl();
                        Log.e("url",URL);
                        //  order/service_order_pay
                        //  {"id":"49","pay_code":"balance"}
                        String sign = yuEpay.ConstantsSign();
                        // Built by string concatenation with id and coupon_id unquoted. For
                        // example, order 49 with no coupon gives
                        // {"id":49,"coupon_id":0,"pay_code":"balance","sign":"…"}.
                        String json = "{\"id\":"+order_id+",\"coupon_id\":"+coupon_id+",\"pay_code\":\"balance\",\"sign\":\""+sign+"\"}";
                        Log.e("json",json);
                        // setBeatName stores the JSON through static state in Con, and getBaseName
                        // reads back the encoded form. The set must come right before the get,
                        // because the same static value is shared by every request.
                        Con.setBeatName(json);
                        String base64 = Con.getBaseName();
                        Log.e("base64",base64);
                        Map<String, String> stringMap = new HashMap<>();
                        stringMap.put("params",base64);
                        //传递消息
                        GsonRequest<CommonBean> gsonRequest = new GsonRequest<>(URL, stringMap, CommonBean.class, new MyReponseListener() {
                            @Override
                            public void onResponse(BaseVO response) {
                                super.onResponse(response);
                                ResolveData9(response);
                            }
                        }, new MyErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                Toast.makeText(PayOrderActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                            }
                        });
                        //添加请求
                        MyVolley.addRequest(gsonRequest);

                    }else if(item_cb1.isChecked()){
                        //1.支付宝支付
                        Con Epay = new Con("Order","service_order_pay");
                        String URL = Epay.ConstantsUrl();
                        Log.e("url",URL);
                        //接口路劲：Order/service_order_pay
                        String sign = Epay.ConstantsSign();
                        // Same request as the balance branch except for pay_code "alipay". The
                        // reply is parsed as AliPayInfo and passed to ResolveData.
                        String json = "{\"id\":"+order_id+",\"coupon_id\":"+coupon_id+",\"pay_code\":\"alipay\",\"sign\":\""+sign+"\"}";
                        Log.e("json",json);
                        Con.setBeatName(json);
                        String base64 = Con.getBaseName();
                        Log.e("base64",base64);
                        Map<String, String> stringMap = new HashMap<>();
                        stringMap.put("params",base64);
                        //传递消息
                        GsonRequest<AliPayInfo> gsonRequest = new GsonRequest<>(URL, stringMap, AliPayInfo.class, new MyReponseListener() {
                            @Override
                            public void onResponse(BaseVO response) {
                                super.onResponse(response);
                                ResolveData(response);
                            }
                        }, new MyErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                Toast.makeText(PayOrderActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                            }
                        });
                        //添加请求
                        MyVolley.addRequest(gsonRequest);
                    }else if(item_cb2.isChecked()){
                        //2.微信支付
                        Con Wpay = new Con("Order","service_order_pay");
                        String URL = Wpay.ConstantsUrl();
                        Log.e("url",URL);
                        //接口路劲：Order/service_order_pay
                        String sign = Wpay.ConstantsSign();
                        // pay_code "weixin". The reply is parsed as WechatPayInfo and passed to
                        // ResolveData2.
                        String json = "{\"id\":"+order_id+",\"coupon_id\":"+coupon_id+",\"pay_code\":\"weixin\",\"sign\":\""+sign+"\"}";
                        Log.e("json",json);
                        Con.setBeatName(json);
                        String base64 = Con.getBaseName();
                        Log.e("base64",base64);
                        Map<String, String> stringMap = new HashMap<>();
                        stringMap.put("params",base64);
                        //传递消息
                        GsonRequest<WechatPayInfo> gsonRequest = new GsonRequest<>(URL, stringMap, WechatPayInfo.class, new MyReponseListener() {
                            @Override
                            public void onResponse(BaseVO response) {
                                super.onResponse(response);
                                ResolveData2(response);
                            }
                        }, new MyErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                Toast.makeText(PayOrderActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                            }
                        });
                        //添加请求
                        MyVolley.addRequest(gsonRequest);
                    }
                }else if(isdefault==0&&!item_cb1.isChecked()&&!item_cb2.isChecked()){
                    new CommomDialog(PayOrderActivity.this, R.style.dialog, "请选择支付方式",
                            new CommomDialog.OnCloseListener() {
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

    /**
     * Balance payment result. The server msg is always shown; code 1 opens PaySuccessActivity and
     * then calls onBackPressed, which removes this screen from the back stack behind it.
     */
    private void ResolveData9(BaseVO response) {
        CommonBean commonBean = (CommonBean) response;
        Toast.makeText(PayOrderActivity.this, commonBean.getMsg(), Toast.LENGTH_SHORT).show();
        if(commonBean.getCode()==1){
            startActivity(new Intent(PayOrderActivity.this,PaySuccessActivity.class));
            onBackPressed();
        }
    }

    /**
     * Copies the server's prepay data into a WeChat PayReq. A response with no data only shows
     * the server message.
     */
    private void ResolveData2(BaseVO response) {
        WechatPayInfo wechatPayInfo = (WechatPayInfo) response;
        Log.e("微信支付","===========》"+wechatPayInfo.getMsg());
        if (wechatPayInfo.getData() == null) {
            Toast.makeText(PayOrderActivity.this, wechatPayInfo.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The app id comes from the server reply, not from a constant. The same id creates the
        // API, is registered and is set on the request, and registerApp runs before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(PayOrderActivity.this, wechatPayInfo.getData().getAppid());
        PayReq payRequest = new PayReq();
        payRequest.appId = wechatPayInfo.getData().getAppid();
        payRequest.partnerId = wechatPayInfo.getData().getPartnerid();
        payRequest.prepayId = wechatPayInfo.getData().getPrepayid();
        payRequest.packageValue = wechatPayInfo.getData().getPackageX();
        payRequest.nonceStr = wechatPayInfo.getData().getNoncestr();
        // PayReq.timeStamp is a String, so the numeric timestamp from the reply is converted here.
        // This method does not read the result of the WeChat payment.
        payRequest.timeStamp = String.valueOf(wechatPayInfo.getData().getTimestamp());
        payRequest.sign = wechatPayInfo.getData().getSign();
        api.registerApp(wechatPayInfo.getData().getAppid());
        api.sendReq(payRequest);
    }

    /**
     * Alipay branch. getData holds the already signed order string from the server, which is
     * handed to payV2 unchanged. A null data field only shows the server message.
     */
    private void ResolveData(BaseVO response) {
        AliPayInfo aliPayInfo = (AliPayInfo) response;
        Log.e("支付宝支付","===========》"+aliPayInfo.getMsg());
        if (aliPayInfo.getData() == null) {
            Toast.makeText(PayOrderActivity.this, aliPayInfo.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        final String orderInfo = aliPayInfo.getData();  // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayOrderActivity.this);
                // The second argument asks the SDK to show its loading view. The call returns only
                // after the user finishes or leaves the Alipay flow.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // The result map travels as a Message because Toasts must be shown on the UI
                // thread, where mHandler runs.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 支付调用会阻塞，放到子线程执行
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The coupon screen answers result code 3 with coupon_id and coupon_money; the coupon then
     * goes with the payment, and the amount shown is the order price less the coupon.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 (the coupon screen) with result code 3 is handled. Any other result
        // keeps the coupon chosen earlier.
        if (requestCode == 1 && resultCode == 3) {
            coupon_id = data.getStringExtra("coupon_id");
            tv_coupon.setText(data.getStringExtra("coupon_money") + "元优惠券");
            // Always subtracts from the original order_price extra, so picking a second coupon
            // replaces the discount instead of stacking it. For example, "100" minus "20" gives
            // 80.0, which Con.doubleToString formats. A non-numeric extra makes parseDouble throw.
            tv_test2_money.setText(Con.doubleToString(Double.parseDouble(getIntent().getStringExtra("order_price"))
                    - Double.parseDouble(data.getStringExtra("coupon_money"))));
        }
    }
}
