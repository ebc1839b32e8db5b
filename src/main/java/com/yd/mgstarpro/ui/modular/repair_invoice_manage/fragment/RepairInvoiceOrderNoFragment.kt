/*
 * Reads an order number from a text field and, if it is non-empty, asks the hosting
 * RepairInvoiceClassifyConditionActivity to load data for that number with a null name. It then
 * opens RepairInvoiceClassifyResultActivity with the activity's pageType and the number. The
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

@ContentView(R.layout.fragment_repair_invoice_order_no)
class RepairInvoiceOrderNoFragment : BaseFragment() {

    @ViewInject(R.id.orderOnEt)
    private lateinit var orderOnEt: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setVisibilityBaseView(false)
    }

    @Event(R.id.commitTv)
    private fun commitTvOnClick(view: View) {

        val orderNo = orderOnEt.text.toString()
        // TextUtils.isEmpty rejects only zero length, so input made only of spaces passes.
        if (TextUtils.isEmpty(orderNo)) {
            toast("请输入单号")
            return
        }
        val activity = requireActivity() as RepairInvoiceClassifyConditionActivity
        // The result page opens only inside the callback, so it starts only if loadData invokes
        // it.
        activity.loadData(null, orderNo) {

            val intent = Intent(getActivity(), RepairInvoiceClassifyResultActivity::class.java)
            // pageType is read from the activity again when the callback runs.
            intent.putExtra("pageType", (requireActivity() as RepairInvoiceClassifyConditionActivity).pageType)

            intent.putExtra("orderNo", orderNo)
            animStartActivity(intent)
        }
    }
}
