/*
 * Central table of server endpoint addresses for the app, kept as public static final fields:
 * nearly all are Strings, plus one int. Most entries join a page path onto SERVER_URL, so they
 * share one host and end in '?', ready for a query string. One entry uses the separate SERVER_URL1
 * base. Many others are absolute addresses on other hosts and ignore both bases. Every field is a
 * compile-time constant, so callers read them directly, with no setup and no required call order.
 */
package com.yd.mgstarpro.util;

/**
 * Holds nothing but static constants and declares no constructor, so every field is read as
 * UrlPath.NAME and an instance adds nothing. Each String here is a constant expression: a literal,
 * or a literal joined with + to another constant. The Java compiler therefore copies the final
 * text into every class that reads it. After editing a value, recompile every class that refers to
 * it, or that class keeps sending the old address.
 */
public class UrlPath {
    public static final String SERVER_URL = "https://portal-v1.example/";

    /**
     * Second base, read only by CHECK_WORK_URL in this class. Unlike SERVER_URL it has no trailing
     * slash and already ends in an API segment, so its one user starts its suffix with '/'. Keep
     * those two ends matched when editing either side.
     */
    public static final String SERVER_URL1 = "https://attendance-v1.example/API";


    /**
     * Held as a String rather than an int, so it can go into request text without conversion. No
     * other constant in this class is built from it.
     */
    public static final String APP_TYPE = "25";

    /**
     * Ends in '?' like the other SERVER_URL pages, so a caller appends parameters straight after
     * it. For example, LOGIN_URL + "a=1&b=2" gives ".../API_Star/Login.aspx?a=1&b=2". Adding a
     * second '?' would make the first parameter name start with '?'.
     */
    public static final String LOGIN_URL = SERVER_URL + "API_Star/Login.aspx?";

    /**
     * Root of the AI_PointInfo pages; the AI_PointInfo_* entries further down share this page
     * prefix and the same base, so changing SERVER_URL moves all of them together.
     */
    public static final String AI_POINT_INFO_URL = SERVER_URL + "API_Star/AI_PointInfo.aspx?";

    /**
     * Each string is sent exactly as written, so the page name must match the server's, letter
     * case included.
     */
    public static final String COMPANY_LIST_URL = SERVER_URL + "API_Star/CompanyList.aspx?";

    //注册验证码发送
    public static final String VERIFICATION_CODE_SEND_URL = SERVER_URL + "API_Star/VerificationCodeSend.aspx?";
    //验证验证码
    public static final String VERIFICATION_CODE_CHECK_URL = SERVER_URL + "API_Star/VerificationCodeCheck.aspx?";

    /**
     * Start of the Square_* pages on the API_Star path. More of them appear in the course entries
     * below and near SQUARE_NOTICE_MEMO_LIST.
     */
    public static final String SQUARE_MAIN_URL = SERVER_URL + "API_Star/Square_Main.aspx?";

    /**
     * The page name reads Square_NewestNoticeList, while the constant name says NEWS_NOTICE;
     * callers get the page in the string, whatever the name suggests.
     */
    public static final String SQUARE_NEWS_NOTICE_LIST_URL = SERVER_URL + "API_Star/Square_NewestNoticeList.aspx?";

    /**
     * News and notice content use two separate pages; see SQUARE_NOTICE_CONTENT_URL a few lines
     * down.
     */
    public static final String SQUARE_NEWS_CONTENT_URL = SERVER_URL + "API_Star/Square_NewsContent.aspx?";

    /**
     * Listed among the Square_ entries, but it reaches the top-level Payroll page, which has no
     * Square_ prefix.
     */
    public static final String PAYROLL_URL = SERVER_URL + "API_Star/Payroll.aspx?";

    /**
     * Counterpart of SQUARE_NEWS_CONTENT_URL, for notices.
     */
    public static final String SQUARE_NOTICE_CONTENT_URL = SERVER_URL + "API_Star/Square_NoticeContent.aspx?";

    /**
     * Lacks the _URL suffix that many neighbours carry yet holds a full address of the same shape.
     * Naming style here says nothing about what a field holds.
     */
    public static final String SHARE_LOG_ADD = SERVER_URL + "API_Star/ShareLogAdd.aspx?";

    /**
     * Holds the same text as SQUARE_COURSE_LIST further down, since both resolve to
     * Square_CourseList.aspx? on SERVER_URL. They are separate constants, so editing one leaves
     * the other pointing at the old page.
     */
    public static final String COURSE_LIST = SERVER_URL + "API_Star/Square_CourseList.aspx?";

    /**
     * Catalog page for courses; a different page from COURSE_LIST even though both share the
     * Square_Course prefix.
     */
    public static final String COURSE_CATALOG_LIST = SERVER_URL + "API_Star/Square_CourseCatalogList.aspx?";

    //课程详情
    public static final String COURSE_ITEM_URL = SERVER_URL + "API_Star/Square_CourseItem.aspx?";

    /**
     * Same text as SQUARE_COURSE_HOUR_ITEM further down; the two stay equal only if both are
     * edited together.
     */
    public static final String COURSE_HOUR_ITEM_URL = SERVER_URL + "API_Star/Square_CourseHourItem.aspx?";

    /**
     * Same text as SQUARE_COURSE_STUDY further down; compare COURSE_STUDY_LIST just below, which
     * reaches a different page.
     */
    public static final String COURSE_STUDY_URL = SERVER_URL + "API_Star/Square_CourseStudy.aspx?";

    /**
     * Differs from COURSE_STUDY_URL only by the List suffix on the page name, and the server
     * treats them as two pages.
     */
    public static final String COURSE_STUDY_LIST = SERVER_URL + "API_Star/Square_CourseStudyList.aspx?";

    /**
     * Page name Square_CourseMy; it has no _URL suffix, like COURSE_LIST and COURSE_STUDY_LIST.
     */
    public static final String COURSE_MY = SERVER_URL + "API_Star/Square_CourseMy.aspx?";
    //点赞
    public static final String COURSE_THUMBS_UP_ADD_URL = SERVER_URL + "API_Star/Square_CourseThumbsUpAdd.aspx?";


    /**
     * Not interchangeable with COURSE_LIST: this one reaches the Square_CourseList_MainPage page,
     * even though both share a prefix.
     */
    public static final String COURSE_LIST_MAIN_PAGE_URL = SERVER_URL + "API_Star/Square_CourseList_MainPage.aspx?";


    /**
     * Read side of a memo pair; COURSE_MEMO_ADD_URL below is the matching add page.
     */
    public static final String COURSE_MEMO_LIST_URL = SERVER_URL + "API_Star/Square_CourseMemoList.aspx?";

    /**
     * Add side of the memo pair begun by COURSE_MEMO_LIST_URL.
     */
    public static final String COURSE_MEMO_ADD_URL = SERVER_URL + "API_Star/Square_CourseMemoAdd.aspx?";

    /**
     * Same text as SQUARE_COURSE_QUESTION_LIST further down.
     */
    public static final String COURSE_QUESTION_LIST = SERVER_URL + "API_Star/Square_CourseQuestionList.aspx?";

    //修改密码
    public static final String EDIT_PASSWORD_URL = SERVER_URL + "API_Star/EditPassword.aspx?";

    //项目列表
    public static final String POINT_LIST_URL = SERVER_URL + "API_Star/PointList.aspx?";

    //人员调动列表
    public static final String PERSON_MOBILIZATION_LIST_URL = SERVER_URL + "API_Star/PersonMobilizationList.aspx?";

    //人员调动列表
    public static final String PERSON_MOBILIZATION_LIST_HISTORY_LIST_URL = SERVER_URL + "API_Star/PersonMobilizationList_HistoryList.aspx?";



    /**
     * Resolves to the PersonMobilization_InplaceCountList page under API_Star; compare
     * PPMLPICL_URL, which reaches a similar page under the API/ segment.
     */
    public static final String PERSON_MOBILIZATION_INPLACE_COUNT_LIST_URL = SERVER_URL + "API_Star/PersonMobilization_InplaceCountList.aspx?";

    //报表
    public static final String POINT_DETAILED_URL = SERVER_URL + "API_Star/PointDetailed.aspx?";

