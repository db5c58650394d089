/*
 * Empty class in the native ads package, with no members.
 */
package com.pelrorex.schedules.library.ads.nativeads;

public class AolOneNative {

}
