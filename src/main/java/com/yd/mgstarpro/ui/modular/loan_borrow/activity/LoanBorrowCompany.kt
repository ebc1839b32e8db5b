package com.yd.mgstarpro.ui.modular.loan_borrow.activity

/**
 * Amount is kept as a String, not parsed into a number.
 */
data class LoanBorrowCompany(
    var Amount:String,
    var CompanyName:String,
    var CompanyNo:String
)
