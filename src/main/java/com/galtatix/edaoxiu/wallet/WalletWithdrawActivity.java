/*
 * Shows the user's saved bank cards in a swipeable list, loads them from the "User"/"user_bank"
 * service, deletes a card through "User"/"user_bank_del" when its swipe menu item is tapped, and
 * opens WalletAddBankcardActivity to add one. onCreate fires the first load. ResolveData turns the
 * response into WalletWithdrawBean rows in the shared field list, which the adapter displays and
 * the delete handler reads by position. After any pause, onResume clears list and requests it
 * again, so a card added on the next screen shows up on return.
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
import com.galtatix.edaoxiu.wallet.adapter.WalletWithdrawAdapter;
import com.galtatix.edaoxiu.wallet.bean.WalletWithdrawBean;
import com.galtatix.edaoxiu.wallet.bean.WalletWithdrawInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 提现界面
*/

public class WalletWithdrawActivity extends BaseAppCompatActivity {

    /**
     * Gets its menu creator, item-click and swipe listeners only once the first response arrives,
     * in ResolveData.
     */
    private SwipeMenuListView lv_withdraw_common;
    private TextView no_Data;
    /**
     * The single backing list shared by the adapter, the delete handler (which reads ids by
     * position) and onResume (which clears it); it is not emptied inside ResolveData, so clearing
     * before a reload is onResume's job.
     */
    private List<WalletWithdrawBean> list = new ArrayList<>();
    private WalletWithdrawAdapter walletWithdrwaAdapter;
    private TextView tv_invoice_common;
    /**
     * Set by onPause and never reset here, so every resume after the first pause triggers a
     * reload.
     */
    private boolean isPause;
    // 银行卡数据
    private List<String> lsid;
    private List<String> lscard_no;
    private List<String> lsbank_name;
    private List<String> lslogo;
    private List<String> lscardtype;
    private Loading_view loading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_withdraw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("选择银行卡");
        getSubTitle().setText(null);

