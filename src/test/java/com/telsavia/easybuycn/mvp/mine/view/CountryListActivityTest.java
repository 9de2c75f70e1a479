/*
 * Checks the country picker: countries are shown sorted and grouped under index letters, touching
 * a letter on the side bar scrolls to its group and briefly shows that letter in an overlay
 * window, and tapping a row returns the picked Country to the caller. Both tests wait for the list
 * adapter, which is set only after the countries have loaded.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.ShopTestBase;
import com.telsavia.easybuycn.mvp.baseModel.bean.Country;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

public class CountryListActivityTest extends ShopTestBase {
    /**
     * Letter order on the index bar, '#' first; the touch test assumes each of the 27 letters gets
     * an equal slice of the bar's height.
     */
    private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    @Test
    public void countriesAreSortedAndGroupedUnderTheirLetter() {
        CountryListActivity activity = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        ListView rows = activity.findViewById(R.id.city_list);
        waitFor(() -> rows.getAdapter() != null);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Passing a null convertView builds every row fresh, so rows that are off screen are
            // checked as well.
            View row = rows.getAdapter().getView(i, null, rows);
            TextView letter = row.findViewById(R.id.alpha);
            // The letter header is visible only on the first row of each group, so it appears once
            // per letter here.
            if (letter.getVisibility() == View.VISIBLE) shown.append(" ").append(letter.getText()).append(":");
            shown.append(" ").append(((TextView) row.findViewById(R.id.name)).getText())
                    .append("/").append(((TextView) row.findViewById(R.id.name_en)).getText());
        }
        // The view with id name holds the English name and name_en the Chinese one; the island
        // group beginning with Å sorts under '#'.
        assertEquals(" #: Åland Islands/奥兰群岛 A: Australia/澳大利亚 Austria/奥地利 B: Brazil/巴西 C: Canada/加拿大"
                + " Chile/智利 F: France/法国 G: Germany/德国 I: India/印度 Italy/意大利 J: Japan/日本 K: Korea/韩国"
                + " M: Malaysia/马来西亚 N: Netherlands/荷兰 New Zealand/新西兰 R: Russia/俄罗斯 S: Singapore/新加坡"
                + " Spain/西班牙 T: Thailand/泰国 U: United Kingdom/英国 United States/美国 V: Vietnam/越南", shown.toString());
    }

    @Test
    public void letterJumpsToItsFirstCountryAndTheFirstCountryCanBePicked() {
        CountryListActivity activity = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        ListView rows = activity.findViewById(R.id.city_list);
        waitFor(() -> rows.getAdapter() != null);
        // Running pending layout gives the index bar a real height before touch positions are
        // worked out from it.
        idle();

        View bar = activity.findViewById(R.id.cityLetterListView);
        // The centre of I's slot: 'I' is at index 9 of 27, so y is the bar height × 9.5 / 27.
        float y = bar.getHeight() * (LETTERS.indexOf('I') + 0.5f) / LETTERS.length();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        TextView overlay = overlay(activity);
        assertEquals("I", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idle();
        assertEquals("India", ((Country) rows.getItemAtPosition(rows.getFirstVisiblePosition())).getCaption_en());
        // The overlay hides itself once 700 ms have passed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.GONE, overlay.getVisibility());

        // Position 0 is the first country under '#'; picking it shows its Chinese name in a toast
        // and finishes with the Country in the "country" extra.
        rows.performItemClick(null, 0, 0);
        assertEquals("奥兰群岛", latestToast());
        assertTrue(activity.isFinishing());
        Country picked = (Country) shadowOf(activity).getResultIntent().getSerializableExtra("country");
        assertEquals("100 Åland Islands", picked.getId() + " " + picked.getCaption_en());
    }

    private static TextView overlay(CountryListActivity activity) {
        // The overlay is added straight to the window manager, not to the activity's layout, so it
        // is found among the shadow window manager's views; the first TextView there is taken, and
        // the test fails if there is none.
        WindowManager windows = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view instanceof TextView) return (TextView) view;
        }
        throw new AssertionError("no overlay window");
    }
}
