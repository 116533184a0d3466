/*
 * Tests the carta, daily menu and offers lists, reached through the bottom navigation. open()
 * launches a fresh activity, selects a screen and waits until the list has exactly the given
 * number of rows. row() reads a laid-out row by its position. back() returns from a detail and
 * waits for the list again. The activity field ties these helpers together, so open must run
 * before row, back or title. The last test checks that, offline, each screen shows only the
 * network warning.
 */
package com.quadevex.app.lunarossa;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.quadevex.app.lunarossa.Modules.Carta.CartaFragment;
import com.quadevex.app.lunarossa.Modules.Menu.MenuHolder;
import com.quadevex.app.lunarossa.Modules.Menu.MenuListAdapter;
import com.quadevex.app.lunarossa.Modules.Ofertas.Offer;
import com.quadevex.app.lunarossa.Modules.Ofertas.OffersModel;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import standin.Phone;

import static org.junit.Assert.assertEquals;

// A tall screen, so that every row of a list is laid out at once.
@Config(qualifiers = "w360dp-h2000dp")
public class ListsTest extends AppTest {

    /**
     * Set by open() or by a direct launch. back() and title() read it.
     */
    private MainActivity activity;

    private RecyclerView open(int item, int list, int rows) {
        activity = Phone.launch(null);
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(item);
        // Both an adapter and the exact child count are required, so the wait does not end on an
        // empty list that is still loading.
        return await("the list", activity, list,
                (RecyclerView r) -> r.getAdapter() != null && r.getChildCount() == rows);
    }

