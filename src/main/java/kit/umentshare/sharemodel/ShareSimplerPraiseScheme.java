/*
 * Shares a link to a praise page with a preset title and description, which setters can replace
 * before sharing. shareContent builds a fresh UMWeb from the stored URL on each call, so setter
 * changes made between shares take effect on the next share.
 */
package kit.umentshare.sharemodel;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import kit.umentshare.IShareControlSimpler;

public class ShareSimplerPraiseScheme extends IShareControlSimpler {
    int ThumbResId = DEFAULT_THUMB;
    String WEBUrl, Title, Description;


    public ShareSimplerPraiseScheme(Context context, String url) {
        super(context);
        WEBUrl = url;
        Title = "我要中大奖，帮我点赞领红包~~";
        Description = "是时候来一波围观了  来自彩宝宝官方";
    }

    public void setThumbResId(int ThumbResId) {
        this.ThumbResId = ThumbResId;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setDescription(String description) {
        Description = description;
    }

    @Override
    public void shareContent(ShareAction shareAction) {
        UMWeb ShareWeb = new UMWeb(WEBUrl);
        // A null or empty title or description is skipped, so the UMWeb is left without one
        // instead of getting an empty value.
        if (!TextUtils.isEmpty(Title))
            ShareWeb.setTitle(Title);
        ShareWeb.setThumb(new UMImage(getContext(), ThumbResId));//缩略图
        if (!TextUtils.isEmpty(Description))
            ShareWeb.setDescription(Description);

        shareAction.withMedia(ShareWeb);
    }

}
