/*
 * Empty class with no fields or methods.
 */
package com.lanrilix.utils;

public class Null {

}
