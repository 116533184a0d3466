/*
 * Stand-in for Stripe's payment intent: the state it is in.
 */
package com.stripe.android.model;

public final class PaymentIntent implements StripeIntent {

    private final Status status;

    public PaymentIntent(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
