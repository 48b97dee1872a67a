/*
 * Shows a complaint form for one repair order and submits it. onCreate fills the header from
 * Intent extras, then postMyVolley fetches the complaint reasons and inListener draws the rank
 * icons and wires the call and submit buttons. ResolveData turns the fetched reasons into
 * ComplaintsOrderBean rows, and its item-click handler keeps ls_id and ls_content in step with the
 * checked rows. Submit joins ls_id into a comma-separated string and builds a JSON body holding
 * the order, the technician and the escaped free text. It sends that body through Con and
 * MyVolley, and ResolveData1 shows the reply message and leaves the screen on code 1.
 */
package com.galtatix.edaoxiu.order;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.galtatix.edaoxiu.order.adapter.ComplaintsOrderAdapter;
import com.galtatix.edaoxiu.order.bean.ComplaintsOrderBean;
import com.galtatix.edaoxiu.order.bean.ComplaintsOrderInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplaintsOrderActivity extends BaseAppCompatActivity {
    private TextView tv_order_type, tv_order_number, tv_add_time, tv_updated_time, tv_order_contacts;
    private Button bt_enterprise, bt_contacts;
    private ImageView iv_rank1, iv_rank2, iv_rank3, iv_rank4, iv_rank5;
    private RatingBar ratingbar1, ratingbar2, ratingbar3;
    private EditText et_maintain_desc;
    private ListView lv_app_select;
    /**
     * Order details copied from the launching Intent extras in onCreate; order_id and
     * technician_id are later written into the submit JSON, and rank decides how many star icons
     * show.
     */
    private String order_id, order_no, order_name, add_time, order_time, label, technician_id, technician_name, technician_mobile, rank;
    /**
     * lsid and lscontent hold the fetched reason ids and texts index for index, and list is built
     * from them; ls_id and ls_content hold only the currently checked reasons, in the order they
     * were checked.
     */
    private List<String> lsid = new ArrayList<>();
    private List<String> lscontent = new ArrayList<>();
    private List<String> ls_id = new ArrayList<>();
    private List<String> ls_content = new ArrayList<>();
    private List<ComplaintsOrderBean> list = new ArrayList<>();
    private ComplaintsOrderAdapter complaintsOrderAdapter;
    private int checkNum;// 记录选中的条目数量
    /**
     * Reset and rebuilt from ls_id on each submit click, so ids from an earlier tap never carry
     * over.
     */
    private String content_ids = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaints_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("投诉");
        getSubTitle().setText("提交");
        tv_order_type = (TextView) findViewById(R.id.tv_order_type);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_add_time = (TextView) findViewById(R.id.tv_add_time);
        tv_updated_time = (TextView) findViewById(R.id.tv_updated_time);
        bt_enterprise = (Button) findViewById(R.id.bt_enterprise);
        tv_order_contacts = (TextView) findViewById(R.id.tv_order_contacts);
        iv_rank1 = (ImageView) findViewById(R.id.iv_rank1);
        iv_rank2 = (ImageView) findViewById(R.id.iv_rank2);
        iv_rank3 = (ImageView) findViewById(R.id.iv_rank3);
        iv_rank4 = (ImageView) findViewById(R.id.iv_rank4);
        iv_rank5 = (ImageView) findViewById(R.id.iv_rank5);
        bt_contacts = (Button) findViewById(R.id.bt_contacts);
        ratingbar1 = (RatingBar) findViewById(R.id.ratingbar1);
        ratingbar2 = (RatingBar) findViewById(R.id.ratingbar2);
        ratingbar3 = (RatingBar) findViewById(R.id.ratingbar3);
        lv_app_select = (ListView) findViewById(R.id.lv_app_select);
        et_maintain_desc = (EditText) findViewById(R.id.et_maintain_desc);
        //接收传递过来的值进行设置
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
        // The reasons request is asynchronous, so inListener wires the submit button before the
        // list arrives; a submit tapped before then sends an empty content_ids.
        postMyVolley();
        inListener();
    }

    /**
     * Requests the complaint reasons with a body that holds only the sign, encoded through Con's
     * static setBeatName/getBaseName pair and posted as the single form field params. Success goes
     * to ResolveData; any Volley error only shows a long toast, and the list stays empty.
     */
    private void postMyVolley() {
        //包装参数(url,sign)
        Con con = new Con("Order", "complaints_content");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String json = "{\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json", json);
        //对json进行base64加密
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        MyVolley.addRequest(new GsonRequest(url, map, ComplaintsOrderInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO baseVO) {
                super.onResponse(baseVO);
                ResolveData(baseVO);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(ComplaintsOrderActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * On code 1, copies each DataBean's id and content into lsid/lscontent, builds one
     * ComplaintsOrderBean per index, then attaches a new adapter and the click handler; any other
     * code adds no rows and leaves msg unused.
     */
    private void ResolveData(BaseVO baseVO) {
        ComplaintsOrderInfo info = (ComplaintsOrderInfo) baseVO;
        String msg = info.getMsg();
        int code = info.getCode();
        if (code == 1) {
            List<ComplaintsOrderInfo.DataBean> data = info.getData();
            for (ComplaintsOrderInfo.DataBean dataBean : data) {
                String id = dataBean.getId();
                String content = dataBean.getContent();
                lsid.add(id);
                lscontent.add(content);
            }
            for (int i = 0; i < lsid.size(); i++) {
                ComplaintsOrderBean complaintsOrderBean = new ComplaintsOrderBean();
                complaintsOrderBean.setId(lsid.get(i));
                complaintsOrderBean.setContent(lscontent.get(i));
                list.add(complaintsOrderBean);
            }
            complaintsOrderAdapter = new ComplaintsOrderAdapter(list, ComplaintsOrderActivity.this);
            lv_app_select.setAdapter(complaintsOrderAdapter);
            Con.setListViewHeightBasedOnChildren(lv_app_select);
            lv_app_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //取出条目的ViewHolder
                    ComplaintsOrderAdapter.ViewHolder holder = null;
                    // The tag is the adapter's ViewHolder for the clicked row; its CheckBox is
                    // toggled in code, and the new state is stored under position in the adapter's
                    // static selection map.
                    holder = (ComplaintsOrderAdapter.ViewHolder) view.getTag();
                    // 改变CheckBox状态
                    holder.cb.toggle();
                    // 将CheckBox的选中状况记录下来
                    ComplaintsOrderAdapter.getIsSelected().put(position, holder.cb.isChecked());
                    // 调整选定条目
                    if (holder.cb.isChecked()) {
                        // A checked row appends its id and content to the end of both lists, so
                        // the submitted ids follow check order, e.g. checking ids 5 then 3 sends
                        // "5,3".
                        checkNum++;
                        ls_id.add(list.get(position).getId());
                        //保存被选中条目的id和content
                        ls_content.add(list.get(position).getContent());
                    } else {
                        checkNum--;
                        // Every match is removed, walking from the end so a removal doesn't shift
                        // entries not yet visited, and both lists lose the same index: ls_id
                        // [3,7,5] with 7 unchecked visits 5, removes index 1 and leaves [3,5].
                        for (int j = ls_id.size() - 1; j >= 0; j--) {
                            if (ls_id.get(j).equals(list.get(position).getId())) {
                                ls_id.remove(j);
                                ls_content.remove(j);
                            }
                        }
                    }

                }
            });


        }
    }

    /**
     * 设置监听器
     */
    private void inListener() {
        //判断评价星级
        if (rank.equals("")) {
            // An empty rank hides all five star icons.
            iv_rank1.setVisibility(View.GONE);
            iv_rank2.setVisibility(View.GONE);
            iv_rank3.setVisibility(View.GONE);
            iv_rank4.setVisibility(View.GONE);
            iv_rank5.setVisibility(View.GONE);
        } else {
            // Rank 1 to 5 shows that many icons from iv_rank1 upward and hides the rest, e.g. 3
            // shows iv_rank1 to iv_rank3; any other number matches no case and leaves the icons
            // unchanged.
            int rankrank = Integer.parseInt(rank);
            switch (rankrank) {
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
        //联系电话
        bt_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog only asks; the Intent is built after confirm, and ACTION_DIAL opens
                // the dialer with tel: plus technician_mobile filled in rather than placing the
                // call.
                new CommomDialog(ComplaintsOrderActivity.this, R.style.dialog, "您确定要拨打" + technician_name + "电话吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + technician_mobile));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }).setTitle("温馨提示").show();
            }
        });
        //提交
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from empty, each checked id is appended with a comma after it, e.g.
                // [3,5] gives "3,5,".
                content_ids = "";
                for (int i = 0; i < ls_id.size(); i++) {
                    content_ids = content_ids + ls_id.get(i) + ",";
                }
                //包装数据
                //包装参数(url,sign)
                Con con = new Con("User", "user_complaints");
                String url = con.ConstantsUrl();
                Log.e("url", url);
                String sign = con.ConstantsSign();
                // An empty selection sends an empty string; otherwise the trailing comma is cut,
                // so "3,5," becomes "3,5".
                String ids = content_ids.isEmpty() ? "" : content_ids.substring(0, content_ids.length() - 1);
                // 转义用户输入，避免破坏json结构
                String desc = et_maintain_desc.getText().toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t").replace("\b", "\\b").replace("\f", "\\f");
                // Backslashes in desc are doubled before the other escapes are added, so the
                // backslashes those escapes insert are not doubled again. order_id and
                // technician_id go in without quotes, as bare JSON values taken from the extras,
                // while ids, desc and sign are quoted strings.
                String json = "{\"content_ids\":" + "\"" + ids + "\"" + "," + "\"order_id\":" + order_id + "," + "\"technician_id\":" + technician_id + "," + "\"other_complaints\":" + "\"" + desc + "\"" + "," + "\"sign\":" + "\"" + sign + "\"" + "}";
                Log.e("json", json);
                //对json进行base64加密
                Con.setBeatName(json);
                Log.e("base64", Con.getBaseName());
                Map<String, String> map = new HashMap<>();
                // Con keeps the encoded body in static state, so setBeatName must run just before
                // getBaseName is read; the result is posted as the single form field params, as in
                // the reasons request.
                map.put("params", Con.getBaseName());
                MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO baseVO) {
                        super.onResponse(baseVO);
                        ResolveData1(baseVO);
                    }
                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        Toast.makeText(ComplaintsOrderActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();

                    }
                }));
            }
        });
    }

    /**
     * Always shows the server's msg; only code 1 then leaves through onBackPressed, so after any
     * other code the form stays filled for another try.
     */
    private void ResolveData1(BaseVO baseVO) {
        CommonBean commonBean = (CommonBean) baseVO;
        String msg = commonBean.getMsg();
        Toast.makeText(ComplaintsOrderActivity.this, msg, Toast.LENGTH_LONG).show();
        int code = commonBean.getCode();
        if (code == 1) {
            ComplaintsOrderActivity.this.onBackPressed();
        }
    }


}
