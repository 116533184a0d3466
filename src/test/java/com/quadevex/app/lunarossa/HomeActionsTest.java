/*
 * Drives actions that start from the home screen: the call buttons and the CALL_PHONE permission,
 * the thumbnail strip, the grid gallery, GridImageView and an empty gallery. Each opens a photo
 * pager at a given position. home() launches the activity and waits for both answers the screen
 * needs. photoPager() then waits for the pager and checks its title and page count. The last test
 * calls PhotoModel.jsonToData directly.
 */
package com.quadevex.app.lunarossa;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quadevex.app.lunarossa.Modules.GridGallery.PhotoModel;
import com.quadevex.app.lunarossa.Modules.Home.Gallery.Gallery;
import com.quadevex.app.lunarossa.utils.GridImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Phone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActionsTest extends AppTest {

    private MainActivity home() {
        MainActivity activity = Phone.launch(null);
        // The data answer is in once the second phone's text is filled. The gallery answer is in
        // once the strip has four thumbnails.
        await("home's answers", () -> text(activity.findViewById(R.id.mainData), R.id.callTelf2).startsWith("6")
                && ((RecyclerView) activity.findViewById(R.id.galleryHome)).getChildCount() == 4);
        return activity;
    }

    private static List<String> pages(ViewPager pager) {
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Each page becomes "name|description", so an empty side of the bar shows which text a
            // page left blank.
            pages.add(text(page, R.id.namePhotoPager) + "|" + text(page, R.id.descriptionPhotoPager));
        }
        return pages;
    }

    private static ViewPager photoPager(MainActivity activity, int count) {
        ViewPager pager = await("the photos", activity, R.id.pagerPhoto,
                (ViewPager p) -> p.getAdapter() != null && p.getChildCount() > 0 == count > 0);
        assertEquals("Foto", activity.getSupportActionBar().getTitle().toString());
        assertEquals(count, pager.getAdapter().getCount());
        return pager;
    }

    @Test
    public void phoneButtonAsksForThePermissionFirstThenCallsItsOwnNumber() {
        MainActivity activity = home();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        // Without the permission, the click only asks for CALL_PHONE.
        activity.findViewById(R.id.callTelf1).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Every started activity is drained to show that none of them was a call.
        for (Intent started; (started = app.getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, started.getAction());
        }

        // Once the permission is granted, the click dials at once, and the tel: URI carries the
        // number shown on that same button.
        app.grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.callTelf2).performClick();
        Intent call = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:655550102", call.getDataString());
    }

    @Test
    public void thumbnailOpensThePhotoPagerOnThatPhoto() {
        MainActivity activity = home();
        RecyclerView strip = activity.findViewById(R.id.galleryHome);

        // Position 1 is the second thumbnail, so the pager must open on item 1.
        strip.getLayoutManager().findViewByPosition(1).findViewById(R.id.imgViewGalleryHome).performClick();

        ViewPager pager = photoPager(activity, 4);
        assertEquals(1, pager.getCurrentItem());
        // Its neighbours stand beside it; a "null" name or description shows nothing.
        assertTrue(pages(pager).containsAll(Arrays.asList(
                "Pizza margarita|Recién salida del horno de leña", "La terraza|", "|Tiramisú de la casa")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void gridGalleryFromHomeOrTheMenuShowsTheOtherPhotosInSquaresAndOpensOne() {
        // The fixed screen qualifiers give the grid a known width to size its cells from.
        MainActivity activity = home();
        activity.findViewById(R.id.goGridGallery).performClick();
        GridView grid = await("the grid", activity, R.id.gridViewImg,
                (GridView g) -> g.getAdapter() != null && g.getChildCount() == 4);
        assertEquals("Galería", activity.getSupportActionBar().getTitle().toString());
        // The grid's adapter holds Gallery objects, so an item can be read back through getPath.
        assertEquals("img/orange.png", ((Gallery) grid.getAdapter().getItem(0)).getPath());
        ViewGroup.LayoutParams cell = grid.getChildAt(0).getLayoutParams();
        // Cells are square: their height is set equal to their width.
        assertEquals(cell.width, cell.height);

        // Position 3 and id 3 stand for the fourth cell, so the pager must open on item 3.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(3, photoPager(activity, 4).getCurrentItem());

        shadowOf(activity).clickMenuItem(R.id.navigation_grid_gallery);
        // g != grid makes sure the menu item built a new grid, rather than the wait matching the
        // old one.
        await("the grid from the menu", activity, R.id.gridViewImg,
                (GridView g) -> g != grid && g.getAdapter() != null && g.getAdapter().getCount() == 4);

        // The grid is left before its answer comes: requests answer in turn, then the looper runs.
        int asked = server.served("gallery");
        // With every task run inline, doInBackground reaches the server during the click, while
        // onPostExecute still waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(activity).clickMenuItem(R.id.navigation_grid_gallery);
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_carta);
        // Idling now delivers the gallery answer after carta has replaced the grid. The served
        // count proves that the request ran, and the null lookup proves that the late answer did
        // not bring the grid back.
        shadowOf(getMainLooper()).idle();
        assertEquals(asked + 1, server.served("gallery"));
        assertNull(activity.findViewById(R.id.gridViewImg));
    }

    @Test
    public void gridImageViewOpensThePhotoPagerAtItsId() {
        MainActivity activity = home();
        // A GridImageView built outside any layout still opens the pager once it is given the
        // activity and an id as text.
        GridImageView image = new GridImageView(activity);
        image.setMainActivity(activity);
        image.setId("2");

        image.performClick();

        assertEquals(2, photoPager(activity, 4).getCurrentItem());
    }

    @Test
    public void anEmptyGalleryLeavesAnEmptyGridAndPager() {
        // putContent comes before the launch, so the very first gallery request already gets an
        // empty array.
        server.putContent("gallery", "[]");
        MainActivity activity = Phone.launch(null);
        activity.findViewById(R.id.goGridGallery).performClick();
        GridView grid = await("the grid", activity, R.id.gridViewImg, (GridView g) -> g.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getCount());

        // Opening the pager at position "0" on an empty gallery must still give a pager, with
        // count 0 and no pages.
        activity.getMenuLogic().getFragMenu().loadFragmentPhoto(activity.getTemplate(), "0", "gallery");
        photoPager(activity, 0);
    }

    @Test
    public void photoModelReadsOneObjectAndStopsAtTheFirstMissingKey() {
        // When all five keys are present, each one lands in its own field.
        Gallery whole = PhotoModel.jsonToData(
                "{\"name\":\"n\",\"description\":\"d\",\"position\":\"2\",\"path\":\"img/a.png\",\"id\":\"7\"}");
        assertEquals(Arrays.asList("n", "d", "2", "img/a.png", "7"), Arrays.asList(
                whole.getName(), whole.getDescription(), whole.getPosition(), whole.getPath(), whole.getId()));

        // Without position, the description is still read, but position, path and id all stay
        // null: reading stops at the first key that is missing.
        Gallery partial = PhotoModel.jsonToData("{\"name\":\"n\",\"description\":\"d\",\"path\":\"img/a.png\",\"id\":\"7\"}");
        assertEquals("d", partial.getDescription());
        assertNull(partial.getPosition());
        assertNull(partial.getPath());
        assertNull(partial.getId());
    }
}
