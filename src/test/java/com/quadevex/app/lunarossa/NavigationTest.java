/*
 * Checks how the app enters and leaves its sections. SplashActivity copies the "type" extra into
 * the intent it starts, then finishes. MainActivity maps that type to a fragment tag, and unknown
 * types fall back to home. FireMsgService turns push messages into a notification whose tap
 * reopens MainActivity on the pushed section, and TokenService sends the Firebase token to the
 * server. The remaining tests move through bottom items, menu items, up and back, and recreate the
 * activity, using shown() as the common probe of which section is on screen.
 */
package com.quadevex.app.lunarossa;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quadevex.app.lunarossa.Modules.Home.HomeFragment;
import com.quadevex.app.lunarossa.Modules.Menu.MenuFragment;
import com.quadevex.app.lunarossa.Modules.Ofertas.OfertasFragment;
import com.quadevex.app.lunarossa.utils.FireMsgService;
import com.quadevex.app.lunarossa.utils.TokenService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Phone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTest {

    /**
     * True when DISPLAY_HOME_AS_UP is set in the action bar's display-option bits; home shows no
     * up arrow, the other sections do.
     */
    private static boolean upArrow(MainActivity activity) {
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    /**
     * Waits until a fragment fills the content container, then returns its tag, which names the
     * section, such as "home" or "carta".
     */
    private static String shown(MainActivity activity) {
        await("the screen", () -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getTag();
    }

    @Test
    public void splashForwardsTheTypeAndMainActivityOpensItsSection() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("type", "oferta")).setup().get();
        Intent forwarded = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals("oferta", forwarded.getStringExtra("type"));
        MainActivity offers = Phone.open(forwarded);
        assertTrue(offers.getSupportFragmentManager().findFragmentByTag("oferta") instanceof OfertasFragment);
        // Opening MainActivity also subscribes to the "lunarossa" topic and copies the current
        // Firebase token into the cart object.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("lunarossa"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), offers.getCarrito().getToken());

        assertTrue(Phone.launch("menu").getSupportFragmentManager().findFragmentByTag("menu") instanceof MenuFragment);
        // An unknown type such as "otro" opens home.
        assertTrue(Phone.launch("otro").getSupportFragmentManager().findFragmentByTag("home") instanceof HomeFragment);
    }

    @Test
    public void pushBecomesANotificationThatOpensItsSection() {
        Intent push = new Intent().putExtra("type", "oferta")
                .putExtra("gcm.notification.title", "Oferta").putExtra("gcm.notification.body", "2x1");
        // startCommand with startId 1 hands the push to the service as a started-service command.
        Robolectric.buildService(FireMsgService.class, push).create().startCommand(0, 1);
        // A second message before the first is tapped: the tap opens the second one's section.
        push = new Intent().putExtra("type", "menu")
                .putExtra("gcm.notification.title", "Menú del día").putExtra("gcm.notification.body", "Hoy lasaña");
        Robolectric.buildService(FireMsgService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Both pushes post under the same notification id, so reading that id returns the second
        // message.
        Notification notification = shadowOf(manager).getNotification(1410);
        assertEquals("Menú del día", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hoy lasaña", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_icono_notification, notification.getSmallIcon().getResId());

        PendingIntent tap = notification.contentIntent;
        // The tap's saved intent carries the second push's type, so the pending intent was
        // updated, not kept from the first push.
        MainActivity activity = Phone.open(shadowOf(tap).getSavedIntent());
        assertEquals("menu", shown(activity));
    }

    @Test
    public void refreshedTokenReachesTheServer() {
        Robolectric.buildService(TokenService.class, new Intent()).create().startCommand(0, 1);

        // The token is posted asynchronously, so the test polls until the server records a
        // submission.
        await("the token", () -> !server.submissions("token").isEmpty());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.submissions("token").get(0).get("token"));
    }

    @Test
    public void bottomItemsMenuItemsAndBackMoveBetweenScreens() {
        MainActivity activity = Phone.launch(null);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertFalse(upArrow(activity));

        navigation.setSelectedItemId(R.id.navigation_carta);
        assertEquals("carta", shown(activity));
        assertTrue(upArrow(activity));
        // Back from a section returns to home and hides the up arrow.
        activity.onBackPressed();
        assertEquals("home", shown(activity));
        assertFalse(upArrow(activity));

        navigation.setSelectedItemId(R.id.navigation_menudia);
        // Reservas is opened from the options menu on top of the menu section.
        shadowOf(activity).clickMenuItem(R.id.navigation_reservas);
        assertEquals("reservas", shown(activity));
        assertEquals("Reservas", activity.getSupportActionBar().getTitle().toString());
        // Up pops one screen at a time, like back: reservas to menu, then menu to home.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals("menu", shown(activity));
        assertTrue(upArrow(activity));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals("home", shown(activity));
        assertFalse(upArrow(activity));
        assertFalse(activity.isFinishing());
        // Back on home, with nothing left to pop, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedActivityShowsItsScreenAgainAndStillNavigates() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Pending main-looper work of the first instance runs before the recreate.
        shadowOf(getMainLooper()).idle();
        MainActivity activity = controller.recreate().get();

        // The hours text filling in shows that home loaded its data again in the recreated
        // activity.
        TextView hours = await("home's answers", activity, R.id.horario, (TextView t) -> t.length() > 0);
        assertEquals("Martes a domingo: 13:00 - 16:30 y 20:00 - 23:30. Lunes cerrado.", hours.getText().toString());
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_carta);
        assertEquals("carta", shown(activity));
    }
}
