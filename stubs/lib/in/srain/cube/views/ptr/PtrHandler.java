/* Stand-in for the pull-to-refresh library (in.srain.cube.views.ptr), written from the app's callers. */
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Told when a pull down starts a refresh.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
