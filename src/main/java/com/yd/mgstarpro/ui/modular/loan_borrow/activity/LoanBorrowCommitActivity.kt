/*
 * Lets the user write off part of one loan: it validates an amount and a memo, then posts them to
 * the server. onCreate reads the loan ID and the unpaid amount from the intent extras, and
 * commitTvOnClick checks the amount against that unpaid amount. Once the user confirms, commitData
 * sends the form. On success it returns RESULT_OK to the caller and closes. On any failure it
 * shows a toast and keeps the screen open.
 */
package com.yd.mgstarpro.ui.modular.loan_borrow.activity

import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import com.yd.mgstarpro.R
import com.yd.mgstarpro.application.MyApplication
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.ui.util.DecimalFormatTextWatcher
import com.yd.mgstarpro.util.AppUtil
import com.yd.mgstarpro.util.InputFilterEmoji
import com.yd.mgstarpro.util.RequestParams
import com.yd.mgstarpro.util.StringCallback

import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.LogUtil
import org.xutils.view.annotation.ContentView
import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject
import org.xutils.x

@ContentView(R.layout.activity_loan_borrow_commit)
class LoanBorrowCommitActivity:BaseActivity() {

    private lateinit var ID:String
    private lateinit var unOffAmount:String
    @ViewInject(R.id.amountEt)
    private lateinit var amountEt:EditText
    @ViewInject(R.id.memoEt)
    private lateinit var memoEt:EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras must be present, because the !! assertions throw as soon as either one is
        // missing.
        ID=intent.extras!!.getString("ID")!!
        unOffAmount=intent.extras!!.getString("unOffAmount")!!
        title="借款冲销"

        amountEt.addTextChangedListener(DecimalFormatTextWatcher(amountEt))

        // Memo input goes through InputFilterEmoji and is capped at 250 characters.
        memoEt.filters= arrayOf(InputFilterEmoji(this),InputFilter.LengthFilter(250))
    }

    @Event(R.id.commitTv)
    private fun  commitTvOnClick(view: View){
        var amount=amountEt.text.toString().trim()
        // The amount must be non-empty and numerically above zero, so "0" or "0.00" is refused.
        if (TextUtils.isEmpty(amount)||AppUtil.compareToDouble(amount,"0")<=0){
            showTipsDialog("请填写正确的冲销金额")
            return
        }
        // The amount may equal the unpaid amount but not exceed it: with 500 unpaid, 500 passes
        // and 500.01 is refused.
        if(AppUtil.compareToDouble(amount,unOffAmount)>0){
            showTipsDialog("冲销金额不能大于未还金额")
            return
        }
        var memo=memoEt.text.toString()
        // The blank check uses the trimmed memo, but the untrimmed text is what gets sent.
        if(TextUtils.isEmpty(memo.trim())){
            showTipsDialog("请输入备注！")
            return
        }

        AppUtil.showUserDialog(this,"","确定提交吗？"){
            commitData(amount,memo)
        }
    }

    private fun showTipsDialog(str:String){
        AppUtil.showUserDialog(this,"",str,0,17,null,true,null,false,null,null)
    }

    private fun commitData(amount:String,memo:String){
        var requestParams= RequestParams("https://api.example/API_Star/Work_LoanOffAdd.aspx?")
        requestParams.addBodyParameter("token",(application as MyApplication).user.token)
        requestParams.addBodyParameter("amount",AppUtil.formatDouble(amount))
        requestParams.addBodyParameter("memo",memo)
        requestParams.addBodyParameter("data_type","1")
        requestParams.addBodyParameter("loan_id",ID)

        // The progress dialog is given the cancelable handle of the post, and both callbacks
        // dismiss it.
        showProgressDialog("正在提交数据...",null,x.http().post(requestParams,
            object: StringCallback(this@LoanBorrowCommitActivity) {
                override fun onResultSuccess(result: String) {
                    LogUtil.d(result)
                    try {
                        var jsonObject= JSONObject(result)
                        // Only a success field equal to "1" counts as success. A missing field
                        // defaults to empty and shows the server's msg or a fallback.
                        if("1"==jsonObject.optString("success","")){
                            toast("添加借款冲销成功")
                            setResult(Activity.RESULT_OK)
                            animFinish()
                        }else{
                            toast(jsonObject.optString("msg","数据提交失败，请稍后重试！"))
                        }
                    }catch (e:JSONException){
                        LogUtil.e("onSuccess",e)
                        toast("数据提交失败，请稍后重试！")
                    }
                    // Reached after success, server rejection and unparseable responses alike.
                    dismissProgressDialog()
                }

                override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                    toast("数据提交失败，请检查您的网络连接是否正常！")
                    dismissProgressDialog()
                    LogUtil.e("onError",ex)
                }

            }))
    }

}
