/*
 * Receives the WeChat pay result and shows it to the user. The SDK delivers the result through
 * handleIntent, both on first launch and through onNewIntent when this activity is reused. onResp
 * then maps the error code to a toast and the next screen.
 */
package com.galtatix.edaoxiu.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galtatix.edaoxiu.order.PaySuccessActivity;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current, and handleIntent dispatches the new pay result to
		// onResp.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		  Log.e("调取成功了没","1231313");
	}

	@SuppressLint("LongLogTag")
	@Override
	public void onResp(BaseResp resp) {
		
    	Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// Responses of any other type are ignored, and the activity stays open.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
		
			
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
			 	Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                // Success opens PaySuccessActivity without finishing this activity.
                startActivity(new Intent(WXPayEntryActivity.this,PaySuccessActivity.class));
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:

				Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
				WXPayEntryActivity.this.finish();
				break;
			case BaseResp.ErrCode.ERR_COMM:

				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
				
				WXPayEntryActivity.this.finish();
				break;

			default:

				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();

			
				// Any other code also finishes, after setting result code -1, which is the value
				// of Activity.RESULT_OK.
				this.setResult(-1);
				this.finish();
				break;
			}
		}

	}
}
