/*
 * Lets the technician cancel an order by checking one or more cancellation reasons and adding a
 * free-text remark. onCreate reads the order id from the "deleid" intent extra, requests the
 * reason list from "order_cancel_cause" and wires the submit button. ResolveData fills the
 * checkable list, and its item click handler keeps ls_id and ls_content in step with the checked
 * rows. The submit handler joins ls_id into a comma list and posts it with the remark to
 * "technician_cancel_order". ResolveData1 then shows the server message and either asks for a more
 * detailed reason (code 0) or goes back (code 1).
 */
package com.galtatix.edaoxiu.acceptorder;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.acceptorder.bean.CancelOrderInfo;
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
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CancelOrderActivity extends BaseAppCompatActivity {

    private ListView lv_app_select;
    private ComplaintsOrderAdapter complaintsOrderAdapter;
    /**
     * Net count of checked reasons: raised on each check and lowered on each uncheck in the item
     * click handler.
     */
    private int checkNum;
    private Button bt_next;
    /**
     * Order id read from the "deleid" extra and written as a bare value into the cancel request's
     * id field.
     */
    private String order_id;
    private EditText et_desc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_order;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("取消订单");
        // Passing null clears the subtitle, so the toolbar shows only the title.
        getSubTitle().setText(null);

        lv_app_select = (ListView) findViewById(R.id.lv_app_select);
        et_desc = (EditText) findViewById(R.id.et_desc);
        bt_next = (Button) findViewById(R.id.bt_next);
        order_id = getIntent().getStringExtra("deleid");
        // The reasons request is sent before the button is wired. A tap before the reasons arrive
        // finds ls_id empty and shows the choose-a-reason dialog.
        postMyVolley();
        inListener();
    }

    private void inListener() {
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // content_ids is rebuilt from scratch on every tap. For example, ls_id ["3","7"]
                // gives "3,7,", and the JSON step drops the trailing comma to send "3,7".
                content_ids = "";
                for (int i = 0; i < ls_id.size(); i++) {
                    content_ids += ls_id.get(i) + ",";
                }

                // An empty string means no reason is checked, which takes the dialog branch
                // instead of sending anything.
                if (!content_ids.equals("")) {
                    Con con = new Con("Order", "technician_cancel_order");
                    String urlName = con.ConstantsUrl();
                    Log.e("url", urlName);
                    String sign = con.ConstantsSign();

                    // escape the free-text remark so it stays a valid JSON string
                    String remark = et_desc.getText().toString().replace("\\", "\\\\").replace("\"", "\\\"")
                            .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
                    // Backslashes are escaped before quotes and control characters, so the
                    // backslashes those later steps add are not doubled; for example, a remark a"b
                    // is sent as a\"b. The order id goes in unquoted, as the extra's text itself.
                    String json = "{\"id\":" + order_id + ",\"cid\":\"" + content_ids.substring(0, content_ids.length() - 1)
                            + "\",\"cancel_remark\":\"" + remark + "\",\"sign\":\"" + sign + "\"}";
                    Log.e("json", json);
                    con.setBeatName(json);
                    Log.e("base64", con.getBaseName());

                    Map<String, String> map = new HashMap<>();
                    map.put("params", con.getBaseName());
                    // The reply is parsed as CommonBean for ResolveData1. A network error only
                    // shows a fixed long toast, and the screen stays open.
                    MyVolley.addRequest(new GsonRequest(urlName,
                            map,
                            CommonBean.class,
                            new MyReponseListener() {
                                @Override
                                public void onResponse(BaseVO vo) {
                                    super.onResponse(vo);
                                    ResolveData1(vo);
                                }
                            },
                            new MyErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    super.onErrorResponse(error);
                                    Toast.makeText(CancelOrderActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                                }
                            }));

                } else {
                    // Only the confirm branch is handled here: it shows a short toast and
                    // dismisses the dialog.
                    new CommomDialog(CancelOrderActivity.this, R.style.dialog, "您还没有选择取消原因，请选择取消原因！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Toast.makeText(CancelOrderActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                }
            }
        });
    }

    /**
     * Shows the server message in every case, then acts on the code. 0 opens a dialog asking for a
     * detailed reason, 1 leaves the screen via onBackPressed, and any other code does nothing
     * further.
     */
    private void ResolveData1(BaseVO vo) {
        CommonBean commonBean = (CommonBean) vo;
        String msg = commonBean.getMsg();
        int code = commonBean.getCode();
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

        switch (code) {
            case 0:
                new CommomDialog(CancelOrderActivity.this, R.style.dialog, "请填写详细取消原因！", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            Toast.makeText(CancelOrderActivity.this, "点击确定", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    }
                }).setTitle("温馨提示").show();
                break;

            case 1:
                onBackPressed();
                break;
        }
    }

    /**
     * lsid and lscontent hold every reason returned by the server. ls_id and ls_content hold only
     * the checked ones, kept index-aligned by the click handler.
     */
    private List<String> lsid = new ArrayList<>();
    private List<String> lscontent = new ArrayList<>();
    private List<String> ls_id = new ArrayList<>();
    private List<String> ls_content = new ArrayList<>();
    private List<ComplaintsOrderBean> list = new ArrayList<>();
    /**
     * Comma-joined ids of the checked reasons, rebuilt by each submit tap.
     */
    private String content_ids = "";

    /**
     * Sends a sign-only request for the reason list. setBeatName runs before getBaseName is read,
     * and that value goes out as the single "params" field.
     */
    private void postMyVolley() {
        Con con = new Con("Order", "order_cancel_cause");
        String urlName = con.ConstantsUrl();
        Log.e("url", urlName);
        String json = "{\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json", json);
        con.setBeatName(json);
        Log.e("base64", con.getBaseName());

        final Map<String, String> map = new HashMap<>();
        map.put("params", con.getBaseName());
        MyVolley.addRequest(new GsonRequest(urlName,
                map,
                CancelOrderInfo.class,
                new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO vo) {
                        super.onResponse(vo);
                        ResolveData(vo);
                    }
                },
                new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        Toast.makeText(CancelOrderActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                    }
                }));

    }

    /**
     * Only a code of 1 builds the list; any other code leaves it empty with no click handler. The
     * loop needs a non-null data list.
     */
    private void ResolveData(BaseVO vo) {
        CancelOrderInfo info = (CancelOrderInfo) vo;
        String msg = info.getMsg();
        int code = info.getCode();
        if (code == 1) {
            List<CancelOrderInfo.DataBean> data = info.getData();
            for (CancelOrderInfo.DataBean b : data) {
                String id = b.getId();
                String desc = b.getDesc();
                lsid.add(id);
                lscontent.add(desc);
            }

            // Builds one ComplaintsOrderBean per index from the two parallel lists, so the bean at
            // a position matches the row the click handler reads by that position.
            for (int i = 0; i < lsid.size(); i++) {
                ComplaintsOrderBean complaintsOrderBean = new ComplaintsOrderBean();
                complaintsOrderBean.setId(lsid.get(i));
                complaintsOrderBean.setContent(lscontent.get(i));
                list.add(complaintsOrderBean);
            }
            complaintsOrderAdapter = new ComplaintsOrderAdapter(list, this);
            lv_app_select.setAdapter(complaintsOrderAdapter);
            Con.setListViewHeightBasedOnChildren(lv_app_select);
            lv_app_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row's ViewHolder is read from the clicked view's tag, so this relies on
                    // the adapter having stored it there.
                    ComplaintsOrderAdapter.ViewHolder holder = (ComplaintsOrderAdapter.ViewHolder) view.getTag();
                    holder.cb.toggle();
                    // The new checked state is recorded under the row position in the map returned
                    // by the adapter's static getIsSelected.
                    ComplaintsOrderAdapter.getIsSelected().put(position, holder.cb.isChecked());
                    if (holder.cb.isChecked() == true) {
                        checkNum++;
                        ls_id.add(list.get(position).getId());
                        ls_content.add(list.get(position).getContent());

                    } else {
                        checkNum--;
                        // Walks backwards so that removing index i does not shift the entries
                        // still to be checked, and removes every matching id. ls_content is
                        // removed at the same index to stay aligned; for example, with ls_id
                        // ["3","7"], unchecking 3 leaves ["7"].
                        for (int i = (ls_id.size() - 1); i >= 0; i--) {
                            if (ls_id.get(i).equals(list.get(position).getId())) {
                                ls_id.remove(i);
                                ls_content.remove(i);
                            }
                        }
                    }
                }
            });

        }
    }
}
