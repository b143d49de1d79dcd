// Stand-in for the Tencent open SDK: a share that was not handed on.
package com.tencent.tauth;

public class UiError {
}
