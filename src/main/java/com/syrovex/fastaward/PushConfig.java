package com.syrovex.fastaward;

/**
 * Description: 推送配置
 */


public final class PushConfig {

    /**
     * Description: Jpush发送通知的权限
     */

    public static final class JpushPermission {
        //权限名
        public static final String MESSAGE_PERMISSION = "com.syrovex.fastaward.permission.JPUSH_MESSAGE";
    }

}
