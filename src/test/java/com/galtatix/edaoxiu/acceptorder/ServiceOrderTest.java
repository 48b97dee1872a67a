/*
 * Checks the technician's service order screens against the test server. One test logs in as the
 * technician and reads the tab labels, which carry the counts. It then checks the rows of the
 * "all" list and of each tab after a click. Another opens a different technician's order directly
 * by id and gets a refusal toast. The last one attaches two pictures to order 403, opens that
 * order's detail from its row, and checks the fees, the picture slots and the picture viewer it
 * starts.
 */
package com.galtatix.edaoxiu.acceptorder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.ImageLoadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The technician's service orders: the three tabs with their counts, and one order's detail. */
public class ServiceOrderTest extends TechTestBase {

    @Test
    public void tabsListTheTechniciansOrdersWithCounts() {
        login("13800000002");
        // started as MineFragment's 服务单 row starts it: no extras
        ServiceOrderActivity screen = start(ServiceOrderActivity.class);
        // Each tab label carries its count in parentheses, so these checks also confirm the counts
        // the server returns for this technician: 2 awaiting repair and 1 awaiting install.
        assertEquals("待维修(2)", ((RadioButton) screen.findViewById(R.id.rb_order_maintain)).getText().toString());
        assertEquals("待安装(1)", ((RadioButton) screen.findViewById(R.id.rb_order_fix)).getText().toString());

        ListView all = shownList(screen);
        // The default tab lists all 6 of this technician's orders. It covers every status checked
        // below, so each status text must appear in at least one row.
        assertEquals(6, all.getAdapter().getCount());
        List<String> shown = listTexts(all);
        assertTrue(shown.contains("投影仪  爱普生  CB-X05"));
        for (String status : new String[]{"待维修", "待安装", "待支付", "已完成", "已取消"}) {
            assertTrue(status, shown.contains(status));
        }
        // another technician's order is not listed
        assertFalse(shown.contains("WX2026120500041"));

        ((RadioButton) screen.findViewById(R.id.rb_order_maintain)).performClick();
        // idle lets the tab switch load its list and lay out the rows before shownList searches
        // for it.
        idle();
        ListView repair = shownList(screen);
        assertEquals(2, repair.getAdapter().getCount());
        assertTrue(listTexts(repair).contains("复印机  夏普  AR-2048"));

        ((RadioButton) screen.findViewById(R.id.rb_order_fix)).performClick();
        idle();
        ListView install = shownList(screen);
        assertEquals(1, install.getAdapter().getCount());
        // The install tab holds exactly one order, so row 0 is that order. Its texts include the
        // status, the step label and the contact name.
        List<String> row = rowTexts(row(install, 0));
        assertTrue(row.contains("待安装"));
        assertTrue(row.contains("生成订单"));
        assertTrue(row.contains("陈静"));
    }

    @Test
    public void anotherTechniciansOrderIsNotShown() {
        login("13800000002");
        // The fixture order belongs to another technician. Its numeric id is looked up on the
        // server so the detail screen can be opened directly, bypassing the list that already
        // hides it.
        String id = server.find("orders", "order_sn", "WX2026120500041").get("id").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceOrderDetailActivity.class).putExtra("id", id);
        start(Robolectric.buildActivity(ServiceOrderDetailActivity.class, intent));
        // The detail screen reports the server's refusal as a toast instead of showing the order.
        assertEquals("订单不存在", toast());
    }

    @Test
    public void detailShowsFeesPicturesAndStatus() {
        // The same stored file is joined twice with a comma. The order therefore carries two
        // question pictures, and below only slots 1 and 2 become visible.
        String pic = server.storeFile("q.jpg", new byte[]{1, 2, 3});
        order(403).addProperty("question_pic", pic + "," + pic);
        login("13800000002");
        ServiceOrderActivity list = start(ServiceOrderActivity.class);
        ListView all = shownList(list);
        // The row is found by its bean's order number instead of a fixed position, so it does not
        // depend on the order in which the list sorts its rows.
        row(all, position(all, "getOrder_sn", "WX2026120400403")).findViewById(R.id.ll_order_detail).performClick();
        ServiceOrderDetailActivity detail = next(list, ServiceOrderDetailActivity.class);

        List<String> shown = texts(decor(detail));
        assertTrue(shown.contains("传真机  松下  KX-FL338"));
        assertTrue(shown.contains("WX2026120400403"));
        assertEquals("待支付", ((TextView) detail.findViewById(R.id.tv_order_status)).getText().toString());
        // Each fee is shown with two decimals.
        assertEquals("30.00", ((TextView) detail.findViewById(R.id.tv_test_money)).getText().toString());
        assertEquals("40.00", ((TextView) detail.findViewById(R.id.tv_fitting_money)).getText().toString());
        assertEquals("60.00", ((TextView) detail.findViewById(R.id.tv_maintain_money)).getText().toString());
        assertTrue(shown.contains("不能接收传真"));
        assertTrue(shown.contains("SN403001"));
        assertTrue(shown.contains("更换进纸轮"));

        ImageView first = (ImageView) detail.findViewById(R.id.iv_maintain1);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_maintain2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_maintain3).getVisibility());
        // Tapping a visible picture starts ImageLoadActivity and passes that picture's stored
        // address as the "url" extra.
        first.performClick();
        android.content.Intent image = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageLoadActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(pic, image.getStringExtra("url"));
    }
}
