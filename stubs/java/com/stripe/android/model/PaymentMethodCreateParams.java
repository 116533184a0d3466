/*
 * Stand-in for Stripe's card payment method: the number, expiry and CVC typed in.
 */
package com.stripe.android.model;

public final class PaymentMethodCreateParams {

    private final String number;
    private final String expiry;
    private final String cvc;

    public PaymentMethodCreateParams(String number, String expiry, String cvc) {
        this.number = number;
        this.expiry = expiry;
        this.cvc = cvc;
    }
}
