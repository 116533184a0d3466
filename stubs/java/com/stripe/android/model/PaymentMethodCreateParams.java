/*
 * Stand-in for Stripe's card payment method, given once the number, expiry and CVC are typed in.
 * Every payment here is left unpaid, so the card itself is not kept.
 */
package com.stripe.android.model;

public final class PaymentMethodCreateParams {
}
