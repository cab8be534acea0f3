/*
 * Holds a grouped list of projects: the top-level result carries an int code, a message string and
 * a list of DataBean groups. Each group has an int id, a name and a list of ListBean project
 * entries. Every accessor just reads or stores a field, so ordering, grouping and uniqueness come
 * only from whatever fills them.
 */
package com.belnezo.application.bean;

import java.util.List;

public class NewSpliteProjectBean extends BaseBean{

    private int code;
    private String msg;
    /**
     * Null until setData is called; getData returns this same list, not a copy.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int sortedId;
        private String sortedName;
        /**
         * Null until setList is called; the list reference is kept and returned as is.
         */
        private List<ListBean> list;

        public int getSortedId() {
            return sortedId;
        }

        public String getSortedName() {
            return sortedName;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setSortedId(int sortedId) {
            this.sortedId = sortedId;
        }

        public void setSortedName(String sortedName) {
            this.sortedName = sortedName;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String abbreviation;
            /**
             * A primitive boolean read through isActive, so an entry never set reads as false.
             */
            private boolean active;
            /**
             * Named with an underscore, unlike the other fields; getCreate_time and setCreate_time
             * follow that spelling, so a rename must change all three.
             */
            private String create_time;
            private int projectId;
            private String projectName;
            /**
             * Plain int with no constants here; unset reads as 0.
             */
            private int status;

            public String getAbbreviation() {
                return abbreviation;
            }

            public boolean isActive() {
                return active;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getProjectId() {
                return projectId;
            }

            public String getProjectName() {
                return projectName;
            }

            public int getStatus() {
                return status;
            }

            public void setAbbreviation(String abbreviation) {
                this.abbreviation = abbreviation;
            }

            public void setActive(boolean active) {
                this.active = active;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setProjectId(int projectId) {
                this.projectId = projectId;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
