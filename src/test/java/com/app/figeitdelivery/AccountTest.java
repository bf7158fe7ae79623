/*
 * Robolectric tests of the account screens against the local backend on localhost:8765, using the
 * harness's loginAs, waitUntil and app. They drive MainActivity through its views and idle the
 * main looper before asserting. Some results are checked in stored preferences, on the backend
 * through the API client, or on disk. Together they cover the account pager, switching the
 * incentive plan, empty contact fields, the document icons and downloads, and a file name that
 * points outside the download folder.
 */
package com.app.figeitdelivery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.figeitdelivery.model.IncentiveRes;
import com.app.figeitdelivery.model.LoginRes;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.DeliveryBackend;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * My account's pager, personal info with the incentive plans, contact info and the
 * documents with their download.
 */
public class AccountTest extends AppHarness {

    /**
     * The documents screen opens through switchFragment, and the other tabs by selecting the
     * bottom navigation item. Idling the main looper runs any posted work before the caller
     * inspects views.
     */
    private MainActivity openAccount(int tab) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (tab == MainActivity.document) {
            main.switchFragment(tab);
        } else {
            main.bottomNavigation.setCurrentItem(tab);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Throws if the id is missing or the view is not a TextView.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void myAccountStoresProfileAndNextWalksThePages() throws Exception {
        // Stores a stale user, "Old" with a license link, so the test can see the screen overwrite
        // it with the server profile. That profile has first name "Arjun" and, for this seed, an
        // empty license upload.
        LoginRes.Data stale = loginAs(DRIVER);
        stale.setFirstName("Old");
        stale.setLicenseUpload("http://localhost:8765/files/old.pdf");
        app.getPreferences().setLoggedInUser(stale);
        MainActivity main = openAccount(MainActivity.myAccount);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.getPreferences().getLoggedInUser().getFirstName().equals("Arjun");
            }
        });
        assertEquals("", app.getPreferences().getLoggedInUser().getLicenseUpload());
        ViewPager pager = main.findViewById(R.id.viewPagerProfile);
        ScrollingPagerIndicator indicator = main.findViewById(R.id.indicator);
        TextView next = main.findViewById(R.id.tvAccountNext);
        // The profile pager has three pages, one dot each.
        assertEquals(3, indicator.getDotCount());
        // Two clicks move from page 0 to 1 and from 1 to 2. Before each click the pager and the
        // indicator must agree and the button must read "Next".
        for (int page = 0; page < 2; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertEquals(page, indicator.getCurrentItem());
            assertEquals("Next", next.getText().toString());
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, indicator.getCurrentItem());
        // On the last page the button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, next.getVisibility());
    }

    @Test
    public void personalInfoSwitchesIncentivePlan() throws Exception {
        // The same bearer token later queries the backend directly, so the plan change is checked
        // on the server and not only in the UI.
        String token = "bearer " + loginAs(DRIVER).getUserToken();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dashboard's incentive panel tells which plan is current.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.tv_type_text).equals("Weekly plan");
            }
        });
        main.bottomNavigation.setCurrentItem(MainActivity.myAccount);
        // The plan RadioGroup is added to llRadio as its single child once the plans arrive.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LinearLayout radio = main.findViewById(R.id.llRadio);
                return radio != null && radio.getChildCount() == 1;
            }
        });
        assertEquals("Arjun", text(main, R.id.etPersonaleFirstName));
        assertEquals("Mehta", text(main, R.id.etPersonalLastName));
        assertEquals("arjun.mehta@example.com", text(main, R.id.etPersonalEmail));
        assertEquals("DRV1001", text(main, R.id.etPersonalUsername));
        assertEquals("9876543210", text(main, R.id.etPersonalMobileNo));
        RadioGroup group = (RadioGroup) ((LinearLayout) main.findViewById(R.id.llRadio)).getChildAt(0);
        // The assertions treat a button's id as its plan id: weekly is checked with id 1, and
        // choosing the second button leads the backend to report plan 2.
        assertEquals(4, group.getChildCount());
        assertEquals("weekly", ((RadioButton) group.getChildAt(0)).getText().toString());
        assertEquals(1, group.getCheckedRadioButtonId());

        // No keeps the plan in use checked.
        group.getChildAt(2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, group.getCheckedRadioButtonId());
        // Choosing the second button and confirming sends the change. The toast comes after the
        // request completes, so the test waits for it.
        group.getChildAt(1).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Your incentive plan is now Monthly plan".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // blockingGet waits for the backend's answer to confirm the stored plan.
        IncentiveRes.Data now = app.getApiRequestHelper().getClient().get_incentive_res(token).blockingGet().getData();
        assertEquals(2, now.getCurrentPlanId());
        assertEquals("Monthly plan", now.getPlanName());
    }

    @Test
    public void contactInfoShowsDashesForEmptyValues() throws Exception {
        LoginRes.Data user = loginAs(DRIVER);
        // A null value and empty strings are all expected to show as "--". The address and team
        // type still come from the seed.
        user.setShipmentBoyOrdersType(null);
        user.setShiftStartTime("");
        user.setShipmentBoyType("");
        app.getPreferences().setLoggedInUser(user);
        MainActivity main = openAccount(MainActivity.myAccount);
        assertEquals("12, 4th Cross, Koramangala, Bengaluru 560034", text(main, R.id.etAddressLine1));
        assertEquals("--", text(main, R.id.etContactAreaTeam));
        assertEquals("Two wheeler", text(main, R.id.etContactTeamType));
        assertEquals("--", text(main, R.id.etContactShift));
        assertEquals("--", text(main, R.id.etContactBoyType));
    }

    @Test
    public void documentsShowTypesAndDownloadSavesFile() throws Exception {
        loginAs(DRIVER);
        MainActivity main = openAccount(MainActivity.document);
        // On the documents screen the shared button reads "Done".
        assertEquals("Done", text(main, R.id.tvAccountNext));
        // Seed DRV1001: pan pdf, aadhar png, address proof jpg, certificate pdf, no license; 0 marks an image.
        int[] uploads = {R.id.ivUploadPan, R.id.ivUploadAadhar, R.id.ivUploadAddress, R.id.ivUploadCertificate, R.id.ivUploadLicense};
        int[] downloads = {R.id.ivDownloadPan, R.id.ivDownloadAadhar, R.id.ivDownloadAddress, R.id.ivDownloadCertificate, R.id.ivDownloadLicense};
        // The expected icon per slot, where 0 accepts any drawable other than the pdf and upload
        // icons, meaning a loaded image. The license slot has no upload, so it shows the upload
        // icon and its download button is GONE (i == 4).
        int[] shown = {R.drawable.pdf_icon, 0, 0, R.drawable.pdf_icon, R.drawable.upload};
        for (int i = 0; i < 5; i++) {
            // getCreatedFromResId names the resource the drawable was built from.
            int drawable = shadowOf(((ImageView) main.findViewById(uploads[i])).getDrawable()).getCreatedFromResId();
            if (shown[i] == 0) {
                assertTrue(drawable != R.drawable.pdf_icon && drawable != R.drawable.upload);
            } else {
                assertEquals(shown[i], drawable);
            }
            assertEquals(i == 4 ? View.GONE : View.VISIBLE, main.findViewById(downloads[i]).getVisibility());
        }

        main.findViewById(R.id.ivDownloadPan).performClick();
        // The click only queues DownloadService with "url" and "file_name" extras; the test takes
        // that intent from the shadow without the service running.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals("http://localhost:8765/files/pan_card.pdf", download.getStringExtra("url"));
        assertEquals("pan_card.pdf", download.getStringExtra("file_name"));
        // The test then runs the service itself, synchronously, with that intent.
        Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
        // The folder name is the one the service writes under external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "FigeitDeleivery/pan_card.pdf");
        // The saved bytes must equal the backend's own copy of the file.
        assertArrayEquals(DeliveryBackend.class.getResourceAsStream("/backend/files/pan_card.pdf").readAllBytes(),
                Files.readAllBytes(saved.toPath()));
        // The completion toast is posted to the main looper, so idling is needed before reading
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("File Downloaded at " + saved.getParent(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadRefusesNameOutsideFolder() throws Exception {
        // "../x" would resolve from the download folder to the storage root.
        Intent intent = new Intent(app, DownloadService.class)
                .putExtra("url", "http://localhost:8765/files/pan_card.pdf").putExtra("file_name", "../x");
        Robolectric.buildIntentService(DownloadService.class, intent).create().handleIntent();
        // The root is where "FigeitDeleivery/../x" would land, so nothing may exist there.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "x").exists());
        assertEquals("Invalid file name: ../x", ShadowToast.getTextOfLatestToast());
    }
}
