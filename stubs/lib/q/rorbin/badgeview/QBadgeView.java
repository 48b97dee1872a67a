/* Stand-in for the badge library (q.rorbin.badgeview), written from the app's callers. */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Draws the number on a red dot over the target: the target is wrapped in a frame that holds it
 * and the badge (a badge bound later to the same target takes the place of the earlier one).
 * A number of 0 hides the badge.
 */
public class QBadgeView extends TextView implements Badge {

    private int gravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setPadding(6, 0, 6, 0);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.RECTANGLE);
        dot.setCornerRadius(40);
        dot.setColor(Color.RED);
        setBackground(dot);
        setVisibility(GONE);
    }

    @Override
    public Badge bindTarget(View targetView) {
        ViewGroup parent = (ViewGroup) targetView.getParent();
        if (parent instanceof Container) {
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                if (parent.getChildAt(i) instanceof QBadgeView) {
                    parent.removeViewAt(i);
                }
            }
        } else if (parent != null) {
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            parent.removeView(targetView);
            Container container = new Container(getContext());
            container.setId(View.NO_ID);
            container.addView(targetView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(container, index, params);
            parent = container;
        } else {
            return this;
        }
        parent.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        setText(badgeNum > 99 ? "99+" : String.valueOf(badgeNum));
        // A negative number hides the badge in this stub, unlike the library, which shows a plain
        // dot without a number for it.
        setVisibility(badgeNum > 0 ? VISIBLE : GONE);
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        setTextSize(isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravity;
            requestLayout();
        }
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        // The flag is ignored and no shadow is ever drawn, unlike the library, which draws a
        // shadow under the badge when it is true.
        return this;
    }

    /** The frame that holds a target and its badge. */
    static class Container extends FrameLayout {
        Container(Context context) {
            super(context);
        }
    }
}
