/*
 * Handles one Detector's authorization result. On success it calls Detector.f. On failure it calls
 * Detector.a with the code and message when Detector.g is non-null, and otherwise only logs.
 */
package app.liveness.session;

import ai.advance.liveness.lib.Detector;

import app.util.Logger;

public class AuthCallback implements Detector.AuthResultCallback {
    public final Detector outer;

    public AuthCallback(final Detector detector) {
        super();
        this.outer = detector;
    }

    @Override
    public void onAuthResult(final boolean success, final String code, final String message) {
        if (success) {
            Detector.f(this.outer);
        } else if (Detector.g(this.outer) != null) {
            Detector.a(this.outer, false, code, message);
        } else {
            Logger.logSdk(" sdk auth failed ");
        }

        // Reached on every path, including the log-only failure, so the result is always reported
        // here after the branch above.
        Detector.d(this.outer).a(success, message);
    }
}
