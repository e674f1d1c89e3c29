package a.a.a.b;

/** Stand-in for the liveness SDK's result: the Base64 packages of a passed verification. */
public class LivenessResult {
    public String verificationPackage;
    public String verificationPackageFull;
    public String verificationPackageWithFanpaiFull;
}
