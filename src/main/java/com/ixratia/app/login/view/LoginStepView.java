/*
 * Marker subtype of LoginView that adds nothing and keeps every default callback.
 */
package com.ixratia.app.login.view;

public interface LoginStepView extends LoginView {
	
}
