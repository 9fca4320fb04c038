/*
 * Prints messages with the current date and time to standard output, but only while the shared
 * static bDebug flag is true.
 */
package com.bririren.ep_automail;

import java.util.Date;

public class CDebug {
    public static boolean bDebug;

    public static void println(String sMessage) {
        try {
            if (bDebug) {
                Date dCur = new Date();
                System.out.println(dCur.toString() + "  " + sMessage);
            }
        } catch (Exception ex) { }
    }

    public static void main(String[] args) {
        new CDebug();
    }
}
