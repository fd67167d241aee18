// Stand-in for the Luban image compression library's listener: onStart on the caller's thread,
// then onSuccess or onError on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
