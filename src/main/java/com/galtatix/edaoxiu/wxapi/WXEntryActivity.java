/*
 * Handles the WeChat SDK callback for an auth request and turns a granted auth code into an app
 * login. onCreate routes the launch intent to onResp. On success, onResp exchanges the code for an
 * access token and open id, then fetches the WeChat profile, then posts the open id to the app's
 * weixin_login endpoint. The fields access_token, open_id, header_pic and nick_name carry state
 * between these chained asynchronous callbacks. wxLogin and wxLogin1 read the server reply: code 1
 * stores the session and opens MainActivity, and code 2 opens BindingMobileActivity with the
 * WeChat identity.
 */
package com.galtatix.edaoxiu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galtatix.edaoxiu.app.MainActivity;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.login.BindingMobileActivity;
import com.galtatix.edaoxiu.utils.Con;
import com.galtatix.edaoxiu.wxapi.bean.WxLoginInfo;
import com.galtatix.edaoxiu.wxapi.bean.WxLoginSuccessInfo;
import com.galtatix.edaoxiu.wxapi.bean.WxUserInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    private static final String TAG = "MicroMsg.SDKSample.WXEntryActivity";

    private IWXAPI api;
    
    /**
     * Set by the token exchange and the profile call, then read by MyPostVolley and the binding
     * intents.
     */
    private String access_token;
    private String open_id;
    private String header_pic;
    private String nick_name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent parses the intent from WeChat and calls onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
	    // Only ERR_OK starts the login chain; denied, cancelled and other codes are just logged
	    // before the activity finishes.
	    switch(resp.errCode){//判断resp.errCode Log查看各种错误，根据相应的错误提示用户是什么的错误
	    case BaseResp.ErrCode.ERR_AUTH_DENIED:
	    	Log.i("WXTest", "onResp ERR_AUTH_DENIED");
	    	
	    	break;
	    case BaseResp.ErrCode.ERR_USER_CANCEL:
	    	Log.i("WXTest", "onResp ERR_USER_CANCEL ");
	    	break;

	    case BaseResp.ErrCode.ERR_OK://授权成功以后，自己取，code

	    	Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
	    	Log.i("WXTest", "onResp OK");

	    	// The code is read only from an auth response; any other ERR_OK response skips the
	    	// network chain.
	    	if(resp instanceof SendAuth.Resp) {

	    		SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                String code = sendResp.code;

				// First step: exchanges the one-time auth code for access_token and openid through
				// the authorization_code grant.
				String url="https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="+code+"&grant_type=authorization_code"; 

				MyVolley.addRequest(new GsonRequest(url, WxLoginInfo.class, new MyReponseListener(){

					@Override
					public void onResponse(BaseVO basevo) {
						super.onResponse(basevo);
						WxLoginInfo wxBean=(WxLoginInfo)basevo;
						access_token=wxBean.getAccess_token();
						open_id=wxBean.getOpenid();
						
						// Second step, run only after the token response, because the profile
						// request needs both values just stored.
						String url="https://api.weixin.qq.com/sns/userinfo?access_token="+access_token+"&openid="+open_id;

						MyVolley.addRequest(new GsonRequest(url, WxUserInfo.class, new MyReponseListener(){

							@Override
							public void onResponse(BaseVO basevo) {
								super.onResponse(basevo);
								WxUserInfo info=(WxUserInfo)basevo;
								header_pic=info.getHeadimgurl();
								try {
									// Re-encodes the nickname as ISO-8859-1 bytes and decodes
									// those bytes as UTF-8. When each char holds one raw byte,
									// this turns the three chars of a UTF-8 Chinese character back
									// into that single character. On an exception, nick_name keeps
									// its earlier value.
									nick_name=new String(info.getNickname().getBytes("ISO-8859-1"),"UTF-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
                                // The app login needs the open id, so with a null open id the
                                // chain stops here.
                                if(open_id!=null){
                                	MyPostVolley();
                                }
							}}, new MyErrorListener(){

								@Override
								public void onErrorResponse(VolleyError error) {
									super.onErrorResponse(error);
								}}));
					}}, new MyErrorListener(){

						@Override
						public void onErrorResponse(VolleyError error) {
							super.onErrorResponse(error);
						}}));

	    		Log.i("WXTest", "onResp code received");
	    	}
	    	break;
	    default:
	    	Log.i("WXTest", "onResp default errCode "+resp.errCode);
	    	break;
	    }

	    // Runs right after the request is queued, before any response arrives; the later callbacks
	    // still use this instance's fields and call startActivity on it.
	    finish();
	}
    
    /**
     * Posts the open id and the stored device id to the Login/weixin_login endpoint as a single
     * params field. On success the reply is parsed as WxLoginSuccessInfo and passed to wxLogin. On
     * any error the same request is sent once more, parsed as CommonBean and passed to wxLogin1.
     */
    private void MyPostVolley() {

		String func ="weixin_login";
		String part = "Login";
		Con con =new Con(part,func);
				String url = con.ConstantsUrl(); //请求Url地址
				Log.e("url",url);
		String sign = con.ConstantsSign();  //根据具体接口得到sign加密串
		// The JSON is built by concatenation: device_token is empty when no deviceId is stored,
		// and device_type is the fixed value 2.
		String data = "{\"openid\":\""+open_id+"\",\"device_token\":\""+SharedPreferencesUtils.getString("user_info", "deviceId", "")+"\",\"device_type\":2,\"sign\":\""+sign+"\"}";
				Log.e("json",data);
		// A static call on Con, made before con.getBaseName() is read for the params field.
		Con.setBeatName(data);//需请求的业务数据
				Log.e("base64",con.getBaseName());
		Map<String,String> map =new HashMap<String,String>();
		map.put("params",con.getBaseName()); //封装的业务数据，需进行base64编码处理
        
        MyVolley.addRequest(
        		new GsonRequest(url,  map,WxLoginSuccessInfo.class, 
        				new MyReponseListener(){
        			@Override
    				public void onResponse(BaseVO basevo) {
    					super.onResponse(basevo);
						wxLogin(basevo);
    				}
        		}, new MyErrorListener(){
        			@Override
    				public void onErrorResponse(VolleyError arg0) {
    					
    					super.onErrorResponse(arg0);
    					
    					// Retry path: rebuilds the same request, calling ConstantsSign again, but
    					// parses the reply as CommonBean so only its code and msg are used.
    					String func ="weixin_login";
    					String part = "Login";
    					Con con =new Con(part,func);
    							String url = con.ConstantsUrl(); //请求Url地址
    							Log.e("url",url);
    					String sign = con.ConstantsSign();  //根据具体接口得到sign加密串
    					String data = "{\"openid\":\""+open_id+"\",\"device_token\":\""+SharedPreferencesUtils.getString("user_info", "deviceId", "")+"\",\"device_type\":2,\"sign\":\""+sign+"\"}";
    							Log.e("json",data);
    					Con.setBeatName(data);//需请求的业务数据
    							Log.e("base64",con.getBaseName());
    					Map<String,String> map =new HashMap<String,String>();
    					map.put("params",con.getBaseName()); //封装的业务数据，需进行base64编码处理
    			        
    			        MyVolley.addRequest(
    			        		new GsonRequest(url,  map,CommonBean.class, 
    			        				new MyReponseListener(){
    			        			@Override
    			    				public void onResponse(BaseVO basevo) {
    			    					super.onResponse(basevo);
    									wxLogin1(basevo);
    			    				}
    			        		}, new MyErrorListener(){
    			        			@Override
    			    				public void onErrorResponse(VolleyError arg0) {
    			    					
    			    					// A failure of the retry only reaches the base listener,
    			    					// and no screen is opened.
    			    					super.onErrorResponse(arg0);
    			    					
    			    				}
    			        		}
    			        				
    			        				));	
    					
    				}
        		}
        				
        				));	
      
   }
    
    
    /**
     * Handles the retried login reply: only code 2 (no account) opens BindingMobileActivity with
     * the open id, avatar and nickname; other codes do nothing.
     */
    private void wxLogin1(BaseVO basevo) {
		CommonBean info= (CommonBean)basevo;
		 Log.e("未绑定手机号", "msg========>"+ info.getMsg());
		 int code =info.getCode();
		 //无账号
			if (code == 2) {
				Intent intent = new Intent(WXEntryActivity.this, BindingMobileActivity.class);
				intent.putExtra("open_id", open_id);
				intent.putExtra("header_pic", header_pic);
				intent.putExtra("nick_name", nick_name);
				startActivity(intent);
				
			}
	}
    
    /**
     * Code 1 copies the returned user data into SharedPreferences and opens MainActivity, code 2
     * opens BindingMobileActivity just as wxLogin1 does, and other codes do nothing.
     */
    private void wxLogin(BaseVO basevo){
    	WxLoginSuccessInfo info= (WxLoginSuccessInfo)basevo;
 		 Log.e("微信登陆", "msg========>"+ info.getMsg());
 		 int code =info.getCode();
 		
 		 switch (code) {
		case 1://登陆成功
			SharedPreferencesUtils.putBoolean("login_info", "login_status", true);
			SharedPreferencesUtils.putString("user_info", "user_id", info.getData().getUser_id());
			SharedPreferencesUtils.putString("user_info", "head_pic", info.getData().getHead_pic());
			SharedPreferencesUtils.putString("user_info", "email", info.getData().getEmail());
			// A null or non-numeric user_money makes parseFloat throw, so the later writes and the
			// MainActivity start do not happen.
			SharedPreferencesUtils.putFloat("user_info", "user_money", Float.parseFloat(info.getData().getUser_money()));
			SharedPreferencesUtils.putString("user_info", "mobile", info.getData().getMobile());
			SharedPreferencesUtils.putInt("suer_info", "is_exists_pass", info.getData().getIs_exists_pass());
			SharedPreferencesUtils.putString("user_info", "nickname", info.getData().getNickname());
			SharedPreferencesUtils.putString("user_info", "true_name", info.getData().getTrue_name());
			SharedPreferencesUtils.putString("user_info", "id_card_no", info.getData().getId_card_no());
			SharedPreferencesUtils.putString("user_info", "first_leader", info.getData().getFirst_leader());
			SharedPreferencesUtils.putString("user_info", "type", info.getData().getType());
			SharedPreferencesUtils.putString("user_info", "address", info.getData().getAddress());
			SharedPreferencesUtils.putString("user_info", "token", info.getData().getToken());
			startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
			break;
		case 2://无账号
			Intent intent = new Intent(WXEntryActivity.this, BindingMobileActivity.class);
			intent.putExtra("open_id", open_id);
			intent.putExtra("header_pic", header_pic);
			intent.putExtra("nick_name", nick_name);
			startActivity(intent);
			break;

		default:
			break;
		}
   
    }

}
