/* Stand-in for the QQ sign-in service (com.tencent.tauth), written from the app's callers. */
package com.tencent.tauth;

/**
 * Told how a QQ request ended: completed with its JSON answer, failed, or cancelled.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
