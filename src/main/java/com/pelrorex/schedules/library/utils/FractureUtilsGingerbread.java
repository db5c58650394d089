/*
 * Declares an empty class with no fields or methods.
 */
package com.pelrorex.schedules.library.utils;

public class FractureUtilsGingerbread {
}
