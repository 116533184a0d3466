/*
 * Stand-in for the Places address field (the served Places needs Google's server): a search
 * field that shows the hint; the text the user confirms is looked up with the platform Geocoder
 * and handed to the listener as a Place, or as an error when nothing is found.
 */
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {

    /** Status code of a search that found nothing. */
    private static final int NOT_FOUND = 9011;

    private EditText search;
    private CharSequence hint;
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        search = new EditText(inflater.getContext());
        search.setSingleLine(true);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setHint(hint);
        search.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                lookUp(view.getText().toString());
                return true;
            }
            return false;
        });
        return search;
    }

    /**
     * The Place handed on always carries the name and the LatLng, whatever fields are asked for.
     */
    public void setPlaceFields(List<Place.Field> placeFields) {
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (search != null) {
            search.setHint(hint);
        }
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    private void lookUp(String text) {
        if (listener == null) {
            return;
        }
        List<Address> found = null;
        try {
            found = text.trim().isEmpty() ? null : new Geocoder(requireContext()).getFromLocationName(text, 1);
        } catch (IOException e) {
            listener.onError(new Status(NOT_FOUND, e.getMessage()));
            return;
        }
        if (found == null || found.isEmpty() || !found.get(0).hasLatitude() || !found.get(0).hasLongitude()) {
            listener.onError(new Status(NOT_FOUND, "No place found for " + text));
            return;
        }
        Address address = found.get(0);
        listener.onPlaceSelected(new Place(text, new LatLng(address.getLatitude(), address.getLongitude())));
    }
}
