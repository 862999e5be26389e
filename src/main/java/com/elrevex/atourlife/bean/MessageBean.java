/*
 * One message with an id, a creation time kept as a raw string, and a nested content object
 * holding the sender's name, the text and a head image URL. Every field is read-only. The nested
 * object is null when absent from the source, and chained calls such as
 * getUmenPushMessageContext().getMessageText() would then throw a NullPointerException.
 */
package com.elrevex.atourlife.bean;

/**
 * 一条个人消息（推送消息）。
 */
public class MessageBean {
    private int id;
    private String fcreatetime;
    private UmenPushMessageContextBean umenPushMessageContext;

    public int getId() {
        return id;
    }

    public String getFcreatetime() {
        return fcreatetime;
    }

    public UmenPushMessageContextBean getUmenPushMessageContext() {
        return umenPushMessageContext;
    }

    /**
     * 推送消息的内容。
     */
    public static class UmenPushMessageContextBean {
        private String senderName;
        private String messageText;
        private String userHeadImageUrl;

        public String getSenderName() {
            return senderName;
        }

        public String getMessageText() {
            return messageText;
        }

        public String getUserHeadImageUrl() {
            return userHeadImageUrl;
        }
    }
}
