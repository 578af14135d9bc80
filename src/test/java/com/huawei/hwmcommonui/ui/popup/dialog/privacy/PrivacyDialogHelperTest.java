/*
 * Checks privacy signing end to end against a REST stub. The stub publishes a privacy statement
 * version and a user improvement plan version, a user logs in, and the privacy API reports the
 * latest versions and whether the user has signed. A PrivacyDialogHelper is then built with two
 * button callbacks that record the choice and sign or refuse through the API. Three of its dialogs
 * are shown in turn, a labelled button is clicked in each, and after every click the test waits
 * until the stub's stored signature for the user changes. Last, joining an improvement plan
 * version the stub never published fails with status 400 and stores nothing.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.logIn;
import static com.huawei.cloudlink.openapi.start.MeetingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.huawei.cloudlink.openapi.start.LauncherActivity;
import com.huawei.cloudlink.openapi.start.MeetingApplication;
import com.huawei.cloudlink.restserver.RestStubServer;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.login.api.PrivacyApi;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.model.PrivacyModel;
import com.huawei.hwmbiz.login.model.PrivacyType;
import com.huawei.hwmbiz.login.model.UserImprovePlanModel;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

import braradex.wrapper.exception.HttpStatusCodeException;

import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The latest privacy version from the cloud, the privacy dialogs, and signing or refusing it. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogHelperTest {

    /**
     * Returns the first emitted item or the error: both callbacks write into the same reference,
     * so a failing observable yields its Throwable instead of throwing. waitFor polls until a
     * value arrives, and the assertion fails if the observable completes empty or never emits.
     */
    private static Object first(io.reactivex.rxjava3.core.Observable<?> observable) throws InterruptedException {
        AtomicReference<Object> value = new AtomicReference<>();
        observable.take(1).subscribe(value::set, value::set);
        assertTrue(waitFor(() -> value.get() != null));
        return value.get();
    }

    /** Shows a dialog and clicks its button with the given label. */
    private static Dialog clickIn(int label, Runnable show) {
        show.run();
        // The show runnable must create a dialog, because the latest dialog Robolectric recorded
        // is the one searched.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = dialog.getContext().getString(label);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the label, ignoring case. The
        // filter below therefore keeps only Buttons whose text equals the label exactly, and
        // exactly one must remain, so an ambiguous label fails the test.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !(view instanceof Button) || !text.contentEquals(((Button) view).getText()));
        assertEquals(1, found.size());
        found.get(0).performClick();
        return dialog;
    }

    @Test
    public void signAndRefuseLatestPrivacyVersion() throws Exception {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        RestStubServer cloud = RestStubServer.start(0);
        cloud.publishPrivacy(PrivacyType.MOBILE_PRIVACY_STATEMENT.getValue(), "v2", "We keep your data safe.");
        cloud.publishPrivacy(PrivacyType.MOBILE_USER_IMPROVEMENT_PLAN.getValue(), "p3", "Help us improve.");
        logIn(activity, "alice");
        // The uuid read after login is the key under which the stub stores this user's signatures.
        String uuid = LoginInfoCache.getInstance(MeetingApplication.getInstance()).getUserUuidSyn();
        PrivacyApi api = HWMBizSdk.getPrivacyApi();

        PrivacyModel latest = (PrivacyModel) first(api.getLatestVersion());
        assertEquals("v2", latest.getVersion());
        // The URL itself is the assertion message, so a failure prints what was actually built.
        assertTrue(api.getPrivacyUrl(""), api.getPrivacyUrl("").contains("/privacy/0/v2/"));
        // The version is published but not yet signed.
        assertFalse(api.isSignLatest());
        // The user improvement plan has a version of its own.
        assertEquals("p3", ((UserImprovePlanModel) first(api.getUserImprovePlanVersion())).getVersion());

        AtomicReference<String> chosen = new AtomicReference<>();
        // Refusing leaves the dialog open; agreeing dismisses it, which the isShowing check after
        // the click relies on.
        ButtonParams.OnDialogButtonClick refuse = (dialog, button, which) -> {
            chosen.set("refuse");
            api.refuseSign(true, PrivacyType.MOBILE_PRIVACY_STATEMENT);
        };
        ButtonParams.OnDialogButtonClick agree = (dialog, button, which) -> {
            chosen.set("agree");
            dialog.dismiss();
            api.sign(true, PrivacyType.MOBILE_PRIVACY_STATEMENT);
        };
        PrivacyDialogHelper helper = new PrivacyDialogHelper(activity, api.getServiceUrl(""), api.getPrivacyUrl(""),
            refuse, agree);
        Dialog shown = clickIn(R.string.hwmconf_launcher_agree, () -> helper.show(true));
        assertEquals("agree", chosen.get());
        assertFalse(shown.isShowing());
        // Signing is asynchronous, so the stub is polled until it holds version v2 for the user at
        // index 0.
        assertTrue(waitFor(() -> "v2".equals(cloud.getSignedVersion(uuid, 0))));
        assertTrue(api.isSignLatest());

        // The re-confirm dialog's exit refuses: the signature is withdrawn on the cloud.
        clickIn(R.string.hwmconf_dialog_exit, helper::showPrivacyReConfirmDialog);
        assertEquals("refuse", chosen.get());
        assertTrue(waitFor(() -> cloud.getSignedVersion(uuid, 0) == null));
        // Accepting in the register dialog signs again.
        clickIn(R.string.hwmconf_accept, helper::showRegisterPrivacyDialog);
        assertEquals("agree", chosen.get());
        assertTrue(waitFor(() -> "v2".equals(cloud.getSignedVersion(uuid, 0))));

        // A version the cloud never published is refused.
        Object refused = first(api.joinUserImprovePlan("v9", true, PrivacyType.MOBILE_USER_IMPROVEMENT_PLAN));
        assertTrue(String.valueOf(refused), refused instanceof HttpStatusCodeException);
        assertEquals(400, ((HttpStatusCodeException) refused).getStatusCode());
        // No improvement plan signature is stored for the user under index 1, separate from the
        // statement's index 0.
        assertNull(cloud.getSignedVersion(uuid, 1));
    }
}
