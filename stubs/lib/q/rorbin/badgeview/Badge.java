/* Stand-in for the badge library (q.rorbin.badgeview), written from the app's callers. */
package q.rorbin.badgeview;

import android.view.View;

/** A count shown on a corner of a target view. */
public interface Badge {

    Badge bindTarget(View targetView);

    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeGravity(int gravity);

    Badge setShowShadow(boolean showShadow);
}