    /**
     * PointDetailed_* pages, starting with POINT_DETAILED_URL just above, form one group that
     * reaches the same base page with different suffixes.
     */
    public static final String POINT_DETAILED_USER_LIST_URL = SERVER_URL + "API_Star/PointDetailed_UserList.aspx?";

    public static final String POINT_DETAILED_USER_ITEM_URL = SERVER_URL + "API_Star/PointDetailed_UserItem.aspx?";

    /**
     * The schedule list and single-schedule pages below differ only by the List suffix.
     */
    public static final String POINT_DETAILED_USER_SCHEDULE_LIST_URL = SERVER_URL + "API_Star/PointDetailed_UserScheduleList.aspx?";

    public static final String POINT_DETAILED_USER_SCHEDULE_URL = SERVER_URL + "API_Star/PointDetailed_UserSchedule.aspx?";

    public static final String POINT_DETAILED_TEAM_LIST_URL = SERVER_URL + "API_Star/PointDetailed_TeamList.aspx?";

    /**
     * The name says CONTRACT_LIST, but the page reached is PointDetailed_ContractInfo; requests
     * follow the string, not the name.
     */
    public static final String POINT_DETAILED_CONTRACT_LIST_URL = SERVER_URL + "API_Star/PointDetailed_ContractInfo.aspx?";

    /**
     * Dorm list page in the PointDetailed group.
     */
    public static final String POINT_DETAILED_DORM_LIST_URL = SERVER_URL + "API_Star/PointDetailed_DormList.aspx?";

    public static final String POINT_DETAILED_CERTIFICATE_LIST_URL = SERVER_URL + "API_Star/PointDetailed_CertificateList.aspx?";

    /**
     * Post info page; POINT_DETAILED_POST_CLASS_LIST_URL below reaches a separate class list page.
     */
    public static final String POINT_DETAILED_POST_INFO_URL = SERVER_URL + "API_Star/PointDetailed_PostInfo.aspx?";

    public static final String POINT_DETAILED_POST_CLASS_LIST_URL = SERVER_URL + "API_Star/PointDetailed_PostClassList.aspx?";

    /**
     * The add page for the PersonMobilization entries; the list, item, delete and back-approval
     * pages sit in neighbouring constants.
     */
    public static final String PERSON_MOBILIZATION_ADD_URL = SERVER_URL + "API_Star/PersonMobilizationAdd.aspx?";

    /**
     * Region list page, a top-level page outside the PointDetailed and PersonMobilization groups.
     */
    public static final String REGION_LIST_URL = SERVER_URL + "API_Star/RegionList.aspx?";

    public static final String PERSON_MOBILIZATION_ITEM_URL = SERVER_URL + "API_Star/PersonMobilizationItem.aspx?";

    /**
     * Delete page under API_Star; POINT_PERSON_MOBILIZATION_DELETE_URL below is a different page
     * under API/.
     */
    public static final String PERSON_MOBILIZATION_DELETE_URL = SERVER_URL + "API_Star/PersonMobilizationDelete.aspx?";

    public static final String PERSON_MOBILIZATION_BACK_ITEM_URL = SERVER_URL + "API_Star/PersonMobilizationBackItem.aspx?";

    /**
     * Back-approval page, paired with the back-item page just above.
     */
    public static final String PERSON_MOBILIZATION_BACK_APPROVAL_URL = SERVER_URL + "API_Star/PersonMobilizationBackApproval.aspx?";

    /**
     * Contract amount page in the PointItem_* group; the PointItem_ pages further down share its
     * base and prefix.
     */
    public static final String POINT_ITEM_CONTRACT_AMOUNT_URL = SERVER_URL + "API_Star/PointItem_ContractAmount.aspx?";

    //项目详情
    public static final String POINT_ITEM_URL = SERVER_URL + "API_Star/PointItem.aspx?";

    //项目详情拜访
    public static final String POINT_ITEM_POINT_VISIT_LIST_URL = SERVER_URL + "API_Star/PointItem_PointVisitList.aspx?";

    //项目详情盈利分析
    public static final String POINT_ITEM_PROFIT_ANALYSIS_URL = SERVER_URL + "API_Star/PointItem_ProfitAnalysis.aspx?";

    /**
     * Schedule page in the PointItem_ group.
     */
    public static final String POINT_ITEM_SCHEDULE_URL = SERVER_URL + "API_Star/PointItem_Schedule.aspx?";

    /**
     * Top-level user list page; POINT_USER_LIST_URL and UN_SCHEDUL_USER_LIST_URL further down
     * reach other pages.
     */
    public static final String USER_LIST_URL = SERVER_URL + "API_Star/UserList.aspx?";

    /**
     * From here to POINT_PERSON_MOBILIZATION_ITEM_URL the path segment is "API/" rather than
     * "API_Star/", on the same host. These reach a different set of pages from the similarly named
     * PERSON_MOBILIZATION_* entries above, so swapping one for the other changes which server page
     * answers.
     */
    public static final String POINT_PERSON_MOBILIZATION_LIST_URL = SERVER_URL + "API/PointPersonMobilizationList.aspx?";

    public static final String POINT_PERSON_MOBILIZATION_ADD_URL = SERVER_URL + "API/PointPersonMobilizationAdd.aspx?";

    public static final String POINT_PERSON_MOBILIZATION_LIST_HISTORY_LIST_URL = SERVER_URL + "API/PointPersonMobilizationList_HistoryList.aspx?";

    /**
     * Resolves to the PointPersonMobilizationList_PointInplaceCountList page under the API/
     * segment.
     */
    public static final String PPMLPICL_URL = SERVER_URL + "API/PointPersonMobilizationList_PointInplaceCountList.aspx?";

    /**
     * Advance-back item page under API/; the _EditStatus page just below is its edit counterpart.
     */
    public static final String POINT_PERSON_ADVANCE_BACK_ITEM_URL = SERVER_URL + "API/PointPersonAdvanceBackItem.aspx?";

    public static final String POINT_PERSON_ADVANCE_BACK_ITEM_EDIT_STATUS_URL = SERVER_URL + "API/PointPersonAdvanceBackItem_EditStatus.aspx?";

    /**
     * Delete page under API/.
     */
    public static final String POINT_PERSON_MOBILIZATION_DELETE_URL = SERVER_URL + "API/PointPersonMobilizationDelete.aspx?";

    public static final String POINT_PERSON_MOBILIZATION_ITEM_URL = SERVER_URL + "API/PointPersonMobilizationItem.aspx?";

    //人员详情
    public static final String POINT_USER_ITEM_URL = SERVER_URL + "API_Star/PointUserItem.aspx?";

    /**
     * List counterpart of POINT_USER_ITEM_URL just above; both sit on API_Star.
     */
    public static final String POINT_USER_LIST_URL = SERVER_URL + "API_Star/PointUserList.aspx?";

    /**
     * Absolute address on a second host under go-rel/api, not built from SERVER_URL, so changing
     * SERVER_URL leaves it and every other go-rel entry untouched. It has no trailing '?', so a
     * caller sending query parameters must add the '?' itself, unlike the .aspx entries.
     */
    public static final String POINT_CHECK_STATUS = "https://portal-v2.example/go-rel/api/pointCheck/status";

    public static final String POINT_CHECK_DETAIL = "https://portal-v2.example/go-rel/api/pointCheck/detail";

    /**
     * Third pointCheck path after status and detail; all three share the go-rel/api/pointCheck
     * prefix.
     */
    public static final String POINT_CHECK_STATUS_CALENDAR = "https://portal-v2.example/go-rel/api/pointCheck/statusCalendar";

    /**
     * The postReport paths (areaList, detail, list) share the go-rel/api/postReport prefix.
     */
    public static final String POST_REPORT_AREA_LIST = "https://portal-v2.example/go-rel/api/postReport/areaList";

    public static final String POST_REPORT_DETAIL = "https://portal-v2.example/go-rel/api/postReport/detail";

    public static final String POST_REPORT_LIST = "https://portal-v2.example/go-rel/api/postReport/list";

    /**
     * Separate otherWorkReport path on the same go-rel host.
     */
    public static final String OTHER_WORK_REPORT_LIST = "https://portal-v2.example/go-rel/api/otherWorkReport/list";

