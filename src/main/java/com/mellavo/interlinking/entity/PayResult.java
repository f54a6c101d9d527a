package com.mellavo.interlinking.entity;

/**
 * The result string Alipay's PayTask.pay returns, e.g. "resultStatus={9000};memo={};result={...}".
 */
public class PayResult {
    private String resultStatus;

    /**
     * Reads resultStatus from the "key={value}" parts separated by ';'. It stays null when the
     * string has none.
     */
    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
