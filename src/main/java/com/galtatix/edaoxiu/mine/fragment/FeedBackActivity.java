/*
 * Sends free-text feedback and offers a confirm dialog for phoning customer service. The submit
 * button quotes the text into a JSON body with a sign from Con, stores it with Con.setBeatName,
 * and posts Con.getBaseName() as the params field to the User/opinion action. ResolveData closes
 * the screen on code 1 and treats every other code as not logged in, offering a route to
 * LoginActivity.
 */
package com.galtatix.edaoxiu.mine.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.CommomDialog;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.login.LoginActivity;
import com.galtatix.edaoxiu.utils.Con;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseAppCompatActivity {


    private EditText et_feedback_desc;
    private Button bt_enter;
    private TextView tv_call;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("意见反馈");
        getSubTitle().setText(null);
        et_feedback_desc = (EditText) findViewById(R.id.et_feedback_desc);
        bt_enter = (Button) findViewById(R.id.bt_enter);
        tv_call = (TextView) findViewById(R.id.tv_call);


        inListener();
    }

    private void inListener() {
        et_feedback_desc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus turns the submit button blue; losing focus leaves it blue.
                if(b){
                    bt_enter.setBackground(getResources().getDrawable(R.drawable.shape_blue));


                }
            }
        });
        //提交
        bt_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The content is sent as typed, including when it is empty.
                Con con = new Con("User","opinion");
                String url = con.ConstantsUrl();
                Log.e("url", url);

                String sign = con.ConstantsSign();

                // JSONObject.quote escapes quote marks, backslashes and line breaks, so multi-line
                // feedback stays one JSON string value.
                String json = "{" +

                        "\"content\":" + JSONObject.quote(et_feedback_desc.getText().toString()) + "," +

                        "\"sign\":\"" + sign + "\"" +


                        "}";
                Log.e("json", json);

                // setBeatName must run before getBaseName so that params carries this body rather
                // than an earlier one.
                Con.setBeatName(json);
                Log.e("base64", Con.getBaseName());


                Map<String, String> map = new HashMap<>();
                map.put("params", Con.getBaseName());

                MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO baseVO) {
                        super.onResponse(baseVO);

                        ResolveData(baseVO);


                    }
                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network or parse failure reaches only the base listener; no toast or
                        // dialog appears here, and the text stays in place for resubmission.
                        super.onErrorResponse(volleyError);
                    }
                }));
            }
        });

        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialler opens only after the user confirms; declining does nothing in this
                // listener.
                new CommomDialog(FeedBackActivity.this, R.style.dialog, "您确定要拨打示例客服电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {



                                dialog.dismiss();

                                // ACTION_DIAL only fills the number into the dialler and the user
                                // still places the call, so no call permission is needed.
                                Intent call_phone_intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                                // NEW_TASK starts the dialler as its own task.
                                call_phone_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(call_phone_intent);

                        }
                    }
                }).setTitle("温馨提示").show();

            }
        });
    }

    /**
     * Code 1 toasts a success message and goes back. Any other code, whatever the server's msg
     * says, opens a dialog that assumes the user is not logged in; the msg is only logged.
     */
    private void ResolveData(BaseVO baseVO) {

        CommonBean asB = (CommonBean) baseVO;
        Log.e("success", "==========>"+asB.getMsg());

        int code = asB.getCode();

        if(code == 1){

            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();

            onBackPressed();

        }else {
            new CommomDialog(this, R.style.dialog, "您还没有登陆，请登陆后反馈？", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {



                        dialog.dismiss();

                        // Login opens on top of this screen, which stays in the back stack with
                        // the typed feedback.
                        Intent intent = new Intent(FeedBackActivity.this, LoginActivity.class);
                        startActivity(intent);

                    }
                }
            }).setTitle("温馨提示").show();

        }
    }
}
