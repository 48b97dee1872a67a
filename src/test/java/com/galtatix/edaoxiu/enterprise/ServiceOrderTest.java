/*
 * Checks the enterprise's list of its team's service orders and the detail screen each row opens.
 * Rows are built straight from the adapter with getView, so no scrolling is needed; position 0 is
 * an install order and position 1 is a repair order. The detail checks cover the fees, the fault
 * text, the label that depends on the order type, and which picture slots are visible. Clearing
 * both members' company_id empties the list.
 */
package com.galtatix.edaoxiu.enterprise;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The enterprise's service orders (Order/company_order_list) and their detail (Order/technician_orderinfo). */
public class ServiceOrderTest extends EnterpriseTestBase {

    private EnterpriseServiceOrderActivity orders() {
        return open(home(), R.id.ll_service_order, EnterpriseServiceOrderActivity.class);
    }

    private static String text(View root, int id) {
        // The cast assumes the id names a TextView; any other view type throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void ordersAreListedAndARowOpensItsDetail() {
        EnterpriseServiceOrderActivity orders = orders();
        // The title carries the order count, as the tab labels do on the technician side.
        assertEquals("服务单(2)", title(orders));
        ListView list = (ListView) orders.findViewById(R.id.lv_service_order);
        assertEquals(2, list.getAdapter().getCount());
        // getView with no recycled view builds a fresh row, independent of what the ListView has
        // laid out.
        View install = list.getAdapter().getView(0, null, list);
        assertEquals("AZ2026120600042", text(install, R.id.tv_order_number));
        assertEquals("待维修", text(install, R.id.tv_order_status));
        assertEquals("陈刚", text(install, R.id.tv_technician_name));
        View repair = list.getAdapter().getView(1, null, list);
        assertEquals("打印机  佳能  LBP2900", text(repair, R.id.tv_order_type));
        assertEquals("待支付", text(repair, R.id.tv_order_status));
        // The row total equals the sum of the detail's fees: 30.00 + 120.00 + 80.00 = 230.00.
        assertEquals("230.00", text(repair, R.id.tv_total));
        assertEquals("陈静", text(repair, R.id.tv_order_contacts));

        // Clicking the row's detail area opens the order with the Intent the adapter built.
        EnterpriseOrderDetailActivity detail = open(orders, repair.findViewById(R.id.ll_order_detail),
                EnterpriseOrderDetailActivity.class);
        assertEquals("WX2026120500041", text(detail, R.id.tv_order_number));
        assertEquals("待支付", text(detail, R.id.tv_order_status));
        assertEquals("打印模糊", text(detail, R.id.tv_order_fault));
        // For a repair order the first fee is labelled as the test fee. The install order below
        // uses the install fee label in the same view.
        assertEquals("检测费：", text(detail, R.id.tv_testing));
        assertEquals("30.00", text(detail, R.id.tv_test_money));
        assertEquals("120.00", text(detail, R.id.tv_fitting_money));
        assertEquals("80.00", text(detail, R.id.tv_maintain_money));
        assertEquals("230.00", text(detail, R.id.tv_total));
        assertEquals("T041", text(detail, R.id.tv_order_code2));
        assertEquals("更换硒鼓", text(detail, R.id.tv_order_remark2));
        // The visible slots follow the pictures the order carries: question slots 1 and 2 and tech
        // slot 5 are shown, while 3 and 6 are hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_maintain1).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_maintain2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_maintain3).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_tech_pic).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_maintain5).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_maintain6).getVisibility());
    }

    @Test
    public void anInstallOrderShowsInstallFees() {
        EnterpriseServiceOrderActivity orders = orders();
        ListView list = (ListView) orders.findViewById(R.id.lv_service_order);
        View install = list.getAdapter().getView(0, null, list);
        EnterpriseOrderDetailActivity detail = open(orders, install.findViewById(R.id.ll_order_detail),
                EnterpriseOrderDetailActivity.class);
        assertEquals("待安装", text(detail, R.id.tv_order_status));
        assertEquals("安装费：", text(detail, R.id.tv_testing));
        assertEquals("50.00", text(detail, R.id.tv_test_money));
        assertEquals("安装并连接网络", text(detail, R.id.tv_order_fault));
        // An install order shows no tech code block and no question pictures.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_tech_code).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_maintain1).getVisibility());
    }

    @Test
    public void withNoTeamOrdersTheListIsEmpty() {
        // Removing both members leaves the enterprise without service orders.
        server.find("users", "id", 3).addProperty("company_id", 0);
        server.find("users", "id", 41).addProperty("company_id", 0);
        EnterpriseServiceOrderActivity orders = orders();
        assertEquals("服务单(0)", title(orders));
        List<String> shown = texts(orders.getWindow().getDecorView());
        // An empty list shows a placeholder text instead of rows.
        assertTrue(shown.contains("暂无服务单"));
    }
}
