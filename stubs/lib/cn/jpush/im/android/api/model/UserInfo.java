// Stand-in for the JMessage SDK's account profile, kept in memory by JMessageClient.
package cn.jpush.im.android.api.model;

public class UserInfo {

    public enum Field {
        all
    }

    private final long userID;
    private final String userName;
    private String nickname = "";
    private String address = "";

    public UserInfo(long userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
