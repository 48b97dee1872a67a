/* Stand-in for the pull-to-refresh library (in.srain.cube.views.ptr), written from the app's callers. */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one content view between a header and a footer. A drag down past the threshold while the
 * content is at its top starts a refresh; a drag up while it is at its end starts loading more.
 * The header or footer shows until refreshComplete().
 */
public class PtrFrameLayout extends LinearLayout {

    private static final int THRESHOLD = 60;
    private View header;
    private View footer;
    private PtrHandler handler;
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private float downY;
    private boolean busy;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHeaderView(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        view.setVisibility(GONE);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooterView(View view) {
        if (footer != null) {
            removeView(footer);
        }
        footer = view;
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addPtrUIHandler(PtrUIHandler uiHandler) {
        uiHandlers.add(uiHandler);
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && canStart(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            // In this stub nothing moves while the finger drags, and the drag is measured only on
            // release; in the library, the header and content follow the finger during the pull.
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                start(ev.getY() - downY);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean canStart(float dy) {
        View content = content();
        if (busy || handler == null || content == null || Math.abs(dy) < THRESHOLD) {
            return false;
        }
        if (dy > 0) {
            return handler.checkCanDoRefresh(this, content, header);
        }
        return handler instanceof PtrHandler2 && ((PtrHandler2) handler).checkCanDoLoadMore(this, content, footer);
    }

    private void start(float dy) {
        if (!canStart(dy)) {
            return;
        }
        busy = true;
        boolean loadMore = dy < 0;
        View indicator = loadMore ? footer : header;
        if (indicator != null) {
            indicator.setVisibility(VISIBLE);
        }
        for (PtrUIHandler ui : uiHandlers) {
            ui.onUIRefreshPrepare(this, loadMore);
            ui.onUIRefreshBegin(this, loadMore);
        }
        if (loadMore) {
            ((PtrHandler2) handler).onLoadMoreBegin(this);
        } else {
            handler.onRefreshBegin(this);
        }
    }

    public void refreshComplete() {
        busy = false;
        for (PtrUIHandler ui : uiHandlers) {
            ui.onUIRefreshComplete(this);
        }
        if (header != null) {
            header.setVisibility(GONE);
        }
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }
}
