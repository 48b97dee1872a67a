/*
 * Stand-in for the QQ sign-in service (com.tencent.tauth.Tencent), written from the app's callers.
 * It cannot sign anyone in: login() asks the QQ app for a sign-in (an activity for result), and
 * the answer that app returns is handed to the app's listener as the real service does.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One QQ app id. login() starts the QQ app's sign-in screen ({@link #ACTION_LOGIN}, request code
 * {@link #REQUEST_LOGIN}); it answers RESULT_OK with the extra {@link #KEY_RESPONSE}, a JSON text
 * holding openid, access_token, expires_in and the user's nickname and figureurl_qq_2.
 */
public class Tencent {

    public static final int REQUEST_LOGIN = 10100;
    public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";
    public static final String KEY_RESPONSE = "key_response";

    /** openid -> the profile the sign-in handed back, which UserInfo answers with. */
    private static final Map<String, JSONObject> PROFILES = new HashMap<>();

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Asks the QQ app for a sign-in; 0 when asked, -1 when no QQ app is there. */
    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra("appid", token.getAppId());
        intent.putExtra("scope", scope);
        try {
            activity.startActivityForResult(intent, REQUEST_LOGIN);
            return 0;
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "未安装QQ", e.toString()));
            return -1;
        }
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Hands a sign-in result to the listener; false when the result is not a QQ sign-in. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        deliver(resultCode == Activity.RESULT_OK ? data : null, listener);
        return true;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        deliver(data, listener);
        return true;
    }

    private static void deliver(Intent data, IUiListener listener) {
        String text = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (text == null) {
            listener.onCancel();
            return;
        }
        try {
            JSONObject response = new JSONObject(text);
            synchronized (PROFILES) {
                PROFILES.put(response.getString("openid"), response);
            }
            listener.onComplete(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "登录结果无法解析", e.toString()));
        }
    }

    /** The profile handed back with the sign-in of that openid, or null. */
    public static JSONObject profile(String openId) {
        synchronized (PROFILES) {
            return openId == null ? null : PROFILES.get(openId);
        }
    }
}
