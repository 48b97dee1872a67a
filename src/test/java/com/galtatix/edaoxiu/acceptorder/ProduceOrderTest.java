/*
 * Drives the technician's order-generation screen from start to finish under Robolectric, and
 * checks both the screen and the test server's order record. produce() opens the service-order
 * list on a tab, finds the order's row and follows its 生成订单 button. photo() fills a result-photo
 * slot by answering the album picker with a small image whose first byte is the running picture
 * counter. The first test fills every item, verifies the stored fees, code and uploaded pictures,
 * then reopens the order's detail. The second submits with items missing and checks each refusal
 * message in turn.
 */
package com.galtatix.edaoxiu.acceptorder;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.acker.simplezxing.activity.CaptureActivity;
import com.galtatix.edaoxiu.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Producing (generating) an order: body code, result photos, result text and fees, then order_affirm. */
public class ProduceOrderTest extends TechTestBase {

    /**
     * Counts photo picks within one test and is incremented before each pick. The first image gets
     * URI suffix 1 and content starting with byte 1, the next gets 2, and so on, so a later check
     * can tell which upload landed in which slot.
     */
    private int picture;

    /** Opens the tab, taps 生成订单 on the order's row and starts the screen it opens. */
    private ProduceOrderActivity produce(int tab, String orderSn) {
        ServiceOrderActivity list = start(ServiceOrderActivity.class);
        ((RadioButton) list.findViewById(tab)).performClick();
        idle();
        ListView rows = shownList(list);
        // The row is located by its order number and its main button is read; the text check makes
        // sure the order offers generation before the button is clicked.
        Button main = (Button) row(rows, position(rows, "getOrder_sn", orderSn)).findViewById(R.id.bt_accept_order);
        assertEquals("生成订单", main.getText().toString());
        main.performClick();
        return next(list, ProduceOrderActivity.class);
    }

