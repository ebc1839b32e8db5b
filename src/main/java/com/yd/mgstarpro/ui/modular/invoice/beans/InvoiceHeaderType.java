/*
 * Lists three kinds of invoice header as fixed enum constants.
 */
package com.yd.mgstarpro.ui.modular.invoice.beans;

public enum InvoiceHeaderType {
    INVOICE_Z,INVOICE_P,INVOICE_INFO
}
