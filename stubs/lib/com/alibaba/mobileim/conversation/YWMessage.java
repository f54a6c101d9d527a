/*
 * Stand-in for Alibaba mobileim's YWMessage (not served): one IM message. A custom message's content
 * is the JSON {"header":{"summary":...},"customize":<the body's content>}.
 */
package com.alibaba.mobileim.conversation;

import java.io.Serializable;

public class YWMessage implements Serializable {

    private final String content;

    YWMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
