package com.dalvotor.books.module.pay.alipay;

import android.text.TextUtils;

/**
 * The answer of the Alipay SDK's PayTask.pay: key={value} pairs joined by ';', for example
 * resultStatus={9000};memo={};result={...}. Status 9000 means paid, 8000 still being confirmed.
 */
public class AlipayResult {

    /**
     * Stays null when the input is empty or has no well-formed resultStatus part.
     */
    private String resultStatus;

    public AlipayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // For "resultStatus={9000}", start is 12, and the text between "={" and the final "}"
            // gives "9000".
            int start = part.indexOf("={");
            if (part.startsWith("resultStatus") && start > 0 && part.endsWith("}")) {
                resultStatus = part.substring(start + 2, part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
