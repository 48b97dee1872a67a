/*
 * Shows a pull-to-refresh list of discover entries, fetched with type 2 from the Index/discover
 * endpoint. initView builds the view with its header and footer, queues page one, and then
 * installs the pull handler. Pulling down reloads page one through postMyVolley and ResolveData,
 * which rebuild list from scratch. Pulling up requests the next page through postMyVolley1 and
 * ResolveData1, which append to list. Both paths share the list field, and each result binds a new
 * FindAdapter over whatever list holds at that moment.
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
 * A fragment whose view comes from initView. mContext is read but never assigned here, so it has
 * to be set by BaseFragment before initView runs.
 */
public class FindTwoActivity extends BaseFragment {
    private ListView lv_find;
    /**
     * Rows behind the list view. A refresh and the first-page answer reassign it, and later pages
     * append to it. Each new adapter is given this same instance, so reassigning the field does
     * not change an adapter that is already bound.
     */
    private List<FindBean> list = new ArrayList<>();
    private FindAdapter findAdapter;
    /**
     * These five column lists are filled by ResolveData, one entry per data item in response
     * order. They are then combined by index into FindBean rows, so they must stay the same
     * length.
     */
    private List<String> listUrl;
    private List<String> listtitle;
    private List<String> listtime;
    private List<String> listclick;
    private List<String> lscontent;
    private PtrFrameLayout ptrFrame;

