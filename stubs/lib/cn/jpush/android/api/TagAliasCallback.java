/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api), which no registry serves: the answer to a
 * setAliasAndTags call (0 = set).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
