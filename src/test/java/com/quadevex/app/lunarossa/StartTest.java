/*
 * Launches the app as a plain icon tap, through the splash screen into MainActivity, and checks
 * the first screen: the home fragment under the tag "home", the title Luna Rossa, and five
 * bottom-navigation items with home first and offers and events last.
 */
package com.quadevex.app.lunarossa;

import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quadevex.app.lunarossa.Modules.Home.HomeFragment;

import org.junit.Test;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensHomeWithTheBottomNavigation() {
        // Null adds no type extra to the launch intent.
        MainActivity activity = Phone.launch(null);

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeFragment);
        assertEquals("Luna Rossa", activity.getSupportActionBar().getTitle().toString());
        Menu items = ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu();
        assertEquals(5, items.size());
        assertEquals(R.id.navigation_home, items.getItem(0).getItemId());
        assertEquals(R.id.navigation_ofertas_eventos, items.getItem(4).getItemId());
    }
}
