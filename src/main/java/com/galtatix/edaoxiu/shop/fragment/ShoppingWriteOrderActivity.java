/*
 * Builds the checkout screen for shop cart items: it shows the cart total, loads the user's
 * default address, lets the user swap the address, coupon and invoice through child screens,
 * submits the order and then offers balance, Alipay or WeChat payment. Every server call here
 * builds a JSON string with a sign from Con, passes it through Con's encoding, posts it as the
 * single params field with GsonRequest and sends the parsed reply to one of the ResolveData
 * methods. The address, coupon and invoice ids are fields filled by onCreate, ResolveData and
 * onActivityResult and read by postMyVolley. A successful submit stores order_ids for the payment
 * calls, and the Alipay result comes back through mHandler on the main thread.
 */
package com.galtatix.edaoxiu.shop.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.address.SelectAddressActivity;
import com.galtatix.edaoxiu.address.bean.SelectAddressInfo;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.AuthResult;
import com.galtatix.edaoxiu.base.PayResult;
import com.galtatix.edaoxiu.order.OrderShopActivity;
import com.galtatix.edaoxiu.order.PaySuccessActivity;
import com.galtatix.edaoxiu.order.bean.AliPayInfo;
import com.galtatix.edaoxiu.order.bean.WechatPayInfo;
import com.galtatix.edaoxiu.shop.fragment.bean.OrderSubmitInfo;
import com.galtatix.edaoxiu.utils.Con;
import com.galtatix.edaoxiu.wallet.SelectInvoiceInfoActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城提交订单
 */
