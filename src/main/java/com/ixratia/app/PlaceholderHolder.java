/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixratia.app;

public class PlaceholderHolder {
}
