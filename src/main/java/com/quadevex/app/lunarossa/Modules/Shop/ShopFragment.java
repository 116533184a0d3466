/*
 * Shows the shop's product list, or a message in its place when there is no network or the cart
 * reports the shop as closed. In the open case it sets up pull-to-refresh, shows the free-shipping
 * threshold and fetches the list with ApiTask. processFinish parses the reply with CartaModel and
 * installs a new adapter, and each refresh repeats the fetch. mSwipeRefreshLayout is only set in
 * the open branch, and both loadData and processFinish use it.
 */
package com.quadevex.app.lunarossa.Modules.Shop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadevex.app.lunarossa.Api.ApiTask;
import com.quadevex.app.lunarossa.Api.AsyncResponse;
import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.Modules.Carta.Carta;
import com.quadevex.app.lunarossa.Modules.Carta.CartaModel;
import com.quadevex.app.lunarossa.R;
import com.quadevex.app.lunarossa.utils.LayoutResources;
import com.quadevex.app.lunarossa.utils.Utilities;

import java.util.List;

public class ShopFragment extends Fragment implements AsyncResponse, SwipeRefreshLayout.OnRefreshListener  {

    /**
     * Set by onAttach from the host, which has to be a MainActivity; the cart, API user id and
     * action bar all come from it.
     */
    private MainActivity mainActivity;
    private String template;
    private View view;
    private TextView txtEnvioGratis;
    private List<Carta> listShop;
    private boolean network;
    private LinearLayout holder;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public static ShopFragment newInstance(String id_template){
        Bundle args = new Bundle();
        args.putString("template", id_template);

        ShopFragment fragment = new ShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    private void readBundle(Bundle args){
        if(args != null){
            template = args.getString("template");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.shop, container, false);

        holder = view.findViewById(R.id.holderShop);

        txtEnvioGratis = view.findViewById(R.id.txtEnvioGratis);

        readBundle(getArguments());

        // Poner titulo en la barra superior
        String title = getResources().getString(R.string.title_shop);
        mainActivity.getSupportActionBar().setTitle(title);

        // RESTO DE PROGRAMA
        Utilities utils = new Utilities(mainActivity.getBaseContext());
        // Without network a warning text replaces the holder's content and no request is made.
        network = utils.isNetworkAvailable();

        if(!network){

            holder.removeAllViews();
            TextView tvd = LayoutResources.getDangerText(mainActivity, R.string.danger_network);
            holder.addView(tvd);

        } else {

            // Comprobar si horario esta open o close
            if(mainActivity.getCarrito().getOpen().equals("closed")){
                holder.removeAllViews();

                String texto = mainActivity.getCarrito().getMsgClose();
                // The message falls back to the default closed text when it is null, empty or the
                // literal string "null".
                if(texto == null || texto.equals("") || texto.equals("null")) texto = mainActivity.getString(R.string.closed);

                TextView tv2 = LayoutResources.getDangerText(mainActivity, texto);
                tv2.setTextColor(mainActivity.getResources().getColor(R.color.colorTextos));

                holder.addView(tv2);
            } else {

                mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshShop);
                // Swipe to refresh calls onRefresh, which reloads the list.
                mSwipeRefreshLayout.setOnRefreshListener(this);

                setEnvioGratis();

                loadData();
            }

        }

        return view;
    }

    private void setEnvioGratis(){
        // Shows the free-shipping info text followed by the cart's threshold, formatted and with
        // the € sign.
        String minimo = mainActivity.getString(R.string.envio_gratis_info) + " " + Utilities.formatPrice(mainActivity.getCarrito().getEnvioGratis()) + "€";
        txtEnvioGratis.setText(minimo);
    }

    /**
     * Starts the product request for this user with a new ApiTask each time; the refresh spinner
     * stays on until processFinish stops it.
     */
    private void loadData(){
        ProgressBar pb = view.findViewById(R.id.progressBar);
        pb.setProgress(0);

        mSwipeRefreshLayout.setRefreshing(true);

        ApiTask apiTaskPlatos = new ApiTask();
        apiTaskPlatos.setProgressBar(pb);
        apiTaskPlatos.delegate = this;

        String urlApiPlatos = getResources().getString(R.string.api_shop);

        // The user id is appended directly to the shop endpoint URL.
        apiTaskPlatos.execute(urlApiPlatos + mainActivity.getApiUserId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void processFinish(String response) {

        // The whole reply is parsed into a fresh list; each load replaces the previous adapter and
        // layout manager with new ones.
        listShop = CartaModel.jsonToData(response);

        RecyclerView recycler = view.findViewById(R.id.recyclerShop);
        ShopListAdapter adapter = new ShopListAdapter(listShop, mainActivity);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false));

        // Dejar de mostrar circulo de carga
        mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onRefresh() {
        loadData();
    }
}
