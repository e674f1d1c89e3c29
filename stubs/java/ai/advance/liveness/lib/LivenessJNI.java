package ai.advance.liveness.lib;

/**
 * Stand-in for the liveness SDK's native bridge (the SDK and its native library aren't served).
 * The native library is never loaded here, so isLoaded() reports "not loaded" and the callers take
 * their fallbacks; the native methods are never reached.
 */
public class LivenessJNI {
    public static boolean isLoaded() {
        return false;
    }

    protected static boolean OOOooO() { throw new UnsatisfiedLinkError(); }
    protected static boolean O0o0o0() { throw new UnsatisfiedLinkError(); }
    protected static void o0OoO(String trace) { throw new UnsatisfiedLinkError(); }
    protected static String O0oO() { throw new UnsatisfiedLinkError(); }
    protected static long Oo0Oo(String modelDir) { throw new UnsatisfiedLinkError(); }
    protected static String oO0ooO(long handle, byte[] data, int rotation, int width, int height) { throw new UnsatisfiedLinkError(); }
    protected static String O0o0Oo(String input, int flag, int flag2, String index) { throw new UnsatisfiedLinkError(); }
    protected static String Oo0o0(String key, String secret, String nonce, String input, long version, long timeout) { throw new UnsatisfiedLinkError(); }
    protected static String oo0OoO() { throw new UnsatisfiedLinkError(); }
    protected static void OoOo0OoO(String a, String b, String c, String d) { throw new UnsatisfiedLinkError(); }
    protected static void oOoOoOo00(String a, String b) { throw new UnsatisfiedLinkError(); }
    protected static String OOooO() { throw new UnsatisfiedLinkError(); }
    protected static String O0o00() { throw new UnsatisfiedLinkError(); }
    protected static String oOo0oO(String data, String input) { throw new UnsatisfiedLinkError(); }
    protected static void OoO(long handle) { throw new UnsatisfiedLinkError(); }
    protected static String O0OO0oOo(String input) { throw new UnsatisfiedLinkError(); }
    protected static String O0OO0oOo0(String input) { throw new UnsatisfiedLinkError(); }
    protected static void oOOOo0oO(String path) { throw new UnsatisfiedLinkError(); }
    protected static void oOo0Oo(String key) { throw new UnsatisfiedLinkError(); }
}
