/*
 * Opens the captain, member profile, salary and attendance screens with the extras each reads. It
 * checks the key each screen sends to its page and how reply fields become on-screen text. The
 * screens chain through started Intents. The captain's button opens the profile with his user
 * number, and the profile's salary button opens the salary list. Each next screen is opened here
 * from the Intent the previous one started.
 */
package com.yd.mgstarpro.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.CaptainInfo;
import com.yd.mgstarpro.ui.activity.CaptainManageInfoActivity;
import com.yd.mgstarpro.ui.activity.CheckNewCheckingActivity;
import com.yd.mgstarpro.ui.activity.PersonInfoActivity;
import com.yd.mgstarpro.ui.activity.PersonSalaryInfoActivity;

import org.junit.Test;

/** A captain and the points he manages, a member's profile, salary and one attendance record on the map. */
public class PeopleScreensTest extends PointsTestBase {

    @Test
    public void captainShowsHisPointsAndMembers() throws Exception {
        // Only the user number and name are set. The number is what both the request and the next
        // screen's Intent carry.
        CaptainInfo captain = new CaptainInfo();
        captain.setUserNO("U07");
        captain.setTrueName("王五");
        // The reply is set before open because the screen asks for this page while opening. One
        // point holding two users gives the counts 1 and 2 that captainInfoTv shows below.
        ok("PointUserItem.aspx", "{\"Post\":\"队长\",\"Level\":\"一级\",\"PointList\":[{\"PointNO\":\"P01\",\"PointName\":\"东门驻点\","
                + "\"UserList\":[{\"TrueName\":\"甲\"},{\"TrueName\":\"乙\"}]}]}");
        CaptainManageInfoActivity a = open(CaptainManageInfoActivity.class, new Intent()
                .putExtra("companyNo", "C01").putExtra("companyName", "一公司").putExtra("CaptainInfo", captain));
        assertEquals("U07", request("PointUserItem.aspx").param("user_no"));
        // The title joins the companyName extra, the captain's name, and Post followed by Level
        // inside full-width brackets.
        assertEquals("一公司 王五 （队长一级）", shows(a, R.id.captainNameTv, "王五"));
        assertEquals("共管理 1 个驻点  共 2 名队员", text(a, R.id.captainInfoTv));
        settle();
        assertOnScreen(a.findViewById(R.id.captainNameTv));
        TextView captainButton = a.findViewById(R.id.checkCaptainTv);
        assertEquals("查看队长信息", captainButton.getText().toString());
        assertOnScreen(captainButton);
        // The button passes on the user number from the CaptainInfo extra, not one taken from the
        // reply.
        tap(captainButton);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("U07", next.getStringExtra("userNo"));
    }

    @Test
    public void memberProfileOpensTheSalary() throws Exception {
        ok("PointDetailed_UserItem.aspx", "{\"TrueName\":\"赵六\",\"PointName\":\"东门驻点\",\"UserCertificateInfos\":[],"
                + "\"UserExperienceList\":[],\"ScheduleList\":[]}");
        PersonInfoActivity a = open(PersonInfoActivity.class, new Intent().putExtra("userNo", "U09"));
        assertEquals("U09", request("PointDetailed_UserItem.aspx").param("user_no"));
        // The TrueName from the reply is shown after the 队员姓名： label.
        assertEquals("队员姓名：赵六", shows(a, R.id.trueNameTv, "赵六"));
        settle();
        assertOnScreen(a.findViewById(R.id.trueNameTv));
        assertOnScreen(a.findViewById(R.id.salaryCheckTvPersonInfoActivity));

        tap(a.findViewById(R.id.salaryCheckTvPersonInfoActivity));
        Intent next = shadowOf(a).getNextStartedActivity();
        // The salary screen gets the number under "userNO", with a capital O, unlike the "userNo"
        // key this screen received.
        assertEquals("U09", next.getStringExtra("userNO"));
        // There are two months. Month 11 is Type 1 and shows base and other wages. Month 10 is
        // Type 2 and shows only the total, as the last asserts check.
        ok("Payroll.aspx", "[{\"Month\":\"11\",\"Type\":1,\"Status\":1,\"BaseWages\":\"3000\",\"OtherWages\":\"500\",\"TotalWages\":\"3500\"},"
                + "{\"Month\":\"10\",\"Type\":2,\"Status\":1,\"BaseWages\":\"0\",\"OtherWages\":\"0\",\"TotalWages\":\"3200\"}]");
        PersonSalaryInfoActivity s = open(PersonSalaryInfoActivity.class, next);
        request("Payroll.aspx");
        RecyclerView rv = s.findViewById(R.id.recyclerView);
        // RecyclerView adds child views only when it lays out, so the test waits on frames until
        // both month rows exist.
        frameUntil(() -> rv.getChildCount() == 2);
        View month = rv.getChildAt(0), month2 = rv.getChildAt(1);
        // BaseWages "3000" is shown with two decimals and 元.
        assertEquals("3000.00元", ((TextView) month.findViewById(R.id.basicWageTv)).getText().toString());
        assertOnScreen(month.findViewById(R.id.basicWageTv));
        assertOnScreen(month.findViewById(R.id.otherSalaryTv));
        assertOnScreen(month2.findViewById(R.id.totalSalaryThisMonthTv));
        assertFalse(month2.findViewById(R.id.basicWageTv).isShown());
        assertFalse(month2.findViewById(R.id.otherSalaryTv).isShown());
    }

    @Test
    public void attendanceRecordShowsOnTheMap() throws Exception {
        ok("PointDetailed_UserSchedule.aspx", "{\"PointName\":\"东门驻点\",\"PostName\":\"门岗\",\"PostClassName\":\"白班\","
                + "\"StartTime\":1700000000,\"EndTime\":1700028800,\"ScheduleType\":1,"
                + "\"CheckWorkList\":[{\"Type\":1,\"Nature\":3,\"AddTime\":1700000100,\"Coordinate\":\"116.40,39.90\"}]}");
        CheckNewCheckingActivity a = open(CheckNewCheckingActivity.class, new Intent().putExtra("ScheduleID", "S5"));
        settle();
        // The ScheduleID extra is sent as schedule_id.
        assertEquals("S5", request("PointDetailed_UserSchedule.aspx").param("schedule_id"));
        shows(a, R.id.pointNameTv, "东门驻点");
        // The first card in contentView holds the one record in CheckWorkList.
        View card = ((android.view.ViewGroup) a.findViewById(R.id.contentView)).getChildAt(0);
        // A record with Nature 3 makes the card's flag read 异地考勤.
        assertEquals("异地考勤", ((android.widget.TextView) card.findViewById(R.id.scheduleTypeFlagTv)).getText().toString());
        MapView map = card.findViewById(R.id.mapView);
        // Coordinate "116.40,39.90" is read longitude first, so the map centres on latitude 39.90.
        assertEquals(39.90, map.getMap().getMapStatus().target.latitude, 1e-6);
        // With only one record in CheckWorkList, the second card has no punch to show and reads
        // 未打下班卡.
        assertEquals("未打下班卡", ((android.widget.TextView) ((android.view.ViewGroup) a.findViewById(R.id.contentView))
                .getChildAt(1).findViewById(R.id.checkingNoTv)).getText().toString());
    }
}
