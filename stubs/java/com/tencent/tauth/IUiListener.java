// Stand-in for the QQ Connect SDK (com.tencent.tauth, not served by any registry): the result of a QQ sign-in or share.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
