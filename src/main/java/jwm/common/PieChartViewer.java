package jwm.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Draws a shadowed pie with a legend. segmentNames, segmentPercent, colors and the arc arrays are
 * all indexed in parallel.
 */
public class PieChartViewer extends JPanel {
    protected String[] segmentNames = {"A","B","C","D","E","F","G","H","I","J"};
// public getters/setters for property segmentNames
    public void setSegmentNames(String[] aSegmentNames) {
        segmentNames = aSegmentNames;
    }
    public String[] getSegmentNames() {
        return segmentNames;
    }
    protected int[] segmentPercent = {10,10,10,10,10,10,10,10,10,10};
    private int[] arcStop;
    private int[] arcStart;
    private int[] arcLength;
// public getters/setters for property segmentPercent
    public void setSegmentPercent(int[] aSegmentPercent) {
        segmentPercent = aSegmentPercent;
    }
    public int[] getSegmentPercent() {
        return segmentPercent;
    }
// public getters/setters for property arcStop
    public void setArcStop(int[] aArcStop) {
        arcStop = aArcStop;
    }
    public int[] getArcStop() {
        return arcStop;
    }
// public getters/setters for property arcStart
    public void setArcStart(int[] aArcStart) {
        arcStart = aArcStart;
    }
    public int[] getArcStart() {
        return arcStart;
    }
// public getters/setters for property arcLength
    public void setArcLength(int[] aArcLength) {
        arcLength = aArcLength;
    }
    public int[] getArcLength() {
        return arcLength;
    }

Font  bigPrint = new Font("Times Roman", Font.BOLD, 36),
      mediumPrint = new Font("Times Roman", Font.BOLD, 18);
final int titleX = 50, titleY= 40, pieX = 100, pieY = 100, pieWidth = 300, pieHeight = 150, legendX = 200, legendY = 270, legendWidth = 10, legendHeight =10;

    Color[] colors = new Color[]{Color.blue, Color.red, Color.yellow, Color.lightGray, Color.magenta,Color.black,Color.orange, Color.cyan, Color.pink, Color.green};

/**
 * The arc arrays are built only here. After setSegmentPercent, call calculateArcData before the
 * next paint so the arc arrays match the new length.
 */
public PieChartViewer() {
  calculateArcData();
}
/** 
    Derive from new percent data the arc lengths (sum of arc lengths == 360 degrees) and arc start points.

*/
public void calculateArcData(){
        int fill = 0;
  arcLength = new int[segmentPercent.length];
  arcStart = new int[segmentPercent.length];
  arcStop = new int[segmentPercent.length];
  for (int i = 0; i < segmentPercent.length; i++){
  	//do arcStart, arcStop, arcLength from segmentPercent
     	arcLength[i] = (segmentPercent[i]*360)/100; 
     	if (i == 0){
        	arcStart[i] = 0;
     	} else {
        	arcStart[i] = arcStop[i-1];       
     	}
     	// each segment ends where its arc length, measured from its start, runs out
     	arcStop[i] = arcStart[i] + arcLength[i];
     	if (i == segmentPercent.length-1){
             // assure that our cummulative arcStops sum up to 360
     	 fill = (360 - arcStop[i]);
             arcLength[i]+=fill;
     	}
  }
}
public void paint(Graphics g) {
  Dimension d = getSize();
  g.setColor(Color.white);
  g.fillRect(0, 0, d.width, d.height); 

  // The shadow is drawn first, 10 pixels lower, so the slices cover all of it except the lower
  // rim.
  g.setColor(Color.gray);
  //shadow
  g.fillOval(pieX, pieY+10, pieWidth, pieHeight);
  // colors, segmentNames, arcStart and arcLength each need at least segmentPercent.length entries.
  // colors holds only 10.
  for (int i = 0; i < segmentPercent.length; i++){
  	g.setColor(colors[i]);
    g.fillArc(pieX, pieY, pieWidth, pieHeight, arcStart[i], arcLength[i]);
    //legend - color bubble
    g.fillOval(legendX, legendY + 15*i, legendWidth, legendHeight);
    //legend - text entry
    g.setColor(Color.black);
    // The text starts at x 225, past the bubble at legendX 200, and each row sits 15 pixels below
    // the last.
    g.drawString( segmentNames[i] + "   " + Integer.toString(segmentPercent[i]) + "%" , 225, legendY + 15*i + 10);
  }
  
}

}
