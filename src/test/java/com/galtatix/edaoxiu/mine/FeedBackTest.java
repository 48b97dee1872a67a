/*
 * Tests the feedback screen both ways. When logged in, the text is stored in the server's opinions
 * table under user 1 and the screen closes. When logged out, submitting shows a confirm dialog
 * whose confirm opens the login screen, and nothing is stored.
 */
package com.galtatix.edaoxiu.mine;

import android.widget.EditText;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.MainActivity;
import com.galtatix.edaoxiu.login.LoginActivity;
import com.galtatix.edaoxiu.mine.fragment.FeedBackActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback: sent when logged in, the login offered when not. */
public class FeedBackTest extends MineTestBase {

    @Test
    public void theTextIsSent() {
        login("13800000001");
        MainActivity main = openMine();
        click(main.findViewById(R.id.ll_my_Feedback));
        FeedBackActivity feedback = open(FeedBackActivity.class, next(main, FeedBackActivity.class));
        ((EditText) feedback.findViewById(R.id.et_feedback_desc)).setText("希望增加夜间上门服务");
        click(feedback.findViewById(R.id.bt_enter));
        assertEquals("提交成功", toast());
        assertTrue(feedback.isFinishing());
        // get(0) assumes the opinions table starts empty, so this test's text is its only row.
        JsonObject stored = server.rows("opinions").get(0);
        assertEquals("希望增加夜间上门服务", stored.get("content").getAsString());
        assertEquals(1, stored.get("user_id").getAsInt());
    }

    @Test
    public void loggedOutItOffersTheLogin() {
        FeedBackActivity feedback = start(FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback_desc)).setText("建议");
        click(feedback.findViewById(R.id.bt_enter));
        // confirmDialog also presses the dialog's submit view, which is what starts the login
        // screen checked next.
        assertTrue(confirmDialog().contains("您还没有登陆，请登陆后反馈？"));
        next(feedback, LoginActivity.class);
        assertTrue(server.rows("opinions").isEmpty());
    }
}