    //人员列表
    public static final String UN_SCHEDUL_USER_LIST_URL = SERVER_URL + "API_Star/UnSchedulUserList.aspx?";

    /**
     * Expire page in the AI_PointInfo group.
     */
    public static final String AI_POINT_INFO_EXPIRE_URL = SERVER_URL + "API_Star/AI_PointInfo_Expire.aspx?";

    public static final String AI_POINT_INFO_COMPANY_RANKING_LIST_URL = SERVER_URL + "API_Star/AI_PointInfo_CompanyRankingList.aspx?";

    /**
     * Root of the AI_PointInfo_CompanyInfo pages. The basic-info, work-time, check and schedule
     * entries below extend this page name with suffixes.
     */
    public static final String AI_POINT_INFO_COMPANY_INFO_URL = SERVER_URL + "API_Star/AI_PointInfo_CompanyInfo.aspx?";

    public static final String AI_POINT_INFO_COMPANY_INFO_BASIC_INFO_URL = SERVER_URL + "API_Star/AI_PointInfo_CompanyInfo_BasicInfo.aspx?";

    public static final String AI_POINT_INFO_COMPANY_INFO_POINT_WORK_TIME_URL = SERVER_URL + "API_Star/AI_PointInfo_CompanyInfo_PointWorkTime.aspx?";

    public static final String AI_POINT_INFO_COMPANY_INFO_CHECK_URL = SERVER_URL + "API_Star/AI_PointInfo_CompanyInfo_Check.aspx?";

    //时间计划
    public static final String AI_POINT_INFO_COMPANY_INFO_SCHEDULE_URL = SERVER_URL + "API_Star/AI_PointInfo_CompanyInfo_Schedule.aspx?";

    //系统未读消息条数
    public static final String SYS_UN_READ_COUNT_URL = SERVER_URL + "API_Star/SysUnReadCount.aspx?";

    /**
     * List page next to the unread-count page above; both are Sys* pages on API_Star.
     */
    public static final String SYS_DATA_LIST_URL = SERVER_URL + "API_Star/SysDataList.aspx?";

    //系统员工权限
    public static final String SYS_ROLE_LIST_URL = SERVER_URL + "API_Star/SysRoleList.aspx?";

    //系统员工权限编辑
    public static final String SYS_ROLE_EDIT_URL = SERVER_URL + "API_Star/SysRoleEdit.aspx?";

    /**
     * This class mixes URL_ prefixes, _URL suffixes and bare names. The naming style tells nothing
     * about the host or form of the value, so check the string itself.
     */
    public static final String URL_DP_KPI_GRADE = SERVER_URL + "API_Star/Dp_KpiGrade.aspx?";

    //分数详情
    public static final String URL_DP_KPI_GRADE_ITEM = SERVER_URL + "API_Star/Dp_KpiGradeItem.aspx?";

    /**
     * ForPush list page. It differs from WORK_COMPLETE_INVOICE_LIST_URL further down, which
     * reaches Work_CompleteInvoiceList.
     */
    public static final String URL_WORK_COMPLETE_INVOICE_LIST_FOR_PUSH = SERVER_URL + "API_Star/Work_CompleteInvoiceListForPush.aspx?";

    /**
     * ForPush push page, paired with the ForPush list page above.
     */
    public static final String URL_WORK_COMPLETE_INVOICE_PUSH_FOR_PUSH = SERVER_URL + "API_Star/Work_CompleteInvoicePushForPush.aspx?";

    /**
     * Loan audit-status page; the other Work_Loan* pages are listed with the payment entries
     * further down.
     */
    public static final String WORK_LOAN_AUDITOR_STATUS_URL = SERVER_URL + "API_Star/Work_Loan_AuditorStatus.aspx?";

    /**
     * History ranking page, separate from the company ranking list page under
     * AI_PointInfo_CompanyRankingList.
     */
    public static final String AI_POINT_INFO_COMPANY_HISTORY_RANKING_URL = SERVER_URL + "API_Star/AI_PointInfo_CompanyHistoryRanking.aspx?";
    //KPI
    public static final String MY_KPIINFO_URL = SERVER_URL + "API_Star/My_KpiInfo.aspx?";

    //招聘贡献榜
    public static final String RECRUIT_CONTRIBUTION_LIST_URL = SERVER_URL + "API_Star/Recruit_ContributionList.aspx?";

    /**
     * Differs from MY_KPIINFO_URL only by the List suffix on the page name.
     */
    public static final String MY_KPIINFOLIST_URL = SERVER_URL + "API_Star/My_KpiInfoList.aspx?";

    /**
     * Four Work_Flow* pages: progress list, auditor list, auditor history, and apply history.
     */
    public static final String WORK_FLOW_PROGRESS_LIST_URL = SERVER_URL + "API_Star/Work_FlowProgressList.aspx?";
    public static final String WORK_FLOW_AUDITOR_LIST_URL = SERVER_URL + "API_Star/Work_FlowAuditorList.aspx?";
    public static final String WORK_FLOW_AUDITOR_LIST_HISTORY_LIST_URL = SERVER_URL + "API_Star/Work_FlowAuditorList_HistoryList.aspx?";
    public static final String WORK_FLOW_APPLY_HISTORY_LIST_URL = SERVER_URL + "API_Star/Work_FlowApply_HistoryList.aspx?";
    /**
     * Back to the "API/" segment for the four PointAdjustment_* pages, not "API_Star/".
     */
    public static final String POINT_ADJUSTMENT_APPLY_INFO_URL = SERVER_URL + "API/PointAdjustment_ApplyInfo.aspx?";
    public static final String POINT_ADJUSTMENT_APPLY_EDIT_URL = SERVER_URL + "API/PointAdjustment_ApplyEdit.aspx?";
    public static final String POINT_ADJUSTMENT_POINT_LIST_URL = SERVER_URL + "API/PointAdjustment_PointList.aspx?";
    public static final String POINT_ADJUSTMENT_POINT_USER_LIST_URL = SERVER_URL + "API/PointAdjustment_PointUserList.aspx?";
    /**
     * Memo lists for notices and for news are two separate pages.
     */
    public static final String SQUARE_NOTICE_MEMO_LIST = SERVER_URL + "API_Star/Square_NoticeMemoList.aspx?";
    public static final String SQUARE_NEWS_MEMO_LIST = SERVER_URL + "API_Star/Square_NewsMemoList.aspx?";
    /**
     * The name lacks the _URL suffix, but the value is a full page address like its neighbours.
     */
    public static final String NOTICE_FEEDBACK = SERVER_URL + "API_Star/Square_NoticeFeedbackAdd.aspx?";
    /**
     * The page is Square_NewFeedbackAdd (New, not News), and the server matches that exact text.
     */
    public static final String SQUARE_NEWS_FEEDBACK_ADD_URL = SERVER_URL + "API_Star/Square_NewFeedbackAdd.aspx?";
    /**
     * Read-state page shared by notices and news, per its page name.
     */
    public static final String SQUARE_NOTICE_NEWS_IS_READ = SERVER_URL + "API_Star/Square_NoticeNews_IsRead.aspx?";

    /**
     * The Work_Reimbursement* pages run to WORK_REIMBURSEMENT_LOAN_INFO_URL.
     */
    public static final String WORK_REIMBURSEMENT_BUDGET_URL = SERVER_URL + "API_Star/Work_ReimbursementBudget.aspx?";
    public static final String WORK_REIMBURSEMENT_ADD_URL = SERVER_URL + "API_Star/Work_ReimbursementAdd.aspx?";
    public static final String WORK_REIMBURSEMENT_LOAN_ADD_URL = SERVER_URL + "API_Star/Work_ReimbursementLoanAdd.aspx?";
    public static final String WORK_REIMBURSEMENT_APPLY_LIST_URL = SERVER_URL + "API_Star/Work_ReimbursementApplyList.aspx?";
    public static final String WORK_REIMBURSEMENT_INFO_URL = SERVER_URL + "API_Star/Work_ReimbursementInfo.aspx?";
    public static final String WORK_REIMBURSEMENT_LIST_URL = SERVER_URL + "API_Star/Work_ReimbursementList.aspx?";
    /**
     * Audit-status pages across this class use an _AuditorStatus suffix on the page name with an
     * underscore, as here.
     */
    public static final String WORK_REIMBURSEMENT_AUDITOR_STATUS_URL = SERVER_URL + "API_Star/Work_Reimbursement_AuditorStatus.aspx?";
    public static final String WORK_REIMBURSEMENT_LOAN_INFO_URL = SERVER_URL + "API_Star/Work_ReimbursementLoanInfo.aspx?";

