package com.ss.union.game.sdk.feedback;

/**
 * 反馈服务
 */
public interface LGSDKFeedbackService {
}
