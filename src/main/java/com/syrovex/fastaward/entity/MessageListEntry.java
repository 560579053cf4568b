/*
 * Message list payload bound by fastjson's @JSONField names onto m-prefixed fields. The keys mix
 * case, e.g. message_Id, message_StageId, message_jpush_Id, so renaming a Java field is safe but
 * the annotation strings must stay exact.
 */
package com.syrovex.fastaward.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MessageListEntry implements Serializable {
    /**
     * The annotation, not the field name, sets the key "message_list".
     */
    @JSONField(name = "message_list")
    public List<MessageEntry> mMessageList;

    /**
     * One message: a new flag, title, content, ids, action, push and page types, url, order and
     * stage ids, an int notification id and raw data.
     */
    public static class MessageEntry implements Serializable {
        @JSONField(name = "message_new")
        public boolean mMessageNew;
        @JSONField(name = "message_title")
        public String mMessageTitle;
        @JSONField(name = "message_content")
        public String mMessageContent;
        @JSONField(name = "message_Id")
        public String mMessageId;
        @JSONField(name = "message_type")
        public String mMessageActionType;
        @JSONField(name = "message_url")
        public String mMessageUrl;
        @JSONField(name = "message_orderId")
        public String mMessageOrderId;
        @JSONField(name = "message_jpush_Id")
        public String mMessageJPushId;
        @JSONField(name = "message_pushType")
        public String mMessagePushType;
        @JSONField(name = "message_pageType")
        public String mMessagePageType;
        @JSONField(name = "message_StageId")
        public String mMessageStageId;
        @JSONField(name = "message_pageId")
        public String mMessagePageId;
        /**
         * The only int among the message fields. The others are Strings or the boolean new flag.
         */
        @JSONField(name = "message_notification_Id")
        public int mMessageNotificationId;
        /**
         * The "data" key is bound to a plain String, so any structure inside it must be parsed
         * separately.
         */
        @JSONField(name = "data")
        public String mMessageData;
    }
}