    /**
     * The Work_BusinessApply* pages run to WORK_BUSINESS_APPLY_LOAN_INFO_URL.
     */
    public static final String WORK_BUSINESS_APPLY_AUDITOR_STATUS_URL = SERVER_URL + "API_Star/Work_BusinessApply_AuditorStatus.aspx?";
    public static final String WORK_BUSINESS_APPLY_DESTINATION_TYPE_URL = SERVER_URL + "API_Star/Work_BusinessApply_DestinationType.aspx?";
    public static final String WORK_BUSINESS_APPLY_ADD_URL = SERVER_URL + "API_Star/Work_BusinessApplyAdd.aspx?";
    /**
     * Destination-days add page, distinct from the general add page just above.
     */
    public static final String WORK_BUSINESS_APPLY_DESTINATION_DAYS_ADD_URL = SERVER_URL + "API_Star/Work_BusinessApplyDestinationDaysAdd.aspx?";
    public static final String WORK_BUSINESS_APPLY_LIST_URL = SERVER_URL + "API_Star/Work_BusinessApplyList.aspx?";
    public static final String WORK_BUSINESS_APPLY_LOAN_ADD_URL = SERVER_URL + "API_Star/Work_BusinessApplyLoanAdd.aspx?";
    public static final String WORK_BUSINESS_APPLY_INFO_URL = SERVER_URL + "API_Star/Work_BusinessApplyInfo.aspx?";
    public static final String WORK_BUSINESS_APPLY_LOAN_INFO_URL = SERVER_URL + "API_Star/Work_BusinessApplyLoanInfo.aspx?";

    /**
     * Three Work_CityTraffic* pages: audit status, add, and info.
     */
    public static final String WORK_CITY_TRAFFIC_AUDITOR_STATUS_URL = SERVER_URL + "API_Star/Work_CityTraffic_AuditorStatus.aspx?";
    public static final String WORK_CITY_TRAFFIC_ADD_URL = SERVER_URL + "API_Star/Work_CityTrafficAdd.aspx?";
    public static final String WORK_CITY_TRAFFIC_INFO_URL = SERVER_URL + "API_Star/Work_CityTrafficInfo.aspx?";

    /**
     * Four Work_Report* pages: list, add, item, and auditor.
     */
    public static final String WORK_REPORT_LIST_URL = SERVER_URL + "API_Star/Work_ReportList.aspx?";
    public static final String WORK_REPORT_ADD_URL = SERVER_URL + "API_Star/Work_ReportAdd.aspx?";
    public static final String WORK_REPORT_ITEM_URL = SERVER_URL + "API_Star/Work_ReportItem.aspx?";
    public static final String WORK_REPORT_AUDITOR_URL = SERVER_URL + "API_Star/Work_ReportAuditor.aspx?";

    /**
     * Work_Cachet* pages. The CachetUse list and audit-status pages at the end of this run are
     * separate pages from the Cachet ones.
     */
    public static final String WORK_CACHET_LIST_URL = SERVER_URL + "API_Star/Work_CachetList.aspx?";
    public static final String WORK_CACHET_ADD_URL = SERVER_URL + "API_Star/Work_CachetAdd.aspx?";
    public static final String WORK_CACHET_INFO_URL = SERVER_URL + "API_Star/Work_CachetInfo.aspx?";
    public static final String WORK_CACHET_AUDITOR_STATUS_URL = SERVER_URL + "API_Star/Work_Cachet_AuditorStatus.aspx?";
    public static final String WORK_CACHET_USE_LIST_URL = SERVER_URL + "API_Star/Work_CachetUseList.aspx?";
    public static final String WORK_CACHET_USE_AUDITOR_STATUS_URL = SERVER_URL + "API_Star/Work_CachetUse_AuditorStatus.aspx?";

    /**
     * Four Work_PointChangeCaptain* pages, beginning with the auditor list.
     */
    public static final String WORK_POINT_CHANGE_CAPTAIN_AUDITOR_LIST_URL = SERVER_URL + "API_Star/Work_PointChangeCaptainAuditorList.aspx?";
    public static final String WORK_POINT_CHANGE_CAPTAIN_LIST_URL = SERVER_URL + "API_Star/Work_PointChangeCaptainList.aspx?";
    public static final String WORK_POINT_CHANGE_CAPTAIN_ADD_URL = SERVER_URL + "API_Star/Work_PointChangeCaptainAdd.aspx?";
    public static final String WORK_POINT_CHANGE_CAPTAIN_ITEM_URL = SERVER_URL + "API_Star/Work_PointChangeCaptainItem.aspx?";

