// Stand-in for Google Play services' Api (play-services-base), which no registry here serves.
package com.google.android.gms.common.api;

/**
 * Names one Play services API that a GoogleApiClient is built with.
 */
public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
