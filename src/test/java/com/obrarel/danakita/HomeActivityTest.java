/*
 * Fills HomeActivity's form of two contacts, each with a relation, a name and a phone. It checks
 * that a valid form opens PhysicalControlActivity with the incoming extras passed on, and that a
 * missing relation or a bad phone stops it with a toast. signedIn opens a server session for a
 * token and builds the launch Intent. fill drives the relation dialogs and the text fields and
 * taps next. A LivingModel call at the end reads back from the server what was stored for the
 * token.
 */
package com.obrarel.danakita;

import static com.obrarel.danakita.Answers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrarel.danakita.bean.ApplyData;
import com.obrarel.danakita.model.LivingModel;
import com.obrarel.danakita.model.PhotoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;

import danakita.kk1009.com.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity activity;


    // The session the web page opens for the token; the screen gets the steps' user.
    static Intent signedIn(Class<?> screen, String token) throws Exception {
        // The helper starts the server itself because setUp calls it before any test code runs.
        Answers.startServer();
        PhotoModel info = new PhotoModel();
        info.loadInfo(null, token, Collections.emptyMap());
        // The session must be open before the screen starts, so the helper waits for the info
        // reply.
        waitFor(() -> info.getInfoResult().getValue() != null);
        ApplyData user = new ApplyData();
        user.setToken(token);
        // These extras must reach the next step unchanged, as the first test asserts.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("user", user)
                .putExtra("day", 91).putExtra("loan", 1500000).putExtra("partnerId", "P01");
    }

    @Before
    public void setUp() throws Exception {
        // The token "contacts" is reused below to read the stored submission back.
        activity = Robolectric.buildActivity(HomeActivity.class, signedIn(HomeActivity.class, "contacts")).setup().get();
    }

    private void fill(String phone2, int... relations) {
        // Each relation view opens a dialog with a list; a relation that is not clicked stays
        // empty.
        for (int relation : relations) {
            activity.findViewById(relation).performClick();
            ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
            // Position 1 is the second row; the assertions show it yields "Pasangan" for the first
            // relation and "Rekan kerja" for the second, so the two lists differ.
            list.performItemClick(null, 1, 1);
        }
        ((EditText) activity.findViewById(R.id.name1)).setText("Siti");
        ((EditText) activity.findViewById(R.id.phone1)).setText("081234567890");
        ((EditText) activity.findViewById(R.id.name2)).setText("Andi");
        ((EditText) activity.findViewById(R.id.phone2)).setText(phone2);
        // next runs the checks, and only a passing form is submitted.
        activity.findViewById(R.id.next).performClick();
    }

    @Test
    public void contactsAreSavedAndTheFaceStepOpens() throws Exception {
        fill("089876543210", R.id.appertain1, R.id.appertain2);
        assertEquals("Pasangan", ((TextView) activity.findViewById(R.id.appertain1)).getText().toString());
        assertEquals("Rekan kerja", ((TextView) activity.findViewById(R.id.appertain2)).getText().toString());
        // The submission is asynchronous, so the next screen starts only after the server replies.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhysicalControlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("contacts", ((ApplyData) next.getSerializableExtra("user")).getToken());
        assertEquals(91, next.getIntExtra("day", 0));
        assertEquals(1500000, next.getIntExtra("loan", 0));
        assertEquals("P01", next.getStringExtra("partnerId"));

        LivingModel steps = new LivingModel();
        // The same token through a fresh model shows what the server recorded; the payload must
        // contain "contacts".
        steps.submit5(null, "contacts", new HashMap<>());
        waitFor(() -> steps.getSubmit5Result().getValue() != null);
        assertTrue(steps.getSubmit5Result().getValue().getPayload().contains("contacts"));
    }

    @Test
    public void checksStopTheSubmit() throws Exception {
        // Only the first relation is picked, so the relation check fails first.
        fill("089876543210", R.id.appertain1);
        assertEquals(activity.getString(R.string.noAppertain), ShadowToast.getTextOfLatestToast());
        // The first relation stays set from the previous call, so now both relations are set and
        // the four-digit second phone is what fails.
        fill("0898", R.id.appertain2);
        assertEquals(activity.getString(R.string.noContactPhone), ShadowToast.getTextOfLatestToast());
        // The sleep and idle give any late asynchronous start time to appear before asserting that
        // none happened.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
