/*
 * Declares an empty public class with no fields or methods.
 */
package com.mall.utils;

public class get_major_color {
}
