/* Stand-in for the push service's ACCSManager (com.taobao.accs): a plain stand-in with the member the
 * app reads. No push service runs here, so nothing sets its context. */
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {
    public static Context mContext;
}
