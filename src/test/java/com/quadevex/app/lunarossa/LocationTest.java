/*
 * Drives the localization tab of MainActivity under Robolectric and checks four things: the shop
 * list, the map, the location permission and the location-update lifecycle; it also checks the
 * geocoding JSON reader. Tests that need a distance first call fixAt. It grants fine location and
 * plants the same last-known fix on every provider. Then openRows opens the tab and sets the
 * activity field, which map() and the permission check read afterwards. Shop rows come as
 * alternating address and distance texts, so two shops give four entries.
 */
package com.quadevex.app.lunarossa;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ScrollView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quadevex.app.lunarossa.Modules.Localization.ParseLatLng;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.Phone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocationTest extends AppTest {

    private static final String SHOP_1 = "Calle de Toledo 21, 28005 Madrid";
    private static final String SHOP_2 = "Calle de Fuencarral 80, 28004 Madrid";

    /**
     * Set by openRows or by the offline test; map() and the permission assertion read it, so they
     * must run after one of those.
     */
    private MainActivity activity;

    /**
     * Launches with no section type, switches tabs and waits until ContentTextDirs holds exactly
     * four texts. Blank distance entries still count, which is why the no-permission tests also
     * get four back.
     */
    private List<String> openRows() {
        activity = Phone.launch(null);
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_localizacion);
        View rows = await("the shops", activity, R.id.ContentTextDirs, (View v) -> texts(v).size() == 4);
        assertEquals("Localización", activity.getSupportActionBar().getTitle().toString());
        return texts(rows);
    }

    /**
     * getMapAsync answers through a callback, so the map comes back through a one-element array
     * the lambda may write to, and await polls until it is filled.
     */
    private GoogleMap map() {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        await("the map", () -> map[0] != null);
        return map[0];
    }

    private static LocationManager manager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Every provider gets the fix, so the result does not depend on which provider the screen
     * asks; without the grant the screen requests permission instead.
     */
    private static void fixAt(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = manager();
        for (String provider : manager.getAllProviders()) {
            Location fix = new Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            shadowOf(manager).setLastKnownLocation(provider, fix);
        }
    }

    @Test
    public void mapMarksEachShopAndRowsGiveAddressAndDistanceFromTheDevice() {
        fixAt(40.4000, -3.7200);

        List<String> rows = openRows();

        assertEquals(SHOP_1, rows.get(0));
        // A one, three digits, a comma and two digits: a distance from 1000,00 to 1999,99 metres
        // with a comma as decimal separator, while the second shop is shown in kms as 3,xx.
        assertTrue(rows.get(1), rows.get(1).matches("1\\d{3},\\d{2} metros"));
        assertEquals(SHOP_2, rows.get(2));
        assertTrue(rows.get(3), rows.get(3).matches("3,\\d{2} kms"));
        GoogleMap map = map();
        List<MarkerOptions> markers = map.getMarkers();
        // Markers keep the row order and carry each address as their title.
        assertEquals(Arrays.asList(SHOP_1, SHOP_2), Arrays.asList(markers.get(0).getTitle(), markers.get(1).getTitle()));
        assertEquals(new LatLng(40.4126, -3.7077), markers.get(0).getPosition());
        // The camera target is not the first marker's position, and the zoom is 15.
        assertEquals(new LatLng(40.4251, -3.7019), map.getCameraPosition().target);
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void withoutPermissionTheScreenAsksForItAndLeavesTheDistancesBlank() {
        // No fixAt here, so no permission is granted: addresses still show, distances stay blank,
        // and the screen requests coarse rather than fine location.
        List<String> rows = openRows();

        assertEquals(Arrays.asList(SHOP_1, "", SHOP_2, ""), rows);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void withEveryProviderOffTheDistancesStayBlank() {
        // Fix and permission are both in place, so the blank distances here come only from every
        // provider being disabled.
        fixAt(40.4000, -3.7200);
        for (String provider : manager().getAllProviders()) {
            shadowOf(manager()).setProviderEnabled(provider, false);
        }
        assertEquals(Arrays.asList(SHOP_1, "", SHOP_2, ""), openRows());
    }

    @Test
    public void leavingTheScreenStopsItsLocationUpdatesAndALateAnswerStartsNone() {
        fixAt(40.4000, -3.7200);
        openRows();
        // While the tab shows, exactly one listener is registered.
        assertEquals(1, shadowOf(manager()).getLocationUpdateListeners().size());
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_carta);
        // Idling runs the queued tab change, and that is what removes the listener.
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(manager()).getLocationUpdateListeners().isEmpty());

        // The screen is left before its answer comes: requests answer in turn, then the looper runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        navigation.setSelectedItemId(R.id.navigation_localizacion);
        navigation.setSelectedItemId(R.id.navigation_carta);
        shadowOf(getMainLooper()).idle();
        // With the executor override each request answers inline, so the answers land after the
        // tab is gone; the server count shows they ran, and still no listener is registered.
        assertEquals(3, server.served("data"));
        assertTrue(shadowOf(manager()).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void offlineTheScreenShowsTheNetworkWarningAndAsksNothing() {
        goOffline();
        activity = Phone.launch(null);
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_localizacion);

        // The wait ends once mainData sits inside a ScrollView, and the warning is then its only
        // text.
        View main = await("the screen", activity, R.id.mainData, (View v) -> v.getParent() instanceof ScrollView);
        assertEquals("Localización", activity.getSupportActionBar().getTitle().toString());
        assertEquals(Collections.singletonList(activity.getString(R.string.danger_network)), texts(main));
        // Offline, the screen makes no data request at all.
        assertEquals(0, server.served("data"));
    }

    @Test
    public void parseLatLngReadsTheFirstResultsLocationOnly() {
        // Only results[0].geometry.location is read; an empty results array, a missing location or
        // text that is not JSON each give null instead of throwing.
        LatLng found = new ParseLatLng(
                "{\"results\":[{\"geometry\":{\"location\":{\"lat\":40.41,\"lng\":-3.70}}}]}").getLatLng();
        assertEquals(new LatLng(40.41, -3.70), found);

        assertNull(new ParseLatLng("{\"results\":[]}").getLatLng());
        assertNull(new ParseLatLng("{\"results\":[{\"geometry\":{}}]}").getLatLng());
        assertNull(new ParseLatLng("not json").getLatLng());
    }
}
