/*
 * Runs as the print shop logged in with 13800000005 and checks its orders screen. The first tab
 * lists the open orders; taking one stores shop id 5 and status 1 and removes the row. The second
 * tab lists the taken orders; confirming a print sets status 4 and removes that row. The detail
 * screen can also take an order, and an order another shop took after the list loaded stays with
 * that shop.
 */
package com.galtatix.edaoxiu.print;

import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.acceptorder.TechTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The print shop's orders: the two tabs, taking an order, confirming the print, the detail. */
public class PrintTest extends TechTestBase {

    private JsonObject print(int id) {
        // Reads the stored print order row, so a test checks what the server kept.
        return server.find("print_orders", "id", id);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void shopTakesAnOrderAndConfirmsItsPrint() {
        login("13800000005");
        // started as MineFragment's 打印订单 row starts it: no extras
        PrintActivity screen = start(PrintActivity.class);
        // There are two open orders; their row texts include the print spec, the order number and
        // each address with its delivery mode.
        ListView open = shownList(screen);
        assertEquals(2, open.getAdapter().getCount());
        List<String> shown = listTexts(open);
        assertTrue(shown.contains("文档打印/A4/黑白双面"));
        assertTrue(shown.contains("DY2026120800001"));
        assertTrue(shown.contains("(配送) 北京市海淀区学院路30号"));
        assertTrue(shown.contains("(自取) 北京市西城区西单北大街10号"));

        // the customer without a mobile cannot be called
        row(open, position(open, "getId", "2")).findViewById(R.id.bt_contacts).performClick();
        // position finds the row for the given id, so rows are picked by order and not by where
        // they sit.
        assertEquals("用户暂未绑定手机号码！", ((TextView) dialog().findViewById(R.id.content)).getText().toString());
        dialog().dismiss();

        row(open, position(open, "getId", "1")).findViewById(R.id.bt_accept_order).performClick();
        idle();
        assertEquals("接单完成", toast());
        assertEquals(1, open.getAdapter().getCount());
        // The taking shop's id, 5, is stored on the order, and the row leaves the open list, 2
        // rows to 1.
        assertEquals(5, print(1).get("shop_id").getAsInt());
        assertEquals(1, print(1).get("status").getAsInt());

        ((RadioButton) screen.findViewById(R.id.rb_order_fix)).performClick();
        idle();
        // The second tab lists the taken orders.
        ListView taken = shownList(screen);
        assertEquals(2, taken.getAdapter().getCount());
        List<String> row = rowTexts(row(taken, position(taken, "getId", "3")));
        // A taken order that is not yet printed shows the waiting label and a button to confirm
        // the print.
        assertTrue(row.contains("待打印"));
        assertTrue(row.contains("打印完成"));
        row(taken, position(taken, "getId", "3")).findViewById(R.id.bt_accept_order).performClick();
        idle();
        assertEquals("打印完成", toast());
        assertEquals(1, taken.getAdapter().getCount());
        // Confirming moves the order to status 4, and it leaves the taken list, 2 rows to 1.
        assertEquals(4, print(3).get("status").getAsInt());
    }

    @Test
    public void detailShowsTheOrderAndTakesIt() {
        login("13800000005");
        PrintActivity screen = start(PrintActivity.class);
        ListView open = shownList(screen);
        row(open, position(open, "getId", "2")).findViewById(R.id.ll_order_detail).performClick();
        // Opens the detail of open order 2.
        PrintOrderDetailActivity detail = next(screen, PrintOrderDetailActivity.class);
        assertEquals("待接单", text(detail, R.id.tv_order_status));
        assertEquals("文档打印/A3/彩色单面", text(detail, R.id.tv_order_type));
        assertEquals("24.00", text(detail, R.id.tv_test_money));
        assertEquals("8", text(detail, R.id.tv_test_money1));
        assertEquals("3", text(detail, R.id.tv_test_money2));
        Button enter = (Button) detail.findViewById(R.id.bt_enter);
        // For an open order the bottom button offers to take it; taking stores shop 5 and status 1
        // just as the list button does, and the detail closes.
        assertEquals("接取订单", enter.getText().toString());
        enter.performClick();
        idle();
        assertEquals("完成", toast());
        assertTrue(detail.isFinishing());
        assertEquals(5, print(2).get("shop_id").getAsInt());
        assertEquals(1, print(2).get("status").getAsInt());
    }

    @Test
    public void anOrderAnotherShopTookIsNotTakenAgain() {
        login("13800000005");
        PrintActivity screen = start(PrintActivity.class);
        // The change is made after the screen loaded its list, so the list still shows order 1 as
        // open.
        print(1).addProperty("shop_id", 99);
        print(1).addProperty("status", 1);
        ListView open = shownList(screen);
        row(open, position(open, "getId", "1")).findViewById(R.id.bt_accept_order).performClick();
        idle();
        // The take is not applied: both rows stay, the order keeps shop 99, and the screen stays
        // open.
        assertEquals(2, open.getAdapter().getCount());
        assertEquals(99, print(1).get("shop_id").getAsInt());
        assertFalse(screen.isFinishing());
    }
}
