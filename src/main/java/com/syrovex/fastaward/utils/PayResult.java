package com.syrovex.fastaward.utils;

import java.util.Map;

/**
 * Alipay's answer to a payment (PayTask.payV2): "9000" in resultStatus means paid.
 */
public class PayResult {

    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves resultStatus null, which never equals "9000".
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
