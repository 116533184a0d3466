/*
 * Lists the menus for the current user in a RecyclerView with pull-to-refresh. When online,
 * onCreateView wires the swipe listener and calls loadData, which starts an ApiTask; the task
 * calls back into processFinish, which parses the JSON through MenuModel and installs a new
 * MenuListAdapter. Each swipe calls loadData again and repeats this cycle. When offline, the
 * holder shows a network warning instead, and the swipe listener is never set. onAttach sets
 * mainActivity, so a fragment the system rebuilds has it too.
 */
package com.quadevex.app.lunarossa.Modules.Menu;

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

public class MenuFragment extends Fragment implements AsyncResponse,
        SwipeRefreshLayout.OnRefreshListener {
    private String template;
    private MainActivity mainActivity;
    private View view;
    private boolean network;
    /**
     * Replaced wholesale on every response, never merged with earlier results.
     */
    private List<Menu> listMenu;
    private LinearLayout holder;
    private SwipeRefreshLayout mSwipeRefreshLayout;


    public MenuFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param template template seleccionado
     * @return A new instance of fragment MenuFragment.
     */
    public static MenuFragment newInstance(String template) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putString("template", template);
        fragment.setArguments(args);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.menu, container, false);
        // Used only in the offline branch, where all its children are replaced by the warning
        // text.
        holder = view.findViewById(R.id.holderMenu);
        //Seteamos titulo del Actionbar
        mainActivity.getSupportActionBar().setTitle(
                getResources().getString(R.string.title_menudia));

        readBundle(getArguments());

        Utilities utilities = new Utilities(mainActivity.getBaseContext());
        network = utilities.isNetworkAvailable();

        //Si es posible conectarnos a Internet
        if (network) {
            // Assigned only when online; loadData and processFinish use it, and both are reached
            // only through this branch.
            mSwipeRefreshLayout =
                    view.findViewById(R.id.swipeRefreshMenu);
            mSwipeRefreshLayout.setOnRefreshListener(this);

            loadData();
        } else {//sin internet mostramos mensaje de alerta
            holder.removeAllViews();
            TextView textDanger = LayoutResources.getDangerText(mainActivity, R.string.danger_network);
            holder.addView(textDanger);
        }

        return view;
    }

    /**
     * Resets the progress bar and shows the refresh spinner before the request, so the spinner
     * stays visible until processFinish turns it off.
     */
    private void loadData() {
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        progressBar.setProgress(0);
        mSwipeRefreshLayout.setRefreshing(true);

        ApiTask apiTask = new ApiTask();
        //Seteamos progressBar en APITask para respuesta asincrona.
        apiTask.setProgressBar(progressBar);
        apiTask.delegate = this;
        //Obtenemos datos de los menus
        String api = getResources().getString(R.string.api_menu) + mainActivity.getApiUserId();
        apiTask.execute(api);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void processFinish(String output) {

        // Malformed JSON does not throw here; jsonToData returns whatever menus it parsed before
        // the error, possibly an empty list, which shows an empty list.
        listMenu = MenuModel.jsonToData(output);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerMenu);

        // A new adapter is built on each response, so a refresh replaces the whole list rather
        // than updating rows in place.
        MenuListAdapter adapter = new MenuListAdapter(listMenu, mainActivity);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        // Ends the spinner that loadData started, whether the swipe gesture or the first load
        // began it.
        mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onRefresh() {
        loadData();
    }
}
