// Stand-in for the unserved SMSSDK (cn.smssdk): phone verification without an SMS service. A
// requested code is written to the log (tag SMSSDK) instead of being texted, and submitting
// accepts only that code for that number. Results reach the registered handlers on the main thread.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SMSSDK {
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final String TAG = "SMSSDK";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final List<EventHandler> handlers = new ArrayList<>();
    /** Issued codes by "country phone"; a code is used up by a successful submit. */
    private static final Map<String, String> issuedCodes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    /** Whether reading contacts (to match country codes) may ask for permission; none are read. */
    public static void setAskPermisionOnReadContact(boolean ask) {
    }

    /** Reports the list as got; the handlers read no data on success. */
    public static void getSupportedCountries() {
        dispatch(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, null);
    }

    /** Issues a 4-digit code for the number and logs it; tempCode names the SMS template. */
    public static void getVerificationCode(String tempCode, String country, String phone) {
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        synchronized (issuedCodes) {
            issuedCodes.put(key(country, phone), code);
        }
        Log.i(TAG, "verification code for " + country + " " + phone + " (template " + tempCode + "): " + code);
        dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        boolean matches;
        synchronized (issuedCodes) {
            String issued = issuedCodes.get(key(country, phone));
            matches = issued != null && issued.equals(code);
            if (matches) {
                issuedCodes.remove(key(country, phone));
            }
        }
        if (matches) {
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("{\"status\":468,\"detail\":\"验证码错误\"}"));
        }
    }

    private static String key(String country, String phone) {
        return country + " " + phone;
    }

    private static void dispatch(final int event, final int result, final Object data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<EventHandler> targets;
                synchronized (handlers) {
                    targets = new ArrayList<>(handlers);
                }
                for (EventHandler handler : targets) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
