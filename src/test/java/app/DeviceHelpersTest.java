/*
 * Robolectric tests of the device helpers: pixel conversion and screen-size class against the
 * shared context's figures, the CPU share on a release with a fixed system total, filtering of
 * command output, and that repeated encoded writes leave no extra descriptor open. Tests that
 * change shared state put it back in finally blocks.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import app.analytics.DeviceInfo;
import app.device.SystemMonitor;
import app.security.device.DeviceCrypto;
import app.util.SecureFileStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.concurrent.atomic.AtomicBoolean;

/** The device helpers: screen figures, CPU share, command output and the app's own files. */
@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {
    /**
     * The descriptors of this process that stand for the named file, also once it is deleted
     * ("name (deleted)"); other threads open files too.
     */
    private static int openFiles(String name) throws IOException {
        int count = 0;
        // Reads the Linux process table of open descriptors, so the count only works on a host
        // that has /proc.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                // Matching on a slash plus the name ties it to the start of a path part: a file
                // named xsaved isn't counted, though saved2 would be.
                if (Files.readSymbolicLink(fd.toPath()).toString().contains("/" + name)) {
                    count++;
                }
            } catch (NoSuchFileException closedMeanwhile) {
            }
        }
        return count;
    }

    @Test
    public void screenFiguresFollowDensityAndSize() {
        // DeviceInfo keeps the first application's context; its figures are set here and put back
        DisplayMetrics metrics = DeviceInfo.mContext.getResources().getDisplayMetrics();
        Configuration config = DeviceInfo.mContext.getResources().getConfiguration();
        float density = metrics.density;
        int layout = config.screenLayout;
        try {
            metrics.density = 2f;
            // With density 2, 10 dp is 2 × 10 = 20 px.
            assertEquals(20, DeviceInfo.INSTANCE.dpToPx(10f));
            // The layout-direction bit is set along with the size in both cases, and the answer
            // still follows the size alone: 0 for normal, 1 for large.
            config.screenLayout = Configuration.SCREENLAYOUT_SIZE_NORMAL | Configuration.SCREENLAYOUT_LAYOUTDIR_LTR;
            assertEquals(0, DeviceInfo.INSTANCE.isLargeScreen());
            config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE | Configuration.SCREENLAYOUT_LAYOUTDIR_LTR;
            assertEquals(1, DeviceInfo.INSTANCE.isLargeScreen());
        } finally {
            metrics.density = density;
            config.screenLayout = layout;
        }
    }

    @Test
    public void busyProcessShowsNoShareWhereTheSystemTotalIsFixed() throws Exception {
        // releases 8 to 10 give a fixed system total, so there is no share to report
        ShadowBuild.setVersionRelease("9");
        // The shadow pid is set to the JVM's real pid, so any figure the monitor reads by pid
        // belongs to this process, which the spinner keeps busy.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        AtomicBoolean busy = new AtomicBoolean(true);
        Thread spinner = new Thread(() -> {
            while (busy.get()) {
                Math.sqrt(Math.random());
            }
        });
        spinner.start();
        try {
            // The share must be exactly 0 even while a thread spins, so the result can't come from
            // load measured during the call.
            assertEquals(0f, SystemMonitor.getProcessCpuUsage(), 0f);
        } finally {
            busy.set(false);
            // The spinner is stopped and joined even when the assertion fails, so no busy thread
            // outlives the test.
            spinner.join();
        }
    }

    @Test
    public void commandOutputGivesTheMatchingLineOrNothing() {
        // The command's single output line contains the key and comes back whole.
        assertEquals("eth0 HWaddr 02:00:00:00:00:01", DeviceCrypto.runCommandAndFind("echo eth0 HWaddr 02:00:00:00:00:01", "HWaddr"));
        // Output without the key yields an empty string rather than null.
        assertEquals("", DeviceCrypto.runCommandAndFind("echo lo", "HWaddr"));
    }

    @Test
    public void savingAFileLeavesNoFileOpen() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        SecureFileStore.writeEncoded(app, "saved", "first");
        // The first write happens before the baseline, so anything it leaves open is counted in
        // before; only descriptors added by the five later writes change the comparison.
        int before = openFiles("saved");
        for (int i = 0; i < 5; i++) {
            SecureFileStore.writeEncoded(app, "saved", "again " + i);
        }
        assertEquals(before, openFiles("saved"));
        // The last write, with i = 4, is what reads back.
        assertEquals("again 4", SecureFileStore.readEncoded(app, "saved"));
    }
}
