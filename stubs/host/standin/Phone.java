/*
 * The host's part of the start, which a phone's launcher does on a device: under Robolectric it
 * starts the app's launcher activity, follows it into the activity it starts, and lets the
 * app's background requests answer on the main looper.
 */
package standin;

import android.app.Activity;
import android.content.Intent;

import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public final class Phone {

    private static final long ANSWER_MILLIS = 20000;

    private Phone() {
    }

    /**
     * Taps the app's icon: SplashActivity with the given type extra (null for none), then the
     * activity it starts.
     */
    public static MainActivity launch(String type) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        if (type != null) {
            launch.putExtra("type", type);
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        return open(shadowOf(splash).getNextStartedActivity());
    }

    /** Opens MainActivity with the intent another part of the phone hands it. */
    public static MainActivity open(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Lets the main looper run what the app's background work posts to it until done holds;
     * false when it does not within the time a request may take.
     */
    public static boolean settle(BooleanSupplier done) {
        long end = System.currentTimeMillis() + ANSWER_MILLIS;
        while (true) {
            // The app's clock moves with the real one, so delayed work (Picasso batches its
            // answers) comes due too.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
