package a.a.a.b;

/** Stand-in for the liveness SDK's result codes: 0 is success, each error its own negative code. */
public class ResultCodes {
    public static int error(int code) {
        return -code;
    }
}
