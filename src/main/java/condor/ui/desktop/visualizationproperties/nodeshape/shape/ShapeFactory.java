/*
 * Turns a node's shape type and size into a drawable outline centred near the origin. createShape
 * always adds the base outline. For nodes whose original node is a CollapsedNode, it also appends
 * a second copy shifted right and down by about size/4, so collapsed nodes look stacked. Each
 * private helper builds one outline, and its doTranslate flag chooses between the base position
 * and the shifted one.
 */
package condor.ui.desktop.visualizationproperties.nodeshape.shape;

import condor.core.data.graph.CollapsedNode;
import condor.ui.desktop.graph.VisualizationNode;
import condor.ui.desktop.visualizationproperties.NodeShape;

import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public final class ShapeFactory {

	private ShapeFactory() { }
	
	public static Shape createShape(NodeShape.ShapeType shapeType, VisualizationNode node) {
		
		// Outlines are appended with connect set to false, so the two copies stay separate
		// subpaths instead of being joined by a line.
		GeneralPath finalShape = new GeneralPath();
		
		// Any type not matched by the first four tests gets a triangle, both here and in the
		// collapsed branch below.
		if (shapeType == NodeShape.ShapeType.CIRCLE)
			finalShape.append(createCircle(node.getSize(), false), false);
		else if (shapeType == NodeShape.ShapeType.RECTANGLE)
			finalShape.append(createRectangle(node.getSize(), false), false);
		else if (shapeType == NodeShape.ShapeType.STAR)
			finalShape.append(createStarPolygon(node.getSize(), false), false);
		else if (shapeType == NodeShape.ShapeType.CROSS)
			finalShape.append(createCrossPolygon(node.getSize(), false), false);
		else
			finalShape.append(createTriangle(node.getSize(), false), false);
		
		if (node.getOriginalNode() instanceof CollapsedNode) {
			if (shapeType == NodeShape.ShapeType.CIRCLE)
				finalShape.append(createCircle(node.getSize(), true), false);
			else if (shapeType == NodeShape.ShapeType.RECTANGLE)
				finalShape.append(createRectangle(node.getSize(), true), false);
			else if (shapeType == NodeShape.ShapeType.STAR)
				finalShape.append(createStarPolygon(node.getSize(), true), false);
			else if (shapeType == NodeShape.ShapeType.CROSS)
				finalShape.append(createCrossPolygon(node.getSize(), true), false);
			else
				finalShape.append(createTriangle(node.getSize(), true), false);
		}
	
		return finalShape;
	}

	
	private static Shape createCrossPolygon(int size, boolean doTranslate) {
		if (doTranslate) 
			return new CrossPolygon(-size/4, -size/4, size, size/5);
		else
			return new CrossPolygon(-size/2, -size/2, size, size/5);
	}
	
	private static Shape createCircle(int size, boolean doTranslate) {
		// Integer division applies: size 10 puts the base circle's corner at -5 and the shifted
		// one at -5 + 2 = -3.
		if (doTranslate)
			return new Ellipse2D.Float(-size/2+size/4, -size/2+size/4, size, size);
		else
			return new Ellipse2D.Float(-size/2, -size/2, size, size);
	}

	private static Shape createRectangle(int size, boolean doTranslate) {
		if (doTranslate)
			return new Rectangle2D.Float(-size/2+size/4, -size/2+size/4, size, size);
		else 
			return new Rectangle2D.Float(-size/2, -size/2, size, size);
	}
	
	private static Shape createStarPolygon(int size, boolean doTranslate) {
		if (doTranslate)
			return new StarPolygon(0, 0, size/2, size/4, 5);
		else
			return new StarPolygon(-size/4, -size/4, size/2, size/4, 5);
	}
	
	private static Shape createTriangle(int size, boolean doTranslate) {
		// Base vertices are (0, -size/2.4), (-size/2, size/2.4) and (size/2, size/2.4), truncated
		// to int, so size 12 gives (0,-5), (-6,5), (6,5). The shifted copy adds size/4 to each x
		// and roughly size/4 to each y.
		if (doTranslate)
			return new Polygon(new int[] {size/4, -size/2+size/4, size/2+size/4},
							   new int[] {-(int) (size/2.4 - size/4), (int) (size/2.4+size/4), (int) (size/2.4+size/4)},
							   3);
		else
			return new Polygon(new int[] {0, -size/2, size/2},
					   new int[] {-(int) (size/2.4), (int) (size/2.4), (int) (size/2.4)},
					   3);

	}
}
