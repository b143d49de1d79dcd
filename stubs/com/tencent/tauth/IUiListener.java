// Stand-in for the Tencent open SDK: the listener MyQQShare implements.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
