/*
 * Drives loan step 1, IdentityInformationActivity, as a user would: opening from the web page's
 * startApply call, prefilling saved data, and camera capture with OCR. It also covers the
 * birth-date wheels and MPickerView's drawing and timer, the agreement link, submitting and its
 * checks, the products dialog and the back key. open launches the screen with the usual extras and
 * waits until its loading dialog closes. returningUser first opens a session and stores a step-1
 * record, and optionally an application, under the token, so that open finds them. capture plays
 * the camera's result with a JPEG whose comment segment holds the OCR fields.
 */
package com.obrarel.danakita;

import static com.obrarel.danakita.Answers.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.analytics.SpStore;
import app.permission.PermissionManager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obrarel.danakita.bean.ApplyData;
import com.obrarel.danakita.model.ChooseBankModel;
import com.obrarel.danakita.model.PhotoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import danakita.kk1009.com.R;

/** Loan step 1 as the user drives it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IdentityInformationActivityTest {
    /**
     * The application supplies the permissions, colours, strings and the external cache directory
     * used below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws IOException {
        Answers.startServer();
    }


    /**
     * Waiting until load is no longer showing means the screen's first server call has finished
     * before the test touches the form.
     */
    private static IdentityInformationActivity open(String token, String partnerId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentityInformationActivity.class)
                .putExtra("token", token).putExtra("partnerId", partnerId).putExtra("day", 91).putExtra("loan", 1500000);
        IdentityInformationActivity activity = Robolectric.buildActivity(IdentityInformationActivity.class, intent).setup().get();
        waitFor(() -> !activity.load.isShowing());
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // A user who went through step 1 before (and applied once, if applied).
    private static IdentityInformationActivity returningUser(String token, String partnerId, boolean applied) throws InterruptedException {
        // The session is opened first and the record stored second, the same order signedIn and
        // the splash tests use.
        PhotoModel model = new PhotoModel();
        model.loadInfo(null, token, new HashMap<>());
        waitFor(() -> model.getInfoResult().getValue() != null);
        Map<String, Object> saved = new HashMap<>();
        // These values are what savedDataFillsTheForm expects to read back into the form.
        saved.put("knHgEFuvP", "3201234567890123");
        saved.put("qnlUIYE", "SITI");
        saved.put("wJAvlQN", 1);
        saved.put("pHlMFpwN", "02-03-1995");
        saved.put("qPuvT", "/files/KTP_IMG-0.jpg");
        model.submit(null, token, saved);
        waitFor(() -> model.getSubmitResult().getValue() != null);
        // Pushing partner P01 records an application, which removes P01 from the products list
        // later.
        if (applied) {
            ChooseBankModel bank = new ChooseBankModel();
            bank.push(null, token, Collections.singletonMap("lWTPz", "P01"));
            waitFor(() -> bank.getPushResult().getValue() != null);
        }
        return open(token, partnerId);
    }

    @Test
    public void pageCallOpensTheScreenWithItsExtras() {
        // MainActivity hosts the bridge web view; send plays the page's startApply call with its
        // JSON arguments.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        ((BridgeWebView) home.findViewById(R.id.bridge)).send("startApply",
                "{\"token\":\"t1\",\"partnerId\":\"P02\",\"phone\":\"0812\",\"local\":\"id\",\"loanDay\":91,\"loanAmount\":1500000}", null);
        // The bridge handler runs on the main looper, so it must idle before the started activity
        // can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(IdentityInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t1", next.getStringExtra("token"));
        assertEquals("P02", next.getStringExtra("partnerId"));
        assertEquals(91, next.getIntExtra("day", 0));
        assertEquals(1500000, next.getIntExtra("loan", 0));
        // The phone from the call is saved in SpStore, not passed as an extra.
        assertEquals("0812", SpStore.Companion.getInstance().getString("phone", ""));
        // Building the screen from the captured Intent checks that it reads the extras into its
        // fields.
        IdentityInformationActivity identity = Robolectric.buildActivity(IdentityInformationActivity.class, next).setup().get();
        assertEquals("t1", identity.token);
        assertEquals(1500000, identity.loanAmount);
    }

    @Test
    public void savedDataFillsTheForm() throws Exception {
        IdentityInformationActivity activity = returningUser("prefill", "P02", false);
        assertEquals("SITI", text(activity, R.id.name));
        assertEquals("3201234567890123", text(activity, R.id.ktp));
        // The KTP number is locked once one is on record.
        assertFalse(activity.findViewById(R.id.ktp).isEnabled());
        assertEquals("02-03-1995", text(activity, R.id.birth));
        // The saved sex value 1 selects the girl option and gives its label color_b32.
        assertEquals(1, activity.mSex);
        assertEquals(app.getColor(R.color.color_b32), ((TextView) activity.findViewById(R.id.tv_girl)).getCurrentTextColor());
        assertEquals("/files/KTP_IMG-0.jpg", activity.imgUrl);
    }

    // The image the camera hands back: a JPEG whose comment carries the KTP's fields.
    private void capture(IdentityInformationActivity activity, String fields) throws Exception {
        // With camera and storage granted, the camera button goes straight to CameraActivity.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        PermissionManager.appContext = null;
        activity.findViewById(R.id.open_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // A small real JPEG is the base, so the file still decodes as an image.
        Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        byte[] comment = fields.getBytes(UTF_8);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The first two bytes are the JPEG start marker; a comment segment (FF FE) follows it with
        // a two-byte big-endian length that counts itself. For "note=blurred", 12 bytes, the
        // length is 14. The high byte is written as 0, so comments are limited to 253 bytes.
        jpeg.write(photo.toByteArray(), 0, 2);
        jpeg.write(new byte[]{(byte) 0xFF, (byte) 0xFE, 0, (byte) (comment.length + 2)});
        jpeg.write(comment);
        jpeg.write(photo.toByteArray(), 2, photo.size() - 2);
        File image = new File(app.getExternalCacheDir(), "ktp.jpg");
        Files.write(image.toPath(), jpeg.toByteArray());
        // The result data is a plain file path, the form CameraActivity returns.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.parse(image.getPath())));
    }

    @Test
    public void capturedKtpIsUploadedAndOcrFillsTheForm() throws Exception {
        IdentityInformationActivity activity = open("ocr", "P02");
        // The fields are key=value lines; the form keeps only the date after the comma, and
        // LAKI-LAKI yields sex 0.
        capture(activity, "idNumber=3201234567890123\nname=BUDI\ngender=LAKI-LAKI\nbirthPlaceBirthday=BANDUNG, 17-08-1990\naddress=JL MERDEKA");
        // Upload and OCR run asynchronously, so the test waits for the KTP field to fill.
        waitFor(() -> text(activity, R.id.ktp).length() > 0);
        assertEquals("3201234567890123", text(activity, R.id.ktp));
        assertFalse(activity.findViewById(R.id.ktp).isEnabled());
        assertEquals("BUDI", text(activity, R.id.name));
        assertEquals("17-08-1990", text(activity, R.id.birth));
        assertEquals(0, activity.mSex);
        // The uploaded image's path comes back from the server with this prefix.
        assertTrue(activity.imgUrl.startsWith("/files/KTP_IMG-"));
        assertTrue(activity.isKtpSuccess);
    }

    @Test
    public void ktpImageWithoutFieldsShowsTheKtpErrorDialog() throws Exception {
        IdentityInformationActivity activity = open("ocr-blank", "P02");
        // A comment without the expected fields makes the OCR step fail, which shows the KTP error
        // dialog; iv_c closes it.
        capture(activity, "note=blurred");
        waitFor(() -> activity.ktpErrorDialog != null && activity.ktpErrorDialog.isShowing());
        assertFalse(activity.isKtpSuccess);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_c).performClick();
        assertFalse(activity.ktpErrorDialog.isShowing());
    }

    @Test
    public void birthDatePickerWritesTheDate() throws Exception {
        IdentityInformationActivity activity = open("birth", "P02");
        activity.findViewById(R.id.ll_birth).performClick();
        // The dialog holds three wheels, year, month and day in that order, as the values set
        // below show.
        ViewGroup wheels = ShadowDialog.getLatestDialog().findViewById(R.id.wheels);
        assertEquals(3, wheels.getChildCount());
        ((MPickerView) wheels.getChildAt(0)).setDefaultValue("1990");
        ((MPickerView) wheels.getChildAt(1)).setDefaultValue("08");
        ((MPickerView) wheels.getChildAt(2)).setDefaultValue("17");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The chosen date is written day first: 17-08-1990.
        assertEquals("17-08-1990", text(activity, R.id.birth));
    }

    @Test
    public void pickerDrawsNothingWithoutDataThenTheRowsAboveAndBelowTheSelection() {
        // A picker built without a layout or dialog is enough to exercise onDraw.
        MPickerView picker = new MPickerView(app);
        List<String> drawn = new ArrayList<>();
        // The canvas records only the text drawn, in order, and ignores positions.
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        // With no data nothing is drawn, so the list afterwards holds only the second draw.
        picker.onDraw(canvas);
        picker.setData(Arrays.asList("1", "2", "3", "4", "5"));
        picker.onDraw(canvas);
        // With five rows the middle "3" is selected and drawn first, then the rows above going
        // outward, then those below.
        assertEquals(Arrays.asList("3", "2", "1", "4", "5"), drawn);
    }

    private static void drag(MPickerView wheel) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN at y 0, then MOVE and UP at y 12, makes a 12-pixel drag that starts the wheel's
            // scroll timer.
            wheel.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 0 : 12, 0));
        }
    }

    @Test
    public void pickerTimerEndsWithTheDialogAndStartsAgainWhenShownAgain() throws Exception {
        IdentityInformationActivity activity = open("wheel", "P02");
        activity.findViewById(R.id.ll_birth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        MPickerView year = (MPickerView) ((ViewGroup) dialog.findViewById(R.id.wheels)).getChildAt(0);
        drag(year);
        // This timer is kept because showing the dialog again can give the wheel a new one.
        Timer timer = year.timer;
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Timer.schedule throws IllegalStateException once the timer is cancelled, which proves
        // that dismissing the dialog stopped it.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
        // After showing the dialog again, a drag must run a working timer until the offset settles
        // back to 0.
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        drag(year);
        waitFor(() -> year.scrollOffset == 0);
    }

    @Test
    public void agreementOpensItsPageOnTheSettingHost() throws Exception {
        IdentityInformationActivity activity = open("agreement", "P02");
        activity.findViewById(R.id.agreement).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // The page address is agreement_host followed by "/#/apply?apn=" and the applicant's data.
        assertTrue(page.getStringExtra("url").startsWith(app.getString(R.string.agreement_host) + "/#/apply?apn="));
        assertTrue(page.getStringExtra("url").startsWith("https://")); // it carries the KTP number and name
    }

    @Test
    public void secondSubmitCarriesTheEditedName() throws Exception {
        IdentityInformationActivity activity = returningUser("resubmit", "P02", false);
        ((CheckBox) activity.findViewById(R.id.service_agreement)).setChecked(true);
        activity.findViewById(R.id.next).performClick();
        // The first submit stores the name SITI; the second must send the edited field, not the
        // saved one.
        waitFor(() -> "SITI".equals(SpStore.Companion.getInstance().getString("userName", "")));
        ((TextView) activity.findViewById(R.id.name)).setText("SITI AMINAH");
        activity.findViewById(R.id.next).performClick();
        waitFor(() -> "SITI AMINAH".equals(SpStore.Companion.getInstance().getString("userName", "")));
    }

    @Test
    public void validFormSubmitsAndOpensStep2() throws Exception {
        IdentityInformationActivity activity = returningUser("submit", "P02", false);
        // Choosing man replaces the saved sex 1 with 0, as user.getSex() shows.
        activity.findViewById(R.id.sex_man).performClick();
        ((CheckBox) activity.findViewById(R.id.service_agreement)).setChecked(true);
        activity.findViewById(R.id.next).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent step2 = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalInformationActivity.class.getName(), step2.getComponent().getClassName());
        ApplyData user = (ApplyData) step2.getSerializableExtra("user");
        assertEquals("SITI", user.getRealName());
        assertEquals("3201234567890123", user.getKtp());
        assertEquals(0, user.getSex());
        assertEquals("submit", user.getToken());
        assertEquals("P02", step2.getStringExtra("partnerId"));
        assertEquals("SITI", SpStore.Companion.getInstance().getString("userName", ""));
    }

    @Test
    public void returningUserWithoutPartnerPicksProductsFirst() throws Exception {
        // No partner and an earlier application make the screen ask for a product first.
        IdentityInformationActivity activity = returningUser("products", null, true);
        // The adapter is set once the product list arrives from the server.
        waitFor(() -> activity.adapter != null);
        assertTrue(activity.productsDialog.isShowing());
        ListView list = activity.productsDialog.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount()); // P01 was applied for already
        // Row 0 is P02, since P01 is left out; next records it as pendingPartnerId and closes the
        // dialog.
        list.performItemClick(null, 0, 0);
        activity.productsDialog.findViewById(R.id.next).performClick();
        assertEquals("P02", activity.pendingPartnerId);
        assertFalse(activity.productsDialog.isShowing());
    }

    @Test
    public void failedChecksShowTheirToasts() throws Exception {
        IdentityInformationActivity activity = open("checks", "P02");
        // The photo is checked before the other fields, so an empty form shows noPhoto.
        activity.findViewById(R.id.next).performClick();
        assertEquals(app.getString(R.string.noPhoto), ShadowToast.getTextOfLatestToast());
        activity.imgUrl = "/files/KTP_IMG-0.jpg";
        ((TextView) activity.findViewById(R.id.name)).setText("BUDI");
        ((TextView) activity.findViewById(R.id.ktp)).setText("32012345");
        activity.findViewById(R.id.next).performClick();
        assertEquals(app.getString(R.string.ktpError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyAsksBeforeLeaving() throws Exception {
        IdentityInformationActivity activity = open("back", "P02");
        // The back key opens the exit dialog instead of finishing, and only yes finishes the
        // screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.exitDialog.isShowing());
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
