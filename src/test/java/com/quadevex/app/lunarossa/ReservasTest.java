/*
 * Tests the reservation form reached from home's goReservas button. openForm keeps the form's root
 * view, so fillAll and send find every field from it. The spinners start on today's date and on
 * placeholder hour and minute items. A complete form is posted to the server's "reservas" endpoint
 * and sends the user home with a success toast. An incomplete one sends nothing, and a server
 * expecting another API token makes the screen show the failure toast.
 */
package com.quadevex.app.lunarossa;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.Properties;

import standin.Phone;
import standin.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReservasTest extends AppTest {

    private MainActivity activity;
    private View form;

    private void openForm() {
        activity = Phone.launch(null);
        activity.findViewById(R.id.goReservas).performClick();
        // The condition is always true, so this only waits for sendMail to exist before taking its
        // root view.
        form = await("the form", activity, R.id.sendMail, (View v) -> true).getRootView();
        assertEquals("Reservas", activity.getSupportActionBar().getTitle().toString());
    }

    private Spinner spinner(int id) {
        return form.findViewById(id);
    }

    /**
     * Casts to EditText, so every id filled this way, invitados_spinner included, must be a text
     * field.
     */
    private void fill(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private void fillAll() {
        fill(R.id.nombreReserva, "Ana García");
        fill(R.id.emailReserva, "ana@example.com");
        fill(R.id.telfReserva, "600111222");
        fill(R.id.invitados_spinner, "4");
        fill(R.id.textComentarios, "Mesa en la terraza");
        // Index 0 of each spinner is its placeholder; indexes 5 and 3 are read back as the time
        // 21:30 in the submission.
        spinner(R.id.hora_spinner).setSelection(5);
        spinner(R.id.minutos_spinner).setSelection(3);
    }

    private void send() {
        form.findViewById(R.id.sendMail).performClick();
    }

    @Test
    public void completeReservationReachesTheServerAndReturnsHome() {
        openForm();
        Calendar today = Calendar.getInstance();
        String[] months = activity.getResources().getStringArray(R.array.mes_array);
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), spinner(R.id.dia_spinner).getSelectedItem());
        // Calendar.MONTH is zero-based, which is the index used into mes_array for the month name.
        assertEquals(months[today.get(Calendar.MONTH)], spinner(R.id.mes_spinner).getSelectedItem());
        assertEquals(String.valueOf(today.get(Calendar.YEAR)), spinner(R.id.ano_spinner).getSelectedItem());
        // The year spinner offers the current year first and the next year second.
        assertEquals(String.valueOf(today.get(Calendar.YEAR) + 1), spinner(R.id.ano_spinner).getItemAtPosition(1));
        assertEquals("hora", spinner(R.id.hora_spinner).getSelectedItem());
        assertEquals("minutos", spinner(R.id.minutos_spinner).getSelectedItem());

        fillAll();
        send();

        await("the answer", () -> activity.getSupportFragmentManager().findFragmentByTag("home") != null
                && activity.getString(R.string.msg_reserva_success).equals(latestToast()));
        Map<String, String> sent = server.submissions("reservas").get(0);
        // uuid carries the device's Firebase token.
        assertEquals(Arrays.asList("Ana García", "ana@example.com", "600111222", "4", "Mesa en la terraza", "21:30",
                        FirebaseInstanceId.getInstance().getToken(), "lr-7c1f0a", "12"),
                Arrays.asList(sent.get("name"), sent.get("email"), sent.get("phone"), sent.get("comensales"),
                        sent.get("comments"), sent.get("time"), sent.get("uuid"), sent.get("apiToken"), sent.get("user")));
        // The date is sent as day/month name/year, using the month's name from mes_array, not its
        // number.
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + "/" + months[today.get(Calendar.MONTH)] + "/"
                + today.get(Calendar.YEAR), sent.get("date"));
    }

    @Test
    public void incompleteReservationSendsNothing() {
        openForm();
        fillAll();
        // Moving minutes back to its placeholder is enough to make the form incomplete.
        spinner(R.id.minutos_spinner).setSelection(0);
        send();
        assertEquals(activity.getString(R.string.msg_order_empty), latestToast());

        fillAll();
        // An empty email alone also blocks sending.
        fill(R.id.emailReserva, "");
        send();

        assertEquals(activity.getString(R.string.msg_order_empty), latestToast());
        // A request would have shown the progress bar as it started.
        assertEquals(View.GONE, form.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void refusedReservationShowsTheFailure() throws Exception {
        // The server is restarted with a different apiToken, so it refuses the app's request and
        // records no submission.
        server.stop();
        Properties settings = RestaurantServer.settings();
        settings.setProperty("apiToken", "another-key");
        server = new RestaurantServer(settings).start();
        openForm();
        fillAll();
        send();

        await("the answer", () -> activity.getString(R.string.msg_reserva_fail).equals(latestToast()));
        assertTrue(server.submissions("reservas").isEmpty());
    }
}
