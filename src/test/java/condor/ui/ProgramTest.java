/*
 * Drives the running program through its login dialog, File and Help menus and sidebar the way a
 * user does, then checks both the windows and what the repositories hold. One Program, logged in
 * on the programtest database, is started once for the class and shared by its tests; most tests
 * first call freshDatabase so that datasets stored by other tests do not show up. Menu clicks are
 * posted with invokeLater and return before their dialogs appear, so every check that depends on
 * them polls through waitUntil or waitForWindow. The login test builds its own Spring context and
 * closes it in a finally block.
 */
package condor.ui;

import static condor.ui.Program.button;
import static condor.ui.Program.click;
import static condor.ui.Program.edt;
import static condor.ui.Program.read;
import static condor.ui.Program.find;
import static condor.ui.Program.findAll;
import static condor.ui.Program.titled;
import static condor.ui.Program.waitForWindow;
import static condor.ui.Program.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import condor.core.data.VisualDatasetModel;
import condor.core.data.selector.NetworkQuery;
import condor.core.db.IDatasourceContext;
import condor.core.db.entities.IDataset;
import condor.core.db.mysql.PersistenceTest;
import condor.core.preferences.UserPreferences;
import condor.ui.controller.Controller;
import condor.ui.desktop.init.CredentialDialog;
import condor.ui.desktop.sidebar.SelectableButton;
import condor.ui.desktop.sidebar.WizardStatusButton;
import condor.wizardframework.impl.WizardModel;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.security.Permission;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The jobs of the File and Help menus and the sidebar, through the program as Spring joins it.
 */
public class ProgramTest {
	/**
	 * Shared by all tests of the class: created in start and closed in stop, so any window or open
	 * dataset one test leaves behind can still be there in the next.
	 */
	private static Program program;

	@BeforeClass
	public static void start() throws Exception {
		// Drops programtest first, logs in as root and returns only once the main frame titled
		// Condor is showing.
		program = Program.start("programtest");
	}

	@AfterClass
	public static void stop() {
		// Disposes every window, including any a failed test left open, before closing the Spring
		// context.
		program.close();
	}

	private IDatasourceContext database() {
		// Gives the tests the program's own datasource bean, so repository checks see what the
		// program stored.
		return program.bean(IDatasourceContext.class);
	}

	private SelectableButton datasetButton(String text) {
		// Sidebar buttons read name (count), where the count matches the loaded nodes: friends (0)
		// when new, chain (5) for the whole chain. Returns null when none matches, which is what
		// the waits poll on.
		return find(program.frame, SelectableButton.class, b -> text.equals(b.getText()));
	}

	/** Waits for the option pane with the given title, checks its message and closes it. */
	private static void expectMessage(String title, String message) {
		JDialog dialog = (JDialog) waitForWindow(titled(title));
		// Read on the Swing thread and compared with equals, so the pane's message must be exactly
		// this string.
		assertEquals(message, read(() -> find(dialog, JOptionPane.class, p -> true).getMessage()));
		click(dialog, "OK");
	}

	private Window waitForWizard(String title) {
		return waitForWindow(titled(title));
	}

	private static boolean closed(Window window) {
		// A wizard counts as finished once it is no longer showing, whether it was hidden or
		// disposed.
		return !window.isShowing();
	}

