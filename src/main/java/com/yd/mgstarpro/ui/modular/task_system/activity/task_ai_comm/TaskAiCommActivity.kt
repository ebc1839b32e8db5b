/*
 * Loads one task's detail from the server and shows it as a single mixed list in a two-column
 * grid, then posts the user's feedback text and chosen option ids back. onCreate sets the span
 * rule and binds the view model, then initData reads the intent extras and loadData fetches the
 * detail and builds rvData. checkCommitData validates the memo and, once the dialog is confirmed,
 * commitData submits it. memoItem is only assigned after a successful load, so checkCommitData
 * must not run before then. A taggedBack extra of 1 switches to a mode that clears earlier choices
 * and the memo, and appends target and history rows.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.databinding.ActivityTaskAiCommBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.OnSingleClickListener
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.x

class TaskAiCommActivity : NewBaseActivity() {

    /**
     * Read from the intent extras and sent as taskId in both the detail and feedback requests.
     */
    private var taskId = 0L
    /**
     * Adapter rows in display order; each element's type picks its span in the grid lookup below.
     */
    lateinit var rvData: MutableList<Any>
    /**
     * The feedback row; this same object sits in rvData and is read again when the memo is checked
     * and submitted.
     */
    lateinit var memoItem: MemoItem
    /**
     * Stays null unless the response has a Choose section; the checked entries supply the
     * submitted ids.
     */
    var chooses: ArrayList<Choose>? = null
    lateinit var vm: TaskAiCommVm

    /**
     * Only the value 1 counts as tagged back; the default 0, used when the extra is absent, and
     * any other value do not.
     */
    private var taggedBack = 0
    fun isTaggedBack(): Boolean {
        return taggedBack == 1
    }

    override fun getContentLayoutId() = R.layout.activity_task_ai_comm

    override fun getViewModelClass() = TaskAiCommVm::class.java

    override fun getTitleText() = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = viewModel as TaskAiCommVm
        val gridLayoutManager = GridLayoutManager(this, 2)
        // Choose and EmptyChoose cells take one of the two columns and every other row takes both,
        // so choices sit two per line.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val data = rvData[position]
                return if (data is Choose || data is EmptyChoose)
                    1
                else
                    2
            }
        }
        vm.gridLayoutManager = gridLayoutManager
        (binding as ActivityTaskAiCommBinding).vm = vm
        initData()
    }

    private fun initData() {
        // The OK result is set before any request, so the caller gets RESULT_OK however the screen
        // closes, even without a submit.
        setResult(RESULT_OK)
        // extras!! throws if the activity is started without extras; startNewActivity always puts
        // both keys.
        taskId = intent.extras!!.getLong("taskId")
        taggedBack = intent.extras!!.getInt("taggedBack",0)
        loadData()
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // A new list is made on each load, so rows are never appended to an old list.
        rvData = ArrayList()

        val formMap = RequestParams("https://api.example/go-rel/api/task/detail")

        formMap.addHeader("token", (application as MyApplication).user.token)
        formMap.addBodyParameter("taskId", taskId)
        formMap.isAsJsonContent = true

        LogUtil.d(formMap.toString())
        // The request returned by post is handed to the progress dialog, and both callbacks
        // dismiss the dialog.
        showProgressDialog("正在加载数据...", null, x.http().post(formMap, object : StringCallback(this) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)

                try {
                    val jsonObject = JSONObject(result)
                    // success is compared as a string; if the field is missing, "" goes to the
                    // failure branch, which shows msg or the default text.
                    when (jsonObject.optString("success", "")) {
                        "1" -> { // 获取数据成功
                            val dataBean = jsonObject.getJSONObject("data")
                            val gson = Gson()
                            // The same data object is used twice: as a JSONObject for reading each
                            // section and as a TaskInfo parsed by Gson.
                            val taskInfo = gson.fromJson(jsonObject.getString("data"), TaskInfo::class.java)
                            // toolbarData must already hold a value; its title is changed and the
                            // object is assigned back.
                            val toolbarData = vm.toolbarData.value!!
                            toolbarData.titleText = dataBean.getJSONObject("title_content").getString("content")
                            vm.toolbarData.value = toolbarData

                            vm.taskInfo.value = taskInfo

                            // content_1 and content_2 are read with getString, so if either is
                            // missing a JSONException goes to the catch and the load-failed toast.
                            var content = Content1::class.java
                            vm.content1.value = gson.fromJson(dataBean.getString("content_1"), content)
                            vm.content2.value = gson.fromJson(dataBean.getString("content_2"), content)

                            // Row order is: header, content_3, content_4 title and rows,
                            // content_5, the content_6/7 pair, choices, content_8, memo, then
                            // target and logs if tagged back, and the footer.
                            rvData.add(ContentHeader())

                            var string = dataBean.optString("content_3", "")
                            // optString returns the text "null" for a JSON null, so both that and
                            // an empty string mean the optional section is skipped.
                            if (!TextUtils.isEmpty(string) && "null" != string) {
                                rvData.add(gson.fromJson(string, content))
                            }

                            string = dataBean.optString("content_4", "")
                            if (!TextUtils.isEmpty(string) && "null" != string) {
                                // content_4 is itself a JSON string with titles, title_style,
                                // contentStyle and contents; each contents entry is a string array
                                // that becomes one row, and only the first row is flagged true.
                                val beanJSONObject = JSONObject(string)
                                val titles = gson.fromJson(beanJSONObject.getString("titles"), Array<String>::class.java)
                                val titleStyle = gson.fromJson(beanJSONObject.getString("title_style"), ContentStyle::class.java)
                                rvData.add(Content4Title(titles, titleStyle))

                                val contentStyle = gson.fromJson(beanJSONObject.getString("contentStyle"), ContentStyle::class.java)
                                val contents = beanJSONObject.getJSONArray("contents")
                                var size = contents.length()
                                for (j in 0 until size) {
                                    val titles1 = gson.fromJson(contents.getString(j), Array<String>::class.java)
                                    rvData.add(Content4(titles1, contentStyle, j == 0))
                                }
                            }

                            string = dataBean.optString("content_5", "")
                            if (!TextUtils.isEmpty(string) && "null" != string) {
                                rvData.add(gson.fromJson(string, Content5::class.java))
                            }

                            // content_6 and content_7 share one row, which is added if at least
                            // one of them exists; a missing one stays null inside Content67.
                            var c67arr = arrayOfNulls<Content1>(2)
                            string = dataBean.optString("content_6", "")
                            if (!TextUtils.isEmpty(string) && "null" != string) {
                                c67arr[0] = gson.fromJson(string, Content1::class.java)
                            }
                            string = dataBean.optString("content_7", "")
                            if (!TextUtils.isEmpty(string) && "null" != string) {
                                c67arr[1] = gson.fromJson(string, Content1::class.java)
                            }
                            if (c67arr[0] != null || c67arr[1] != null) {
                                rvData.add(Content67(c67arr[0], c67arr[1]))
                            }

                            string = dataBean.optString("Choose", "")
                            if (!TextUtils.isEmpty(string) && "null" != string) { // choose内容数据
                                // The TypeToken keeps the generic list type so Gson builds Choose
                                // objects rather than maps.
                                chooses = gson.fromJson(string, object : TypeToken<ArrayList<Choose?>?>() {}.type)
                                chooses?.let { chooses ->
                                    // 任务已打标过，将所有选项都设为未选中
                                    if (isTaggedBack()) {
                                        for (choose in chooses) {
                                            choose.checked = false
                                        }
                                    }
                                    rvData.addAll(chooses)
                                    // 当选择内容为奇数个时，添加一个空白内容
                                    if (chooses.size % 2 != 0) {
                                        rvData.add(EmptyChoose())
                                    }
                                }
                            }

                            string = dataBean.optString("content_8", "")
                            if (!TextUtils.isEmpty(string) && "null" != string) {
                                rvData.add(gson.fromJson(string, Content8::class.java))
                            }

                            // In normal mode feedBack is required (getString throws if it is
                            // absent); in tagged mode the field is not read and the memo starts
                            // empty.
                            memoItem = MemoItem(if (isTaggedBack()) "" else dataBean.getString("feedBack"))
                            rvData.add(memoItem)

                            // 已打标任务反馈状态，显示已打标任务内容
                            if (isTaggedBack()) {
                                // 打标目标信息
                                rvData.add(TargetInfo(taskInfo.targetCompanyName, taskInfo.targetDepartmentName, taskInfo.target))
                                // 历史记录
                                val logList = dataBean.getJSONArray("logList")
                                val size = logList.length()
                                // Holds the last date shown within the current year; the first log
                                // of each year resets it.
                                var s = ""
                                for (n in 0 until size) {
                                    val yearBean = logList.getJSONObject(n)
                                    rvData.add(LogYear(yearBean.getString("year"), n == 0))
                                    val logs = yearBean.getJSONArray("logs")
                                    val logSize = logs.length()
                                    for (m in 0 until logSize) {
                                        val logInfo = gson.fromJson(logs.getString(m), LogInfo::class.java)
                                        // last is true only for the final log of the final year,
                                        // with the year count taken from taskInfo.logList; for two
                                        // years where the second has 3 logs, only n=1, m=2 gets
                                        // true.
                                        logInfo.last = n == taskInfo.logList.size - 1 && m == logs.length() - 1
                                        // 当时间与上一个一样时，将时间界面赋空字符串
                                        if (m > 0) {
                                            // Repeated dates are blanked, so dates A, A, B, B
                                            // display as A, "", B, "".
                                            if (logInfo.addDate == s) {
                                                logInfo.addDate = ""
                                            }else {
                                                s = logInfo.addDate
                                            }
                                        } else {
                                            s = logInfo.addDate
                                        }
                                        rvData.add(logInfo)
                                    }
                                }
                            }

                            rvData.add(ContentFooter())

                            // The adapter gets the list only after every row is built; the failure
                            // branch leaves it untouched.
                            vm.rvAdapter.setNewData(rvData)
                        }
                        else -> { // 获取数据失败
                            toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"))
                        }
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据加载失败，请稍后重试！")
                }

                // Runs after both the success and the failure branches, including a caught
                // JSONException.
                dismissProgressDialog()
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                toast("数据加载失败，请检查您的网络连接是否正常！")
                dismissProgressDialog()
                LogUtil.e("onError", ex)
            }
        }))
    }

    /**
     * 检测提交数据
     */
    fun checkCommitData() {
        // Ids of the checked choices joined by commas, for example 3 and 7 give "3,7"; null if
        // chooses is null, and "" if nothing is checked.
        val xiaoguTypeId = chooses?.filter{
            it.checked
        }?.map {
            it.id
        }?.joinToString(",")
        // The memo must be non-empty after trimming, and also after AppUtil.replaceAllPunctuation
        // and trimming; otherwise only a toast is shown.
        if (memoItem.memo.trim().isNotEmpty() && AppUtil.replaceAllPunctuation(memoItem.memo).trim().isNotEmpty()) {
            AppUtil.showUserDialog(this, "", "确定 该任务已完成？", -0x9ba7, Gravity.CENTER, "确定", true, "取消", true, object : OnSingleClickListener() {
                override fun onClick(v: View, lastClickTime: Long) {
                    // The request is sent only from the dialog's confirm button, using the ids
                    // worked out before the dialog opened.
                    commitData(xiaoguTypeId)
                }
            }, null)
        } else {
            toast("请输入")
        }
    }

    /**
     * 提交数据
     *
     * @param xiaoguTypeId 选中项ID，以逗号分隔
     */
    fun commitData(xiaoguTypeId: String?) {
        val formMap = RequestParams("https://api.example/go-rel/api/task/feedBackAdd")

        formMap.addHeader("token", (application as MyApplication).user.token)
        formMap.addBodyParameter("feedBack", memoItem.memo)
        formMap.addBodyParameter("taskId", taskId)
        // A null or empty id string leaves the xiaoguTypeId parameter out of the request entirely.
        if (!TextUtils.isEmpty(xiaoguTypeId)) {
            formMap.addBodyParameter("xiaoguTypeId", xiaoguTypeId)
        }
        formMap.isAsJsonContent = true

        LogUtil.d(formMap.toString())
        showProgressDialog("正在提交数据...", null, x.http().post(formMap, object : StringCallback(this) {
            override fun onResultSuccess(result: String) {
                LogUtil.d(result)

                try {
                    val jsonObject = JSONObject(result)
                    when (jsonObject.optString("success", "")) {
                        "1" -> { // 提交数据成功
                            toast("任务反馈成功")
                            // The screen closes only on success; the OK result was already set in
                            // initData.
                            animFinish()
                        }
                        else -> { // 提交数据失败
                            toast(jsonObject.optString("msg", "数据提交失败，请稍后重试！"))
                        }
                    }
                } catch (e: JSONException) {
                    LogUtil.e("onSuccess", e)
                    toast("数据提交失败，请稍后重试！")
                }

                dismissProgressDialog()
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                toast("数据提交失败，请检查您的网络连接是否正常！")
                dismissProgressDialog()
                LogUtil.e("onError", ex)
            }
        }))
    }

    companion object {
        // region 对外静态方法
        /**
         * 启动 任务内容界面
         *
         * @param baseActivity  页面
         * @param taskId        任务ID
         * @param taggedBack    1 表示已打标任务
         */
        @JvmStatic
        fun startNewActivity(
            baseActivity: BaseActivity, taskId: Long, taggedBack: Int = 0
        ) {
            val intent = Intent(baseActivity, TaskAiCommActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("taggedBack", taggedBack)
            // Started for a result with request code 2018, which the calling activity can match on
            // its return.
            baseActivity.animStartActivityForResult(intent, 2018)
        }
        // endregion
    }
}
