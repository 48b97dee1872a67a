/*
 * Exercises the request layer beneath every screen. send builds a signed JSON body for a module
 * and action, posts it through MyVolley as a GsonRequest, and records whichever listener answers.
 * The tests show that the sign carries the stored session token, so overwriting the token makes
 * the server reject the call. They also show that a reply which does not fit the bean reaches the
 * error listener as a ParseError, and that date strings convert to seconds and back.
 */
package com.galtatix.edaoxiu.app;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.galtatix.edaoxiu.AppTestBase;
import com.galtatix.edaoxiu.app.bean.CommonBean;
import com.galtatix.edaoxiu.app.volley.BaseVO;
import com.galtatix.edaoxiu.app.volley.GsonRequest;
import com.galtatix.edaoxiu.app.volley.MyErrorListener;
import com.galtatix.edaoxiu.app.volley.MyReponseListener;
import com.galtatix.edaoxiu.app.volley.MyVolley;
import com.galtatix.edaoxiu.find.fragment.bean.FindInfo;
import com.galtatix.edaoxiu.utils.Con;
import com.galtatix.edaoxiu.utils.DateUtils;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules every request rests on: the encoded body, the sign of the session, parse failures. */
public class CoreTest extends AppTestBase {

    /**
     * One shared slot, because the anonymous listeners can only write to a final holder. After
     * idle it holds either the parsed bean or the VolleyError.
     */
    private final Object[] answer = new Object[1];

    /**
     * When fields is not empty, it must end with a comma, because the sign is appended right after
     * it. For example, "\"mobile\":\"13800000001\"," yields {"mobile":"13800000001","sign":"…"}.
     * The body is stored through Con.setBeatName and read back through Con.getBaseName as the
     * "params" form field.
     */
    private void send(String module, String action, String fields, Class<? extends BaseVO> bean) {
        Con con = new Con(module, action);
        Con.setBeatName("{" + fields + "\"sign\":\"" + con.ConstantsSign() + "\"}");
        Map<String, String> map = new HashMap<>();
        map.put("params", Con.getBaseName());
        // Cleared first so that an answer left from an earlier send is never read as this one's.
        answer[0] = null;
        MyVolley.addRequest(new GsonRequest(con.ConstantsUrl(), map, bean, new MyReponseListener() {
            @Override
            public void onResponse(BaseVO response) {
                // The super calls keep the app's own listener behaviour in the path under test.
                super.onResponse(response);
                answer[0] = response;
            }
        }, new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                answer[0] = error;
            }
        }));
        // idle runs the queued request and delivers its callback.
        idle();
    }

    @Test
    public void theSignCarriesTheSessionUntilAnotherLoginReplacesIt() {
        login("13800000001");
        send("User", "wallet", "", CommonBean.class);
        assertEquals(1, ((CommonBean) answer[0]).getCode());

        // Overwriting the stored token means the next sign carries a token the server does not
        // know, so it answers with code -1.
        SharedPreferencesUtils.putString("user_info", "token", "stale");
        send("User", "wallet", "", CommonBean.class);
        assertEquals(-1, ((CommonBean) answer[0]).getCode());
    }

    @Test
    public void anAnswerThatDoesNotFitTheBeanReachesTheErrorListener() {
        send("Index", "send_sms", "\"mobile\":\"13800000001\",", FindInfo.class);
        // The server still handled the call, since the SMS code exists, yet the reply could not be
        // parsed into FindInfo.
        assertTrue(answer[0] instanceof ParseError);
        assertTrue(server.smsCode("13800000001") != null);
    }

    @Test
    public void datesGoToSecondsAndBack() throws Exception {
        String seconds = DateUtils.getStringToDate("2026-12-14");
        // Integer.parseInt also checks that the seconds value is a plain integer that fits in an
        // int.
        assertEquals("2026-12-14", DateUtils.getDateToString(String.valueOf(Integer.parseInt(seconds))));
    }
}
