/*
 * Single-method callback that takes a count of seconds and the target phone.
 */
package com.ixratia.app.login.contract;

/**
 * 验证码发送成功后开始倒计时
 */
public interface CountdownView {
    void showCountdownCode(int seconds, String phone);
}
