/*
 * Hosts the app's screens. onCreate sets up the Places, Firebase messaging and Stripe clients,
 * creates MenuLogic and the cart, then picks the first screen from the intent's type extra.
 * Bottom-bar selections go to MenuLogic.loadOptionsBottomMenu, and top-bar items, including the
 * cart button, go to loadOptionsMenuDots. Back pops the support back stack until one entry is left
 * and then finishes the activity. The top-bar Menu is stored only in onCreateOptionsMenu, so
 * getMenuBtCart works only after that callback.
 */
package com.quadevex.app.lunarossa;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.quadevex.app.lunarossa.Modules.Shop.Cart;
import com.google.android.libraries.places.api.Places;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.stripe.android.PaymentConfiguration;

public class MainActivity extends AppCompatActivity{

    private String mainUrl;
    private Bundle stateInstance;
    private Menu menu;
    private String user_id;
    private MenuLogic menuLogic;
    private Cart carrito;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateInstance = savedInstanceState;

        // The guard keeps a recreated activity from initializing Places a second time.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getResources().getString(R.string.api_google_cloud_key));
        }
        Places.createClient(this);
        FirebaseMessaging.getInstance().subscribeToTopic(getResources().getString(R.string.topicFCM));

        String FCM_TOKEN = FirebaseInstanceId.getInstance().getToken();

        PaymentConfiguration.init(
                getApplicationContext(),
                getString(R.string.api_key_stripe)
        );

        menuLogic = new MenuLogic(this, stateInstance);
        mainUrl = getResources().getString(R.string.main_url);
        user_id = getResources().getString(R.string.user_id);

        carrito = new Cart(this);
        carrito.setToken(FCM_TOKEN);

        // SplashActivity always puts a type extra, even a null one, so extras is non-null on that
        // path. A type of oferta opens offers, menu opens the day menu, and null or any other
        // value opens home.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String value = extras.getString("type" );
            if(value != null) {
                if (value.equals("oferta")) {
                    setTemplateOferta(getResources().getString(R.string.template));
                }
                else if(value.equals("menu")) {
                    setTemplateMenu(getResources().getString(R.string.template));
                }else{
                    setTemplate1(getResources().getString(R.string.template));
                }
            }else{
                setTemplate1(getResources().getString(R.string.template));
            }
        }else{
            setTemplate1(getResources().getString(R.string.template));
        }
    }

    public MenuItem getMenuBtCart()
    {
        return menu.findItem(R.id.btCart);
    }

    public Cart getCarrito()
    {
        return carrito;
    }

    public String getApiUserId() {
        return user_id;
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {

            return menuLogic.loadOptionsBottomMenu(item);
        }
    };


    private void setLayout()
    {
        // setContentView has to come first so that the findViewById calls below can find the
        // navigation bar and the content frame.
        setContentView(R.layout.bottom_template);

        BottomNavigationView navView = findViewById(R.id.navigation);
        FrameLayout lay = findViewById(R.id.content);

        // The pattern background is applied only when the patternImage resource equals Si exactly;
        // the comparison is case-sensitive.
        if(getResources().getString(R.string.patternImage).equals("Si"))
        {
            lay.setBackground(getResources().getDrawable(R.drawable.background_pattern));
        }
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

    }
    /**
     * Each start variant installs the layout and bottom-bar listener, then has MenuLogic commit
     * the first fragment.
     */
    private void setTemplate1(String template)
    {
       setLayout();
       menuLogic.start(template);
    }

    private void setTemplateOferta(String template)
    {
        setLayout();
        menuLogic.startOfertas(template);
    }

    private void setTemplateMenu(String template)
    {
        setLayout();
        menuLogic.startMenus(template);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.navigation_topbar, menu);
        this.menu = menu;

        MenuItem btCart = getMenuBtCart();

        // Clicks on a menu item's custom action view do not reach onOptionsItemSelected by
        // themselves, so this listener forwards them so the cart handler runs.
        View crtView = MenuItemCompat.getActionView(btCart);

        crtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(btCart);
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The up arrow uses the same path as the system back button; the item is then still handed
        // to MenuLogic, which handles no android.R.id.home case.
        if(id == android.R.id.home)
        {
            onBackPressed();
        }
        menuLogic.loadOptionsMenuDots(item, super.onOptionsItemSelected(item));

        // Always true, whatever MenuLogic returns, so the framework treats every item as consumed.
        return true;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public MenuLogic getMenuLogic(){
        return menuLogic;
    }


    public String getTemplate()
    {
        return getResources().getString(R.string.template);
    }

    @Override
    public void onBackPressed() {

        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();

        if(backStackCount > 1) {        //Si hay más de una entrada en la pila

            getSupportFragmentManager().popBackStack();

            // Example: with home and carta on the stack the count is 2, so popping leaves only
            // home and the up arrow is hidden.
            if(backStackCount == 2) {  //Si existen 2 entradas en la pila
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }


        }else {

            // Reached with 0 or 1 entries, so the backStackCount > 1 branch below never runs; with
            // only the first screen left, back leaves the activity.
            Fragment unFragment = getSupportFragmentManager().findFragmentByTag("home");
            if (unFragment != null) {  //Si existe unFragment

               if(backStackCount > 1) {     //Si hay mas de un fragment abajo
                   super.onBackPressed();

               }else if(backStackCount == 1) { //Si solo tenemos el Home debajo del fragment

                   getSupportActionBar().setDisplayHomeAsUpEnabled(false);

               }

            }
            finish();
        }
    }
}
