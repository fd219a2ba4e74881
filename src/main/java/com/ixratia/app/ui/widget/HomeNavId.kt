/*
 * Holds integer ids for home navigation entries as compile-time constants.
 */
package com.ixratia.app.ui.widget

object HomeNavId {

    const val NAC_OPER_ID = 10001

    const val NAV_ID_AUVI = 10002

    const val NAV_ID_HOT = 10003

    const val NAV_ID_NEWS = 20001
}
