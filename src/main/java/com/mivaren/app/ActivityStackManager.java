/*
 * Keeps references to open activities in push order, so the end of the list is the most recently
 * pushed screen. The three close methods finish everything, everything except one class, or only
 * the screens above the latest instance of a class.
 */
package com.mivaren.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈：记录打开的界面，退出登录和退出程序时统一关闭
 */
public class ActivityStackManager {

    private final List<Activity> activities = new ArrayList<>();

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有界面
     */
    public void finishAllActivity() {
        // Iterates over a copy, so the list can change during the loop without a
        // ConcurrentModificationException. clear() empties it afterwards either way.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * 关闭除目标界面以外的所有界面
     */
    public void clearAllActivityExceptTarget(Class<?> target) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != target) {
                activity.finish();
                // Finished activities are also dropped from the list, so only target-class
                // instances remain, in their original order.
                activities.remove(activity);
            }
        }
    }

    /**
     * 关闭栈顶的界面，直到目标界面回到栈顶
     */
    public void popAllActivityExceptTarget(Class<?> target) {
        // Walks from the end and stops at the first activity of the target class. Example: for
        // [Main, A, B] with target Main, B and then A are finished and removed. If no target
        // exists, every activity is finished.
        for (int i = activities.size() - 1; i >= 0 && activities.get(i).getClass() != target; i--) {
            activities.remove(i).finish();
        }
    }
}
