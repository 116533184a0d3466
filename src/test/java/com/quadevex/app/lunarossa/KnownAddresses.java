/*
 * Robolectric shadow for Geocoder that answers the listener-based lookups from a fixed table. A
 * lookup by name maps the inside street to one latitude and the outside street to another. near()
 * turns that latitude into a single address with coordinates and a postcode. A lookup by position
 * goes through the same near(), so both directions agree.
 */
package com.quadevex.app.lunarossa;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The phone's geocoder for the order tests: two known streets, one inside the delivery zone and
 * one outside it, found by name and by position.
 */
@Implements(Geocoder.class)
public class KnownAddresses {

    static final String INSIDE = "Calle de Toledo 30";
    static final String OUTSIDE = "Calle de Alcalá 500";

    private static Address address(double latitude, double longitude, String postcode) {
        // Only latitude, longitude and postcode are set; every other Address field stays at its
        // default.
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setPostalCode(postcode);
        return address;
    }

    private static List<Address> near(double latitude) {
        // Latitudes are compared exactly, so only these two literal values match. Any other
        // latitude gives an empty list, as a geocoder with no result would.
        return latitude == 40.41 ? Collections.singletonList(address(40.41, -3.70, "28005"))
                : latitude == 40.43 ? Collections.singletonList(address(40.43, -3.65, "28027"))
                : Collections.emptyList();
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, double lowerLeftLatitude,
            double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude,
            Geocoder.GeocodeListener listener) {
        // Any other name maps to latitude 0, which near() answers with an empty list.
        listener.onGeocode(near(name.equals(INSIDE) ? 40.41 : name.equals(OUTSIDE) ? 40.43 : 0));
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        // Longitude is ignored, so a position matches as soon as its latitude equals one of the
        // two values.
        listener.onGeocode(near(latitude));
    }
}