public class ShoppingWriteOrderActivity extends BaseAppCompatActivity {
    /**
     * Receiver labels are filled either from the default address reply or from the address picker
     * result.
     */
    private TextView tvaddname,tvaddmobile, tvaddaddress,tv_coupon_title,tv_invoice_title,tvselectaddress;
    private LinearLayout ll_maintain1,ll_maintain2,ll_maintain3;
    private Button bt_enter;
    /**
     * mobile and address keep the unmasked values, while the labels show the masked phone number.
     */
    private String addname,addmobile,mobile,addaddress,address,provincename,cityname,areaname;
    /**
     * coupon_id and invoice_id start as "0", and that value is sent on submit when the user picks
     * no coupon or invoice.
     */
    private String provinceid,areaid,cityid,coupon_id="0",coupon_money="0";
    private TextView tv_money,tv_offer_money,tv_shop_money,tv_fare_money;
    /**
     * cart_ids and cart_money come from the launching intent, address_id stays null until a
     * default address is found or one is picked, and fare_money is a numeric string added into the
     * total.
     */
    private String cart_money,fare_money="0",cart_ids,address_id,invoice_id="0";
    private TextView tv_pop_no1,tv_pop_no2,tv_pop_no3,tv_pop_no4;
    /**
     * Set from the submit reply and used as the id in all three payment requests.
     */
    private String order_ids;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_write_order;
    }
    /**
     * Reads cart_ids and cart_money before any view is filled, because both price labels start
     * from cart_money with a "¥" prefix. It then requests the default address and attaches the
     * click handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("提交订单");
        getSubTitle().setText(null);
        Intent intent =getIntent();
        cart_ids=intent.getStringExtra("cart_ids");
        cart_money=intent.getStringExtra("cart_money");

        tvaddname= (TextView) findViewById(R.id.tv_addname);
        tvaddmobile= (TextView) findViewById(R.id.tv_addmobile);
        tvaddaddress= (TextView) findViewById(R.id.tv_addaddress);
        tvselectaddress= (TextView) findViewById(R.id.tv_select_address);
        ll_maintain3= (LinearLayout) findViewById(R.id.ll_maintain3);
        ll_maintain2= (LinearLayout) findViewById(R.id.ll_maintain2);
        ll_maintain1= (LinearLayout) findViewById(R.id.ll_maintain1);
        tv_coupon_title = (TextView) findViewById(R.id.tv_coupon_title);
        tv_invoice_title= (TextView) findViewById(R.id.tv_invoice_title);
        bt_enter= (Button) findViewById(R.id.bt_enter);
        tv_money= (TextView) findViewById(R.id.tv_money);
        tv_shop_money= (TextView) findViewById(R.id.tv_shop_money);
        tv_offer_money= (TextView) findViewById(R.id.tv_offer_money);
        tv_fare_money= (TextView) findViewById(R.id.tv_fare_money);
        tv_shop_money.setText("¥"+cart_money);
        tv_money.setText("¥"+cart_money);
        defaultaddress();
        inListener();
    }

    private void inListener() {

        // Request codes 4, 5 and 6 tell the three child screens apart in onActivityResult, so they
        // must match the checks there.
        ll_maintain3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改地址
                Intent intent=new Intent(ShoppingWriteOrderActivity.this,SelectAddressActivity.class);
                startActivityForResult(intent,4);
            }
        });
        ll_maintain2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择优惠券
                Intent intent=new Intent(ShoppingWriteOrderActivity.this,ShopSelectCouponActivity.class);
                // Drops the first character, the "¥" prefix, so the coupon screen gets the bare
                // current total; for example "¥120.50" becomes "120.50".
                intent.putExtra("tv_money",tv_money.getText().toString().substring(1,tv_money.getText().toString().length()));
                startActivityForResult(intent,5);
            }
        });
        ll_maintain1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择发票
                Intent intent=new Intent(ShoppingWriteOrderActivity.this,SelectInvoiceInfoActivity.class);
                startActivityForResult(intent,6);
            }
        });

        bt_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交订单
                postMyVolley();
            }
        });
    }
    //提交订单
    private void postMyVolley() {
        // Sends the order to the server and, on a reply with code 1, opens the payment popup
        // through ResolveData1.
        Con con=new Con("Shop","submit_order");
        //获取链接
        String url=con.ConstantsUrl();
        Log.e("url",url);
        //获取签名
        String sign=con.ConstantsSign();
        //传json
        String user_id= SharedPreferencesUtils.getString("user_info","user_id",null);
        String address_id1=address_id;
        // Drops the last two characters of cart_ids and closes it with "]". For example,
        // "[12,15,]" becomes "[12,15" and then "[12,15]".
        String cart_ids1=cart_ids.substring(0,cart_ids.length()-2)+"]";
        String coupon_id1=coupon_id;
        String invoice_id1=invoice_id;
        // The JSON is built by string concatenation. The ids go in unquoted, so each one is
        // written as a bare JSON value, and only sign is quoted.
        String json="{\"user_id\":"+user_id+",\"address_id\":"+address_id1+",\"cart_ids\":"+cart_ids1+",\"coupon_id\":"+coupon_id1+",\"invoice_id\":"+invoice_id1+",\"sign\":\""+sign+"\"}";
        Log.e("json",json);
        //json转为base
        Con.setBeatName(json);
        //获取base
        String base_shop_order=con.getBaseName();
        Log.e("base64",base_shop_order);
        //创建map集合盛放base64
        Map<String,String> map=new HashMap<String, String>();
        map.put("params",base_shop_order);
        GsonRequest<OrderSubmitInfo> gsonRequest=new GsonRequest<OrderSubmitInfo>(url, map, OrderSubmitInfo.class, new MyReponseListener(){
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData1(response);
            }
         }, new MyErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Every Volley error, whatever its cause, shows this same long toast.
                Toast.makeText(ShoppingWriteOrderActivity.this,"😂此应用没有网络权限😂",Toast.LENGTH_LONG).show();
            }

        });
        MyVolley.addRequest(gsonRequest);
    }
    //解析订单接口的json
    private void ResolveData1(BaseVO response) {
        OrderSubmitInfo dao= (OrderSubmitInfo) response;
        String msg=dao.getMsg();
        Log.e("商城订单提交","msg========>"+msg);
        int code=dao.getCode();
        // Any code other than 1 only logs msg, and no popup appears.
        if(code==1){
            //获取订单id
            order_ids=dao.getData().getOrder_ids();
            //提交订单成功，跳转到支付界面，弹出pw,先设置屏幕参数
            View contentView = getLayoutInflater().inflate(R.layout.login_popupwindow_register_three, null);
            // Full-width popup anchored to the bottom of the screen. It is focusable and closes on
            // an outside touch.
            final PopupWindow windows=new PopupWindow(contentView,WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            windows.setAnimationStyle(R.style.mypopwindow_anim_down);

            windows.setFocusable(true);
            windows.setOutsideTouchable(true);
            windows.update();
            windows.showAtLocation((View) findViewById(R.id.bt_enter), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            //设置背景图片透明度
            WindowManager.LayoutParams l= getWindow().getAttributes();
            // Dims the activity window to 0.6 alpha while the popup is up. The dismiss listener
            // below sets it back to 1, so every way of closing the popup restores the screen.
            l.alpha=0.6f;
            getWindow().setAttributes(l);

            windows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams l= getWindow().getAttributes();
                    l.alpha=1f;
                    getWindow().setAttributes(l);
                }
            });
            // The payment labels and handlers are wired only after the popup is showing. The
            // fourth label keeps its layout text.
            if(windows.isShowing()){
                tv_pop_no1= (TextView) contentView.findViewById(R.id.tv_pop_no1);
                tv_pop_no2= (TextView) contentView.findViewById(R.id.tv_pop_no2);
                tv_pop_no3= (TextView) contentView.findViewById(R.id.tv_pop_no3);
                tv_pop_no4= (TextView) contentView.findViewById(R.id.tv_pop_no4);
                tv_pop_no1.setText("余额支付");
                tv_pop_no2.setText("支付宝支付");
                tv_pop_no3.setText("微信支付");
                //余额支付
                tv_pop_no1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Con balance=new Con("Shop","order_pay");
                        //获取链接
                        String url=balance.ConstantsUrl();
                        Log.e("url",url);
                        //获取签名
                        String sign=balance.ConstantsSign();
                        //传json
                        String id=order_ids;
                        String json="{\"id\":"+id+",\"pay_code\":\""+"balance"+"\",\"sign\":\""+sign+"\"}";
                        Log.e("json",json);
                        //json转为base
                        Con.setBeatName(json);
                        //获取base
                        String base_balance=balance.getBaseName();
                        Log.e("base64",base_balance);
                        //创建map集合盛放base64
                        Map<String,String> map=new HashMap<String, String>();
                        map.put("params",base_balance);

                        GsonRequest<CommonBean> gsonRequest=new GsonRequest<CommonBean>(url, map, CommonBean.class, new MyReponseListener(){
                            @Override
                            public void onResponse(BaseVO response) {
                                super.onResponse(response);
                                ResolveData9(response);
                            }
                        }, new MyErrorListener(){
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                Toast.makeText(ShoppingWriteOrderActivity.this,"😂此应用没有网络权限😂",Toast.LENGTH_LONG).show();
                            }

                        });
                        MyVolley.addRequest(gsonRequest);
                    }
                });
                //支付宝支付
                tv_pop_no2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the popup first so the dim is lifted before the Alipay screen
                        // opens.
                        windows.dismiss();
                        Con con=new Con("Shop","order_pay");
                        //获取链接
                        String url=con.ConstantsUrl();
                        Log.e("url",url);
                        //获取签名
                        String sign=con.ConstantsSign();
                        //传json
                        String id=order_ids;
                        // Same order_pay call as the balance option, but with pay_code "alipay".
                        // The reply is read as AliPayInfo, whose data is the signed order string.
                        String json="{\"id\":"+id+",\"pay_code\":\""+"alipay"+"\",\"sign\":\""+sign+"\"}";
                        Log.e("json",json);
                        //json转为base
                        Con.setBeatName(json);
                        //获取base
                        String base_aluppay=con.getBaseName();
                        Log.e("base64",base_aluppay);
                        //创建map集合盛放base64
                        Map<String,String> map=new HashMap<String, String>();
                        map.put("params",base_aluppay);
                        GsonRequest<AliPayInfo> gsonRequest=new GsonRequest<AliPayInfo>(url, map, AliPayInfo.class, new MyReponseListener(){
                            @Override
                            public void onResponse(BaseVO response) {
                                super.onResponse(response);
                                ResolveData6(response);
                            }
                        }, new MyErrorListener(){
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                Toast.makeText(ShoppingWriteOrderActivity.this,"😂此应用没有网络权限😂",Toast.LENGTH_LONG).show();
                            }

                        });
                        MyVolley.addRequest(gsonRequest);
                    }
                });
                //微信支付
                tv_pop_no3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        windows.dismiss();
                        Con con=new Con("Shop","order_pay");
                        //获取链接
                        String url=con.ConstantsUrl();
                        Log.e("url",url);
                        //获取签名
                        String sign=con.ConstantsSign();
                        //传json
                        String id=order_ids;
                        // Asks the server for WeChat prepay parameters with pay_code "weixin".
                        // ResolveData7 copies them into a PayReq.
                        String json="{\"id\":"+id+",\"pay_code\":\""+"weixin"+"\",\"sign\":\""+sign+"\"}";
                        Log.e("json",json);
                        //json转为base
                        Con.setBeatName(json);
                        //获取base
                        String base_wechatpay=con.getBaseName();
                        Log.e("base64",base_wechatpay);
                        //创建map集合盛放base64
                        Map<String,String> map=new HashMap<String, String>();
                        map.put("params",base_wechatpay);
                        GsonRequest<WechatPayInfo> gsonRequest=new GsonRequest<WechatPayInfo>(url, map, WechatPayInfo.class, new MyReponseListener(){
                            @Override
                            public void onResponse(BaseVO response) {
                                super.onResponse(response);
                                ResolveData7(response);
                            }
                        }, new MyErrorListener(){
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                Toast.makeText(ShoppingWriteOrderActivity.this,"😂此应用没有网络权限😂",Toast.LENGTH_LONG).show();
                            }

                        });
                        MyVolley.addRequest(gsonRequest);
                    }
                });
                tv_pop_no4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //稍后支付
                        //跳转至我的订单；
                        Intent intent=new Intent(ShoppingWriteOrderActivity.this,OrderShopActivity.class);
                        startActivity(intent);
                        onBackPressed();
                        windows.dismiss();
                    }
                });
            }
        }
    }
    //解析余额支付数据
    private void ResolveData9(BaseVO response) {
        // The server message is shown whatever the code. Only code 1 opens the success screen and
        // closes this checkout.
        CommonBean bean=(CommonBean)response;
        Toast.makeText(ShoppingWriteOrderActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
        if(bean.getCode()==1){
            //余额支付成功
            Intent intent=new Intent(ShoppingWriteOrderActivity.this,PaySuccessActivity.class);
            startActivity(intent);
            onBackPressed();
        }

    }

    //支付宝支付
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    //处理支付宝支付
    private void ResolveData6(BaseVO response) {
        AliPayInfo dao= (AliPayInfo) response;
        String msg=dao.getMsg();
        Log.e("支付宝支付","===========》"+msg);
        // A reply without data means the server gave no order string, so only its message is
        // shown.
        if(dao.getData()==null){
            Toast.makeText(ShoppingWriteOrderActivity.this,msg,Toast.LENGTH_SHORT).show();
            return;
        }
        final String orderInfo = dao.getData();   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ShoppingWriteOrderActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why it runs on a new thread.
                // The true flag asks the SDK to show its loading UI.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map travels back in msg.obj, so handleMessage can update the UI on
                // the thread that created mHandler.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the SDK result map. Only the resultStatus string decides success here,
                    // and resultInfo is read but not checked.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(ShoppingWriteOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        //跳转到支付成功界面
                        Intent intent=new Intent(ShoppingWriteOrderActivity.this,PaySuccessActivity.class);
                        startActivity(intent);
                        onBackPressed();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(ShoppingWriteOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // Authorization counts as success only when resultStatus is "9000" and the
                    // result code is "200", and both toasts show the auth code.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(ShoppingWriteOrderActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(ShoppingWriteOrderActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    //微信支付
    private void ResolveData7(BaseVO response) {
        WechatPayInfo dao= (WechatPayInfo) response;
        String msg=dao.getMsg();
        Log.e("微信支付","===========》"+msg);
        // A null data block stops here with the server message. No WeChat API object is created.
        if(dao.getData()==null){
            Toast.makeText(ShoppingWriteOrderActivity.this,msg,Toast.LENGTH_SHORT).show();
            return;
        }
        // Every PayReq field comes straight from the server reply. The timestamp is turned into a
        // string because PayReq expects text.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(ShoppingWriteOrderActivity.this,dao.getData().getAppid());
        PayReq request = new PayReq();
        request.appId = dao.getData().getAppid();
        request.partnerId = dao.getData().getPartnerid();
        request.prepayId= dao.getData().getPrepayid();
        request.packageValue = dao.getData().getPackageX();
        request.nonceStr = dao.getData().getNoncestr();
        request.timeStamp= String.valueOf(dao.getData().getTimestamp());
        request.sign= dao.getData().getSign();
        // The app id is registered before sendReq, which hands the request to the WeChat app.
        msgApi.registerApp(dao.getData().getAppid());
        msgApi.sendReq(request);
    }

    //默认地址
    private void defaultaddress() {
        // Requests the user's address list with only a sign in the JSON. ResolveData picks out the
        // default entry.
        Con con=new Con("User","myAddress");
        String url=con.ConstantsUrl();
        Log.e("url",url);
        //获取签名
        String sign=con.ConstantsSign();
        String json="{\"sign\":\""+sign+"\"}";
        Log.e("json",json);
        //json转为base
        Con.setBeatName(json);
        //获取base
        String base_address=con.getBaseName();
        Log.e("base64",base_address);
        //创建map集合盛放base64
        Map<String,String> map=new HashMap<String, String>();
        map.put("params",base_address);
        GsonRequest<SelectAddressInfo> gsonRequest=new GsonRequest<SelectAddressInfo>(url, map, SelectAddressInfo.class, new MyReponseListener(){
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(ShoppingWriteOrderActivity.this,"😂此应用没有网络权限😂",Toast.LENGTH_LONG).show();
            }

        });
        MyVolley.addRequest(gsonRequest);
    }

    /**
     * Shows the server message as a toast on every reply, then walks the address list.
     */
    private void ResolveData(BaseVO response) {
        SelectAddressInfo dao= (SelectAddressInfo) response;
        String msg=dao.getMsg();
        Log.e("success","msg========>"+msg);
        Toast.makeText(ShoppingWriteOrderActivity.this,msg,Toast.LENGTH_SHORT).show();
        List<SelectAddressInfo.DataBean> datas=dao.getData();
        for(SelectAddressInfo.DataBean dao1:datas){
            // is_default must parse as an integer, and only entries equal to 1 fill the fields. If
            // several entries are marked default, the last one wins, and if none is, address_id
            // stays as it was.
            int is_default=Integer.parseInt(dao1.getIs_default());
            if(is_default==1){
                tvaddname.setText(dao1.getConsignee());
                //手机加密
                String s=dao1.getMobile();
                // Masks the middle four of eleven digits; "12345678901" becomes "123****8901". A
                // number shorter than eleven digits is shown unchanged.
                String moblie=s.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                tvaddmobile.setText(moblie);
                //产品未加密用于传递
                mobile=dao1.getMobile();
                tvaddaddress.setText(dao1.getProvince_name()+dao1.getCity_name()+dao1.getDistrict_name()+dao1.getAddress());
                address=dao1.getAddress();
                provinceid=dao1.getProvince();
                cityid=dao1.getCity();
                areaid=dao1.getDistrict();
                // Hides the "select address" prompt once a default receiver is shown.
                tvselectaddress.setVisibility(View.GONE);
                //获取地址id
                address_id=dao1.getId();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 is the only one handled, so a child screen closed any other way leaves the
        // fields as they were.
        if(resultCode==3){
            //地址
            if(requestCode==4){
                addname=data.getStringExtra("name");
                addmobile=data.getStringExtra("mobile");
                addaddress=data.getStringExtra("address");
                provinceid=data.getStringExtra("provinceid");
                provincename=data.getStringExtra("provincename");
                cityid=data.getStringExtra("cityid");
                cityname=data.getStringExtra("cityname");
                areaid=data.getStringExtra("areaid");
                areaname=data.getStringExtra("areaname");
                address_id=data.getStringExtra("address_id");
                // The labels change only if name, mobile and address are all non-empty. The ids
                // and names above are stored even when this check fails.
                if(!addname.equals("")&&!addmobile.equals("")&&!addaddress.equals("")){
                    tvselectaddress.setVisibility(View.GONE);
                    tvaddname.setText(addname);
                    String s=addmobile;
                    //手机加密
                    String moblie=s.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    tvaddmobile.setText(moblie);
                    mobile=addmobile;
                    tvaddaddress.setText(provincename+cityname+areaname+addaddress);
                    address=addaddress;
                }else {
                    Toast.makeText(ShoppingWriteOrderActivity.this,"获取结果失败",Toast.LENGTH_SHORT).show();
                }
            }

            //优惠券
            if(requestCode==5){
                 // The new coupon replaces any earlier one. Its amount is subtracted once from the
                 // original cart_money, not from the currently shown total.
                 coupon_id=data.getStringExtra("coupon_id");
                 coupon_money=data.getStringExtra("coupon_money");
                tv_coupon_title.setText(coupon_money+"元优惠券");
                tv_offer_money.setText("- ¥"+coupon_money);
                Double money= Double.valueOf(0);
                // Total = cart - coupon + fare; for example cart "100", coupon "10" and fare "0"
                // give 90.0, which Con.doubleToString formats for the label.
                money= Double.parseDouble(cart_money)-Double.parseDouble(coupon_money)+Double.parseDouble(fare_money);
                tv_money.setText("¥"+Con.doubleToString(money));
            }
            //发票
            if(requestCode==6){
               // The invoice id is read from the result extra named address_id, and postMyVolley
               // sends it as invoice_id. The title extra is only displayed.
               invoice_id=data.getStringExtra("address_id");
                String content=data.getStringExtra("title");
                tv_invoice_title.setText(content);
            }
        }
    }
}
