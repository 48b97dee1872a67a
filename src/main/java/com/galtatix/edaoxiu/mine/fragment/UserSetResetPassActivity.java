/*
 * Screen that checks a typed mobile number before a password reset moves on to its next step. On
 * tap, the number must exactly match the one stored under "user_info"/"mobile"; only then is a
 * JSON string of the number and a signature built, passed through the same Con object, and posted
 * to the User/check_user_mobile endpoint. The server's message is always shown, and only the exact
 * success text opens UserSetResetPassOneActivity and closes this screen.
 */
package com.galtatix.edaoxiu.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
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

public class UserSetResetPassActivity extends BaseAppCompatActivity {
    //手机号
    private EditText etmobile;

    private ImageView ivfork;

    private Button btnext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolbarTitle().setText("重置密码");

        getSubTitle().setText(null);

        etmobile = (EditText)findViewById(R.id.et_mobile);

        ivfork = (ImageView)findViewById(R.id.iv_fork);

        btnext = (Button)findViewById(R.id.bt_next);

        // Listeners are attached only after all three views are looked up, since each listener
        // touches more than one of them.
        inListener();
    }

    private void inListener() {
        btnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no mobile has been stored, the default null makes equals return false, so the
                // user sees the mismatch toast and no request is sent.
                if (etmobile.getText().toString().equals(SharedPreferencesUtils.getString("user_info","mobile",null))){
                    Con con = new Con("User", "check_user_mobile");
                    String url = con.ConstantsUrl(); //接口地址
                    Log.e("url",url);
                    String sign = con.ConstantsSign(); //签名
                    // The JSON is built by string concatenation, and the sign comes from the same
                    // Con instance that supplies the URL.
                    String params = "{" + "\"mobile\":" + "\"" + etmobile.getText().toString() + "\""  //手机号
                            + "," + "\"sign\":" + "\"" + sign + "\"" + "}";

                    Log.e("json",params);
                    // The form field "params" carries whatever getBaseName returns after this
                    // call, so setBeatName must run before the map is filled.
                    con.setBeatName(params);
                    Log.e("base64", con.getBaseName());

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("params", con.getBaseName());

                    // A parsed reply goes to smsData; a network failure only shows a toast and
                    // leaves the screen as it is.
                    MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO vo) {
                            super.onResponse(vo);
                            smsData(vo);
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            super.onErrorResponse(volleyError);
                            Toast.makeText(UserSetResetPassActivity.this, "请检查网络是否打开", Toast.LENGTH_LONG).show();
                        }
                    }));

                }else{
                    Toast.makeText(UserSetResetPassActivity.this,"请输入本应用绑定的手机号",Toast.LENGTH_LONG).show();
                }
            }
        });

        ivfork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etmobile.setText(null);
            }
        });

        // The field is cleared on every focus change, whether gaining or losing, because hasFocus
        // is never checked.
        etmobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                etmobile.setText(null);
                btnext.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                ivfork.setVisibility(View.VISIBLE);
            }
        });
    }

    private void smsData(BaseVO vo) {
        CommonBean ub = (CommonBean)vo;
        String msg = ub.getMsg();
        Log.e("success", "msg========>" + msg);

        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // Any other message, including a failure reason from the server, is shown only as the
        // toast above.
        if (msg.equals("操作成功")) {
            startActivity(new Intent(this, UserSetResetPassOneActivity.class));
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        // The ids looked up in onCreate must exist in this layout.
        return R.layout.activity_user_set_reset_pass;
    }
}
