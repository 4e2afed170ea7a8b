/*
 * Stand-in for the old Sun JPEG codec (see JPEGCodec): the quality an encoder writes at.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

    private float quality = 0.75f;

    /**
     * aQuality runs from 0 to 1, the highest. The tables flag is accepted and not used:
     * javax.imageio always derives its tables from the quality.
     */
    public void setQuality(float aQuality, boolean aForceBaseline) {
        quality = aQuality;
    }

    public float getQuality() {
        return quality;
    }
}
