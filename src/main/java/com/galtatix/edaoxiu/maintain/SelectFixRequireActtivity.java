/*
 * Lets the user tick installation requirements for a device category and returns their names,
 * their summed cost and their ids to the calling screen. onCreate takes the category id from the
 * intent, and postMyVolley requests the matching requirements. ResolveData builds the list from
 * the reply and installs a click handler that toggles each row's checkbox. The handler mirrors
 * every tick into three index-aligned lists of text, cost and id. Tapping the toolbar subtitle
 * folds those lists into two comma-terminated strings and a total, sets result code 2 and closes
 * the screen.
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
import com.galtatix.edaoxiu.maintain.adapter.SelectFixRequireAdapter;
import com.galtatix.edaoxiu.maintain.bean.SelectFixRequireBean;
import com.galtatix.edaoxiu.maintain.bean.SelectFixRequireInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectFixRequireActtivity extends BaseAppCompatActivity {
    private ListView lvappselect;
    private SelectFixRequireAdapter selectFixRequireAdapter;
    /**
     * lsid, lsrequirement and lscosts are filled together from the reply, so index i of each
     * describes the same requirement.
     */
    private List<String> lsid = new ArrayList<>();
    private List<String> lsrequirement = new ArrayList<>();
    private List<String> lscosts = new ArrayList<>();
    private List<SelectFixRequireBean> list = new ArrayList<>();
    /**
     * list1, list2 and list3 hold the requirement text, cost string and id of each ticked row;
     * they are appended together, so index i refers to the same row in all three.
     */
    private List<String> list1 = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    private List<String> list3 = new ArrayList<>();
    private String officeid;
    /**
     * Sum of the ticked costs, starting at 0 and added to only in the confirm handler.
     */
    private float costsMoney;
    private String faultProname = "";
    private String req_id = "";
    private int checkNum;

    @Override
    protected int getLayoutId() {
        return R.layout.app_select_listview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("选择安装需求");
        getSubTitle().setText("确定");

        lvappselect = (ListView) findViewById(R.id.lv_app_select);

        Intent intent = getIntent();
        if (intent != null) {
            // Must be set before postMyVolley, which puts it into cat_id; a missing extra leaves
            // it null, and the body then carries the text null.
            officeid = intent.getStringExtra("officeid");

            Toast.makeText(SelectFixRequireActtivity.this, officeid, Toast.LENGTH_SHORT).show();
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
                // For ticked rows "A" costing "30" and "B" costing "12.5", this gives faultProname
                // "A,B," and costsMoney 42.5; a cost string that is not a number makes
                // Float.parseFloat throw and the screen does not return.
                for (int i = 0; i < list1.size(); i++) {
                    faultProname = faultProname + list1.get(i) + ",";
                    costsMoney = costsMoney + Float.parseFloat(list2.get(i));
                    req_id = req_id + list3.get(i) + ",";
                }

                Intent intent = new Intent();
                intent.putExtra("faultProname", faultProname);
                // The total goes out as the string form of the float, for example "42.5", while
                // names and ids each end with a trailing comma.
                intent.putExtra("costsMoney", String.valueOf(costsMoney));
                intent.putExtra("req_id", req_id);

                // Code 2 and the three extras are set before onBackPressed closes the screen, so
                // the caller receives them.
                setResult(2, intent);
                SelectFixRequireActtivity.this.onBackPressed();
            }
        });
    }

    /**
     * volley请求服务器得到返回数据
     */
    private void postMyVolley() {
        // 给接口地址赋值(服务器返回json)
        Con con = new Con("Equipment", "req");

        String RequestUrl = con.ConstantsUrl();
        Log.e("url", RequestUrl);

        String Md5Name = con.ConstantsSign();

        // The category id and signature are spliced into a hand-built JSON string without
        // escaping.
        String AppJson = "{\"cat_id\":\"" + officeid + "\",\"sign\":\"" + Md5Name + "\"}";

        Log.e("json", AppJson);

        // Con holds the derived value statically, so setBeatName has to run before getBaseName
        // copies it into the params entry.
        Con.setBeatName(AppJson);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());

        MyVolley.addRequest(new GsonRequest(
                RequestUrl,
                map,
                SelectFixRequireInfo.class,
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
                        // Any Volley error, whatever its cause, shows this one fixed message and
                        // leaves the list without an adapter.
                        Toast.makeText(SelectFixRequireActtivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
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
        // The cast matches the SelectFixRequireInfo class handed to GsonRequest in postMyVolley.
        SelectFixRequireInfo fixRequireInfo = (SelectFixRequireInfo) response;
        // 得到返回数据的msg
        String msg = fixRequireInfo.getMsg();
        Log.e("sucess", fixRequireInfo.toString());
        Log.e("success", "msg========>" + msg);

        // 获取data的值
        List<SelectFixRequireInfo.DataBean> datas = fixRequireInfo.getData();
        // Without a data array the server's msg is shown and no adapter or click handler is set
        // up.
        if (datas == null) {
            Toast.makeText(SelectFixRequireActtivity.this, msg, Toast.LENGTH_LONG).show();
            return;
        }
        String id;
        String requirement;
        String costs;
        for (SelectFixRequireInfo.DataBean data : datas) {
            id = data.getId();
            requirement = data.getRequirement();
            costs = data.getCosts();

            lsid.add(id);
            lsrequirement.add(requirement);
            lscosts.add(costs);
        }

        // Bounded by lscosts, which has the same length as lsid and lsrequirement because the loop
        // above fills all three at once.
        for (int i = 0; i < lscosts.size(); i++) {
            SelectFixRequireBean selectFixRequireBean = new SelectFixRequireBean();
            selectFixRequireBean.setId(lsid.get(i));
            selectFixRequireBean.setRequirement(lsrequirement.get(i));
            selectFixRequireBean.setCosts(lscosts.get(i));

            list.add(selectFixRequireBean);
        }

        selectFixRequireAdapter = new SelectFixRequireAdapter(list, this);
        lvappselect.setAdapter(selectFixRequireAdapter);

        lvappselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 拿到每一条的控制点
                SelectFixRequireAdapter.ViewHolder holder = (SelectFixRequireAdapter.ViewHolder) view.getTag();
                // 改变CheckBox的状态
                holder.cb.toggle();
                // 将CheckBox的选中状况记录下来
                SelectFixRequireAdapter.getIsSelected().put(position, holder.cb.isChecked());

                // 调整选定条目
                if (holder.cb.isChecked()) {
                    // A tick appends text, cost and id at the same index of the three lists, which
                    // the confirm handler relies on.
                    checkNum++;
                    list1.add(list.get(position).getRequirement());
                    list2.add(list.get(position).getCosts());
                    list3.add(list.get(position).getId());
                } else {
                    checkNum--;

                    // 遍历集合，删除对应的数据
                    for (int i = list1.size() - 1; i >= 0; i--) {
                        // Rows are matched by requirement text rather than id, so every ticked
                        // entry with the same text is removed, along with the cost and id at that
                        // index; walking backwards keeps the unvisited indexes valid.
                        if (list1.get(i).equals(list.get(position).getRequirement())) {
                            list1.remove(i);
                            list2.remove(i);
                            list3.remove(i);
                        }
                    }
                }
            }
        });
    }
}
