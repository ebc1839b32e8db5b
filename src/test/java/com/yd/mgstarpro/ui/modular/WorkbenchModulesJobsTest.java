/*
 * Tests the workbench's module screens, each opened with the extras WorkbenchFragment or the
 * screen before it passes. Before opening, each test sets the server's answer for each path with
 * ok. It then checks the request the screen sends: its token, paging and filter parameters. It
 * also checks the text the screen then shows. Most tests take the whole shown text returned by
 * shown and assert substrings built from the answer's fields. A few go on to a click and check the
 * extras of the started activity, a toast, or the body of the next request.
 */
package com.yd.mgstarpro.ui.modular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.backbone.activity.BackboneManageActivity;
import com.yd.mgstarpro.ui.modular.collection_claim.activity.CollectionClaimListActivity;
import com.yd.mgstarpro.ui.modular.event_point.activity.EventBindPointListActivity;
import com.yd.mgstarpro.ui.modular.invoice.activity.InputInvoiceNumActivity;
import com.yd.mgstarpro.ui.modular.invoice.activity.InvoiceApplyListActivity;
import com.yd.mgstarpro.ui.modular.invoice.activity.InvoiceInfoInputActivity;
import com.yd.mgstarpro.ui.modular.invoice.activity.InvoiceNumSelActivity;
import com.yd.mgstarpro.ui.modular.invoice.beans.InvoiceItem;
import com.yd.mgstarpro.ui.modular.personal_task.activity.AddNewTaskActivity;
import com.yd.mgstarpro.ui.modular.personal_task.activity.CheckTaskActivity;
import com.yd.mgstarpro.ui.modular.personal_task.activity.PersonalTaskActivity;
import com.yd.mgstarpro.ui.modular.personal_task.beans.TaskInfo;
import com.yd.mgstarpro.ui.modular.point_linkman.activity.PointLinkmanUnActivity;
import com.yd.mgstarpro.ui.modular.quality_check.CheckContentListActivity;
import com.yd.mgstarpro.ui.modular.quality_check.CompanyCheckResultActivity;
import com.yd.mgstarpro.ui.modular.quality_check.DrawLotsActivity;
import com.yd.mgstarpro.ui.modular.quanjushijianchakan.act.QuanjuShijianChakanActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The workbench's entries, each screen opened as WorkbenchFragment (or the screen
 * before it) opens it, against the server stand-in.
 */
public class WorkbenchModulesJobsTest extends ModuleScreenTest {

    /** My personal tasks, with the ones about to expire. */
    @Test
    public void personalTasks() throws Exception {
        ok("go-rel/api/personalTask/list", "{\"willExpireCount\":1,\"taskManageCount\":0,\"myTaskCount\":1,\"taskHistoryCount\":0,"
                + "\"taskList\":[{\"taskId\":5,\"addTime\":1700000000,\"remainTime\":1,\"isWillExpired\":1,\"hasRead\":0,\"content\":\"巡检东门\"}]}");
        PersonalTaskActivity a = open(PersonalTaskActivity.class, new Intent());
        // The list request carries the logged-in token as a header, not as a parameter.
        assertEquals("tk1", request("go-rel/api/personalTask/list").headers.get("token"));
        String s = shown(a, "巡检东门");
        assertTrue(s, s.contains("即将到期") && s.contains("有 1 条任务即将到期还未回复"));
    }

