/*
 * Exercises the user profile screens against the test server: changing the nickname, and changing
 * the mobile number in two verified steps. Each step screen is opened from the intent its
 * predecessor started, so extras pass along as in the app. The nickname test checks the empty-name
 * refusal and that the profile shows the new name after a resume. The mobile tests cover the full
 * change, a wrong code for the old number, and a new number that belongs to another account.
 */
package com.galtatix.edaoxiu.mine;

import android.content.Intent;
import android.widget.EditText;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.SharedPreferencesUtils;
import com.galtatix.edaoxiu.mine.fragment.EditMobileActivity;
import com.galtatix.edaoxiu.mine.fragment.EditMobileOneActivity;
import com.galtatix.edaoxiu.mine.fragment.EditMobileTwoActivity;
import com.galtatix.edaoxiu.mine.fragment.EditNickNameActivity;
import com.galtatix.edaoxiu.mine.fragment.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile: nickname and mobile. */
public class ProfileTest extends MineTestBase {

    @Test
    public void theNewNicknameIsSavedAndShownOnTheProfile() {
        login("13800000001");
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class);
        UserInfoActivity profile = start(info);
        assertTrue(texts(root(profile)).contains("张先生"));
        // The mobile is shown masked, keeping the first three and last four digits: 13800000001
        // appears as 138****0001.
        assertTrue(texts(root(profile)).contains("138****0001"));

        click(profile.findViewById(R.id.ll_nickname));
        EditNickNameActivity edit = open(EditNickNameActivity.class, next(profile, EditNickNameActivity.class));
        EditText field = (EditText) edit.findViewById(R.id.et_nickname);
        assertEquals("张先生", field.getText().toString());
        field.setText("");
        // Saving is triggered through the title bar's subtitle.
        click(edit.getSubTitle());
        // An empty nickname is refused by a toast and the edit screen stays open.
        assertEquals("昵称不能为空", toast());
        assertFalse(edit.isFinishing());
        field.setText("老张");
        click(edit.getSubTitle());
        assertTrue(edit.isFinishing());
        // A non-empty name is saved on the server and closes the screen.
        assertEquals("老张", server.find("users", "mobile", "13800000001").get("nickname").getAsString());

        // Pausing and resuming the profile must bring the new name onto it, so the screen
        // refreshes what it shows when it returns to the front.
        info.pause().resume();
        assertTrue(texts(root(profile)).contains("老张"));
    }

    @Test
    public void theMobileChangesAfterBothCodes() {
        login("13800000001");
        UserInfoActivity profile = start(UserInfoActivity.class);
        click(profile.findViewById(R.id.ll_mobile));
        EditMobileActivity verified = open(EditMobileActivity.class, next(profile, EditMobileActivity.class));
        // The current number is shown marked as verified.
        assertTrue(texts(root(verified)).contains("13800000001(已验证)"));

        click(verified.findViewById(R.id.bt_edit));
        Intent toOne = next(verified, EditMobileOneActivity.class);
        EditMobileOneActivity one = open(EditMobileOneActivity.class, toOne);
        ((EditText) one.findViewById(R.id.et_code)).setText(server.smsCode("13800000001"));
        // Step one confirms the old number with its code; only then does step two open.
        click(one.findViewById(R.id.bt_next));
        EditMobileTwoActivity two = open(EditMobileTwoActivity.class, next(one, EditMobileTwoActivity.class));

        ((EditText) two.findViewById(R.id.et_mobile)).setText("13912345678");
        // Step two sends a code to the new number, and the change is saved only after that code is
        // entered.
        click(two.findViewById(R.id.tv_send));
        ((EditText) two.findViewById(R.id.et_code)).setText(server.smsCode("13912345678"));
        click(two.findViewById(R.id.bt_enter));
        assertTrue(two.isFinishing());
        // User 1's mobile on the server is now the new number.
        assertEquals("13912345678", server.find("users", "id", 1).get("mobile").getAsString());
    }

    @Test
    public void aWrongCodeForTheOldNumberGoesNoFurther() {
        login("13800000001");
        EditMobileActivity verified = start(EditMobileActivity.class);
        click(verified.findViewById(R.id.bt_edit));
        EditMobileOneActivity one = open(EditMobileOneActivity.class, next(verified, EditMobileOneActivity.class));
        ((EditText) one.findViewById(R.id.et_code)).setText("000000".equals(server.smsCode("13800000001")) ? "111111" : "000000");
        // The typed code is whichever of 000000 and 111111 the real code is not, so it is always
        // wrong.
        click(one.findViewById(R.id.bt_next));
        assertEquals("验证码错误", toast());
        // A wrong code starts no next step and leaves the mobile saved locally under user_info
        // unchanged.
        assertNull(shadowOf(one).getNextStartedActivity());
        assertEquals("13800000001", SharedPreferencesUtils.getString("user_info", "mobile", null));
    }

    @Test
    public void aNumberOfAnotherAccountIsRefused() {
        login("13800000001");
        EditMobileActivity verified = start(EditMobileActivity.class);
        click(verified.findViewById(R.id.bt_edit));
        EditMobileOneActivity one = open(EditMobileOneActivity.class, next(verified, EditMobileOneActivity.class));
        ((EditText) one.findViewById(R.id.et_code)).setText(server.smsCode("13800000001"));
        click(one.findViewById(R.id.bt_next));
        EditMobileTwoActivity two = open(EditMobileTwoActivity.class, next(one, EditMobileTwoActivity.class));
        ((EditText) two.findViewById(R.id.et_mobile)).setText("13800000002");
        click(two.findViewById(R.id.tv_send));
        ((EditText) two.findViewById(R.id.et_code)).setText(server.smsCode("13800000002"));
        // The new number already belongs to another account, so even with its correct code the
        // screen stays open and user 1 keeps the old number.
        click(two.findViewById(R.id.bt_enter));
        assertTrue(!two.isFinishing());
        assertEquals("13800000001", server.find("users", "id", 1).get("mobile").getAsString());
    }
}
