// Stand-in for the JMessage SDK's group member info: only the member kinds the database upgrade
// names, each with the number stored for it.
package cn.jpush.im.android.api.model;

public class GroupMemberInfo {

    public enum Type {
        group_owner(1),
        group_keeper(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
