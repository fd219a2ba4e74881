/*
 * Home feed fragment that reuses the common home list behaviour unchanged.
 */
package com.ixratia.app.module.tabHome.fragment;

public class HomeCompanyFragment extends HomeCommonFragment {
}
