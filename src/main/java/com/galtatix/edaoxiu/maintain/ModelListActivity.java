/*
 * Lets the user pick an equipment model for the style id in the launching Intent. onCreate reads
 * styleid and posts a selectModel request to the Equipment endpoint with it as attr_id. The
 * response callback copies every returned id and name into two parallel lists, builds
 * ModelListBean rows from them and binds the rows to the list view through ModelListAdapter.
 */
package com.galtatix.edaoxiu.maintain;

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
import com.galtatix.edaoxiu.maintain.adapter.ModelListAdapter;
import com.galtatix.edaoxiu.maintain.bean.ModelListBean;
import com.galtatix.edaoxiu.maintain.bean.ModelListInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelListActivity extends BaseAppCompatActivity {
    /**
     * Defaults to 0 when the Intent has no styleid extra. A value of 0 is still sent as attr_id.
     */
    private int styleid;
    /**
     * These two lists run in parallel. They are appended together, so index i in both lists is the
     * same model.
     */
    private List<String> modelid = new ArrayList<>();
    private List<String> modelname = new ArrayList<>();
    private ListView lvappselect;
    private ModelListAdapter modelListAdapter;
    private List<ModelListBean> list = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.app_select_listview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        styleid = intent.getIntExtra("styleid", 0);
        getToolbarTitle().setText("选择设备型号");
        getSubTitle().setText(null);
        lvappselect = (ListView) findViewById(R.id.lv_app_select);
        postMyVolley();

    }
    //发送volley请求
    private void postMyVolley() {
        String reqname = "selectModel";

        Con con = new Con("Equipment",reqname);
        String url = con.ConstantsUrl();
        Log.e("url",url);
        String sign = con.ConstantsSign();
        // attr_id is written as a bare JSON number, unlike the quoted cat_id of the brand request.
        // A styleid of 7 and a sign of "abc" give {"attr_id":7,"sign":"abc"}.
        String jsonString = "{\"attr_id\":"+styleid+",\"sign\":\""+sign+"\"}";
        //将json换成BASE64
        Log.e("json",jsonString);
        // The encoded value read back right after setBeatName becomes the single "params" form
        // field.
        Con.setBeatName(jsonString);
        String baseName = Con.getBaseName();
        Log.e("base64",baseName);
        Map<String, String> params = new HashMap<>();
        params.put("params", baseName);
        // ModelListInfo.class is the parse target, so ResolveData casts the response back to
        // ModelListInfo.
        MyVolley.addRequest(new GsonRequest<>(url,params, ModelListInfo.class, new MyReponseListener(){
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Any failure shows this one fixed toast, and no adapter is set.
                Toast.makeText(ModelListActivity.this,"\uD83D\uDE02此应用没有网络权限\uD83D\uDE02",Toast.LENGTH_LONG).show();
            }
        }
        ));
    }
    private void ResolveData(BaseVO response) {
        ModelListInfo modelListInfo = (ModelListInfo) response;
        String msg = modelListInfo.getMsg();
        Log.e("sucess",modelListInfo.toString());
        Log.e("success","msg========>"+msg);
        List<ModelListInfo.DataBean> data = modelListInfo.getData();
        if (data == null) {
            data = new ArrayList<>();
        }
        // Unlike brands, models are not filtered by any deleted flag; a null data list is
        // treated as empty.
        for (ModelListInfo.DataBean dataBean:data){
            String id = dataBean.getId();
            String name = dataBean.getName();
            modelid.add(id);
            modelname.add(name);
        }
        // Three returned models yield three beans in server order, since nothing is filtered.
        for (int i=0;i<modelid.size();i++){
            ModelListBean bean = new ModelListBean();
            bean.setId(modelid.get(i));
            bean.setName(modelname.get(i));
            list.add(bean);
        }

        // Even with empty data an adapter is bound, so the list shows as empty. The brand screen
        // instead returns before binding.
        modelListAdapter = new ModelListAdapter(this,list);
        lvappselect.setAdapter(modelListAdapter);

    }
}
