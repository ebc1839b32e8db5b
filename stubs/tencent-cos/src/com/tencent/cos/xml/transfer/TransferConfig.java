// Stand-in for Tencent COS's TransferConfig (com.tencent.cos.xml.transfer): transfer settings; the stand-in stores every upload whole.
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    private TransferConfig() {
    }

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