    /**
     * Start of the Work_*Events* and payment pages, the longest run on this base.
     */
    public static final String WORK_ALL_EVENTS_LIST_URL = SERVER_URL + "API_Star/Work_AllEventsList.aspx?";
    /**
     * Page name is Work_AllEventsList_EventsList, an extension of the page just above.
     */
    public static final String WORK_ALL_EVENTS_LIST_EVENTS_LIST = SERVER_URL + "API_Star/Work_AllEventsList_EventsList.aspx?";
    public static final String WORK_EVENTS_LIST_URL = SERVER_URL + "API_Star/Work_EventsList.aspx?";
    public static final String WORK_EVENTS_ITEM_INFO_URL = SERVER_URL + "API_Star/Work_EventsItemInfo.aspx?";
    public static final String WORK_EVENTS_ITEM_ADD_URL = SERVER_URL + "API_Star/Work_EventsItemAdd.aspx?";
    public static final String WORK_EVENTS_ATTRIBUTE_URL = SERVER_URL + "API_Star/Work_EventsAttribute.aspx?";
    public static final String WORK_EVENTS_PAY_ITEM_INFO_URL = SERVER_URL + "API_Star/Work_EventsPayItemInfo.aspx?";
    public static final String WORK_EVENTS_PAY_ITEM_ADD_URL = SERVER_URL + "API_Star/Work_EventsPayItemAdd.aspx?";
    public static final String WORK_EVENTS_RESPONDENT_LIST_URL = SERVER_URL + "API_Star/Work_EventsRespondentList.aspx?";
    public static final String WORK_EVENTS_POINT_COST_LIST_URL = SERVER_URL + "API_Star/Work_EventsPointCostList.aspx?";
    /**
     * The name says PAY_ITEM, but the page reached is Work_EventsPayItem_CanAdd, separate from the
     * pay-item info and add pages above.
     */
    public static final String WORK_EVENT_PAY_ITEM_URL = SERVER_URL + "API_Star/Work_EventsPayItem_CanAdd.aspx?";
    /**
     * The constant name starts with WORK_, yet the page is NewEventsPointList with no Work_
     * prefix.
     */
    public static final String WORK_NEW_EVENT_POINT_LIST_URL = SERVER_URL + "API_Star/NewEventsPointList.aspx?";
    public static final String WORK_EVENTS_AUDITOR_STATUS_URL = SERVER_URL + "API_Star/Work_Events_AuditorStatus.aspx?";
    public static final String WORK_EVENTS_AMOUNT_LIMIT_AUDITOR_URL = SERVER_URL + "API_Star/Work_Events_AmountLimitAuditor.aspx?";
    public static final String WORK_COMPLETE_INVOICE_LIST_URL = SERVER_URL + "API_Star/Work_CompleteInvoiceList.aspx?";
    public static final String WORK_COMPLETE_INVOICE_EDIT_URL = SERVER_URL + "API_Star/Work_CompleteInvoiceEdit.aspx?";
    public static final String WORK_APPROVAL_COMPANY_LIST_URL = SERVER_URL + "API_Star/Work_Approval_CompanyList.aspx?";
    public static final String WORK_APPROVAL_EVENT_LIST_URL = SERVER_URL + "API_Star/Work_Approval_EventsList.aspx?";
    /**
     * The five Work_BudgetaAjustment* pages must match the server's page names character for
     * character, so keep the path text exactly as written.
     */
    public static final String WORK_BUDGETA_AJUSTMENT_EVENTS_LIST_URL = SERVER_URL + "API_Star/Work_BudgetaAjustment_EventsList.aspx?";
    public static final String WORK_BUDGETA_AJUSTMENT_LIST_EXECUTOR_USER_URL = SERVER_URL + "API_Star/Work_BudgetaAjustmentList_ExecutorUser.aspx?";
    public static final String WORK_BUDGETA_AJUSTMENT_INFO_URL = SERVER_URL + "API_Star/Work_BudgetaAjustmentInfo.aspx?";
    public static final String WORK_BUDGETA_AJUSTMENT_ADD_URL = SERVER_URL + "API_Star/Work_BudgetaAjustmentAdd.aspx?";
    public static final String WORK_BUDGETA_AJUSTMENT_LIST_URL = SERVER_URL + "API_Star/Work_BudgetaAjustmentList.aspx?";
    /**
     * Info side of the Work_PointEventsMerge pages; WORK_POINT_EVENTS_MERGE_ADD_URL further down
     * is the add side.
     */
    public static final String WORK_POINT_EVENTS_MERGE_INFO_URL = SERVER_URL + "API_Star/Work_PointEventsMergeInfo.aspx?";
    public static final String WORK_EVENTS_WRITE_OFF_LIST_URL = SERVER_URL + "API_Star/Work_EventsWriteOffList.aspx?";
    public static final String WORK_EVENTS_WRITE_OFF_ADD_URL = SERVER_URL + "API_Star/Work_EventsWriteOffAdd.aspx?";
    public static final String WORK_EVENTS_WRITE_OFF_INFO_URL = SERVER_URL + "API_Star/Work_EventsWriteOffInfo.aspx?";
    /**
     * Delete page for events, named Work_EventDelete in the singular.
     */
    public static final String WORK_EVENT_DELETE_URL = SERVER_URL + "API_Star/Work_EventDelete.aspx?";
    /**
     * The Work_Payment* pages, including the Merge list, add, delete and order pages, run to
     * WORK_PAYMENT_MERGE_ORDER_LIST_URL.
     */
    public static final String WORK_PAYMENT_LIST_URL = SERVER_URL + "API_Star/Work_PaymentList.aspx?";
    public static final String WORK_PAYMENT_AUDITOR_STATUS_URL = SERVER_URL + "API_Star/Work_Payment_AuditorStatus.aspx?";
    public static final String WORK_PAYMENT_MERGE_ITEM_LIST_URL = SERVER_URL + "API_Star/Work_PaymentMergeItemList.aspx?";
    public static final String WORK_PAYMENT_MERGE_ADD_URL = SERVER_URL + "API_Star/Work_PaymentMergeAdd.aspx?";
    public static final String WORK_PAYMENT_MERGE_DELETE_URL = SERVER_URL + "API_Star/Work_PaymentMergeDelete.aspx?";
    public static final String WORK_PAYMENT_MERGE_LIST_URL = SERVER_URL + "API_Star/Work_PaymentMergeList.aspx?";
    /**
     * Company list for payments, separate from WORK_APPROVAL_COMPANY_LIST_URL above.
     */
    public static final String WORK_PAY_COMPANY_LIST_URL = SERVER_URL + "API_Star/Work_PayCompanyList.aspx?";
    /**
     * Work_Loan* list, add and info pages, followed by the LoanOff add and list pages.
     */
    public static final String WORK_LOAN_LIST_URL = SERVER_URL + "API_Star/Work_LoanList.aspx?";
    public static final String WORK_LOAN_ADD_URL = SERVER_URL + "API_Star/Work_LoanAdd.aspx?";
    public static final String WORK_LOAN_INFO_URL = SERVER_URL + "API_Star/Work_LoanInfo.aspx?";
    public static final String WORK_LOAN_OFF_ADD_URL = SERVER_URL + "API_Star/Work_LoanOffAdd.aspx?";
    public static final String WORK_LOAN_OFF_LIST_URL = SERVER_URL + "API_Star/Work_LoanOffList.aspx?";
    public static final String WORK_PAYMENT_MERGE_ORDER_LIST_URL = SERVER_URL + "API_Star/Work_PaymentMergeOrderList.aspx?";
    public static final String WORK_POINT_EVENTS_MERGE_ADD_URL = SERVER_URL + "API_Star/Work_PointEventsMergeAdd.aspx?";
    public static final String WORK_POINT_LIST_URL = SERVER_URL + "API_Star/Work_PointList.aspx?";
    /**
     * The LoanOff log and by-company pages use the URL_ prefix style but the same SERVER_URL base
     * as the other loan entries.
     */
    public static final String URL_WORK_LOAN_OFF_LOG_LIST = SERVER_URL + "API_Star/Work_LoanOffLogList.aspx?";
    public static final String URL_WORK_LOAN_OFF_LIST_BY_COMPANY = SERVER_URL + "API_Star/Work_LoanOffListByCompany.aspx?";

    /**
     * The Work_PointVisit* pages: add, info, list, and the list's _UserCount and _ItemList
     * variants.
     */
    public static final String WORK_POINT_VISIT_ADD_URL = SERVER_URL + "API_Star/Work_PointVisitAdd.aspx?";
    public static final String WORK_POINT_VISIT_INFO_URL = SERVER_URL + "API_Star/Work_PointVisitInfo.aspx?";
    public static final String WORK_POINT_VISIT_LIST_URL = SERVER_URL + "API_Star/Work_PointVisitList.aspx?";
    public static final String WORK_POINT_VISIT_LIST_USER_COUNT_URL = SERVER_URL + "API_Star/Work_PointVisitList_UserCount.aspx?";

    public static final String WORK_POINT_VISIT_LIST_ITEM_LIST_URL = SERVER_URL + "API_Star/Work_PointVisitList_ItemList.aspx?";

    /**
     * These two have mixed-case names, unlike the all-caps constants around them. They reach
     * Work_EventsMerge* pages, which differ from the Work_PointEventsMerge* pages above.
     */
    public static final String Work_EventsMergeAdd_URL = SERVER_URL + "API_Star/Work_EventsMergeAdd.aspx?";
    public static final String Work_EventsMergeInfo_URL = SERVER_URL + "API_Star/Work_EventsMergeInfo.aspx?";

    public static final String CHECK_WORK_URL = SERVER_URL1 + "/CheckWork.aspx?";
    /**
     * The Recruit_* pages on API_Star, apart from RECRUIT_SHARE_RECORD_ADD, whose page name is
     * RecruitShareRecordAdd with no underscore.
     */
    public static final String RECRUIT_MAIN_PAGE_URL = SERVER_URL + "API_Star/Recruit_MainPage.aspx?";
    public static final String RECRUIT_REWARD_LIST_URL = SERVER_URL + "API_Star/Recruit_RewardList.aspx?";
    public static final String RECRUIT_REWARD_ITEM_URL = SERVER_URL + "API_Star/Recruit_RewardItem.aspx?";
    public static final String RECRUIT_SHARE_RECORD_ADD = SERVER_URL + "API_Star/RecruitShareRecordAdd.aspx?";
    public static final String RECRUIT_REWARD_HISTORY_URL = SERVER_URL + "API_Star/Recruit_RewardHistory.aspx?";
    public static final String RECRUIT_SHARE_LIST_URL = SERVER_URL + "API_Star/Recruit_ShareList.aspx?";
    public static final String RECRUIT_POINT_LIST_URL = SERVER_URL + "API_Star/Recruit_PointList.aspx?";
    /**
     * The page name Recruit_CompanytList is the server's spelling, and the constant copies it.
     */
    public static final String Recruit_Companyt_List = SERVER_URL + "API_Star/Recruit_CompanytList.aspx?";
    public static final String RECRUIT_POINT_REWARD_INFO = SERVER_URL + "API_Star/Recruit_PointRewardInfo.aspx?";
    public static final String RECRUIT_POINT_RECRUIT_INFO = SERVER_URL + "API_Star/Recruit_PointRecruitInfo.aspx?";

