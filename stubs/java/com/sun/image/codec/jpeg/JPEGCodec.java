/*
 * Stand-in for the old Sun JPEG codec, which is gone from the JDK and served by no registry.
 * It holds only what jwm.common.JPGImage calls and writes real JPEG files through javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

    public static JPEGImageEncoder createJPEGEncoder(OutputStream aStream) {
        return new JPEGImageEncoder(aStream);
    }
}
