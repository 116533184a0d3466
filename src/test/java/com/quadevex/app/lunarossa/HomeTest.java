/*
 * Checks the home screen's three parts: business data, main photo and photo strip. Online, the
 * test waits until the hours, the main image and the strip's adapter are all set, then compares
 * their texts and the server's request counts. Offline, each part must hold only the network
 * warning, and no request may reach the server.
 */
package com.quadevex.app.lunarossa;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.Collections;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsTheBusinessDataTheMainPhotoAndTheOtherPhotos() {
        MainActivity activity = Phone.launch(null);
        ImageView mainImage = activity.findViewById(R.id.viewImageMain);
        RecyclerView strip = activity.findViewById(R.id.galleryHome);

        // All three conditions are needed, because the data and gallery answers arrive separately
        // and in no fixed order.
        await("home's answers", () -> text(activity.findViewById(R.id.mainData), R.id.horario).length() > 0
                && mainImage.getDrawable() != null && strip.getAdapter() != null);

        LinearLayout data = activity.findViewById(R.id.mainData);
        assertEquals("Cocina italiana casera: pasta fresca, pizza al horno de leña y postres de la casa.",
                text(data, R.id.descripcion));
        assertEquals("Martes a domingo: 13:00 - 16:30 y 20:00 - 23:30. Lunes cerrado.", text(data, R.id.horario));
        assertEquals("915550101", text(data, R.id.callTelf1));
        assertEquals("655550102", text(data, R.id.callTelf2));
        // The first photo is the main image; the strip holds the other four.
        assertEquals(4, strip.getAdapter().getItemCount());
        // Data is asked for once per launch and gallery twice, so a change in how often home loads
        // shows up here.
        assertEquals(1, server.served("data"));
        assertEquals(2, server.served("gallery"));
    }

    @Test
    public void offlineEachPartShowsTheNetworkWarningAndAsksNothing() {
        // The network is cut before the launch, so each part's first connectivity check already
        // fails.
        goOffline();
        MainActivity activity = Phone.launch(null);
        String warning = activity.getString(R.string.danger_network);

        LinearLayout mainImage = activity.findViewById(R.id.mainImage);
        LinearLayout data = activity.findViewById(R.id.mainData);
        RelativeLayout gallery = activity.findViewById(R.id.mainGallery);
        // A one-element list means the warning is the only text left in that part.
        assertEquals(Collections.singletonList(warning), texts(mainImage));
        assertEquals(Collections.singletonList(warning), texts(data));
        assertEquals(Collections.singletonList(warning), texts(gallery));
        // Offline, the strip is never created, so its id is not found.
        assertNull(activity.findViewById(R.id.galleryHome));
        // None of the parts sent a request.
        assertEquals(0, server.served("data") + server.served("gallery"));
    }
}
