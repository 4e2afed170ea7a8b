/*
 * Paints PieChartViewer and ImagePanel straight into an off-screen image, so no window is shown,
 * then checks chosen pixels and the computed arcs.
 */
package jwm.common;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** PieChartViewer and ImagePanel painting into an image. */
public class PaintTest {

    /**
     * The component draws at its own size; width and height only size the image, and pixels it
     * doesn't paint stay black, the image's starting colour.
     */
    private static BufferedImage paint(javax.swing.JComponent c, int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        c.paint(g);
        g.dispose();
        return img;
    }

    @Test
    public void pieChartDrawsSlicesAndLegend() {
        PieChartViewer pie = new PieChartViewer();
        pie.setSegmentNames(new String[] {"Rent", "Food", "Fun"});
        pie.setSegmentPercent(new int[] {50, 25, 24});
        pie.calculateArcData();
        // 50% of 360 is 180 degrees and 25% is 90, so the third slice starts at 270. At 24% it
        // would be 86.4 degrees, but it gets 90, which closes the circle.
        assertEquals(180, pie.getArcLength()[0]);
        assertEquals(270, pie.getArcStart()[2]);
        // the last slice takes up what rounding left
        assertEquals(90, pie.getArcLength()[2]);

        pie.setSize(500, 400);
        BufferedImage img = paint(pie, 500, 400);
        // centre (250, 175): first slice 0-180 degrees is above, second 180-270 lower left
        assertEquals(Color.blue.getRGB(), img.getRGB(250, 130));
        assertEquals(Color.red.getRGB(), img.getRGB(200, 200));
        assertEquals(Color.yellow.getRGB(), img.getRGB(300, 200));
        assertEquals(Color.gray.getRGB(), img.getRGB(250, 257));
        assertEquals(Color.red.getRGB(), img.getRGB(205, 290));
        // The corner outside the chart is white.
        assertEquals(Color.white.getRGB(), img.getRGB(5, 5));
    }

    @Test
    public void imagePanelDrawsItsImage() {
        BufferedImage src = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = src.createGraphics();
        g.setColor(Color.green);
        g.fillRect(0, 0, 40, 30);
        g.dispose();
        ImagePanel panel = new ImagePanel(src, 40, 30);
        assertEquals(40, panel.getPreferredSize().width);
        assertEquals(new Dimension(40, 30), panel.getSize());
        BufferedImage img = paint(panel, 60, 50);
        // The 40 by 30 panel covers (35,2); (50,45) lies outside it in the 60 by 50 image and
        // stays black.
        assertEquals(Color.green.getRGB(), img.getRGB(35, 2));
        assertEquals(Color.black.getRGB(), img.getRGB(50, 45));
        panel.setImage(src, 20, 10);
        // setImage resizes the panel to the new size it is given.
        assertEquals(new Dimension(20, 10), panel.getSize());
    }
}
