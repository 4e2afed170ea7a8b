/*
 * Static helpers that load images by file name through ImageIcon, shrink them with area averaging,
 * crop or fit them to a box, and write JPEG files. createScaledImage sizes the longer side to a
 * target and createThumbnail fixes that target at 100. The variants that take an output file chain
 * a scaling call with writeJPGImage. That method flattens the image onto white through
 * toBufferedImage before encoding it at full quality.
 */
package jwm.common;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.AreaAveragingScaleFilter;
import java.awt.image.BufferedImage;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class JPGImage {

public static ImageIcon createScaledImage(String fileName) {
    return createScaledImage(fileName, 450f);
}

public static ImageIcon createScaledImage(String fileName,
        float size) {
    ImageIcon src = new ImageIcon(fileName);
    float scale;
    // The longer side sets the ratio (a tie uses the width); 900x600 with size 450 gives 0.5, so
    // 450x300.
    if (src.getIconHeight() > src.getIconWidth()) {
        scale = size / src.getIconHeight();
    } else {
        scale = size / src.getIconWidth();
    }
    // For example, a 300x200 image with size 450 gives 1.5 and is returned as loaded.
    if (scale > 1) { //Will not scale images larger than their size
        return src;
    }
    return scaleImage(src, scale);
}

public static ImageIcon createScaledImage(String fileName, float size, String outFileName)
{
	ImageIcon webSizeImage = createScaledImage( fileName, size );
  // The file is written even when the image came back unscaled.
  writeJPGImage( webSizeImage.getImage(), outFileName );
  return webSizeImage;
}

public static ImageIcon createThumbnail(String fileName) {
    return createScaledImage(fileName,100f);
}

public static ImageIcon createThumbnail(String fileName, float size, String outFileName)
{
	ImageIcon thumbNail = createScaledImage( fileName, size );
  writeJPGImage( thumbNail.getImage(), outFileName );
  return thumbNail;
}

public static ImageIcon createThumbnail(String fileName, String outFileName) {
    return createThumbnail(fileName, 100f, outFileName);
}

/**
 * Uses the same ratio as createScaledImage but without the cap, so it can exceed 1.
 */
public static float getScale( String fileName, float size )
{
	ImageIcon src = new ImageIcon(fileName);
	float scale;
	if (src.getIconHeight() > src.getIconWidth()) {
			scale = size / src.getIconHeight();
	} else {
			scale = size / src.getIconWidth();
	}
	return scale;
}

public static ImageIcon scaleImage(ImageIcon src, float scale) {
    int newWidth  = (int)(src.getIconWidth() * scale);
    int newHeight = (int)(src.getIconHeight()* scale);
    // The new sizes are truncated toward zero by the int casts above.
    ImageFilter scaleFilter = new AreaAveragingScaleFilter(newWidth,
            newHeight);
    // The panel only provides a Component whose createImage turns the filtered source into an
    // Image.
    JPanel jPanel  = new JPanel();
    Image img      = jPanel.createImage(new FilteredImageSource(
            src.getImage().getSource(), scaleFilter));
    return new ImageIcon(img);
}


public static ImageIcon sizeAndCropImage(String fileName, int width, int height) {
    ImageIcon src = new ImageIcon(fileName);
    float scale;
    float scaleH = (float) height / src.getIconHeight();
    float scaleW = (float) width / src.getIconWidth();
    // The larger ratio makes the image cover the whole box. For example, 800x600 into 200x200
    // picks 0.333, giving 266x200, then crops 200x200 starting at x 33, y 0.
    if (scaleH > scaleW) {  //If H-scale is greater than W-scale
        scale = scaleH;
    } else {
        scale = scaleW;
    }
    int newWidth  = (int)(src.getIconWidth() * scale);
    int newHeight = (int)(src.getIconHeight()* scale);
    ImageFilter scaleFilter = new AreaAveragingScaleFilter(newWidth,
            newHeight);
    JPanel jPanel  = new JPanel();

    Image img      = jPanel.createImage(new FilteredImageSource(
            src.getImage().getSource(), scaleFilter));
    img = jPanel.createImage( new FilteredImageSource( img.getSource(),
            new CropImageFilter(     (newWidth - width)/2,
                                     (newHeight - height)/2,
                                     width, height)));
    return new ImageIcon(img);
}

public static ImageIcon scaleToFit(String fileName, int width, int height) {
    ImageIcon src = new ImageIcon(fileName);
    float scale;
    float scaleH = (float) height / src.getIconHeight();
    float scaleW = (float) width / src.getIconWidth();
    // The smaller ratio keeps the whole image inside the box: 800x600 into 200x200 gives 200x150.
    // Unlike createScaledImage, this also enlarges small images.
    if (scaleH < scaleW) {  //If H-scale is less than W-scale
        scale = scaleH;
    } else {
        scale = scaleW;
    }
    int newWidth  = (int)(src.getIconWidth() * scale);
    int newHeight = (int)(src.getIconHeight()* scale);
    ImageFilter scaleFilter = new AreaAveragingScaleFilter(newWidth,
            newHeight);
    JPanel jPanel  = new JPanel();
    Image img      = jPanel.createImage(new FilteredImageSource(
            src.getImage().getSource(), scaleFilter));
    return new ImageIcon(img);
}

public static BufferedImage toBufferedImage(Image image) {
    // Wrapping in an ImageIcon waits for loading, so getWidth(null) and getHeight(null) return
    // real sizes before the buffer is made.
    image = new ImageIcon(image).getImage();
    BufferedImage bufferedImage = new BufferedImage(
            image.getWidth(null), image.getHeight(null),
            BufferedImage.TYPE_INT_RGB);
    Graphics g = bufferedImage.createGraphics();
    // The white fill makes transparent pixels come out white in the RGB buffer.
    g.setColor(Color.white);
    g.fillRect(0,0,image.getWidth(null),image.getHeight(null));
    g.drawImage(image, 0, 0, null);
    g.dispose();
    return(bufferedImage);
}

public static void writeJPGImage(Image image, String outFileName) {
    try {
    	File jpgFile =  new File( outFileName );
    	// Missing parent directories are created; if that fails it only prints a message and still
    	// tries to write.
    	if( jpgFile.getParentFile() != null && ! jpgFile.getParentFile().exists() )
    	{
    		if( ! jpgFile.getParentFile().mkdirs() )
    		{
    			System.out.println( "mkdirs fail" );
    		}
    	}
        try (FileOutputStream fos = new FileOutputStream(outFileName)) {
            BufferedImage bi = toBufferedImage(image);
            JPEGImageEncoder jpgEncoder =
                JPEGCodec.createJPEGEncoder(fos);
            JPEGEncodeParam encodeParams =
                jpgEncoder.getDefaultJPEGEncodeParam(bi);
            // Quality 1.0 with baseline forced.
            encodeParams.setQuality(1.00f,true);
            jpgEncoder.setJPEGEncodeParam(encodeParams);
            jpgEncoder.encode(bi);
            fos.flush();
            fos.close();
        }
    } catch(Exception ex) {
        // Errors are printed and swallowed, so callers get no signal that the write failed.
        ex.printStackTrace(System.out);
    }
}

public static String toString(String fileName) {
    ImageIcon src = new ImageIcon(fileName);
    // Height comes first, e.g. "600 800" for an 800-wide, 600-high image.
    return Integer.toString(src.getIconHeight()) + " " +
    	Integer.toString(src.getIconWidth());
}

}
