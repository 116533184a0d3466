/*
 * Shows the shopping cart held by MainActivity: a list of cart lines, the delivery label, the
 * running total and an order button. onCreateView inflates the layout, reads the template argument
 * and sets the action bar title. Only when the network is available does it call loadData and wire
 * the order button; offline, it replaces the holder's contents with a warning text. loadData can
 * run again later, and ShoppingCartHolder calls it after each quantity change to rebuild the list
 * and total. The order button moves on to the order fragment only when the cart has products and
 * its pick total reaches the minimum delivery amount.
 */
package com.quadevex.app.lunarossa.Modules.Shop;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.R;
import com.quadevex.app.lunarossa.utils.LayoutResources;
import com.quadevex.app.lunarossa.utils.Utilities;

import java.util.List;
import java.util.Locale;

public class ShoppingCartFragment extends Fragment {
    private String template;
    private MainActivity mainActivity;
    private View view;
    private LinearLayout holder;
    private List<ShopProduct> lista;
    private boolean network;
    private TextView totalEnvio, totalPrice;
    private Button btOrder;

    /**
     * The resource is stored under the "template" key, which readBundle reads back in
     * onCreateView.
     */
    public static ShoppingCartFragment newInstance(String resource) {
        Bundle args = new Bundle();
        args.putString("template", resource);
        ShoppingCartFragment fragmentMenu = new ShoppingCartFragment();
        fragmentMenu.setArguments(args);
        return fragmentMenu;
    }


    /**
     * onCreateView and loadData use mainActivity directly; onAttach sets it as well, for a
     * fragment the system rebuilds.
     */
    public void setMainActivity(MainActivity main) {
        mainActivity = main;

    }

    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            template = bundle.getString("template");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the hosting context is not a MainActivity.
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.shopping_cart, container, false);
        holder = view.findViewById(R.id.holderShoppingCart);
        totalEnvio=view.findViewById(R.id.totalEnvio);
        totalPrice=view.findViewById(R.id.totalPrice);
        btOrder=view.findViewById(R.id.btOrder);

        Bundle bundle = this.getArguments();
        readBundle(bundle);

        mainActivity.getSupportActionBar().setTitle(getResources().getString(R.string.title_shopping_cart));
        Utilities utilities = new Utilities(mainActivity.getBaseContext());
        network = utilities.isNetworkAvailable();

        if (!network) {
            holder.removeAllViews();
            TextView textView = LayoutResources.getDangerText(mainActivity, R.string.danger_network);
            holder.addView(textView);
        } else {

            loadData();

            btOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Cart carrito= mainActivity.getCarrito();
                    if(carrito.getProducts().size()==0){
                        Toast toast= Toast.makeText(mainActivity,mainActivity.getResources().getString(R.string.msg_cart_empty), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
                        toast.show();
                    }
                    else {
                        float envioMinimo= carrito.getEnvioMinimo();
                        // The check is strictly greater-than. With a minimum of 15 and a pick
                        // total of 12.5, the long toast shows the minimum; at a total of 15 or
                        // more, the order fragment is loaded.
                        if(envioMinimo> carrito.getTotalPick()){
                            Toast toast= Toast.makeText(mainActivity,mainActivity.getResources().getString(R.string.envio_minimo)+" " +envioMinimo+"€", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
                            toast.show();
                        }
                        else mainActivity.getMenuLogic().getFragMenu().loadFragmentOrder(mainActivity.getTemplate());
                    }

                }
            });

        }
        return view;


    }

    public void loadData() {
        // Each call builds a new adapter and layout manager over the cart's current product list,
        // which is how quantity changes made from the rows get redrawn.
        lista = mainActivity.getCarrito().getProducts();

        RecyclerView recyclerView = view.findViewById(R.id.recyclerShoppingCart);
        ShoppingCartListAdapter adapter = new ShoppingCartListAdapter(lista, mainActivity,totalPrice,this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);

        Cart car=mainActivity.getCarrito();

        String total= mainActivity.getResources().getString(R.string.total_envio);
        totalEnvio.setText(total);

        // Locale.US forces a dot separator and two decimals, so 12.5 shows as "12.50" followed by
        // the euro string.
        totalPrice.setText(String.format(Locale.US, "%.2f", car.getTotalPick())+mainActivity.getResources().getString(R.string.euro));


    }
}
