/*
 * Robolectric tests of Home's category checkboxes. Clicking a box loads that category's items,
 * which arrive asynchronously. Tests therefore poll with `idleUntil` until every list from
 * `App.getTypeFile` is non-empty and fully ticked, then inspect names and counts. `BOXES` and
 * `TYPES` are parallel arrays, so index i pairs a checkbox with the type key it fills.
 */
package com.melsaren.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import com.melsaren.app.App;
import com.melsaren.app.AppTestBase;
import com.melsaren.app.PhoneProviders;
import com.melsaren.app.R;
import com.melsaren.app.activity.MainActivity2;
import com.melsaren.app.utils.FileInfo;
import com.melsaren.app.utils.MMKVUtils;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J4: a Home category checkbox selects every item of that category. */
public class HomeCategoryTest extends AppTestBase {
    /** Checkbox ids and the type keys they fill: pictures 2, video 4, music 3, contacts 1, calendar 5. */
    private static final int[] BOXES = {R.id.rb_gallery, R.id.rb_video, R.id.rb_music, R.id.rb_contacts, R.id.rb_calendar};
    /**
     * Same order as `BOXES`: index 0 is gallery with key 2, through index 4, calendar with key 5.
     */
    private static final int[] TYPES = {2, 4, 3, 1, 5};

    private MainActivity2 home;

    @Before
    public void openHome() {
        PhoneProviders.install();
        MMKVUtils.setAgreePrivacyPolicy(true);
        home = Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    private CheckBox box(int id) {
        return home.findViewById(id);
    }

    private View send() {
        return home.findViewById(R.id.tv_send);
    }

    /**
     * Used as the poll condition. It turns true only when every category has loaded and all of its
     * items are ticked.
     */
    private static boolean everyTypeChecked() {
        for (int type : TYPES) {
            if (!allChecked(type)) return false;
        }
        return true;
    }

    /**
     * An empty list counts as not checked, so polling keeps waiting while a category is still
     * loading.
     */
    private static boolean allChecked(int type) {
        List<FileInfo> items = App.getTypeFile(type);
        return !items.isEmpty() && items.stream().allMatch(FileInfo::isChecked);
    }

    @Test
    public void tickingEachCategorySelectsAllOfItsItems() throws Exception {
        // The .txt file must not count as a picture, while the upper-case .PNG must. That gives
        // the two pictures asserted below.
        PhoneProviders.storeFiles("DCIM/a.jpg", "DCIM/b.PNG", "DCIM/notes.txt", "Movies/v.mp4", "Music/s.mp3");
        PhoneProviders.addContact("Bob", "555-0102");
        PhoneProviders.addContact("Alice", "555-0101");
        PhoneProviders.addEvent("Dentist", "check-up", 1000L, 2000L);
        // The event with an empty title is expected to be left out: only one calendar item is
        // asserted.
        PhoneProviders.addEvent("", "no title", 3000L, 4000L);

        for (int id : BOXES) {
            box(id).performClick();
        }
        idleUntil("every category loaded and checked", HomeCategoryTest::everyTypeChecked, 10000);

        assertEquals(2, App.getTypeFile(2).size());
        assertEquals("v.mp4", App.getTypeFile(4).get(0).getName());
        assertEquals("s.mp3", App.getTypeFile(3).get(0).getName());
        assertEquals(2, App.getTypeFile(1).size());
        // Contacts come back sorted: Alice is first although she was added second.
        assertEquals("Alice", App.getTypeFile(1).get(0).getName());
        assertEquals("555-0101", App.getTypeFile(1).get(0).getNumber());
        assertEquals(1, App.getTypeFile(5).size());
        assertTrue(App.getTypeFile(5).get(0).getExtra().contains("Dentist"));
        assertEquals(View.VISIBLE, send().getVisibility());
    }

    @Test
    public void untickingUnselectsTheCategoryAndTickingAgainSelectsItAll() throws Exception {
        PhoneProviders.storeFiles("DCIM/a.jpg", "Movies/v.mp4", "Music/s.mp3");
        PhoneProviders.addContact("Alice", "555-0101");
        PhoneProviders.addEvent("Dentist", "check-up", 1000L, 2000L);
        for (int id : BOXES) {
            box(id).performClick();
        }
        idleUntil("every category loaded", HomeCategoryTest::everyTypeChecked, 10000);

        for (int i = 0; i < BOXES.length; i++) {
            // Unticking is checked with no idling, so it must take effect within the click itself.
            box(BOXES[i]).performClick();
            assertTrue("type " + TYPES[i], App.getTypeFile(TYPES[i]).stream().noneMatch(FileInfo::isChecked));
        }
        assertEquals(View.GONE, send().getVisibility());

        for (int i = 0; i < BOXES.length; i++) {
            box(BOXES[i]).performClick();
            assertTrue("type " + TYPES[i], allChecked(TYPES[i]));
        }
        assertEquals(View.VISIBLE, send().getVisibility());
    }

    @Test
    public void closingAfterARotationOnTheMineTab() {
        // The test passes if switching to the Mine tab, recreating the activity, and then
        // finishing and destroying it all run without throwing.
        ActivityController<MainActivity2> c = Robolectric.buildActivity(MainActivity2.class).setup();
        c.get().findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        c.recreate(); // Home comes back unseen, its receiver not registered
        shadowOf(Looper.getMainLooper()).idle();
        c.get().finish();
        c.pause().stop().destroy();
        assertTrue(c.get().isDestroyed());
    }

    @Test
    public void aCategoryWithNothingInItUnticksItself() throws Exception {
        // Nothing is stored, so each category loads empty. Each box is expected to untick itself,
        // and its row to end up enabled again.
        for (int id : BOXES) {
            box(id).performClick();
        }
        idleUntil("every empty category unticked", () -> {
            for (int id : BOXES) {
                if (box(id).isChecked()) return false;
            }
            return true;
        }, 10000);
        assertEquals(View.GONE, send().getVisibility());
        for (int id : new int[]{R.id.ll_gallery, R.id.ll_video, R.id.ll_music, R.id.ll_contacts, R.id.ll_calendar}) {
            assertTrue("row usable again", home.findViewById(id).isEnabled());
        }
    }
}
