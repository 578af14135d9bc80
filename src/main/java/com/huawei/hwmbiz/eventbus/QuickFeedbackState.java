package com.huawei.hwmbiz.eventbus;

/**
 * Sticky event asking the UI to offer quick feedback for a failure.
 */
public class QuickFeedbackState {
    private final String title;

    private final FeedbackType type;

    private final String description;

    public QuickFeedbackState(String title, FeedbackType type, String description) {
        this.title = title;
        this.type = type;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public FeedbackType getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}
