/*
 * Holds one company's amount, name and number, with Gson mapping the capitalised JSON keys.
 */
package com.yd.mgstarpro.ui.modular.loan_borrow.activity

import com.google.gson.annotations.SerializedName

data class LoanBorrowCompany(
    @SerializedName("Amount") var amount:String,
    @SerializedName("CompanyName") var companyName:String,
    @SerializedName("CompanyNo") var companyNo:String
)