    //父类初始化UI
    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.activity_find_common, null);
        lv_find = (ListView) view.findViewById(R.id.lv_find);
        //下拉刷新
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.ptr_frame_layout);

        // The header draws the string "edaoxiu" on black with white text. It is both set as the
        // header view and added as a UI handler, so it follows the pull state.
        final StoreHouseHeader header = new StoreHouseHeader(mContext);
        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(mContext);

        //设置下拉刷新的颜色
        header.setPadding(0, (int) 100, 0, 0);
        header.setBackgroundColor(Color.BLACK);
        header.setTextColor(Color.WHITE);
        header.initWithString("edaoxiu");

        ptrFrame.setHeaderView(header);
        ptrFrame.setFooterView(footer);
        // Registering the header and footer as UI handlers is separate from setting them as views.
        // Without it they would be placed but would not react to pulls.
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.addPtrUIHandler(footer);
        // The first page is requested before the refresh handler is set; list starts empty and is
        // replaced with a fresh instance when the response arrives.
        postMyVolley();
        inListener();

        return view;
    }

    //设置下拉刷新和上拉加载的监听
    private void inListener() {
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Loading waits 2000 ms before sending. refreshComplete runs right after the
                // request is queued, so the footer closes before the answer comes back and the new
                // rows appear later.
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
                // The same 2000 ms delay applies here. list is emptied before the request goes
                // out, so until ResolveData answers, the field no longer matches what the bound
                // adapter shows.
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //清空原有数据后重新加载第一页
                        list = new ArrayList<>();
                        postMyVolley();

                        ptrFrame.refreshComplete();
                    }
                }, 2000);

            }
        });
    }

    //加载下一页的数据
    private void postMyVolley1() {
        //配置请求的连接
        Con con = new Con("Index", "discover");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        // The sign from Con travels inside the JSON body along with the page number.
        String sign = con.ConstantsSign();
        // Next page is derived from rows already held, assuming 10 per page and counting a short
        // last page as a whole page: 20 rows gives p = 3, 25 rows gives p = 4.
        String json = "{\"type\":\"2\",\"p\":" + ((list.size() + 9) / 10 + 1) + ",\"sign\":\"" + sign + "\"}";
        Log.e("json", json);

        // The JSON is handed to Con, and the value read back from Con.getBaseName is sent as the
        // single "params" form field. The set must come before the get.
        Con.setBeatName(json);
        String request = Con.getBaseName();
        Log.e("base64", request);
        Map<String, String> map = new HashMap<String, String>();
        map.put("params", request);
        GsonRequest<FindInfo> gsonRequest = new GsonRequest<FindInfo>(url, map, FindInfo.class,
                new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO baseVO) {
                        super.onResponse(baseVO);
                        ResolveData1(baseVO);
                    }
                },
                new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Any Volley failure, not only a missing network permission, shows the
                        // same long toast and leaves the rows unchanged.
                        super.onErrorResponse(volleyError);
                        Toast.makeText(mContext, "😂此应用没有网络权限😂",
                                Toast.LENGTH_LONG).show();
                    }
                });
        MyVolley.addRequest(gsonRequest);
    }

    //解析数据
    private void ResolveData1(BaseVO baseVO) {
        // The cast relies on the request having been built with FindInfo.class.
        FindInfo info = (FindInfo) baseVO;
        Log.e("success", "msg========>" + info.getMsg());
        int code = info.getCode();
        // Only code 1 appends rows. Any other code leaves list and the adapter as they were.
        if (code == 1) {
            List<FindInfo.DataBean> list1 = info.getData();
            List<String> listUrl1 = new ArrayList<>();
            List<String> listtitle1 = new ArrayList<>();
            List<String> listtime1 = new ArrayList<>();
            List<String> listclick1 = new ArrayList<>();
            List<String> lscontent1 = new ArrayList<>();


            // First pass: the fields of each item are copied into local column lists, with
            // publish_time formatted through DateUtils. Second pass: the columns are joined by
            // index into FindBean rows added after the existing ones. For example, 20 rows held
            // plus 10 returned gives 30 rows.
            for (FindInfo.DataBean dataBean : list1) {
                String url = dataBean.getThumb();
                String title = dataBean.getTitle();
                String time = DateUtils.getDateToString(dataBean.getPublish_time());
                String click = dataBean.getClick();//点击数
                String content = dataBean.getContent();
                listUrl1.add(url);
                listtitle1.add(title);
                listtime1.add(time);
                listclick1.add(click);
                lscontent1.add(content);
            }
            Log.e("url", listUrl1.toString());
            for (int j = 0; j < listUrl1.size(); j++) {
                FindBean Findbean = new FindBean();
                Findbean.setUrl(listUrl1.get(j));
                Findbean.setTitle(listtitle1.get(j));
                Findbean.setTime(listtime1.get(j));
                Findbean.setClick(listclick1.get(j));
                Findbean.setContent(lscontent1.get(j));
                list.add(Findbean);
            }
            // A new adapter over the same list replaces the old one on every page; the first
            // visible row is kept so the ListView stays where it was.
            int position = lv_find.getFirstVisiblePosition();
            findAdapter = new FindAdapter(getActivity(), list);
            lv_find.setAdapter(findAdapter);
            lv_find.setSelection(position);
        }
    }

    //默认加载的数据
    private void postMyVolley() {
        //配置请求的连接
        Con con = new Con("Index", "discover");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        String json = "{\"type\":\"2\",\"p\":" + 1 + ",\"sign\":\"" + sign + "\"}";
        Log.e("json", json);

        Con.setBeatName(json);
        String request = Con.getBaseName();
        Log.e("base64", request);
        Map<String, String> map = new HashMap<String, String>();
        map.put("params", request);
        GsonRequest<FindInfo> gsonRequest = new GsonRequest<FindInfo>(url, map, FindInfo.class,
                new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO baseVO) {
                        super.onResponse(baseVO);
                        ResolveData(baseVO);
                    }
                },
                new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        super.onErrorResponse(volleyError);
                        Toast.makeText(mContext, "😂此应用没有网络权限😂",
                                Toast.LENGTH_LONG).show();
                    }
                });
        MyVolley.addRequest(gsonRequest);


    }

    //解析数据
    private void ResolveData(BaseVO baseVO) {
        // This first-page path does not look at the response code. A non-null data list replaces
        // the rows, whatever the code says.
        FindInfo info = (FindInfo) baseVO;
        Log.e("success", "msg========>" + info.getMsg());
        List<FindInfo.DataBean> list1 = info.getData();
        // An answer without data leaves the rows as they are; otherwise list is replaced with a
        // fresh instance.
        if (list1 == null) {
            return;
        }
        list = new ArrayList<>();
        // The column fields are reset along with list, so the index-based join below only sees
        // this response's items.
        listUrl = new ArrayList<>();
        listtitle = new ArrayList<>();
        listtime = new ArrayList<>();
        listclick = new ArrayList<>();
        lscontent = new ArrayList<>();

        for (FindInfo.DataBean dataBean : list1) {
            String url = dataBean.getThumb();
            String title = dataBean.getTitle();
            String time = DateUtils.getDateToString(dataBean.getPublish_time());
            String click = dataBean.getClick();//点击数
            String content = dataBean.getContent();
            listUrl.add(url);
            listtitle.add(title);
            listtime.add(time);
            listclick.add(click);
            lscontent.add(content);
        }
        Log.e("url", listUrl.toString());
        // Rows are joined by index. Each FindBean takes the j-th entry of every column list.
        for (int j = 0; j < listUrl.size(); j++) {
            FindBean Findbean = new FindBean();
            Findbean.setUrl(listUrl.get(j));
            Findbean.setTitle(listtitle.get(j));
            Findbean.setTime(listtime.get(j));
            Findbean.setClick(listclick.get(j));
            Findbean.setContent(lscontent.get(j));
            list.add(Findbean);
        }
        // Unlike ResolveData1, no scroll position is restored, so after a refresh the new adapter
        // shows page one from its start.
        findAdapter = new FindAdapter(getActivity(), list);
        lv_find.setAdapter(findAdapter);
    }

}
