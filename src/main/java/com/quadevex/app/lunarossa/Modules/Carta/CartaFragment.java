/*
 * Shows the carta screen. When the view is created it checks connectivity: offline it shows a
 * warning text, otherwise it starts an ApiTask whose JSON reply arrives in processFinish.
 * processFinish parses the reply with CartaModel and binds the result to a RecyclerView through a
 * new CartaListAdapter. Pull-to-refresh calls loadData again, so every refresh rebuilds the
 * adapter from a fresh response. onAttach sets mainActivity, which supplies the action bar, the
 * context, the user id and the adapter's host.
 */
package com.quadevex.app.lunarossa.Modules.Carta;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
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

public class CartaFragment extends Fragment implements AsyncResponse, SwipeRefreshLayout.OnRefreshListener {

    private MainActivity mainActivity;
    private String template;
    private LinearLayout holder;
    private boolean network;
    private View view;
    private List<Carta> listCarta;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public CartaFragment() {}

    /**
     * Stores the template in the arguments bundle so that readBundle can recover it in
     * onCreateView.
     */
    public static CartaFragment newInstance(String template) {
        Bundle args = new Bundle();
        args.putString("template", template);
        CartaFragment fragment = new CartaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            this.template = bundle.getString("template");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.carta, container, false);
        holder = view.findViewById(R.id.holderCarta);
        readBundle(getArguments());

        // The title is replaced each time the view is built.
        ActionBar actionBar = mainActivity.getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.title_carta));

        Utilities networkUtil = new Utilities(mainActivity.getBaseContext());
        network = networkUtil.isNetworkAvailable();
        // When offline, the holder is cleared and given only the warning, and no request or
        // refresh listener is set up.
        if (!network) {
            holder.removeAllViews();
            TextView t = LayoutResources.getDangerText(mainActivity, R.string.danger_network);
            holder.addView(t);
        }
        else {
            // The refresh layout is looked up only here, so loadData and processFinish are reached
            // only after it exists.
            mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshCarta);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            loadData();
        }
        return view;
    }

    private void loadData() {
        ProgressBar progress = view.findViewById(R.id.progressBar);
        // Resets the bar before it is passed to the task.
        progress.setProgress(0);
        mSwipeRefreshLayout.setRefreshing(true);
        ApiTask asyncTask = new ApiTask();
        asyncTask.setProgressBar(progress);
        asyncTask.delegate = this;
        // The request URL is the api_carta string with the user id appended directly; no separator
        // is added here.
        asyncTask.execute(this.getResources().getString(R.string.api_carta) + mainActivity.getApiUserId());
    }

    @Override
    public void onDestroyView() { super.onDestroyView(); }

    @Override
    public void processFinish(String json) {
        // CartaModel returns an empty or partial list on bad JSON, so the screen then shows fewer
        // categories or none.
        listCarta = CartaModel.jsonToData(json);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerCarta);
        CartaListAdapter recyclerViewAdapter = new CartaListAdapter(listCarta, mainActivity);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false));
        // Stops the spinner that loadData started.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() { loadData(); }
}
