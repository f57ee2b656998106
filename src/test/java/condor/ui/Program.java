package condor.ui;

import static org.junit.Assert.assertTrue;

import condor.core.db.IDatasourceContext;
import condor.ui.controller.Controller;
import condor.ui.desktop.init.CredentialDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Test helper: the program as Starter joins it, logged in on a database of the tests' own, and
 * the means to work its windows as a user does.
 */
public final class Program {
	public final ClassPathXmlApplicationContext context;
	public final JFrame frame;

	private Program(ClassPathXmlApplicationContext context, JFrame frame) {
		this.context = context;
		this.frame = frame;
	}

	/**
	 * Creates the Spring context from applicationContext.xml, selects the given (emptied)
	 * database and logs in as root through the credential dialog.
	 */
	public static Program start(String database) throws Exception {
		dropDatabase(database);
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(Starter.CONTEXT_CONFIG_LOCATION);
		context.getBean(IDatasourceContext.class).trySetDatabase(database);
		JDialog dialog = showCredentialDialog(context.getBean(CredentialDialog.class));
		edt(() -> {
			find(dialog, JTextField.class, field -> true).setText("root");
			button(dialog, "OK").doClick();
		});
		return new Program(context, (JFrame) waitForWindow(w -> w instanceof JFrame && "Condor".equals(((JFrame) w).getTitle())));
	}

	public static JDialog showCredentialDialog(CredentialDialog credentialDialog) {
		new Thread(() -> credentialDialog.show(new JWindow())).start();
		return (JDialog) waitForWindow(titled("Set database credentials"));
	}

	public static void dropDatabase(String database) throws SQLException {
		try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/", "root", "");
				Statement statement = connection.createStatement()) {
			statement.execute("DROP DATABASE IF EXISTS condor_" + database);
		}
	}

	/**
	 * Switches the program to a new, empty database, as File > Switch database does.
	 */
	public void freshDatabase(String database) throws Exception {
		dropDatabase(database);
		edt(() -> bean(Controller.class).switchDatabase(database));
	}

	public <T> T bean(Class<T> type) {
		return context.getBean(type);
	}

	public void close() {
		edt(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
		context.close();
	}

	/**
	 * Clicks the menu item at the given path on the Swing thread without waiting, since the item
	 * may open a modal dialog.
	 */
	public void clickMenu(String... path) {
		SwingUtilities.invokeLater(() -> {
			Container menu = frame.getJMenuBar();
			for (String name : path) {
				Component[] items = menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents();
				for (Component item : items) {
					if (item instanceof JMenuItem && name.equals(((JMenuItem) item).getText())) {
						menu = (Container) item;
					}
				}
			}
			((JMenuItem) menu).doClick();
		});
	}

	public static void edt(Runnable runnable) {
		try {
			SwingUtilities.invokeAndWait(runnable);
		} catch (InterruptedException | InvocationTargetException e) {
			throw new IllegalStateException(e);
		}
	}

	public static <T> T read(Callable<T> callable) {
		List<T> result = new ArrayList<>();
		edt(() -> {
			try {
				result.add(callable.call());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		return result.get(0);
	}

	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!read(condition::getAsBoolean)) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public static Predicate<Window> titled(String title) {
		return window -> window instanceof JDialog && title.equals(((JDialog) window).getTitle())
				|| window instanceof JFrame && title.equals(((JFrame) window).getTitle());
	}

	/**
	 * Waits for a showing window that matches, and returns the newest one.
	 */
	public static Window waitForWindow(Predicate<Window> predicate) {
		List<Window> found = new ArrayList<>();
		waitUntil("a window", () -> {
			found.clear();
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && predicate.test(window)) {
					found.add(window);
				}
			}
			return !found.isEmpty();
		});
		return found.get(found.size() - 1);
	}

	public static boolean anyWindow(Predicate<Window> predicate) {
		return read(() -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && predicate.test(window)) {
					return true;
				}
			}
			return false;
		});
	}

	/**
	 * The first component of the type under root, depth first, that matches, or null.
	 */
	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> predicate) {
		List<T> all = findAll(root, type);
		for (T component : all) {
			if (predicate.test(component)) {
				return component;
			}
		}
		return null;
	}

	public static <T extends Component> List<T> findAll(Container root, Class<T> type) {
		List<T> result = new ArrayList<>();
		for (Component component : root.getComponents()) {
			if (type.isInstance(component)) {
				result.add(type.cast(component));
			}
			if (component instanceof Container) {
				result.addAll(findAll((Container) component, type));
			}
		}
		return result;
	}

	public static AbstractButton button(Container root, String text) {
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/**
	 * Clicks the button with the given text in the window once it is enabled.
	 */
	public static void click(Container root, String text) {
		waitUntil(text + " enabled", () -> button(root, text) != null && button(root, text).isEnabled());
		edt(() -> button(root, text).doClick());
	}

	/**
	 * Chooses the named dataset in the wizard's dataset box, as a user picks it from the list.
	 */
	public static void chooseDataset(Window wizard, String name) {
		edt(() -> {
			JComboBox<?> datasets = find(wizard, JComboBox.class, c -> true);
			for (int i = 0; i < datasets.getItemCount(); i++) {
				if (name.equals(datasets.getItemAt(i).toString())) {
					datasets.setSelectedIndex(i);
				}
			}
		});
	}
}
