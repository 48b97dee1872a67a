/*
 * Shows the user's product orders in a list, with an empty-state panel and a button that opens the
 * consumables screen. initView builds the views and calls inListener, which sends one signed
 * request for the shop order list. ResolveData hands the response's data straight to the adapter.
 * The request is sent only when initView runs.
 */
package com.galtatix.edaoxiu.order;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.home.fragment.NeedFittingActivity;
import com.galtatix.edaoxiu.order.adapter.AllShopAdatper;
import com.galtatix.edaoxiu.order.bean.AllShopInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品的全部订单
 */
public class AllShopFragment extends BaseFragment {

    private ListView lv_accept_order;
    private LinearLayout noData;
    private TextView not_order;
    private Button bt_accept_order;
    private AllShopAdatper allShopAdatper;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.common_order_list, null);
        lv_accept_order = (ListView) view.findViewById(R.id.lv_accept_order);
        not_order = (TextView) view.findViewById(R.id.not_order);
        bt_accept_order = (Button) view.findViewById(R.id.bt_accept_order);
        noData = (LinearLayout) view.findViewById(R.id.no_Data);
        lv_accept_order.setEmptyView(noData);
        not_order.setText("暂无订单");
        bt_accept_order.setText("我要耗材");
        inListener();
        return view;
    }

    /**
     * Wires the button, then builds and queues the list request, whose answer comes later on the
     * response callback.
     */
    private void inListener() {
        bt_accept_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NeedFittingActivity.class);
                startActivity(intent);
                getActivity().onBackPressed();
            }
        });

        Con con = new Con("Order", "shop_order_list");
        String url = con.ConstantsUrl();
        Log.e("url", url);

        // Unlike the repair list, the body holds only the signature for the Order /
        // shop_order_list pair.
        String json = "{" + "\"sign\":" + "\"" + con.ConstantsSign() + "\"" + "}";
        Log.e("json", json);
        // The value sent as params is read from Con.getBaseName() after this setter call, so the
        // two calls must stay in this order.
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());

        //**********************发送固定的请求方式**********************
        GsonRequest gsonRequest = new GsonRequest(url, map, AllShopInfo.class, new MyReponseListener() {

            @Override
            public void onResponse(BaseVO baseVO) {
                super.onResponse(baseVO);
                ResolveData(baseVO);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(mContext, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        });
        MyVolley.addRequest(gsonRequest);
    }

    private void ResolveData(BaseVO vo) {
        AllShopInfo allShopInfo = (AllShopInfo) vo;
        String msg = allShopInfo.getMsg();
        Log.e("sucess", allShopInfo.toString());
        Log.e("success", "msg========>" + msg);

        // The entries go to the adapter as they are, with no copying. An empty list leaves the
        // adapter empty, so the noData panel stays visible.
        List<AllShopInfo.DataBean> data = allShopInfo.getData();
        allShopAdatper = new AllShopAdatper(mContext, data);
        lv_accept_order.setAdapter(allShopAdatper);

    }
}
