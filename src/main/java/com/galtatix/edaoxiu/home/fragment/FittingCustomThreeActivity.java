/*
 * Shows the third level of the shop goods category tree, meaning the sub-menu entries under one
 * chosen category and one chosen second-level menu. The two indexes come from the launching Intent
 * as "position1" and "position2". The same Shop/shop_goods_cate request used by the other
 * selection screens is posted from onCreate. ResolveData then walks
 * data[position1].tmenu[position2].sub_menu, pairs each entry's id with its name in a
 * NeedFittingBean, and binds the beans to the ListView through FittingCustomThreeAdapter.
 */
package com.galtatix.edaoxiu.home.fragment;

import android.content.Intent;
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
import com.galtatix.edaoxiu.home.fragment.adapter.FittingCustomThreeAdapter;
import com.galtatix.edaoxiu.home.fragment.bean.NeedFittingBean;
import com.galtatix.edaoxiu.shop.fragment.bean.ShopClassifyInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FittingCustomThreeActivity extends BaseAppCompatActivity {

    private ListView lv_select;
    /**
     * Beans handed to the adapter; one bean per sub-menu entry, built from lsid and lsmobile_name
     * at the same index.
     */
    private List<NeedFittingBean> list = new ArrayList<>();
    private FittingCustomThreeAdapter fittingCustomThreeAdapter;
    /**
     * Index into the top-level data list, taken from the "position1" extra, which defaults to -1.
     */
    private int position1;
    /**
     * Index into the chosen entry's tmenu list, taken from the "position2" extra, which defaults
     * to -1.
     */
    private int position2;
    /**
     * Parallel to lsmobile_name: both are appended together in one loop, so equal indexes belong
     * to the same sub-menu entry.
     */
    private List<String> lsid = new ArrayList<>();
    private List<String> lsmobile_name = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.app_select_listview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("选择品类");
        getSubTitle().setText(null);
        lv_select = (ListView) findViewById(R.id.lv_app_select);

        Intent intent = getIntent();
        // Both indexes are read before the request is sent, so they are already set when
        // ResolveData uses them.
        position1 = intent.getIntExtra("position1", -1);
        position2 = intent.getIntExtra("position2", -1);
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
        // The signed JSON is stored in Con and read back through getBaseName for the "params"
        // field, so this call has to come first.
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
                        // On any Volley error nothing is bound and only a long toast appears.
                        Toast.makeText(FittingCustomThreeActivity.this,"😂此应用没有网络权限😂",Toast.LENGTH_LONG).show();
                    }
                }));
    }

    private void ResolveData(BaseVO data) {
        ShopClassifyInfo shopClassifyInfo = (ShopClassifyInfo) data;
        Log.e("success", "msg========>" + shopClassifyInfo.getMsg());
        List<ShopClassifyInfo.DataBean> dataBeanList = shopClassifyInfo.getData();
        // Picks one category by position1 and then one second-level menu by position2. For
        // example, position1=1 and position2=0 lists the sub-menus of the first menu under the
        // second category.
        ShopClassifyInfo.DataBean dataBean = dataBeanList.get(position1);
        List<ShopClassifyInfo.DataBean.TmenuBean> tmenuBeen = dataBean.getTmenu();
        ShopClassifyInfo.DataBean.TmenuBean tmenuBean = tmenuBeen.get(position2);
        List<ShopClassifyInfo.DataBean.TmenuBean.SubMenuBean> sub_menu = tmenuBean.getSub_menu();
        for (ShopClassifyInfo.DataBean.TmenuBean.SubMenuBean subMenuBean : sub_menu) {
            String id = subMenuBean.getId();
            String mobile_name = subMenuBean.getMobile_name();
            lsid.add(id);
            lsmobile_name.add(mobile_name);
        }

        // Runs over lsid.size(); the first loop adds to both lists together, so
        // lsmobile_name.get(i) always exists here.
        for (int i =0;i<lsid.size();i++){
            NeedFittingBean bean = new NeedFittingBean();
            bean.setId(lsid.get(i));
            bean.setName(lsmobile_name.get(i));
            list.add(bean);
        }

        fittingCustomThreeAdapter = new FittingCustomThreeAdapter(this,list);
        lv_select.setAdapter(fittingCustomThreeAdapter);
    }


}
