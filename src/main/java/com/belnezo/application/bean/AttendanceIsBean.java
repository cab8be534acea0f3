/*
 * Holds an attendance-status response: a numeric code, a message and a data payload describing
 * whether and how the user can punch in. The payload mixes boolean flags, text time fields, a long
 * currentTime and an int PunchStatus, plus a nested detail record of absence days and causes. Only
 * the outer class extends BaseBean. Unset booleans read false, numbers read 0, and objects and
 * lists read null.
 */
package com.belnezo.application.bean;

import java.util.List;

public class AttendanceIsBean extends BaseBean {

    /**
     * Status code of the response; it reads 0 when unset.
     */
    private int code;
    /**
     * Attendance payload; null until setData is called.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Attendance state for the current moment; unlike the outer class, it does not extend
     * BaseBean.
     */
    public static class DataBean {

        /**
         * canAttendance, punchedaCard, flag, clockIn and TimeWentBy are booleans read through
         * is-prefixed getters, for example isTimeWentBy.
         */
        private boolean canAttendance;
        private String nowDateTime;
        /**
         * isfinal and isFaceTrue are strings, not booleans, so callers compare their text instead
         * of testing a flag.
         */
        private String isfinal;
        /**
         * currentTime is a long that reads 0 when unset; nothing here fixes its unit.
         */
        private long currentTime;
        private String isFaceTrue;
        /**
         * AttTimeScope, along with the other time fields nowDateTime, dayTime and workTime, is raw
         * text that is never parsed here.
         */
        private String AttTimeScope;
        /**
         * PunchStatus is an int with no values defined in this class; it reads 0 when unset.
         */
        private int PunchStatus;
        private boolean punchedaCard;
        private String dayTime;
        private String workTime;
        private String groupName;
        private boolean flag;
        private boolean clockIn;
        private boolean TimeWentBy;
        /**
         * Nested attendance detail; null when the response carried none.
         */
        private AttDetileBean attDetile;

        public AttDetileBean getAttDetile() {
            return attDetile;
        }

        public String getAttTimeScope() {
            return AttTimeScope;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public String getDayTime() {
            return dayTime;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getIsFaceTrue() {
            return isFaceTrue;
        }

        public String getIsfinal() {
            return isfinal;
        }

        public String getNowDateTime() {
            return nowDateTime;
        }

        public int getPunchStatus() {
            return PunchStatus;
        }

        public String getWorkTime() {
            return workTime;
        }

        public boolean isCanAttendance() {
            return canAttendance;
        }

        public boolean isClockIn() {
            return clockIn;
        }

        public boolean isFlag() {
            return flag;
        }

        public boolean isPunchedaCard() {
            return punchedaCard;
        }

        public boolean isTimeWentBy() {
            return TimeWentBy;
        }

        public void setAttDetile(AttDetileBean attDetile) {
            this.attDetile = attDetile;
        }

        public void setAttTimeScope(String AttTimeScope) {
            this.AttTimeScope = AttTimeScope;
        }

        public void setCanAttendance(boolean canAttendance) {
            this.canAttendance = canAttendance;
        }

        public void setClockIn(boolean clockIn) {
            this.clockIn = clockIn;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public void setDayTime(String dayTime) {
            this.dayTime = dayTime;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setIsFaceTrue(String isFaceTrue) {
            this.isFaceTrue = isFaceTrue;
        }

        public void setIsfinal(String isfinal) {
            this.isfinal = isfinal;
        }

        public void setNowDateTime(String nowDateTime) {
            this.nowDateTime = nowDateTime;
        }

        public void setPunchStatus(int PunchStatus) {
            this.PunchStatus = PunchStatus;
        }

        public void setPunchedaCard(boolean punchedaCard) {
            this.punchedaCard = punchedaCard;
        }

        public void setTimeWentBy(boolean TimeWentBy) {
            this.TimeWentBy = TimeWentBy;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }

        /**
         * Per-user attendance record for one attendance year, with absence days and their causes.
         */
        public static class AttDetileBean {

            /**
             * proid and id are ints, while user_id and attendance_year are strings.
             */
            private int proid;
            private int id;
            private String user_id;
            private String attendance_year;
            /**
             * absenteeism_day and absenteeism_cause are separate lists; nothing here keeps their
             * lengths or positions matched.
             */
            private List<String> absenteeism_day;
            private List<String> absenteeism_cause;

            /**
             * Returns this same list, so changes made through it change the bean.
             */
            public List<String> getAbsenteeism_cause() {
                return absenteeism_cause;
            }

            public List<String> getAbsenteeism_day() {
                return absenteeism_day;
            }

            public String getAttendance_year() {
                return attendance_year;
            }

            public int getId() {
                return id;
            }

            public int getProid() {
                return proid;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setAbsenteeism_cause(List<String> absenteeism_cause) {
                this.absenteeism_cause = absenteeism_cause;
            }

            public void setAbsenteeism_day(List<String> absenteeism_day) {
                this.absenteeism_day = absenteeism_day;
            }

            public void setAttendance_year(String attendance_year) {
                this.attendance_year = attendance_year;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setProid(int proid) {
                this.proid = proid;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }
    }
}
