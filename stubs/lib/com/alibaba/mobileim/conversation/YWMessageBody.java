/*
 * Stand-in for Alibaba mobileim's YWMessageBody (not served): the body of a custom message, its
 * content (the app's own packed text) and the summary shown in lists.
 */
package com.alibaba.mobileim.conversation;

import java.io.Serializable;

public class YWMessageBody implements Serializable {

    private String content;
    private String summary;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
