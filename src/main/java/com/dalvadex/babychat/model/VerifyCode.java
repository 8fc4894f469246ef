package com.dalvadex.babychat.model;

/**
 * 验证码
 */
public class VerifyCode {
    public String vcode;// 验证码
    /**
     * No unit is given here, and an unset value reads as 0.
     */
    public int ttl;// 过期时间
}
