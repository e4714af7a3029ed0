/*
 * Covers role reporting and payment through the demo MainActivity and the SDK bridge against
 * StandInServer, whose billing, orders, notifications and roleReports the checks read. Button 16
 * reports roles and button 14 opens the pay dialog. The confirm, cancel and close buttons of
 * PaymentConfirmView decide the result the game logs. PAID swaps in a billing answer that counts
 * as paid. The last two tests call GameSdkManager and SdkFacade directly to check the codes
 * returned when fields or a login are missing.
 */
package app.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.login.PayDialog;
import app.login.ui.PaymentConfirmView;
import app.sdk.login.SdkFacade;
import app.webview.event.IndexCallback;
import sdk.bridge.GameSdkManager;
import sdk.bridge.SdkSession;
import sdk.data.model.PayInfo;
import sdk.data.model.RoleInfo;
import sdk.data.model.SdkConfig;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DemoPayTest {

    @Rule
    public SdkSession sdk = new SdkSession();

    /** Billing that answers paid: only tests set it. */
    public static final StandInServer.Billing PAID = deposit -> new JSONObject().put("code", 5).put("message", "支付成功")
            .put("data", new JSONObject().put("type", "1").put("content", "paid " + deposit.get("amount")));

    private static Dialog pay(MainActivity main) {
        // The pay dialog does not appear at once, so the helper waits until it is the latest
        // dialog before returning it.
        main.findViewById(14).performClick();
        SdkSession.await("the pay dialog", () -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rolesAreReportedOnceEach() {
        MainActivity main = DemoScreen.loggedIn();
        main.findViewById(16).performClick();
        SdkSession.await("three reports", () -> StandInServer.roleReports.size() == 3);
        List<String> types = new ArrayList<>();
        for (Map<String, String> report : StandInServer.roleReports) {
            types.add(report.get("infoType"));
            // All three reports carry the same role id, one report for each infoType: 0, 1 and 2.
            assertEquals("1002", report.get("roleId"));
        }
        types.sort(null); // each report is its own request, so they may arrive in any order
        assertEquals(List.of("0", "1", "2"), types);

        // A second press is refused on the device for every type. Three duplicate toasts appear,
        // the upgrade one last, and no new report reaches the server.
        main.findViewById(16).performClick();
        assertEquals("升级数据重复", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.showedToast("创角数据重复") && ShadowToast.showedToast("登录数据重复"));
        SdkSession.idle();
        assertEquals(3, StandInServer.roleReports.size());
    }

    @Test
    public void payIsUnpaidHereAndPaidOnlyWhereTheTestSaysSo() {
        MainActivity main = DemoScreen.loggedIn();
        main.findViewById(16).performClick();
        Dialog dialog = pay(main);
        PaymentConfirmView view = SdkSession.views(dialog.getWindow().getDecorView(), PaymentConfirmView.class).get(0);
        // The confirm view shows the order amount as the text 0.0元.
        assertTrue(SdkSession.views(view, android.widget.TextView.class).stream().anyMatch(t -> t.getText().toString().equals("0.0元")));
        view.confirmButton.performClick();
        // The default billing does not answer paid, so the game gets the failure line and the
        // server sends no notification.
        SdkSession.await("the unpaid answer", () -> DemoScreen.log(main).endsWith("支付失败或者退出支付页面"));
        assertTrue(StandInServer.notifications.isEmpty());

        StandInServer.billing = PAID;
        pay(main);
        SdkSession.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PaymentConfirmView.class).get(0)
                .confirmButton.performClick();
        SdkSession.await("the paid answer", () -> DemoScreen.log(main).endsWith("支付流程完成"));
        SdkSession.await("the game told", () -> StandInServer.notifications.size() == 1);
        // The single notification names an order the server recorded, which ties the game notice
        // to the deposit.
        assertTrue(StandInServer.orders.containsKey(StandInServer.notifications.get(0).get("orderid")));
    }

    @Test
    public void cancelAndTheCloseButtonAskingFirst() {
        MainActivity main = DemoScreen.loggedIn();
        main.findViewById(16).performClick();
        Dialog dialog = pay(main);
        PaymentConfirmView view = SdkSession.views(dialog.getWindow().getDecorView(), PaymentConfirmView.class).get(0);
        // Close asks first: an AlertDialog appears and the pay dialog stays open. Cancel then
        // closes the pay dialog and reports failure.
        view.closeButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertTrue(dialog.isShowing());
        view.cancelButton.performClick();
        SdkSession.idle();
        assertTrue(DemoScreen.log(main).endsWith("支付失败或者退出支付页面"));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void payIsRefusedWithoutRoleFieldsOrLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> codes = new ArrayList<>();
        SdkConfig config = new SdkConfig();
        config.setContext(activity);
        GameSdkManager.getInstance().bindEvent(config, new IndexCallback() {
            public void onChange(int code) { codes.add(code); }
            public void onSelect(int code) { }
            public void onPick(Object info, int code) { }
            public void onIndex(int code) { }
            public void onRemove(int code) { }
        });
        PayInfo pay = new PayInfo();
        pay.setRoleName("天行者");
        pay.setProductId("A330");
        GameSdkManager.getInstance().handleJsMessage(pay);
        RoleInfo role = new RoleInfo();
        role.setInfoType(1);
        role.setRoleId("1002");
        role.setRoleName("天行者");
        GameSdkManager.getInstance().setPlugin(role); // before login: kept, not sent, no crash
        GameSdkManager.getInstance().handleJsMessage(pay);
        pay.setRoleId("1002");
        GameSdkManager.getInstance().handleJsMessage(pay);
        // The same PayInfo sent three times gives three different codes. It gives -36 first, -31
        // once a role has been set but the pay still lacks a role id, and -33 once the role id is
        // filled in with nobody logged in. No role report reaches the server.
        assertEquals(List.of(-36, -31, -33), codes);
        assertTrue(StandInServer.roleReports.isEmpty());
    }

    @Test
    public void paramsAreCheckedBeforeTheDepositIsSent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Map<String, String>> deposits = new ArrayList<>();
        StandInServer.Billing unpaid = StandInServer.billing;
        // The billing is wrapped so that each deposit request is recorded before the earlier
        // billing answers it.
        StandInServer.billing = deposit -> {
            deposits.add(deposit);
            return unpaid.answer(deposit);
        };
        final List<Integer> codes = new ArrayList<>();
        // With the empty first argument, confirming shows 缺少ServerId and reports -36. Idling
        // afterwards confirms that no deposit request went out.
        SdkFacade.getInstance(activity).pay("", "1100", "jone", "info", 6.0, 1, (code, msg) -> codes.add(code), 2, "url");
        SdkSession.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PaymentConfirmView.class).get(0)
                .confirmButton.performClick();
        assertEquals("缺少ServerId", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(-36), codes);
        SdkSession.idle();
        assertTrue(deposits.isEmpty());
    }
}