    /** A manager checks a task he assigned (processed list), then reactivates it. */
    @Test
    public void manageTask() throws Exception {
        // Status 3 is the closed-reluctantly result, shown as 无奈关闭. taskLogCount 2 shows as "(2)"
        // beside the history entry.
        ok("go-rel/api/personalTask/detail", "{\"taskId\":5,\"addTime\":1700000000,\"expireTime\":1700500000,\"content\":\"巡检东门\","
                + "\"memo\":\"\",\"trueName\":\"周八\",\"companyName\":\"庚公司\",\"status\":3,\"completeStatus\":0,\"isExpired\":0,\"taskLogCount\":2}");
        CheckTaskActivity a = open(CheckTaskActivity.class, new Intent().putExtra("taskId", 5L).putExtra("PAGE_STATE_EDIT", 1));
        // Opened with PAGE_STATE_EDIT 1, the detail request asks with type 1.
        assertEquals("1", request("go-rel/api/personalTask/detail").param("type"));
        String s = shown(a, "任务接收人：周八（庚公司）");
        assertTrue(s, s.contains("任务内容：巡检东门") && s.contains("当前任务结果：无奈关闭") && s.contains("(2)"));
        // Reactivating opens AddNewTaskActivity with the current task in the taskInfo parcel, so
        // the new task starts from task 5.
        a.findViewById(R.id.butReActTv).performClick();
        TaskInfo info = started(a, AddNewTaskActivity.class).getParcelableExtra("taskInfo");
        assertEquals(5, info.getTaskId());
    }

    /** The quality contest's draw, which opens the drawn contents. */
    @Test
    public void qualityContestDraw() throws Exception {
        // The draw path is answered with an empty JSON string; only that the draw succeeded
        // matters here.
        ok("QualityCheck_Confirm.aspx", "\"\"");
        DrawLotsActivity a = open(DrawLotsActivity.class, new Intent());
        a.findViewById(R.id.drawLotsTv).performClick();
        // This path takes the token as a request parameter, unlike the go-rel paths, which send it
        // as a header.
        assertEquals("tk1", request("QualityCheck_Confirm.aspx").param("token"));
        waitUntil(() -> true);
        // The drawn contents open with drawLots 1.
        assertEquals(1, started(a, CheckContentListActivity.class).getIntExtra("drawLots", 0));
    }

    /** A company's score is sent in whole stars, so half a star alone is not sent as a score of 0. */
    @Test
    public void qualityContestHalfStarIsNotSentAsZero() throws Exception {
        // A null score answer means the company has no score yet, so the rating starts empty.
        ok("QualityCheck_CompanyScore.aspx", "null");
        CompanyCheckResultActivity a = open(CompanyCheckResultActivity.class, new Intent().putExtra("ID", "Q1")
                .putExtra("company_no", "C01").putExtra("CompanyName", "南京分公司").putExtra("AllowScore", 1));
        // Waits for the score request to be sent before the screen is used.
        request("QualityCheck_CompanyScore.aspx");
        shown(a, "给 南京分公司 打分");
        ((RatingBar) a.findViewById(R.id.scoreRb)).setRating(0.5f);
        a.findViewById(R.id.commitTv).performClick();
        waitUntil(() -> true);
        assertEquals("请为该公司打分！", ShadowToast.getTextOfLatestToast());
        // A null from server.last means no request was ever sent to the scoring path.
        assertNull(server.last("QualityCheck_Company.aspx"));
    }

    /** Core staff by province, with each one's post. */
    @Test
    public void coreStaff() throws Exception {
        ok("go-rel/api/coreMem/peopleSearch", "[{\"provinceName\":\"江苏\",\"companyName\":\"江苏\",\"childNum\":1,"
                + "\"userList\":[{\"trueName\":\"钱九\",\"post\":\"队长\",\"postLevel\":\"一级\",\"postStatus\":1,\"pointName\":\"北门驻点\",\"address\":\"北路1号\",\"teamNum\":5,\"pointNum\":2}]}]");
        BackboneManageActivity a = open(BackboneManageActivity.class, new Intent());
        String s = shown(a, "钱九（队长 一级）");
        // The label and the team count 5 are shown on two lines, hence the newline in the expected
        // text.
        assertTrue(s, s.contains("已关注骨干 1 人") && s.contains("北门驻点（北路1号）") && s.contains("管理队员\n5"));
    }

