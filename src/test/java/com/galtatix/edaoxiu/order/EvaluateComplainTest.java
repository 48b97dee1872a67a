/*
 * Checks the evaluation of a finished repair order and a complaint about an order against the test
 * server. Evaluation starts from the to-evaluate tab of the repair list; the complaint starts from
 * the subtitle of order 9's detail. In both screens the title bar subtitle sends the form. The
 * checks cover the rows stored in order_comments or order_complaints, the order's comment_status,
 * and the refusal of an empty form.
 */
package com.galtatix.edaoxiu.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.galtatix.edaoxiu.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Evaluating a finished order and complaining about one. */
public class EvaluateComplainTest extends OrderTestBase {

    /**
     * Logs in, opens the to-evaluate tab and taps the row's action button, then opens the
     * evaluation screen from the Intent that the list started.
     */
    private EvaluateOrderActivity openEvaluate() {
        login(CUSTOMER);
        OrderMaintainActivity lists = start(OrderMaintainActivity.class);
        tab(lists, R.id.rb_order_evaluate);
        click(row(list(lists), "WX2026120600006"), R.id.bt_accept_order);
        Intent open = next(lists);
        // The order id travels as the string extra order_id.
        assertEquals("6", open.getStringExtra("order_id"));
        return startWith(EvaluateOrderActivity.class, open);
    }

    @Test
    public void anEvaluationIsSentAndTheOrderShowsEvaluated() {
        EvaluateOrderActivity a = openEvaluate();
        assertTrue(screen(a).contains("周师傅"));
        ((RatingBar) a.findViewById(R.id.ratingbar1)).setRating(5);
        ((RatingBar) a.findViewById(R.id.ratingbar2)).setRating(4);
        ((RatingBar) a.findViewById(R.id.ratingbar3)).setRating(5);
        ((EditText) a.findViewById(R.id.et_maintain_desc)).setText("师傅很专业，\"准时\"到达");
        // The subtitle is the submit button of the evaluation screen.
        a.getSubTitle().performClick();
        idle();
        assertEquals("评价成功", toast());
        assertTrue(a.isFinishing());
        // A sent evaluation sets comment_status to 1 and stores one comment with the three scores;
        // the second score of 4 is checked here.
        assertEquals(1, order(6).get("comment_status").getAsInt());
        JsonObject comment = server.rows("order_comments").get(0);
        assertEquals(6, comment.get("order_id").getAsInt());
        assertEquals(4, comment.get("score2").getAsInt());
        // Text with a Chinese comma and double quotes must reach the server unchanged.
        assertEquals("师傅很专业，\"准时\"到达", comment.get("comment").getAsString());

        OrderMaintainActivity lists = start(OrderMaintainActivity.class);
        assertTrue(rowTexts(row(list(lists), "WX2026120600006")).contains("已完成"));
        // With its only order evaluated, the to-evaluate tab's count drops from 1 to 0.
        assertEquals("待评价(0)", ((android.widget.RadioButton) lists.findViewById(R.id.rb_order_evaluate)).getText().toString());
    }

    @Test
    public void anEvaluationWithoutScoresIsRefused() {
        EvaluateOrderActivity a = openEvaluate();
        a.getSubTitle().performClick();
        idle();
        assertEquals("请为每一项打分", toast());
        // Without scores, nothing is stored: comment_status stays 0 and the screen stays open.
        assertEquals(0, order(6).get("comment_status").getAsInt());
        assertTrue(!a.isFinishing());
    }

    private ComplaintsOrderActivity openComplaint() {
        login(CUSTOMER);
        OrderDetailActivity detail = startWith(OrderDetailActivity.class, new Intent().putExtra("id", "9"));
        // On order 9's detail, the subtitle reads 投诉 and leads to the complaint screen with
        // order_id 9.
        assertEquals("投诉", detail.getSubTitle().getText().toString());
        detail.getSubTitle().performClick();
        Intent open = next(detail);
        assertEquals(ComplaintsOrderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("9", open.getStringExtra("order_id"));
        return startWith(ComplaintsOrderActivity.class, open);
    }

    @Test
    public void aComplaintSendsTheTickedReasonsAndText() {
        ComplaintsOrderActivity a = openComplaint();
        ListView reasons = (ListView) a.findViewById(R.id.lv_app_select);
        assertEquals(5, reasons.getAdapter().getCount());
        for (int i : new int[]{0, 2}) {
            // getView is called with no view to reuse, which gives each tick a fresh row view to
            // pass to performItemClick.
            View v = reasons.getAdapter().getView(i, null, reasons);
            reasons.performItemClick(v, i, i);
        }
        ((EditText) a.findViewById(R.id.et_maintain_desc)).setText("没有提前通知");
        a.getSubTitle().performClick();
        idle();
        assertTrue(a.isFinishing());
        JsonObject complaint = server.rows("order_complaints").get(0);
        assertEquals(9, complaint.get("order_id").getAsInt());
        assertEquals(7, complaint.get("technician_id").getAsInt());
        // Ticking positions 0 and 2 stores content_ids "1,3", together with the order's technician
        // 7 and the free text.
        assertEquals("1,3", complaint.get("content_ids").getAsString());
        assertEquals("没有提前通知", complaint.get("other_complaints").getAsString());
    }

    @Test
    public void anEmptyComplaintIsRefused() {
        ComplaintsOrderActivity a = openComplaint();
        a.getSubTitle().performClick();
        idle();
        assertEquals("请选择或填写投诉内容", toast());
        // With no reason ticked and no text, a toast refuses the complaint and no complaint row is
        // created.
        assertTrue(server.rows("order_complaints").isEmpty());
    }
}
