/*
 * Wraps a mall's raw map location text, which is fixed once constructed.
 */
package jp.co.valvilio.api.globalmall.model;

/**
 * The map location of a mall, made from the raw "mapLocation" value.
 */
public class GMMapLocation {

    private final String mapLocation;

    public GMMapLocation(String mapLocation) {
        this.mapLocation = mapLocation;
    }
}
