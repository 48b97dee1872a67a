/*
 * Runs registration end to end against the fake server. A type chosen in the login screen's popup
 * leads to the phone step, which sends a code and starts the form for that type with the mobile as
 * an extra. The technician and company tests keep the form's ActivityController, because
 * pickRegion() must pause and restart that same instance while the region pickers run. Bank and
 * branch pickers are answered by copying their results back to the form, and photo slots use
 * albumPhoto(). Each test checks the stored users row and then that the new password logs in.
 */
package com.galtatix.edaoxiu.login;

import android.app.Activity;
import android.content.Intent;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.app.HtmlLoadActivity;
import com.galtatix.edaoxiu.app.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration as technician or company from the login screen's type popup, and its rules. */
public class RegisterTest extends LoginTestBase {

    /** From the login screen's popup row to the form the phone step opens for a free number. */
    private Intent phoneStep(int popupRow, String mobile, Class<? extends Activity> form) {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.app_register);
        // The popup row picks the type: the technician test passes tv_pop_no2, the company test
        // tv_pop_no3.
        tapPopup(popupRow);
        RegisterActivity phone = next(RegisterActivity.class);
        assertEquals("手机号注册", phone.getToolbarTitle().getText().toString());
        type(phone, R.id.et_code, mobile);
        tap(phone, R.id.bt_next);
        assertEquals("发送成功", toast());
        // The form is only checked through its Intent here; the caller builds it so that it can
        // keep the controller.
        Intent next = started(form);
        assertEquals(mobile, next.getStringExtra("mobile"));
        return next;
    }

    @Test
    public void technicianRegistersWithRegionAndIdPhotosThenLogsIn() throws Exception {
        // The form is built from a controller rather than started through next(), so the same
        // controller can be handed to pickRegion().
        ActivityController<RegisterTechActivity> c =
                Robolectric.buildActivity(RegisterTechActivity.class, phoneStep(R.id.tv_pop_no2, "13900000021", RegisterTechActivity.class));
        RegisterTechActivity tech = start(c);
        assertEquals("注册维修工程师", tech.getToolbarTitle().getText().toString());
        // The form opens with the countdown already running, since the phone step has just sent
        // the code.
        assertTrue(text(tech, R.id.tv_send).endsWith("s重新发送"));

        type(tech, R.id.et_code, server.smsCode("13900000021"));
        type(tech, R.id.et_pass, "tech123");
        type(tech, R.id.et_truename, "赵师傅");
        type(tech, R.id.et_idcard, "110105199001011234");
        pickRegion(c, "北京市", "北京市", "朝阳区");
        assertEquals("北京市/北京市/朝阳区", text(tech, R.id.tv_maintain1));
        albumPhoto(tech, R.id.iv_upload_pic1);
        albumPhoto(tech, R.id.iv_upload_pic2);
        tap(tech, R.id.bt_next);

        assertTrue(tech.isFinishing());
        JsonObject u = server.find("users", "mobile", "13900000021");
        // Type 2 marks a technician account; the login profile later reads 2 as well.
        assertEquals(2, u.get("type").getAsInt());
        assertEquals("赵师傅", u.get("true_name").getAsString());
        // The picked area is stored as a number in district, and the three names are joined with
        // no separator in address, while the form shows them joined by slashes.
        assertEquals(110105, u.get("district").getAsInt());
        assertEquals("北京市北京市朝阳区", u.get("address").getAsString());
        // The front photo must have been stored with content, and the two photo slots must hold
        // different files.
        assertTrue(server.file(u.get("id_card_positive").getAsString()).length > 0);
        assertFalse(u.get("id_card_positive").getAsString().equals(u.get("id_card_negative").getAsString()));

        RegisterSuccessActivity done = next(RegisterSuccessActivity.class);
        // The success screen leads to the main screen and finishes itself.
        tap(done, R.id.tv_to_home);
        started(MainActivity.class);
        assertTrue(done.isFinishing());

        assertTrue(passwordLogin("13900000021", "tech123"));
        assertEquals(u.get("id").getAsString(), profile("user_id"));
        assertEquals("2", profile("type"));
    }

    @Test
    public void companyRegistersWithBankAndBranchThenLogsIn() throws Exception {
        ActivityController<RegisterCompanyActivity> c =
                Robolectric.buildActivity(RegisterCompanyActivity.class, phoneStep(R.id.tv_pop_no3, "13900000031", RegisterCompanyActivity.class));
        RegisterCompanyActivity company = start(c);
        assertEquals("注册维修企业", company.getToolbarTitle().getText().toString());

        type(company, R.id.et_code, server.smsCode("13900000031"));
        type(company, R.id.et_pass, "corp123");
        type(company, R.id.et_truename, "速修科技");
        type(company, R.id.et_idcard, "91110105MA00000001");
        pickRegion(c, "北京市", "北京市", "朝阳区");
        type(company, R.id.et_address, "建国路1号");
        type(company, R.id.et_truebank, "6222020200001234567");

        tap(company, R.id.ll_maintain2);
        // The bank picker is started for a result, so it is built from that request and its result
        // is handed back with receiveResult().
        ShadowActivity.IntentForResult forBank = shadowOf(company).getNextStartedActivityForResult();
        SelectBankActivity bank = start(Robolectric.buildActivity(SelectBankActivity.class, forBank.intent));
        assertEquals(5, texts(bank.findViewById(R.id.lv_app_select)).size());
        pick(bank, "中国工商银行");
        assertTrue(bank.isFinishing());
        shadowOf(company).receiveResult(forBank.intent, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        assertEquals("中国工商银行", text(company, R.id.tv_maintain2));

        tap(company, R.id.ll_maintain3);
        ShadowActivity.IntentForResult forBranch = shadowOf(company).getNextStartedActivityForResult();
        // The branch request carries the area picked in the region step, and two branches are
        // offered for it.
        assertEquals("朝阳区", forBranch.intent.getStringExtra("areaname"));
        SelectBranchActivity branch = start(Robolectric.buildActivity(SelectBranchActivity.class, forBranch.intent));
        assertEquals(2, texts(branch.findViewById(R.id.lv_app_select)).size());
        pick(branch, "中国工商银行北京国贸支行");
        shadowOf(company).receiveResult(forBranch.intent, shadowOf(branch).getResultCode(), shadowOf(branch).getResultIntent());
        assertEquals("中国工商银行北京国贸支行", text(company, R.id.tv_maintain3));

        type(company, R.id.et_contacts, "钱经理");
        type(company, R.id.tv_contacts_mobile, "13900000032");
        albumPhoto(company, R.id.iv_upload_pic);
        // Keeps the sent code, submits a wrong one, then restores it; the refused attempt must
        // neither end the form nor spoil the code for the second try.
        String code = text(company, R.id.et_code);
        type(company, R.id.et_code, "000000");
        tap(company, R.id.bt_next);
        assertEquals("验证码错误", toast());
        assertFalse(company.isFinishing());

        type(company, R.id.et_code, code);
        tap(company, R.id.bt_next);
        assertTrue(company.isFinishing());
        started(RegisterSuccessActivity.class);
        JsonObject u = server.find("users", "mobile", "13900000031");
        assertEquals(3, u.get("type").getAsInt());
        // Type 3 is a company whose company_id equals its own user id; a companies row with the
        // enterprise name is created as well.
        assertEquals(u.get("id").getAsInt(), u.get("company_id").getAsInt());
        assertEquals("速修科技", u.get("nickname").getAsString());
        assertEquals("中国工商银行北京国贸支行", u.get("cashier_bank_branch").getAsString());
        assertEquals("速修科技", server.find("companies", "user_id", u.get("id")).get("enterprise_name").getAsString());

        assertTrue(passwordLogin("13900000031", "corp123"));
        assertEquals("3", profile("type"));
    }

    @Test
    public void aRegisteredNumberIsRefusedWithTheServersMessage() {
        // The phone step is started directly with the register_no extra instead of going through
        // the login popup.
        Intent intent = new Intent().putExtra("register_no", 1);
        RegisterActivity phone = start(Robolectric.buildActivity(RegisterActivity.class, intent));
        type(phone, R.id.et_code, "13800000003");
        tap(phone, R.id.bt_next);
        assertEquals("该手机号已注册", toast());
        // A refused number starts no screen, and the server holds no code for it.
        assertNull(shadowOf(phone).getNextStartedActivity());
        assertNull(server.smsCode("13800000003"));
    }

    @Test
    public void theAgreementLinkOpensTheAgreementPage() {
        RegisterActivity phone = start(Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("register_no", 1)));
        tap(phone, R.id.tv_agreement);
        // The agreement link opens the app's HTML screen with the page address in its url extra.
        Intent page = started(HtmlLoadActivity.class);
        assertEquals("http://www.service-host.example/html/agreement", page.getStringExtra("url"));
        HtmlLoadActivity html = start(Robolectric.buildActivity(HtmlLoadActivity.class, page));
        assertEquals("注册协议", html.getToolbarTitle().getText().toString());
    }
}
