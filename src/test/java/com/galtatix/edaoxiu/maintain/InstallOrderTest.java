/*
 * Tests the install order form of a saved device. It opens with the user's default address, and a
 * device and install needs are picked through result-returning pickers whose results are delivered
 * back by hand. The price on the form follows those picks. Submitting stores a type 2 order and
 * opens the success screen. The remaining tests check that a picked address replaces the default,
 * and that missing items each produce their reminder.
 */
package com.galtatix.edaoxiu.maintain;

import android.widget.EditText;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.address.SelectAddressActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The install order of a saved device (NeedFixActivity, as the install order lists open it). */
public class InstallOrderTest extends OrderingTestBase {

    @Test
    public void installOrderForASavedDeviceAtTheDefaultAddress() {
        login("13800000001");
        int before = server.rows("orders").size();
        NeedFixActivity form = start(NeedFixActivity.class);
        assertEquals("张伟", text(form, R.id.tv_addname));
        // The mobile is shown with its middle four digits replaced by asterisks.
        assertEquals("138****0001", text(form, R.id.tv_addmobile));
        assertEquals("北京市北京市朝阳区建国路88号", text(form, R.id.tv_addaddress));

        form.findViewById(R.id.ll_maintain1).performClick();
        SelectUserOfficeActivity devices = picker(form, SelectUserOfficeActivity.class);
        tap(devices, "打印机/惠普/M1136(前台)");
        deliver(form, devices);
        assertEquals("打印机/惠普/M1136(前台)", text(form, R.id.tv_maintain1));
        // Picking the device sets the base install price of ¥50.00.
        assertEquals("¥50.00", text(form, R.id.tv_money));

        form.findViewById(R.id.ll_maintain2).performClick();
        SelectFixRequireActtivity needs = picker(form, SelectFixRequireActtivity.class);
        tick(needs, "安装驱动");
        tick(needs, "网络共享设置");
        needs.getSubTitle().performClick();
        deliver(form, needs);
        // The form lists the needs with a trailing comma; the stored req has no trailing comma.
        assertEquals("安装驱动,网络共享设置,", text(form, R.id.tv_maintain2));
        // The two ticked needs together raise the price from ¥50.00 to ¥80.00.
        assertEquals("¥80.00", text(form, R.id.tv_money));

        ((EditText) form.findViewById(R.id.et_maintain_desc)).setText("请周一上门");
        form.findViewById(R.id.bt_maintain_enter).performClick();
        idle();

        SuccessOrderActivity done = next(SuccessOrderActivity.class);
        assertEquals("打印机  惠普  M1136", text(done, R.id.tv_office));
        assertEquals("北京市北京市朝阳区建国路88号", text(done, R.id.tv_address));
        assertEquals("张伟  13800000001", text(done, R.id.tv_contacts));

        assertEquals(before + 1, server.rows("orders").size());
        JsonObject order = lastOrder();
        // Type 2 is the install order and status 0 a new one. The charge is stored as text without
        // the currency sign, and e_code is the saved device's body code.
        assertEquals(2, order.get("type").getAsInt());
        assertEquals(1, order.get("user_id").getAsInt());
        assertEquals("安装驱动,网络共享设置", order.get("req").getAsString());
        assertEquals("80.00", order.get("charge").getAsString());
        assertEquals("E001", order.get("e_code").getAsString());
        assertEquals("请周一上门", order.get("remark").getAsString());
        assertEquals("北京市北京市朝阳区建国路88号", order.get("address").getAsString());
        assertEquals(0, order.get("status").getAsInt());
    }

    @Test
    public void aPickedAddressReplacesTheDefault() {
        login("13800000001");
        NeedFixActivity form = start(NeedFixActivity.class);
        form.findViewById(R.id.ll_maintain3).performClick();
        SelectAddressActivity book = picker(form, SelectAddressActivity.class);
        assertEquals(2, list(book).getAdapter().getCount());
        tap(book, "世纪大道100号");
        // The picked address replaces both the shown mobile and the shown address line.
        deliver(form, book);
        assertEquals("139****0001", text(form, R.id.tv_addmobile));
        assertEquals("上海市上海市浦东新区世纪大道100号", text(form, R.id.tv_addaddress));
    }

    /** Each missing item gets its reminder, whose confirm opens the picker that fills it. */
    @Test
    public void missingItemsGetTheirReminders() {
        login("13800000001");
        int before = server.rows("orders").size();
        NeedFixActivity form = start(NeedFixActivity.class);

        form.findViewById(R.id.bt_maintain_enter).performClick();
        confirm("您还没有选择办公设备，请先选择办公设备！");
        // The confirm on the device reminder is what opened this picker, so no row tap is needed
        // before picker().
        SelectUserOfficeActivity devices = picker(form, SelectUserOfficeActivity.class);
        tap(devices, "复印机/理光/MP2014");
        deliver(form, devices);
        // This device's base price is ¥80.00, and the one need raises it to ¥100.00.
        assertEquals("¥80.00", text(form, R.id.tv_money));

        form.findViewById(R.id.bt_maintain_enter).performClick();
        confirm("您还没有选择安装需求，请选择安装需求！");
        SelectFixRequireActtivity needs = picker(form, SelectFixRequireActtivity.class);
        tick(needs, "扫描设置");
        needs.getSubTitle().performClick();
        deliver(form, needs);
        assertEquals("扫描设置,", text(form, R.id.tv_maintain2));
        assertEquals("¥100.00", text(form, R.id.tv_money));

        form.findViewById(R.id.bt_maintain_enter).performClick();
        // The description reminder opens no picker. Idling confirms that no order was sent and the
        // form stays open.
        confirm("您还没有输入详细安装需求，请输入安装需求！");
        idle();
        assertEquals(before, server.rows("orders").size());
        assertTrue(!form.isFinishing());
    }
}
