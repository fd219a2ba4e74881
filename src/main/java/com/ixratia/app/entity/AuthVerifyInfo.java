package com.ixratia.app.entity;

/**
 * state is kept as a raw string, so compare it with equals against the values listed below and
 * allow for null.
 */
public class AuthVerifyInfo {
	/**
	 * 认证状态
	 * <p>
	 * UNSUBMIT                    未提交
	 * WAIT_CHECK                认证待审核
	 * PASS                            已通过
	 * UNPASS                        已拒绝
	 * CANCEL                        能触更新
	 * BAN                            不能触更新
	 */
	public String state;
}
