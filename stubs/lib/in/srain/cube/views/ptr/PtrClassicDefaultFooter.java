/* Stand-in for the pull-to-refresh library (in.srain.cube.views.ptr), written from the app's callers. */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Footer text that says what the pull up is doing.
 */
public class PtrClassicDefaultFooter extends TextView implements PtrUIHandler {

    public PtrClassicDefaultFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 20, 0, 20);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame, boolean loadMore) {
        if (loadMore) {
            setText("上拉加载更多");
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame, boolean loadMore) {
        if (loadMore) {
            setText("加载中...");
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        setText("加载完成");
    }
}
