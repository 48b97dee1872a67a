/*
 * Drives the enterprise background wall from the enterprise home, through the info screen, to the
 * upload screen. The first test taps upload and picks the second popup entry, which asks for
 * content. It answers that request with a temporary file, then confirms through the toolbar
 * subtitle. It checks that the server stored exactly those bytes and that the info screen passes
 * the saved name back to a new wall. The second test confirms with no picture and sees a refusal.
 */
package com.galtatix.edaoxiu.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galtatix.edaoxiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background wall: upload a picture, save it, and find it again from the info screen. */
public class BackgroundTest extends EnterpriseTestBase {

    private EnterpriseBackgroundActivity wall() {
        // The wall is reached the way the app reaches it: account row, then the background row on
        // the info screen.
        EnterpriseDataActivity info = open(home(), R.id.tv_enterprise_account, EnterpriseDataActivity.class);
        return open(info, R.id.ll_en_bg, EnterpriseBackgroundActivity.class);
    }

    @Test
    public void uploadedPictureIsSavedAndShownAgain() throws Exception {
        EnterpriseBackgroundActivity wall = wall();
        assertEquals("企业背景墙", title(wall));

        wall.findViewById(R.id.iv_upload_pic).performClick();
        // The upload tap opens a popup window instead of starting an activity, so the popup is
        // taken from the application's shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_pop_no2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(wall).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        File file = File.createTempFile("wallpic", ".jpg");
        Files.write(file.toPath(), picture);
        // The picker's result is delivered by hand with a file Uri, as a gallery app would return
        // it.
        shadowOf(wall).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();

        // The toolbar subtitle acts as the confirm button. After a successful save the screen
        // finishes.
        wall.getSubTitle().performClick();
        idle();
        assertTrue(wall.isFinishing());
        String saved = server.find("companies", "user_id", 4).get("background").getAsString();
        // The server stores the upload as a file, and the company record keeps that file's name.
        assertArrayEquals(picture, server.file(saved));

        // The info screen hands the saved picture to the wall, which shows it.
        EnterpriseDataActivity info = start(EnterpriseDataActivity.class);
        info.findViewById(R.id.ll_en_bg).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        // The info screen reads the saved background from the server and passes it to the wall as
        // "en_bg".
        assertEquals(saved, next.getStringExtra("en_bg"));
        EnterpriseBackgroundActivity again = start(Robolectric.buildActivity(EnterpriseBackgroundActivity.class, next));
        // When a picture is given, the upload view switches to FIT_XY so the picture fills it.
        assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) again.findViewById(R.id.iv_upload_pic)).getScaleType());
    }

    @Test
    public void confirmingWithoutAPictureIsRefused() {
        EnterpriseBackgroundActivity wall = wall();
        wall.getSubTitle().performClick();
        idle();
        // A refusal toast appears, the screen stays open, and the stored background remains empty.
        assertEquals("请先上传背景图片", ShadowToast.getTextOfLatestToast());
        assertFalse(wall.isFinishing());
        assertEquals("", server.find("companies", "user_id", 4).get("background").getAsString());
    }
}
