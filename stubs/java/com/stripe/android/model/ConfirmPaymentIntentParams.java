/*
 * Stand-in for Stripe's confirmation request. Every payment here is left unpaid, so neither the
 * card nor the client secret is kept.
 */
package com.stripe.android.model;

public final class ConfirmPaymentIntentParams {

    private ConfirmPaymentIntentParams() {
    }

    public static ConfirmPaymentIntentParams createWithPaymentMethodCreateParams(
            PaymentMethodCreateParams paymentMethodCreateParams, String clientSecret) {
        return new ConfirmPaymentIntentParams();
    }
}
