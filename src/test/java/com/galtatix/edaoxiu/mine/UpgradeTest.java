/*
 * Drives the two account upgrade forms against the test server. The technician form needs a name,
 * an ID number, a region and both sides of the ID card. The enterprise form also needs an address,
 * a bank card number, a bank and a branch chosen in picker screens, a contact and one picture. The
 * helpers stand in for the parts of the flow that happen outside the form. The region answer
 * arrives on RxBus topics while the form is paused, a picture is chosen through the popup and a
 * content pick result, and a picker reply comes back as an activity result. Success leads to
 * RegisterSuccessActivity and changes the user's type on the server.
 */
package com.galtatix.edaoxiu.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galtatix.edaoxiu.R;
import com.galtatix.edaoxiu.address.bean.SelectProvinceBean;
import com.galtatix.edaoxiu.app.MainActivity;
import com.galtatix.edaoxiu.login.RegisterSuccessActivity;
import com.galtatix.edaoxiu.login.SelectBankActivity;
import com.galtatix.edaoxiu.login.SelectBranchActivity;
import com.galtatix.edaoxiu.mine.fragment.UpgradeEnterpriseActivity;
import com.galtatix.edaoxiu.mine.fragment.UpgradeTechnicianActivity;
import com.google.gson.JsonObject;
import com.hwangjr.rxbus.RxBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Upgrading an account to technician or enterprise, with region, bank pickers and photos. */
public class UpgradeTest extends MineTestBase {

    /**
     * Builds the region value that the bus carries, holding only an id and a display name.
     */
    private static SelectProvinceBean region(String id, String name) {
        SelectProvinceBean b = new SelectProvinceBean();
        b.setId(id);
        b.setName(name);
        return b;
    }

    /** The region picker answers while the screen waits behind it. */
    private void pickRegion(ActivityController<?> screen) {
        // The form is paused while the three answers are posted in province, city and area order,
        // and only resumed after idle has delivered them.
        screen.pause();
        RxBus.get().post("RX_PROVINCE", region("110000", "北京市"));
        RxBus.get().post("RX_CITY", region("110100", "北京市"));
        RxBus.get().post("RX_AREA", region("110105", "朝阳区"));
        idle();
        screen.resume();
        idle();
    }

