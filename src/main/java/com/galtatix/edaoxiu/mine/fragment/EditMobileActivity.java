/*
 * Shows the user's verified mobile number and, when edit is tapped, asks the server
 * (Index/send_sms) to send a verification SMS to it. On success, smsData opens
 * EditMobileOneActivity and passes along the sid from the reply, which that screen sends back
 * together with the entered code.
 */
package com.galtatix.edaoxiu.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.bean.SmsBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.Map;

public class EditMobileActivity extends BaseAppCompatActivity {
    private TextView tvmobile;
    private Button btedit;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_mobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("已验证号码");
        getSubTitle().setText(null);
        tvmobile=findViewById(R.id.tv_mobile);
        btedit=findViewById(R.id.bt_edit);
        // The number comes from the user_info preferences; if none is stored, the null default is
        // rendered as the text null by string concatenation.
        String mobile= SharedPreferencesUtils.getString("user_info", "mobile", null);
        tvmobile.setText(mobile+"(已验证)");
        inListener();
    }

    private void inListener() {
        btedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取验证码
                Con con = new Con("Index", "send_sms");
                String myaddressUrl = con.ConstantsUrl();
                Log.e("url", myaddressUrl);
                String sign = con.ConstantsSign();
                // The mobile is re-read from preferences at click time rather than taken from the
                // text view.
                String mobile= SharedPreferencesUtils.getString("user_info", "mobile", null);
                //拼装json字符串格式
                String myaddressJson = "{\"mobile\":\"" + mobile + "\",\"sign\":\"" + sign + "\"}";
                Log.e("json", myaddressJson);

                //获取Base64
                Con.setBeatName(myaddressJson);
                String myaddressBase64 = Con.getBaseName();
                Log.e("base64", myaddressBase64);

                Map<String, String> myaddressParams = new HashMap<>();
                myaddressParams.put("params", myaddressBase64);
                MyVolley.addRequest(new GsonRequest(myaddressUrl, myaddressParams, SmsBean.class, new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO baseVO) {
                        super.onResponse(baseVO);
                        smsData(baseVO);
                    }
                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        super.onErrorResponse(volleyError);
                        // Network errors show this fixed message instead of any server message.
                        Toast.makeText(EditMobileActivity.this, "验证码发送失败，请联系客服", Toast.LENGTH_LONG).show();
                    }
                }));

            }
        });
    }
    /**
     * Only code 1 moves on, carrying the sid from the reply data to the next screen; any other
     * code just toasts the server message and stays here. Both branches show the same message.
     */
    private void smsData(BaseVO baseVO) {
        SmsBean smsbean = (SmsBean) baseVO;
        String msg = smsbean.getMsg();
        int code = smsbean.getCode();
        Log.e("sucess", smsbean.toString());
        Log.e("success", "msg========>" + msg);
        if (code == 1) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(EditMobileActivity.this, EditMobileOneActivity.class);
            intent.putExtra("sid",smsbean.getData().getSid());
            startActivity(intent);
        }else{
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
