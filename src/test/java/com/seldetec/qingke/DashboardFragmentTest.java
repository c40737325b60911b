/*
 * Tests the visitors tab of HomeActivity, which loads an account's visitors from the backend into
 * a RecyclerView page by page. A loading footer row stays at the end while another page may
 * follow. The tests count adapter items after each scroll to the end to follow the page loads.
 * They also check that a failed page is asked for again rather than skipped, and that an account
 * with no visitors shows the empty hint instead of rows.
 */
package com.seldetec.qingke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldetec.qingke.backend.BackendServer;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;

public class DashboardFragmentTest extends AppTestBase {

    private static HomeActivity visitorsTab(String loginName) {
        HomeActivity home = logIn(loginName).get();
        home.findViewById(R.id.navigation_dashboard).performClick();
        // Idling runs the navigation the tab click posted, so the dashboard's views exist when the
        // caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static int rows(RecyclerView list) {
        // Advancing the main looper by 50 ms lets the RecyclerView lay out and bind its rows
        // before the count and the row views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));// layout
        return list.getAdapter().getItemCount();
    }

    @Test
    public void visitorsLoadPageByPageUntilTheLast() throws Exception {
        HomeActivity home = visitorsTab("zhangsan");
        RecyclerView list = home.findViewById(R.id.recyclerView_data);
        waitFor(() -> rows(list) == 11);// 10 rows and the loading footer
        assertEquals(View.GONE, home.findViewById(R.id.progressBar_main).getVisibility());

        JSONArray visitors = backend.data().getJSONObject("visitors").getJSONArray("U1001");
        // Indexed by the visitor's deviceType: 1 android, 2 apple, 3 pc; slot 0 holds no icon.
        int[] icons = {0, R.drawable.device_android, R.drawable.device_apple, R.drawable.device_pc};
        for (int i = 0; i < 3; i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            assertEquals(visitors.getJSONObject(i).getString("ipLocation"), ((TextView) row.findViewById(R.id.text_visitor_header)).getText().toString());
            int icon = shadowOf(((ImageView) row.findViewById(R.id.device_type_img)).getDrawable()).getCreatedFromResId();
            assertEquals(icons[visitors.getJSONObject(i).getInt("deviceType")], icon);
        }
        assertEquals(1, list.getAdapter().getItemViewType(10));// the footer

        // Each scroll far past the end triggers the next load. The counts trace the pages: 10 rows
        // plus the footer gives 11, 20 plus the footer gives 21, then a last page of 5 gives 26. A
        // further empty answer then drops the footer, leaving 25.
        list.scrollBy(0, 100000);
        waitFor(() -> rows(list) == 21);
        list.scrollBy(0, 100000);
        waitFor(() -> rows(list) == 26);// the last page, footer still there
        list.scrollBy(0, 100000);
        waitFor(() -> rows(list) == 25);// past the last page: the footer goes
        // View type 0 is a visitor row, while type 1, checked at position 10 above, is the footer.
        assertEquals(0, list.getAdapter().getItemViewType(24));
        list.scrollBy(0, 100000);
        // Once the footer is gone, another scroll must start no load; 200 ms of idle time gives a
        // stray load the chance to show up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(25, rows(list));// no more loads
    }

    @Test
    public void aPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        HomeActivity home = visitorsTab("zhangsan");
        RecyclerView list = home.findViewById(R.id.recyclerView_data);
        waitFor(() -> rows(list) == 11);

        // The server stops after page 1 is shown, so only the page 2 request fails.
        BackendServer.stop();
        list.scrollBy(0, 100000);// page 2 fails
        Thread.sleep(500);
        BackendServer.start();
        waitFor(() -> {
            if (rows(list) == 11) {
                // Scrolling up a little and back to the end retriggers the load on each polling
                // pass, until the restarted server answers.
                list.scrollBy(0, -300);
                list.scrollBy(0, 100000);
            }
            return rows(list) == 21;// page 2, not page 3
        });
    }

    @Test
    public void anAccountWithoutVisitorsShowsTheEmptyHint() {
        HomeActivity home = visitorsTab("wangwu");
        waitFor(() -> home.findViewById(R.id.empty_data_hint).getVisibility() == View.VISIBLE);
        // When the first page is empty, the adapter holds no footer either.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recyclerView_data)).getAdapter().getItemCount());
    }
}
