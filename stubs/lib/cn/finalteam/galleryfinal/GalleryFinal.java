/*
 * Stand-in for GalleryFinal (cn.finalteam.galleryfinal), which no registry serves. There is no
 * picker screen here: opening the gallery picks the newest pictures of the device's Pictures
 * folder (onHanlderFailure when it holds none). There is no editor: openEdit answers
 * onHanlderFailure.
 */
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class GalleryFinal {

    private static CoreConfig sCoreConfig;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig coreConfig) {
        // The config is kept but never read in this stub, unlike GalleryFinal, whose picker draws
        // thumbnails through the config's ImageLoader.
        sCoreConfig = coreConfig;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        openGalleryMuti(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir.listFiles((d, name) -> name.matches("(?i).+\\.(png|jpe?g|webp)"));
        if (files == null || files.length == 0) {
            callback.onHanlderFailure(requestCode, "没有可选的图片");
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        List<PhotoInfo> picked = new ArrayList<>();
        for (int i = 0; i < files.length && i < maxSize; i++) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(files[i].getPath());
            picked.add(info);
        }
        // This answers before openGalleryMuti returns, unlike GalleryFinal, which answers only
        // after its picker screen closes.
        callback.onHanlderSuccess(requestCode, picked);
    }

    public static void openEdit(int requestCode, String photoPath, OnHanlderResultCallback callback) {
        if (callback != null) {
            callback.onHanlderFailure(requestCode, "No picture editor is available");
        }
    }
}
