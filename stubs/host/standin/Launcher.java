/*
 * The host's part of the start command: the phone here is Robolectric, so this launcher starts
 * the restaurant's server stand-in, taps the app's icon as a phone's launcher would (an optional
 * argument passes the `type` extra of a notification: oferta, menu), waits until the first screen
 * has its answers, prints what it shows, saves a screenshot of the window, and stops the server.
 */
package standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Native graphics makes View.draw paint real pixels under Robolectric, so screenshot saves what
 * the window shows rather than a blank image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * The system property carries main's optional argument into start, since JUnitCore creates the
     * test instance itself and passes it nothing.
     */
    private static final String TYPE = "launcher.type";

    /**
     * Exits 0 when start passes, else 1 after printing each failure's trace to standard error.
     */
    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty(TYPE, args[0]);
        }
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The server runs before the launch so the app's first requests reach it; the finally
        // block stops it even when the launch or a check throws.
        RestaurantServer server = new RestaurantServer(RestaurantServer.settings()).start();
        try {
            MainActivity activity = Phone.launch(System.getProperty(TYPE));
            TextView description = activity.findViewById(R.id.descripcion);
            // A description view means the home screen, whose thumbnails sit in galleryHome;
            // otherwise the list is the offers one when that view exists, else the menu one.
            RecyclerView list = activity.findViewById(description != null ? R.id.galleryHome : listOf(activity));
            ImageView mainImage = activity.findViewById(R.id.viewImageMain);
            // Home counts as answered only once its list, its description text and its main image
            // are all in; the other screens need only rows. The result is false after Phone's
            // twenty-second limit.
            boolean answered = Phone.settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                    && (description == null || description.length() > 0 && mainImage.getDrawable() != null));
            // Half a second more, for the photos to fade in.
            long shown = System.currentTimeMillis() + 500;
            Phone.settle(() -> System.currentTimeMillis() > shown);

            // The adapter can still be null after a timeout, so rows falls back to 0.
            int rows = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            System.out.println("Screen: " + activity.getSupportActionBar().getTitle());
            if (description != null) {
                System.out.println("Description: " + description.getText());
                System.out.println("Hours: " + ((TextView) activity.findViewById(R.id.horario)).getText());
                System.out.println("Phone 1: " + ((TextView) activity.findViewById(R.id.callTelf1)).getText());
                System.out.println("Phone 2: " + ((TextView) activity.findViewById(R.id.callTelf2)).getText());
                System.out.println("Thumbnails: " + rows);
            } else {
                System.out.println("Rows: " + rows);
            }
            // Printing and the screenshot come before the check on answered, so a failed start
            // still shows what the screen reached.
            System.out.println("Screenshot: " + screenshot(activity.getWindow().getDecorView()).getAbsolutePath());
            if (!answered) {
                throw new AssertionError("the screen did not get its answers from the server");
            }
        } finally {
            server.stop();
        }
    }

    private static int listOf(MainActivity activity) {
        return activity.findViewById(R.id.recyclerOffers) != null ? R.id.recyclerOffers : R.id.recyclerMenu;
    }

    /**
     * Renders the decor view at its current size and writes it as PNG to target/screenshot.png
     * under the working directory, replacing any earlier shot.
     */
    private static File screenshot(View window) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
