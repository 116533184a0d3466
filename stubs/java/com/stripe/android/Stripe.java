/*
 * Stand-in for Stripe's client. Stripe is a billing service that can't be had here, so every
 * payment is left unpaid: confirmPayment answers the fragment through its onActivityResult, with
 * a result that onPaymentResult reads back as RequiresPaymentMethod.
 */
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.StripeIntent;

public final class Stripe {

    private static final int PAYMENT_REQUEST_CODE = 50000;
    private static final String EXTRA_STATUS = "status";

    public Stripe(Context context, String publishableKey) {
    }

    public void confirmPayment(Fragment fragment, ConfirmPaymentIntentParams params) {
        Intent result = new Intent().putExtra(EXTRA_STATUS, StripeIntent.Status.RequiresPaymentMethod.name());
        new Handler(Looper.getMainLooper()).post(
                () -> fragment.onActivityResult(PAYMENT_REQUEST_CODE, Activity.RESULT_OK, result));
    }

    /**
     * Hands the payment's end to the callback; false for a result that is not a payment's.
     */
    public boolean onPaymentResult(int requestCode, Intent data, ApiResultCallback<PaymentIntentResult> callback) {
        if (requestCode != PAYMENT_REQUEST_CODE || data == null) {
            return false;
        }
        try {
            StripeIntent.Status status = StripeIntent.Status.valueOf(data.getStringExtra(EXTRA_STATUS));
            callback.onSuccess(new PaymentIntentResult(new PaymentIntent(status)));
        } catch (IllegalArgumentException | NullPointerException e) {
            callback.onError(e);
        }
        return true;
    }
}
