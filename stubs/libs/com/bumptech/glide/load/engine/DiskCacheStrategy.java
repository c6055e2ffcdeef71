// Stand-in for Glide's DiskCacheStrategy: the strategy the app names (cache the source data).
package com.bumptech.glide.load.engine;

/**
 * An enum here; Glide's is a class with constant fields.
 */
public enum DiskCacheStrategy {
    DATA
}
