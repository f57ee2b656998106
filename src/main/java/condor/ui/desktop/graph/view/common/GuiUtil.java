/*
 * Wraps a component in a collapsible titled SwingX task pane with transparent backgrounds and a
 * light-gray 2-pixel border.
 */
package condor.ui.desktop.graph.view.common;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

import org.jdesktop.swingx.JXTaskPane;

public class GuiUtil {
	public static JComponent createSidebarComponentWithContent(JComponent content, String title) {
		JXTaskPane sidebarPanel = new JXTaskPane();
		sidebarPanel.setBackground(new Color(0, 0, 0, 0f));
		sidebarPanel.setTitle(title);
		sidebarPanel.add(content);
		sidebarPanel.getContentPane().setBackground(new Color(0, 0, 0, 0f));
		((JComponent) sidebarPanel.getContentPane()).setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.LIGHT_GRAY));
		// The layout is set after the content is added and stacks children vertically; alpha 0
		// makes the backgrounds fully transparent.
		sidebarPanel.getContentPane().setLayout(new BoxLayout(sidebarPanel.getContentPane(), BoxLayout.PAGE_AXIS));
		return sidebarPanel;
	}
}
