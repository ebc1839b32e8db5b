// Stand-in for Tencent COS's CosXmlClientException (com.tencent.cos.xml.exception): an upload that failed on this side (the source could not be read or stored).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
