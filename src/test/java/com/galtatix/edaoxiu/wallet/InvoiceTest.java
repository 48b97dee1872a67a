/*
 * Drives the invoice hub and its pickers against the server object from the base class. The hub
 * lists the user's orders on three tabs by invoice state: can be issued, being issued, and issued.
 * Its rows and button open the apply screen with order numbers. That screen takes an invoice type
 * and a header from pickers, whose results are handed back with receiveResult, and then submits.
 * Adding a header takes its region from RxBus posts while the screen is paused. The hub is kept in
 * a field across tab calls and reset to null when fresh data must be loaded.
 */
package com.galtatix.edaoxiu.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.wallet.bean.InvoiceBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hwangjr.rxbus.RxBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invoice hub's tabs, applying for an invoice with a type and a header, headers, deleting. */
public class InvoiceTest extends WalletTestBase {

    /**
     * Started lazily by tab() and shared by all tab calls within one test.
     */
    private RequestInvoiceActivity hub;

    /** The hub as the host starts it (nothing in the app opens it), on the given tab. */
    private ListView tab(int button) {
        // A new hub is started only while the field is null, so setting it to null forces a fresh
        // start that reloads the tabs.
        if (hub == null) {
            hub = start(RequestInvoiceActivity.class);
        }
        ((RadioButton) hub.findViewById(button)).performClick();
        idle();
        // Only shown views are searched, so this returns the list of the active tab.
        return shown(hub.getWindow().getDecorView(), R.id.lv_invoice_common);
    }

