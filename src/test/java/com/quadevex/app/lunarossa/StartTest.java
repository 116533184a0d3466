package com.quadevex.app.lunarossa;

import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quadevex.app.lunarossa.Modules.Home.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Phone;
import standin.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private RestaurantServer server;

    @Before
    public void startServer() throws Exception {
        server = new RestaurantServer(RestaurantServer.settings()).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherOpensHomeWithTheBottomNavigation() {
        MainActivity activity = Phone.launch(null);

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeFragment);
        assertEquals("Luna Rossa", ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString());
        Menu items = ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu();
        assertEquals(5, items.size());
        assertEquals(R.id.navigation_home, items.getItem(0).getItemId());
        assertEquals(R.id.navigation_ofertas_eventos, items.getItem(4).getItemId());
    }
}
