/*
 * Toolbar search box that marks matching graph nodes by adding one step to the shared node-icon
 * chain. Typing builds that step once and registers it, and emptying the field or pressing the
 * reset button removes it. Each change marks this object as changed and notifies its observers so
 * they can redraw. The step reads the field's text on every call instead of copying it, so one
 * step serves every later query. getToolbarContent must run before reset or triggerSearch, because
 * only it creates the text field they read.
 */
package condor.ui.desktop.graph.view.common.toolbar;

import condor.ui.desktop.graph.VisualizationNode;
import condor.ui.desktop.graph.view.common.mouse.NodeDetailView;
import condor.ui.desktop.graph.view.common.nodeicon.IVertexIconTransformer;
import condor.ui.desktop.graph.view.common.nodeicon.VertexIconTransformationChain;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NodeSearchToolbarItem extends Observable implements IToolbarItem {

    /**
     * The current search step in the chain, or null while no search is active.
     */
    private IVertexIconTransformer transformer;
    private JTextField searchField;
    private static Icon normalIcon;
    private static Icon overIcon;
    private static Icon foundIcon;
    private VertexIconTransformationChain transformationChain;

    static {
        // The close button's normal and hover icons, plus the match icon, are loaded once when the
        // class initializes.
        URL imageUrl = NodeDetailView.class.getClassLoader().getResource("images/close_btn.gif");
        normalIcon = new ImageIcon(imageUrl);
        imageUrl = NodeDetailView.class.getClassLoader().getResource("images/close_btn_mover.gif");
        overIcon = new ImageIcon(imageUrl);
        imageUrl = NodeDetailView.class.getClassLoader().getResource("images/found.png");
        foundIcon = new ImageIcon(imageUrl);
    }

    public NodeSearchToolbarItem(VertexIconTransformationChain transformationChain) {
        this.transformationChain = transformationChain;
        transformer = null;
    }

    @Override
    public JComponent getToolbarContent() {
        JPanel panel = new JPanel();
        panel.setOpaque(false);

        URL searchImageUrl = this.getClass().getClassLoader().getResource("images/search.png");
        Icon searchIcon = new ImageIcon(searchImageUrl);
        JLabel searchIconLabel = new JLabel(searchIcon);
        searchIconLabel.setMaximumSize(new Dimension(25, 25));
        panel.add(searchIconLabel);

        searchField = new JTextField();
        searchField.setPreferredSize(new Dimension(150, 25));
        searchField.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
                // Runs after every key release, including arrow keys, so each edit reruns the
                // search. When the field becomes empty, for example after the last character is
                // deleted, the search is cleared instead.
                if ("".equals(searchField.getText())) {
                    reset();
                } else {
                    triggerSearch();
                }
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }
        });
        panel.add(searchField);

        JButton resetSearchButton = new JButton(normalIcon);
        resetSearchButton.setOpaque(false);
        resetSearchButton.setFocusable(false);
        resetSearchButton.setPreferredSize(new Dimension(16, 16));
        resetSearchButton.setBorder(BorderFactory.createEtchedBorder());
        resetSearchButton.setBorderPainted(false);
        resetSearchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                reset();
            }
        });
        // Switches between the two close icons as the pointer enters and leaves the button.
        resetSearchButton.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent event) {
                JButton button = (JButton) event.getSource();
                button.setIcon(overIcon);
            }

            public void mouseExited(MouseEvent event) {
                JButton button = (JButton) event.getSource();
                button.setIcon(normalIcon);
            }
        });
        panel.add(resetSearchButton);

        return panel;
    }

    protected void reset() {
        searchField.setText("");
        // Removing the step and clearing the reference lets the next triggerSearch build and add a
        // new one.
        transformationChain.removeTransformer(transformer);
        transformer = null;
        setChanged();
        notifyObservers();
    }

    protected void triggerSearch() {
        // Only the first search after a reset adds a step. Later keystrokes only notify observers,
        // because the existing step reads the new text itself.
        if (transformer == null) {
            transformer = new IVertexIconTransformer() {

                @Override
                public Icon transform(VisualizationNode input, Icon currentIcon) {
                    Icon icon = currentIcon;
                    // Runs a case-sensitive substring test on the actor name, then the actor uuid,
                    // then each property value's toString, and stops at the first match. A node
                    // where none of these match keeps the icon from earlier steps. For example,
                    // the query "42" matches a property whose value is 1423.
                    if (input.getActorName() != null && input.getActorName().contains(searchField.getText())) {
                        return foundIcon;
                    } else if (input.getActorUuid() != null && input.getActorUuid().contains(searchField.getText())) {
                        return foundIcon;
                    } else {
                        for (String propertyKey : input.getAllPropertyKeys()) {
                            if (input.getPropertyByKey(propertyKey) != null
                                    && input.getPropertyByKey(propertyKey).getValue() != null) {
                                if (input.getPropertyByKey(propertyKey).getValue().toString()
                                        .contains(searchField.getText())) {
                                    return foundIcon;
                                }
                            }
                        }
                        return icon;
                    }
                }

            };
            transformationChain.addTransformer(transformer);
        }
        // Notifies even when the step already existed, so observers redraw with the new text.
        setChanged();
        notifyObservers();
    }

}
