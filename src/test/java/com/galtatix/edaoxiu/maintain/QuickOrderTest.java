/*
 * Tests the quick order path. It runs from the EasyOrderActivity hub, through a category cell on
 * the repair or install tab and the brand and style lists, to EasyNeedMaintainActivity or
 * EasyNeedFixActivity. Each form is filled with pickers, photos, region and text fields and then
 * submitted, and the stored order is checked on the server. installForm starts the install form
 * directly with the extras a style list would pass. The guard tests check the login redirect, the
 * half-filled contact reminder and the open order reminder.
 */
package com.galtatix.edaoxiu.maintain;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.easyorder.EasyNeedFixActivity;
import com.galtatix.edaoxiu.easyorder.EasyNeedMaintainActivity;
import com.galtatix.edaoxiu.easyorder.EasyOrderActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The quick order: EasyOrderActivity (nothing in the app opens it; started as the host would),
 * its repair and install tabs, brand and style, then the quick order forms.
 */
public class QuickOrderTest extends OrderingTestBase {

    /** Taps the category cell of the tab shown. */
    private void category(EasyOrderActivity hub, String name, int count) {
        // The grid is the one currently shown, and it must hold exactly count cells before any is
        // clicked.
        GridView grid = shown(hub.getWindow().getDecorView(), R.id.gv_easy_maintain);
        assertEquals(count, grid.getAdapter().getCount());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (((TextView) cell.findViewById(R.id.tv_officename)).getText().toString().equals(name)) {
                // The click goes to the cell's name view, and idle lets the hub move on to the
                // brand list.
                cell.findViewById(R.id.tv_officename).performClick();
                idle();
                return;
            }
        }
        // Reached only when no cell's name matches exactly.
        fail("no category " + name);
    }

    private void region(ActivityController<? extends Activity> form) {
        // The quick forms keep their region row at ll_maintain3, and this checks the joined names
        // it then shows.
        region(form, R.id.ll_maintain3, "北京市", "北京市", "朝阳区");
        assertEquals("北京市/北京市/朝阳区", ((TextView) form.get().findViewById(R.id.tv_maintain3)).getText().toString());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void quickRepairOrder() {
        login("13800000001");
        int before = server.rows("orders").size();
        EasyOrderActivity hub = start(EasyOrderActivity.class);
        category(hub, "打印机", 4);
        // Choosing a category closes the hub.
        assertTrue(hub.isFinishing());
        BrandListActivity brands = next(BrandListActivity.class);
        tap(brands, "惠普");
        StyleListActivity styles = next(StyleListActivity.class);
        assertEquals(2, list(styles).getAdapter().getCount());
        tap(styles, "M128fn");
        ActivityController<EasyNeedMaintainActivity> screen =
                Robolectric.buildActivity(EasyNeedMaintainActivity.class, lastStarted());
        EasyNeedMaintainActivity form = start(screen);
        assertEquals("打印机/惠普/M128fn", text(form, R.id.tv_maintain1));
        // The chosen style sets the repair price of ¥30.00.
        assertEquals("¥30.00", text(form, R.id.tv_money));

        form.findViewById(R.id.ll_maintain2).performClick();
        SelectFaultProblemActivity faults = picker(form, SelectFaultProblemActivity.class);
        tick(faults, "打印不清晰");
        faults.getSubTitle().performClick();
        deliver(form, faults);
        assertEquals("打印不清晰,", text(form, R.id.tv_maintain2));

        photo(form, R.id.iv_maintain1);
        photo(form, R.id.iv_maintain1);
        region(screen);
        type(form, R.id.et_address, "建国路88号");
        type(form, R.id.et_maintain_desc, "字迹发虚");
        type(form, R.id.et_username, "王五");
        type(form, R.id.et_usermobile, "13700000007");
        form.findViewById(R.id.bt_maintain_enter).performClick();
        idle();

        assertEquals(SuccessOrderActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertEquals(before + 1, server.rows("orders").size());
        JsonObject order = lastOrder();
        // Type 1 is the repair order. The faults are stored without the form's trailing comma, and
        // the address joins the region names with the detail line.
        assertEquals(1, order.get("type").getAsInt());
        assertEquals("打印不清晰", order.get("question").getAsString());
        assertEquals("30.00", order.get("charge").getAsString());
        assertEquals("王五", order.get("customer_name").getAsString());
        assertEquals("13700000007", order.get("customer_mobile").getAsString());
        // The region is stored as codes: province 110000 and district 110105.
        assertEquals(110000, order.get("province").getAsInt());
        assertEquals(110105, order.get("district").getAsInt());
        assertEquals("北京市北京市朝阳区建国路88号", order.get("address").getAsString());
        // the second pick replaced the first photo of the slot
        String pics = order.get("question_pic").getAsString();
        assertEquals(1, pics.split(",").length);
        assertTrue(server.file(pics) != null);
    }

    @Test
    public void quickInstallOrder() {
        login("13800000001");
        EasyOrderActivity hub = start(EasyOrderActivity.class);
        ((RadioButton) hub.findViewById(R.id.rb_fix)).performClick();
        idle();
        category(hub, "电脑", 3);
        BrandListActivity brands = next(BrandListActivity.class);
        tap(brands, "联想");
        StyleListActivity styles = next(StyleListActivity.class);
        tap(styles, "扬天M4000");
        ActivityController<EasyNeedFixActivity> screen = Robolectric.buildActivity(EasyNeedFixActivity.class, lastStarted());
        EasyNeedFixActivity form = start(screen);
        assertEquals("电脑/联想/扬天M4000", text(form, R.id.tv_maintain1));
        assertEquals("¥50.00", text(form, R.id.tv_money));

        form.findViewById(R.id.ll_maintain2).performClick();
        SelectFixRequireActtivity needs = picker(form, SelectFixRequireActtivity.class);
        tick(needs, "系统安装");
        needs.getSubTitle().performClick();
        deliver(form, needs);
        // The style's ¥50.00 plus this need gives ¥100.00.
        assertEquals("¥100.00", text(form, R.id.tv_money));

        region(screen);
        type(form, R.id.et_address, "建国路88号");
        type(form, R.id.et_maintain_desc, "装在二楼");
        form.findViewById(R.id.bt_maintain_enter).performClick();
        idle();

        assertEquals(SuccessOrderActivity.class.getName(), lastStarted().getComponent().getClassName());
        JsonObject order = lastOrder();
        assertEquals(2, order.get("type").getAsInt());
        assertEquals("系统安装", order.get("req").getAsString());
        assertEquals("100.00", order.get("charge").getAsString());
        // No contact was typed, so the order carries the logged-in user's name as the customer.
        assertEquals("张伟", order.get("customer_name").getAsString());
        assertEquals("装在二楼", order.get("remark").getAsString());
    }

    /**
     * The quick install form as the style list opens it for 复印机/理光/MP2014, for which the
     * customer has an open install order.
     */
    private ActivityController<EasyNeedFixActivity> installForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EasyNeedFixActivity.class);
        // Every id and the price travel as strings, matching what the style list puts into the
        // intent.
        intent.putExtra("officeid", "2");
        intent.putExtra("officename", "复印机");
        intent.putExtra("brandid", "4");
        intent.putExtra("brandname", "理光");
        intent.putExtra("styleid", "4");
        intent.putExtra("stylename", "MP2014");
        intent.putExtra("installcosts", "80.00");
        ActivityController<EasyNeedFixActivity> screen = Robolectric.buildActivity(EasyNeedFixActivity.class, intent);
        start(screen);
        return screen;
    }

    @Test
    public void notLoggedInTheQuickOrderSendsToLogin() {
        // With no one logged in, submitting shows the login reminder, and confirming it opens
        // LoginActivity.
        EasyNeedFixActivity form = installForm().get();
        form.findViewById(R.id.bt_maintain_enter).performClick();
        confirm("您还没有登陆，请登陆");
        assertEquals("com.galtatix.edaoxiu.login.LoginActivity", lastStarted().getComponent().getClassName());
    }

    @Test
    public void halfAContactOrAnOpenOrderStopTheQuickOrder() {
        login("13800000001");
        int before = server.rows("orders").size();
        ActivityController<EasyNeedFixActivity> screen = installForm();
        EasyNeedFixActivity form = screen.get();
        form.findViewById(R.id.ll_maintain2).performClick();
        SelectFixRequireActtivity needs = picker(form, SelectFixRequireActtivity.class);
        tick(needs, "扫描设置");
        needs.getSubTitle().performClick();
        deliver(form, needs);
        region(screen);
        type(form, R.id.et_address, "建国路88号");
        type(form, R.id.et_maintain_desc, "装在二楼");

        type(form, R.id.et_username, "王五");
        // A name without a mobile is stopped before anything is sent: no screen is started and no
        // order is stored.
        form.findViewById(R.id.bt_maintain_enter).performClick();
        confirm("姓名或电话不能为空，请填写再下单");
        assertNull(lastStarted());
        assertEquals(before, server.rows("orders").size());

        // With both contact fields empty the contact check passes, and the form falls back to the
        // logged-in user.
        type(form, R.id.et_username, "");
        form.findViewById(R.id.bt_maintain_enter).performClick();
        // Idle lets the submit's request finish before the dialog is checked. The server reports
        // an open order for this device, and confirming opens OrderCenterActivity without storing
        // anything.
        idle();
        confirm("您还有未完成的订单，请先完成订单再下单");
        assertEquals("com.galtatix.edaoxiu.order.OrderCenterActivity", lastStarted().getComponent().getClassName());
        assertEquals(before, server.rows("orders").size());
    }
}