    /** The order numbers of the rows of a tab, shown or scrolled off. */
    private static List<String> orders(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Reads the order number from each adapter item, so rows scrolled off screen count
            // too.
            out.add(((InvoiceBean) list.getAdapter().getItem(i)).getOrder_sn());
        }
        return out;
    }

    @Test
    public void tabsListOrdersByInvoiceState() {
        ListView can = tab(R.id.rb_button1);
        assertEquals(2, can.getAdapter().getCount());
        List<String> shown = texts(can);
        assertTrue(shown.contains("WX2026110300101"));
        assertTrue(shown.contains("AZ2026111200102"));
        assertTrue(shown.contains("可开具"));
        assertTrue(shown.contains("维修"));
        assertTrue(shown.contains("安装"));
        assertTrue(shown.contains("复印机  佳能  iR2206"));

        // the tab's button asks for one invoice covering every order listed
        shown(hub.getWindow().getDecorView(), R.id.tv_invoice_common).performClick();
        Intent all = next(hub);
        assertEquals(LssueInvoiceActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("WX2026110300101,AZ2026111200102", all.getStringExtra("order_sn"));
        // the user's default header is filled in
        LssueInvoiceActivity issue = start(Robolectric.buildActivity(LssueInvoiceActivity.class, all));
        // Nothing was picked, so the header shown is the user's default one.
        assertEquals("北京某某科技有限公司", text(issue, R.id.tv_invoice_info));

        shown = texts(tab(R.id.rb_button2));
        assertTrue(shown.contains("WX2026112500103"));
        assertTrue(shown.contains("开具中..."));
        shown = texts(tab(R.id.rb_button3));
        assertTrue(shown.contains("WX2026100800104"));
        assertTrue(shown.contains("已开具"));

        // The description link opens a text screen, whose lines are searched for the first
        // numbered point.
        hub.findViewById(R.id.tv_description).performClick();
        Intent description = next(hub);
        assertEquals(InvoiceDescriptionActivity.class.getName(), description.getComponent().getClassName());
        InvoiceDescriptionActivity text = start(Robolectric.buildActivity(InvoiceDescriptionActivity.class, description));
        assertEquals("说明", text.getToolbarTitle().getText().toString());
        // Any line starting with the first point is enough.
        boolean explained = false;
        for (String line : texts(text.getWindow().getDecorView())) {
            explained |= line.startsWith("1. 订单完成后");
        }
        assertTrue(explained);
    }

    @Test
    public void anInvoiceIsAppliedForWithTheTypeAndHeaderPicked() {
        ListView can = tab(R.id.rb_button1);
        // A row's own button sends only that row's order number.
        labelled(row(can, 0), "开具发具").performClick();
        Intent issueIntent = next(hub);
        assertEquals("WX2026110300101", issueIntent.getStringExtra("order_sn"));
        // Clearing the default flag on header 1 leaves the form without a header, so the first
        // submit is refused.
        server.find("invoice_headers", "id", 1).addProperty("is_default", 0);
        LssueInvoiceActivity issue = start(Robolectric.buildActivity(LssueInvoiceActivity.class, issueIntent));
        // The type starts as the electronic invoice.
        assertEquals("电子发票", text(issue, R.id.tv_invoice_type));
        issue.findViewById(R.id.bt_invoice_run).performClick();
        assertEquals("您还没选择发票信息", toast());

        issue.findViewById(R.id.ll_invoice_type).performClick();
        // The pickers are started for a result, so their intents come from
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult typeRequest = shadowOf(issue).getNextStartedActivityForResult();
        assertEquals(SelectInvoiceTypeActivity.class.getName(), typeRequest.intent.getComponent().getClassName());
        SelectInvoiceTypeActivity types = start(Robolectric.buildActivity(SelectInvoiceTypeActivity.class, typeRequest.intent));
        // Choosing the second type finishes the picker. Its result switches the form to the paper
        // invoice, which is later saved as invoice_type 2.
        types.findViewById(R.id.ll_invoice_type2).performClick();
        assertTrue(types.isFinishing());
        shadowOf(issue).receiveResult(typeRequest.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("纸质发票", text(issue, R.id.tv_invoice_type));

        issue.findViewById(R.id.ll_invoice_info).performClick();
        ShadowActivity.IntentForResult headerRequest = shadowOf(issue).getNextStartedActivityForResult();
        SelectInvoiceInfoActivity headers = start(Robolectric.buildActivity(SelectInvoiceInfoActivity.class, headerRequest.intent));
        ListView list = headers.findViewById(R.id.lv_app_select);
        // The header picker lists the single header with its title and joined address.
        assertEquals(1, list.getAdapter().getCount());
        List<String> shown = texts(list);
        assertTrue(shown.contains("北京某某科技有限公司"));
        assertTrue(shown.contains("北京市北京市朝阳区建国路88号"));
        row(list, 0).findViewById(R.id.ll_common).performClick();
        // Picking a header returns result code 3, the code the form is given back.
        assertEquals(3, shadowOf(headers).getResultCode());
        shadowOf(issue).receiveResult(headerRequest.intent, 3, shadowOf(headers).getResultIntent());
        assertEquals("北京某某科技有限公司", text(issue, R.id.tv_invoice_info));

        issue.findViewById(R.id.bt_invoice_run).performClick();
        idle();
        assertEquals("申请成功，发票开具中", toast());
        assertTrue(issue.isFinishing());
        // The saved invoice links header 1 with type 2 and status 1.
        JsonObject invoice = server.find("invoices", "order_sn", "WX2026110300101");
        assertEquals(1, invoice.get("header_id").getAsInt());
        assertEquals(2, invoice.get("invoice_type").getAsInt());
        assertEquals(1, invoice.get("status").getAsInt());

        // the order now shows as applied for
        hub = null;
        // The hub was reset above, so a fresh one reloads: the order has left the first tab and
        // now shows on the second.
        assertFalse(orders(tab(R.id.rb_button1)).contains("WX2026110300101"));
        assertTrue(orders(tab(R.id.rb_button2)).contains("WX2026110300101"));
    }

    /**
     * Builds a region bean through Gson from an id and a name; the values are pasted into the JSON
     * text unescaped.
     */
    private static Object region(String id, String name) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}",
                com.galtatix.edaoxiu.address.bean.SelectProvinceBean.class);
    }

    @Test
    public void aHeaderIsAddedFromThePicker() {
        // The header picker is opened directly here, without the apply form.
        SelectInvoiceInfoActivity headers = start(SelectInvoiceInfoActivity.class);
        headers.findViewById(R.id.tv_add_invoice).performClick();
        Intent addIntent = next(headers);
        assertEquals(AddInvoiceInfoActivity.class.getName(), addIntent.getComponent().getClassName());
        ActivityController<AddInvoiceInfoActivity> controller = Robolectric.buildActivity(AddInvoiceInfoActivity.class, addIntent);
        AddInvoiceInfoActivity add = start(controller);
        type(add, R.id.et_title, "上海某某贸易有限公司");
        type(add, R.id.et_name, "王芳");
        type(add, R.id.et_number, MOBILE);
        type(add, R.id.et_email, "wang@example.com");
        // Saving before a region is chosen shows a dialog and adds nothing, so the user keeps one
        // header.
        add.getSubTitle().performClick();
        idle();
        assertTrue(dialogTexts().contains("您还没有选择省市区，请首先选择省市区！"));
        assertEquals(1, mine("invoice_headers").size());

        // the region picker hands its choice back by the bus while this screen waits
        add.findViewById(R.id.ll_maintain1).performClick();
        assertEquals("com.galtatix.edaoxiu.address.SelectProvinceActivity", next(add).getComponent().getClassName());
        // Pauses the screen while the picker is in front. The three posts carry province, city and
        // district, and idle() delivers them before the resume.
        controller.pause();
        RxBus.get().post("RX_PROVINCE", region("310000", "上海市"));
        RxBus.get().post("RX_CITY", region("310100", "上海市"));
        RxBus.get().post("RX_AREA", region("310106", "静安区"));
        idle();
        controller.resume();
        // The area label joins the three names with slashes.
        assertEquals("上海市/上海市/静安区", text(add, R.id.tv_area));

        type(add, R.id.et_area, "南京西路1号");
        ((Switch) add.findViewById(R.id.s_switch)).setChecked(true);
        // With the default switch on, the new header becomes the default and the old one loses the
        // flag.
        add.getSubTitle().performClick();
        idle();
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        List<JsonObject> all = mine("invoice_headers");
        assertEquals(2, all.size());
        JsonObject added = all.get(1);
        assertEquals("上海某某贸易有限公司", added.get("title").getAsString());
        // The region ids are stored as numbers taken from the bean's string ids.
        assertEquals(310000, added.get("province").getAsInt());
        assertEquals(310106, added.get("district").getAsInt());
        assertEquals(1, added.get("is_default").getAsInt());
        assertEquals(0, all.get(0).get("is_default").getAsInt());
    }

    @Test
    public void onlyAnIssuedInvoiceCanBeDeleted() {
        // The issued tab of this user lists two invoices.
        ListView has = tab(R.id.rb_button3);
        assertEquals(2, has.getAdapter().getCount());
        View applied = row(has, 0);
        // The first row's button only reports with a toast that issuing is in progress; nothing is
        // removed.
        labelled(applied, "发票开具中...").performClick();
        assertEquals("发票开具中...", toast());

        // The second row's delete removes invoice 2 on the server and leaves one.
        labelled(row(has, 1), "删除").performClick();
        idle();
        assertEquals("删除成功", toast());
        assertEquals(1, has.getAdapter().getCount());
        assertEquals(null, server.find("invoices", "id", 2));
        assertEquals(1, mine("invoices").size());
    }
}
