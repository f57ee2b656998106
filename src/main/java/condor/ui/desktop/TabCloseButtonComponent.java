package condor.ui.desktop;

import condor.ui.desktop.graph.view.common.IPluggableView;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Component to be used as tabComponent;
 * Contains a JLabel to show the text and
 * a JButton to close the tab it belongs to
 */
public class TabCloseButtonComponent extends JPanel {

    private static final long serialVersionUID = -2538308929503226489L;
    private final JTabbedPane pane;
    private Icon normalIcon;
    private Icon overIcon;
    private final AbstractAction closeAction;

    public TabCloseButtonComponent(final JTabbedPane pane, final List<IPluggableView> views, final int index) {
        //unset default FlowLayout' gaps
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        loadIcons();
        this.closeAction = new AbstractAction() {
            private static final long serialVersionUID = 2538308456426489L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // The tab's position is looked up at click time, because closing earlier tabs
                // shifts it.
                int i = pane.indexOfTabComponent(TabCloseButtonComponent.this);
                // The tab and its view are removed at the same index, which keeps the views list
                // aligned with the tabs. The pane's change listener depends on that alignment, so
                // the view goes first: removing the tab fires the listener.
                views.remove(i);
                pane.remove(i);
                pane.firePropertyChange("test", index, index + 1);
            }
        };
        this.pane = pane;
        setOpaque(false);
        addTitleLabel();
        addCloseButton();
        setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
    }

    private void loadIcons() {
        // Both icons are loaded from the classpath under images/.
        URL url = this.getClass().getClassLoader().getResource("images/close_btn.gif");
        this.normalIcon = new ImageIcon(url);
        url = this.getClass().getClassLoader().getResource("images/close_btn_mover.gif");
        this.overIcon = new ImageIcon(url);
    }

    private void addCloseButton() {
        //Make JButton
        JButton button = new JButton(closeAction);
        button.setIcon(normalIcon);
        // Fixed 16x16 size, with no focus and no painted border, keeps the button icon-sized
        // inside the tab header.
        button.setPreferredSize(new Dimension(16, 16));
        button.setOpaque(false);
        button.setFocusable(false);
        button.setBorder(BorderFactory.createEtchedBorder());
        button.setBorderPainted(false);

        // Swaps to the hover icon while the mouse is over the button.
        button.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent event) {
                JButton source = (JButton) event.getSource();
                source.setIcon(overIcon);
            }

            public void mouseExited(MouseEvent event) {
                JButton source = (JButton) event.getSource();
                source.setIcon(normalIcon);
            }
        });
        add(button);
    }

    private void addTitleLabel() {
        //Add tab title
        JLabel label = new JLabel() {
            private static final long serialVersionUID = 1300262960378614364L;

            // Reads the title from the pane each time, so title changes show without updating the
            // label. It returns null until this component is installed as a tab component.
            public String getText() {
                int i = pane.indexOfTabComponent(TabCloseButtonComponent.this);
                if (i != -1) {
                    return pane.getTitleAt(i);
                }
                return null;
            }
        };

        label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        add(label);
    }
}
