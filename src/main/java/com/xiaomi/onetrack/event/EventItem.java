package com.xiaomi.onetrack.event;

import android.text.TextUtils;

/**
 * 缓存队列中的一项：category 为需要检查可达性的地址，priority 为已重试次数
 */
public class EventItem {
    private int id;
    private int type;
    private String category;
    private String content;
    private long timestamp;
    private String source;
    private int priority;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(content);
    }
}
