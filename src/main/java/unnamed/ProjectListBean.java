/*
 * Response body for the camera project list: a status code, a message and a list of projects, each
 * of which carries only a name.
 */
package unnamed;

import java.util.List;

/**
 * 摄像机所属项目（/fr/config/findProjectListByHK）
 */
public class ProjectListBean {
    public int code;
    public String msg;
    public List<Project> data;

    public List<Project> getData() {
        return data;
    }

    public static class Project {
        public String projectName;

        public String getProjectName() {
            return projectName;
        }
    }
}