	@Test
	public void wrongPasswordKeepsTheDialogAndGoodCredentialsOpenTheMainWindow() throws Exception {
		// Uses its own database and Spring context, so the shared program's login and frame stay
		// untouched.
		Program.dropDatabase("logintest");
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(Starter.CONTEXT_CONFIG_LOCATION);
		try {
			// The database is chosen before the dialog appears, as Program.start does it.
			context.getBean(IDatasourceContext.class).trySetDatabase("logintest");
			JDialog dialog = Program.showCredentialDialog(context.getBean(CredentialDialog.class));
			JTextField user = read(() -> find(dialog, JTextField.class, f -> true));
			JPasswordField password = read(() -> find(dialog, JPasswordField.class, f -> true));
			// The user field starts filled from the stored preferences.
			assertEquals(context.getBean(UserPreferences.class).getDatabaseUsername(), read(user::getText));

			edt(() -> {
				user.setText("root");
				password.setText("wrong");
				button(dialog, "OK").doClick();
			});
			// A refused login turns both fields red and leaves the dialog open.
			assertEquals(Color.red, read(user::getForeground));
			assertEquals(Color.red, read(password::getForeground));
			assertTrue(read(dialog::isShowing));

			edt(() -> {
				// User root with an empty password is what dropDatabase itself connects with, so
				// this attempt succeeds.
				password.setText("");
				button(dialog, "OK").doClick();
			});
			// Checked as soon as edt returns, with no wait, so the OK handler must hide the dialog
			// before it returns.
			assertFalse(read(dialog::isShowing));
			// The shared program's frame is also showing and also has a menu bar, so it is
			// excluded by identity.
			JFrame frame = (JFrame) waitForWindow(w -> w instanceof JFrame && ((JFrame) w).getJMenuBar() != null
					&& w != program.frame);
			JMenuBar menu = frame.getJMenuBar();
			assertEquals(List.of("File", "Fetch", "View", "Help"), read(() -> List.of(menu.getMenu(0).getText(),
					menu.getMenu(1).getText(), menu.getMenu(2).getText(), menu.getMenu(3).getText())));
			assertNotNull(read(() -> find(frame, JLabel.class, l -> "Open datasets".equals(l.getText()))));
			assertNotNull(read(() -> find(frame, JLabel.class, l -> "Active wizards".equals(l.getText()))));
			assertNotNull(read(() -> find(frame, JLabel.class, l -> "Ready".equals(l.getText()))));
			// Disposed so this second main window does not match later window searches.
			edt(frame::dispose);
		} finally {
			context.close();
		}
	}

	@Test
	public void newDatasetIsStoredAndSelectedInTheSidebar() throws Exception {
		// Drops newtest and switches the program to it, so the repository count below starts from
		// zero.
		program.freshDatabase("newtest");
		program.clickMenu("File", "Dataset", "New");
		JDialog input = (JDialog) waitForWindow(titled("New Dataset"));
		edt(() -> find(input, JTextField.class, f -> true).setText("friends"));
		click(input, "OK");
		// The button shows up after OK without blocking, hence the poll; (0) because a new dataset
		// has no nodes.
		waitUntil("the dataset button", () -> datasetButton("friends (0)") != null);
		assertTrue(read(() -> datasetButton("friends (0)").isSelected()));
		assertEquals("friends", program.bean(VisualDatasetModel.class).getCurrentDataset().getName());
		assertNotNull(database().getDatasetRepository().getByName("friends"));

		program.clickMenu("File", "Dataset", "New");
		click(waitForWindow(titled("New Dataset")), "Cancel");
		// Cancelling the second dialog must store nothing, so only the dataset created above
		// remains.
		assertEquals(1, database().getDatasetRepository().count());
	}

	@Test
	public void openDatasetWithoutStoredDatasetsShowsAnError() throws Exception {
		program.freshDatabase("opentest");
		program.clickMenu("File", "Dataset", "Open");
		// With no stored dataset, Open shows this error instead of the wizard.
		expectMessage("Error opening dataset", "No dataset available. Create one first.");
	}

	@Test
	public void openDatasetLoadsTheWholeGraphOrTheQueriedPart() throws Exception {
		program.freshDatabase("opentest");
		// storeChain stores the dataset named chain; opened whole, it shows five nodes in the
		// button label below.
		PersistenceTest.storeChain(database());

		program.clickMenu("File", "Dataset", "Open");
		Window wizard = waitForWizard("Open dataset");
		click(wizard, "Next");
		waitUntil("the query step", () -> find(wizard, JLabel.class,
				l -> "Maximum number of actors to fetch (5 = all)".equals(l.getText())) != null);
		// Keeping the default values fetches everything.
		click(wizard, "Next");
		waitUntil("the actor types", () -> button(wizard, "E-Mail sender/recipient") != null);
		// Finishing on the actor type step loads the dataset and closes the wizard.
		click(wizard, "Next");
		waitUntil("the wizard to finish", () -> closed(wizard));
		waitUntil("the dataset button", () -> datasetButton("chain (5)") != null);

		// at most 3 actors, one hop outwards from b: b -> c
		program.clickMenu("File", "Dataset", "Open");
		Window constrained = waitForWizard("Open dataset");
		click(constrained, "Next");
		// The query step has exactly two text fields: from the values set below and the comment
		// above, the first is the actor limit and the second the hop count.
		waitUntil("the query step", () -> findAll(constrained, JTextField.class).size() == 2);
		edt(() -> {
			List<JTextField> fields = findAll(constrained, JTextField.class);
			fields.get(0).setText("3");
			fields.get(1).setText("1");
			find(constrained, JComboBox.class, c -> true).setSelectedItem(condor.core.db.entities.ILink.Direction.OUT);
		});
		// The first Next leaves the query step and the second leaves the actor type step, which
		// brings up the table of start nodes.
		click(constrained, "Next");
		click(constrained, "Next");
		waitUntil("the start node list", () -> find(constrained, JTable.class, t -> true) != null);
		edt(() -> {
			JTable table = find(constrained, JTable.class, t -> true);
			for (int row = 0; row < table.getRowCount(); row++) {
				// Column 0 holds the actor names, and b is the only start node selected.
				if ("b".equals(table.getValueAt(row, 0))) {
					table.setRowSelectionInterval(row, row);
				}
			}
		});
		click(constrained, "Next");
		waitUntil("the wizard to finish", () -> closed(constrained));
		// Opening an already open dataset replaces its button: chain (2) for b and c, and chain
		// (5) is gone.
		waitUntil("the replaced dataset button", () -> datasetButton("chain (2)") != null);
		assertNull(datasetButton("chain (5)"));
	}

