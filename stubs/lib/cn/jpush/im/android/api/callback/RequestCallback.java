// Stand-in for the JMessage SDK's callback that also hands back a result.
package cn.jpush.im.android.api.callback;

public abstract class RequestCallback<T> {

    public abstract void gotResult(int status, String desc, T result);
}
