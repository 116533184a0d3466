/*
 * Exercises the shop from product list to paid order. shop() opens the shop from home, add() taps
 * a product's "+" button into the Cart held by MainActivity, and cart() and line() read the cart
 * screen. checkout() moves to the order screen, where filledOrder() types contact, card and
 * address data and unpaid() makes a payment attempt that does not succeed. The order is sent to
 * the server's "orders" endpoint once the order fragment receives a result whose status is
 * "Succeeded"; unpaid attempts send none. The helpers share the activity field: the first shop()
 * call launches it and later calls reuse it, so a test keeps working on the same cart.
 */
package com.quadevex.app.lunarossa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.quadevex.app.lunarossa.Modules.Carta.CartaHolder;
import com.quadevex.app.lunarossa.Modules.Carta.CartaProduct;
import com.quadevex.app.lunarossa.Modules.Shop.Cart;
import com.quadevex.app.lunarossa.Modules.Shop.ShippingModel;
import com.quadevex.app.lunarossa.Modules.Shop.ShopHolder;
import com.quadevex.app.lunarossa.Modules.Shop.ShoppingCartHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import standin.Phone;
import standin.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// A tall screen, so that every row of a list is laid out at once.
@Config(qualifiers = "w360dp-h2000dp", shadows = KnownAddresses.class)
public class ShopTest extends AppTest {

    /**
     * Null until the first shop() call or a direct launch in a test; shop() uses that to choose
     * between launching and returning home.
     */
    private MainActivity activity;

    /**
     * The first call waits for the shop settings to report "open", later calls reload home and
     * wait for goOrders; both then open the shop and wait for its two category rows.
     */
    private RecyclerView shop() {
        if (activity == null) {
            activity = Phone.launch(null);
            await("the shop settings", () -> activity.getCarrito().getOpen().equals("open"));
        } else {
            activity.getMenuLogic().getFragMenu().loadFragmentHome(activity.getTemplate());
            await("home", activity, R.id.goOrders, (View v) -> true);
        }
        activity.findViewById(R.id.goOrders).performClick();
        return await("the shop", activity, R.id.recyclerShop, (RecyclerView r) -> r.getChildCount() == 2);
    }

    /**
     * category is the adapter position of a ShopHolder, product an index into its productAdd
     * buttons.
     */
    private void add(RecyclerView shop, int category, int product) {
        ((ShopHolder) shop.findViewHolderForAdapterPosition(category)).productAdd.get(product).performClick();
    }

    /**
     * The badge counts units, not lines: two Margaritas and one Calzone show "3" although the cart
     * holds two products.
     */
    private String badge() {
        View action = MenuItemCompat.getActionView(activity.getMenuBtCart());
        return ((TextView) action.findViewById(R.id.cart_badge)).getText().toString();
    }

    private RecyclerView cart() {
        MenuItemCompat.getActionView(activity.getMenuBtCart()).performClick();
        RecyclerView lines = await("the cart", activity, R.id.recyclerShoppingCart, (RecyclerView r) -> r.getAdapter() != null);
        assertEquals("Carrito", activity.getSupportActionBar().getTitle().toString());
        return lines;
    }

    /**
     * Rows bind after layout, so the holder at a position is awaited before it is cast.
     */
    private ShoppingCartHolder line(int position) {
        RecyclerView lines = await("the lines", activity, R.id.recyclerShoppingCart,
                (RecyclerView r) -> r.findViewHolderForAdapterPosition(position) != null);
        return (ShoppingCartHolder) lines.findViewHolderForAdapterPosition(position);
    }

    /**
     * Adds cartSize units of the first product in category 0 and one of the first in category 1;
     * with cartSize 2 that is 2 × 9.90 + 5.50 = 25.30€ before discount and shipping.
     */
    private View order(int cartSize) {
        RecyclerView shop = shop();
        for (int i = 0; i < cartSize; i++) {
            add(shop, 0, 0);
        }
        add(shop, 1, 0);
        View order = checkout();
        assertEquals("Pedido", activity.getSupportActionBar().getTitle().toString());
        return order;
    }

