/*
 * Reads an applicant name from a text field and, if it is non-empty, asks the hosting
 * RepairInvoiceClassifyConditionActivity to load data for that name with a null order number. It
 * then opens RepairInvoiceClassifyResultActivity with the activity's pageType and the name. The
 * fragment must sit inside that activity, because requireActivity() is cast to it.
 */
package com.yd.mgstarpro.ui.modular.repair_invoice_manage.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.yd.mgstarpro.R
import com.yd.mgstarpro.ui.fragment.BaseFragment
import com.yd.mgstarpro.ui.modular.repair_invoice_manage.activity.RepairInvoiceClassifyConditionActivity
import com.yd.mgstarpro.ui.modular.repair_invoice_manage.activity.RepairInvoiceClassifyResultActivity
import org.xutils.view.annotation.ContentView
import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject

@ContentView(R.layout.fragment_repair_invoice_person)
class  RepairInvoicePersonFragment : BaseFragment() {

    @ViewInject(R.id.trueNameEt)
    private lateinit var trueNameEt: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setVisibilityBaseView(false)
    }

    @Event(R.id.commitTv)
    private fun commitTvOnClick(view: View) {

        val trueName = trueNameEt.text.toString()
        // A name made only of spaces is not empty and is sent on as is.
        if (TextUtils.isEmpty(trueName)) {
            toast("请输入申请人姓名！")
            return
        }
        val activity = requireActivity() as RepairInvoiceClassifyConditionActivity
        // The name goes in the first argument and the order-number slot stays null. The result
        // page opens only if this callback runs.
        activity.loadData(trueName, null) {

            val intent = Intent(getActivity(), RepairInvoiceClassifyResultActivity::class.java)
            intent.putExtra("pageType", (requireActivity() as RepairInvoiceClassifyConditionActivity).pageType)

            intent.putExtra("trueName", trueName)
            animStartActivity(intent)
        }
    }
}
