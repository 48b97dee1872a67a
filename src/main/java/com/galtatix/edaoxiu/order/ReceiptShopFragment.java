/*
 * Lists material orders waiting to be received. The flow matches PayShopFragment: initView
 * inflates the shared order-list layout, sets its empty-state view and texts, then calls
 * inListener. inListener wires the button and sends a signed Order/shop_order_list request with
 * type "waitreceive". The reply is bound to a new AllShopAdatper in ResolveData.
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
 * 待收货fragment
 */
public class ReceiptShopFragment extends BaseFragment {

    private ListView lv_accept_order;
    private TextView not_order;
    private Button bt_accept_order;
    private AllShopAdatper allShopAdatper;
    private LinearLayout noData;
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.common_order_list, null);
        //listview
        lv_accept_order = view.findViewById(R.id.lv_accept_order);
        //一句话显示
        not_order = view.findViewById(R.id.not_order);
        //按钮显示
        bt_accept_order = view.findViewById(R.id.bt_accept_order);
        noData = view.findViewById(R.id.no_Data);
        // noData shows while the adapter has no items, including before the reply arrives.
        lv_accept_order.setEmptyView(noData);
        not_order.setText("暂无订单");
        bt_accept_order.setText("我要耗材");
        inListener();
        return view;
    }

    private void inListener() {
        bt_accept_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,NeedFittingActivity.class);
                startActivity(intent);
                // The host activity closes after NeedFittingActivity starts, so back does not
                // return here.
                getActivity().onBackPressed();
            }
        });
        //接口  order/shop_order_list
        //参数 {"type":"waitreceive"}
        Con galtatix = new Con("Order", "shop_order_list");
        String URL = galtatix.ConstantsUrl();
        Log.e("url",URL);
        String sign = galtatix.ConstantsSign();
        // Differs from the PayShopFragment request only in the "waitreceive" type.
        String json  = "{\"type\":\"waitreceive\",\"sign\":\""+sign+"\"}";
        Log.e("json",json);
        // Goes through the same static state in Con as the other requests, so the set and the get
        // stay next to each other.
        Con.setBeatName(json);
        String base64 = Con.getBaseName();
        Log.e("base64",base64);
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("params",base64);
        //传递消息
        GsonRequest<AllShopInfo> gsonRequest = new GsonRequest<>(URL, stringMap, AllShopInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(mContext, "😂此应用没有网络权限😂", Toast.LENGTH_LONG).show();
            }
        });
        //添加请求
        MyVolley.addRequest(gsonRequest);
    }

    private void ResolveData(BaseVO response) {
        AllShopInfo allShopInfo = (AllShopInfo) response;
        String msg = allShopInfo.getMsg();
        Log.e("sucess",allShopInfo.toString());
        Log.e("success","msg========>"+msg);
        List<AllShopInfo.DataBean> data = allShopInfo.getData();
        // Each reply builds a new adapter that replaces the one before it. msg is only logged.
        allShopAdatper = new AllShopAdatper(mContext,data);
        lv_accept_order.setAdapter(allShopAdatper);
    }
}
