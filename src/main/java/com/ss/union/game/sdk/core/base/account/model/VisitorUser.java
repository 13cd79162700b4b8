package com.ss.union.game.sdk.core.base.account.model;

/**
 * 本机保存的游客账号，tokenValid 为 false 时需重新游客登录
 */
public class VisitorUser {
    public User user;
    public boolean tokenValid;
}
