// Stand-in for Tencent COS's CosXmlResult (com.tencent.cos.xml.model): the answer to a request, with the object's URL.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String accessUrl;
}
