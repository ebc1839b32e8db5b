// Stand-in for Luban's OnCompressListener (top.zibin.luban), which no registry serves: told, on the
// main thread, when compression starts, the compressed file, or the error.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
