/* Stand-in for the pull-to-refresh library (in.srain.cube.views.ptr), written from the app's callers. */
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Also told when a pull up at the end starts loading more.
 */
public interface PtrHandler2 extends PtrHandler {

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
