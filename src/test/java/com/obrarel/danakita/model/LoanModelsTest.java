/*
 * Drives the app's models the way screens call them, against a local server that
 * Answers.startServer brings up before each test and LoanServer.stop can take down. Each model
 * call is followed by await on that model's result getter, and the tests check the error code:
 * 1010 for an accepted call, 1011 for an empty or unknown token. Most tests first call info with
 * their own token so a session exists for it, and later calls with that token are then accepted.
 */
package com.obrarel.danakita.model;

import static com.obrarel.danakita.Answers.await;
import static com.obrarel.danakita.Answers.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;



import com.obrarel.danakita.Answers;
import com.obrarel.danakita.bean.InfoData;
import com.obrarel.danakita.bean.PhotoDetails;
import com.obrarel.danakita.bean.ProductData;
import com.obrarel.danakita.bean.WanResponse;
import com.obrarel.danakita.bean.WanScheatResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loanserver.LoanServer;

/** The models as the screens call them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoanModelsTest {
    /**
     * Runs before every test, and the offline test calls it again in its finally block so the
     * server is up again after it was stopped.
     */
    @Before
    public void startServer() throws IOException {
        Answers.startServer();
    }



    // The application flow's first call; it opens the session of the token the web page handed over.
    private static WanScheatResponse<InfoData> info(String token) throws InterruptedException {
        PhotoModel model = new PhotoModel();
        // versionName is the only parameter sent here. Every model call in these tests passes null
        // as its first argument, except SplashModel.check, which takes only the token.
        model.loadInfo(null, token, Collections.singletonMap("versionName", "0.2.2"));
        return await(model.getInfoResult());
    }

    @Test
    public void savedStepsComeBackForPrefill() throws Exception {
        info("prefill");
        Map<String, Object> identity = new HashMap<>();
        identity.put("knHgEFuvP", "3201234567890123");
        identity.put("qnlUIYE", "BUDI");
        identity.put("wJAvlQN", 1);
        PhotoModel photo = new PhotoModel();
        // The identity step sends three answers under keys used exactly as the server expects
        // them, and is accepted with 1010.
        photo.submit(null, "prefill", identity);
        assertEquals(1010, await(photo.getSubmitResult()).getErrorCode());
        Map<String, Object> personal = new HashMap<>();
        personal.put("gaSqJCf", "budi@example.com");
        personal.put("ubRJjDQXt", 2);
        personal.put("zHputqVR", "Bandung");
        SumbmitModel submit = new SumbmitModel();
        submit.submit2(null, "prefill", personal);
        // The result is awaited only so this second step is stored before info reads it back; its
        // code is not checked.
        await(submit.getLiveData2());

        // A second info call for the same token returns the saved answers. The values sent under
        // knHgEFuvP, qnlUIYE and wJAvlQN come back as coverUrl, tagLine and sex. Those sent under
        // gaSqJCf, ubRJjDQXt and zHputqVR come back as email, retryCount and homeCityTwo.
        InfoData info = info("prefill").getPayload();
        assertEquals("3201234567890123", info.getCoverUrl());
        assertEquals("BUDI", info.getTagLine());
        assertEquals(1, info.getSex());
        assertEquals("budi@example.com", info.getEmail());
        assertEquals(2, info.getRetryCount());
        assertEquals("Bandung", info.getHomeCityTwo());
    }

    @Test
    public void emptyOrUnknownTokenGetsTheFailureCode() throws Exception {
        SumbmitModel submit = new SumbmitModel();
        // An empty token is refused with 1011 even though no session was opened for any token.
        submit.submit3(null, "", new HashMap<>());
        assertEquals(1011, await(submit.getLiveData3()).getErrorCode());
        // A token never passed to info is refused, and the same check succeeds once info has
        // opened that token's session.
        SplashModel unknown = new SplashModel();
        unknown.check("never-signed-in");
        assertEquals(1011, await(unknown.getCheckResult()).getErrorCode());
        info("signed-in");
        SplashModel known = new SplashModel();
        known.check("signed-in");
        assertEquals(1010, await(known.getCheckResult()).getErrorCode());
    }

    @Test
    public void productsComeAsMandatoryAndOptionalLists() throws Exception {
        info("products");
        BankModel bank = new BankModel();
        // An empty runnable fills the callback argument, which this test does not check.
        bank.getProduct(null, "products", new HashMap<>(), () -> { });
        // The payload holds two lists, matching the test's name. The first list's first product
        // has code P01, and the second list has two products.
        List<List<ProductData>> lists = await(bank.getProduct()).getPayload();
        assertEquals(2, lists.size());
        assertEquals("P01", lists.get(0).get(0).getProductCode());
        assertEquals(2, lists.get(1).size());
    }

    @Test
    public void ocrAnswersTheFieldsOfTheUploadedImage() throws Exception {
        info("ocr");
        // The image is a minimal JPEG whose COM segment carries the fields the OCR answer is
        // expected to echo, as key=value lines.
        byte[] comment = "idNumber=3201234567890123\nname=BUDI\ngender=LAKI-LAKI\nbirthPlaceBirthday=BANDUNG, 17-08-1990"
                .getBytes(UTF_8);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The bytes are SOI (FF D8), then the COM marker (FF FE) and its two-byte length, which
        // counts itself. The comment is 91 bytes, so the length is 0 and 93. The high byte is
        // fixed at 0, so the text must stay under 254 bytes.
        jpeg.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xFE, 0, (byte) (comment.length + 2)});
        jpeg.write(comment);
        // EOI (FF D9) closes the image.
        jpeg.write(new byte[]{(byte) 0xFF, (byte) 0xD9});
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ktp.jpg");
        Files.write(image.toPath(), jpeg.toByteArray());

        PhotoModel upload = new PhotoModel();
        upload.uploadKtpImage(null, "ocr", image.getPath());
        WanResponse<String> uploaded = await(upload.getUploadResult());
        // The upload answer uses getCode rather than getErrorCode. Its data value is then handed
        // to the OCR call under the key dlCdEyOiF.
        assertEquals(1010, uploaded.getCode());
        PhotoModel ocr = new PhotoModel();
        ocr.loadPhotoDetails(null, "ocr", Collections.singletonMap("dlCdEyOiF", uploaded.getData()));
        PhotoDetails details = await(ocr.getDetails()).getPayload();
        assertEquals("3201234567890123", details.getIdNumber());
        assertEquals("BUDI", details.getName());
        assertEquals("LAKI-LAKI", details.getGender());
        assertEquals("BANDUNG, 17-08-1990", details.getBirthPlaceBirthday());
    }

    @Test
    public void networkFailureReachesShowErrorAndTheFailureCallback() throws Exception {
        // With the server down, both calls should fail. The finally block restarts the server even
        // when an assertion throws.
        LoanServer.stop();
        try {
            ChooseBankModel model = new ChooseBankModel();
            // A one-element array lets the lambda set the flag, because a captured local variable
            // must be effectively final.
            boolean[] failed = {false};
            model.loadProduct(null, "offline", new HashMap<>(), () -> failed[0] = true);
            model.loadAbout(null, "offline");
            // waitFor is used until the failure callback has run and some toast has been shown.
            // The assertions then pin the exact toast text.
            waitFor(() -> failed[0] && ShadowToast.getTextOfLatestToast() != null);
            assertTrue(failed[0]);
            assertEquals("Jaringannya lemah, silakan coba lagi nanti", ShadowToast.getTextOfLatestToast());
        } finally {
            startServer();
        }
    }
}
