/*
 * Lists the user's saved bank cards from User/user_bank in a swipe-menu list, with a
 * swipe-to-delete action that calls User/user_bank_del and a link that opens
 * WalletAddBankcardActivity. postMyVolley fetches the cards. ResolveData copies each returned
 * DataBean into a WalletWithdrawBean in the shared list field, installs a new adapter and wires
 * the swipe menu. onPause sets isPause, and onResume then clears the list and fetches again, which
 * reloads the cards after returning from the add screen.
 */
package com.galtatix.edaoxiu.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.galtatix.edaoxiu.app.Loading_view;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.utils.Con;
import com.galtatix.edaoxiu.wallet.adapter.WalletBankcardAdapter;
import com.galtatix.edaoxiu.wallet.bean.WalletWithdrawBean;
import com.galtatix.edaoxiu.wallet.bean.WalletWithdrawInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletBankcardActivity extends BaseAppCompatActivity {


    private WalletBankcardAdapter walletBankcardAdapter;
    private SwipeMenuListView lv_withdraw_common;
    private TextView no_Data;
    private TextView tv_invoice_common;
    /**
     * Set in onPause and never reset, so after the first pause every resume refetches.
     */
    private boolean isPause; //记录onpause状态
    private Loading_view loading;
    /**
     * Parallel per-field lists rebuilt on each response; index i in every one of them refers to
     * the same card.
     */
    private List<String> lsid;
    private List<String> lscard_no;
    private List<String> lsbank_name;
    private List<String> lslogo;
    private List<String> lscardtype;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_bankcard;
    }

    /**
     * Backing list for the adapter and the delete handler, both of which index it by row position.
     * It is appended to in ResolveData and emptied only in onResume.
     */
    private List<WalletWithdrawBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("选择银行卡");
        getSubTitle().setText(null);
        loading = new Loading_view(WalletBankcardActivity.this, R.style.CustomDialog);
        // Shown for a fixed 300 ms through a main-thread Handler; dismissal does not wait for the
        // request to finish.
        loading.show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading.dismiss();
            }
        }, 300);

        lv_withdraw_common = ((SwipeMenuListView) findViewById(R.id.lv_withdraw_common));
        no_Data = ((TextView) findViewById(R.id.no_Data));
        tv_invoice_common = ((TextView) findViewById(R.id.tv_invoice_common));



        // With an empty view set, the ListView shows no_Data whenever the adapter is missing or
        // empty, including before the first response.
        lv_withdraw_common.setEmptyView(no_Data);
        no_Data.setText("您还没有添加任何地址");

        postMyVolley();

        inListener();
    }
    private void inListener() {
        tv_invoice_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalletBankcardActivity.this,WalletAddBankcardActivity.class);
                startActivity(intent);
            }
        });
    }

    private void postMyVolley() {

        Con con = new Con("User", "user_bank");
        String url = con.ConstantsUrl();
        Log.e("url",url);
        String sign = con.ConstantsSign();
        // The list request carries nothing but the sign.
        String ss = "{\"sign\":\""+sign+"\"}";
        Log.e("json",ss);
        Con.setBeatName(ss);
        Log.e("base64", Con.getBaseName());


        Map map = new HashMap<>();
        map.put("params", Con.getBaseName());
        MyVolley.addRequest(new GsonRequest(url, map, WalletWithdrawInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO baseVO) {
                super.onResponse(baseVO);
                ResolveData(baseVO);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                // Any Volley error shows this long toast and no list is built, so no_Data stays
                // visible.
                Toast.makeText(WalletBankcardActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Builds one red delete item per row, 90 dp wide via dp2px. Because it is the only item,
     * onMenuItemClick never needs to check index.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "delete" item
            // set item background
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                    0x25)));
            // set item width
            deleteItem.setWidth(dp2px(90));
            // set item title
            deleteItem.setTitle("删除");
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(deleteItem);

        }
    };

    /**
     * Runs for each list response. Each run allocates new per-field lists and appends the cards to
     * list.
     */
    private void ResolveData(BaseVO baseVO) {
        WalletWithdrawInfo s = (WalletWithdrawInfo) baseVO;
        String msg = s.getMsg();
        Log.e("sucess",s.toString());
        Log.e("success","msg========>"+msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        lsid = new ArrayList<>();
        lscard_no = new ArrayList<>();
        lsbank_name = new ArrayList<>();
        lslogo = new ArrayList<>();
        lscardtype = new ArrayList<>();
        List<WalletWithdrawInfo.DataBean> data = s.getData();
        // A null data list is replaced by an empty one, so the loop runs zero times and an empty
        // adapter is still installed, revealing no_Data.
        for (WalletWithdrawInfo.DataBean bean : data != null ? data : new ArrayList<WalletWithdrawInfo.DataBean>()) {
            String id = bean.getId();
            String card_no = bean.getCard_no();
            String bank_name = bean.getBank_name();
            String logo = bean.getLogo();
            String cardtype = bean.getCardtype();
            lsid.add(id);
            lscard_no.add(card_no);
            lsbank_name.add(bank_name);
            lslogo.add(logo);
            lscardtype.add(cardtype);
        }
        // Second pass rebuilds each card from the parallel lists at the same index i.
        for (int i = 0; i< lsid.size(); i++){
            WalletWithdrawBean bean = new WalletWithdrawBean();
            bean.setId(lsid.get(i));
            bean.setCard_no(lscard_no.get(i));
            bean.setBank_name(lsbank_name.get(i));
            bean.setLogo(lslogo.get(i));
            bean.setCardtype(lscardtype.get(i));
            list.add(bean);
        }
        // Each response creates a new adapter instead of reusing the earlier one.
        walletBankcardAdapter = new WalletBankcardAdapter(this,list);
        lv_withdraw_common.setAdapter(walletBankcardAdapter);

        lv_withdraw_common.setMenuCreator(creator);

        // listener item click event
        lv_withdraw_common
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu,
                                                   int index) {

                        Con con = new Con("User", "user_bank_del");
                        String url = con.ConstantsUrl();
                        Log.e("url",url);
                        String sign = con.ConstantsSign();
                        // list.get(position) is read before the removal below, so the id belongs
                        // to the swiped row.
                        String ss = "{\"id\":\""+list.get(position).getId()+"" +
                                "\",\"sign\":\""+sign+"\"}";
                        Log.e("json",ss);
                        Con.setBeatName(ss);
                        Log.e("base64", Con.getBaseName());
                        Map map = new HashMap<>();
                        map.put("params", Con.getBaseName());
                        MyVolley.addRequest(new GsonRequest(url, map, CommonBean.class, new MyReponseListener() {
                            @Override
                            public void onResponse(BaseVO baseVO) {
                                super.onResponse(baseVO);
                                ResolveData1(baseVO);
                            }
                        }, new MyErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                super.onErrorResponse(volleyError);
                                Toast.makeText(WalletBankcardActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                            }
                        }));
                        // The row is removed locally right after the request is queued, without
                        // waiting for the reply. ResolveData1 only toasts when the code is 1.
                        list.remove(position);
                        walletBankcardAdapter.notifyDataSetChanged();
                        // Returning false lets the swipe menu close after the click.
                        return false;
                    }
                });

        // set SwipeListener
        lv_withdraw_common.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

    }

    /**
     * The message is read but not used; only code 1 produces a toast, and every other code is
     * silent.
     */
    private void ResolveData1(BaseVO baseVO) {
        CommonBean commonData = (CommonBean) baseVO;
        commonData.getMsg();
        int code = commonData.getCode();
        if (code == 1){
            Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();

        }
    }

    private int dp2px(int dp) {
        // Example: 90 dp at a density of 2.0 gives 180 px, and the int cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // list is emptied before the new request, so the notify below shows an empty list until
        // ResolveData installs a fresh adapter with the reloaded cards.
        if (isPause) {
            list.clear();
            postMyVolley();
            // the adapter only exists once the first response has arrived
            if (walletBankcardAdapter != null) {
                walletBankcardAdapter.notifyDataSetChanged();
            }
        }

    }
}
