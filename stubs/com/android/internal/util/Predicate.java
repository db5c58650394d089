// Stand-in for the platform's hidden Predicate, which ACRA 4.9.2 uses and newer Android hosts lack.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