    /** Taps the image, chooses the album in the popup and picks a picture there. */
    private void pickPicture(Activity screen, int image) throws Exception {
        click(screen.findViewById(image));
        // The popup is not a child of the form, so it is found as the latest popup window the
        // application shadow has seen.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_pop_no2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The album choice must start a content pick for a result.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(screen).getNextStartedActivity(); // the same start, as the plain list holds it
        // A small temporary .jpg file is written, and its file URI is returned as the pick
        // result's data.
        File picture = File.createTempFile("picture", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
    }

    private void answer(Activity screen, Class<?> picker, int code, String key, String value) {
        // The picker start must target the given picker class with the given request code.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(picker.getName(), asked.intent.getComponent().getClassName());
        assertEquals(code, asked.requestCode);
        // The same start is also removed from the plain started list, so that a later next call is
        // not served this stale Intent.
        shadowOf(screen).getNextStartedActivity();
        // The reply reuses the request code as its result code, so 11 and 22 are passed both ways,
        // and it carries a single extra under the given key.
        shadowOf(screen).receiveResult(asked.intent, code, new Intent().putExtra(key, value));
        idle();
    }

    @Test
    public void anOrdinaryUserBecomesATechnician() throws Exception {
        login("13800000001");
        MainActivity main = openMine();
        click(main.findViewById(R.id.ll_upgrade_user));
        ActivityController<UpgradeTechnicianActivity> c = Robolectric.buildActivity(UpgradeTechnicianActivity.class,
                next(main, UpgradeTechnicianActivity.class));
        UpgradeTechnicianActivity form = start(c);
        ((EditText) form.findViewById(R.id.et_truename)).setText("张伟");
        ((EditText) form.findViewById(R.id.et_idcard)).setText("110101199001011234");
        pickRegion(c);
        // The three region names are joined with slashes in one label on the form.
        assertTrue(texts(root(form)).contains("北京市/北京市/朝阳区"));
        pickPicture(form, R.id.iv_upload_pic1);
        pickPicture(form, R.id.iv_upload_pic2);
        click(form.findViewById(R.id.bt_next));

        next(form, RegisterSuccessActivity.class);
        JsonObject user = server.find("users", "id", 1);
        // The user's type goes from 1, as the refusal test below confirms, to 2, and the ID number
        // is stored as typed.
        assertEquals(2, user.get("type").getAsInt());
        assertEquals("110101199001011234", user.get("id_card_no").getAsString());
        // Both ID card fields must name files that the server actually received.
        assertTrue(server.file(user.get("id_card_positive").getAsString()) != null);
        assertTrue(server.file(user.get("id_card_negative").getAsString()) != null);
    }

    @Test
    public void withoutTheBackOfTheCardNothingIsSent() throws Exception {
        login("13800000001");
        ActivityController<UpgradeTechnicianActivity> c = Robolectric.buildActivity(UpgradeTechnicianActivity.class);
        UpgradeTechnicianActivity form = start(c);
        ((EditText) form.findViewById(R.id.et_truename)).setText("张伟");
        ((EditText) form.findViewById(R.id.et_idcard)).setText("110101199001011234");
        pickRegion(c);
        pickPicture(form, R.id.iv_upload_pic1);
        click(form.findViewById(R.id.bt_next));
        // With only the front of the card picked, a confirm dialog names the missing back side,
        // nothing is started, and the type stays 1.
        assertTrue(confirmDialog().contains("请上传身份证反面"));
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(1, server.find("users", "id", 1).get("type").getAsInt());
    }

    @Test
    public void aTechnicianBecomesAnEnterprise() throws Exception {
        // Account 13800000003 is the technician here, and the enterprise upgrade is reached from
        // the Mine tab.
        login("13800000003");
        MainActivity main = openMine();
        click(main.findViewById(R.id.ll_upgrade_enterprise));
        ActivityController<UpgradeEnterpriseActivity> c = Robolectric.buildActivity(UpgradeEnterpriseActivity.class,
                next(main, UpgradeEnterpriseActivity.class));
        UpgradeEnterpriseActivity form = start(c);
        ((EditText) form.findViewById(R.id.et_truename)).setText("王氏维修");
        ((EditText) form.findViewById(R.id.et_idcard)).setText("91310000123456789X");
        pickRegion(c);
        ((EditText) form.findViewById(R.id.et_address)).setText("世纪大道100号");
        ((EditText) form.findViewById(R.id.et_truebank)).setText("6222020000000000");
        click(form.findViewById(R.id.ll_maintain2));
        // The bank picker answers with request code 11 and the extra banktype; the branch picker
        // uses 22 and branch_name.
        answer(form, SelectBankActivity.class, 11, "banktype", "中国工商银行");
        click(form.findViewById(R.id.ll_maintain3));
        answer(form, SelectBranchActivity.class, 22, "branch_name", "朝阳支行");
        ((EditText) form.findViewById(R.id.et_contacts)).setText("王磊");
        ((EditText) form.findViewById(R.id.tv_contacts_mobile)).setText("13800000003");
        pickPicture(form, R.id.iv_upload_pic);
        click(form.findViewById(R.id.bt_next));

        next(form, RegisterSuccessActivity.class);
        JsonObject user = server.find("users", "id", 3);
        // The user becomes type 5 and is linked to company id 3, and the company row, found by
        // user_id 3, holds the name, bank and branch as entered.
        assertEquals(5, user.get("type").getAsInt());
        assertEquals(3, user.get("company_id").getAsInt());
        JsonObject company = server.find("companies", "user_id", 3);
        assertEquals("王氏维修", company.get("enterprise_name").getAsString());
        assertEquals("中国工商银行", company.get("cashier_bank").getAsString());
        assertEquals("朝阳支行", company.get("cashier_bank_branch").getAsString());
    }
}
