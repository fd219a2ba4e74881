/*
 * Exception type for interface errors, passing its message to BaseException.
 */
package com.ixratia.app.base.exception

class KrInterfaceException(msg: String?) : BaseException(msg) {

}
