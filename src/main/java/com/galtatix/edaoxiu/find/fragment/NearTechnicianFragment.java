/*
 * Shows the technicians for the city stored in preferences in a ListView inside a pull-to-refresh
 * frame, loading them page by page from the Index/allTechnician endpoint. initView builds the
 * frame and sends the first-page request. Pulling down reloads page 1 through postMyVolley and
 * ResolveData, which rebuild technician_list and bind a new adapter. Pulling up goes through
 * postMyVolley1 and ResolveData1, which ask for the next page and append it to the same list. The
 * two paths share technician_list and homeTechnicianAdapter, and both send their request as a
 * single "params" form field built from a JSON string.
 */
package com.galtatix.edaoxiu.find.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.base.BaseFragment;
import com.galtatix.edaoxiu.find.fragment.bean.NearTechnicianInfo;
import com.galtatix.edaoxiu.home.fragment.adapter.HomeTechnicianAdapter;
import com.galtatix.edaoxiu.home.fragment.bean.TechnicianBean;
import com.galtatix.edaoxiu.utils.Con;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearTechnicianFragment extends BaseFragment{

    /**
     * Gets a new adapter after every successful first-page load, and is notified when later
     * pages are appended, so it always shows the current technician_list.
     */
    private ListView lv_find;

    /**
     * Null until a response has been bound while the fragment is attached; ResolveData replaces
     * it, and ResolveData1 either notifies it or creates it.
     */
    private HomeTechnicianAdapter homeTechnicianAdapter;

    /**
     * Null until the first page arrives. ResolveData swaps in a fresh list, ResolveData1 appends
     * to it, and its size decides which page the next pull-up asks for.
     */
    private List<TechnicianBean> technician_list;
    /**
     * Scratch columns filled from the first-page response, one entry per server row. They are read
     * back only while ResolveData builds technician_list, and each first-page load makes new ones.
     */
    private List<String> lshead_img;
    private List<String> lstrue_name;
    private List<String> lsrank;
    private List<String> lsreg_time;

    private PtrFrameLayout ptrFrame;

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.activity_find_common,null);
        lv_find = (ListView) view.findViewById(R.id.lv_find);
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.ptr_frame_layout);

        // StoreHouseHeader draws its text as an animated line outline, so the string passed to
        // initWithString below is what the pull-down header shows.
        final StoreHouseHeader header = new StoreHouseHeader(mContext);
        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(mContext);

        header.setPadding(0,100,0,0);

        header.setBackgroundColor(Color.BLACK);
        header.setTextColor(Color.WHITE);

        header.initWithString("edaoxiu");

        ptrFrame.setHeaderView(header);
        ptrFrame.setFooterView(footer);

        // Registering header and footer as UI handlers is what feeds them pull progress and
        // refresh state; setting them as views only places them.
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.addPtrUIHandler(footer);
        // The first page is requested straight away, so the list fills without any pull.
        postMyVolley();
        inListener();
        return view;
    }

    private void inListener() {
        // PtrDefaultHandler2 supplies both directions: pulling down calls onRefreshBegin and
        // pulling up calls onLoadMoreBegin.
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Both callbacks wait 2000 ms before acting. refreshComplete then runs right after
                // the request is queued, so the indicator closes without waiting for the network
                // reply.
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
                        // Clearing first stops old rows from staying visible if the reload fails.
                        // On success ResolveData replaces the list anyway. Before the first load
                        // has finished the list is still null, so there is nothing to clear.
                        if (technician_list != null) {
                            technician_list.clear();
                            if (homeTechnicianAdapter != null) {
                                homeTechnicianAdapter.notifyDataSetChanged();
                            }
                        }
                        // Reload always asks for page 1, so pages appended earlier are dropped and
                        // paging starts over.
                        postMyVolley();
                        ptrFrame.refreshComplete();
                    }
                }, 2000);
            }
        });

    }

    private void postMyVolley1() {
        // With no list yet there is no page count to extend, so a pull-up before any first-page
        // load acts like a refresh.
        if (technician_list == null) {
            postMyVolley();
            return;
        }
        Con con = new Con("Index", "allTechnician");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        // For example, 20 rows held gives (20 + 9) / 10 + 1 = 3, and 25 rows gives 4. A short last
        // page therefore is not asked for again.
        int i = (technician_list.size() + 9) / 10 + 1;
        // The city id falls back to 0 when the preference is absent and is sent as a quoted
        // string, while p is a bare JSON number.
        String json = "{\"city\":\"" + SharedPreferencesUtils.getInt("order_info", "city_id",  0) + "\",\"p\":" + i + ",\"sign\":\"" + sign + "\"}";
        Log.e("json", json);
        // setBeatName has to run before getBaseName is read, because the map below takes whatever
        // value getBaseName returns after this call.
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<String, String>();
        map.put("params", Con.getBaseName());
        GsonRequest myRequest = new GsonRequest(url,
                map, NearTechnicianInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData1(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // A failed request only shows a long toast; the list and adapter stay as they
                // were.
                Toast.makeText(mContext, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02",Toast.LENGTH_LONG).show();
            }
        });
        MyVolley.addRequest(myRequest);

    }

    /**
     * Appends one page of technicians. Only code 1 changes anything; any other code leaves the
     * list as it was, and its message goes only to the log.
     */
    private void ResolveData1(BaseVO vo) {
        NearTechnicianInfo myInfo = (NearTechnicianInfo) vo;
        Log.e("success","msg========>" + myInfo.getMsg());
        if (myInfo.getCode() == 1){
            List<NearTechnicianInfo.DataBean> data = myInfo.getData();

            List<String> ls_head_img = new ArrayList<String>();
            List<String> ls_true_name = new ArrayList<String>();
            List<String> ls_rank = new ArrayList<String>();
            List<String> ls_reg_time = new ArrayList<String>();

            // Builds the columns and pairs them by index the same way as ResolveData, but appends
            // the rows to the existing list instead of a new one.
            for (NearTechnicianInfo.DataBean dataBean : data) {
                String head_img = dataBean.getHead_pic();
                String true_name = dataBean.getTrue_name();
                String rank = dataBean.getRank();
                String reg_time = dataBean.getReg_time();

                ls_head_img.add(head_img);
                ls_true_name.add(true_name);
                ls_rank.add(rank);
                ls_reg_time.add(reg_time);
            }
            for (int i = 0; i < ls_rank.size(); i++) {
                TechnicianBean technicianBean = new TechnicianBean();
                technicianBean.setHead_pic(ls_head_img.get(i));
                technicianBean.setTrue_name(ls_true_name.get(i));
                technicianBean.setRank(ls_rank.get(i));
                technicianBean.setReg_time(ls_reg_time.get(i));

                //TecnicianList集合中添加数据
                technician_list.add(technicianBean);
            }
            // A null activity means the fragment is no longer attached, and building an adapter
            // needs it.
            if (getActivity() != null){
                // Notifying the existing adapter keeps the ListView at its scroll position.
                if (homeTechnicianAdapter != null) {
                    homeTechnicianAdapter.notifyDataSetChanged();
                } else {
                    homeTechnicianAdapter = new HomeTechnicianAdapter(getActivity(), technician_list);
                    lv_find.setAdapter(homeTechnicianAdapter);
                }
            }
        }
    }


    /**
     * Requests page 1 for the stored city. It runs at start-up, on every pull-down, and from
     * postMyVolley1 while no list exists yet.
     */
    private void postMyVolley() {
        Con con = new Con("Index", "allTechnician");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        // Same body as the paging request, except that p is fixed at 1.
        String json = "{\"city\":\"" + SharedPreferencesUtils.getInt("order_info", "city_id",  0) + "\",\"p\":1" + ",\"sign\":\"" + sign + "\"}";
        Log.e("json", json);
        Con.setBeatName(json);
        Log.e("base64", Con.getBaseName());

        Map<String, String> map = new HashMap<String, String>();
        map.put("params", Con.getBaseName());
        GsonRequest myRequest = new GsonRequest(url,
                map, NearTechnicianInfo.class, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                super.onResponse(response);
                ResolveData(response);
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Toast.makeText(mContext, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02",Toast.LENGTH_LONG).show();
            }
        });
        MyVolley.addRequest(myRequest);

    }

    /**
     * Builds page 1 into a fresh technician_list and binds a new adapter to it, so everything the
     * old list held, including appended pages, is dropped.
     */
    private void ResolveData(BaseVO vo) {
        NearTechnicianInfo myInfo = (NearTechnicianInfo) vo;
        Log.e("success","msg========>" + myInfo.getMsg());
        List<NearTechnicianInfo.DataBean> data = myInfo.getData();

        //初始化集合
        technician_list = new ArrayList<TechnicianBean>();
        lshead_img = new ArrayList<String>();
        lstrue_name = new ArrayList<String>();
        lsrank = new ArrayList<String>();
        lsreg_time = new ArrayList<String>();

        for (NearTechnicianInfo.DataBean dataBean : data) {
            String head_img = dataBean.getHead_pic();
            String true_name = dataBean.getTrue_name();
            String rank = dataBean.getRank();
            String reg_time = dataBean.getReg_time();

            lshead_img.add(head_img);
            lstrue_name.add(true_name);
            lsrank.add(rank);
            lsreg_time.add(reg_time);
        }
        // Rows are paired back up by index. Every column gained one entry per server row, so
        // lsrank's size bounds all four. For example, 10 rows give 10 entries in each column and
        // 10 TechnicianBean objects, in server order.
        for (int i = 0; i < lsrank.size(); i++) {
            TechnicianBean technicianBean = new TechnicianBean();
            technicianBean.setHead_pic(lshead_img.get(i));
            technicianBean.setTrue_name(lstrue_name.get(i));
            technicianBean.setRank(lsrank.get(i));
            technicianBean.setReg_time(lsreg_time.get(i));

            //TecnicianList集合中添加数据
            technician_list.add(technicianBean);
        }
        // When the fragment is detached, the list is built but not bound; a later successful
        // append then creates the adapter.
        if (getActivity() != null){
            homeTechnicianAdapter = new HomeTechnicianAdapter(getActivity(), technician_list);
            lv_find.setAdapter(homeTechnicianAdapter);
        }
    }
}
