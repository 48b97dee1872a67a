/*
 * Opens the enterprise home and the info screen as enterprise user 4 and checks what the server's
 * answers fill in. The home shows member and order counts and the balance, and its wallet row only
 * shows a toast. The info screen shows the company details and stays open. When the company record
 * is deleted, it closes without filling anything.
 */
package com.galtatix.edaoxiu.enterprise;

import android.widget.TextView;

import com.galtatix.edaoxiu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Enterprise home (User/company) and enterprise info (User/companyinfo). */
public class EnterpriseHomeTest extends EnterpriseTestBase {

    @Test
    public void homeShowsMemberAndOrderCountsAndBalance() {
        EnterpriseActivity home = home();
        assertEquals("企业管理", title(home));
        // Both counts are 2 in the fixture: two team members and two service orders.
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_team_member)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_service_order)).getText().toString());
        // The balance is shown with one decimal ("2000.0"), unlike the two-decimal fees on the
        // order screens.
        assertEquals("2000.0", ((TextView) home.findViewById(R.id.tv_business_wallet)).getText().toString());

        home.findViewById(R.id.ll_business_wallet).performClick();
        // The wallet row opens nothing and only points the user elsewhere with a toast.
        assertEquals("请前往首页钱包管理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoShowsTheEnterpriseDetails() {
        EnterpriseActivity home = home();
        EnterpriseDataActivity info = open(home, R.id.tv_enterprise_account, EnterpriseDataActivity.class);
        assertEquals("快修科技有限公司", ((TextView) info.findViewById(R.id.tv_en_name)).getText().toString());
        assertEquals("91310104MA1FL0001X", ((TextView) info.findViewById(R.id.tv_en_no)).getText().toString());
        assertEquals("赵敏", ((TextView) info.findViewById(R.id.tv_en_contact)).getText().toString());
        assertEquals("中国工商银行", ((TextView) info.findViewById(R.id.tv_en_bank)).getText().toString());
        assertEquals("6222020200112233445", ((TextView) info.findViewById(R.id.tv_en_bank_id)).getText().toString());
        // A successful answer leaves the screen open; compare the failure case below.
        assertFalse(info.isFinishing());
    }

    @Test
    public void infoClosesOnAFailedAnswer() {
        // Without its details on the server, User/companyinfo refuses, and the screen closes.
        server.delete("companies", server.find("companies", "user_id", 4));
        EnterpriseDataActivity info = open(home(), R.id.tv_enterprise_account, EnterpriseDataActivity.class);
        assertTrue(info.isFinishing());
        // The fields keep their empty layout text because the failed answer is never written into
        // them.
        assertEquals("", ((TextView) info.findViewById(R.id.tv_en_name)).getText().toString());
    }
}
