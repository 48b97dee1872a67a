/*
 * Shows a team's members in a swipe list and lets the user remove one. onCreate sets the title
 * from the team_num extra, finds the views, sends the member request through postMyVolley and
 * wires the add button. When the reply arrives, ResolveData copies each member's fields into
 * parallel string lists, builds one TeamMemberBean per index into list, and attaches the adapter,
 * the swipe menu from creator and the delete handler. A delete posts the member's id. On a reply
 * with code 1, ResolveData1 drops that bean from the same list the adapter reads and refreshes the
 * rows.
 */
package com.galtatix.edaoxiu.enterprise;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.enterprise.adapter.TeamMemberAdapter;
import com.galtatix.edaoxiu.enterprise.bean.TeamMemberBean;
import com.galtatix.edaoxiu.enterprise.bean.TeamMemberInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TeamMemberActivity extends BaseAppCompatActivity {

    /**
     * Parallel lists filled in ResolveData: index i in each holds one field of the i-th member in
     * reply order, so they must be appended together to stay aligned.
     */
    private List<String> lsnickname = new ArrayList<>();
    private List<String> lsuser_id = new ArrayList<>();
    private List<String> lshead_pic = new ArrayList<>();
    private List<String> lsrank = new ArrayList<>();
    private List<String> lslabel = new ArrayList<>();
    private List<String> lslabel_num = new ArrayList<>();
    private List<String> lso_count = new ArrayList<>();
    /*侧滑菜单列表*/
    private SwipeMenuListView lv_enterprise_member;
    private TeamMemberAdapter teamMemberAdapter;
    /**
     * Beans shown by teamMemberAdapter, which holds this same list object, so removing from it and
     * then calling notifyDataSetChanged is enough to update the rows.
     */
    private List<TeamMemberBean> list = new ArrayList<>();
    private TextView tv_enter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSubTitle().setText(null);
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, and string concatenation then puts
        // the word null into the title; with team_num "5" the title ends in (5).
        String team_num = intent.getStringExtra("team_num");
        getToolbarTitle().setText("团队成员" + "(" + team_num + ")");
        lv_enterprise_member = (SwipeMenuListView)findViewById(R.id.lv_enterprise_member);
        tv_enter= (TextView)findViewById(R.id.tv_enter);
        // The request is asynchronous and the adapter is only attached in ResolveData, so the list
        // view stays empty until the reply comes.
        postMyVolley();
        inListener();
    }

    private void inListener() {
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加团队成员
                Intent intent = new Intent(TeamMemberActivity.this,AddTeamActivity.class);
                startActivity(intent);
            }
        });
    }

    private void postMyVolley() {
        Con con = new Con("User","teamMembers");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        // The body is a JSON object carrying only the sign, built by string concatenation rather
        // than a JSON library.
        String json = "{\"sign\":\"" + sign + "\"}";
        Log.e("json",json);
        /*参数编码*/
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        final Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        // GsonRequest parses the reply into TeamMemberInfo, which is what lets ResolveData cast
        // the BaseVO back to that type.
        MyVolley.addRequest(new GsonRequest(url, map, TeamMemberInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO baseVO) {
                super.onResponse(baseVO);
                ResolveData(baseVO);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                // Every Volley failure shows this same long toast; nothing is retried and the list
                // stays empty.
                Toast.makeText(TeamMemberActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Builds the beans from the response and attaches the adapter and swipe menu; an answer
     * without data shows its message.
     */
    private void ResolveData(BaseVO baseVO)
    {
        TeamMemberInfo teamInfo = (TeamMemberInfo) baseVO;
        Log.e("团队成员", "============》" + teamInfo.getMsg());
        List<TeamMemberInfo.DataBean> dataBeanList = teamInfo.getData();
        // The early return also skips attaching the adapter and the swipe menu, so the list view
        // stays blank.
        if (dataBeanList == null) {
            Toast.makeText(this, teamInfo.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        for (TeamMemberInfo.DataBean dataBean : dataBeanList) {
            String nickname = dataBean.getNickname();
            String user_id = dataBean.getUser_id();
            String head_pic = dataBean.getHead_pic();
            String rank = dataBean.getRank();
            // Skill names are joined with a trailing slash. For example, labels A and B give A/B/,
            // and the substring below cuts that to A/B. TeamMemberAdapter later splits on the
            // slash, so a name that itself contains one shows as two cells.
            String label1 = "";
            for (int i = 0; i < dataBean.getLabel().size(); i++) {
                String name = dataBean.getLabel().get(i).getName();
                label1 += name + "/";
            }
            String o_count = dataBean.getO_count();
            lsnickname.add(nickname);
            lsuser_id.add(user_id);
            lshead_pic.add(head_pic);
            lsrank.add(rank);
            // An empty join, from an empty label list, stores a fixed placeholder text instead,
            // which later splits into a single grid cell.
            if(!label1.equals("")){
                lslabel.add(label1.substring(0,label1.length()-1));
            }else {
                lslabel.add("暂无擅长技能...");
            }
            lso_count.add(o_count);

        }
        // Beans are built by index from the parallel lists, which grew in step in the loop above.
        for (int i = 0; i < lsnickname.size(); i++) {
            /*设置成员数据*/
            TeamMemberBean teamMemberBean = new TeamMemberBean();
            teamMemberBean.setNickname(lsnickname.get(i));
            teamMemberBean.setUser_id(lsuser_id.get(i));
            teamMemberBean.setHead_pic(lshead_pic.get(i));
            teamMemberBean.setRank(lsrank.get(i));
            teamMemberBean.setLab((lslabel.get(i)));
            teamMemberBean.setO_count(lso_count.get(i));
            list.add(teamMemberBean);
        }

        // The adapter keeps a reference to list, so later removals only need notifyDataSetChanged
        // and not a new adapter.
        teamMemberAdapter = new TeamMemberAdapter(this, list);
        lv_enterprise_member.setAdapter(teamMemberAdapter);
        lv_enterprise_member.setMenuCreator(creator);
        lv_enterprise_member.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                /*侧滑删除*/
                final TeamMemberBean member = list.get(position);
                Con con1 = new Con("User","removeTeamMember");
                String urlm = con1.ConstantsUrl();
                Log.e("url", urlm);
                String sign = con1.ConstantsSign();
                // ids carries only this one member's user id, as a JSON string.
                String json = "{\"ids\":\""+list.get(position).getUser_id() +"\",\"sign\":\"" + sign + "\"}";
                Log.e("json",json);
                 /*参数编码*/
                Con.setBeatName(json);
                Log.e("base64", Con.getBaseName());
                final Map<String, String> mp= new HashMap<>();
                mp.put("params", Con.getBaseName());
                MyVolley.addRequest(new GsonRequest(urlm, mp, CommonBean.class, new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO baseVO1) {
                        super.onResponse(baseVO1);
                        // The row is looked up again when the reply comes, since the list may have
                        // changed since the click.
                        ResolveData1(baseVO1,list.indexOf(member));
                    }
                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        super.onErrorResponse(volleyError);
                        Toast.makeText(TeamMemberActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                    }
                }));
                // With this library, returning false closes the open swipe menu after the click.
                return false;
            }
        });
        lv_enterprise_member.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {

            }
            @Override
            public void onSwipeEnd(int position) {}
        });
    }

    /**
     * position is the captured bean's index when the reply arrives. When it is -1 the bean is no
     * longer in list, so the removal is skipped but the refresh still runs.
     */
    private void ResolveData1(BaseVO baseVO1, int position) {
        CommonBean commonBean = (CommonBean) baseVO1;
        Log.e("团队成员删除", "=========>" + commonBean.getMsg());
        int code = commonBean.getCode();
        // Only code 1 counts as success; any other code leaves list unchanged and shows no
        // message.
        if (code == 1) {
            Toast.makeText(TeamMemberActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
            if (position >= 0) {
                list.remove(position);
            }
            //刷新列表
            teamMemberAdapter.notifyDataSetChanged();
        }
    }

    /*侧滑菜单*/
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        // Each row's menu gets exactly one item, so the index passed to onMenuItemClick is always
        // 0.
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem delItem = new SwipeMenuItem(
                    getApplicationContext());
            delItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,0x25)));
            // The width is given in dp and converted to pixels, e.g. 180 px on a screen with
            // density 2.
            delItem.setWidth(dp2px(90));
            delItem.setTitle("删除成员");
            delItem.setTitleSize(18);
            delItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(delItem);
        }
    };

    /**
     * applyDimension multiplies dp by the display density and the cast truncates the result, so 90
     * dp at density 1.5 gives 135.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }
}
