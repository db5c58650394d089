/*
 * Base for persisted settings objects, each naming its own class and saving itself through the
 * BucketDataSource singleton.
 */
package com.pelrorex.schedules.library.model;

import com.pelrorex.schedules.library.peristence.BucketDataSource;

public abstract class Bucket {
    protected void saveBucket() {
        BucketDataSource.get().insertOrReplaceBucket(this);
    }

    public abstract Class getBucketClass();
}