	@Test
	public void datasetsOpenedOneRightAfterTheOtherLoadEachItsOwnGraph() throws Exception {
		program.freshDatabase("opentest");
		IDataset chain = PersistenceTest.storeChain(database());
		Controller controller = program.bean(Controller.class);
		// createDataset stores the dataset before edt returns, so it can be read back by name on
		// the next line.
		edt(() -> controller.createDataset("empty"));
		IDataset empty = database().getDatasetRepository().getByName("empty");
		// The test thread reads this list while the callbacks may still be adding to it, so it
		// takes a thread-safe list.
		List<String> loaded = new CopyOnWriteArrayList<>();
		// Both opens are posted in one Swing task, back to back, so the second starts before the
		// first can finish; each callback must still see the graph of its own dataset.
		edt(() -> {
			controller.openDataset(new NetworkQuery(chain), r -> loaded.add(r.getName() + " " + r.getDatasetGraph().getVertexCount()));
			controller.openDataset(new NetworkQuery(empty), r -> loaded.add(r.getName() + " " + r.getDatasetGraph().getVertexCount()));
		});
		waitUntil("both datasets", () -> loaded.size() == 2);
		// Compared as a set because the two loads can finish in either order.
		assertEquals(Set.of("chain 5", "empty 0"), Set.copyOf(loaded));
	}

	@Test
	public void openingAnEmptyDatasetSkipsTheQueryStep() throws Exception {
		program.freshDatabase("opentest");
		edt(() -> program.bean(Controller.class).createDataset("empty"));
		program.clickMenu("File", "Dataset", "Open");
		Window wizard = waitForWizard("Open dataset");
		click(wizard, "Next");
		// An enabled Back means the wizard has left its first step; since the query step has two
		// text fields and this step has none, it must be the actor type step.
		waitUntil("the actor type step", () -> button(wizard, "Back") != null && button(wizard, "Back").isEnabled());
		assertTrue(findAll(wizard, JTextField.class).isEmpty());
		click(wizard, "Cancel");
	}

	@Test
	public void deleteRemovesTheChosenDatasetWithItsActorsAndLinks() throws Exception {
		program.freshDatabase("deletetest");
		program.clickMenu("File", "Dataset", "Delete");
		// With no stored dataset, Delete shows the same error as Open.
		expectMessage("Error opening dataset", "No dataset available. Create one first.");

		IDataset chain = PersistenceTest.storeChain(database());
		edt(() -> program.bean(Controller.class).createDataset("open"));
		WizardModel wizards = program.bean(WizardModel.class);

		program.clickMenu("File", "Dataset", "Delete");
		Window wizard = waitForWizard("Delete dataset");
		// The Delete wizard counts as the only active wizard while it shows, and it must be gone
		// from that list once it closes.
		assertEquals(1, wizards.getActiveWizards().size());
		// the open dataset is not offered, so the stored chain is the first and selected one
		assertEquals(1, read(() -> find(wizard, JComboBox.class, c -> true).getItemCount()).intValue());
		// Next on the first step deletes the selected dataset and closes the wizard.
		click(wizard, "Next");
		waitUntil("the wizard to finish", () -> closed(wizard));
		assertTrue(wizards.getActiveWizards().isEmpty());

		// The dataset row and all its actors and links must be gone, and only the open dataset
		// remains.
		assertNull(database().getDatasetRepository().getById(chain.getId()));
		assertEquals(0, database().getActorRepository().count(chain));
		assertEquals(0, database().getLinkRepository().count(chain));
		assertEquals(1, database().getDatasetRepository().count());
	}

