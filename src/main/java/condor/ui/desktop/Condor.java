/*
 * Builds and runs the main Swing window: a menu bar, a three-column split of sidebar, tabbed graph
 * views and option panel, and a status bar that follows the task executor. The Spring-injected
 * parts are used only from build() onward, so build() must run after injection and before any view
 * is added. Each tab's view is kept in loadedViews at the same index as its tab, which lets a tab
 * selection pick the matching side panel for the option panel. Model notifications refresh the
 * open-dataset list in the sidebar.
 */
package condor.ui.desktop;

import condor.core.data.VisualDataset;
import condor.core.threading.ExecutorStateUpdateEvent;
import condor.core.threading.IAllTasksCompletedListener;
import condor.core.threading.ITaskStartedListener;
import condor.core.threading.NotifyingThreadPoolExecutor;
import condor.ui.desktop.graph.view.common.IPluggableView;
import condor.ui.desktop.menu.CondorMenu;
import condor.ui.desktop.optionpanel.OptionPanel;
import condor.ui.desktop.sidebar.SidebarContainer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXMultiSplitPane;
import org.jdesktop.swingx.MultiSplitLayout;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class Condor extends AbstractGui implements ICondorGui {
    private static Logger logger = Logger.getLogger(Condor.class.getName());

    @Autowired
    private CondorMenu condorMenu;
    @Autowired
    private SidebarContainer sideBar;
    @Autowired
    private OptionPanel optionsPanel;
    @Autowired
    private NotifyingThreadPoolExecutor executor;

    /**
     * Views in tab order: entry i belongs to tab i, and TabCloseButtonComponent removes an entry
     * together with its tab.
     */
    private final List<IPluggableView> loadedViews;


    private final JFrame frame = new JFrame("Condor");
    private final JXMultiSplitPane multiSplitPane;
    /**
     * Created in setupTabbedPane, so it is null until build() has run; the size getters and
     * addPluggableView need it.
     */
    private JTabbedPane tabbedPane;
    private JLabel statusText;

    public Condor() {
        frame.getContentPane().setLayout(new BorderLayout());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setPreferredSize(new Dimension(800, 600));
        frame.setExtendedState(JFrame.MAXIMIZED_BOTH);

        multiSplitPane = new JXMultiSplitPane();
        loadedViews = new LinkedList<IPluggableView>();
    }

    public Dimension getPluggableViewSize() {
        return tabbedPane.getSize();
    }

    @Override
    public void build() {
        condorMenu.init();
        frame.setJMenuBar(condorMenu);

        // The leaf names must match the constraints used in the setup methods below. With weights
        // 0, 1 and 0, the middle column takes all extra width when the window is resized.
        String layoutDef =
                "(ROW weight=1.0 " +
                        "(LEAF name=leftPanel weight=0) " +
                        "(LEAF name=graphVisualization weight=1) " +
                        "(LEAF name=rightPanel weight=0))";

        MultiSplitLayout.Node modelRoot = MultiSplitLayout.parseModel(layoutDef);
        multiSplitPane.setModel(modelRoot);

        setupSideBar();
        setupTabbedPane();
        setupOptionsPanel();
        setupStatusBar();

        frame.add(multiSplitPane, BorderLayout.CENTER);
        frame.pack();
        frame.setVisible(true);
    }

    private void setupOptionsPanel() {
        optionsPanel.init();
        multiSplitPane.add(optionsPanel, "rightPanel");
    }

    private void setupStatusBar() {
        // set up status bar
        JPanel statusBar = new JPanel();
        statusBar.setLayout(new BorderLayout());
        statusBar.setPreferredSize(new Dimension(800, 20));
        // add upper border
        statusBar.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.black));

        statusText = new JLabel("Ready");
        statusText.setMinimumSize(new Dimension(100, 18));
        statusText.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
        // The label shows "Working..." from a task start until the executor reports that all tasks
        // have completed.
        executor.addEventListener(new ITaskStartedListener() {
            public void handleTaskStartedEvent(ExecutorStateUpdateEvent e) {
                statusText.setText("Working...");
            }
        });
        executor.addEventListener(new IAllTasksCompletedListener() {
            public void handleAllTasksCompletedEvent(ExecutorStateUpdateEvent e) {
                statusText.setText("Ready");
            }
        });
        statusBar.add(statusText, BorderLayout.EAST);

        frame.add(statusBar, BorderLayout.SOUTH);
    }

    private void setupSideBar() {
        sideBar.init();
        multiSplitPane.add(sideBar, "leftPanel");
    }

    private void setupTabbedPane() {
        tabbedPane = new JTabbedPane();
        ChangeListener changeListener = new ChangeListener() {
            public void stateChanged(ChangeEvent changeEvent) {
                JTabbedPane sourceTabbedPane = (JTabbedPane) changeEvent.getSource();
                int sel = sourceTabbedPane.getSelectedIndex();
                // The index is -1 when no tab is selected, for example after the last tab closes,
                // and in that case the option panel keeps its content.
                if (sel >= 0) {
                    optionsPanel.setContent(loadedViews.get(sel).getSidepanel());
                }
            }
        };
        tabbedPane.addChangeListener(changeListener);
        tabbedPane.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
        multiSplitPane.add(tabbedPane, "graphVisualization");
    }


    @Override
    public void addPluggableView(String tabName, IPluggableView pluggableView) {
        // The view is stored before its tab is added, because adding the first tab selects it.
        // That fires the change listener, which reads loadedViews at the selected index.
        loadedViews.add(pluggableView);
        tabbedPane.addTab(tabName, pluggableView.getContentPanel());
        // The close component gets the view's index at creation time; when clicked, it looks up
        // its current tab index and removes the view and the tab at that index.
        tabbedPane.setTabComponentAt(
                tabbedPane.getTabCount() - 1, new TabCloseButtonComponent(tabbedPane, loadedViews, loadedViews.size() - 1));
        tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
        pluggableView.setLayoutSize(tabbedPane.getSize());

         // Repeats what the change listener does, so the option panel matches the new view even if
         // no selection change fired.
         optionsPanel.setContent(pluggableView.getSidepanel());
        logger.debug("Add pluggable view");
    }

    /***
     * This method is called by the observer framework, when the model (VisualDatasetModel) is updated.
     *
     * @param o   Observable itself
     * @param arg Object passed via VisualDatasetModel.setChanged and VisualDatasetModel.notifyObservers
     */
    public void update(Observable o, Object arg) {
        if (arg instanceof VisualDataset) {
            VisualDataset dataset = (VisualDataset) arg;
            sideBar.getOpenDatasetPanel().addDataset(dataset);
        }

        // A list argument replaces the sidebar list as a whole: the list is cleared and refilled
        // in the given order, and an empty list leaves it empty. Other argument types are ignored.
        if (arg instanceof ArrayList) {
            @SuppressWarnings("unchecked")
            ArrayList<VisualDataset> datasets = (ArrayList<VisualDataset>) arg;
            sideBar.getOpenDatasetPanel().clear();
            for (VisualDataset dataset : datasets) {
                sideBar.getOpenDatasetPanel().addDataset(dataset);
            }
        }
    }

    @Override
    public Dimension getPluggablePanelSize() {
        // Reads the same tab-area size as getPluggableViewSize.
        return new Dimension(tabbedPane.getWidth(), tabbedPane.getHeight());
    }

    @Override
    public void notifyError(String message, String title) {
        // The dialog is modal and centred on the main frame, so this call returns only once the
        // user closes it.
        JOptionPane.showMessageDialog(frame, message, title, JOptionPane.ERROR_MESSAGE);
    }
}
