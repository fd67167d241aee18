/*
 * Stand-in for GalleryFinal's ImageLoader (cn.finalteam.galleryfinal), which no registry serves: the
 * app supplies one (GalleryImageLoader) to show pictures in the gallery's views.
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable,
                      int width, int height);

    void clearMemoryCache();
}
