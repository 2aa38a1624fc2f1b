/*
 * Holds a version name, a version code and a millisecond timestamp as mutable static fields.
 */
package gu.android;

public final class AppVersion {
    public static String versionName = "2.0.1";
    public static int versionCode = 201;
    public static long time = 1708942119979L;
}
