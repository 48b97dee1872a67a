/*
 * Shows the type "3" discover feed as a pull-to-refresh list of FindBean rows, working like
 * FindOneActivity. initView sets up the header and footer, queues page 1 through postMyVolley and
 * installs the pull handler. A pull down reloads page 1 through ResolveData, which replaces the
 * shared list. A pull up fetches the next page through postMyVolley1 and ResolveData1, which
 * append to the list, and that list's size decides which page is asked for. Each request's params
 * are set with the static Con.setBeatName and then read back with Con.getBaseName.
 */
package com.galtatix.edaoxiu.find.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.find.fragment.adapter.FindAdapter;
import com.galtatix.edaoxiu.find.fragment.bean.FindBean;
import com.galtatix.edaoxiu.find.fragment.bean.FindInfo;
import com.galtatix.edaoxiu.utils.Con;
import com.galtatix.edaoxiu.utils.DateUtils;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现页面的Activity的Fragment
 */

public class FindThreeActivity extends BaseFragment {

    private ListView lv_find;
    private PtrFrameLayout ptrFrame;
    /**
     * ResolveData fills these five lists together from one response, so position i in each one
     * describes the same item.
     */
    private List<String> listUrl;
    private List<String> listtitle;
    private List<String> listtime;
    private List<String> listclick;
    private List<String> lscontent;
    /**
     * Backs lv_find through each adapter built over it; ResolveData1 appends to it, ResolveData
     * replaces it, and postMyVolley1 reads its size.
     */
    private List<FindBean> list = new ArrayList<>();
    private FindAdapter findAdapter;

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.activity_find_common, null);
        lv_find = (ListView) view.findViewById(R.id.lv_find);
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.ptr_frame_layout);

        StoreHouseHeader header = new StoreHouseHeader(mContext);
        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(mContext);

        header.setPadding(0, 100, 0, 0);
        header.setBackgroundColor(Color.BLACK);
        header.setTextColor(Color.WHITE);

        header.initWithString("edaoxiu");
        ptrFrame.setHeaderView(header);
        ptrFrame.setFooterView(footer);
        // Registering header and footer as UI handlers lets them follow ptrFrame's pull and
        // refresh states.
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.addPtrUIHandler(footer);

        postMyVolley();
        inListener();
        return view;
    }

    private void inListener() {
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                // After two seconds the next page is queued and refreshComplete follows at once,
                // without waiting for the response.
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        postMyVolley1();
                        ptrFrame.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Replaced first, leaving the shown adapter's rows untouched; ResolveData then replaces list again.
                        list = new ArrayList<>();
                        postMyVolley();
                        ptrFrame.refreshComplete();
                    }
                }, 2000);
            }
        });
    }

    private void postMyVolley1() {
        //拼接URL连接
        Con con = new Con("Index", "discover");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        //按照json格式自拼  加入signl的值
        int newpage = ((list.size() + 9) / 10) + 1;
        String paramJson = "{\"type\":\"3\",\"p\":" + newpage + ",\"sign\":\"" + sign + "\"}";
        Log.e("json", paramJson);
        //设置json值   以备拿取  加密再解密所需要用到的base64编码的字段
        Con.setBeatName(paramJson);
        String base64=Con.getBaseName();
        Log.e("base64",base64);

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("params", Con.getBaseName());

        MyVolley.addRequest(new GsonRequest(url, paramMap, FindInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO baseVO) {
                super.onResponse(baseVO);
                ResolveData1(baseVO);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                // Any Volley error ends here with a long toast; no rows are changed.
                Toast.makeText(mContext, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));
    }

    private void ResolveData1(BaseVO baseVO) {
        FindInfo findInfo = (FindInfo) baseVO;
        Log.e("success","msg========>"+findInfo.getMsg());

        // Rows are appended only when the response code is 1; otherwise the shown list stays as it
        // was.
        if (findInfo.getCode() == 1) {
            List<FindInfo.DataBean> data = findInfo.getData();
            List<String> list1 = new ArrayList<>();
            List<String> list2 = new ArrayList<>();
            List<String> list3 = new ArrayList<>();
            List<String> list4 = new ArrayList<>();
            List<String> list5 = new ArrayList<>();
            // The loop splits each item into five parallel lists, converting publish_time with
            // DateUtils.getDateToString. The loop after it rebuilds FindBean rows from those lists
            // by index.
            for (FindInfo.DataBean dataBean : data) {
                String thumb = dataBean.getThumb();
                String title = dataBean.getTitle();
                String time = dataBean.getPublish_time();

                String FindTime = DateUtils.getDateToString(time);

                String click = dataBean.getClick();
                String content = dataBean.getContent();

                list1.add(thumb);
                list2.add(title);
                list3.add(FindTime);
                list4.add(click);
                list5.add(content);

            }
            Log.e("url", list1.toString());
            for (int i = 0; i < list1.size(); i++) {
                FindBean findBean = new FindBean();

                findBean.setUrl(list1.get(i));
                findBean.setTitle(list2.get(i));
                findBean.setTime(list3.get(i));
                findBean.setClick(list4.get(i));
                findBean.setContent(list5.get(i));

                list.add(findBean);
            }
            // A fresh adapter over the same list is set after every appended page, keeping the scroll position.
            int pos = lv_find.getFirstVisiblePosition();
            // An empty list view has no child at 0, in which case the saved offset is 0.
            View first = lv_find.getChildAt(0);
            int top = first == null ? 0 : first.getTop();
            findAdapter = new FindAdapter(getActivity(), list);
            lv_find.setAdapter(findAdapter);
            lv_find.setSelectionFromTop(pos, top);
        }
    }


    private void postMyVolley() {
        //拼接URL连接
        Con con = new Con("Index", "discover");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        //按照json格式自拼  加入signl的值
        String paramJson = "{\"type\":\"3\",\"p\":1,\"sign\":\"" + sign + "\"}";
        Log.e("json", paramJson);
        //设置json值   以备拿取  加密再解密所需要用到的base64编码的字段
        Con.setBeatName(paramJson);
        String base64=Con.getBaseName();
        Log.e("base64", base64);

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("params", Con.getBaseName());

        MyVolley.addRequest(new GsonRequest(url, paramMap, FindInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO baseVO) {
                super.onResponse(baseVO);
                ResolveData(baseVO);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                Toast.makeText(mContext, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Turns a first-page response into a new list holding only its rows in response order. It then
     * sets a new adapter over that list without restoring scroll, which drops any pages loaded
     * before.
     */
    private void ResolveData(BaseVO baseVO) {
        FindInfo findInfo = (FindInfo) baseVO;
        Log.e("success","msg========>"+findInfo.getMsg());

        List<FindInfo.DataBean> data = findInfo.getData();
        list = new ArrayList<>();
        listUrl = new ArrayList<>();
        listtitle = new ArrayList<>();
        listtime = new ArrayList<>();
        listclick = new ArrayList<>();
        lscontent = new ArrayList<>();
        for (FindInfo.DataBean dataBean : data) {
            String thumb = dataBean.getThumb();
            String title = dataBean.getTitle();
            String time = dataBean.getPublish_time();

            String FindTime = DateUtils.getDateToString(time);

            String click = dataBean.getClick();
            String content = dataBean.getContent();

            listUrl.add(thumb);
            listtitle.add(title);
            listtime.add(FindTime);
            listclick.add(click);
            lscontent.add(content);

        }
        Log.e("url", listUrl.toString());
        for (int i = 0; i < listUrl.size(); i++) {
            FindBean findBean = new FindBean();

            findBean.setUrl(listUrl.get(i));
            findBean.setTitle(listtitle.get(i));
            findBean.setTime(listtime.get(i));
            findBean.setClick(listclick.get(i));
            findBean.setContent(lscontent.get(i));

            list.add(findBean);
        }
        findAdapter = new FindAdapter(getActivity(), list);
        lv_find.setAdapter(findAdapter);

    }
}