    /** Taps the photo slot, picks 从相册选择 and hands back a picture as the system picker would. */
    private void photo(ProduceOrderActivity screen, int slot) {
        screen.findViewById(slot).performClick();
        // The slot tap shows a popup rather than a new activity, so the album option is reached
        // through the application shadow's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView album = (TextView) popup.getContentView().findViewById(R.id.tv_pop_no2);
        assertEquals("从相册选择", album.getText().toString());
        album.performClick();
        // Choosing the album starts a pick for a result; its intent is reused below so the reply
        // matches the pending request.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/" + (++picture));
        // Content for the URI is registered before the result is delivered so the screen can open
        // it. The three bytes start with the counter, e.g. the second pick writes {2, 1, 2}.
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{(byte) picture, 1, 2}));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Idling lets the screen load the picture and update the slot layout before callers check
        // visibility.
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void installOrderIsProducedWithScannedCodePhotosAndFees() {
        login("13800000002");
        ProduceOrderActivity screen = produce(R.id.rb_order_fix, "AZ2026120500401");
        assertEquals("待安装", text(screen, R.id.tv_order_status));
        assertEquals("50.00", text(screen, R.id.tv_testing_money));
        assertEquals("20.00", text(screen, R.id.tv_fitting_money));
        assertEquals("增值费：", text(screen, R.id.tv_fitting));

        // the body code comes from the scanner
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Camera permission was granted just above, so the tap goes on to start the scanner for a
        // result.
        screen.findViewById(R.id.iv_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        // 61680 is the request code the screen is expected to scan with; the reply is routed back
        // under this same intent.
        assertEquals(61680, scan.requestCode);
        // The capture screen is launched with the exact intent the order screen sent, and the code
        // is typed into its text field instead of being read from the camera.
        CaptureActivity scanner = start(Robolectric.buildActivity(CaptureActivity.class, scan.intent));
        find(decor(scanner), EditText.class).setText("SN401-0099");
        find(decor(scanner), Button.class).performClick();
        // The scanner's own result code and result intent are passed back, so whatever it puts in
        // its result is what fills et_code.
        shadowOf(screen).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("SN401-0099", text(screen, R.id.et_code));

        photo(screen, R.id.iv_maintain1);
        // One photo reveals the next empty slot and a delete control for the filled one.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_maintain2).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_delete1).getVisibility());
        // a second pick replaces the first slot's photo
        photo(screen, R.id.iv_maintain1);
        // After three picks in total, slot 1 holds picture 2 and slot 2 holds picture 3.
        photo(screen, R.id.iv_maintain2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_maintain3).getVisibility());

        screen.findViewById(R.id.ll_service).performClick();
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        // The service fee is typed into the dialog; 30.5 is shown and later stored as 30.50, with
        // two decimals.
        find(input.getWindow().getDecorView(), EditText.class).setText("30.5");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("30.50", text(screen, R.id.tv_service_money));
        ((EditText) screen.findViewById(R.id.et_maintain_desc)).setText("驱动已安装，打印正常");

        screen.findViewById(R.id.bt_next).performClick();
        idle();
        // Success is reported by a toast and the screen closes; the order record is then read back
        // from the test server.
        assertEquals("订单已生成，等待用户支付", toast());
        assertTrue(screen.isFinishing());

        JsonObject o = order(401);
        assertEquals(1, num(o, "is_generate"));
        assertEquals("SN401-0099", o.get("technician_e_code").getAsString());
        // The stored supplies fee matches the 20.00 shown beside 增值费 on the screen.
        assertEquals("20.00", o.get("supplies_expenses").getAsString());
        assertEquals("30.50", o.get("repair_fees").getAsString());
        String[] pics = o.get("result_pic").getAsString().split(",");
        // There are two pictures, not three: the second pick into slot 1 replaced the first
        // instead of being added.
        assertEquals(2, pics.length);
        // No http appears past the first character, so an entry never repeats an http prefix
        // inside itself.
        assertEquals(-1, pics[0].indexOf("http", 1));
        // First bytes 2 and 3 match the counters written by the second and third picks, which
        // shows that the replacement image was the one uploaded for slot 1.
        assertEquals(2, server.file(pics[0])[0]);
        assertEquals(3, server.file(pics[1])[0]);

        // the order now shows its new state
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ServiceOrderDetailActivity.class).putExtra("id", "401");
        ServiceOrderDetailActivity shown = start(Robolectric.buildActivity(ServiceOrderDetailActivity.class, detail));
        assertEquals("待支付", text(shown, R.id.tv_order_status));
        assertEquals("SN401-0099", text(shown, R.id.tv_order_code2));
        // Both result pictures appear on the detail screen, in these two slots.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.iv_maintain5).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.iv_maintain6).getVisibility());
    }

    @Test
    public void missingItemsAreRefusedWithTheScreensMessages() {
        login("13800000002");
        // Uses the waiting-repair tab and another order to check that the validations run in
        // order: body code, then at least two photos, then the result text.
        ProduceOrderActivity screen = produce(R.id.rb_order_maintain, "WX2026120600402");
        assertEquals("待维修", text(screen, R.id.tv_order_status));
        // the waiting-repair tab passes the process time on as its siblings do
        assertEquals("2025-12-06 09:00", text(screen, R.id.tv_updated_time));
        assertEquals("30.00", text(screen, R.id.tv_testing_money));
        Button next = (Button) screen.findViewById(R.id.bt_next);

        // With nothing filled, the first check to fail is the empty body code.
        next.performClick();
        assertEquals("机身码不能为空，请输入", toast());
        ((EditText) screen.findViewById(R.id.et_code)).setText("SN42");
        photo(screen, R.id.iv_maintain1);
        next.performClick();
        // One photo is not enough; at least two are required.
        assertEquals("请至少上传两张完成图片", toast());
        photo(screen, R.id.iv_maintain2);
        next.performClick();
        assertEquals("请输入检测和处理结果", toast());
        // Pending work is drained so that any request that might have gone out has reached the
        // server before the record is checked.
        idle();

        assertFalse(screen.isFinishing());
        // The order stays ungenerated on the server and the screen stays open.
        assertEquals(0, num(order(402), "is_generate"));
    }
}
