/*
 * Edits the user's nickname: the field starts with the cached value, and the toolbar subtitle acts
 * as the save control. Focus shows the clear icon and the save label. Clicking the subtitle posts
 * the text as JSON through Con to the User/editNickname action, and on code 1 the response handler
 * writes the new name back to the user_info cache and closes the screen.
 */
package com.galtatix.edaoxiu.mine.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

//修改昵称
public class EditNickNameActivity extends BaseAppCompatActivity {

    private EditText etnickname;
    private ImageView ivfork;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_nick_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("修改昵称");
        getSubTitle().setText(null);
        etnickname = (EditText) findViewById(R.id.et_nickname);
        ivfork = (ImageView) findViewById(R.id.iv_fork);
        // Cached nickname from the user_info preferences; the null default leaves the field empty
        // when none is stored.
        etnickname.setText(SharedPreferencesUtils.getString("user_info", "nickname", null));

        inListener();
    }

    private void inListener() {
        etnickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The save label and the clear icon appear only while the field has focus and
                // vanish on blur; the subtitle's click listener stays attached either way.
                if (b == true) {
                    ivfork.setVisibility(View.VISIBLE);
                    getSubTitle().setText("保存");
                } else {
                    ivfork.setVisibility(View.GONE);
                    getSubTitle().setText(null);
                }
            }
        });
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Con con = new Con("User","editNickname");
                String url = con.ConstantsUrl();
                Log.e("url", url);

                String sign = con.ConstantsSign();

                // JSONObject.quote adds the surrounding quotes and escapes quote marks,
                // backslashes and control characters, so any typed name stays a single JSON string
                // value.
                String json = "{" +

                        "\"nickname\":" + JSONObject.quote(etnickname.getText().toString()) + "," +

                        "\"sign\":\"" + sign + "\"" +


                        "}";
                Log.e("json", json);

                // setBeatName must come before getBaseName, whose result is the only form field,
                // params.
                Con.setBeatName(json);
                Log.e("base64", Con.getBaseName());


                Map<String, String> map = new HashMap<>();
                map.put("params", Con.getBaseName());

                MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO baseVO) {
                        super.onResponse(baseVO);

                        // Only code 1 caches the new nickname and closes the screen; a refusal
                        // shows the server's message.
                        CommonBean bean = (CommonBean) baseVO;
                        if (bean.getCode() == 1) {
                            // Saves the field's text as it reads when the reply arrives, which
                            // differs from what was sent if the user edited it in the meantime.
                            SharedPreferencesUtils.putString("user_info", "nickname", etnickname.getText().toString());
                            finish();
                        } else {
                            Toast.makeText(EditNickNameActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failure goes only to the base listener; the screen stays open and the
                        // cache is left as it was.
                        super.onErrorResponse(volleyError);
                    }
                }));
            }
        });
        ivfork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText(null) leaves the field empty.
                etnickname.setText(null);
            }
        });
    }
}
