/*
 * Shared base for the Robolectric screen tests. Before each test it starts a RestaurantServer with
 * its default settings, and it stops that server afterwards, so served counts and putContent
 * changes belong to one test only. The helpers wait through Phone.settle until a condition holds
 * and fail with the name of what was awaited. They can also cut the network and read texts out of
 * a view tree.
 */
package com.quadevex.app.lunarossa;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.Phone;
import standin.RestaurantServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test with the restaurant's server stand-in answering, the way the app meets it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected RestaurantServer server;

    @Before
    public void startServer() throws Exception {
        // The server is built before the test body runs, so a test that wants other content must
        // call putContent before launching the activity.
        server = new RestaurantServer(RestaurantServer.settings()).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app find no connection on its next check. It has to run
        // before the launch it should affect.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    protected static void await(String what, BooleanSupplier done) {
        // Phone.settle reports whether done became true. False fails the test with "waited for"
        // and the label.
        assertTrue("waited for " + what, Phone.settle(done));
    }

    /** Waits until the view with that id is shown and ready, and gives it. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T await(String what, Activity activity, int id,
                                              Predicate<T> ready) {
        // A one-element array lets the lambda hand out the view it found, because a lambda can
        // only capture effectively final locals.
        Object[] found = new Object[1];
        await(what, () -> {
            found[0] = activity.findViewById(id);
            // A view that is not there yet, or one that fails ready, keeps the wait going. Each
            // retry looks the id up again, so a rebuilt view is picked up.
            return found[0] != null && ready.test((T) found[0]);
        });
        return (T) found[0];
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of every TextView under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> found = new ArrayList<>();
        // A TextView adds its own text, Buttons included since they are TextViews. A ViewGroup
        // adds its children's texts in child index order, and any other view adds nothing.
        if (root instanceof TextView) {
            found.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
