// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). The real one needs the
// Alipay app or Alipay's web gateway to take the order; billing is not rebuilt here, so every
// order is answered unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Answers "4000" (order not paid) for any order. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "订单支付失败");
        return result;
    }
}