	@Test
	public void switchDatabaseSelectsOrCreatesADatabaseAndClearsTheOpenDatasets() throws Exception {
		program.freshDatabase("switchtest");
		// Dropped first so that choosing switchnew below creates it empty.
		Program.dropDatabase("switchnew");
		edt(() -> program.bean(Controller.class).createDataset("loaded"));
		program.clickMenu("File", "Switch database");
		// The switch dialog is found by its label, not by its title.
		Window dialog = waitForWindow(w -> find((Container) w, JLabel.class,
				l -> "Existing databases:".equals(l.getText())) != null);
		// Cancel must keep the current database and the open dataset.
		click(dialog, "Cancel");
		assertEquals("switchtest", program.bean(Controller.class).getCurrentDatabase());
		assertEquals(1, program.bean(VisualDatasetModel.class).getDatasets().size());

		program.clickMenu("File", "Switch database");
		Window again = waitForWindow(w -> find((Container) w, JLabel.class,
				l -> "Existing databases:".equals(l.getText())) != null);
		JComboBox<?> databases = read(() -> find(again, JComboBox.class, c -> true));
		// The box preselects the current database.
		assertEquals("switchtest", read(databases::getSelectedItem));
		// The - new - entry brings up a field for the name of the database to create.
		edt(() -> databases.setSelectedItem("- new -"));
		JTextField name = read(() -> find(again, JTextField.class, f -> true));
		assertTrue(read(name::isShowing));
		edt(() -> name.setText("switchnew"));
		click(again, "OK");

		// The switch happens without blocking; afterwards the open datasets and their sidebar
		// buttons are gone.
		waitUntil("the switch", () -> "switchnew".equals(program.bean(Controller.class).getCurrentDatabase()));
		assertTrue(program.bean(VisualDatasetModel.class).getDatasets().isEmpty());
		assertNull(datasetButton("loaded (0)"));
		assertEquals(0, database().getDatasetRepository().count());
		// Dropped again so the database does not outlast the test.
		Program.dropDatabase("switchnew");
	}

	@Test
	public void aboutShowsTheVersion() {
		program.clickMenu("Help", "About Condor");
		JDialog about = (JDialog) waitForWindow(titled("About Condor 3"));
		// Only the start of the label text is checked.
		assertNotNull(read(() -> find(about, JLabel.class, l -> l.getText().startsWith("Condor 3, version 3.0,"))));
		click(about, "OK");
	}

	@Test
	public void clickingADatasetButtonSelectsItAndThePopOutButtonShowsItsWizard() throws Exception {
		program.freshDatabase("sidebartest");
		Controller controller = program.bean(Controller.class);
		edt(() -> {
			controller.createDataset("first");
			controller.createDataset("second");
		});
		VisualDatasetModel model = program.bean(VisualDatasetModel.class);
		assertEquals("second", model.getCurrentDataset().getName());
		SelectableButton first = datasetButton("first (0)");
		// A single mouse click at (5, 5) is dispatched straight to the button; the current dataset
		// changes during that dispatch, so it is checked with no wait.
		edt(() -> first.dispatchEvent(new MouseEvent(first, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		assertEquals("first", model.getCurrentDataset().getName());
		assertTrue(read(first::isSelected));
		assertFalse(read(() -> datasetButton("second (0)").isSelected()));

		// Delete needs a stored dataset that is not open, otherwise it shows the error instead of
		// the wizard.
		PersistenceTest.storeChain(database());
		program.clickMenu("File", "Dataset", "Delete");
		Window wizard = waitForWizard("Delete dataset");
		// The sidebar lists the running wizard as a status entry; the JButton inside it brings the
		// wizard to the front.
		waitUntil("the wizard entry", () -> find(program.frame, WizardStatusButton.class, b -> true) != null);
		edt(() -> find(find(program.frame, WizardStatusButton.class, b -> true), javax.swing.JButton.class, b -> true)
				.doClick());
		waitUntil("the wizard in front", wizard::isFocused);
		click(wizard, "Cancel");
	}

	@Test
	public void exitEndsTheProgram() {
		SecurityManager previous = System.getSecurityManager();
		// Starts at -1, so only an exit with code 0 ends the wait.
		int[] status = { -1 };
		// checkPermission allows everything else, while checkExit records the code and throws so
		// the test JVM keeps running; the previous manager is put back in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			program.clickMenu("File", "Exit");
			waitUntil("exit", () -> status[0] == 0);
		} finally {
			System.setSecurityManager(previous);
		}
	}
}
