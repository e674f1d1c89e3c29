package a.a.c.a;

/**
 * Stand-in for the liveness SDK's licence check (the SDK isn't served). It can't validate a
 * licence, so it refuses every one: it never answers "SUCCESS".
 */
public final class k_2 {
    public static String w(String licence) {
        return "LICENSE_REFUSED";
    }
}
