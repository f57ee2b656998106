/*
 * Paints the viewer into an off-screen RGB image, then offers that image to the system clipboard
 * in the image flavor only. The image is taken at call time, so later changes to the view do not
 * alter what was copied.
 */
package condor.ui.desktop.graph.view.common.toolbar;

import edu.uci.ics.jung.visualization.VisualizationViewer;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;

/**
 * Puts an image of what a viewer currently draws on the system clipboard.
 */
public class CopyImagetoClipBoard {

	public void copyToClipboardFromGraphics(VisualizationViewer<?, ?> viewer) {
		// Each side is at least 1 because BufferedImage rejects a zero size, as a viewer that has
		// not been laid out yet reports. The RGB type has no alpha channel.
		final BufferedImage image = new BufferedImage(Math.max(viewer.getWidth(), 1),
				Math.max(viewer.getHeight(), 1), BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		viewer.paint(graphics);
		graphics.dispose();
		// A null owner means no callback when another copy later replaces this content.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
			@Override
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.imageFlavor };
			}

			@Override
			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.imageFlavor.equals(flavor);
			}

			@Override
			public Image getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
				// Any other flavor gets the standard exception.
				if (!isDataFlavorSupported(flavor)) {
					throw new UnsupportedFlavorException(flavor);
				}
				return image;
			}
		}, null);
	}
}