        // 加载动画
        loading = new Loading_view(this, R.style.CustomDialog);
        // The spinner closes on a fixed 300 ms timer, not when the request finishes.
        loading.show();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading.dismiss();
            }
        }, 300);

        lv_withdraw_common = (SwipeMenuListView) findViewById(R.id.lv_withdraw_common);
        no_Data = (TextView) findViewById(R.id.no_Data);
        tv_invoice_common = (TextView) findViewById(R.id.tv_invoice_common);
        // 当没有数据时显示
        lv_withdraw_common.setEmptyView(no_Data);
        no_Data.setText("您还没有添加任何银行卡");

        // 请求银行卡列表
        postMyVolley();
        inListener();
    }

    private void inListener() {
        tv_invoice_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalletWithdrawActivity.this, WalletAddBankcardActivity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * Builds the signed request: Con supplies the URL and sign, the sign is wrapped as
     * {"sign":"…"}, handed to Con.setBeatName, and Con.getBaseName is read straight after to fill
     * the single "params" form field, so the set must come before the get.
     */
    private void postMyVolley() {
        // 使用自定义的request方法
        Con con = new Con("User", "user_bank");
        String baseUrl = con.ConstantsUrl();
        Log.e("url", baseUrl);
        String sign = con.ConstantsSign();
        String json = "{\"sign\":\"" + sign + "\"}";
        Log.e("json", json);
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());
        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        GsonRequest myRequest = new GsonRequest(baseUrl, map, WalletWithdrawInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                // Volley delivers this callback on the main thread, so ResolveData may touch views
                // directly.
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Shown for every Volley error, whatever its cause.
                Toast.makeText(WalletWithdrawActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        });
        MyVolley.addRequest(myRequest);
    }

    private void ResolveData(BaseVO response) {
        // The cast holds because the request was built with WalletWithdrawInfo.class as its
        // response type.
        WalletWithdrawInfo withdrawInfo = (WalletWithdrawInfo) response;
        String msg = withdrawInfo.getMsg();
        Log.e("sucess", withdrawInfo.toString());
        Log.e("success", "msg========>" + msg);
        Toast.makeText(WalletWithdrawActivity.this, msg, Toast.LENGTH_SHORT).show();

        lsid = new ArrayList<>();
        lscard_no = new ArrayList<>();
        lsbank_name = new ArrayList<>();
        lslogo = new ArrayList<>();
        lscardtype = new ArrayList<>();
        List<WalletWithdrawInfo.DataBean> data = withdrawInfo.getData();
        // A null data array is treated as empty, so list gets no rows and the empty view stays;
        // with three DataBeans each parallel list ends with three entries.
        for (WalletWithdrawInfo.DataBean info : data != null ? data : new ArrayList<WalletWithdrawInfo.DataBean>()) {
            String id = info.getId();
            String card_no = info.getCard_no();
            String bank_name = info.getBank_name();
            String logo = info.getLogo();
            String cardtype = info.getCardtype();

            lsid.add(id);
            lscard_no.add(card_no);
            lsbank_name.add(bank_name);
            lslogo.add(logo);
            lscardtype.add(cardtype);
        }

        // Rebuilds one bean per index from the parallel lists, in response order, and appends it
        // to list.
        for (int i = 0; i < lsid.size(); i++) {
            WalletWithdrawBean withdrawBean = new WalletWithdrawBean();
            withdrawBean.setId(lsid.get(i));
            withdrawBean.setCard_no(lscard_no.get(i));
            withdrawBean.setBank_name(lsbank_name.get(i));
            withdrawBean.setLogo(lslogo.get(i));
            withdrawBean.setCardtype(lscardtype.get(i));
            list.add(withdrawBean);
        }

        // A new adapter is created on every response, including reloads from onResume.
        walletWithdrwaAdapter = new WalletWithdrawAdapter(this, list);
        lv_withdraw_common.setAdapter(walletWithdrwaAdapter);
        lv_withdraw_common.setMenuCreator(creator);
        // 当点击的时候删除条目
        lv_withdraw_common.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                Con con = new Con("User", "user_bank_del");
                String baseUrl = con.ConstantsUrl();
                Log.e("url", baseUrl);
                String sign = con.ConstantsSign();
                // The card id is read from list before the row is removed below, so position still
                // points at the tapped card.
                String json = "{\"id\":\"" + list.get(position).getId() + "\",\"sign\":\"" + sign + "\"}";
                Log.e("json", json);
                Con.setBeatName(json);
                Log.e("base64", Con.getBaseName());
                Map<String, String> map = new HashMap<>();
                map.put("params", Con.getBaseName());
                GsonRequest myRequest = new GsonRequest(baseUrl, map, CommonBean.class, new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO response) {
                        super.onResponse(response);
                        ResolveData1(response);
                    }
                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        Toast.makeText(WalletWithdrawActivity.this, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
                    }
                });
                MyVolley.addRequest(myRequest);
                // The row is removed and the view refreshed right away, without waiting for the
                // server reply; ResolveData1 only adds a toast later.
                list.remove(position);
                walletWithdrwaAdapter.notifyDataSetChanged();
                // Returning false lets the list close the swiped menu after the tap.
                return false;
            }
        });

        // 给消息item加滑动监听  ，会增加打开与关闭的回调
        lv_withdraw_common.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });

    }

    private void ResolveData1(BaseVO response) {
        CommonBean commonBean = (CommonBean) response;
        String msg = commonBean.getMsg();
        // A code of 1 means success; any other code shows nothing.
        if (commonBean.getCode() == 1) {
            Toast.makeText(WalletWithdrawActivity.this, "删除成功", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Builds the one red "删除" item given to every row; index 0 in onMenuItemClick is therefore
     * always this item.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                    0x3F, 0x25)));
            // set item width 宽度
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
     * Converts dp to pixels for the current screen: 90 dp at density 2.0 gives 180 px, with any
     * fraction dropped by the int cast.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());

    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPause) {
            // Cleared and notified before the new response arrives, so the empty view shows
            // briefly during the reload.
            list.clear();
            postMyVolley();
            if (walletWithdrwaAdapter != null) {
                walletWithdrwaAdapter.notifyDataSetChanged();
            }
        }
    }
}
