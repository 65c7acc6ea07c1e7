/*
 * Holds a folder name and a sixty-second interval as mutable static fields.
 */
package app.util;

public class AppConstants {
    public static String folderName = "CytaRoFolder";
    public static long intervalSeconds = 60;
}
