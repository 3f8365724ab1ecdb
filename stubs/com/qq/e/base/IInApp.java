// Stand-in for the Tencent ad SDK's com.qq.e.base.IInApp: marker interface of the SDK's in-app ad Activity.
package com.qq.e.base;

public interface IInApp {
}
