/*
 * Stand-in for the old Sun JPEG codec (see JPEGCodec): encodes a BufferedImage as JPEG onto a
 * stream through javax.imageio, at the quality of its JPEGEncodeParam.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder {

    private OutputStream stream;
    private JPEGEncodeParam param = new JPEGEncodeParam();

    JPEGImageEncoder(OutputStream aStream) {
        stream = aStream;
    }

    /**
     * Ignores the image: the Sun encoder matched its default parameters to the image's colour
     * model, while this gives the same fixed parameters for every image.
     */
    public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage anImage) {
        return new JPEGEncodeParam();
    }

    public void setJPEGEncodeParam(JPEGEncodeParam aParam) {
        param = aParam;
    }

    public void encode(BufferedImage anImage) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam writeParam = writer.getDefaultWriteParam();
        writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        writeParam.setCompressionQuality(param.getQuality());
        ImageOutputStream out = ImageIO.createImageOutputStream(stream);
        try {
            writer.setOutput(out);
            writer.write(null, new IIOImage(anImage, null, null), writeParam);
        } finally {
            writer.dispose();
            out.close();
        }
    }
}
