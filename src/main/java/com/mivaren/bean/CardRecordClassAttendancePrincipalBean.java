/*
 * Holds only a list of classes, each an id and a name as strings, and has no status field.
 */
package com.mivaren.bean;

import java.util.List;

/**
 * <功能描述>刷卡考勤班级
 *
 */
public class CardRecordClassAttendancePrincipalBean {

    private List<ClassDataBean> ClassData;

    public List<ClassDataBean> getClassData() {
        return ClassData;
    }

    public void setClassData(List<ClassDataBean> ClassData) {
        this.ClassData = ClassData;
    }

    /**
     * Static nested; both setters use this. because each parameter shares its field's name.
     */
    public static class ClassDataBean {
        private String ClassId;
        private String ClassName;

        public String getClassId() {
            return ClassId;
        }

        public void setClassId(String ClassId) {
            this.ClassId = ClassId;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }
    }
}
