package com.oliveapp.face.livenessdetectorsdk.utilities.utils;

/** Stand-in for the liveness SDK's log switch. */
public class LogUtil {
    public static boolean ENABLE_LOG = true;
}
