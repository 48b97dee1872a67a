/*
 * Tests the message centre and its order and system message lists against the messages seeded on
 * the server for several users. The centre shows the latest message of each kind with its unread
 * count. It stores the total unread count under "message_info"/"mess_num" in shared preferences.
 * Opening a message sets its server status to 1 and starts the screen for its kind. Every count
 * depends on the seed data of the phone number logged in.
 */
package com.galtatix.edaoxiu.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.acceptorder.MessageActivity;
import com.galtatix.edaoxiu.acceptorder.OrderMessActivity;
import com.galtatix.edaoxiu.acceptorder.SystemMessActivity;
import com.galtatix.edaoxiu.acceptorder.WordDescriptionActivity;
import com.galtatix.edaoxiu.app.MainActivity;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.order.OrderDetailActivity;
import com.galtatix.edaoxiu.order.OrderShopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message centre, the message lists, and opening a message. */
public class MessageTest extends MineTestBase {

    /**
     * Builds the row fresh with no view to reuse, so calling it again after a click shows the
     * row's updated state.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void theCentreShowsTheLatestOfEachKindWithTheUnreadCounts() {
        login("13800000001");
        MainActivity main = openMine();
        click(main.findViewById(R.id.iv_message));
        MessageActivity centre = open(MessageActivity.class, next(main, MessageActivity.class));
        List<String> shown = texts(root(centre));
        assertTrue(shown.contains("系统升级通知"));
        assertTrue(shown.contains("1条未读"));
        assertTrue(shown.contains("商品已发货"));
        assertTrue(shown.contains("2条未读"));
        // One unread system message plus two unread order messages gives 3.
        assertEquals(3, SharedPreferencesUtils.getInt("message_info", "mess_num", 0));
    }

    @Test
    public void openingAnOrderMessageMarksItReadAndOpensTheOrder() {
        login("13800000001");
        // Built through a controller so the test can later pause and resume this same centre.
        ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class);
        MessageActivity centre = start(c);
        click(centre.findViewById(R.id.ll_ord));
        OrderMessActivity orders = open(OrderMessActivity.class, next(centre, OrderMessActivity.class));
        ListView list = (ListView) orders.findViewById(R.id.lv_app_select);
        assertEquals(3, list.getCount());
        assertTrue(texts(list).contains("订单已接单"));

        click(row(list, 1).findViewById(R.id.ll_mess_detail)); // 订单已接单, a repair order
        Intent detail = next(orders, OrderDetailActivity.class);
        assertEquals("WX2026120300003", detail.getStringExtra("order_sn"));
        // Row 1 holds message 3, whose status turns to 1 (read) once it is opened.
        assertEquals(1, server.find("messages", "id", 3).get("status").getAsInt());
        // Rebuilding the row shows the read title view, so the adapter's data changed too.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_mess_title_black).getVisibility());

        click(row(list, 0).findViewById(R.id.ll_mess_detail)); // 商品已发货, a goods order
        next(orders, OrderShopActivity.class);

        // Pausing and resuming makes the centre reload its counts. Both unread order messages are
        // now read, so the order kind shows 0 and the stored total falls from 3 to 1, the one
        // system message left.
        c.pause().resume();
        idle();
        assertTrue(texts(root(centre)).contains("0条未读"));
        assertEquals(1, SharedPreferencesUtils.getInt("message_info", "mess_num", 0));
    }

    @Test
    public void aSystemMessageOpensItsText() {
        login("13800000001");
        MessageActivity centre = start(MessageActivity.class);
        click(centre.findViewById(R.id.ll_mess));
        SystemMessActivity system = open(SystemMessActivity.class, next(centre, SystemMessActivity.class));
        ListView list = (ListView) system.findViewById(R.id.lv_app_select);
        assertEquals(2, list.getCount());
        click(row(list, 0).findViewById(R.id.ll_mess_detail));
        WordDescriptionActivity text = open(WordDescriptionActivity.class, next(system, WordDescriptionActivity.class));
        assertTrue(texts(root(text)).contains("系统升级通知"));
        assertTrue(texts(root(text)).contains("系统将于12月10日凌晨进行升级维护，届时暂停服务。"));
        // Opening the system message marks message 1 read as well.
        assertEquals(1, server.find("messages", "id", 1).get("status").getAsInt());
    }

    @Test
    public void withoutMessagesTheCentreSaysSo() {
        login("13800000005");
        MessageActivity centre = start(MessageActivity.class);
        List<String> shown = texts(root(centre));
        // Both kinds are empty for this user, so the placeholder appears twice.
        assertEquals(2, shown.stream().filter("暂无通知"::equals).count());
        // The default of -1 proves that 0 was actually written, not just missing.
        assertEquals(0, SharedPreferencesUtils.getInt("message_info", "mess_num", -1));
    }

    @Test
    public void aMessageOfAnotherKindOnlySaysComingSoon() {
        login("13800000002");
        // The list is opened directly, without passing through the centre.
        OrderMessActivity orders = start(OrderMessActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.lv_app_select);
        // This user's first order message is of a kind with no screen, so tapping it only toasts.
        click(row(list, 0).findViewById(R.id.ll_mess_detail));
        assertEquals("敬请期待", toast());
    }
}
