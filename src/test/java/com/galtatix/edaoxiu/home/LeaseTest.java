/*
 * Exercises the lease form. It sends the user through pickers started for a result, then to one of
 * three machine lists chosen by the tab. The shared lease field holds the form so that view() and
 * pick() can reach it, and each test assigns it first. pick() opens a picker, taps a value and
 * hands the picker's result code and intent back to the form by hand. The list tests check the
 * extras carried forward, the first page of machines, paging by an upward drag, and the empty
 * text.
 */
package com.galtatix.edaoxiu.home;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.home.fragment.NeedLeaseActivity;
import com.galtatix.edaoxiu.home.fragment.SelectLeaseNumActivity;
import com.galtatix.edaoxiu.home.fragment.SelectLeaseTimeActivity;
import com.galtatix.edaoxiu.shop.ShopTestBase;
import com.galtatix.edaoxiu.shop.fragment.ShopDetailActivity;
import com.galtatix.edaoxiu.shop.fragment.ShopLeaseCopyListActivity;
import com.galtatix.edaoxiu.shop.fragment.ShopLeasePrintListActivity;
import com.galtatix.edaoxiu.shop.fragment.ShopLeaseProjectionListActivity;

import org.junit.Test;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leasing a printer, copier or projector: the form, its pickers and the lists of machines that fit. */
public class LeaseTest extends ShopTestBase {

    /**
     * Assigned at the start of each test; view() and pick() dereference it, so calling them
     * earlier throws a NullPointerException.
     */
    private NeedLeaseActivity lease;

    private View view(int id) {
        // Searches the whole window through its decor view; the projector test relies on a null
        // return for a row that is not shown.
        return shown(lease.getWindow().getDecorView(), id);
    }

    /** Opens the picker from the row, picks the value and brings it back to the form. */
    private void pick(int row, Class<? extends android.app.Activity> picker, String value) {
        view(row).performClick();
        Intent request = next(lease, picker);
        android.app.Activity screen = open(picker, request);
        ListView list = (ListView) screen.findViewById(R.id.lv_app_select);
        int index = rows(list).indexOf(value);
        assertTrue(value + " not offered", index >= 0);
        row(list, index).findViewById(R.id.ll_common).performClick();
        // The tap must close the picker; its result code and data are then read from its shadow.
        assertTrue(screen.isFinishing());
        // Robolectric does not route a finished activity's result back to the caller by itself, so
        // the result is passed to the form with the same request Intent.
        shadowOf(lease).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    @Test
    public void aPrinterIsLeasedBySheetsAndMonthsAndTheFittingMachinesArePaged() {
        lease = start(NeedLeaseActivity.class);
        view(R.id.bt_next).performClick();
        // With nothing chosen, the monthly sheet count is the first thing the form asks for.
        assertTrue(dialog().contains("您还没有选择月使用张数，请选择！"));

        pick(R.id.ll_maintain1, SelectLeaseNumActivity.class, "3000");
        // The picked value 3000 is shown with its unit as 3000张／月, and 6 months as 6月 below.
        assertEquals("3000张／月", ((TextView) view(R.id.tv_maintain1)).getText().toString());
        view(R.id.bt_next).performClick();
        assertTrue(dialog().contains("您还没有选择租用时长，请选择！"));
        pick(R.id.ll_maintain2, SelectLeaseTimeActivity.class, "6");
        assertEquals("6月", ((TextView) view(R.id.tv_maintain2)).getText().toString());

        view(R.id.bt_next).performClick();
        Intent intent = next(lease, ShopLeasePrintListActivity.class);
        // The chosen values travel to the list as string extras, not numbers.
        assertEquals("3000", intent.getStringExtra("lease_number"));
        assertEquals("6", intent.getStringExtra("lease_time"));

        ShopLeasePrintListActivity list = open(ShopLeasePrintListActivity.class, intent);
        assertTrue(texts(list.getWindow().getDecorView()).contains("打印机租赁"));
        GridView machines = (GridView) list.findViewById(R.id.gv_shop_list);
        // The first page holds 10 machines.
        assertEquals(10, machines.getAdapter().getCount());
        assertTrue(rows(machines).get(0).startsWith("租赁打印机LP-04"));
        // Scrolling to row 9, the last of the page, before the upward drag of 200 loads the next
        // page; the grid then holds 12, so that page added two.
        machines.setSelection(9);
        idle();
        drag((PtrFrameLayout) list.findViewById(R.id.ptr_frame_layout), -200);
        assertEquals(12, machines.getAdapter().getCount());
        assertTrue(rows(machines).get(11).startsWith("租赁打印机LP-15"));

        row(machines, 0).findViewById(R.id.ll_shop_list_item).performClick();
        // Tapping the first machine starts the detail screen with its goods id, here 24.
        assertEquals("24", next(list, ShopDetailActivity.class).getStringExtra("goods_id"));
    }

    @Test
    public void aCopierWithNoFittingMachineShowsTheEmptyText() {
        lease = start(NeedLeaseActivity.class);
        // Switching to the copier tab makes the same next button lead to the copier list instead
        // of the printer list.
        tab(lease, "复印机");
        pick(R.id.ll_maintain1, SelectLeaseNumActivity.class, "10000");
        pick(R.id.ll_maintain2, SelectLeaseTimeActivity.class, "6");
        view(R.id.bt_next).performClick();
        ShopLeaseCopyListActivity list = open(ShopLeaseCopyListActivity.class, next(lease, ShopLeaseCopyListActivity.class));
        assertEquals(0, ((GridView) list.findViewById(R.id.gv_shop_list)).getAdapter().getCount());
        // With no fitting machine the grid is empty and the empty text is shown in the window.
        assertTrue(texts(list.getWindow().getDecorView()).contains("该条件暂无设备可租赁"));
    }

    @Test
    public void aProjectorIsLeasedByMonthsOnlyAndPagingKeepsTheLength() {
        lease = start(NeedLeaseActivity.class);
        tab(lease, "投影机");
        // The projector tab has no sheets row at all, so only the lease time is picked.
        assertEquals(null, view(R.id.ll_maintain1));
        pick(R.id.ll_maintain2, SelectLeaseTimeActivity.class, "12");
        view(R.id.bt_next).performClick();
        Intent intent = next(lease, ShopLeaseProjectionListActivity.class);
        assertEquals("12", intent.getStringExtra("lease_time"));

        ShopLeaseProjectionListActivity list = open(ShopLeaseProjectionListActivity.class, intent);
        GridView machines = (GridView) list.findViewById(R.id.gv_shop_list);
        assertEquals(1, machines.getAdapter().getCount());
        assertTrue(rows(machines).get(0).startsWith("租赁投影机LV-02"));
        drag((PtrFrameLayout) list.findViewById(R.id.ptr_frame_layout), -200);
        // A drag on the one-machine list leaves the count at 1, so a further page adds nothing and
        // drops nothing.
        assertEquals(1, machines.getAdapter().getCount());
    }
}
