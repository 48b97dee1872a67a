/*
 * Lets the user tick one or more fault questions for a device category and sends them back to the
 * calling screen. onCreate reads the category id from the launching intent. postMyVolley then
 * sends that id to the server, and ResolveData fills the list from the reply and installs the row
 * click handler. Ticked rows are copied into two parallel lists of ids and names, which the click
 * handler keeps index-aligned. Tapping the toolbar subtitle joins those lists into
 * comma-terminated strings, sets result code 2 and leaves the screen.
 */
package com.galtatix.edaoxiu.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.maintain.adapter.SelectFaultProblemAdapter;
import com.galtatix.edaoxiu.maintain.bean.SelectFaultProBean;
import com.galtatix.edaoxiu.maintain.bean.SelectFaultProInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectFaultProblemActivity extends BaseAppCompatActivity {
    private ListView lvappselect;
    private SelectFaultProblemAdapter selectFaultProblemAdapter;
    private List<SelectFaultProBean> list = new ArrayList<>();
    /**
     * Filled from the reply in server order; index i of list_name and list_id describes the same
     * question, and the pair becomes one bean in list.
     */
    private List<String> list_name = new ArrayList<>();
    private List<String> list_id = new ArrayList<>();
    private String officeid;
    /**
     * Ids of the currently ticked questions, aligned index by index with ls_name and appended in
     * tick order, not list order.
     */
    private List<String> ls_id = new ArrayList<>();
    private List<String> ls_name = new ArrayList<>();
    private String faultProname = "";
    private String faultProid = "";
    private int checkNum;

    @Override
    protected int getLayoutId() {
        return R.layout.app_select_listview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("选择故障问题");
        getSubTitle().setText("确定");

        lvappselect = (ListView) findViewById(R.id.lv_app_select);

        Intent intent = getIntent();
        if (intent != null) {
            // officeid must be read before postMyVolley runs, because the request body is built
            // from it; if the extra is absent it stays null, and the body then carries the text
            // null as cat_id.
            officeid = intent.getStringExtra("officeid");

            Toast.makeText(SelectFaultProblemActivity.this, officeid, Toast.LENGTH_SHORT).show();
        }

        postMyVolley();

        // 设置监听
        inListener();
    }

    /**
     * 设置监听
     */
    private void inListener() {
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the ticked entries in tick order with a comma after each one, so names
                // ["A", "B"] give "A,B,"; with nothing ticked the extras keep their empty starting
                // value.
                for (int i = 0; i < ls_id.size(); i++) {
                    faultProname = faultProname + ls_name.get(i) + ",";

                    faultProid = faultProid + ls_id.get(i) + ",";
                }

                Intent intent = new Intent();
                intent.putExtra("faultProname", faultProname);
                intent.putExtra("faultProid", faultProid);

                // The result is set before onBackPressed closes the screen, so the caller receives
                // code 2 together with both strings.
                setResult(2, intent);
                SelectFaultProblemActivity.this.onBackPressed();
            }
        });
    }

    /**
     * volley请求服务器得到返回数据
     */
    private void postMyVolley() {
        // 给接口地址赋值(服务器返回json)
        Con con = new Con("Equipment", "faq");

        String RequestUrl = con.ConstantsUrl();
        Log.e("url", RequestUrl);

        String Md5Name = con.ConstantsSign();

        // The category id and the signature from Con are spliced into a hand-built JSON string,
        // with no escaping of officeid.
        String AppJson = "{\"cat_id\":\"" + officeid + "\",\"sign\":\"" + Md5Name + "\"}";

        Log.e("json", AppJson);

        // Con keeps the value derived from AppJson in static state, so setBeatName must run before
        // getBaseName reads it into the params entry of the request map.
        Con.setBeatName(AppJson);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());

        MyVolley.addRequest(new GsonRequest(
                RequestUrl,
                map,
                SelectFaultProInfo.class,
                new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO response) {
                        super.onResponse(response);
                        ResolveData(response);
                    }
                },
                new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // Every Volley error shows this same fixed message, whatever the cause,
                        // and leaves the list without an adapter.
                        Toast.makeText(SelectFaultProblemActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                    }
                }
        ));
    }

    /**
     * 解析服务器返回的数据
     *
     * @param response volley返回的数据
     */
    private void ResolveData(BaseVO response) {
        // The cast matches the class that postMyVolley passes to GsonRequest for this reply.
        SelectFaultProInfo selectFaultProInfo = (SelectFaultProInfo) response;
        // 得到返回数据的msg
        String msg = selectFaultProInfo.getMsg();
        Log.e("sucess", selectFaultProInfo.toString());
        Log.e("success", "msg========>" + msg);

        // 获取data的值
        List<SelectFaultProInfo.DataBean> datas = selectFaultProInfo.getData();
        // A missing data array shows the server's msg and stops here, so no adapter and no row
        // click handler are installed.
        if (datas == null) {
            Toast.makeText(SelectFaultProblemActivity.this, msg, Toast.LENGTH_LONG).show();
            return;
        }
        String id;
        String question;
        for (SelectFaultProInfo.DataBean data : datas) {
            id = data.getId();
            question = data.getQuestion();

            list_id.add(id);
            list_name.add(question);
        }

        for (int i = 0; i < list_id.size(); i++) {
            SelectFaultProBean selectFaultProBean = new SelectFaultProBean();
            selectFaultProBean.setId(list_id.get(i));
            selectFaultProBean.setName(list_name.get(i));

            list.add(selectFaultProBean);
        }

        selectFaultProblemAdapter = new SelectFaultProblemAdapter(list, this);
        lvappselect.setAdapter(selectFaultProblemAdapter);

        lvappselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 拿到每一条的控制点
                SelectFaultProblemAdapter.ViewHolder holder = (SelectFaultProblemAdapter.ViewHolder) view.getTag();
                // 改变CheckBox的状态
                holder.cb.toggle();
                // 将CheckBox的选中状况记录下来
                SelectFaultProblemAdapter.getIsSelected().put(position, holder.cb.isChecked());

                // 调整选定条目
                if (holder.cb.isChecked()) {
                    // A tick appends the row's id and name at the same index of ls_id and ls_name,
                    // keeping the two lists aligned for the confirm handler.
                    checkNum++;
                    ls_id.add(list.get(position).getId());
                    ls_name.add(list.get(position).getName());
                } else {
                    checkNum--;

                    // 遍历集合，删除对应的数据
                    for (int i = ls_id.size() - 1; i >= 0; i--) {
                        // The loop runs backwards so that removing index i does not shift entries
                        // still to be visited; every entry with the row's id is removed from both
                        // lists at the same index.
                        if (ls_id.get(i).equals(list.get(position).getId())) {
                            ls_id.remove(i);
                            ls_name.remove(i);
                        }
                    }
                }
            }
        });
    }
}
