/*
 * Covers QQ and WeChat sign-in and the WeChat pay result under Robolectric. qqSignIn() taps the QQ
 * button, checks that the login request went out, and answers it with a JSON response as the QQ
 * app would. An unknown openid leads to the phone-binding screens; a bound one logs straight in.
 * payResult() builds a PayResp, sends it through the WeChat SDK channel to the pay-result screen
 * and returns the intent that started it, which the pay tests then launch.
 */
package com.galtatix.edaoxiu.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.MainActivity;
import com.galtatix.edaoxiu.order.PaySuccessActivity;
import com.galtatix.edaoxiu.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QQ and WeChat sign-in, binding a phone number to them, and the WeChat pay result. */
public class SignInTest extends LoginTestBase {

    /** Taps the QQ button and answers the sign-in as the QQ app would; the login screen. */
    private LoginActivity qqSignIn(String openid, String nickname) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.login_qq);
        // The login request is started for a result, and the same intent must also be the
        // application's next started activity.
        ShadowActivity.IntentForResult ask = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(Tencent.ACTION_LOGIN, ask.intent.getAction());
        assertEquals(ask.intent, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The answer carries an openid, a token built from it, the expiry and the nickname, plus
        // an avatar URL on the test server.
        JSONObject answer = new JSONObject().put("openid", openid).put("access_token", "qq-token-" + openid)
                .put("expires_in", "7776000").put("nickname", nickname).put("figureurl_qq_2", server.url() + "file/qq_head.jpg");
        // The response JSON travels as a string under the SDK's response key, as the result of the
        // pending request.
        shadowOf(login).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putExtra(Tencent.KEY_RESPONSE, answer.toString()));
        idle();
        return login;
    }

    @Test
    public void unboundQqAccountBindsANewNumberWithPasswordThenQqLogsIn() throws Exception {
        LoginActivity login = qqSignIn("QQ-OPENID-1", "小明");
        // An unbound account closes the login screen without logging in and opens the binding
        // screen, with the QQ id and nickname as extras.
        assertTrue(login.isFinishing());
        assertFalse(loggedIn());
        BindingMobileActivity bind = next(BindingMobileActivity.class);
        assertEquals("QQ-OPENID-1", bind.getIntent().getStringExtra("qq_id"));
        assertEquals("小明", bind.getIntent().getStringExtra("nick_name"));

        type(bind, R.id.et_binding_mobile, "13900000041");
        tap(bind, R.id.bt_next);
        // A number not yet registered gets a code and moves on to a screen for the code and a new
        // password.
        assertEquals("发送成功", toast());
        BindingMobilePassActivity pass = next(BindingMobilePassActivity.class);
        type(pass, R.id.et_code, server.smsCode("13900000041"));
        type(pass, R.id.et_pass, "qq1234");
        tap(pass, R.id.bt_next);

        assertTrue(pass.isFinishing());
        assertTrue(loggedIn());
        // The new user is found by the QQ openid and holds the bound number and the QQ nickname.
        JsonObject u = server.find("users", "qq_openid", "QQ-OPENID-1");
        assertEquals("13900000041", u.get("mobile").getAsString());
        assertEquals("小明", u.get("nickname").getAsString());
        assertEquals(u.get("id").getAsString(), profile("user_id"));
        String firstToken = profile("token");

        // Signing in again with the same openid now logs in directly: no further screen starts,
        // the user stays the same, and a new token replaces the first.
        login = qqSignIn("QQ-OPENID-1", "小明");
        assertTrue(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(u.get("id").getAsString(), profile("user_id"));
        assertNotEquals(firstToken, profile("token"));
        // The password chosen while binding also works for an ordinary password login.
        assertTrue(passwordLogin("13900000041", "qq1234"));
    }

    @Test
    public void qqAccountBindsToARegisteredNumber() throws Exception {
        qqSignIn("QQ-OPENID-2", "王师傅的QQ");
        BindingMobileActivity bind = next(BindingMobileActivity.class);
        type(bind, R.id.et_binding_mobile, "13800000003");
        // A number that already has an account needs no code or password here. The binding screen
        // closes and the existing user (id 3) is logged in with that account's own nickname, not
        // the QQ one.
        tap(bind, R.id.bt_next);

        assertTrue(bind.isFinishing());
        assertTrue(loggedIn());
        assertEquals("3", profile("user_id"));
        assertEquals("王师傅", profile("nickname"));
        // The QQ openid is stored on that existing user.
        assertEquals("QQ-OPENID-2", server.find("users", "id", 3).get("qq_openid").getAsString());
    }

    @Test
    public void weChatLoginSendsNothingWithoutTheWeChatApp() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.login_wechat);
        // Tapping WeChat here closes the login screen without starting any activity or logging in.
        assertTrue(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(loggedIn());
    }

    /** The intent WeChat's SDK channel delivers to the pay result screen. */
    private Intent payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx-prepay-1";
        Bundle bundle = new Bundle();
        // The response is written into the bundle by the SDK's own toBundle, so the fields are
        // laid out as the SDK expects when reading them back.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // Sending through the channel starts the activity named by the target package and class;
        // the started intent is fetched and returned.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return started(WXPayEntryActivity.class);
    }

    @Test
    public void paidWeChatOrderShowsThePaySuccessScreenWhoseButtonGoesHome() {
        WXPayEntryActivity result = start(Robolectric.buildActivity(WXPayEntryActivity.class, payResult(BaseResp.ErrCode.ERR_OK)));
        // ERR_OK shows 支付成功 and opens the pay-success screen.
        assertEquals("支付成功", toast());
        PaySuccessActivity paid = next(PaySuccessActivity.class);
        tap(paid, R.id.tv_to_home);
        started(MainActivity.class);
        // The result screen is still not finishing after the home button has started the main
        // screen.
        assertFalse(result.isFinishing());
    }

    @Test
    public void cancelledWeChatPaymentClosesWithoutSuccess() {
        WXPayEntryActivity result = start(Robolectric.buildActivity(WXPayEntryActivity.class, payResult(BaseResp.ErrCode.ERR_USER_CANCEL)));
        assertEquals("支付取消", toast());
        // A cancel shows 支付取消, closes the result screen and starts nothing else.
        assertTrue(result.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
