/*
 * Builds a Umeng web-link share for the app. Each constructor fixes the target page of one UMWeb.
 * shareContent later puts the stored title, the fixed description text and DEFAULT_THUMB on that
 * same UMWeb and hands it to the ShareAction.
 */
package kit.umentshare.sharemodel;

import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import kit.umentshare.IShareControlSimpler;

//分享APP
public class ShareSimplerAPP extends IShareControlSimpler {
    String id="", title = "世界那么大，我想带你去看足球圈！", text = "看足球咯~", type = "details";
    UMWeb web = null;

    //默认分享
    public ShareSimplerAPP(Context context) {
        super(context);
            // Only this constructor keeps the default title and type, and it points at the bare
            // base path.
            web = new UMWeb("http://203.0.113.10:301/Thebrowser/html/");
    }

    //分享普通文章
    public ShareSimplerAPP(Context context,String Title, String Type) {
        super(context);
        title=Title;
        type=Type;
        web = new UMWeb("http://203.0.113.10:301/Thebrowser/html/" + type);
    }
    //分享指定id的文章
    public ShareSimplerAPP(Context context,String ID,String Title, String Type) {
        super(context);
        id=ID;
        title=Title;
        type=Type;
        // For example, ID "42" with type "details" gives the base path plus
        // "details?device=1&cid=42".
        web = new UMWeb("http://203.0.113.10:301/Thebrowser/html/" + type+"?device=1&cid="+ID);
    }
    @Override
    public void shareContent(ShareAction shareAction) {
            web.setTitle(title);//标题
            web.setThumb(new UMImage(getContext(), DEFAULT_THUMB));//缩略图
            web.setDescription(text);//描述
            shareAction.withMedia(web);
    }

}
