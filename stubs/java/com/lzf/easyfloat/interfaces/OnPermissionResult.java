// Stand-in for EasyFloat (com.lzf.easyfloat, not served by any registry): result of the overlay permission request.
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {

    void permissionResult(boolean isOpen);
}
