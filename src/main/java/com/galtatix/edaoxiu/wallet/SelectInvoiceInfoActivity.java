/*
 * Lists the user's saved invoice details fetched from the server, with a button that opens the add
 * screen. onCreate sets up the list with an empty-state text and sends one request. The response
 * handler copies each record's fields into fifteen parallel lists, rebuilds SelectInvoiceBean
 * objects from them, and sets a new SelectInvoiceAdapter. Any pause sets isPause, and the next
 * onResume starts a new copy of this screen and backs out of the current one, so the list is
 * loaded again on return, for example from the add screen.
 */
package com.galtatix.edaoxiu.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.BaseAppCompatActivity;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.utils.Con;
import com.galtatix.edaoxiu.wallet.adapter.SelectInvoiceAdapter;
import com.galtatix.edaoxiu.wallet.bean.SelectInvoiceBean;
import com.galtatix.edaoxiu.wallet.bean.SelectInvoiceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectInvoiceInfoActivity extends BaseAppCompatActivity {

    private ListView lv_app_selsect;
    private TextView tv_add_invoice;
    /**
     * Set in onPause and read in onResume; it is false until the first pause, so the onResume that
     * follows onCreate does nothing extra.
     */
    private boolean isPause;
    private TextView noData;
    private SelectInvoiceAdapter selectInvoiceAdapter;

    /**
     * One parallel list per field; index i in every list belongs to the same record, which holds
     * because each pass of the first loop in ResolveData appends to all fifteen.
     */
    private List<String> lsid = new ArrayList<>();
    private List<String> lstitle = new ArrayList<>();
    private List<String> lsduty_no = new ArrayList<>();
    private List<String> lscontacts = new ArrayList<>();
    private List<String> lsphone = new ArrayList<>();
    private List<String> lsemail = new ArrayList<>();
    private List<String> lsprovince = new ArrayList<>();
    private List<String> lscity = new ArrayList<>();
    private List<String> lsdistrict = new ArrayList<>();
    private List<String> lsaddress = new ArrayList<>();
    private List<String> lsis_default = new ArrayList<>();
    private List<String> lsuser_id = new ArrayList<>();
    private List<String> lsprovince_name = new ArrayList<>();
    private List<String> lscity_name = new ArrayList<>();
    private List<String> lsdistrict_name = new ArrayList<>();
    /**
     * Rows handed to the adapter, built from the parallel lists.
     */
    private List<SelectInvoiceBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("发票信息");
        getSubTitle().setText(null);
        lv_app_selsect = (ListView) findViewById(R.id.lv_app_select);
        noData = (TextView) findViewById(R.id.no_Data);
        tv_add_invoice = (TextView) findViewById(R.id.tv_add_invoice);
        // Until an adapter with rows is set, including while the request is in flight, the list
        // view shows noData instead.
        lv_app_selsect.setEmptyView(noData);
        noData.setText("您还没有添加任何发票信息");
        inListener();
        postMyVolley();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_invoice_info;
    }

    private void inListener() {
        tv_add_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelectInvoiceInfoActivity.this, AddInvoiceInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a Con for "User" and "invoice", wraps its sign in a one-field JSON object and passes
     * that to Con.setBeatName. It then posts the value of Con.getBaseName as the single form field
     * "params". The response is parsed as SelectInvoiceInfo and goes to ResolveData, while a
     * failure only shows a toast.
     */
    private void postMyVolley() {
        Con con = new Con("User", "invoice");
        String url = con.ConstantsUrl();
        Log.e("url", url);
        String sign = con.ConstantsSign();
        String jsons = "{\"sign\":\"" + sign + "\"}";
        Log.e("json", jsons);
        // getBaseName is read only after setBeatName has been given this request's JSON.
        Con.setBeatName(jsons);
        Log.e("base64", Con.getBaseName());
        Map<String, String> params = new HashMap<String, String>();
        params.put("params", Con.getBaseName());

        GsonRequest gsonRequest = new GsonRequest(url, params, SelectInvoiceInfo.class,
                new MyReponseListener() {
                    @Override
                    public void onResponse(BaseVO response) {
                        super.onResponse(response);
                        ResolveData(response);
                    }
                }
                , new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // The same toast shows for every Volley error, whatever its cause.
                        Toast.makeText(SelectInvoiceInfoActivity.this, "\uD83D\uDE02此应用没有网络权限\uD83D\uDE02", Toast.LENGTH_LONG).show();
                    }
                }

        );

        MyVolley.addRequest(gsonRequest);

    }

    /**
     * Casts the response to SelectInvoiceInfo and shows the server msg as a toast. It then fills
     * the parallel lists from the data records, builds list from them and installs a new adapter.
     * Example: a response with two records adds two entries to each of the fifteen lists, and the
     * second loop builds beans from them.
     */
    private void ResolveData(BaseVO response) {
        SelectInvoiceInfo selectInvoiceInfo = (SelectInvoiceInfo) response;
        String msg = selectInvoiceInfo.getMsg();
        Log.e("sucess", selectInvoiceInfo.toString());
        Log.e("success", "msg========>" + msg);
        Toast.makeText(SelectInvoiceInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
        List<SelectInvoiceInfo.DataBean> listBeen = selectInvoiceInfo.getData();
        // A response with no data list adds no rows.
        if (listBeen == null) {
            listBeen = new ArrayList<>();
        }
        for (SelectInvoiceInfo.DataBean bean : listBeen) {
            String id = bean.getId();
            String title = bean.getTitle();
            String duty_no = bean.getDuty_no();
            String contacts = bean.getContacts();
            String phone = bean.getPhone();
            String email = bean.getEmail();
            String province = bean.getProvince();
            String city = bean.getCity();
            String district = bean.getDistrict();
            String address = bean.getAddress();
            String is_default = bean.getIs_default();
            String user_id = bean.getUser_id();
            String province_name = bean.getProvince_name();
            String city_name = bean.getCity_name();
            String district_name = bean.getDistrict_name();

            lsid.add(id);
            lstitle.add(title);
            lsduty_no.add(duty_no);
            lscontacts.add(contacts);
            lsphone.add(phone);
            lsemail.add(email);
            lsprovince.add(province);
            lscity.add(city);
            lsdistrict.add(district);
            lsaddress.add(address);
            lsis_default.add(is_default);
            lsuser_id.add(user_id);
            lsprovince_name.add(province_name);
            lscity_name.add(city_name);
            lsdistrict_name.add(district_name);

        }
        // Bounded by lsid's size; the other lists match it because each pass above appends to all
        // of them.
        for (int i = 0; i < lsid.size(); i++) {

            SelectInvoiceBean selectInvoiceBean = new SelectInvoiceBean();
            selectInvoiceBean.setId(lsid.get(i));
            selectInvoiceBean.setTitle(lstitle.get(i));
            selectInvoiceBean.setDuty_no(lsduty_no.get(i));
            selectInvoiceBean.setContacts(lscontacts.get(i));
            selectInvoiceBean.setPhone(lsphone.get(i));
            selectInvoiceBean.setEmail(lsemail.get(i));
            selectInvoiceBean.setProvince(lsprovince.get(i));
            selectInvoiceBean.setCity(lscity.get(i));
            selectInvoiceBean.setDistrict(lsdistrict.get(i));
            selectInvoiceBean.setAddress(lsaddress.get(i));
            selectInvoiceBean.setIs_default(lsis_default.get(i));
            selectInvoiceBean.setUser_id(lsuser_id.get(i));
            selectInvoiceBean.setProvince_name(lsprovince_name.get(i));
            selectInvoiceBean.setCity_name(lscity_name.get(i));
            selectInvoiceBean.setDistrict_name(lsdistrict_name.get(i));
            list.add(selectInvoiceBean);
        }

        // Each arriving response replaces any earlier adapter with a new one.
        selectInvoiceAdapter = new SelectInvoiceAdapter(this, list);
        lv_app_selsect.setAdapter(selectInvoiceAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    //判断onPause()是否执行
    @Override
    public void onResume() {
        super.onResume();
        // After any pause, this clears the flag, starts a fresh copy of this screen that requests
        // the list again in its own onCreate, and backs out of this instance.
        if (isPause) {
            isPause = false;
            Intent intent1 = new Intent(SelectInvoiceInfoActivity.this, SelectInvoiceInfoActivity.class);
            startActivity(intent1);
            onBackPressed();
        }
    }
}
