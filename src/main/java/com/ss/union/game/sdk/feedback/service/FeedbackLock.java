package com.ss.union.game.sdk.feedback.service;

import com.ss.union.game.sdk.feedback.LGSDKFeedbackService;

public class FeedbackLock implements LGSDKFeedbackService {
    private static final FeedbackLock INSTANCE = new FeedbackLock();

    private FeedbackLock() {
    }

    public static FeedbackLock getInstance() {
        return INSTANCE;
    }
}
