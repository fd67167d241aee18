// Stand-in for the JMessage SDK's result callback: a status code (0 = done) and a description.
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int status, String desc);
}
