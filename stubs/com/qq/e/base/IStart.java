// Stand-in for the ad vendor's marker interface com.qq.e.base.IStart, which the game activity implements.
package com.qq.e.base;

public interface IStart {
}