    /**
     * The only int constant in this class. As a primitive compile-time constant it is inlined into
     * callers just like the strings.
     */
    public static final int TENCENT_PLAY_APP_ID = 0;

    /**
     * Course pages with a _Live suffix, plus the _Check_ and _Day_ live lists a few lines down.
     */
    public static final String SQUARE_COURSE_ITEM_LIVE = SERVER_URL + "API_Star/Square_CourseItem_Live.aspx?";
    public static final String SQUARE_COURSE_LIST_LIVE = SERVER_URL + "API_Star/Square_CourseList_Live.aspx?";
    /**
     * The next five entries repeat the values of COURSE_HOUR_ITEM_URL, COURSE_ITEM_URL,
     * COURSE_LIST, COURSE_QUESTION_LIST and COURSE_STUDY_URL. Each pair compares equal, but
     * editing one field does not change its twin.
     */
    public static final String SQUARE_COURSE_HOUR_ITEM = SERVER_URL + "API_Star/Square_CourseHourItem.aspx?";
    public static final String SQUARE_COURSE_ITEM = SERVER_URL + "API_Star/Square_CourseItem.aspx?";
    public static final String SQUARE_COURSE_LIST = SERVER_URL + "API_Star/Square_CourseList.aspx?";
    public static final String SQUARE_COURSE_QUESTION_LIST = SERVER_URL + "API_Star/Square_CourseQuestionList.aspx?";
    public static final String SQUARE_COURSE_STUDY = SERVER_URL + "API_Star/Square_CourseStudy.aspx?";
    /**
     * Part of an After and Titel pair; the page path spells Titel, and a request reaches the page
     * only when the text matches the server's name exactly.
     */
    public static final String POINT_ITEM_CHENK_WORK_AFTER_URL = SERVER_URL + "API_Star/PointItem_CheckWorkAfter.aspx?";
    public static final String POINT_ITEM_CHENK_WORK_TITLE1_URL = SERVER_URL + "API_Star/PointItem_CheckWorkTitel.aspx?";

    /**
     * FlowAfter and FlowTitel form a second After and Titel pair, like the check-work and
     * inspection pairs beside it.
     */
    public static final String POINT_ITEM_FLOW_AFTER_URL = SERVER_URL + "API_Star/PointItem_FlowAfter.aspx?";
    public static final String POINT_ITEM_FLOW_TITEL_URL = SERVER_URL + "API_Star/PointItem_FlowTitel.aspx?";
    public static final String SQUARE_COURSE_LIST_CHECK_LIVE = SERVER_URL + "API_Star/Square_CourseListCheck_Live.aspx?";
    public static final String SQUARE_COURSE_LIST_DAY_LIVE = SERVER_URL + "API_Star/Square_CourseListDay_Live.aspx?";
    /**
     * The inspection After and Titel pair, following the same naming as the check-work pair.
     */
    public static final String POINT_ITEM_INSPECTION_AFTER_URL = SERVER_URL + "API_Star/PointItem_InspectionAfter.aspx?";
    public static final String POINT_ITEM_INSPECTION_TITLE1_URL = SERVER_URL + "API_Star/PointItem_InspectionTitel.aspx?";

    /**
     * The constant name says ROLE_LIST, but the page is Work_XgRole; XG_ALL_ROLE_LIST_URL below is
     * a separate top-level page.
     */
    public static final String URL_WORK_XG_ROLE_LIST = SERVER_URL + "API_Star/Work_XgRole.aspx?";
    public static final String XG_ALL_ROLE_LIST_URL = SERVER_URL + "API_Star/XgAllRoleList.aspx?";

    /**
     * Completion voucher list and pay-info list are two separate Work_Completion* pages.
     */
    public static final String URL_WORK_COMPLETION_VOUCHER_LIST = SERVER_URL + "API_Star/Work_CompletionVoucherList.aspx?";
    public static final String URL_WORK_COMPLETION_PAY_INFO_LIST = SERVER_URL + "API_Star/Work_CompletionPayInfoList.aspx?";

    /**
     * The name mentions a task reminder, but the page reached is Work_PointVisitListReplenish, one
     * of the PointVisit pages.
     */
    public static final String URL_XM_TASK_REMIND = SERVER_URL + "API_Star/Work_PointVisitListReplenish.aspx?";

    /**
     * Unrelated and related lists, add, info, and point lists by brand or by company, all
     * Work_EventPoint* pages.
     */
    public static final String URL_EVENT_POINT_UNRELATION_LIST = SERVER_URL + "API_Star/Work_EventPointUnRelationList.aspx?";
    public static final String URL_EVENT_POINT_RELATION_LIST = SERVER_URL + "API_Star/Work_EventPointRelationList.aspx?";
    public static final String URL_EVENT_POINT_RELATION_ADD = SERVER_URL + "API_Star/Work_EventPointRelationAdd.aspx?";
    public static final String URL_EVENT_POINT_RELATION_INFO = SERVER_URL + "API_Star/Work_EventPointRelationInfo.aspx?";
    public static final String URL_EVENT_POINT_RELATION_POINT_LIST_BRAND = SERVER_URL + "API_Star/Work_EventPointRelation_PointListByBrand.aspx?";
    public static final String URL_EVENT_POINT_RELATION_POINT_LIST_COMPANY = SERVER_URL + "API_Star/Work_EventPointRelation_PointListByCompany.aspx?";

    /**
     * Work_PointLinkman* pages, with Work_PointUnLinkmanList as the unlinked counterpart of the
     * list.
     */
    public static final String URL_POINT_LINKMAN_LIST = SERVER_URL + "API_Star/Work_PointLinkmanList.aspx?";
    public static final String URL_POINT_UN_LINKMAN_LIST = SERVER_URL + "API_Star/Work_PointUnLinkmanList.aspx?";
    public static final String URL_POINT_LINKMAN_ITEM_EDIT = SERVER_URL + "API_Star/Work_PointLinkmanItemEdit.aspx?";
    public static final String URL_POINT_LINKMAN_ITEM_LIST = SERVER_URL + "API_Star/Work_PointLinkmanItemList.aspx?";

    /**
     * Company list and month list in the AI_PointInfo_Contract_* subgroup.
     */
    public static final String AI_POINT_INFO_CONTRACT_COMPANY_LIST_URL = SERVER_URL + "API_Star/AI_PointInfo_Contract_CompanyList.aspx?";
    public static final String AI_POINT_INFO_CONTRACT_MONTH_LIST_URL = SERVER_URL + "API_Star/AI_PointInfo_Contract_MonthList.aspx?";

    /**
     * Neither of these two SERVER_URL entries ends in '?', unlike the rest on that base, so a
     * caller adding parameters must supply the '?' itself. Appending "a=1" directly would give
     * ".../PointAverageItem.aspxa=1".
     */
    public static final String PointAverageItem = SERVER_URL + "Api_Star/PointAverageItem.aspx";
    public static final String PointAverageList = SERVER_URL + "API_Star/PointAverageList.aspx";

    /**
     * Eleven QualityCheck_* pages, covering company, point and user checks, scores, confirmation
     * and results.
     */
    public static final String QUALITY_CHECK_COMPANY_SCORE_URL = SERVER_URL + "API_Star/QualityCheck_CompanyScore.aspx?";
    public static final String QUALITY_CHECK_COMPANY_URL = SERVER_URL + "API_Star/QualityCheck_Company.aspx?";
    public static final String QUALITY_CHECK_CONFIRM_URL = SERVER_URL + "API_Star/QualityCheck_Confirm.aspx?";
    public static final String QUALITY_CHECK_INFO_URL = SERVER_URL + "API_Star/QualityCheck_Info.aspx?";
    public static final String QUALITY_CHECK_ITEM_LIST_URL = SERVER_URL + "API_Star/QualityCheck_ItemList.aspx?";
    public static final String QUALITY_CHECK_POINT_CHECK_LIST_URL = SERVER_URL + "API_Star/QualityCheck_PointCheckList.aspx?";
    public static final String QUALITY_CHECK_POINT_CHECK_OVER_URL = SERVER_URL + "API_Star/QualityCheck_PointCheckOver.aspx?";
    public static final String QUALITY_CHECK_POINT_INFO_URL = SERVER_URL + "API_Star/QualityCheck_PointInfo.aspx?";
    public static final String QUALITY_CHECK_POINT_URL = SERVER_URL + "API_Star/QualityCheck_Point.aspx?";
    public static final String QUALITY_CHECK_USER_CHECK_LIST_URL = SERVER_URL + "API_Star/QualityCheck_UserCheckList.aspx?";
    public static final String QUALITY_CHECK_USER_CHECK_RESULT_URL = SERVER_URL + "API_Star/QualityCheck_UserCheckResult.aspx?";

