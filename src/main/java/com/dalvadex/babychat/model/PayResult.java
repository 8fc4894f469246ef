package com.dalvadex.babychat.model;

/**
 * The pay SDK's result string, e.g. "resultStatus={9000};memo={...};result={...}". Only the
 * status is read: "9000" paid, "8000" waiting for confirmation, anything else failed.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        resultStatus = value(rawResult, "resultStatus");
    }

    /** The text between "key={" and the next "}", or null when the key is missing. */
    private static String value(String raw, String key) {
        if (raw == null) {
            return null;
        }
        String start = key + "={";
        int from = raw.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        int to = raw.indexOf('}', from);
        return to < 0 ? raw.substring(from) : raw.substring(from, to);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