    /** From the cart to the order screen. */
    private View checkout() {
        cart();
        activity.findViewById(R.id.btOrder).performClick();
        return await("the order", activity, R.id.orderLblTotal, (View v) -> true).getRootView();
    }

    /** The order's total line, total, discount line and discount. */
    private static List<String> totals(View order) {
        return Arrays.asList(text(order, R.id.orderLblTotal), text(order, R.id.orderTotalPrice),
                text(order, R.id.orderDiscount), text(order, R.id.orderDiscountPrice));
    }

    private void fill(View order, int id, String text) {
        ((EditText) order.findViewById(id)).setText(text);
    }

    /**
     * Here the autocomplete fragment's view is a plain EditText; typing and the search action
     * resolve the street through the KnownAddresses shadow named in the class's Config, which
     * fills the postcode field.
     */
    private void address(String street) {
        Fragment orderScreen = activity.getSupportFragmentManager().findFragmentByTag("order");
        EditText search = (EditText) orderScreen.getChildFragmentManager().findFragmentById(R.id.autocomplete_fragment).getView();
        assertEquals(activity.getString(R.string.direction), search.getHint().toString());
        search.setText(street);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private View filledOrder(View order, String street) {
        fill(order, R.id.nameOrder, "Ana García");
        fill(order, R.id.telfOrder, "600111222");
        fill(order, R.id.emailOrder, "ana@example.com");
        ViewGroup card = order.findViewById(R.id.cardInputWidget);
        // The card widget's first three children take number, expiry and security code, in that
        // order.
        String[] typed = {"4242424242424242", "1230", "123"};
        for (int i = 0; i < typed.length; i++) {
            ((EditText) card.getChildAt(i)).setText(typed[i]);
        }
        address(street);
        ((CheckBox) order.findViewById(R.id.checkBoxPrivacy)).setChecked(true);
        return order;
    }

    private void unpaid(View order) {
        order.findViewById(R.id.btOrder).performClick();
        // The button is off while the payment attempt is pending.
        assertFalse(order.findViewById(R.id.btOrder).isEnabled());
        await("the card's answer", () -> activity.getString(R.string.error_payment).equals(latestToast()));
        // The user may try again.
        assertTrue(order.findViewById(R.id.btOrder).isEnabled());
    }

    /**
     * Adding two products with the same id gives one line with quantity 2, which is how 2 × 12.50
     * + 20 makes 45 in the totals test.
     */
    private static CartaProduct product(String id, String price) {
        CartaProduct product = new CartaProduct();
        product.setId(id);
        product.setName("Producto " + id);
        product.setPrice(price);
        product.setPath("null");
        return product;
    }

    @Test
    public void shopListsProductsAndPlusAddsOneToTheCart() {
        RecyclerView shop = shop();
        assertEquals("Tienda", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Envío gratis en pedidos superiores a 30€", text(activity.findViewById(R.id.holderShop), R.id.txtEnvioGratis));
        View pizzas = shop.findViewHolderForAdapterPosition(0).itemView;
        // Each product yields name, price, description and "+"; Calzone has no description but
        // still yields an empty text, and the long name comes back ending in "...".
        assertEquals(Arrays.asList("Pizzas", "Margarita", "9.90€", "Tomate, mozzarella y albahaca", "+",
                "Pizza cuatro quesos ...", "15€", "Mozzarella, gorgonzola, parmesano, fontina y trufa", "+",
                "Calzone", "11.50€", "", "+"), texts(pizzas));
        // The "+" buttons that are tapped show whole on this default-density screen.
        for (int product : new int[] {2, 0}) {
            Rect shown = new Rect();
            assertTrue(((ShopHolder) shop.findViewHolderForAdapterPosition(0)).productAdd.get(product).getGlobalVisibleRect(shown));
            // At this default density 60 px is 60 dp.
            assertEquals(60, shown.width());
            assertEquals(60, shown.height());
        }

        add(shop, 0, 2);
        // Each add shows the same toast; only the first one is checked.
        assertEquals(activity.getString(R.string.msg_shop_add), latestToast());
        add(shop, 0, 0);
        add(shop, 0, 0);

        assertEquals("3", badge());
        // Two lines, three units: adding a product already in the cart raises its quantity.
        assertEquals(2, activity.getCarrito().getProducts().size());
    }

    @Test
    public void closedShopShowsOnlyItsClosingMessage() {
        // Six settings objects; the fourth carries the open flag, the last the closing message,
        // and the text "null" there falls back to R.string.closed.
        String closed = "[{\"value\":\"2.5\"},{\"value\":\"30\"},{\"value\":\"10\"},{\"open\":\"closed\"},"
                + "{\"value\":\"0\"},{\"value\":\"%s\"}]";
        for (String message : new String[]{"Volvemos a las 20:00", "null"}) {
            server.putContent("shop_data", String.format(closed, message));
            activity = Phone.launch(null);
            await("the shop settings", () -> activity.getCarrito().getOpen().equals("closed")
                    && activity.getCarrito().getMsgClose() != null);
            activity.findViewById(R.id.goOrders).performClick();
            View holder = await("the shop", activity, R.id.holderShop, (View v) -> true);
            String expected = message.equals("null") ? activity.getString(R.string.closed) : message;
            assertEquals(Collections.singletonList(expected), texts(holder));
        }
        // A closed shop never requests its product list.
        assertEquals(0, server.served("shop"));
    }

    @Test
    public void cartChangesQuantitiesAndLetsOnlyAnOrderOverTheMinimumThrough() {
        activity = Phone.launch(null);
        cart();
        activity.findViewById(R.id.btOrder).performClick();
        // An empty cart cannot reach the order screen.
        assertEquals(activity.getString(R.string.msg_cart_empty), latestToast());

        // Each shop() call here returns home and reopens the shop, adding one product of category
        // 1 each time.
        add(shop(), 1, 0);
        add(shop(), 1, 1);
        cart();
        assertEquals(Arrays.asList("Tiramisú", "5.50€", "1"), Arrays.asList(line(0).name.getText().toString(),
                line(0).price.getText().toString(), line(0).quantity.getText().toString()));
        // 5.50 + 4.75 = 10.25, so the second product costs 4.75€.
        assertEquals("10.25€", text(activity.findViewById(R.id.holderShoppingCart), R.id.totalPrice));

        line(0).btPlus.performClick();
        // A line's price shows the line total: 2 × 5.50 = 11€.
        assertEquals(Arrays.asList("11€", "2"), Arrays.asList(line(0).price.getText().toString(), line(0).quantity.getText().toString()));
        assertEquals("3", badge());
        // Minus on a quantity of 1 removes the line; the cart total keeps two decimals, "11.00€",
        // while line prices drop them.
        line(1).btMinus.performClick();
        assertEquals(1, activity.getCarrito().getProducts().size());
        assertEquals("11.00€", text(activity.findViewById(R.id.holderShoppingCart), R.id.totalPrice));
        // Back to one Tiramisú at 5.50€, below the 10.0€ minimum; one more plus then makes 11€ and
        // lets the order through.
        line(0).btMinus.performClick();
        activity.findViewById(R.id.btOrder).performClick();
        assertEquals("El pedido mínimo es de 10.0€", latestToast());

        line(0).btPlus.performClick();
        activity.findViewById(R.id.btOrder).performClick();
        await("the order", activity, R.id.orderLblTotal, (View v) -> true);
    }

    @Test
    public void orderShowsItsTotalsChecksItsFieldsAndAnUnpaidCardSendsNoOrder() {
        View order = order(2);
        // A result before any checkout has no payment to handle.
        activity.getSupportFragmentManager().findFragmentByTag("order").onActivityResult(50000, Activity.RESULT_OK, new Intent());
        // Subtotal 25.30, 10% discount 2.53, total 25.30 − 2.53 + 2.5 shipping = 25.27.
        assertEquals(Arrays.asList("Total (A domicilio + 2.5€)", "25.27€", "Descuento 10%", "2.53€"), totals(order));
        order.findViewById(R.id.btOrder).performClick();
        // With no fields filled, the order is refused before any payment.
        assertEquals(activity.getString(R.string.msg_order_empty), latestToast());

        filledOrder(order, KnownAddresses.OUTSIDE);
        assertEquals("28027", text(order, R.id.cpOrder));
        ((CheckBox) order.findViewById(R.id.checkBoxPrivacy)).setChecked(false);
        // An unticked privacy box counts as incomplete.
        order.findViewById(R.id.btOrder).performClick();
        assertEquals(activity.getString(R.string.msg_order_empty), latestToast());
        ((CheckBox) order.findViewById(R.id.checkBoxPrivacy)).setChecked(true);
        order.findViewById(R.id.btOrder).performClick();
        // An address outside the delivery area is refused before any payment request.
        assertEquals(activity.getString(R.string.msg_order_outside), latestToast());
        assertTrue(server.submissions("stripe/client").isEmpty());

        address(KnownAddresses.INSIDE);
        assertEquals("28005", text(order, R.id.cpOrder));
        unpaid(order);
        // The payment request carries the total in cents: 25.27€ becomes 2527.
        assertEquals("2527", server.submissions("stripe/client").get(0).get("amount"));

        // A card with an empty field: the user is told and may send again.
        ((EditText) ((ViewGroup) order.findViewById(R.id.cardInputWidget)).getChildAt(2)).setText("");
        // The latest toast is already error_payment from unpaid, so the wait needs the toast count
        // to grow.
        int toasts = ShadowToast.shownToastCount();
        order.findViewById(R.id.btOrder).performClick();
        await("the card check", () -> ShadowToast.shownToastCount() > toasts && order.findViewById(R.id.btOrder).isEnabled());
        assertEquals(activity.getString(R.string.error_payment), latestToast());
        assertTrue(server.submissions("orders").isEmpty());
    }

    @Test
    public void paidOrderIsSentThenTheCartEmptiesAndHomeShows() {
        View order = filledOrder(order(2), KnownAddresses.INSIDE);
        // Read before payment, since a paid order empties the cart.
        String products = activity.getCarrito().getStrProducts();
        unpaid(order);

        // Test code alone makes the Stripe stand-in's answer a paid one.
        activity.getSupportFragmentManager().findFragmentByTag("order").onActivityResult(50000, Activity.RESULT_OK,
                new Intent().putExtra("status", "Succeeded"));

        await("the order's answer", () -> activity.getString(R.string.msg_order_success).equals(latestToast())
                && activity.getSupportFragmentManager().findFragmentByTag("home") != null);
        Map<String, String> sent = server.submissions("orders").get(0);
        assertEquals(Arrays.asList("Ana García", "ana@example.com", "600111222", KnownAddresses.INSIDE, "28005", "Madrid",
                        products, "25.27€", FirebaseInstanceId.getInstance().getToken(), "lr-7c1f0a", "12", "enviar", "tarjeta"),
                Arrays.asList(sent.get("name"), sent.get("email"), sent.get("phone"), sent.get("address"), sent.get("cp"),
                        sent.get("city"), sent.get("products"), sent.get("price"), sent.get("uuid"), sent.get("apiToken"),
                        sent.get("user"), sent.get("type"), sent.get("method")));
        // Products go out as HTML, each name in strong tags followed by its quantity.
        assertTrue(products.startsWith("<strong>- Margarita -</strong><br>Cantidad: 2<br>"));
        assertTrue(activity.getCarrito().getProducts().isEmpty());
        assertEquals("0", badge());
    }

    @Test
    public void refusedOrderAfterThePaymentKeepsTheCart() throws Exception {
        View order = filledOrder(order(2), KnownAddresses.INSIDE);
        unpaid(order);
        // After the payment attempt, the server is restarted with a different apiToken, so the
        // order itself is refused.
        server.stop();
        Properties settings = RestaurantServer.settings();
        settings.setProperty("apiToken", "another-key");
        server = new RestaurantServer(settings).start();

        activity.getSupportFragmentManager().findFragmentByTag("order").onActivityResult(50000, Activity.RESULT_OK,
                new Intent().putExtra("status", "Succeeded"));

        await("the order's answer", () -> activity.getString(R.string.msg_order_fail).equals(latestToast()));
        // A refused order keeps both lines and the badge count.
        assertEquals(2, activity.getCarrito().getProducts().size());
        assertEquals("3", badge());
    }

    @Test
    @Config(qualifiers = "+xxhdpi")
    public void productTextKeepsItsSizeOnADenseScreen() {
        // getDimension returns pixels for the xxhdpi qualifier; text on both shop and carta rows
        // must match within half a pixel.
        float nameSize = RuntimeEnvironment.getApplication().getResources().getDimension(R.dimen.textSizeProductName);
        float detailsSize = RuntimeEnvironment.getApplication().getResources().getDimension(R.dimen.textSizeProductDetails);
        ShopHolder pizzas = (ShopHolder) shop().findViewHolderForAdapterPosition(0);
        assertEquals(nameSize, pizzas.productsName.get(0).getTextSize(), 0.5f);
        assertEquals(detailsSize, pizzas.productsDescription.get(0).getTextSize(), 0.5f);

        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_carta);
        CartaHolder entrantes = (CartaHolder) await("the carta", activity, R.id.recyclerCarta,
                (RecyclerView r) -> r.getChildCount() == 3).findViewHolderForAdapterPosition(0);
        assertEquals(nameSize, entrantes.productsName.get(0).getTextSize(), 0.5f);
        assertEquals(detailsSize, entrantes.productsPrice.get(0).getTextSize(), 0.5f);
    }

    @Test
    public void cartTotalsWithAndWithoutDiscountAndShipping() {
        activity = Phone.launch(null);
        await("the shop settings", () -> activity.getCarrito().getOpen().equals("open"));
        Cart cart = activity.getCarrito();
        cart.addProduct(product("a", "12.50"));
        cart.addProduct(product("a", "12.50"));
        cart.addProduct(product("b", "20"));

        // 2 × 12.50 + 20 = 45 for pickup; getTotal adds 2.5 shipping; 10% of 45 is 4.5; 45 − 4.5 =
        // 40.5, plus shipping 43.
        assertEquals(45f, cart.getTotalPick(), 0.001f);
        assertEquals(47.5f, cart.getTotal(), 0.001f);
        assertEquals(4.5f, cart.getDiscountPrice(), 0.001f);
        assertEquals(40.5f, cart.getTotalPickWithDiscount(), 0.001f);
        assertEquals(43f, cart.getTotalWithDiscount(), 0.001f);

        cart.setDiscount(0);
        assertEquals(0f, cart.getDiscountPrice(), 0f);
        assertEquals(47.5f, cart.getTotalWithDiscount(), 0.001f);
        // The order screen shows free shipping and 45.0€ for this 45€ cart, while getTotal above
        // still adds the 2.5.
        assertEquals(Arrays.asList("Total (Envío Gratis)", "45.0€", "Descuento 0%", "0€"), totals(checkout()));

        // jsonToData returns the "value" field, or an empty string when the object has none.
        assertEquals("2.5", ShippingModel.jsonToData("{\"value\":\"2.5\"}"));
        assertEquals("", ShippingModel.jsonToData("{\"price\":\"2.5\"}"));
    }
}
