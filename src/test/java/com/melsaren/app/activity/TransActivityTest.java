/*
 * Robolectric tests of the picker, TransActivity, opened from a Home row or with a `pos` extra.
 * Setup seeds two items in every category through PhoneProviders. `rows` polls until the picker's
 * RecyclerView shows at least two rows, so each test works on a loaded list. Ticks made in the
 * picker are checked through the item lists from `App.getTypeFile` and through Home's checkbox and
 * send button.
 */
package com.melsaren.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.melsaren.app.App;
import com.melsaren.app.AppTestBase;
import com.melsaren.app.PhoneProviders;
import com.melsaren.app.R;
import com.melsaren.app.utils.FileInfo;
import com.melsaren.app.utils.MMKVUtils;
import java.io.IOException;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J5: a Home row opens the picker of its category; items are ticked one by one or all at once. */
public class TransActivityTest extends AppTestBase {
    @Before
    public void phoneWithItems() throws IOException {
        // The providers are installed before any files, contacts or events are added to them.
        // Every category gets exactly two items, which matches the two-row threshold in `rows`.
        PhoneProviders.install();
        MMKVUtils.setAgreePrivacyPolicy(true);
        PhoneProviders.storeFiles("DCIM/a.jpg", "DCIM/b.png", "Movies/v.mp4", "Movies/w.mp4", "Music/s.mp3", "Music/t.mp3");
        PhoneProviders.addContact("Bob", "555-0102");
        PhoneProviders.addContact("Alice", "555-0101");
        PhoneProviders.addEvent("Dentist", "check-up", 1000L, 2000L);
        PhoneProviders.addEvent("Lunch", "", 3000L, 4000L);
    }

    /** The rows the picker shows, once its list is loaded. */
    private static RecyclerView rows(TransActivity picker) throws InterruptedException {
        // A one-element array lets the polling lambda hand the found list back. The list is
        // searched inside the `vp_main` page and polled until it has at least two children, with a
        // 10000 limit.
        ViewGroup page = picker.findViewById(R.id.vp_main);
        RecyclerView[] list = new RecyclerView[1];
        idleUntil("the picker's rows", () -> {
            list[0] = find(page, RecyclerView.class);
            return list[0] != null && list[0].getChildCount() >= 2;
        }, 10000);
        return list[0];
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void ticksOnePhotoAndHomeFollows() throws Exception {
        // Home is built first so its gallery click produces the intent. The picker is then built
        // from that same intent, so it gets the same extras.
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        home.findViewById(R.id.ll_gallery).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(TransActivity.class.getName(), opened.getComponent().getClassName());
        TransActivity picker = Robolectric.buildActivity(TransActivity.class, opened).setup().get();
        RecyclerView list = rows(picker);
        CheckBox homeBox = home.findViewById(R.id.rb_gallery);

        // Tapping the first row ticks one picture, type key 2. Home's gallery box and its send
        // button must follow that tick.
        list.getChildAt(0).performClick();
        idle();
        List<FileInfo> photos = App.getTypeFile(2);
        assertEquals(1, photos.stream().filter(FileInfo::isChecked).count());
        assertTrue(homeBox.isChecked());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_send).getVisibility());

        // A second tap on the same row unticks it. Home's box clears and the send button hides
        // again.
        list.getChildAt(0).performClick();
        idle();
        assertTrue(photos.stream().noneMatch(FileInfo::isChecked));
        assertFalse(homeBox.isChecked());
        assertEquals(View.GONE, home.findViewById(R.id.tv_send).getVisibility());
    }

    @Test
    public void subtitleSelectsAndDeselectsAllOfEachCategory() throws Exception {
        // pos 0..4 (gallery, video, music, contacts, calendar) and the type key each fills
        int[] types = {2, 4, 3, 1, 5};
        String all = RuntimeEnvironment.getApplication().getString(R.string.allCheck);
        String none = RuntimeEnvironment.getApplication().getString(R.string.cancelAllCheck);
        for (int pos = 0; pos < types.length; pos++) {
            // Each pass builds a fresh picker for one category. It is destroyed at the end of the
            // pass so that two pickers never run at once.
            ActivityController<TransActivity> controller = Robolectric.buildActivity(TransActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TransActivity.class).putExtra("pos", pos)).setup();
            TransActivity picker = controller.get();
            rows(picker);
            TextView subtitle = picker.findViewById(R.id.tv_subtitle);
            List<FileInfo> items = App.getTypeFile(types[pos]);
            // The two items per category come from the setup.
            assertEquals("pos " + pos, 2, items.size());
            assertEquals("pos " + pos, all, subtitle.getText().toString());

            // The subtitle works as a toggle: the first click selects all items and switches the
            // label to cancelAllCheck, and the next click reverses both.
            subtitle.performClick();
            idle();
            assertTrue("pos " + pos, items.stream().allMatch(FileInfo::isChecked));
            assertEquals("pos " + pos, none, subtitle.getText().toString());

            subtitle.performClick();
            idle();
            assertTrue("pos " + pos, items.stream().noneMatch(FileInfo::isChecked));
            assertEquals("pos " + pos, all, subtitle.getText().toString());
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void contactsAreSortedUnderTheirFirstLetter() throws Exception {
        // A lower-case Latin name and a name in Chinese characters are added to check how sorting
        // and letter grouping treat them.
        PhoneProviders.addContact("张伟", "555-0103");
        PhoneProviders.addContact("al", "555-0104");
        TransActivity picker = Robolectric.buildActivity(TransActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransActivity.class).putExtra("pos", 3)).setup().get();
        RecyclerView list = rows(picker);
        // `rows` returns once two rows exist, so this waits until all four contacts are laid out.
        idleUntil("four contacts", () -> list.getChildCount() >= 4, 10000);

        // Expected order: Alice, then al under the same A, then Bob under B, then 张伟 under Z. A
        // null header means the row shares its letter with the row above, so its header must be
        // hidden.
        String[] names = {"Alice", "al", "Bob", "张伟"};
        String[] headers = {"A", null, "B", "Z"};
        for (int i = 0; i < names.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            TextView header = row.findViewById(R.id.tv_word);
            if (headers[i] == null) {
                assertEquals(names[i], View.GONE, header.getVisibility());
            } else {
                assertEquals(names[i], View.VISIBLE, header.getVisibility());
                assertEquals(headers[i], header.getText().toString());
            }
        }
    }
}
