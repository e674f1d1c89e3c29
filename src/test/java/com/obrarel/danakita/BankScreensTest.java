/*
 * Robolectric tests of the bank-card and apply screens, run against LoanServer, which is started
 * before each test. Helpers open a session with a token and store it where the screens read it,
 * save cards through BankModel and read them back through LoanBankModel, and wait for activity
 * starts, since answers arrive on the main looper. The tests cover applying from
 * ChooseBankActivity, saving a card and applying on BankCardActivity, picking a bank and a card,
 * the card-number check, a logout on an unknown session, and the switch to CreditFailActivity
 * after three failed product loads.
 */
package com.obrarel.danakita;

import static com.obrarel.danakita.Answers.await;
import static com.obrarel.danakita.Answers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrarel.danakita.bean.ApplyData;
import com.obrarel.danakita.bean.BankData;
import com.obrarel.danakita.bean.ProductData;
import com.obrarel.danakita.bean.SuportBankData;
import com.obrarel.danakita.bean.WanScheatResponse;
import com.obrarel.danakita.model.BankModel;
import com.obrarel.danakita.model.ChooseBankModel;
import com.obrarel.danakita.model.LoanBankModel;
import com.obrarel.danakita.model.PhotoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.SpStore;
import app.constants.AppConfig;
import app.ui.listeners.BankCardObserver;
import app.ui.listeners.ChooseBankObserver;
import danakita.kk1009.com.R;
import loanserver.LoanServer;

/** The bank card and apply screens against the server stand-in, as step 5 opens them. */
@RunWith(RobolectricTestRunner.class)
public class BankScreensTest {
    /**
     * The address MainActivity gets as its url extra after a successful application; the apply
     * tests compare against it.
     */
    private static final String SUCCESS_URL = "http://127.0.0.1:8283/#/borrowRecord?st=applySuc";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws IOException {
        // A server is started before every test, so a test that stops it partway still leaves the
        // next one a running server.
        Answers.startServer();
    }



    // The web page signed in with this token (the flow's first call opens the session).
    private static String signIn(String token) throws InterruptedException {
        PhotoModel model = new PhotoModel();
        // An empty map is enough for the info call; a null dialog keeps the model from showing any
        // UI.
        model.loadInfo(null, token, new HashMap<>());
        // await reads getValue instead of observing, so the one-shot delivery of SingleLiveEvent
        // takes nothing away from it.
        await(model.getInfoResult());
        // The token stored under the app's token key is what screens built without a token extra
        // read, as the unknown-session test shows.
        SpStore.Companion.getInstance().putString(AppConfig.INSTANCE.getToken(), token);
        return token;
    }

    private static void saveCard(String token, String bank, String number) throws InterruptedException {
        Map<String, Object> card = new HashMap<>();
        card.put("emwobWQmc", "BUDI");
        card.put("ucmdwVF", bank);
        card.put("gHrcABJG", number);
        BankModel model = new BankModel();
        model.saveBank(null, token, card);
        // The save has to answer with code 1010, the same code the product-list test builds for a
        // normal answer.
        assertEquals(1010, await(model.getSaveBankResult()).getErrorCode());
    }