    /**
     * The coreMem paths on the go-rel host: search, info, vitae, compare, memo list and add,
     * impression list, add and delete, and follow. None ends in '?'.
     */
    public static final String URL_CORE_MEM_PEOPLE_SEARCH = "https://portal-v2.example/go-rel/api/coreMem/peopleSearch";

    public static final String URL_CORE_MEM_INFO = "https://portal-v2.example/go-rel/api/coreMem/info";

    public static final String URL_CORE_MEM_VITAE = "https://portal-v2.example/go-rel/api/coreMem/vitae";

    public static final String URL_CORE_MEM_COMPARE = "https://portal-v2.example/go-rel/api/coreMem/compare";

    public static final String URL_CORE_MEM_MEMO_LIST = "https://portal-v2.example/go-rel/api/coreMem/memoList";

    public static final String URL_CORE_MEM_MEMO_ADD = "https://portal-v2.example/go-rel/api/coreMem/memoAdd";

    public static final String URL_CORE_MEM_IMPRESSION_LIST = "https://portal-v2.example/go-rel/api/coreMem/impressionList";

    public static final String URL_CORE_MEM_IMPRESSION_ADD = "https://portal-v2.example/go-rel/api/coreMem/impressionAdd";

    public static final String URL_CORE_MEM_IMPRESSION_DEL = "https://portal-v2.example/go-rel/api/coreMem/impressionDel";

    public static final String URL_CORE_MEM_FOLLOW = "https://portal-v2.example/go-rel/api/coreMem/follow";

    /**
     * The page name carries the trailing 1 (LeaveAuditor_LeaveList1), so the digit is part of the
     * server path.
     */
    public static final String LEAVE_AUDITOR_LEAVE_LIST1_URL = SERVER_URL + "API_Star/LeaveAuditor_LeaveList1.aspx?";

    /**
     * Audit status, item, and history list pages complete the LeaveAuditor_* pages.
     */
    public static final String LEAVE_AUDITOR_AUDITOR_STATUS_URL = SERVER_URL + "API_Star/LeaveAuditor_AuditorStatus.aspx?";

    public static final String LEAVE_AUDITOR_LEAVE_ITEM_URL = SERVER_URL + "API_Star/LeaveAuditor_LeaveItem.aspx?";

    public static final String LEAVE_AUDITOR_LEAVE_HISTORY_LIST_URL = SERVER_URL + "API_Star/LeaveAuditor_LeaveHistoryList.aspx?";

    /**
     * The NEW_AI_URL_* entries sit on the second host under rel/api, a sibling of the go-rel/api
     * prefix used elsewhere. The two prefixes are not interchangeable because each string is sent
     * as written, and none of these ends in '?'.
     */
    public static final String NEW_AI_URL_AI_HOME = "https://portal-v2.example/rel/api/aiHome";

    public static final String NEW_AI_URL_AI_INTEREST = "https://portal-v2.example/rel/api/interest";

    public static final String NEW_AI_URL_BRAND_AI_HOME = "https://portal-v2.example/rel/api/brand/aiHome";

    /**
     * Root receivable path; the addMemo and receivableFor* paths below extend it with a further
     * segment.
     */
    public static final String NEW_AI_URL_AI_RECEIVABLE = "https://portal-v2.example/rel/api/receivable";

    public static final String NEW_AI_URL_AI_RECEIVABLE_ADD_MEMO = "https://portal-v2.example/rel/api/receivable/addMemo";

    public static final String NEW_AI_URL_AI_RECEIVABLE_POINT = "https://portal-v2.example/rel/api/receivable/receivableForPoint";

    public static final String NEW_AI_URL_AI_RECEIVABLE_COMPANY = "https://portal-v2.example/rel/api/receivable/receivableForCompany";

    public static final String NEW_AI_URL_AI_RECEIVABLE_CONTRACT = "https://portal-v2.example/rel/api/receivable/receivableForContract";

    public static final String NEW_AI_URL_AI_RECEIVABLE_INVOICE = "https://portal-v2.example/rel/api/receivable/receivableForInvoice";

    public static final String NEW_AI_URL_AI_RECEIVABLE_COMPANY_POINT_LIST = "https://portal-v2.example/rel/api/receivable/receivableForCompanyPointList";

    public static final String NEW_AI_URL_AI_RECEIVABLE_USER_LIST = "https://portal-v2.example/rel/api/receivable/receivableUserList";

    public static final String NEW_AI_URL_BRAND = "https://portal-v2.example/rel/api/brand";

    /**
     * Group receivable root and its company path, separate from the receivable paths above.
     */
    public static final String NEW_AI_URL_GROUP_RECEIVABLE = "https://portal-v2.example/rel/api/groupReceivable";

    public static final String NEW_AI_URL_GROUP_RECEIVABLE_COMPANY = "https://portal-v2.example/rel/api/groupReceivable/groupReceivableForCompany";

    public static final String NEW_AI_URL_AI_STOCK = "https://portal-v2.example/rel/api/stock";

    /**
     * The cost root and its costForCompany path share one prefix, while costOfDay is a separate
     * top-level path.
     */
    public static final String NEW_AI_URL_COST = "https://portal-v2.example/rel/api/cost";

    public static final String NEW_AI_URL_COST_OF_DAY = "https://portal-v2.example/rel/api/costOfDay";

    public static final String NEW_AI_URL_COST_COMPANY = "https://portal-v2.example/rel/api/cost/costForCompany";

    /**
     * Four pointFluctuate paths, split by month or year and by overall or company.
     */
    public static final String NEW_AI_URL_POINT_FLUCTUATE_MONTH = "https://portal-v2.example/rel/api/pointFluctuate/pointFluctuateForMonth";

    public static final String NEW_AI_URL_POINT_FLUCTUATE_COMPANY_MONTH = "https://portal-v2.example/rel/api/pointFluctuate/pointFluctuateForCompanyMonth";

    public static final String NEW_AI_URL_POINT_FLUCTUATE_COMPANY_YEAR = "https://portal-v2.example/rel/api/pointFluctuate/pointFluctuateForCompanyYear";

    public static final String NEW_AI_URL_POINT_FLUCTUATE_YEAR = "https://portal-v2.example/rel/api/pointFluctuate/pointFluctuateForYear";

    /**
     * Six collection paths, from info to stockOverList.
     */
    public static final String NEW_AI_URL_COLLECTION_INFO = "https://portal-v2.example/rel/api/collection/info";

    public static final String NEW_AI_URL_COLLECTION_POINT_LIST = "https://portal-v2.example/rel/api/collection/pointList";

    public static final String NEW_AI_URL_COLLECTION_ITEM_POINT = "https://portal-v2.example/rel/api/collection/collectionItemForPoint";

    public static final String NEW_AI_URL_AI_COLLECTION_ITEM_LIST = "https://portal-v2.example/rel/api/collection/collectionItemList";

    public static final String NEW_AI_URL_AI_COLLECTION_OVER_LIST = "https://portal-v2.example/rel/api/collection/collectionOverList";

    public static final String NEW_AI_URL_AI_COLLECTION_STOCK_OVER_LIST = "https://portal-v2.example/rel/api/collection/stockOverList";

    /**
     * The profit root, then company and point paths under it.
     */
    public static final String NEW_AI_URL_PROFIT = "https://portal-v2.example/rel/api/profit";

    public static final String NEW_AI_URL_PROFIT_FOR_COMPANY = "https://portal-v2.example/rel/api/profit/profitForCompany";

    public static final String NEW_AI_URL_PROFIT_FOR_POINT = "https://portal-v2.example/rel/api/profit/profitForPoint";

