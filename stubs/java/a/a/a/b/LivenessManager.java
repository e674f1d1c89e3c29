package a.a.a.b;

/** Stand-in for the liveness SDK's manager: the host app sets the callback that gets each result. */
public class LivenessManager {
    private static final LivenessManager INSTANCE = new LivenessManager();

    public Callback callback;

    public static LivenessManager getInstance() {
        return INSTANCE;
    }

    public interface Callback {
        void onResult(int resultCode, LivenessResult result);
    }
}
