/*
 * Drives the repair-order form end to end against the test server: it fills the form through its
 * device and fault pickers, submits it, and checks both the success screen and the order row
 * stored on the server. filledForm is the shared setup and must run after login. Three tests build
 * on it or on its first steps: a full order with photos, a repeat order that is refused while one
 * is still open, and a submit with no fault chosen.
 */
package com.galtatix.edaoxiu.maintain;

import android.view.View;
import android.widget.EditText;

import com.galtatix.edaoxiu.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The repair order of a saved device (NeedMaintainActivity, as the repair order lists open it). */
public class RepairOrderTest extends OrderingTestBase {

    /**
     * The device is picked before the faults because the fault row asks for a device first, as the
     * last test shows. Each picker is found from the form's started screen, and deliver hands its
     * result back to the form.
     */
    private NeedMaintainActivity filledForm() {
        NeedMaintainActivity form = start(NeedMaintainActivity.class);
        form.findViewById(R.id.ll_maintain1).performClick();
        SelectUserOfficeActivity devices = picker(form, SelectUserOfficeActivity.class);
        tap(devices, "复印机/理光/MP2014");
        deliver(form, devices);

        form.findViewById(R.id.ll_maintain2).performClick();
        SelectFaultProblemActivity faults = picker(form, SelectFaultProblemActivity.class);
        tick(faults, "复印有黑线");
        tick(faults, "卡纸");
        // Tapping the picker's subtitle confirms the ticked faults before the result is delivered.
        faults.getSubTitle().performClick();
        deliver(form, faults);
        ((EditText) form.findViewById(R.id.et_maintain_desc)).setText("复印件上有黑线");
        return form;
    }

    @Test
    public void repairOrderWithFaultsAndPhotos() {
        login("13800000001");
        // Counting first lets the later check expect exactly one new row, however many orders were
        // seeded.
        int before = server.rows("orders").size();
        NeedMaintainActivity form = filledForm();
        assertEquals("复印机/理光/MP2014", text(form, R.id.tv_maintain1));
        assertEquals("¥50.00", text(form, R.id.tv_money));
        // The form lists the faults with a trailing comma, while the stored "question" below has
        // no trailing comma.
        assertEquals("复印有黑线,卡纸,", text(form, R.id.tv_maintain2));
        assertEquals("张伟", text(form, R.id.tv_addname));

        // Each photo reveals its own delete button and the next empty slot.
        photo(form, R.id.iv_maintain1);
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_delete1).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_maintain2).getVisibility());
        photo(form, R.id.iv_maintain2);
        photo(form, R.id.iv_maintain3);
        // the first photo is deleted: the others move up
        form.findViewById(R.id.iv_delete1).performClick();
        // Three photos filled slots 1 to 3 and showed slot 4. After one is deleted only two
        // remain, so slot 3 becomes the empty slot without a delete button and slot 4 hides again.
        assertEquals(View.GONE, form.findViewById(R.id.iv_delete3).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.iv_maintain4).getVisibility());

        form.findViewById(R.id.bt_maintain_enter).performClick();
        idle();

        SuccessOrderActivity done = next(SuccessOrderActivity.class);
        // The success screen joins category, brand and model with two spaces, not the slash used
        // on the form.
        assertEquals("复印机  理光  MP2014", text(done, R.id.tv_office));
        assertEquals("北京市北京市朝阳区建国路88号", text(done, R.id.tv_address));
        assertEquals("张伟  13800000001", text(done, R.id.tv_contacts));

        assertEquals(before + 1, server.rows("orders").size());
        JsonObject order = lastOrder();
        assertEquals(1, order.get("type").getAsInt());
        assertEquals("复印有黑线,卡纸", order.get("question").getAsString());
        assertEquals("50.00", order.get("charge").getAsString());
        assertEquals("E002", order.get("e_code").getAsString());
        assertEquals("复印件上有黑线", order.get("remark").getAsString());
        assertEquals("北京市北京市朝阳区建国路88号", order.get("address").getAsString());
        // Two photos remain after the delete, so exactly two names are sent, and each one must be
        // a file the server received.
        String[] pics = order.get("question_pic").getAsString().split(",");
        assertEquals(2, pics.length);
        for (String pic : pics) {
            assertNotNull(server.file(pic));
        }
    }

    @Test
    public void aSecondOrderForTheSameDeviceLeadsToTheOrderCentre() {
        login("13800000001");
        NeedMaintainActivity form = filledForm();
        form.findViewById(R.id.bt_maintain_enter).performClick();
        idle();
        // The first submit must succeed so that the second one meets an open order.
        assertEquals(SuccessOrderActivity.class.getName(), lastStarted().getComponent().getClassName());
        int before = server.rows("orders").size();

        // The same form is submitted again without any change.
        form.findViewById(R.id.bt_maintain_enter).performClick();
        idle();
        confirm("您还有未完成的订单，请先完成订单再下单");
        assertEquals("com.galtatix.edaoxiu.order.OrderCenterActivity", lastStarted().getComponent().getClassName());
        // A refused order adds no row.
        assertEquals(before, server.rows("orders").size());
    }

    @Test
    public void withoutAFaultTheReminderOpensTheFaultPicker() {
        login("13800000001");
        NeedMaintainActivity form = start(NeedMaintainActivity.class);
        // Tapping the fault row with no device shows a reminder, and confirming it opens the
        // device picker instead.
        form.findViewById(R.id.ll_maintain2).performClick();
        confirm("您还没有选择办公设备，请先选择办公设备！");
        SelectUserOfficeActivity devices = picker(form, SelectUserOfficeActivity.class);
        tap(devices, "复印机/理光/MP2014");
        deliver(form, devices);
        assertEquals("¥50.00", text(form, R.id.tv_money));

        // A device is chosen but no fault, so confirming the reminder opens the fault picker,
        // which offers two faults for this device.
        form.findViewById(R.id.bt_maintain_enter).performClick();
        confirm("您还没有选择故障问题，请选择故障问题！");
        SelectFaultProblemActivity faults = picker(form, SelectFaultProblemActivity.class);
        assertEquals(2, list(faults).getAdapter().getCount());
        assertTrue(texts(faults.getWindow().getDecorView()).size() > 0);
    }
}
