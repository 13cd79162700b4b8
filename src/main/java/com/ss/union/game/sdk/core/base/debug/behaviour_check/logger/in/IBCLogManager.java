/*
 * Defines the contract for writing one named behaviour with its detail text.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.in;

/**
 * 行为检测日志：记录一条接入行为到检测报告
 */
public interface IBCLogManager {
    void log(String behaviour, String detail);
}
