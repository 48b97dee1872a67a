/*
 * Loads the company's registration and bank details from the User/companyinfo endpoint and fills
 * eight text views. The request is built like the other enterprise screens, with the sign in JSON
 * passed through Con's static pair as the "params" field. The background URL from the reply is
 * kept in en_bg. Tapping the background row hands it to EnterpriseBackgroundActivity.
 */
package com.galtatix.edaoxiu.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.enterprise.bean.EnterpriseDataInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业信息界面
 */

public class EnterpriseDataActivity extends BaseAppCompatActivity {

    private TextView tv_en_name;
    private TextView tv_en_address;
    private TextView tv_en_no;
    private TextView tv_en_contact;
    private TextView tv_en_telephone;
    private TextView tv_en_bank;
    private TextView tv_en_branch;
    private TextView tv_en_bank_id;
    private LinearLayout ll_en_bg;
    /**
     * Starts as "", so a tap before the reply arrives opens the background screen with no picture
     * to show rather than a null extra. It is fetched only in onCreate, so after the background
     * changes the next tap still passes the URL from the first reply.
     */
    private String en_bg="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the title and the subtitle are cleared, so the toolbar shows no text.
        getToolbarTitle().setText(null);
        getSubTitle().setText(null);

        tv_en_name = (TextView) findViewById(R.id.tv_en_name);
        tv_en_address = (TextView) findViewById(R.id.tv_en_address);
        tv_en_no = (TextView) findViewById(R.id.tv_en_no);
        tv_en_contact = (TextView) findViewById(R.id.tv_en_contact);
        tv_en_telephone = (TextView) findViewById(R.id.tv_en_telephone);
        tv_en_bank = (TextView) findViewById(R.id.tv_en_bank);
        tv_en_branch = (TextView) findViewById(R.id.tv_en_branch);
        tv_en_bank_id = (TextView) findViewById(R.id.tv_en_bank_id);
        ll_en_bg = (LinearLayout) findViewById(R.id.ll_en_bg);

        // The request is sent after the views are found, because ResolveData writes to them when
        // the reply arrives.
        postMyVolley();
        inListener();

    }

    /**
     * 请求网络
     */
    private void postMyVolley() {
        Con con = new Con("User", "companyinfo");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String json = "{\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json", json);
        // Con's static set-then-read order must be kept here as well.
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> mMap = new HashMap<>();
        mMap.put("params", Con.getBaseName());
        MyVolley.addRequest(new GsonRequest(url, mMap, EnterpriseDataInfo.class,
                new MyReponseListener() {

                    @Override
                    public void onResponse(BaseVO mBaseVo) {
                        super.onResponse(mBaseVo);
                        ResolveData(mBaseVo);
                    }

                }, new MyErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Any Volley error shows this same toast, and the fields stay empty.
                Toast.makeText(EnterpriseDataActivity.this, "\ud83d\ude02此应用没有网络权限\ud83d\ude02", Toast.LENGTH_LONG).show();
            }
        }));
    }


    /**
     * 解析网络加载数据
     *
     * @param mBaseVo
     */
    private void ResolveData(BaseVO mBaseVo) {
        EnterpriseDataInfo info = (EnterpriseDataInfo) mBaseVo;
        Log.e("企业信息", "============》" + info.getMsg());
        // Only code 1 fills the views. Any other code closes the screen via onBackPressed, so the
        // user never stays on an unfilled form.
        if (info.getCode() == 1) {
            tv_en_name.setText(info.getData().getName());
            tv_en_address.setText(info.getData().getAddress());
            tv_en_no.setText(info.getData().getBussiness_no());
            tv_en_contact.setText(info.getData().getPrincipal());
            tv_en_telephone.setText(info.getData().getPhone());
            tv_en_bank.setText(info.getData().getCashier_bank());
            tv_en_branch.setText(info.getData().getCashier_bank_branch());
            tv_en_bank_id.setText(info.getData().getCashier_card_num());
            // If the server sends no background, en_bg becomes null and the extra passed on tap is
            // null.
            en_bg=info.getData().getBackground();
        } else {
            onBackPressed();
        }
    }

    private void inListener() {
        ll_en_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EnterpriseDataActivity.this,EnterpriseBackgroundActivity.class);
                // EnterpriseBackgroundActivity reads this extra under the same "en_bg" key.
                intent.putExtra("en_bg",en_bg);
                startActivity(intent);
            }
        });
    }
}
