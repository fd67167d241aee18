/*
 * Wraps a URL, title and description given by the caller in a new UMWeb each time shareContent
 * runs, and then attaches it to the ShareAction. Empty text fields are skipped.
 */
package kit.umentshare.sharemodel;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import kit.umentshare.IShareControlSimpler;

public class ShareSimplerWeb extends IShareControlSimpler {
    /**
     * -1 means no thumbnail was chosen, and shareContent then uses DEFAULT_THUMB, so a resource id
     * of -1 passed through setThumbResId also falls back to DEFAULT_THUMB.
     */
    int ThumbResId = -1;
    String WEBUrl,Title,Description;


    public ShareSimplerWeb(Context context, String url, String title, String description) {
        super(context);
        WEBUrl = url;
        Title = title;
        Description=description;
    }

    public void setThumbResId(int ThumbResId) {
        this.ThumbResId = ThumbResId;
    }

    @Override
    public void shareContent(ShareAction shareAction) {
        UMWeb ShareWeb = new UMWeb(WEBUrl);
        if(!TextUtils.isEmpty(Title))
            ShareWeb.setTitle(Title);
        if(ThumbResId!=-1)
            ShareWeb.setThumb(new UMImage(getContext(), ThumbResId));//缩略图
        else
            ShareWeb.setThumb(new UMImage(getContext(), DEFAULT_THUMB));//缩略图
        if (!TextUtils.isEmpty(Description))
            ShareWeb.setDescription(Description);

        shareAction.withMedia(ShareWeb);
    }

}
