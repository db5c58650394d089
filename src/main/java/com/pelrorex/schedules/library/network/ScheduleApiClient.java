/*
 * Declares an empty class with no fields or methods.
 */
package com.pelrorex.schedules.library.network;

public class ScheduleApiClient {

}
