// Stand-in for the JMessage SDK's group member row: user id, the time given when made, member
// kind and the no-disturb flag.
package cn.jpush.im.android.entity;

public class GroupMember {

    private final long uid;
    private final long joinTime;
    private int memberType;
    private boolean noDisturb;

    public GroupMember(long uid, long joinTime) {
        this.uid = uid;
        this.joinTime = joinTime;
    }

    public long getUid() {
        return uid;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public boolean isNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(boolean noDisturb) {
        this.noDisturb = noDisturb;
    }
}
