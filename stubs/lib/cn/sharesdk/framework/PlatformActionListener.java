/*
 * Stand-in for ShareSDK (cn.sharesdk.framework, MobSDK), which no registry serves: the answer to an
 * action on a platform.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