    /** Applications still to bind to a point. */
    @Test
    public void bindApplicationsToPoints() throws Exception {
        // UnRelationCount 3 is the banner's count. Dickey and FlowEventName are joined with a
        // hyphen as the event name.
        ok("Work_EventPointUnRelationList.aspx", "{\"UnRelationCount\":3,\"EventsInfos\":[{\"ID\":8,\"EventGroup\":36,\"OrderNO\":\"SQ-8\","
                + "\"AddTime\":1700000000,\"Amount\":\"50\",\"TrueName\":\"冯一\",\"CompanyName\":\"辛公司\",\"Dickey\":\"行政\","
                + "\"FlowEventName\":\"租车\",\"Memo\":\"外勤\"}]}");
        EventBindPointListActivity a = open(EventBindPointListActivity.class, new Intent());
        // The first load asks for page 1.
        assertEquals("1", request("Work_EventPointUnRelationList.aspx").param("page"));
        String s = shown(a, "单号：SQ-8");
        assertTrue(s, s.contains("有 3 份申请单需要绑定驻点") && s.contains("申请事件：行政-租车"));
    }

    /** Points still missing their Party-A contacts. */
    @Test
    public void partyAContacts() throws Exception {
        ok("Work_PointUnLinkmanList.aspx", "{\"UnRelationCount\":4,\"PointInfos\":[{\"PointId\":9,\"PointName\":\"南门驻点\",\"PointNO\":\"P-9\"}]}");
        PointLinkmanUnActivity a = open(PointLinkmanUnActivity.class, new Intent());
        // The list pages by the last id seen and starts from 0.
        assertEquals("0", request("Work_PointUnLinkmanList.aspx").param("last_id"));
        String s = shown(a, "南门驻点");
        assertTrue(s, s.contains("还有 4 个驻点需要完善甲方联系人") && s.contains("P-9"));
    }

    /** Incoming payments to claim, by date. */
    @Test
    public void claimIncomingPayments() throws Exception {
        // Payments are grouped by their date string. Amount and waitToClaimAmount are shown with
        // the 元 suffix.
        ok("go-rel/api/incomingClaim/incomingList", "{\"date\":1700000000,\"list\":[{\"date\":\"2024-05-01\",\"incomingList\":[{\"incomingId\":3,"
                + "\"amount\":\"900\",\"hasClaimAmount\":\"0\",\"waitToClaimAmount\":\"900\",\"companyName\":\"壬公司\",\"payee\":\"癸客户\"}]}]}");
        CollectionClaimListActivity a = open(CollectionClaimListActivity.class, new Intent());
        String s = shown(a, "付款方：癸客户");
        assertTrue(s, s.contains("2024-05-01") && s.contains("收款金额：900元") && s.contains("待认领：900元"));
    }

    /** Invoicing requests waiting for their invoice numbers. */
    @Test
    public void invoiceNumbers() throws Exception {
        ok("go-rel/api/invoicing/waitToInvoicingList", "[{\"companyName\":\"子公司\",\"invoiceReqList\":[{\"invoiceReqId\":4,"
                + "\"invoicingReqNo\":\"KP-4\",\"drawer\":\"丑客户\",\"pointName\":\"西门驻点\",\"memo\":\"\",\"amount\":\"700\",\"invoiceWay\":1}]}]");
        InvoiceApplyListActivity a = open(InvoiceApplyListActivity.class, new Intent());
        String s = shown(a, "申请单号：KP-4");
        assertTrue(s, s.contains("子公司") && s.contains("开票抬头：丑客户") && s.contains("开票金额：700元"));
    }

