/*
 * Checks the enterprise team screens against the test server: the member list with its rank icons,
 * removing members through each row's swipe menu, and adding a member by SMS code. row() scrolls
 * an adapter position into view before fetching its child view, because the list only holds views
 * for visible rows. Adding runs send-code and then confirm, with the code read back from the
 * server. Each test checks the affected user's company_id on the server as well as what the screen
 * shows.
 */
package com.galtatix.edaoxiu.enterprise;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.galtatix.edaoxiu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Team members (User/teamMembers, removeTeamMember) and adding one (Index/send_sms, User/addTeamMember). */
public class TeamTest extends EnterpriseTestBase {

    private static ListView list(TeamMemberActivity team) {
        return (ListView) team.findViewById(R.id.lv_enterprise_member);
    }

    /** The row as the list shows it, scrolled into view. */
    private View row(ListView list, int position) {
        // Selection scrolls the position into view and idling lays it out.
        list.setSelection(position);
        idle();
        // The child index is the position minus the first visible one; for example, position 1
        // with position 0 at the top is child 1.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void membersAreListedAndOneIsRemovedBySwiping() {
        TeamMemberActivity team = open(home(), R.id.ll_team_member, TeamMemberActivity.class);
        // The title carries the member count in parentheses.
        assertEquals("团队成员(2)", title(team));
        ListView list = list(team);
        assertEquals(2, list.getAdapter().getCount());

        View wang = row(list, 0);
        List<String> shown = texts(wang);
        assertTrue(shown.contains("王师傅"));
        assertTrue(shown.contains("1"));
        assertTrue(shown.contains("打印机维修"));
        assertTrue(shown.contains("复印机维修"));
        // Rank is drawn as icons: the fifth is visible for the first member, while the second
        // member shows the third icon but not the fourth, i.e. three.
        assertEquals(View.VISIBLE, wang.findViewById(R.id.iv_rank5).getVisibility());
        View chen = row(list, 1);
        assertTrue(texts(chen).contains("陈师傅"));
        assertTrue(texts(chen).contains("复印机安装"));
        assertEquals(View.VISIBLE, chen.findViewById(R.id.iv_rank3).getVisibility());
        assertEquals(View.GONE, chen.findViewById(R.id.iv_rank4).getVisibility());

        // The row's swipe menu: its item "删除成员".
        View remove = ((ViewGroup) wang).getChildAt(1);
        assertTrue(texts(remove).contains("删除成员"));
        remove.performClick();
        idle();
        // Removal is confirmed by a toast, the row leaves the list, and the removed member's user
        // record (id 3) loses its company.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(row(list, 0)).contains("陈师傅"));
        assertEquals(0, server.find("users", "id", 3).get("company_id").getAsInt());
    }

    @Test
    public void twoMembersRemovedBeforeEitherReplyBothLeave() {
        TeamMemberActivity team = open(home(), R.id.ll_team_member, TeamMemberActivity.class);
        ListView list = list(team);
        View wang = row(list, 0);
        View chen = row(list, 1);
        ((ViewGroup) wang).getChildAt(1).performClick();
        ((ViewGroup) chen).getChildAt(1).performClick();
        // Both removals are clicked before idling, so the second request goes out before any reply
        // has arrived; afterwards both rows must be gone.
        idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, server.find("users", "id", 3).get("company_id").getAsInt());
    }

    @Test
    public void addedMemberAppearsInTheTeam() {
        EnterpriseActivity home = home();
        AddTeamActivity add = open(home, R.id.tv_add_member, AddTeamActivity.class);
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13800000002");
        add.findViewById(R.id.tv_send).performClick();
        idle();
        // The code is read from the test server's record of the code sent to that number.
        String code = server.smsCode("13800000002");
        ((EditText) add.findViewById(R.id.et_code)).setText(code);
        add.findViewById(R.id.bt_enter).performClick();
        idle();
        assertTrue(add.isFinishing());
        // The added user (id 2) is attached to company 4.
        assertEquals(4, server.find("users", "id", 2).get("company_id").getAsInt());

        TeamMemberActivity team = open(home(), R.id.ll_team_member, TeamMemberActivity.class);
        // A freshly opened list shows three members, with the new one first.
        assertEquals("团队成员(3)", title(team));
        assertTrue(texts(row(list(team), 0)).contains("李师傅"));
    }

    @Test
    public void anInvalidNumberGetsNoCode() {
        AddTeamActivity add = open(home(), R.id.tv_add_member, AddTeamActivity.class);
        ((EditText) add.findViewById(R.id.et_mobile)).setText("1380000");
        add.findViewById(R.id.tv_send).performClick();
        idle();
        // A seven-digit number is refused with a message, and no code is issued for it.
        assertEquals("手机号输入不正确", ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCode("1380000"));
    }

    @Test
    public void aWrongCodeAddsNobody() {
        AddTeamActivity add = open(home(), R.id.tv_add_member, AddTeamActivity.class);
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13800000002");
        add.findViewById(R.id.tv_send).performClick();
        idle();
        // The real code is read only so that something different can be typed: whichever of 000000
        // and 111111 it is not.
        String code = server.smsCode("13800000002");
        ((EditText) add.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        add.findViewById(R.id.bt_enter).performClick();
        idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The screen stays open and user 2 keeps company_id 0.
        assertEquals(0, server.find("users", "id", 2).get("company_id").getAsInt());
    }
}
