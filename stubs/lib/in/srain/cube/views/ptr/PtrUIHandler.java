/* Stand-in for the pull-to-refresh library (in.srain.cube.views.ptr), written from the app's callers. */
package in.srain.cube.views.ptr;

/**
 * Header or footer that follows the pull: shown while pulling, refreshing and when done.
 */
public interface PtrUIHandler {

    void onUIRefreshPrepare(PtrFrameLayout frame, boolean loadMore);

    void onUIRefreshBegin(PtrFrameLayout frame, boolean loadMore);

    void onUIRefreshComplete(PtrFrameLayout frame);
}