    /** A bound invoice taken off the selection is passed on to be shown again, also when its id is part of
     * an id already passed on. */
    @Test
    public void invoiceTakenOffIsPassedOn() throws Exception {
        // The search returns one more invoice, FP-9. Once it is shown, the selection may be
        // edited.
        ok("go-rel/api/invoicing/invoiceSearch", "[{\"invoiceId\":9,\"invoiceNo\":\"FP-9\",\"amount\":\"10\"}]");
        ArrayList<InvoiceItem> sel = new ArrayList<>();
        // Builds two selected invoices with ids 2 and 3; each one's binding id equals its id.
        for (long id = 2; id <= 3; id++) {
            InvoiceItem ii = new InvoiceItem();
            ii.setInvoiceId(id);
            ii.setInvoiceBindingId(id);
            ii.setInvoiceNo("FP-" + id);
            sel.add(ii);
        }
        // The id string already holds "12,", which contains "2" as a substring. So id 2 must still
        // be appended once it is taken off.
        InvoiceNumSelActivity a = open(InvoiceNumSelActivity.class, new Intent().putExtra("invoiceType", 2)
                .putExtra("needShowInvoiceIdStr", "12,").putExtra("selInvoiceList", sel).putExtra("invoiceAmount", "100"));
        request("go-rel/api/invoicing/invoiceSearch");
        shown(a, "FP-9"); // the search answered, so taking one off is allowed
        ((RecyclerView) a.findViewById(R.id.selRv)).getChildAt(0).findViewById(R.id.delIv).performClick();
        a.findViewById(R.id.commitTv).performClick();
        // "12," plus "2," gives "12,2,". The id taken off is added even though "2" already occurs
        // inside 12.
        assertEquals("12,2,", started(a, InvoiceInfoInputActivity.class).getStringExtra("needShowInvoiceIdStr"));
    }

    /** A request whose invoice way is neither 1, 2 nor 3 takes its plain invoices alone, and sends them. */
    @Test
    public void invoiceNumbersForAnotherInvoiceWay() throws Exception {
        // invoiceWay 0 is none of 1, 2 or 3. zInvoiceList is empty, so only the plain invoice FP-7
        // is listed.
        ok("go-rel/api/invoicing/invoiceDetail", "{\"pInvoiceList\":[{\"invoiceId\":7,\"invoiceNo\":\"FP-7\",\"amount\":\"700\",\"addTime\":1700000000}],"
                + "\"zInvoiceList\":[],\"invoiceWay\":0,\"normalAmount\":\"700\",\"specialAmount\":\"0\",\"companyName\":\"子公司\","
                + "\"invoiceReqNo\":\"KP-4\",\"drawer\":\"丑客户\",\"amount\":\"700\",\"memo\":\"\",\"pointName\":\"西门驻点\"}");
        ok("go-rel/api/invoicing/fillInvoice", "\"\"");
        InputInvoiceNumActivity a = open(InputInvoiceNumActivity.class, new Intent().putExtra("invoiceReqId", 4L));
        shown(a, "FP-7");
        a.findViewById(R.id.commitTv).performClick();
        String body = request("go-rel/api/invoicing/fillInvoice").body;
        // The fill request's JSON body lists the plain invoice with id 7.
        assertTrue(body, body.contains("\"invoiceList\":[{\"invoiceId\":7,"));
    }

    /** The global event viewer's first page. */
    @Test
    public void globalEvents() throws Exception {
        ok("Work_AllEventsList.aspx", "[{\"Group\":\"36\",\"EventName\":\"物料采购\",\"EventId\":\"1\",\"OrderNO\":\"QJ-1\",\"Realname\":\"吴十\","
                + "\"CompanyName\":\"己公司\",\"Amount\":\"10\",\"Memo\":\"手套\",\"AddTime\":\"1700000000\",\"Id\":\"21\"}]");
        QuanjuShijianChakanActivity a = open(QuanjuShijianChakanActivity.class, new Intent());
        // The first page asks for group "|0|".
        assertEquals("|0|", request("Work_AllEventsList.aspx").param("group"));
        String s = shown(a, "单号：QJ-1");
        assertTrue(s, s.contains("物料采购") && s.contains("己公司"));
    }
}
