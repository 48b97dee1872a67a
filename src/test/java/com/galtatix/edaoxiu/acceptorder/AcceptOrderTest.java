package com.galtatix.edaoxiu.acceptorder;

import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Taking a new order (AcceptOrderActivity) and setting the visit time (AddTimeOrderActivity). */
public class AcceptOrderTest extends TechTestBase {

    /** Picks the day in the screen's date dialog and confirms it. */
    private void pick(AddTimeOrderActivity time, Calendar day) {
        time.findViewById(R.id.ll_s_time).performClick();
        find(dialog().getWindow().getDecorView(), DatePicker.class).updateDate(
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        find(dialog().getWindow().getDecorView(), Button.class).performClick();
    }

    @Test
    public void technicianTakesANewOrder() {
        login("13800000003");
        ServiceOrderActivity list = start(ServiceOrderActivity.class);
        ((RadioButton) list.findViewById(R.id.rb_order_fix)).performClick();
        idle();
        // no install order waits: the empty view offers 去接单
        Button go = shown(decor(list), R.id.bt_accept_order);
        assertEquals("去接单", go.getText().toString());
        go.performClick();
        assertTrue(list.isFinishing());
        AcceptOrderActivity accept = next(list, AcceptOrderActivity.class);

        ListView orders = (ListView) accept.findViewById(R.id.lv_accept_order);
        assertEquals(2, orders.getAdapter().getCount());
        List<String> first = rowTexts(row(orders, 0));
        assertTrue(first.contains("复印机  理光  MP2014"));
        assertTrue(first.contains("E002"));
        assertTrue(listTexts(orders).contains("卡纸"));

        orders.performItemClick(row(orders, 0), 0, 0);
        assertEquals("您确定要接取此订单吗？", ((TextView) dialog().findViewById(R.id.content)).getText().toString());
        confirm();
        assertEquals("接单成功", toast());
        assertTrue(accept.isFinishing());
        JsonObject taken = order(2);
        assertEquals(3, num(taken, "technician_id"));
        assertEquals(1, num(taken, "status"));

        // the service orders open again, with the new order counted
        ServiceOrderActivity again = next(accept, ServiceOrderActivity.class);
        assertEquals("待安装(1)", ((RadioButton) again.findViewById(R.id.rb_order_fix)).getText().toString());
    }

    @Test
    public void anOrderTakenMeanwhileIsRefused() {
        login("13800000003");
        AcceptOrderActivity accept = start(AcceptOrderActivity.class);
        order(2).addProperty("technician_id", 2);
        order(2).addProperty("status", 1);
        ListView orders = (ListView) accept.findViewById(R.id.lv_accept_order);
        orders.performItemClick(row(orders, 0), 0, 0);
        confirm();
        assertEquals("该订单已被接取或已取消", toast());
        assertEquals(2, num(order(2), "technician_id"));
        assertTrue(!accept.isFinishing());
    }

    @Test
    public void visitTimeIsSetAndTheOrderMovesOn() {
        login("13800000002");
        ActivityController<ServiceOrderActivity> host = Robolectric.buildActivity(ServiceOrderActivity.class);
        ServiceOrderActivity list = start(host);
        ListView all = shownList(list);
        int pos = position(all, "getOrder_sn", "WX2026120300003");
        Button main = (Button) row(all, pos).findViewById(R.id.bt_accept_order);
        assertEquals("上门时间", main.getText().toString());
        main.performClick();
        AddTimeOrderActivity time = next(list, AddTimeOrderActivity.class);
        List<String> shown = texts(decor(time));
        assertTrue(shown.contains("张伟"));
        assertTrue(shown.contains("13800000001"));

        time.findViewById(R.id.bt_next).performClick();
        assertEquals("请选择上门时间", toast());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pick(time, tomorrow);
        String day = String.format("%tF", tomorrow);
        assertEquals(day, ((TextView) time.findViewById(R.id.tv_s_time)).getText().toString());
        time.findViewById(R.id.bt_next).performClick();
        idle();
        assertEquals("上门时间已设置", toast());
        assertTrue(time.isFinishing());
        assertTrue(order(3).get("s_time").getAsLong() > 0);

        // back on the list, which reloads: the order now offers 生成订单
        host.pause().resume();
        idle();
        all = shownList(list);
        main = (Button) row(all, position(all, "getOrder_sn", "WX2026120300003")).findViewById(R.id.bt_accept_order);
        assertEquals("生成订单", main.getText().toString());
    }

    @Test
    public void aVisitTimeInThePastIsRefused() {
        login("13800000002");
        // started as the list row starts it
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), AddTimeOrderActivity.class)
                .putExtra("id", "3").putExtra("customer_name", "张伟").putExtra("customer_mobile", "13800000001");
        AddTimeOrderActivity time = start(Robolectric.buildActivity(AddTimeOrderActivity.class, intent));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pick(time, yesterday);
        time.findViewById(R.id.bt_next).performClick();
        idle();
        assertEquals("上门时间不能早于今天", toast());
        assertEquals(0, order(3).get("s_time").getAsLong());
        assertTrue(!time.isFinishing());
    }
}
