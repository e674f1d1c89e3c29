/*
 * Drives steps 2 and 3 of the application through Robolectric, filling each screen as a user would
 * and checking both the next screen's extras and what the server returns afterwards. Before each
 * test Answers.startServer starts the local server. info opens a token's session and reads back
 * its InfoData, and pastStepOne also submits step 1 so that the server has a user to save against.
 * open builds a screen with the extras that step 1 passes on, pick and walkAddress drive the list
 * dialogs, and next taps the button and waits for the started activity. The saving tests then
 * reopen the screen with the returned InfoData to check the prefill.
 */
package com.obrarel.danakita;

import static com.obrarel.danakita.Answers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obrarel.danakita.bean.ApplyData;
import com.obrarel.danakita.bean.InfoData;
import com.obrarel.danakita.model.PhotoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;

import danakita.kk1009.com.R;

/** Steps 2 (personal) and 3 (labor) as step 1 opens them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InformationStepsTest {
    /**
     * Runs before every test; each test uses its own token ("personal", "email", "labor",
     * "relabor" and so on), so sessions on the server do not mix between tests.
     */
    @Before
    public void startServer() throws IOException {
        Answers.startServer();
    }


    // What the server answers through getInfoDetail (this call also opens the token's session).
    private static InfoData info(String token) throws InterruptedException {
        // Passes no owner, the token and a versionName map. The answer arrives asynchronously, so
        // waitFor polls until the LiveData holds it, and then the payload is returned. Calling
        // this after a save returns what that step stored.
        PhotoModel model = new PhotoModel();
        model.loadInfo(null, token, Collections.singletonMap("versionName", "0.2.2"));
        // Only a non-null result is awaited, so a failure answer would still end the wait, and
        // getPayload is read from whatever came back.
        waitFor(() -> model.getInfoResult().getValue() != null);
        return model.getInfoResult().getValue().getPayload();
    }

    // A signed-in user past step 1, so that the server knows the user (prefill).
    private static void pastStepOne(String token) throws InterruptedException {
        info(token);
        // A second model is used so the wait below watches only its submit result, not the info
        // result above.
        PhotoModel identity = new PhotoModel();
        // Sends a single step-1 field under the server's key; the wait is for any answer, not for
        // a success code.
        identity.submit(null, token, Collections.singletonMap("knHgEFuvP", "3201234567890123"));
        waitFor(() -> identity.getSubmitResult().getValue() != null);
    }

    // The screen with the extras that IdentityResultObserver / PersonalInfoResultObserver put.
    private static <T extends Activity> T open(Class<T> screen, String token, InfoData data) {
        // Only the token is set on the user; everything else a screen shows comes from the data
        // extra or from what the test enters.
        ApplyData user = new ApplyData();
        user.setToken(token);
        // partnerId, products, day, loan and oldUser mirror the extras that step 1 passes on. The
        // personal test checks that products and loan reach LaborActivity unchanged, and the labor
        // test checks that partnerId reaches the home screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("user", user)
                .putExtra("data", data).putExtra("partnerId", "P01").putExtra("products", "P02")
                .putExtra("day", 14).putExtra("loan", 2000000).putExtra("oldUser", false);
        // setup runs create, start and resume, so the views exist when the helpers look them up by
        // id.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Taps a row that opens a list dialog, then selects the zero-based position in the ListView
     * with id list. It takes ShadowDialog's latest dialog, so the click must show the dialog
     * synchronously.
     */
    private static void pick(Activity screen, int row, int list, int position) {
        screen.findViewById(row).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(list)).performItemClick(null, position, position);
    }

    /**
     * Opens the three-tab address sheet and picks province, city and district by position in
     * listView1, listView2 and listView3, in that order. The sheet is returned so that a caller
     * can tap select or inspect the tabs. For example, (1, 1, 1) on the personal screen yields
     * "Jawa Barat,Kota Bogor,Bogor Utara".
     */
    private static Dialog walkAddress(Activity screen, int row, int province, int city, int district) {
        screen.findViewById(row).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ListView) sheet.findViewById(R.id.listView1)).performItemClick(null, province, province);
        ((ListView) sheet.findViewById(R.id.listView2)).performItemClick(null, city, city);
        ((ListView) sheet.findViewById(R.id.listView3)).performItemClick(null, district, district);
        return sheet;
    }

    /**
     * Writes the text directly, which also fills fields that a dialog would normally set, so
     * validation tests can skip the pickers.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Taps next and polls until a start is recorded, because the start can follow an asynchronous
     * request. getNextStartedActivity then removes that intent from the shadow's queue.
     */
    private static Intent next(Activity screen) throws InterruptedException {
        screen.findViewById(R.id.next).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void personalStepIsSavedAndOpensStepThree() throws Exception {
        // The step-1 submit gives the server a known user before step 2 is saved.
        pastStepOne("personal");
        PersonalInformationActivity screen = open(PersonalInformationActivity.class, "personal", null);
        // Zero-based picks for ll_toUse, ll_education, ll_marriage and ll_agama; the later asserts
        // read the chosen labels back from the server's copy.
        pick(screen, R.id.ll_toUse, R.id.listView, 2);
        pick(screen, R.id.ll_education, R.id.listView, 3);
        pick(screen, R.id.ll_marriage, R.id.listView, 1);
        pick(screen, R.id.ll_agama, R.id.listView, 0);
        // Tapping select commits the sheet, and the address field then shows the three names
        // joined by commas.
        walkAddress(screen, R.id.ll_address, 1, 1, 1).findViewById(R.id.select).performClick();
        assertEquals("Jawa Barat,Kota Bogor,Bogor Utara", text(screen, R.id.address));
        type(screen, R.id.email, "budi@example.com");
        type(screen, R.id.detailed, "Jl. Pajajaran 12");

        // With the email and the detailed address filled, every field is set, so next submits and
        // opens LaborActivity.
        Intent labor = next(screen);
        assertEquals(LaborActivity.class.getName(), labor.getComponent().getClassName());
        // The typed email travels on inside the user extra, while products and loan are passed
        // through from open unchanged.
        assertEquals("budi@example.com", ((ApplyData) labor.getSerializableExtra("user")).getEmail());
        assertEquals("P02", labor.getStringExtra("products"));
        assertEquals(2000000, labor.getIntExtra("loan", 0));
        // Reading the session again shows what the server stored. The three address names come
        // back split across getThumbnailUrl, getHomeCityTwo and getHomeCityThree.
        InfoData saved = info("personal");
        assertEquals("Modal Usaha", saved.getNationalContext());
        assertEquals("SMA", saved.getEducation());
        // One of the picks comes back as a number rather than a label, so it is compared with 2.
        assertEquals(2, saved.getRetryCount());
        assertEquals("Islam", saved.getLastSync());
        assertEquals("Jawa Barat", saved.getThumbnailUrl());
        assertEquals("Kota Bogor", saved.getHomeCityTwo());
        assertEquals("Bogor Utara", saved.getHomeCityThree());
        assertEquals("Jl. Pajajaran 12", saved.getSourceUrl());

        // Passing the saved InfoData as the data extra prefills the form; the asserts check one
        // picked label and one typed field.
        PersonalInformationActivity again = open(PersonalInformationActivity.class, "personal", saved);
        assertEquals("Menikah", text(again, R.id.marriage));
        assertEquals("budi@example.com", text(again, R.id.email));
    }

    @Test
    public void blankThenMalformedEmail() {
        PersonalInformationActivity screen = open(PersonalInformationActivity.class, "email", null);
        // The address fields stay blank, yet the email toast appears, which shows that email is
        // checked before them.
        type(screen, R.id.toUse, "Liburan");
        type(screen, R.id.education, "SD");
        type(screen, R.id.marriage, "Lainnya");
        screen.findViewById(R.id.next).performClick();
        assertEquals(screen.getString(R.string.noEmail), ShadowToast.getTextOfLatestToast());
        // "budi@example", which has no top-level domain, gets emailError rather than noEmail.
        type(screen, R.id.email, "budi@example");
        screen.findViewById(R.id.next).performClick();
        assertEquals(screen.getString(R.string.emailError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureCodeLogsOut() throws Exception {
        // This token never went through info, so the server has no session for it. The submit's
        // answer is expected to send the user to MainActivity and finish this screen.
        PersonalInformationActivity screen = open(PersonalInformationActivity.class, "never-signed-in", null);
        // Every field the screen checks gets a value, so validation passes and the request is
        // actually sent.
        for (int id : new int[]{R.id.toUse, R.id.education, R.id.marriage, R.id.address, R.id.detailed, R.id.religion}) {
            type(screen, id, "x");
        }
        type(screen, R.id.email, "budi@example.com");
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addressTabsGoBackAndANewProvinceClearsTheRest() {
        PersonalInformationActivity screen = open(PersonalInformationActivity.class, "tabs", null);
        // Province 2, city 1 and district 0 fill all three tabs, and only then is select shown.
        Dialog sheet = walkAddress(screen, R.id.ll_address, 2, 1, 0);
        assertEquals("Klojen", ((TextView) sheet.findViewById(R.id.tv3)).getText().toString());
        View select = sheet.findViewById(R.id.select);
        assertEquals(View.VISIBLE, select.getVisibility());
        // Tapping the first tab goes back to the province list and hides select until the third
        // tab is shown again.
        sheet.findViewById(R.id.tv1).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.listView1).getVisibility());
        assertEquals(View.GONE, select.getVisibility());
        sheet.findViewById(R.id.tv3).performClick();
        assertEquals(View.VISIBLE, select.getVisibility());

        ((ListView) sheet.findViewById(R.id.listView1)).performItemClick(null, 3, 3);
        // Choosing another province (position 3) replaces tv1 and clears the district, so
        // reopening the third tab leaves select hidden.
        assertEquals("Bali", ((TextView) sheet.findViewById(R.id.tv1)).getText().toString());
        assertEquals("", ((TextView) sheet.findViewById(R.id.tv3)).getText().toString());
        sheet.findViewById(R.id.tv3).performClick();
        assertEquals(View.GONE, select.getVisibility());
    }

    @Test
    public void laborStepIsSavedAndOpensStepFour() throws Exception {
        pastStepOne("labor");
        // Opened without data, so every field starts empty.
        LaborActivity screen = open(LaborActivity.class, "labor", null);
        type(screen, R.id.et_companyName, "PT Maju Jaya");
        // The range dialog holds two lists. The row is tapped again for the second pick and the
        // latest dialog is used; together the two picks produce "Perbankan".
        pick(screen, R.id.ll_range, R.id.listMan, 3);
        pick(screen, R.id.ll_range, R.id.listJa, 0);
        pick(screen, R.id.ll_job, R.id.listView, 2);
        pick(screen, R.id.ll_salary, R.id.listView, 0);
        // The company address uses the same three-tab sheet as step 2.
        walkAddress(screen, R.id.ll_companyAddress, 2, 1, 1).findViewById(R.id.select).performClick();
        assertEquals("Jawa Timur,Kota Malang,Lowokwaru", text(screen, R.id.tv_companyAddress));
        type(screen, R.id.tv_companyDetails, "Gedung A lantai 3");
        type(screen, R.id.et_companyPhone, "02112345678");

        // An 11-digit phone completes the form; the home screen is matched by its class name.
        Intent home = next(screen);
        assertEquals("com.obrarel.danakita.HomeActivity", home.getComponent().getClassName());
        ApplyData user = (ApplyData) home.getSerializableExtra("user");
        assertEquals("PT Maju Jaya", user.getCompanyName());
        assertEquals("Kota Malang", user.getCompanyTwo());
        assertEquals("P01", home.getStringExtra("partnerId"));
        // The server's copy maps the company fields onto InfoData getters, for example getCategory
        // for the name and getOwnerName, getAuthor and getDistrict for the three address parts.
        InfoData saved = info("labor");
        assertEquals("PT Maju Jaya", saved.getCategory());
        assertEquals("Perbankan", saved.getRange());
        assertEquals("Manajer", saved.getUserName());
        assertEquals("Bawah 2,000,000", saved.getSalary());
        assertEquals("Gedung A lantai 3", saved.getUpdatedAt());
        assertEquals("02112345678", saved.getCompanyPhone());
        assertEquals("Jawa Timur", saved.getOwnerName());
        assertEquals("Kota Malang", saved.getAuthor());
        assertEquals("Lowokwaru", saved.getDistrict());

        // The prefill joins the address parts with no separator, unlike the comma-joined text the
        // sheet set earlier; the asserts pin both forms.
        LaborActivity again = open(LaborActivity.class, "labor", saved);
        assertEquals("Perbankan", text(again, R.id.tv_range));
        assertEquals("Jawa TimurKota MalangLowokwaru", text(again, R.id.tv_companyAddress));
    }

    @Test
    public void laborSubmitAgainCarriesTheEditedCompany() throws Exception {
        // Opens the session without a step-1 submit; the first next only has to start an activity.
        info("relabor");
        LaborActivity screen = open(LaborActivity.class, "relabor", null);
        for (int id : new int[]{R.id.et_companyName, R.id.tv_range, R.id.tv_job, R.id.tv_salary,
                R.id.tv_companyAddress, R.id.tv_companyDetails}) {
            type(screen, id, "x");
        }
        type(screen, R.id.et_companyPhone, "02112345678");
        // After the first submit the screen stays built, so a second tap can submit again.
        next(screen);
        type(screen, R.id.et_companyName, "PT Baru");
        screen.findViewById(R.id.next).performClick();
        // Passes once applyData holds the edited name, which shows that the second submit reads
        // the fields again.
        waitFor(() -> "PT Baru".equals(screen.applyData.getCompanyName()));
    }

    @Test
    public void sevenDigitPhoneIsRefused() {
        LaborActivity screen = open(LaborActivity.class, "phone", null);
        for (int id : new int[]{R.id.et_companyName, R.id.tv_range, R.id.tv_job, R.id.tv_salary,
                R.id.tv_companyAddress, R.id.tv_companyDetails}) {
            type(screen, id, "x");
        }
        // Seven digits are refused, whereas the 11-digit number used in the labor test passes.
        type(screen, R.id.et_companyPhone, "1234567");
        screen.findViewById(R.id.next).performClick();
        assertEquals(screen.getString(R.string.noPhoneLength), ShadowToast.getTextOfLatestToast());
        // Nothing is started after the refusal.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
