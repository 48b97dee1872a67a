/*
 * Collects a cardholder's name, mobile number, card number, ID card number and bank name, and
 * submits them to the User/user_bank_add endpoint, but only once every field is non-empty. The
 * button click builds a JSON string by hand and passes it through Con. The value Con then returns
 * is posted as the single "params" form field through MyVolley. The reply is read as a CommonBean:
 * its message is always toasted, and a code of 1 closes the screen.
 */
package com.galtatix.edaoxiu.wallet;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.Map;

public class WalletAddBankcardActivity extends BaseAppCompatActivity {


    private EditText et_username;
    private EditText et_mobile;
    private EditText et_card_no;
    private EditText et_id_card_no;
    private EditText et_bank_name;
    private Button bt_next;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_add_bankcard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("添加银行卡");
        getSubTitle().setText(null);
        et_username = ((EditText) findViewById(R.id.et_username));
        et_mobile = ((EditText) findViewById(R.id.et_mobile));
        et_card_no = ((EditText) findViewById(R.id.et_card_no));
        et_id_card_no = ((EditText) findViewById(R.id.et_id_card_no));
        et_bank_name = ((EditText) findViewById(R.id.et_bank_name));


        bt_next = ((Button) findViewById(R.id.bt_next));




        // Registered last because the click handler reads the five EditText fields assigned above;
        // running it earlier would leave them null when the button is tapped.
        inListener();
    }

    private void inListener() {
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exact comparison with the empty string, so a field holding only spaces counts as
                // filled and is sent as typed.
                if (et_username.getText().toString().equals("")||
                        et_mobile.getText().toString().equals("")||
                        et_card_no.getText().toString().equals("")||
                        et_id_card_no.getText().toString().equals("")||
                        et_bank_name.getText().toString().equals("")){
                    Toast.makeText(WalletAddBankcardActivity.this, "请确定所填信息完整", Toast.LENGTH_SHORT).show();
                }else {
                    // Each click builds a new Con for the User/user_bank_add pair; the URL and the
                    // sign both come from this same instance.
                    Con con = new Con("User", "user_bank_add");
                    String url = con.ConstantsUrl();
                    Log.e("url",url);
                    String sign = con.ConstantsSign();
                    // Key names and values here are exactly what the server receives; sign is the
                    // last key in the object.
                    String ss = "{\"username\":\""+et_username.getText().toString()+"" +
                            "\",\"mobile\":\""+et_mobile.getText().toString()+"" +
                            "\",\"card_no\":\""+et_card_no.getText().toString()+"" +
                            "\",\"id_card_no\":\""+et_id_card_no.getText().toString()+"" +
                            "\",\"bank_name\":\""+et_bank_name.getText().toString()+"" +
                            "\",\"sign\":\""+sign+"\"}";
                    Log.e("json", "user_bank_add params built");
                    // setBeatName and getBaseName are static calls, so the value lives on the Con
                    // class rather than on con. setBeatName must run before getBaseName is read
                    // for the map below.
                    Con.setBeatName(ss);
                    Log.e("base64", "user_bank_add params encoded");
                    Map map = new HashMap<>();
                    map.put("params", Con.getBaseName());
                    // The request is queued and answered asynchronously. The error listener adds
                    // nothing to the base MyErrorListener, so a failure gives no extra feedback on
                    // this screen.
                    MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                        @Override
                        public void onResponse(BaseVO baseVO) {
                            super.onResponse(baseVO);
                            ResolveData(baseVO);
                        }
                    }, new MyErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            super.onErrorResponse(volleyError);
                        }
                    }));
                }
            }
        });
    }

    /**
     * The cast holds because CommonBean.class is the type given to GsonRequest. The message is
     * toasted for every code, and only code 1 leaves through onBackPressed.
     */
    private void ResolveData(BaseVO baseVO) {
        CommonBean bean = (CommonBean) baseVO;
        String msg = bean.getMsg();
        Log.e("success", "msg========>" + msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        int code = bean.getCode();
        if (code == 1){
            onBackPressed();
        }
    }

}
