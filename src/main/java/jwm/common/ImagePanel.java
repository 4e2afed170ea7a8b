/*
 * A Swing panel that draws an Image at its top-left corner with a fixed "Image" label. It reports
 * a stored width and height rather than its laid-out size, and the constructor and setImage set
 * all the size fields together.
 */
package jwm.common;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class ImagePanel extends JPanel {

	private Image image;

	private Dimension size;
	/**
	 * Overrides the Component versions: these only store or return the field and do not resize the
	 * component.
	 */
	public void setSize( Dimension aSize ) { size = aSize; }
	public Dimension getSize( ) { return size; }

	private int width;
	public void setWidth( int aWidth ) { width = aWidth; }
	public int getWidth( ) { return width; }

	private int height;
	public void setHeight( int aHeight ) { height = aHeight; }
	public int getHeight( ) { return height; }

	private Dimension preferredSize;
	public void setPreferredSize( Dimension aPreferredSize ) { preferredSize = aPreferredSize; }
	public Dimension getPreferredSize( ) { return preferredSize; }

	public ImagePanel( Image aImage, int aWidth, int aHeight )
	{
		this.image = aImage;
		this.size = new Dimension( aWidth, aHeight );
		this.width = aWidth;
		this.height = aHeight;
		this.preferredSize = new Dimension( this.width, this.height );
	}


	public void setImage( Image aImage, int aWidth, int aHeight )
	{
		this.image = aImage;
		this.size = new Dimension( aWidth, aHeight );
		this.width = aWidth;
		this.height = aHeight;
		this.preferredSize = new Dimension( this.width, this.height );
	}

	public void paint( Graphics g )
	{
		// Passing the panel as observer lets it repaint while the image is still loading.
		g.drawImage( image, 0, 0, this );
		g.drawString( "Image", 10, 30 );
	}

	/**
	 * Fills the caller's Dimension with the stored width and height and returns that same object.
	 */
	public Dimension getSize( Dimension d )
	{
		d.setSize( this.width, this.height );
		return d;
	}
}
