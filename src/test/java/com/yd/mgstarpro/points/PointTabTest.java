/*
 * Opens MainActivity, whose point tab loads the point list grouped by company and area manager,
 * and checks three paths. In the first, a point row starts PointInfoActivity with the PointItem.
 * In the second, the keyboard's search action asks for points by name. In the third, the member
 * search page on the third tab sends a name and turns the one found row into a PersonInfoActivity
 * Intent. Each test grants "mg-1-1" and sets the list reply before open, because MainActivity asks
 * for its list while starting.
 */
package com.yd.mgstarpro.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.ui.activity.MainActivity;
import com.yd.mgstarpro.ui.activity.PersonInfoActivity;
import com.yd.mgstarpro.ui.activity.PointInfoActivity;
import com.yd.mgstarpro.ui.fragment.mainpoint.SearchPersonFragment;

import org.junit.Test;

/** MainActivity opens on the 驻点 tab; points come grouped by company and area manager, a point opens its
 * dashboard, the keyboard searches points by name, and a member found by name opens his profile. */
public class PointTabTest extends PointsTestBase {

    @Test
    public void pointsByAreaOpenTheDashboard() throws Exception {
        grant("mg-1-1");
        ok("PointList.aspx", "{\"Count\":\"1\",\"NewCount\":\"0\",\"CompanyInfos\":[{\"CompanyName\":\"一公司\",\"UserInfos\":"
                + "[{\"TrueName\":\"李经理\",\"PointCount\":1,\"NewPointCount\":0,\"PointInfos\":[{\"PointNO\":\"P01\",\"PointName\":\"东门驻点\"}]}]}]}");
        MainActivity m = open(MainActivity.class, new Intent());
        settle();
        // This base class's session sends token "tk1" with the list request.
        assertEquals("tk1", request("PointList.aspx").param("token"));
        // Count "1" fills the shown-point count.
        assertEquals("当前显示驻点数：1个", shows(m, R.id.pointToaltTv, "驻点数"));

        ExpandableListView elv = m.findViewById(R.id.elv);
        // Child 0 is the company group and child 1 is its area manager, so more than one child
        // means the manager row is laid out.
        frameUntil(() -> elv.getChildCount() > 1);
        assertOnScreen(elv);
        View managerRow = elv.getChildAt(1);
        assertEquals("区域经理：李经理", ((TextView) managerRow.findViewById(R.id.nameTv)).getText().toString());
        // Tapping expandLl opens the manager's points. The inner ListView is then found in the
        // same row, child 1.
        tap(managerRow.findViewById(R.id.expandLl));
        ListView points = elv.getChildAt(1).findViewById(R.id.lv);
        afterAWhile();
        // ListView.performItemClick calls the item listener directly with a row view built by the
        // adapter, so no layout of the inner list is needed.
        points.performItemClick(points.getAdapter().getView(0, null, points), 0, 0);
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(PointInfoActivity.class.getName(), next.getComponent().getClassName());
        // The Intent carries the point as a Parcelable PointItem under "PointItem", with number
        // P01.
        assertEquals("P01", ((PointItem) next.getParcelableExtra("PointItem")).getPointNO());
    }

    @Test
    public void keyboardSearchAsksForThePointName() throws Exception {
        grant("mg-1-1");
        // With an empty company list, the only request that matters here is the one the search
        // sends.
        ok("PointList.aspx", "{\"Count\":\"0\",\"NewCount\":\"0\",\"CompanyInfos\":[]}");
        MainActivity m = open(MainActivity.class, new Intent());
        settle();
        request("PointList.aspx");
        EditText search = m.findViewById(R.id.searchPointEt);
        assertOnScreen(search);
        assertTrue(search.requestFocus());
        shadowOf(m).setCurrentFocus(m.getWindow().getDecorView().findFocus()); // Robolectric's activity keeps no focus of its own
        search.setText("东门");
        // The search action, not the typed text, makes the screen ask again. The wait is for a
        // later request whose point_name_like holds the typed name.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> "东门".equals(server.last("PointList.aspx").param("point_name_like")));
    }

    @Test
    public void memberSearchOpensTheProfile() throws Exception {
        grant("mg-1-1");
        ok("UserList.aspx", "[{\"UserNO\":\"U09\",\"TrueName\":\"赵六\",\"OriginPlace\":\"江苏省\",\"PointName\":\"东门驻点\"}]");
        MainActivity m = open(MainActivity.class, new Intent());
        settle();
        ViewPager pages = m.findViewById(R.id.fragmentVp);
        // rb3 sits outside the ViewPager, in its parent, and selects page index 2.
        tap(((View) pages.getParent()).findViewById(R.id.rb3));
        assertEquals(2, pages.getCurrentItem());
        settle();
        pages.computeScroll(); // the page slides on drawn frames, which a test doesn't draw
        // The member search page is a child fragment of the point tab, which sits in fragmentFl.
        // It is picked out by type rather than by index.
        Fragment pointTab = m.getSupportFragmentManager().findFragmentById(R.id.fragmentFl);
        View page = pointTab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchPersonFragment).findFirst().get().getView();
        EditText search = page.findViewById(R.id.searchEt);
        assertOnScreen(search);
        assertTrue(search.requestFocus());
        // Here focus is set to the field itself rather than to the window's focused view.
        shadowOf(m).setCurrentFocus(search);
        search.setText("赵");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The name typed before the search action is sent as user_name_like.
        assertEquals("赵", request("UserList.aspx").param("user_name_like"));
        ListView people = page.findViewById(R.id.lv);
        frameUntil(() -> people.getChildCount() == 1);
        // A row reads name, then origin in full-width brackets, then a dash and the point name.
        // OriginPlace "江苏省" is shown as 江苏, without its last character.
        assertEquals("赵六（江苏）-东门驻点", ((TextView) people.getChildAt(0).findViewById(R.id.personInfoTv)).getText().toString());
        assertOnScreen(people.getChildAt(0));
        afterAWhile();
        // The click goes to the laid-out child row and starts PersonInfoActivity with the row's
        // UserNO under "userNo".
        people.performItemClick(people.getChildAt(0), 0, 0);
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("U09", next.getStringExtra("userNo"));
    }
}
