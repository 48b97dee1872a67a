/* Stand-in for the QQ sign-in service (com.tencent.connect.UserInfo), written from the app's callers. */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in QQ user's nickname and pictures. QQ's servers cannot be reached here, so it
 * answers with the profile that the sign-in of the token's openid handed back.
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject profile = token == null || token.getAccessToken() == null ? null : Tencent.profile(token.getOpenId());
        if (profile == null) {
            listener.onError(new UiError(100030, "用户未登录", null));
            return;
        }
        try {
            JSONObject info = new JSONObject();
            info.put("ret", 0);
            info.put("msg", "");
            info.put("nickname", profile.optString("nickname"));
            info.put("figureurl_qq_2", profile.optString("figureurl_qq_2"));
            listener.onComplete(info);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.toString(), null));
        }
    }
}
