/*
 * Shows goods categories in a left list and a ShopClassifyFragment in the right pane. onCreate
 * sends the shop_goods_cate request, and its response fills the list and places the first
 * right-pane fragment. The selected index lives in the static mPosition, and each right-pane
 * fragment receives that index together with the whole parsed response.
 */
package com.galtatix.edaoxiu.shop.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.shop.fragment.adapter.ShopClassifyAdapter;
import com.galtatix.edaoxiu.shop.fragment.bean.LeftListFragmentBean;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopClassifyInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopClassifyActivity extends FragmentActivity implements AdapterView.OnItemClickListener{
    private ListView lv_classify_left;
    private ShopClassifyAdapter shopClassifyAdapter;
    private List<String> lsid=new ArrayList<String>();
    private List<String> lsmobile_name=new ArrayList<String>();
    private List<LeftListFragmentBean> list=new ArrayList<LeftListFragmentBean>();
    /**
     * Because it is static, the index outlives this activity. A later instance passes the last
     * selected position to its first fragment instead of 0.
     */
    public static int mPosition;
    private ShopClassifyInfo bean;
    private ImageView iv_return;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_classify);

        // The request is sent before initView runs, but ResolveData reads lv_classify_left. This
        // relies on the response arriving after onCreate has returned.
        postMyVolley();
        initView();
    }

    private void postMyVolley() {
        Con con = new Con("Shop", "shop_goods_cate");
        String url = con.ConstantsUrl();
        Log.e( "url",url );
        String sign = con.ConstantsSign();
        // The category call carries only the sign.
        String json="{\"sign\":\""+sign+"\"}";
        Log.e("json",json);
        Con.setBeatName(json);
        Log.e("base64",Con.getBaseName());

        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        MyVolley.addRequest(new GsonRequest(url, map, ShopClassifyInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(ShopClassifyActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));



    }

    private void ResolveData(BaseVO response) {
        // The parsed response is kept in bean because every later item click passes it on to the
        // new fragment.
        bean = (ShopClassifyInfo) response;

        String msg = bean.getMsg();
        Log.e("success","msg========>"+msg);
        List<ShopClassifyInfo.DataBean> data = bean.getData();
        // lsid, lsmobile_name and list are only appended to, so each response adds its categories
        // after any that are already there.
        for (ShopClassifyInfo.DataBean list0Bean:data
                ) {
            String id = list0Bean.getId();
            String mobile_name = list0Bean.getMobile_name();
            lsid.add(id);
            lsmobile_name.add(mobile_name);

        }
        for (int i = 0; i < lsid.size(); i++) {

            LeftListFragmentBean leftListFragmentBean = new LeftListFragmentBean();
            leftListFragmentBean.setId(lsid.get(i));
            leftListFragmentBean.setMobile_name(lsmobile_name.get(i));

            list.add(leftListFragmentBean);
        }


        shopClassifyAdapter = new ShopClassifyAdapter(this,list);
        lv_classify_left.setAdapter(shopClassifyAdapter);

        ShopClassifyFragment shopClassifyFragment =new ShopClassifyFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.fl_classify_right,shopClassifyFragment);
        Bundle bundle = new Bundle();
        bundle.putInt("position", mPosition);
        // putSerializable accepts the bean because ShopClassifyInfo is Serializable. The fragment
        // receives the full response, not just one category.
        bundle.putSerializable("MyFragment",bean);

        shopClassifyFragment.setArguments(bundle);
        // The commit is asynchronous; the response may arrive after the activity state is saved,
        // so the commit allows state loss.
        ft.commitAllowingStateLoss();

    }

    private void initView() {
        lv_classify_left = (ListView) this.findViewById(R.id.lv_classify_left);
        iv_return = (ImageView) this.findViewById(R.id.iv_return);

        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopClassifyActivity.this.onBackPressed();
            }
        });
        lv_classify_left.setOnItemClickListener(this);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // mPosition is set before notifyDataSetChanged, so anything read during the redraw sees
        // the new index.
        mPosition = position;
        shopClassifyAdapter.notifyDataSetChanged();
        // Each pass builds and commits its own replace transaction with a fresh fragment. With n
        // categories, n commits are queued and the fragment from the last one stays in the pane;
        // all of them carry the clicked position and the same bean.
        for (int i = 0; i < list.size(); i++) {

            ShopClassifyFragment shopClassifyFragment =new ShopClassifyFragment();

            FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        ft.replace(R.id.fl_classify_right,shopClassifyFragment);

            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putSerializable("MyFragment",bean);
            shopClassifyFragment.setArguments(bundle);
            // Unlike the first placement, this uses plain commit, which throws if the activity
            // state has already been saved.
            ft.commit();
        }
    }




}
