/*
 * Declares an empty class with no members or behavior.
 */
package com.o.util;

public class EmptyHolder {

}
