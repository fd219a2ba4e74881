/*
 * Deprecated data holder for a profile: string display fields, an integer investor role and a
 * UserInfoAccount, plus a nested class holding the two integer constants 101 and 102.
 */
package com.ixratia.app.entity.login;

import com.ixratia.app.entity.UserInfoAccount;

@Deprecated
public class ProfileData {
	public String         name;
	public String         nickName;
	public String         avatar;
	public String         brief;
	public String         commonEmail;
	public int            investorRole;
	public UserInfoAccount account;

	public static final class USPosition{
		public static final int START_101 = 101;
		public static final int START_102 = 102;
	}
}
