/*
 * Runs the start-up and sign-in screens under Robolectric against the harness backend. The splash
 * compares the store version with the installed versionName and either shows an update dialog or
 * forwards to login or main. Login sends a code for a username and opens the OTP screen, and the
 * mobile-number screens either send a code or reject the input. Replies arrive asynchronously, so
 * steps click, idle the main looper, then wait for a toast, dialog or started activity.
 * assertNoScreenStarted drains started activities and accepts only intents without a component, so
 * each screen check also proves that no app screen opened.
 */
package com.app.figeitdelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.app.figeitdelivery.model.LoginRes;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The splash's version check and routing, login, forgotten username, OTP and resend.
 */
public class StartAndLoginTest extends AppHarness {

    @Test
    public void splashOffersNewerVersionThenUpdateOrNotNow() throws Exception {
        // The launcher intent points at the splash, so the app starts there.
        assertEquals(SplashActivity.class.getName(), app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        // A store version of 1.0.1 against the installed version raises the update dialog.
        backend.setStoreVersion("1.0.1");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = updateDialog();
        assertEquals("New Update Available", shadowOf(dialog).getTitle().toString());
        // Update opens the store page, which is store_url with the package name appended.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(app.getString(R.string.store_url) + app.getPackageName()), store.getData());
        // Coming back from the store checks again; Not Now then closes the splash.
        splash.pause().resume();
        click(updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        // Not Now finishes the splash without opening another screen.
        assertTrue(splash.get().isFinishing());
        assertNoScreenStarted();
    }

    @Test
    public void splashWithoutUpdateOpensLoginOrMain() throws Exception {
        // When the store version is not newer, the splash forwards to login, or to main once a
        // driver is logged in.
        backend.setStoreVersion("1.0");
        assertEquals(LoginActivity.class.getName(), splashOutcome());
        loginAs(DRIVER);
        assertEquals(MainActivity.class.getName(), splashOutcome());
    }

    @Test
    public void versionComparedNumericallyAndUnreachableStoreOrNonNumericVersionIsNoUpdate() throws Exception {
        // Each case gives the store version, the installed version and the outcome. Parts compare
        // as numbers: 1.10 beats 1.9 though it sorts lower as text, 1.0.0 against 1.0 is no
        // update, 2 beats 1.9.9, and the non-numeric 1.1-beta counts as no update.
        String[][] cases = {{"0.9", "1.0", "login"}, {"1.10", "1.9", "update"}, {"1.9", "1.10", "login"},
                {"1.0.0", "1.0", "login"}, {"2", "1.9.9", "update"},
                {"1.1-beta", "1.0", "login"}};
        for (String[] c : cases) {
            backend.setStoreVersion(c[0]);
            // Writes the installed versionName into the package manager's info, which the splash
            // reads.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = c[1];
            String expected = c[2].equals("update") ? "update" : LoginActivity.class.getName();
            assertEquals(c[0] + " vs installed " + c[1], expected, splashOutcome());
        }
        backend.setStoreVersion("9.0");
        // With the backend stopped the store check fails, and the splash then forwards to login
        // even though 9.0 is stored.
        backend.stop();
        assertEquals(LoginActivity.class.getName(), splashOutcome());
    }

    @Test
    public void loginCodeOpensOtpScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Surrounding spaces are trimmed: the OTP screen receives DRIVER without them.
        login.etLoginCode.setText(" " + DRIVER + " ");
        click(login.btLoginSignIn);
        OtpVerificationActivity otp = nextActivity(OtpVerificationActivity.class);
        assertEquals(DRIVER, otp.getIntent().getStringExtra("username"));
        // The backend has recorded a code for the driver, and login has finished so that back does
        // not return to it.
        assertTrue(backend.lastCode(DRIVER) != null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginRejectsEmptyUnknownAndOffline() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A blank code counts as empty and sets the field error.
        login.etLoginCode.setText("  ");
        click(login.btLoginSignIn);
        assertEquals(app.getString(R.string.error_empty_code), login.etLoginCode.getError().toString());
        login.etLoginCode.setText("DRV9999");
        click(login.btLoginSignIn);
        // nextToast(0) waits for the first toast of the test, the backend's refusal.
        assertEquals("Invalid login code", nextToast(0));
        assertNoScreenStarted();
        // Offline, the same click toasts no_internet and opens no screen.
        goOffline();
        click(login.btLoginSignIn);
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNoScreenStarted();
    }

    @Test
    public void forgotUsernameSendsCodeAndReturnsToLogin() throws Exception {
        // The resend-code link on login opens the forgotten-username screen.
        click(Robolectric.buildActivity(LoginActivity.class).setup().get().tvLoginResendCode);
        ForgotPasswordActivity forgot = nextActivity(ForgotPasswordActivity.class);
        forgot.etForgotPasswordMobile.setText("9876543210");
        click(forgot.btGetNewCode);
        nextActivity(LoginActivity.class);
        // A known number returns to login with a confirmation toast and finishes this screen.
        assertEquals("Your login code has been sent to your mobile number", ShadowToast.getTextOfLatestToast());
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void mobileScreensRejectEmptyInvalidAndUnknownNumbers() throws Exception {
        Activity[] screens = {Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get(),
                Robolectric.buildActivity(ResendOtpActivity.class).setup().get()};
        int[] fields = {R.id.etForgotPasswordMobile, R.id.etForgotResendOtpMobile};
        // A blank entry gives the empty error, while nine digits, or ten characters with a letter
        // o, give the invalid error.
        String[][] cases = {{" ", app.getString(R.string.error_empty_mobile)},
                {"987654321", app.getString(R.string.error_invalid_mobile)},
                {"98765o4321", app.getString(R.string.error_invalid_mobile)}};
        for (int i = 0; i < screens.length; i++) {
            EditText field = screens[i].findViewById(fields[i]);
            for (String[] c : cases) {
                // Clearing the error first makes each case's assertion see only the error that its
                // own input raised.
                field.setError(null);
                field.setText(c[0]);
                click(screens[i].findViewById(R.id.btGetNewCode));
                assertEquals(c[0], c[1], String.valueOf(field.getError()));
            }
            // Validation errors raise no toast, so the count equals i: the first screen has no
            // toast yet, and the second sees only the one from the previous screen's
            // unregistered-number case.
            assertEquals(i, ShadowToast.shownToastCount());
            field.setText("9000000000");
            click(screens[i].findViewById(R.id.btGetNewCode));
            // nextToast(i) waits past the toasts already counted for the refusal of an
            // unregistered number.
            assertEquals("This mobile number is not registered", nextToast(i));
            assertNoScreenStarted();
        }
    }

    @Test
    public void typedOtpLogsInAndStoresDriver() throws Exception {
        OtpVerificationActivity otp = otpScreenWithCodeSent();
        String code = backend.lastCode(DRIVER);
        // Digits are typed one by one with no submit click; the complete code alone sends
        // verification and opens main.
        for (char digit : code.toCharArray()) {
            otp.etOtpCode.append(String.valueOf(digit));
        }
        nextActivity(MainActivity.class);
        LoginRes.Data user = app.getPreferences().getLoggedInUser();
        assertEquals(DRIVER, user.getUsername());
        // The stored user token works as a bearer token for the profile call.
        assertEquals("success", app.getApiRequestHelper().getClient()
                .view_profile("bearer " + user.getUserToken()).blockingGet().getStatus());
    }

    @Test
    public void otpRejectsEmptyWrongAndOffline() throws Exception {
        OtpVerificationActivity otp = otpScreenWithCodeSent();
        // Submitting with no code sets the empty-OTP error.
        click(otp.btOtpSubmit);
        assertEquals(app.getString(R.string.error_empty_otp), otp.etOtpCode.getError().toString());
        // The wrong code is the real one plus one, wrapped and padded to four digits, e.g. 9999
        // becomes 0000; setting it brings a refusal toast, and no user is stored.
        otp.etOtpCode.setText(String.format("%04d", (Integer.parseInt(backend.lastCode(DRIVER)) + 1) % 10000));
        assertEquals("Invalid one-time code", nextToast(0));
        assertNull(app.getPreferences().getLoggedInUser());
        goOffline();
        click(otp.btOtpSubmit);
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNoScreenStarted();
    }

    @Test
    public void resendOtpReturnsToOtpScreenAndNewCodeVerifies() throws Exception {
        click(otpScreenWithCodeSent().tvOtpResend);
        ResendOtpActivity resend = nextActivity(ResendOtpActivity.class);
        resend.etForgotResendOtpMobile.setText("9876543210");
        click(resend.btGetNewCode);
        OtpVerificationActivity otp = nextActivity(OtpVerificationActivity.class);
        assertEquals(DRIVER, otp.getIntent().getStringExtra("username"));
        // The new code is filed under the mobile number it was sent to, and entering it logs in as
        // the driver.
        otp.etOtpCode.setText(backend.lastCode("9876543210"));
        nextActivity(MainActivity.class);
        assertEquals(DRIVER, app.getPreferences().getLoggedInUser().getUsername());
    }

    /** Login and forgotten-username screens left while their request runs open nothing on its reply. */
    @Test
    public void screensLeftBeforeTheReplyOpenNothing() throws Exception {
        // holdReplies returns the TestScheduler that is handed to leaveBeforeReply for each
        // screen.
        TestScheduler held = holdReplies();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().etLoginCode.setText(DRIVER);
        click(login.get().btLoginSignIn);
        leaveBeforeReply(login, held);
        ActivityController<ForgotPasswordActivity> forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
        forgot.get().etForgotPasswordMobile.setText("9876543210");
        click(forgot.get().btGetNewCode);
        leaveBeforeReply(forgot, held);
    }

    /** Asks for a login code through the app's client, then opens the OTP screen as login does. */
    private OtpVerificationActivity otpScreenWithCodeSent() {
        // Requests the code and blocks on the reply, so the backend holds a code before the screen
        // opens.
        Map<String, String> map = new HashMap<>(Collections.singletonMap("username", DRIVER));
        app.getApiRequestHelper().getClient().login(map).blockingGet();
        Intent intent = new Intent(app, OtpVerificationActivity.class).putExtra("username", DRIVER);
        return Robolectric.buildActivity(OtpVerificationActivity.class, intent).setup().get();
    }

    /** Starts a splash and waits for its check: "update" for the dialog (then dismissed), else the screen it opened. */
    private String splashOutcome() throws Exception {
        // Each call builds a fresh splash and waits until it either shows the update dialog or
        // starts another activity.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final String[] seen = new String[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // Each check takes one started activity off the queue, so the wait ends on the
                // first activity seen.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (dialog != null && dialog.isShowing()) {
                    // Dismissing the dialog keeps a later call from reading this same showing
                    // dialog as its own outcome.
                    dialog.dismiss();
                    seen[0] = "update";
                } else if (next != null) {
                    // A splash that forwards finishes itself.
                    assertTrue(splash.isFinishing());
                    seen[0] = next.getComponent().getClassName();
                }
                return seen[0] != null;
            }
        });
        return seen[0];
    }

    /** Clicks as a tap does; the looper then runs what the click posted (ButterKnife re-enables clicks that way). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog updateDialog() throws Exception {
        // Waits until the newest alert dialog is showing, then returns it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing();
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String nextToast(final int shownBefore) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // shownBefore is the toast count before the action, so only a new toast ends the
                // wait.
                return ShadowToast.shownToastCount() > shownBefore;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    private void goOffline() {
        // Clears the active network so the shadowed ConnectivityManager reports none.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Only system intents (the permission prompt) may have been started. */
    private void assertNoScreenStarted() {
        // Idling first lets posted navigation start before the queue is drained; an intent with a
        // component would be an app screen.
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
    }
}
