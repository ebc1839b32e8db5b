/*
 * Shows a previously chosen set of revoke points with a message, lets the user reopen the list
 * screen to edit them, and passes the edited set back to the caller. The caller launches it
 * through startNewActivity, which packs index, selMsg and selInfo into the intent, and initData
 * then copies them into the view model. An edit returns through onActivityResult under the same
 * request code, refreshes the view model, and becomes this screen's own result, tagged with the
 * original index.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_sel_info

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.ActivityTaskRevokePointSelInfoBinding
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.activity.base.NewBaseActivity
import com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.RevokePoint
import com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.TaskRevokePointListActivity

/**
 * Must be started through startNewActivity, because initData reads the intent extras with a
 * non-null assertion.
 */
class TaskRevokePointSelInfoActivity : NewBaseActivity() {

    companion object {
        @JvmStatic
        fun startNewActivity(baseActivity: BaseActivity, index: Int, selMsg: String?, selInfo: ArrayList<RevokePoint>?) {
            val intent = Intent(baseActivity, TaskRevokePointSelInfoActivity::class.java)
            intent.putExtra("index", index)
            intent.putExtra("selMsg", selMsg)
            intent.putParcelableArrayListExtra("selInfo", selInfo)
            baseActivity.animStartActivityForResult(intent, 2018)
        }
    }

    private lateinit var vm: TaskRevokePointSelInfoVm
    /**
     * Stays -1 until initData reads it from the intent; it is forwarded to the edit page and
     * echoed back in the result.
     */
    private var index = -1

    override fun getContentLayoutId(): Int {
        return R.layout.activity_task_revoke_point_sel_info
    }

    override fun getViewModelClass(): Class<TaskRevokePointSelInfoVm> {
        return TaskRevokePointSelInfoVm::class.java
    }

    override fun getTitleText(): String {
        return "提报撤点驻点"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast relies on the base class creating the view model from getViewModelClass.
        vm = viewModel as TaskRevokePointSelInfoVm
        val binding = this.binding as ActivityTaskRevokePointSelInfoBinding
        binding.setVm(vm)

        initData()

    }

    private fun initData() {
        index = intent.extras!!.getInt("index")
        val selMsg = intent.extras!!.getString("selMsg")
        val selInfo = intent.extras!!.getParcelableArrayList<RevokePoint>("selInfo")
        vm.selMsg.value = selMsg
        // A null list from the intent is passed straight to the adapter.
        vm.rvAdapter.setNewData(selInfo)
    }

    /**
     * Opens the edit list with this activity as the launcher, so its result comes back through
     * onActivityResult here.
     */
    fun startEditPage() {
        TaskRevokePointListActivity.startNewActivity(this, index, null)
    }

    /**
     * Sets RESULT_OK only after an edit comes back; if the user leaves without editing, no result
     * is set and the caller gets Android's default RESULT_CANCELED.
     */
    private fun setResultData(selMsg: String?, selInfo: java.util.ArrayList<RevokePoint>?) {
        val intent = Intent()
        intent.putExtra("index", index)
        intent.putExtra("selMsg", selMsg)
        intent.putParcelableArrayListExtra("selInfo", selInfo)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result with request code 2018 is handled here; every other combination
        // goes to the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            if (data != null) {
                // The returned intent must carry extras, because the code asserts they are
                // non-null.
                val selMsg = data.extras!!.getString("selMsg", null)
                val selInfo = data.extras!!.getParcelableArrayList<RevokePoint>("selInfo")
                vm.setNewData(selMsg, selInfo)

                setResultData(selMsg, selInfo)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
