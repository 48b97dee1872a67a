/*
 * Checks which rows the mine tab shows for each user type, which rows send a logged-out user to
 * the login screen, and that the header refreshes when the tab resumes after a login. Each login
 * is followed by a fresh openMine, so the tab reads the current user. Started screens are checked
 * one by one with next, in the order they were started.
 */
package com.galtatix.edaoxiu.mine;

import android.view.View;
import android.widget.TextView;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.acceptorder.MessageActivity;
import com.galtatix.edaoxiu.app.MainActivity;
import com.galtatix.edaoxiu.login.LoginActivity;
import com.galtatix.edaoxiu.mine.fragment.UserInfoActivity;
import com.galtatix.edaoxiu.mine.fragment.UserSetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab: header, the rows of each user type, the rows that need a login. */
public class MineTabTest extends MineTestBase {

    /**
     * Only VISIBLE counts, so both INVISIBLE and GONE read as hidden.
     */
    private static boolean visible(MainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void loggedInShowsTheNicknameAndTheRowsOfAnOrdinaryUser() {
        login("13800000001");
        MainActivity main = openMine();
        assertEquals("张先生", ((TextView) main.findViewById(R.id.mine_name)).getText().toString());
        assertTrue(visible(main, R.id.ll_upgrade_user));
        assertTrue(visible(main, R.id.ll_upgrade_enterprise));
        assertTrue(!visible(main, R.id.ll_service_order));
        assertTrue(!visible(main, R.id.ll_enp_manger));
        assertTrue(!visible(main, R.id.ll_print_order));

        // Each click is followed at once by next, which takes its started screen before the next
        // click.
        click(main.findViewById(R.id.mine_name));
        next(main, UserInfoActivity.class);
        click(main.findViewById(R.id.mine_set));
        next(main, UserSetActivity.class);
        click(main.findViewById(R.id.iv_message));
        next(main, MessageActivity.class);
    }

    @Test
    public void eachUserTypeHasItsRows() {
        login("13800000002"); // technician
        MainActivity main = openMine();
        assertTrue(visible(main, R.id.ll_service_order));
        assertTrue(!visible(main, R.id.ll_upgrade_user));
        assertTrue(!visible(main, R.id.ll_upgrade_enterprise));

        // Logging in again within the same test replaces the user, and a new MainActivity shows
        // that user's rows.
        login("13800000004"); // enterprise
        main = openMine();
        assertTrue(visible(main, R.id.ll_enp_manger));
        assertTrue(visible(main, R.id.ll_upgrade_user));
        assertTrue(!visible(main, R.id.ll_upgrade_enterprise));

        login("13800000005"); // print shop
        main = openMine();
        assertTrue(visible(main, R.id.ll_print_order));
        assertTrue(!visible(main, R.id.ll_service_order));
    }

    @Test
    public void loggedOutShowsNotLoggedInAndSendsTheRowsToLogin() {
        MainActivity main = openMine();
        assertEquals("未登陆", ((TextView) main.findViewById(R.id.mine_name)).getText().toString());
        assertTrue(!visible(main, R.id.ll_upgrade_user));
        assertTrue(!visible(main, R.id.ll_service_order));

        click(main.findViewById(R.id.ll_address_manage));
        next(main, LoginActivity.class);
        // The address row and the message icon both lead to login, but with different toasts.
        assertEquals("您已在其它设备登陆，请重新登陆", toast());
        click(main.findViewById(R.id.iv_message));
        next(main, LoginActivity.class);
        assertEquals("您还没有登陆，请登陆", toast());
        click(main.findViewById(R.id.ll_my_lease));
        assertEquals("敬请期待", toast());
        // The lease row only toasts. No screen is waiting after the two consumed by next, so it
        // started none.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void comingBackAfterALoginRefreshesTheHeaderAndRows() {
        // The controller is kept so the same activity can be paused and resumed around the login.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = openMine(controller);
        // the login screen comes to the front and the user logs in there
        controller.pause();
        // The login happens while the tab is paused, and the resume must reread the user for the
        // header to change.
        login("13800000002");
        controller.resume();
        idle();
        assertEquals("李师傅", ((TextView) main.findViewById(R.id.mine_name)).getText().toString());
        assertTrue(visible(main, R.id.ll_service_order));
        assertTrue(!visible(main, R.id.ll_upgrade_user));
    }
}
