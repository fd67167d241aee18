package kit.umentshare;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import garrolor.umengshare.R;

/**
 * Base of the share models: keeps the context, offers the default thumbnail and ignores the share
 * callbacks, so a model only fills in its content.
 */
public abstract class IShareControlSimpler implements UMengShare.IShareControl {

    /**
     * 默认缩略图
     */
    public static final int DEFAULT_THUMB = R.drawable.ico_share_thum;

    private Context mContext;

    public IShareControlSimpler(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
