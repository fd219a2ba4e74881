/*
 * Login view whose progress, success and toast callbacks must be implemented, because showProgress
 * loses its default here.
 */
package com.ixratia.app.login.view;

public interface LoginResultView extends LoginView {
	
	@Override
	void showProgress(boolean show);
	
	void onSuccess();
	
	void onToast(String msg);
}
