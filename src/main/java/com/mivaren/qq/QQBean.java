/*
 * Plain data holder that pairs a group name with its contacts. QQMyAdapter reads groupName for the
 * header row and mList for the count and child rows. mList stays null until setmList is called,
 * and the adapter calls size() on it, so every group needs a list, even an empty one.
 */
package com.mivaren.qq;

import java.util.List;

/**
 * 人脉里的一个分组（幼儿园、班级），含组内的联系人
 */
public class QQBean {

    private String groupName;
    private List<Group> mList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<Group> getmList() {
        return mList;
    }

    public void setmList(List<Group> mList) {
        this.mList = mList;
    }

    /**
     * 组内的一个联系人：头像、名字、电话
     */
    public static class Group {
        /**
         * Resource id passed straight to ImageView.setImageResource by the adapter.
         */
        private int imageRes;
        private String name;
        private String phone;

        public Group(int imageRes, String name, String phone) {
            this.imageRes = imageRes;
            this.name = name;
            this.phone = phone;
        }

        public int getImageRes() {
            return imageRes;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
