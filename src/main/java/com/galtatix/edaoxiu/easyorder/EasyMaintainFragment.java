/*
 * Requests the repairable equipment categories from the backend and shows them in a grid. initView
 * inflates the layout, keeps the grid, and calls postMyVolley, which builds the URL and sign with
 * Con using "Equipment" and "repairTo". The JSON with the sign is stored through Con's static
 * setter and read back as the single "params" entry, so setting must come before reading. A
 * successful response goes to ResolveData, which rebuilds the EasyMaintainBean list and installs a
 * fresh EasyMaintainAdapter; any error shows a toast.
 */
package com.galtatix.edaoxiu.easyorder;

import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.easyorder.adapter.EasyMaintainAdapter;
import com.galtatix.edaoxiu.easyorder.bean.EasyMaintainBean;
import com.galtatix.edaoxiu.easyorder.bean.EasyMaintainInfo;
import com.galtatix.edaoxiu.utils.Con;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我要维修的fragment
 */
public class EasyMaintainFragment extends BaseFragment {
    private GridView gveasymaintain;
    private EasyMaintainAdapter easyMaintainAdapter;
    /**
     * Items handed to the adapter. They are cleared before each response is added, so a second
     * response replaces them.
     */
    private List<EasyMaintainBean> list = new ArrayList<>();

    /**
     * 后台返回数据集合
     */
    private List<String> lscatid = new ArrayList<>();
    private List<String> lsmobilename = new ArrayList<>();
    private List<String> lsimage = new ArrayList<>();

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.activity_easy_maintain, null);
        gveasymaintain = (GridView) view.findViewById(R.id.gv_easy_maintain);
        // Runs after the grid is found, so the asynchronous response always has a grid to fill.
        postMyVolley();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        Log.e("ContentValues", "便捷下单的我要维修的Fragment的数据被初始化了");
    }

    /**
     * 发送Volley
     */
    private void postMyVolley() {
        String Mname = "Equipment";
        String method = "repairTo";
        Con con = new Con(Mname, method);
        String url = con.ConstantsUrl();
        Log.e("url", url);
        // For example, a sign S produces {"sign":"S"}.
        String params = "{\"sign\":\"" + con.ConstantsSign() + "\"}";
        Log.e("json", params);
        // Con holds this value statically, so it is shared with other callers and must be set just
        // before getBaseName reads it.
        Con.setBeatName(params);
        Log.e("base64", Con.getBaseName());
        //创建Map集合封装json串
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("params", Con.getBaseName());
        // EasyMaintainInfo.class is the type the request produces, and ResolveData relies on it
        // when it casts the response.
        GsonRequest<EasyMaintainInfo> myRequest = new GsonRequest<EasyMaintainInfo>(url, jsonParams, EasyMaintainInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Every error, whatever its kind, shows this same long toast.
                Toast.makeText(mContext, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        });
        //开始添加myRequest
        MyVolley.addRequest(myRequest);
    }

    /**
     * 解析数据
     */
    private void ResolveData(BaseVO response) {
        //强转成response对应的bean
        EasyMaintainInfo EasyMaintainInfo = (EasyMaintainInfo) response;
        // The message is only logged and has no effect on the grid.
        String msg = EasyMaintainInfo.getMsg();
        Log.e("success", "msg========>" + msg);
        // If data is empty, both loops are skipped and the grid is left with an empty list.
        List<EasyMaintainInfo.DataBean> data = EasyMaintainInfo.getData();
        lscatid.clear();
        lsmobilename.clear();
        lsimage.clear();
        list.clear();
        // Each entry adds one value to each of the three lists, so index i refers to the same
        // entry in all of them.
        for (EasyMaintainInfo.DataBean dataBeanList : data) {
            String cat_id = dataBeanList.getCat_id();
            String mobile_name = dataBeanList.getMobile_name();
            String image = dataBeanList.getImage();
            lscatid.add(cat_id);
            lsmobilename.add(mobile_name);
            lsimage.add(image);
        }
        // The parallel lists are also cleared, so a repeated response does not re-add the earlier
        // entries.
        for (int i = 0; i < lscatid.size(); i++) {
            EasyMaintainBean easyMaintainBean = new EasyMaintainBean();
            easyMaintainBean.setCat_id(lscatid.get(i));
            easyMaintainBean.setMobile_name(lsmobilename.get(i));
            easyMaintainBean.setImage(lsimage.get(i));
            list.add(easyMaintainBean);
        }
        // Each response installs a new adapter over the same list instance instead of refreshing
        // the old one.
        easyMaintainAdapter = new EasyMaintainAdapter(getActivity(), list);
        gveasymaintain.setAdapter(easyMaintainAdapter);
    }
}
