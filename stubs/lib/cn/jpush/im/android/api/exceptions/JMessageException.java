// Stand-in for the JMessage SDK's checked exception.
package cn.jpush.im.android.api.exceptions;

public class JMessageException extends Exception {

    public JMessageException(String message) {
        super(message);
    }
}
