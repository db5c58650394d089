/*
 * Converts loosely typed values, such as columns read from a database row, into Java types. A null
 * input becomes null or the given default, and otherwise the value is cast or parsed. A value of
 * the wrong runtime type fails with a ClassCastException or a parse exception rather than falling
 * back to the default.
 */
package com.pelrorex.schedules.library.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Timestamp;

public class Convert {
	/**
	 * A non-null value must already be a Boolean; a Number such as 1 throws ClassCastException
	 * instead of becoming true.
	 */
	public final static boolean toBoolean(Object dbNumber, boolean def) {
		return dbNumber != null ? (Boolean)dbNumber : def;
	}

	public final static Integer toInt(Object dbNumber) {
		return dbNumber == null ? null : ((Number)dbNumber).intValue();
	}

	public final static String toString(Object dbStr) {
		return toString(dbStr, null);
	}

	public final static String toString(Object dbStr, String def) {
		return dbStr != null ? String.valueOf(dbStr) : def;
	}

	public final static int toRawInt(Object dbNumber, int def) {
		return dbNumber != null ? ((Number)dbNumber).intValue() : def;
	}

	public final static Long toLong(Object dbNumber) {
		return dbNumber == null ? null : ((Number)dbNumber).longValue();
	}

	public final static Double toDouble(Object dbNumber) {
		return dbNumber == null ? null : ((Number)dbNumber).doubleValue();
	}

	public final static Double toRawDouble(Object dbNumber, double def) {
		return dbNumber != null ? ((Number)dbNumber).doubleValue() : def;
	}

	public final static BigInteger toBigInteger(Object dbNumber) {
		// Non-BigInteger values go through their string form: Long 42 gives "42" and then 42, but
		// a Double 1.5 gives "1.5", which throws NumberFormatException.
		return dbNumber == null ? null : dbNumber instanceof BigInteger ? (BigInteger) dbNumber : new BigInteger(dbNumber.toString());
	}

	public final static BigDecimal toBigDecimal(Object dbNumber) {
		return dbNumber == null ? null : dbNumber instanceof BigDecimal ? (BigDecimal) dbNumber : new BigDecimal(dbNumber.toString());
	}

	public final static BigDecimal toBigDecimal(Object dbNumber, int def) {
		return dbNumber == null ? new BigDecimal(def) : dbNumber instanceof BigDecimal ? (BigDecimal) dbNumber : new BigDecimal(dbNumber.toString());
	}

	public final static Date toSQLDate(Object dbNumber) {
		if (dbNumber == null) {
			return null;
		} else {
			// Non-Date values are parsed with Date.valueOf, so their string form must look like
			// yyyy-mm-dd.
			return dbNumber instanceof Date ? (Date)dbNumber : Date.valueOf(dbNumber.toString());
		}
	}

	public final static Timestamp toSQLTimestamp(Object dbNumber) {
		if (dbNumber == null) {
			return null;
		} else {
			// Strings must follow Timestamp.valueOf's yyyy-mm-dd hh:mm:ss[.fffffffff] form or an
			// IllegalArgumentException is thrown.
			return dbNumber instanceof java.sql.Timestamp ? (Timestamp)dbNumber : Timestamp.valueOf(dbNumber.toString());
		}
	}


	public static boolean equalsNullable(Object object1, Object object2) {
		// Two nulls are equal, one null is unequal, and otherwise the first object's equals
		// decides, so the check is only symmetric as far as equals is.
		return object1 == null && object2 == null ? true : object1 == null && object2 != null || object1 != null && object2 == null ? false : object1.equals(object2);
	}
}
