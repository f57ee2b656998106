/*
 * Builds a twelve-point X-shaped cross that fills a width-by-width box with its top-left corner at
 * (x, y), with diagonal arms whose thickness follows innerWidth.
 */
package condor.ui.desktop.visualizationproperties.nodeshape.shape;

import java.awt.Polygon;

public class CrossPolygon extends Polygon {
	
	private static final long serialVersionUID = 1220023483658590533L;

	public CrossPolygon(int x, int y, int width, int innerWidth) {
		super(getXCoordinates(x, width, innerWidth), getYCoordinates(y, width, innerWidth), 12);
	}

	private static int[] getXCoordinates(int x, int width, int innerWidth) {
		// offset is innerWidth divided by the square root of 2, rounded up: innerWidth 4 gives
		// ceil(2.83) = 3, so with width 20 the first vertices are (x+3, y), (x+10, y+7), (x+17,
		// y).
		int offset = (int) Math.ceil((1.0 * innerWidth / (Math.sqrt(2))));		
		int[] xPositions = {
				x + offset,
				x + width/2,
				x + width - offset,
				x + width,
				x + width/2 + offset,
				x + width,
				x + width - offset,
				x + width/2,
				x + offset,
				x,
				x + width/2 - offset,
				x
			};
		return xPositions;
	}
	
	private static int[] getYCoordinates(int y, int width, int innerWidth) {
		// Uses the same offset as the x coordinates, so the i-th x and i-th y entries form one
		// vertex.
		int offset = (int) Math.ceil((1.0 * innerWidth / (Math.sqrt(2))));		
		int[] yPositions = {
				y,
				y + width/2 - offset,
				y,
				y + offset,
				y + width/2, 
				y + width - offset,
				y + width,
				y + width/2 + offset,
				y + width,
				y + width - offset,
				y + width/2,
				y + offset,
				};
		return yPositions;
	}
	
	
		
}
