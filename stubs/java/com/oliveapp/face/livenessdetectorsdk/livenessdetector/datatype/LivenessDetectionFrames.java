package com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype;

/** Stand-in for the liveness SDK's detection packages: the frames a verification hands on. */
public class LivenessDetectionFrames {
    public byte[] verificationPackage;
    public byte[] verificationPackageFull;
    public byte[] verificationPackageWithFanpaiFull;
}