    private static View row(RecyclerView list, int position) {
        // findViewByPosition gives null for a position that is not laid out.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Back from a detail to its list, laid out again. */
    private RecyclerView back(int list, int rows) {
        // The list is looked up again by id after returning, and counting its rows shows it was
        // laid out anew.
        activity.onBackPressed();
        return await("the list", activity, list, (RecyclerView r) -> r.getChildCount() == rows);
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void cartaListsCategoriesWithTheirProductsFoldsThemAndRefreshes() {
        RecyclerView carta = open(R.id.navigation_carta, R.id.recyclerCarta, 3);
        assertEquals("Carta", title());
        View entrantes = row(carta, 0);
        assertEquals("Entrantes", text(entrantes, R.id.nameCartaCategory));
        LinearLayout products = entrantes.findViewById(R.id.containerProducts);
        // Each product adds its name and then its price. A long name ends in " ...", and a product
        // without a price shows an empty text.
        assertEquals(Arrays.asList("Bruschetta", "6.50€", "Burrata con tomates ...", "11€", "Aceitunas", ""),
                texts(products));
        // The second category has no description and shows an empty text.
        assertEquals("", text(row(carta, 1), R.id.descriptionCartaCategory));

        // The category header toggles its products: a first click hides them, a second shows them
        // again.
        entrantes.findViewById(R.id.containerNameCategory).performClick();
        assertEquals(View.GONE, products.getVisibility());
        entrantes.findViewById(R.id.containerNameCategory).performClick();
        assertEquals(View.VISIBLE, products.getVisibility());

        // The new content is set before onRefresh, so the refresh request gets a single category
        // with no children.
        server.putContent("carta", "[{\"id\":\"9\",\"name\":\"Bebidas\",\"description\":\"Frías\",\"children\":[]}]");
        ((CartaFragment) activity.getSupportFragmentManager().findFragmentByTag("carta")).onRefresh();
        RecyclerView refreshed = await("the new carta", activity, R.id.recyclerCarta,
                (RecyclerView r) -> r.getChildCount() == 1);
        assertEquals("Bebidas", text(row(refreshed, 0), R.id.nameCartaCategory));
        // Two requests were served: the first load and the refresh.
        assertEquals(2, server.served("carta"));
    }

    @Test
    public void productRowOpensItsDetailAndANullPhotoIsHidden() {
        RecyclerView carta = open(R.id.navigation_carta, R.id.recyclerCarta, 3);
        LinearLayout products = row(carta, 0).findViewById(R.id.containerProducts);

        products.getChildAt(0).performClick();
        // The detail only has to be present, since it is shown directly with the product it was
        // opened for.
        View detail = await("the product", activity, R.id.containerDetailProduct, (View v) -> true);
        assertEquals(Arrays.asList("Bruschetta", "6.50€", "Pan tostado con tomate y albahaca"), texts(detail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detailPhotoProduct).getVisibility());

        RecyclerView again = back(R.id.recyclerCarta, 3);
        ((LinearLayout) row(again, 0).findViewById(R.id.containerProducts)).getChildAt(2).performClick();
        View aceitunas = await("the product", activity, R.id.containerDetailProduct,
                (View v) -> text(v, R.id.nameDetailProduct).equals("Aceitunas"));
        assertEquals(View.GONE, aceitunas.findViewById(R.id.detailPhotoProduct).getVisibility());
        assertEquals("", text(aceitunas, R.id.priceDetailProduct));
    }

    @Test
    public void dailyMenusShowPhotosPriceAndWeekdayAndOpenTheirDetail() {
        RecyclerView menus = open(R.id.navigation_menudia, R.id.recyclerMenu, 3);
        assertEquals("Menú del día", title());
        // Each row reads name, price and weekday in layout order. The weekday comes from the
        // menu's day number, and the first menu has a photo in its third image slot.
        assertEquals(Arrays.asList("Menú del mediodía", "13.90€", "Martes"), texts(row(menus, 0)));
        assertEquals(View.VISIBLE, row(menus, 0).findViewById(R.id.imgMenu2).getVisibility());
        assertEquals(Arrays.asList("Menú degustación", "35€", "Viernes"), texts(row(menus, 1)));
        // A menu with no photo hides even its first image.
        assertEquals(View.GONE, row(menus, 1).findViewById(R.id.imgMenu0).getVisibility());
        assertEquals(Arrays.asList("Menú infantil", "", "Domingo"), texts(row(menus, 2)));

        row(menus, 0).performClick();
        View detail = await("the menu", activity, R.id.containerDetailMenu, (View v) -> true);
        // The detail has one pager page and one tab for each photo of the first menu.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.pagerMenu)).getAdapter().getCount());
        assertEquals(3, ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(Arrays.asList("Menú del mediodía", "13.90€", "Primero, segundo, postre y bebida", "Martes"),
                Arrays.asList(text(detail, R.id.nameDetailMenu), text(detail, R.id.priceDetailMenu),
                        text(detail, R.id.descriptionDetailMenu), text(detail, R.id.dayDetailMenu)));

        RecyclerView again = back(R.id.recyclerMenu, 3);
        row(again, 2).performClick();
        View infantil = await("the menu", activity, R.id.containerDetailMenu,
                (View v) -> text(v, R.id.nameDetailMenu).equals("Menú infantil"));
        // A menu without a price shows an empty price in its detail too.
        assertEquals("", text(infantil, R.id.priceDetailMenu));
        assertEquals("Domingo", text(infantil, R.id.dayDetailMenu));

        RecyclerView third = back(R.id.recyclerMenu, 3);
        row(third, 1).performClick();
        View degustacion = await("the menu", activity, R.id.containerDetailMenu,
                (View v) -> text(v, R.id.nameDetailMenu).equals("Menú degustación"));
        // A menu with no photo hides the whole pager.
        assertEquals(View.GONE, degustacion.findViewById(R.id.pagerMenu).getVisibility());

        // The three-photo row bound again to the one-photo menu, as a recycled row is.
        RecyclerView last = back(R.id.recyclerMenu, 3);
        MenuHolder recycled = (MenuHolder) last.getChildViewHolder(row(last, 0));
        ((MenuListAdapter) last.getAdapter()).onBindViewHolder(recycled, 2);
        assertEquals(Arrays.asList(View.VISIBLE, View.INVISIBLE, View.INVISIBLE), Arrays.asList(
                recycled.imgMenu.get(0).getVisibility(), recycled.imgMenu.get(1).getVisibility(),
                recycled.imgMenu.get(2).getVisibility()));
    }

    @Test
    public void offersShowTheLeadTextOfTheirKindAndOpenTheirDetail() {
        RecyclerView offers = open(R.id.navigation_ofertas_eventos, R.id.recyclerOffers, 3);
        assertEquals("Ofertas y eventos", title());
        // The lead text before the end date differs by the kind of each row. The third row has no
        // price and shows an empty one.
        assertEquals("Válida hasta el 31/12/2026", text(row(offers, 0), R.id.finOffer));
        assertEquals("Fecha del evento: 20/12/2026", text(row(offers, 1), R.id.finOffer));
        assertEquals(Arrays.asList("Cerrado por vacaciones", "", "Aviso vigente hasta el 07/01/2027"),
                Arrays.asList(text(row(offers, 2), R.id.nameOffer), text(row(offers, 2), R.id.priceOffer),
                        text(row(offers, 2), R.id.finOffer)));

        row(offers, 1).performClick();
        View detail = await("the offer", activity, R.id.containerDetailOffer, (View v) -> true);
        // The detail shows name, price, description and the same lead text as its row.
        assertEquals(Arrays.asList("Noche de ópera", "45€", "Cena con música en directo", "Fecha del evento: 20/12/2026"),
                texts(detail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detailPhotoOffer).getVisibility());

        RecyclerView again = back(R.id.recyclerOffers, 3);
        row(again, 2).performClick();
        View notice = await("the notice", activity, R.id.containerDetailOffer,
                (View v) -> text(v, R.id.nameDetailOffer).equals("Cerrado por vacaciones"));
        // The notice has no photo, so its detail hides the photo view, and its price stays empty.
        assertEquals(View.GONE, notice.findViewById(R.id.detailPhotoOffer).getVisibility());
        assertEquals("", text(notice, R.id.priceDetailOffer));

        // jsonToData reads a JSON array, so get(0) is its only object, with both fin and img null.
        Offer open = OffersModel.jsonToData("[{\"id\":\"33\",\"name\":\"Cena de Navidad\",\"description\":\"Reserva ya\","
                + "\"price\":\"30\",\"inicio\":\"24/12/2026\",\"fin\":null,\"tipo\":\"evento\",\"img\":null}]").get(0);
        // The fragment is loaded directly with a parsed Offer, without passing through the list.
        activity.getMenuLogic().getFragMenu().loadFragmentOfferDetail(activity.getTemplate(), open, "volver");
        View unended = await("the event", activity, R.id.containerDetailOffer,
                (View v) -> text(v, R.id.nameDetailOffer).equals("Cena de Navidad"));
        // An event with no end date shows nothing in its end field, not even the lead text.
        assertEquals("", text(unended, R.id.finDetailOffer));
    }

    @Test
    public void offlineEachListShowsTheNetworkWarningAndAsksNothing() {
        goOffline();
        activity = Phone.launch(null);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Each pair is a navigation item and the holder its screen fills.
        int[][] screens = {{R.id.navigation_carta, R.id.holderCarta}, {R.id.navigation_menudia, R.id.holderMenu},
                {R.id.navigation_ofertas_eventos, R.id.holderOffers}};
        for (int[] screen : screens) {
            navigation.setSelectedItemId(screen[0]);
            View holder = await("the screen", activity, screen[1], (View v) -> true);
            // Each holder must contain only the network warning.
            assertEquals(Collections.singletonList(activity.getString(R.string.danger_network)), texts(holder));
        }
        // None of the three screens sent a request while offline.
        assertEquals(0, server.served("carta") + server.served("menu") + server.served("ofertas"));
    }
}