    private static List<BankData> cards(String token) throws InterruptedException {
        // A new model per call keeps an earlier answer from satisfying the wait.
        LoanBankModel model = new LoanBankModel();
        model.loadAllBanks(null, token);
        return await(model.getBanks()).getPayload();
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Starts happen after a network answer, so the wait polls until one is recorded, then
        // takes it off the queue.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    // What PhysicalControlActivity.openChooseBank puts.
    private ChooseBankActivity chooseBank(String pid) throws InterruptedException {
        // day and loan are the term and amount; pid may be null, as in the failure test.
        Intent start = new Intent(app, ChooseBankActivity.class).putExtra("pid", pid).putExtra("type", 0)
                .putExtra("day", 91).putExtra("loan", 1500000);
        ChooseBankActivity activity = Robolectric.buildActivity(ChooseBankActivity.class, start).setup().get();
        TextView whatsApp = activity.findViewById(R.id.tv3_wath);
        // Both the contact line and a card name must have arrived, so both requests have been
        // answered before the screen is used.
        waitFor(() -> whatsApp.length() > 0 && activity.bankName != null);
        return activity;
    }

    @Test
    public void userWithACardAppliesFromChooseBank() throws Exception {
        String token = signIn("choose");
        saveCard(token, "BCA", "1234567890");
        ChooseBankActivity activity = chooseBank("P01");
        assertEquals("WhatsApp: +62 800 0000 0000", ((TextView) activity.findViewById(R.id.tv3_wath)).getText().toString());
        // Only the last four digits show: 1234567890 becomes three masked groups followed by 7890.
        assertEquals("**** **** **** 7890", ((TextView) activity.findViewById(R.id.tv_card)).getText().toString());
        assertEquals("BCA", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        activity.findViewById(R.id.submit).performClick();
        Intent home = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(SUCCESS_URL, home.getStringExtra("url"));
        PhotoModel info = new PhotoModel();
        info.loadInfo(null, token, new HashMap<>());
        // A second info call shows the application turned the user into an old user.
        assertTrue(await(info.getInfoResult()).getPayload().getOldUser());
    }

    @Test
    public void newUserSavesACardOnBankCardAndAppliesThroughTheProductSheet() throws Exception {
        String token = signIn("bankcard");
        ApplyData user = new ApplyData();
        user.setToken(token);
        user.setRealName("SITI");
        SuportBankData banks = new SuportBankData();
        // Only the bank-name list is filled; the card list of SuportBankData stays null.
        banks.setYSDasvBUYSDI(Arrays.asList("BCA", "BNI"));
        Intent start = new Intent(app, BankCardActivity.class).putExtra("user", user).putExtra("data", banks)
                .putExtra("day", 91).putExtra("loan", 1500000);
        BankCardActivity activity = Robolectric.buildActivity(BankCardActivity.class, start).setup().get();
        // The holder field shows the realName from the ApplyData extra.
        assertEquals("SITI", ((TextView) activity.findViewById(R.id.name)).getText().toString());

        activity.findViewById(R.id.ll_bankName).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectBankActivity.class.getName(), pick.getComponent().getClassName());
        // The picker gets the token from ApplyData, so it can ask the server itself.
        assertEquals(token, pick.getStringExtra("token"));
        // The pick comes back as a result carrying the chosen name, the way the picker returns it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bankName", "BNI"));
        ((EditText) activity.findViewById(R.id.bankCount)).setText("9876543210");
        activity.findViewById(R.id.submit).performClick();

        // The card is saved; with no product chosen yet the sheet offers the mandatory one.
        waitFor(() -> activity.productsDialog != null && activity.productsDialog.findViewById(R.id.next).getVisibility() == View.VISIBLE);
        // Submitting again goes back to the sheet without saving the card twice.
        StrongBottomSheetDialog first = activity.productsDialog;
        activity.findViewById(R.id.submit).performClick();
        // The second submit creates a new dialog object; comparing identity with first tells the
        // two sheets apart.
        waitFor(() -> activity.productsDialog != first && activity.productsDialog.findViewById(R.id.next).getVisibility() == View.VISIBLE);
        Button next = activity.productsDialog.findViewById(R.id.next);
        // The count in brackets is 1: only the mandatory product is applied for.
        assertEquals("Pengajuan sekali klik (1)", next.getText().toString());
        // One card on the server after two submits shows the second didn't save again; its number
        // is the one typed.
        assertEquals(1, cards(token).size());
        assertEquals("9876543210", cards(token).get(0).getCFaQw());
        next.performClick();
        Intent home = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(SUCCESS_URL, home.getStringExtra("url"));
    }

    @Test
    public void aVerificationAskedAgainAfterAFailedOneIsHandledAsTheNewOne() throws Exception {
        String token = signIn("verify");
        ApplyData user = new ApplyData();
        user.setToken(token);
        BankCardActivity activity = Robolectric.buildActivity(BankCardActivity.class, new Intent(app, BankCardActivity.class)
                .putExtra("user", user)).setup().get();
        // With the server down the first verification fails with the weak-network toast.
        LoanServer.stop();
        try {
            activity.requestCardVerify("", 1);
            waitFor(() -> "Jaringannya lemah, silakan coba lagi nanti".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restarted in finally so the rest of the test, even after a failed wait, has a server
            // running.
            Answers.startServer();
        }
        // The session is opened again on the restarted server before the second verification.
        signIn(token);
        activity.requestCardVerify("P01", 0);
        // The later request reaches MainActivity, so the failed one left nothing that blocks it.
        Intent home = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void aProductListWithoutTheOptionalListFillsTheSheets() throws Exception {
        ProductData product = new ProductData();
        product.setProductCode("P01");
        // The answer holds only the outer list's first entry, the mandatory products; the optional
        // list is absent altogether.
        WanScheatResponse<List<List<ProductData>>> onlyMandatory = new WanScheatResponse<>(1010, "",
                Collections.singletonList(Collections.singletonList(product)));
        // The activities are built without extras; only the observers and the inflated sheet are
        // exercised.
        ChooseBankActivity choose = Robolectric.buildActivity(ChooseBankActivity.class).setup().get();
        View sheet = View.inflate(choose, R.layout.dialog_products, null);
        // Calling onChanged directly skips the network: the observer fills the sheet from this
        // answer alone.
        new ChooseBankObserver<>(choose, sheet).onChanged(onlyMandatory);
        assertEquals("Pengajuan sekali klik (1)", ((Button) sheet.findViewById(R.id.next)).getText().toString());
        BankCardActivity bankCard = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        sheet = View.inflate(bankCard, R.layout.dialog_products, null);
        new BankCardObserver<>(bankCard, sheet).onChanged(onlyMandatory);
        // Both observers label the button with one product and don't fail on the missing second
        // list.
        assertEquals("Pengajuan sekali klik (1)", ((Button) sheet.findViewById(R.id.next)).getText().toString());
    }

    @Test
    public void addingACardChecksTheNumberThenSavesIt() throws Exception {
        String token = signIn("addcard");
        AddLoaNBankActivity activity = Robolectric.buildActivity(AddLoaNBankActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.name)).setText("BUDI");
        ((TextView) activity.findViewById(R.id.bankName)).setText("BRI");
        EditText number = activity.findViewById(R.id.bankCount);
        // A six-digit number is refused with the noBank message, and nothing reaches the server.
        number.setText("123456");
        activity.findViewById(R.id.submit).performClick();
        assertEquals(app.getString(R.string.noBank), ShadowToast.getTextOfLatestToast());
        assertTrue(cards(token).isEmpty());

        // Seven digits pass the check: the card is saved, the screen finishes with RESULT_OK and
        // the server lists the card under the bank name typed.
        number.setText("1234567");
        activity.findViewById(R.id.submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("BRI", cards(token).get(0).getWmyu());
    }

    @Test
    public void selectBankReturnsTheTappedBank() throws Exception {
        signIn("select");
        AddLoaNBankActivity add = Robolectric.buildActivity(AddLoaNBankActivity.class).setup().get();
        add.findViewById(R.id.ll_bankName).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // The picker is opened for a result with request code 1001.
        assertEquals(1001, pick.requestCode);
        // No bank names handed over: the picker asks the server with the token.
        SelectBankActivity select = Robolectric.buildActivity(SelectBankActivity.class, pick.intent).setup().get();
        ListView list = select.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        // The server's list has six names; the tap at position 2 picks the third, whose name the
        // bank field must show below.
        assertEquals(6, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        // The picker's own result intent is fed back, so the bank field shows exactly what the
        // list returned.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("BRI", ((TextView) add.findViewById(R.id.bankName)).getText().toString());
    }

    @Test
    public void cardListReturnsTheChosenCardToChooseBank() throws Exception {
        String token = signIn("cards");
        saveCard(token, "BCA", "1111222233334444");
        saveCard(token, "BNI", "5555666677778888");
        ChooseBankActivity choose = chooseBank("P01");
        choose.findViewById(R.id.ll_bank).performClick();
        ShadowActivity.IntentForResult open = shadowOf(choose).getNextStartedActivityForResult();
        // The card list opens for a result with request code 10001.
        assertEquals(10001, open.requestCode);

        LoanBankActivity list = Robolectric.buildActivity(LoanBankActivity.class, open.intent).setup().get();
        RecyclerView cards = list.findViewById(R.id.listView);
        // Both saved cards must be laid out as rows before one is tapped.
        waitFor(() -> cards.getChildCount() == 2);
        list.findViewById(R.id.ll_bank).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddLoaNBankActivity.class.getName(), add.intent.getComponent().getClassName());
        // Adding a card from the list uses request code 1000 and passes the contact line on as the
        // wat extra.
        assertEquals(1000, add.requestCode);
        assertEquals("WhatsApp: +62 800 0000 0000", add.intent.getStringExtra("wat"));
        // The second row is tapped; the result below carries the number of the card saved second.
        cards.getChildAt(1).performClick();
        list.findViewById(R.id.submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent chosen = shadowOf(list).getResultIntent();
        assertEquals("5555666677778888", chosen.getStringExtra("bankCard"));
        // The result carries the card number and the holder name given when saving.
        assertEquals("BUDI", chosen.getStringExtra("name"));

        shadowOf(choose).receiveResult(open.intent, Activity.RESULT_OK, chosen);
        assertEquals("BNI", choose.bankName);
        // id is the chosen row's position: 1 for the second card.
        assertEquals(1, choose.id);
        assertEquals("BNI", ((TextView) choose.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void unknownSessionLogsOutOfChooseBank() throws Exception {
        // A token the server never saw is stored, so the screen's first request meets an unknown
        // session.
        SpStore.Companion.getInstance().putString(AppConfig.INSTANCE.getToken(), "never-signed-in");
        ChooseBankActivity activity = Robolectric.buildActivity(ChooseBankActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Reading with a default of "?" tells an empty stored token apart from a missing one, so
        // the token was overwritten with an empty string.
        assertEquals("", SpStore.Companion.getInstance().getString(AppConfig.INSTANCE.getToken(), "?"));
    }

    @Test
    public void threeFailedProductLoadsOpenCreditFailWhichKeepsTheBackKey() throws Exception {
        String token = signIn("failed");
        saveCard(token, "BCA", "1234567890");
        Map<String, Object> all = new HashMap<>();
        all.put("lWTPz", "P01,P02,P03");
        ChooseBankModel applied = new ChooseBankModel();
        // Pushing all three product codes marks each as applied for, which leaves none to offer
        // later.
        applied.push(null, token, all);
        await(applied.getPushResult());

        // No product is left to offer: each load of the sheet fails.
        ChooseBankActivity activity = chooseBank(null);
        activity.findViewById(R.id.submit).performClick();
        for (int failures = 1; failures <= 3; failures++) {
            // The loop counter is copied because the lambda can only capture an effectively final
            // local.
            int count = failures;
            // Each failed load raises the activity's count; the refresh click then asks for the
            // sheet again.
            waitFor(() -> activity.count == count);
            activity.productsDialog.findViewById(R.id.refresh).performClick();
        }
        // After the third counted failure and its refresh, the screen starts CreditFailActivity.
        Intent failed = nextStarted(activity);
        assertEquals(CreditFailActivity.class.getName(), failed.getComponent().getClassName());

        CreditFailActivity fail = Robolectric.buildActivity(CreditFailActivity.class, failed).setup().get();
        ListView apps = fail.findViewById(R.id.listView);
        waitFor(() -> apps.getAdapter() != null);
        View row = apps.getAdapter().getView(0, null, apps);
        // The first offered app's name comes from the server's app list.
        assertEquals("Dana Teman", ((TextView) row.findViewById(R.id.name)).getText().toString());
        fail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        fail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A full press of back, down and up, doesn't finish the screen.
        assertFalse(fail.isFinishing());
        fail.findViewById(R.id.submit).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(fail).getNextStartedActivity().getComponent().getClassName());
        // Only the submit button leaves it, going to MainActivity and finishing.
        assertTrue(fail.isFinishing());
    }
}
