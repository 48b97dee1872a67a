/*
 * Lets the user rate and comment on an order. onCreate looks up the views, fills them from the
 * launching Intent's extras, then calls inListener. inListener shows the technician's rank as up
 * to five star images, wires a confirm dialog that opens the dialer for the technician's number,
 * and makes the toolbar subtitle a submit action. Submitting reads three rating bars and the
 * comment text and posts them with the order and technician ids to the User/user_comment endpoint.
 * ResolveData then shows the server message and closes the screen only when the reply code is 1.
 */
package com.galtatix.edaoxiu.order;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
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
import com.galtatix.edaoxiu.utils.Con;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EvaluateOrderActivity extends BaseAppCompatActivity {
    /**
     * Filled once from Intent extras in onCreate and read later by the rank display, the dial
     * dialog and the submit request.
     */
    private String order_id,order_no,order_name,add_time,order_time,label,technician_id,technician_name,technician_mobile,rank;
    private TextView tv_order_type,tv_order_number,tv_add_time,tv_updated_time,tv_order_contacts;
    private Button bt_enterprise,bt_contacts;
    private ImageView iv_rank1, iv_rank2, iv_rank3, iv_rank4, iv_rank5;
    private EditText et_maintain_desc;
    /**
     * Three separate scores; each is sent as its own integer field, score1 to score3.
     */
    private RatingBar ratingbar1,ratingbar2,ratingbar3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("评价");
        // The subtitle text is the submit label; the click listener set in inListener posts the
        // comment.
        getSubTitle().setText("提交");
        tv_order_type = (TextView) findViewById(R.id.tv_order_type);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_add_time = (TextView) findViewById(R.id.tv_add_time);
        tv_updated_time = (TextView) findViewById(R.id.tv_updated_time);
        bt_enterprise = (Button)findViewById(R.id.bt_enterprise);
        tv_order_contacts = (TextView)findViewById(R.id.tv_order_contacts);
        iv_rank1 = (ImageView)findViewById(R.id.iv_rank1);
        iv_rank2 = (ImageView)findViewById(R.id.iv_rank2);
        iv_rank3 = (ImageView)findViewById(R.id.iv_rank3);
        iv_rank4 = (ImageView)findViewById(R.id.iv_rank4);
        iv_rank5 = (ImageView)findViewById(R.id.iv_rank5);
        bt_contacts = (Button)findViewById(R.id.bt_contacts);
        ratingbar1 = (RatingBar)findViewById(R.id.ratingbar1);
        ratingbar2 = (RatingBar)findViewById(R.id.ratingbar2);
        ratingbar3 = (RatingBar)findViewById(R.id.ratingbar3);
        et_maintain_desc = (EditText)findViewById(R.id.et_maintain_desc);


        // Any extra missing from the Intent comes back null. setText shows null as empty text, but
        // rank and the ids are used later where null matters.
        Intent intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        order_no = intent.getStringExtra("order_no");
        order_name = intent.getStringExtra("order_name");
        add_time = intent.getStringExtra("add_time");
        order_time = intent.getStringExtra("order_time");
        label = intent.getStringExtra("label");
        technician_id = intent.getStringExtra("technician_id");
        technician_name = intent.getStringExtra("technician_name");
        technician_mobile = intent.getStringExtra("technician_mobile");
        rank = intent.getStringExtra("rank");
        tv_order_type.setText(order_name);
        tv_order_number.setText(order_no);
        tv_add_time.setText(add_time);
        tv_updated_time.setText(order_time);
        bt_enterprise.setText(label);
        tv_order_contacts.setText(technician_name);

        // Runs after the fields are filled, since the rank check and both click handlers read
        // them.
        inListener();
    }

    private void inListener() {
        // rank must be present, because a null extra throws here. An empty string hides all five
        // stars.
        if(rank.equals("")){
            iv_rank1.setVisibility(View.GONE);
            iv_rank2.setVisibility(View.GONE);
            iv_rank3.setVisibility(View.GONE);
            iv_rank4.setVisibility(View.GONE);
            iv_rank5.setVisibility(View.GONE);
        } else {
            // A value from 1 to 5 shows that many stars, starting from the first. For example, "3"
            // leaves iv_rank1 to iv_rank3 visible and hides 4 and 5. Any other integer matches no
            // case and leaves the layout's own visibility, and non-numeric text throws
            // NumberFormatException.
            switch (Integer.parseInt(rank)) {
                case 1:
                    iv_rank1.setVisibility(View.VISIBLE);
                    iv_rank2.setVisibility(View.GONE);
                    iv_rank3.setVisibility(View.GONE);
                    iv_rank4.setVisibility(View.GONE);
                    iv_rank5.setVisibility(View.GONE);
                    break;
                case 2:
                    iv_rank1.setVisibility(View.VISIBLE);
                    iv_rank2.setVisibility(View.VISIBLE);
                    iv_rank3.setVisibility(View.GONE);
                    iv_rank4.setVisibility(View.GONE);
                    iv_rank5.setVisibility(View.GONE);
                    break;
                case 3:
                    iv_rank1.setVisibility(View.VISIBLE);
                    iv_rank2.setVisibility(View.VISIBLE);
                    iv_rank3.setVisibility(View.VISIBLE);
                    iv_rank4.setVisibility(View.GONE);
                    iv_rank5.setVisibility(View.GONE);
                    break;
                case 4:
                    iv_rank1.setVisibility(View.VISIBLE);
                    iv_rank2.setVisibility(View.VISIBLE);
                    iv_rank3.setVisibility(View.VISIBLE);
                    iv_rank4.setVisibility(View.VISIBLE);
                    iv_rank5.setVisibility(View.GONE);
                    break;
                case 5:
                    iv_rank1.setVisibility(View.VISIBLE);
                    iv_rank2.setVisibility(View.VISIBLE);
                    iv_rank3.setVisibility(View.VISIBLE);
                    iv_rank4.setVisibility(View.VISIBLE);
                    iv_rank5.setVisibility(View.VISIBLE);
                    break;
            }
        }



        bt_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dial happens only after the user confirms in CommomDialog; the technician's
                // name goes into the prompt text.
                new CommomDialog(EvaluateOrderActivity.this, R.style.dialog, "您确定要拨打"+technician_name+"电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call. A null technician_mobile gives the URI tel:null.
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:"+technician_mobile));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }).setTitle("温馨提示").show();


            }
        });
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Con con=new Con("User","user_comment");
                String urll =con.ConstantsUrl();
                Log.e("url",urll);
                String sign=con.ConstantsSign();

                // getRating returns a float and the cast truncates, so 3.5 stars is sent as 3.
                int score1= (int) ratingbar1.getRating();
                int score2= (int) ratingbar2.getRating();
                int score3= (int) ratingbar3.getRating();

                String content=et_maintain_desc.getText().toString();
                // JSONObject.quote escapes and quotes the free text, so quotes or newlines in the
                // comment keep the body valid JSON. order_id and technician_id are written
                // unquoted, and a null extra becomes the bare token null. With ratings 5, 4 and 3,
                // comment ok and ids 12 and 7, the body starts
                // {"score1":5,"score2":4,"score3":3,"comment":"ok","order_id":12,"technician_id":7.
                String json="{\"score1\":"+ score1 +",\"score2\":"+ score2 +",\"score3\":"+ score3 +",\"comment\":"+JSONObject.quote(content)+",\"order_id\":"+ order_id +",\"technician_id\":"+ technician_id +",\"sign\":"+"\""+sign+"\""+"}";

                Log.e("json",json);
                // As in the order lists, setBeatName takes the JSON before getBaseName is read,
                // and that value is the only form field sent.
                Con.setBeatName(json);
                String basename=con.getBaseName();
                Log.e("base64",basename);

                Map<String, String> params = new HashMap<String, String>();
                params.put("params", basename);
                // The reply is parsed into CommonBean, matching the cast in ResolveData.
                MyVolley.addRequest(new GsonRequest(urll, params, CommonBean.class, new MyReponseListener() {
                    public void onResponse(BaseVO response) {
                        super.onResponse(response);
                        ResolveData(response);

                    }
                }, new MyErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // A failed request only shows this toast; the entered ratings and text
                        // stay, so the user can tap submit again.
                        Toast.makeText(EvaluateOrderActivity.this,"\uD83D\uDE02此应用没有网络权限\uD83D\uDE02",Toast.LENGTH_LONG).show();

                    }
                }));

            }
        });
    }

    private void ResolveData(BaseVO response) {
        CommonBean bean= (CommonBean) response;
        String msg=bean.getMsg();
        // The server's msg is shown for every reply, success or not.
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        int code=bean.getCode();
        // Only code 1 leaves the screen. Any other code keeps the form open with its input for
        // another try.
        if(code==1){
            onBackPressed();
        }
    }


}
