/*
 * Shows the second level of the shop goods category tree, meaning the tmenu entries under one
 * top-level category chosen on the previous screen. The category index arrives as the "position"
 * extra and is stored in a static field. That field is what ResolveData reads, and other classes
 * can read it through getPosition. The Shop/shop_goods_cate request is posted from onCreate, and
 * the chosen category's tmenu names are bound to the ListView through FittingCustomTwoAdapter.
 */
package com.galtatix.edaoxiu.home.fragment;

import android.os.Bundle;
import android.util.Log;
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
import com.galtatix.edaoxiu.home.fragment.adapter.FittingCustomTwoAdapter;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopClassifyInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FittingCustomTwoActivity extends BaseAppCompatActivity {

    private ListView lv_select;
    private FittingCustomTwoAdapter fittingCustomTwoAdapter;
    /**
     * One display name per tmenu entry of the selected category, in server order.
     */
    private List<String> lsmobile_name = new ArrayList<>();






    /**
     * Static, so the value outlives this instance and is shared by every instance. Each onCreate
     * overwrites it with the latest "position" extra.
     */
    private static int position;

    /**
     * Lets other code read the category index most recently passed to this screen without holding
     * an instance.
     */
    public static int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        FittingCustomTwoActivity.position = position;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.app_select_listview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("选择分类");
        getSubTitle().setText(null);

        lv_select = (ListView) findViewById(R.id.lv_app_select);
        // This local shadows the static field; setPosition copies it across, and only the static
        // field is what ResolveData later uses.
        int position = getIntent().getIntExtra("position", -1);
        setPosition(position);
        postMyVolley();

    }



    private void postMyVolley() {
        Con con = new Con("Shop", "shop_goods_cate");
        // 获取url
        String url = con.ConstantsUrl();
        Log.e("url", url);
        // 拼接json字符串
        String json = "{\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json", json);
        // The signed JSON is stored in Con, and getBaseName then supplies the value sent as
        // "params"; the order of these two calls matters.
        Con.setBeatName(json);
        // base64编码
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        MyVolley.addRequest(
                new GsonRequest(url,map, ShopClassifyInfo.class,new MyReponseListener(){
                    @Override
                    public void onResponse(BaseVO response) {
                        super.onResponse(response);
                        ResolveData(response);

                    }



                }, new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // Any Volley error leaves the list unbound and shows only a long toast.
                        Toast.makeText(FittingCustomTwoActivity.this,"😂此应用没有网络权限😂",Toast.LENGTH_LONG).show();
                    }
                }));
    }

    private void ResolveData(BaseVO data) {
        ShopClassifyInfo shopTypeInfo = (ShopClassifyInfo) data;
        Log.e("success", "msg========>" + shopTypeInfo.getMsg());
        List<ShopClassifyInfo.DataBean> shopTypeInfoData = shopTypeInfo.getData();
        // Selects the category by the stored index. For example, position 2 lists the tmenu names
        // of the third top-level entry.
        ShopClassifyInfo.DataBean dataBean = shopTypeInfoData.get(position);
        List<ShopClassifyInfo.DataBean.TmenuBean> tmenu = dataBean.getTmenu();
        // Each second-level menu adds one row name; the id is read but only the name reaches the
        // adapter.
        for (ShopClassifyInfo.DataBean.TmenuBean tmenuBean : tmenu) {
            String id = tmenuBean.getId();
            String mobile_name = tmenuBean.getMobile_name();
            lsmobile_name.add(mobile_name);
        }

        fittingCustomTwoAdapter = new FittingCustomTwoAdapter(this, lsmobile_name);
        lv_select.setAdapter(fittingCustomTwoAdapter);
    }


}
