/*
 * Stand-in for the Alipay SDK's PayTask (the served 15.x has no pay(String); payment is a billing
 * service): no payment is ever made. pay() answers at once with the result of a payment the user
 * cancelled (resultStatus 6001), in the SDK's "resultStatus={..};memo={..};result={..}" form.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
