// Stand-in for the JCore (JPush base) SDK's interface. No push service is registered, so there is
// no app key: it answers an empty one.
package cn.jiguang.api;

public class JCoreInterface {

    public static String getAppKey() {
        return "";
    }
}
