/*
 * Callbacks for login and account-binding screens: account checks, code countdowns, login success
 * and failure, phone binding and code verification. Every method is a default no-op, so an
 * implementation overrides only the callbacks its flow uses.
 */
package com.ixratia.app.login.view;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.CheckAccount;
import com.ixratia.app.entity.OnlyUserIdInfo;
import com.ixratia.app.entity.UserBaseInfo;

@SuppressWarnings("unused")
public interface LoginView extends AliveView {
	
	default void checkType(CheckAccount checkAccount) {
	}
	
	default void init() {
	}
	
	/**
	 * LoginResultView redeclares this without a body, which makes it abstract again for that
	 * subtype.
	 */
	default void showProgress(boolean show) {
	}
	
	/**
	 * 通过相应类型发送验证码
	 */
	default void showCountdownCode(int content_type, String verifyToken) {
	}
	
	/**
	 * 登录成功
	 */
	default void onLoginSuccess() {
	}
	
	default void onlyUserId(OnlyUserIdInfo info) {
	
	}
	
	/**
	 * 需要更换手机号
	 */
	default void bindNeedChangePhone(UserBaseInfo info) {
	
	}
	
	/**
	 * 更新绑定的手机邮箱。
	 */
	default void modifyBindAccountSuccess(String verificationCode) {
	
	}
	
	/**
	 * 需要绑定手机跳转到绑定页面
	 */
	default void goBindByThird(String type, String openId, String nickname, String avatarUrl) {
	}
	
	/**
	 * @param message 失败信息
	 */
	default void onFailure(String message) {
	
	}
	
	/**
	 * 绑定手机成功
	 */
	default void bindPhoneSuccess() {
	
	}
	
	default void checkCodeSuccess(String verifyToken) {
	
	}
}
