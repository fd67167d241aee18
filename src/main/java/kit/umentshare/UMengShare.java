/*
 * Shows a sharing popup and passes share results on to a caller-supplied IShareControl. share()
 * stores the control and opens the SDK's own share board for four platforms. Separately, when this
 * PopupWindow is shown, each of its five buttons builds a ShareAction for the platform named in
 * the button's tag and shares at once. On both paths the control fills in the content and this
 * object is the callback: onStart starts and shows an optional loading animation, and onResult,
 * onError and onCancel stop and hide it before forwarding to the control.
 */
package kit.umentshare;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import garrolor.umengshare.R;

@NBSInstrumented
public class UMengShare extends PopupWindow implements View.OnClickListener, UMShareListener {

    /**
     * Set only in share(). onClick and all four callbacks call it without a null check, so share()
     * must run before the popup's buttons are used.
     */
    private IShareControl mIShareControl;
    private Activity mActivity;
    /**
     * Stays null when the constructor gets no image view; the callbacks then skip the animation.
     */
    private AnimationDrawable mAnimationDrawable;
    private ImageView imageView;

    public UMengShare(Activity activity, ImageView shareImageView) {
        mActivity = activity;
        imageView = shareImageView;
        // The view's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        if (shareImageView != null)
            mAnimationDrawable = (AnimationDrawable) shareImageView.getDrawable();

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation_Translation_UpDown);
        // 0xb0000000 is black with an alpha of 0xb0 (176 of 255), so the backdrop is mostly
        // opaque.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        View layout = LayoutInflater.from(activity).inflate(R.layout.layout_menu_share, null);
        setContentView(layout);
        // All five buttons share one listener, and onClick tells them apart by tag, not by id.
        layout.findViewById(R.id.view_Share_WeiXin).setOnClickListener(this);
        layout.findViewById(R.id.view_Share_WXPengYouQuan).setOnClickListener(this);
        layout.findViewById(R.id.view_Share_QQ).setOnClickListener(this);
        layout.findViewById(R.id.view_Share_XinLang).setOnClickListener(this);
        layout.findViewById(R.id.view_Share_Qzone).setOnClickListener(this);
    }

    public void share(@NonNull IShareControl iShareControl) {
        mIShareControl = iShareControl;
        execute(iShareControl);
    }

    /**
     * The control adds its content before the display list and callback are set. open() shows the
     * SDK's board, not this popup, and that board offers WEIXIN, WEIXIN_CIRCLE, QQ and QZONE.
     */
    private void execute(IShareControl iShareControl) {
        ShareAction shareAction = new ShareAction(mActivity);
        iShareControl.shareContent(shareAction);
        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
        shareAction.setCallback(this);
        shareAction.open();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ShareAction shareAction = new ShareAction(mActivity);
        // the clicked view's tag names the target platform
        String result = view.getTag().toString();
        if (result.equals("WEIXIN")) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        } else if (result.equals("WEIXIN_CIRCLE")) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (result.equals("QQ")) {
            shareAction.setPlatform(SHARE_MEDIA.QQ);
        } else if (result.equals("SINA")) {
            shareAction.setPlatform(SHARE_MEDIA.SINA);
        } else if (result.equals("QZONE")) {
            shareAction.setPlatform(SHARE_MEDIA.QZONE);
        }
        // The content is added after the platform is chosen, using the same control that share()
        // stored.
        mIShareControl.shareContent(shareAction);
        shareAction.setCallback(this);
        shareAction.share();
        // The popup closes as soon as sharing starts; results come back later through the
        // callbacks.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        Log.i("UMengShare", "onStart:" + share_media.toString());
        // Both fields are checked because the constructor leaves the animation null when no view
        // is given.
        if (mAnimationDrawable != null && imageView != null) {
            mAnimationDrawable.start();
            imageView.setVisibility(View.VISIBLE);
        }
        mIShareControl.onStart(share_media);
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Log.i("UMengShare", "onResult:" + share_media.toString());
        if (mAnimationDrawable != null && imageView != null) {
            // onResult, onError and onCancel each end the same way: they stop and hide the
            // animation before forwarding.
            mAnimationDrawable.stop();
            imageView.setVisibility(View.GONE);
        }
        mIShareControl.onResult(share_media);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // If the throwable has no message, the log line shows "null".
        Log.i("UMengShare", "onError:" + share_media.toString() + "\n Throwable:" + throwable.getMessage());
        if (mAnimationDrawable != null && imageView != null) {
            mAnimationDrawable.stop();
            imageView.setVisibility(View.GONE);
        }
        mIShareControl.onError(share_media, throwable);

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Log.i("UMengShare", "onCancel:" + share_media.toString());
        if (mAnimationDrawable != null && imageView != null) {
            mAnimationDrawable.stop();
            imageView.setVisibility(View.GONE);
        }
        mIShareControl.onCancel(share_media);
    }

    /**
     * shareContent is called once for each ShareAction, before its callback is set. The other four
     * methods mirror UMShareListener and run after the animation has been updated.
     */
    public interface IShareControl {
        void shareContent(ShareAction shareAction);

        void onStart(SHARE_MEDIA share_media);

        void onResult(SHARE_MEDIA share_media);

        void onError(SHARE_MEDIA share_media, Throwable throwable);

        void onCancel(SHARE_MEDIA share_media);
    }
}
