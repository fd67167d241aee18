/*
 * Holds one daily-task payload as two lists, dated check-in entries and task entries, each a
 * nested bean with paired accessors and no logic. Nothing here checks or derives values, so
 * whatever fills the beans decides what the int codes and counts mean.
 */
package com.velverio.zqzj.module.user.beans;

import java.util.List;

public class DailyTask {

    /**
     * Both lists start null and stay null until a setter runs, so callers must check before
     * iterating.
     */
    private List<CheckInListBean> CheckInList;
    private List<TaskListBean> TaskList;

    public List<CheckInListBean> getCheckInList() {
        return CheckInList;
    }

    public void setCheckInList(List<CheckInListBean> checkInList) {
        CheckInList = checkInList;
    }

    public List<TaskListBean> getTaskList() {
        return TaskList;
    }

    public void setTaskList(List<TaskListBean> taskList) {
        TaskList = taskList;
    }

    /**
     * One check-in day: its date string, whether a check-in happened, the integral amount for that
     * day and whether it is today.
     */
    public static class CheckInListBean {

        private String DateTime;
        private boolean HasCheckIn;
        private int IntegralNumber;
        private boolean IsToday;
        /**
         * The only field whose name starts in lower case, so a reflection-based serialiser would
         * use the key position here and the capitalised names for the rest.
         */
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getDateTime() {
            return DateTime;
        }

        public void setDateTime(String DateTime) {
            this.DateTime = DateTime;
        }

        /**
         * The getters add is on top of the Has and Is field prefixes, so JavaBeans introspection
         * sees the properties as hasCheckIn and isToday.
         */
        public boolean isHasCheckIn() {
            return HasCheckIn;
        }

        public void setHasCheckIn(boolean HasCheckIn) {
            this.HasCheckIn = HasCheckIn;
        }

        public int getIntegralNumber() {
            return IntegralNumber;
        }

        public void setIntegralNumber(int IntegralNumber) {
            this.IntegralNumber = IntegralNumber;
        }

        public boolean isIsToday() {
            return IsToday;
        }

        public void setIsToday(boolean IsToday) {
            this.IsToday = IsToday;
        }
    }

    /**
     * One task row; FinishedCount and NeedCount are separate ints, so a progress figure such as 2
     * of 5 must be worked out by the caller, and TaskType and FinishedType are raw codes.
     */
    public static class TaskListBean {

        private int TaskType;
        private String TaskLog;
        private int FinishedCount;
        private int NeedCount;
        private int IntegralNumber;
        private int FinishedType;

        public int getTaskType() {
            return TaskType;
        }

        public void setTaskType(int TaskType) {
            this.TaskType = TaskType;
        }

        public String getTaskLog() {
            return TaskLog;
        }

        public void setTaskLog(String TaskLog) {
            this.TaskLog = TaskLog;
        }

        public int getFinishedCount() {
            return FinishedCount;
        }

        public void setFinishedCount(int FinishedCount) {
            this.FinishedCount = FinishedCount;
        }

        public int getNeedCount() {
            return NeedCount;
        }

        public void setNeedCount(int NeedCount) {
            this.NeedCount = NeedCount;
        }

        public int getIntegralNumber() {
            return IntegralNumber;
        }

        public void setIntegralNumber(int IntegralNumber) {
            this.IntegralNumber = IntegralNumber;
        }

        public int getFinishedType() {
            return FinishedType;
        }

        public void setFinishedType(int FinishedType) {
            this.FinishedType = FinishedType;
        }
    }
}
