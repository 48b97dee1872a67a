package com.galtatix.edaoxiu.acceptorder;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Cancelling a taken order with ticked reasons and a remark. */
public class CancelOrderTest extends TechTestBase {

    private ActivityController<ServiceOrderActivity> host;

    /** Opens the service orders and taps 取消订单 on the order's row. */
    private CancelOrderActivity cancel(String orderSn) {
        host = Robolectric.buildActivity(ServiceOrderActivity.class);
        ServiceOrderActivity list = start(host);
        ListView all = shownList(list);
        Button button = (Button) row(all, position(all, "getOrder_sn", orderSn)).findViewById(R.id.bt_not_order);
        assertEquals("取消订单", button.getText().toString());
        button.performClick();
        return next(list, CancelOrderActivity.class);
    }

    private static void tick(ListView reasons, int position) {
        reasons.performItemClick(reasons.getChildAt(position), position, position);
    }

    private static String content() {
        return ((TextView) dialog().findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void orderIsCancelledWithTheTickedReasons() {
        login("13800000002");
        CancelOrderActivity screen = cancel("WX2026120300003");
        ListView reasons = (ListView) screen.findViewById(R.id.lv_app_select);
        assertEquals(5, reasons.getAdapter().getCount());
        assertTrue(texts(reasons).contains("联系不上客户"));

        screen.findViewById(R.id.bt_next).performClick();
        assertEquals("您还没有选择取消原因，请选择取消原因！", content());
        dialog().dismiss();

        tick(reasons, 0);
        tick(reasons, 1);
        tick(reasons, 2);
        tick(reasons, 1);
        ((EditText) screen.findViewById(R.id.et_desc)).setText("客户电话一直无人接听");
        screen.findViewById(R.id.bt_next).performClick();
        idle();
        assertEquals("订单已取消", toast());
        assertTrue(screen.isFinishing());
        assertEquals(3, num(order(3), "status"));
        assertEquals("1,3", order(3).get("cancel_cid").getAsString());
        assertEquals("客户电话一直无人接听", order(3).get("cancel_remark").getAsString());

        // back on the list, which reloads: the order shows as cancelled
        host.pause().resume();
        idle();
        ListView all = shownList(host.get());
        assertTrue(rowTexts(row(all, position(all, "getOrder_sn", "WX2026120300003"))).contains("已取消"));
    }

    @Test
    public void withoutARemarkTheServerAsksForOne() {
        login("13800000002");
        CancelOrderActivity screen = cancel("WX2026120300003");
        tick((ListView) screen.findViewById(R.id.lv_app_select), 4);
        screen.findViewById(R.id.bt_next).performClick();
        idle();
        assertEquals("请填写详细取消原因", toast());
        assertEquals("请填写详细取消原因！", content());
        assertFalse(screen.isFinishing());
        assertEquals(1, num(order(3), "status"));
    }
}