    /**
     * The capitalSurplus root, then item, capitalGap and estimate paths under it.
     */
    public static final String NEW_AI_URL_CAPITAL_SURPLUS = "https://portal-v2.example/rel/api/capitalSurplus";

    public static final String NEW_AI_URL_CAPITAL_SURPLUS_ITEM = "https://portal-v2.example/rel/api/capitalSurplus/item";

    public static final String NEW_AI_URL_CAPITAL_SURPLUS_CAPITAL_GAP = "https://portal-v2.example/rel/api/capitalSurplus/capitalGap";

    public static final String NEW_AI_URL_CAPITAL_SURPLUS_ESTIMATE = "https://portal-v2.example/rel/api/capitalSurplus/estimate";


    /**
     * Province, city and company sales paths under rel/api/sales.
     */
    public static final String NEW_AI_URL_SALES_PROVINCE_LIST = "https://portal-v2.example/rel/api/sales/provinceList";

    public static final String NEW_AI_URL_SALES_CITY_LIST = "https://portal-v2.example/rel/api/sales/cityList";

    public static final String NEW_AI_URL_SALES_LIST_FOR_COMPANY = "https://portal-v2.example/rel/api/sales/salesListForCompany";

    /**
     * Absolute addresses on a third host. Unlike the other absolute entries, both end in '?', so
     * parameters go straight after them as with the SERVER_URL pages.
     */
    public static final String LIEPIN_GET_URL = "https://talent.example/liepin/get-url?";

    public static final String LIEPIN_GET_USER_TEST = "https://talent.example/liepin/get-user-test?";

    /**
     * The incomingClaim paths on the go-rel host: list, detail, claimed amounts, deletions, claim
     * add, record list, point list and point claim amount.
     */
    public static final String URL_INCOMING_LIST = "https://portal-v2.example/go-rel/api/incomingClaim/incomingList";
    public static final String URL_INCOMING_DETAIL = "https://portal-v2.example/go-rel/api/incomingClaim/incomingDetail";
    public static final String URL_INCOMING_CLAIM_POINT_AMOUNT_CLAIMED = "https://portal-v2.example/go-rel/api/incomingClaim/pointAmountClaimed";
    public static final String URL_INCOMING_CLAIM_DEL_POINT_AMOUNT_CLAIMED = "https://portal-v2.example/go-rel/api/incomingClaim/delPointAmountClaimed";
    public static final String URL_INCOMING_CLAIM_DEL_INCOMING_CLAIMED = "https://portal-v2.example/go-rel/api/incomingClaim/delIncomingClaimed";
    public static final String URL_INCOMING_CLAIM_POINT_AMOUNT_CLAIM_ADD = "https://portal-v2.example/go-rel/api/incomingClaim/pointAmountClaimAdd";
    public static final String URL_INCOMING_CLAIM_RECORD_LIST = "https://portal-v2.example/go-rel/api/incomingClaim/incomingClaimRecordList";
    public static final String URL_INCOMING_CLAIM_POINT_LIST = "https://portal-v2.example/go-rel/api/incomingClaim/pointList";
    public static final String URL_INCOMING_CLAIM_POINT_CLAIM_AMOUNT = "https://portal-v2.example/go-rel/api/incomingClaim/pointClaimAmount";



    /**
     * Start of the go-rel task and invoicing paths, which run to URL_INVOICE_DETAIL.
     */
    public static final String URL_TASK_GLOBAL_RANK = "https://portal-v2.example/go-rel/api/task/globalRank";
    /**
     * Reaches task/detail, while URL_TASK_DETAIL further down reaches personalTask/detail; they
     * are separate server paths.
     */
    public static final String URL_TASK_DETAIL_NEW= "https://portal-v2.example/go-rel/api/task/detail";
    /**
     * An invoicing path placed among the task entries; the other invoicing paths appear at the end
     * of this group.
     */
    public static final String URL_INVOICE_HISTORY_LIST = "https://portal-v2.example/go-rel/api/invoicing/invoiceHistoryList";
    public static final String URL_TASK_TARGET_PERSON_LIST = "https://portal-v2.example/go-rel/api/task/targetPersonList";
    public static final String URL_TASK_SEARCH_LIST = "https://portal-v2.example/go-rel/api/task/searchList";
    public static final String URL_TASK_WAIT_TO_COMMIT_LIST = "https://portal-v2.example/go-rel/api/task/waitToCommitList";
    public static final String URL_TASK_OTHER_IS_BUSY_WHAT_LIST = "https://portal-v2.example/go-rel/api/task/otherIsBusyWhatList";
    public static final String URL_TASK_ADD = "https://portal-v2.example/go-rel/api/task/add";
    public static final String URL_TASK_COMMIT_ADD= "https://portal-v2.example/go-rel/api/task/commitAdd";
    public static final String URL_TASK_COMPANY_TASK_LIST= "https://portal-v2.example/go-rel/api/task/companyTaskList";
    public static final String URL_TASK_MY_TASK_LIST = "https://portal-v2.example/go-rel/api/task/myTaskList";
    public static final String URL_TASK_RECORD = "https://portal-v2.example/go-rel/api/task/record";
    public static final String URL_TASK_ADD_POINT_INFO_LIST = "https://portal-v2.example/go-rel/api/task/addPointInfoList";
    public static final String URL_TASK_REMOVE_POINT_LIST = "https://portal-v2.example/go-rel/api/task/removePointList";
    public static final String URL_TASK_FEED_BACK_ADD = "https://portal-v2.example/go-rel/api/task/feedBackAdd";
    public static final String URL_TASK_CHECK_IN_TASK_LIST = "https://portal-v2.example/go-rel/api/task/checkInTaskList";
    public static final String URL_TASK_CHECK_IN = "https://portal-v2.example/go-rel/api/task/checkIn";
    public static final String URL_TASK_LIST = "https://portal-v2.example/go-rel/api/personalTask/list";
    public static final String URL_TASK_DETAIL = "https://portal-v2.example/go-rel/api/personalTask/detail";
    public static final String URL_TASK_FEED_BACK = "https://portal-v2.example/go-rel/api/personalTask/feedBack";
    public static final String URL_TASK_LOG = "https://portal-v2.example/go-rel/api/personalTask/taskLog";
    /**
     * The personalTask/manage paths run to URL_TASK_PERSON_LIST.
     */
    public static final String URL_TASK_MANAGE_LIST = "https://portal-v2.example/go-rel/api/personalTask/manage/list";
    public static final String URL_TASK_MANAGE_SEARCH_LIST = "https://portal-v2.example/go-rel/api/personalTask/manage/searchList";
    public static final String URL_TASK_MANAGE_ADD = "https://portal-v2.example/go-rel/api/personalTask/manage/add";
    public static final String URL_TASK_MANAGE_APPROVE = "https://portal-v2.example/go-rel/api/personalTask/manage/approve";
    public static final String URL_TASK_MANAGE_LIST_BY_PERSON = "https://portal-v2.example/go-rel/api/personalTask/manage/listByPerson";
    public static final String URL_TASK_PERSON_LIST = "https://portal-v2.example/go-rel/api/personalTask/manage/personList";
    /**
     * The remaining invoicing paths, sharing the go-rel/api/invoicing prefix with
     * URL_INVOICE_HISTORY_LIST above.
     */
    public static final String URL_WAIT_TO_INVOICING_LIST = "https://portal-v2.example/go-rel/api/invoicing/waitToInvoicingList";
    public static final String URL_DEL_INVOICE_BINDING = "https://portal-v2.example/go-rel/api/invoicing/delInvoiceBinding";
    public static final String URL_FILL_INVOICE = "https://portal-v2.example/go-rel/api/invoicing/fillInvoice";
    public static final String URL_INVOICE_SEARCH = "https://portal-v2.example/go-rel/api/invoicing/invoiceSearch";
    public static final String URL_INVOICE_DETAIL = "https://portal-v2.example/go-rel/api/invoicing/invoiceDetail";

    /**
     * Absolute address on its own host, ending in '?' for query parameters; it does not move when
     * SERVER_URL changes.
     */
    public static final String APP_CHECK_UPDATE_URL = "https://updates.example/pages/appedition_view.aspx?";


}
