/*
 * Opens enterprise screens the way the app does. It logs in as user 4 and starts the home with a
 * plain Intent, then follows each tapped row's started Intent into a real started activity. The
 * new screen therefore receives the extras the app itself put in the Intent.
 */
package com.galtatix.edaoxiu.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtatix.edaoxiu.AppTestBase;
import com.galtatix.edaoxiu.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens the enterprise screens as the app does: from MineFragment's row, then by their own rows. */
public abstract class EnterpriseTestBase extends AppTestBase {

    /** Logs the enterprise (user 4) in and opens its home as MineFragment's row does. */
    protected EnterpriseActivity home() {
        // User 4 is the enterprise account that the other tests' server records refer to.
        login("13800000004");
        return start(Robolectric.buildActivity(EnterpriseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnterpriseActivity.class)));
    }

    /** Clicks the view and starts the screen it opens, with the Intent the app put. */
    protected <T extends Activity> T open(Activity from, View clicked, Class<T> expected) {
        clicked.performClick();
        // Unlike TechTestBase.next, nothing checks for null here, so a click that starts nothing
        // fails with a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(Robolectric.buildActivity(expected, next));
    }

    protected <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        return open(from, from.findViewById(id), expected);
    }

    protected static String title(Activity a) {
        // String.valueOf turns a null text into "null" instead of throwing.
        return String.valueOf(((TextView) a.findViewById(R.id.toolbar_title)).getText());
    }
}
