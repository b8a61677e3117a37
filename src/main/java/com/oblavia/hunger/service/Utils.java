package com.oblavia.hunger.service;

import java.io.DataOutputStream;

/**
 * Recording below Android 5.0 has no MediaProjection and needs root.
 */
public class Utils {

    /**
     * True when "su" can be run and exits normally, that is when the device is rooted and the
     * user allowed this app.
     */
    public static boolean root() {
        Process process = null;
        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("exit\n");
            os.flush();
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
    }
}
