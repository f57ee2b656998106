package condor.ui.desktop.visualizationproperties.nodeshape.shape;

import java.awt.Polygon;

public class StarPolygon extends Polygon {

	private static final long serialVersionUID = -3268421393146153441L;

	/**
	 * A star with the given number of points centred on (x, y). Its corners alternate between the
	 * outer and the inner radius, starting with a point straight up.
	 */
	public StarPolygon(int x, int y, int outerRadius, int innerRadius, int points) {
		for (int i = 0; i < 2 * points; i++) {
			double radius = i % 2 == 0 ? outerRadius : innerRadius;
			double angle = Math.PI * i / points - Math.PI / 2;
			addPoint(x + (int) Math.round(radius * Math.cos(angle)), y + (int) Math.round(radius * Math.sin(angle)));
		}
	}
}
