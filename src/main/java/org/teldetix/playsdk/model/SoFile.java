/*
 * A plain holder; version is a float, so two versions compare as numbers.
 */
package org.teldetix.playsdk.model;

/**
 * A native library of the player that can be downloaded: name, address, checksum and version.
 */
public class SoFile {
    public String crc;
    public String url;
    public String name;
    public float version;
}
