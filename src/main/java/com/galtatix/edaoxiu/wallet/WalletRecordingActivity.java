/*
 * Shows the user's wallet transactions for one month: income and expense totals at the top and a
 * list of entries below, with an empty-view text when there are none. The month lives in yearmonth
 * as "yyyy-MM"; it starts at the current month in onCreate and is replaced when a date is
 * confirmed in the picker, and each change reloads the data from the server. The response handler
 * rebuilds its lists from scratch on every load, so a new month replaces the old entries rather
 * than adding to them.
 */
package com.galtatix.edaoxiu.wallet;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.utils.Con;
import com.galtatix.edaoxiu.wallet.adapter.WalletRecordingAdapter;
import com.galtatix.edaoxiu.wallet.bean.WalletRecordingBean;
import com.galtatix.edaoxiu.wallet.bean.WalletRecordingInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 钱包——交易记录
 */

public class WalletRecordingActivity extends BaseAppCompatActivity {

    private LinearLayout ll_recording;
    private TextView tv_recording_time;
    private TextView tv_income_money;
    private TextView tv_outlay_money;
    private ImageView iv_recording_sift;
    private ListView lv_app_select;
    private TextView no_Data;
    private WalletRecordingAdapter walletRecordingAdapter;
    /**
     * Parallel lists recreated on each response, index i in each belonging to the same
     * transaction; list holds the beans built from them and becomes the adapter's data.
     */
    private List<String> lsuser_money;
    private List<String> lschange_time;
    private List<String> lsdesc;
    private List<WalletRecordingBean> list;
    /**
     * Month sent to the server, always in the same "yyyy-MM" form the label shows.
     */
    private String yearmonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("交易记录");
        getSubTitle().setText(null);
        ll_recording = findViewById(R.id.ll_recording);
        tv_recording_time = findViewById(R.id.tv_recording_time);
        tv_income_money = findViewById(R.id.tv_income_money);
        tv_outlay_money = findViewById(R.id.tv_outlay_money);
        iv_recording_sift = findViewById(R.id.iv_recording_sift);
        lv_app_select = findViewById(R.id.lv_app_select);
        no_Data = findViewById(R.id.no_Data);
        lv_app_select = findViewById(R.id.lv_app_select);
        no_Data = findViewById(R.id.no_Data);
        // With an empty view set, the list hides and no_Data shows whenever the adapter has no
        // rows, so a month without entries shows the text set next.
        lv_app_select.setEmptyView(no_Data);
        no_Data.setText("您的交易记录很干净...");

        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        // Calendar.MONTH counts from zero, hence the +1: March comes back as 2 and becomes 3.
        int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        // Pads single-digit months with a leading zero so the value is always "yyyy-MM": month 3
        // gives "-03", month 10 gives "-10", and a value of exactly 9 falls to the padded branch
        // as "-09".
        if (mMonth > 9) {
            yearmonth = mYear + "-" + mMonth;
        } else {
            yearmonth = mYear + "-0" + mMonth;
        }
        tv_recording_time.setText(yearmonth);
        postMyVolley();
        inListener();
    }

    private void inListener() {
        iv_recording_sift.setOnClickListener(new View.OnClickListener() {
            //筛选
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(WalletRecordingActivity.this);
                //设置上下年分限制
                dialog.setYearLimt(3);
                //设置标题
                dialog.setTitle("选择采购日期");
                //设置类型
                dialog.setType(DateType.TYPE_YMD);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd");
                //设置选择回调
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        tv_recording_time.setText(date.toString());
                        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM");
                        // Formatting with "yyyy-MM" drops the picked day; the label then becomes
                        // the source of yearmonth, so label and request always agree before the
                        // reload.
                        tv_recording_time.setText(formatter2.format(date));
                        yearmonth = tv_recording_time.getText().toString();
                        postMyVolley();
                    }
                });
                dialog.show();
            }
        });
    }

    private void postMyVolley() {
        Con con = new Con("User", "account");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        // The month is quoted as a string, followed by the sign; Con.setBeatName stores this JSON
        // and Con.getBaseName reads it back for "params", so that order must hold.
        String json = "{" + "\"date\":\"" + yearmonth + "\",\"sign\":\"" + sign + "\"}";
        Log.e("json", json);
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        MyVolley.addRequest(new GsonRequest(url, map, WalletRecordingInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(WalletRecordingActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));
    }

    private void ResolveData(BaseVO data) {
        WalletRecordingInfo ri = (WalletRecordingInfo) data;
        String msg = ri.getMsg();
        Log.e("sucess", ri.toString());
        Log.e("success", "msg========>" + msg);
        // Totals are shown exactly as the data object gives them, with no formatting.
        tv_income_money.setText(ri.getData().getIncome());
        tv_outlay_money.setText(ri.getData().getExpend());
        // Fresh lists for each response keep a second month's load from stacking onto the first
        // month's rows.
        lsuser_money = new ArrayList<>();
        lschange_time = new ArrayList<>();
        lsdesc = new ArrayList<>();
        list = new ArrayList<>();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        List<WalletRecordingInfo.DataBean.ListBean> list1 = ri.getData().getList();
        for (WalletRecordingInfo.DataBean.ListBean dataBean : list1) {
            String user_money = dataBean.getUser_money();
            String change_time = dataBean.getChange_time();
            String desc = dataBean.getDesc();
            lsuser_money.add(user_money);
            lschange_time.add(change_time);
            lsdesc.add(desc);
        }
        // Zips the three lists by index into beans; with three entries i runs 0 to 2, each bean
        // taking amount, time and description from the same position.
        for (int i = 0; i < lsuser_money.size(); i++) {
            WalletRecordingBean rb = new WalletRecordingBean();
            rb.setUser_money(lsuser_money.get(i));
            rb.setChange_time(lschange_time.get(i));
            rb.setDesc(lsdesc.get(i));
            list.add(rb);
        }
        walletRecordingAdapter = new WalletRecordingAdapter(this, list);
        lv_app_select.setAdapter(walletRecordingAdapter);
        // Called after setAdapter, so it works on the list with the new rows in place.
        Con.setListViewHeightBasedOnChildren(lv_app_select);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_recording;
    }
}
