/*
 * Decodes a bitmap from a file path through an instrumented BitmapFactory wrapper. It returns null
 * for an empty path, a missing file or a failed decode.
 */
package com.velverio.zqzj.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
public class PictureUtil {
    public static Bitmap getDiskBitmap(String pathString) {
        if (TextUtils.isEmpty(pathString)) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            File file = new File(pathString);
            if (file.exists()) {
                // Any exception during the check or the decode is swallowed, so bitmap stays null.
                bitmap = NBSBitmapFactoryInstrumentation.decodeFile(pathString);
            }
        } catch (Exception e) {
        }
        return bitmap;
    }
}
