/*
 * Holds one eagerly created feedback service; the private constructor leaves getInstance as the
 * only way to reach it.
 */
package com.ss.union.game.sdk.feedback.service;

import com.ss.union.game.sdk.feedback.LGSDKFeedbackService;

public class FeedbackServiceImpl implements LGSDKFeedbackService {
    private static final FeedbackServiceImpl INSTANCE = new FeedbackServiceImpl();

    private FeedbackServiceImpl() {
    }

    public static FeedbackServiceImpl getInstance() {
        return INSTANCE;
    }
}
