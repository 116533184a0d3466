/*
 * Lists the user's offers and events in a RecyclerView that is filled by an asynchronous API call.
 * onCreateView checks network access once: without it, the holder is emptied, a warning text is
 * shown and no request is made. With access, the swipe-refresh layout is wired up and loadData
 * starts the request. ApiTask calls back into processFinish, which parses the JSON through
 * OffersModel, attaches a new adapter and stops the spinner. A swipe down runs loadData again.
 */
package com.quadevex.app.lunarossa.Modules.Ofertas;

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
import com.quadevex.app.lunarossa.R;
import com.quadevex.app.lunarossa.utils.LayoutResources;
import com.quadevex.app.lunarossa.utils.Utilities;

import java.util.List;

public class OfertasFragment extends Fragment implements  AsyncResponse, SwipeRefreshLayout.OnRefreshListener{
    
    private LinearLayout holder;
    private MainActivity mainActivity;
    private View view;
    private String template;
    private List<Offer> lista;
    private boolean network;
    /**
     * Assigned only when the network is available. loadData and processFinish both use it, so they
     * are only reached on that path.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    
    public static OfertasFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("template", id);
        OfertasFragment fragment = new OfertasFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            template = bundle.getString("template");
        }
    }    
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.offers, container, false);
        this.holder = view.findViewById(R.id.holderOffers); 
        readBundle(getArguments());
        mainActivity.getSupportActionBar().setTitle(getResources().getString(R.string.title_ofertas_eventos));   
        Utilities utilities = new Utilities(this.mainActivity.getBaseContext());
        this.network = utilities.isNetworkAvailable();           
        if(!this.network){            
            // Clears whatever the layout already holds so the warning is the only thing left in
            // the holder.
            holder.removeAllViews();
            TextView danger = LayoutResources.getDangerText(this.mainActivity,R.string.danger_network);
            holder.addView(danger);                 
        }else{
            mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshOffer);        
            mSwipeRefreshLayout.setOnRefreshListener(this);        
            loadData();            
        }
        return view;
    }
    
    /**
     * Requires view and mSwipeRefreshLayout to be set, so it may only run after onCreateView has
     * taken the network-available branch.
     */
    public void loadData(){
          ProgressBar progressBar = view.findViewById(R.id.progressBar);        
          progressBar.setProgress(0);
          // The spinner stays on until processFinish turns it off.
          this.mSwipeRefreshLayout.setRefreshing(true);

          ApiTask apiOffer = new ApiTask();//ejecuta el pase de datos
          apiOffer.setProgressBar(progressBar);//Se pasa la progressBar definida arriba al objeto ApiTask
          // Setting this object as delegate is what routes the response into processFinish.
          apiOffer.delegate = this;//Se define quien es el delegado del objeto ApiTask
          //Pasamos el endpoint desde el Strings.xml junto con el id del usuario
          apiOffer.execute(this.getResources().getString(R.string.api_oferta)+this.mainActivity.getApiUserId());      
    }    

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    /**
     * A new adapter is built on every response instead of updating the old one. If the JSON cannot
     * be parsed, OffersModel returns whatever it read up to that point, often an empty list, and
     * the list shows nothing.
     */
    @Override
    public void processFinish(String output) {        
        this.lista =  OffersModel.jsonToData(output);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerOffers);
        OffersListAdapter adapterOffers = new OffersListAdapter(lista,this.mainActivity);
        recyclerView.setAdapter(adapterOffers);
        recyclerView.setLayoutManager(new LinearLayoutManager(
            this.mainActivity,
            LinearLayoutManager.VERTICAL,
            false));         
        mSwipeRefreshLayout.setRefreshing(false);
    }    
     @Override
    public void onRefresh() {
       // Reuses the same request path, so a refresh replaces the whole list with a new adapter.
       loadData();
    }
}
