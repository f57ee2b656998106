/*
 * Drives the Facebook fetch wizard through the running UI against a local HTTPS server process
 * started from stubs/FacebookStub.java with a data file. Class setup starts that process and
 * echoes its output until it reports it is ready. It then makes the truststore the process wrote
 * the JVM-wide TLS trust and only then starts the program. The single test runs four steps in
 * order: the not-logged-in path, a logged-in fetch, a second fetch into another dataset in the
 * same session, and a fetch after the server is stopped. Each step relies on the session and
 * server state the earlier ones leave.
 */
package condor.fetcher;

import static condor.ui.Program.chooseDataset;
import static condor.ui.Program.click;
import static condor.ui.Program.edt;
import static condor.ui.Program.find;
import static condor.ui.Program.read;
import static condor.ui.Program.titled;
import static condor.ui.Program.waitForWindow;
import static condor.ui.Program.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import condor.core.db.IDatasourceContext;
import condor.core.db.entities.IActor;
import condor.core.db.entities.IDataset;
import condor.core.db.entities.ILink;
import condor.fetcher.common.runnablestep.ProgressUpdate;
import condor.fetcher.facebook.data.FacebookFetcher;
import condor.fetcher.facebook.data.FacebookGroup;
import condor.fetcher.facebook.data.FacebookPage;
import condor.fetcher.facebook.data.FacebookUser;
import condor.ui.Program;
import condor.ui.controller.Controller;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.swing.JLabel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Fetch > Fetch facebook profile against the stand-in of stubs/, which answers from its data file.
 */
public class FacebookFetchTest {
	/**
	 * Server process shared by the class; the test destroys it partway through, and stop destroys
	 * it again.
	 */
	private static Process stub;
	private static Program program;

	@BeforeClass
	public static void start() throws Exception {
		// Folder where the server process writes its truststore.
		File folder = new File("target/facebook-stub");
		// Runs the single source file with the java launcher of the JVM running the tests, with
		// stderr merged into the output that is read below.
		stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/FacebookStub.java",
				"stubs/facebook-data.properties", folder.getPath()).redirectErrorStream(true).start();
		BufferedReader output = new BufferedReader(new InputStreamReader(stub.getInputStream()));
		// Lines are echoed until the ready line, so the truststore is read only after the process
		// reports it is ready.
		for (String line = output.readLine(); !line.startsWith("Facebook stand-in ready"); line = output.readLine()) {
			System.out.println(line);
		}
		// the stand-in's certificate, as -Djavax.net.ssl.trustStore would give it
		KeyStore trusted = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(folder, "truststore.p12"))) {
			trusted.load(in, "changeit".toCharArray());
		}
		// Trust managers built from that store only, so HTTPS connections accept the server's
		// certificate.
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(trusted);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(null, trust.getTrustManagers(), null);
		// Sets both the default context and HttpsURLConnection's own default socket factory.
		SSLContext.setDefault(ssl);
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
		// The program starts after the TLS defaults are set, so its connections use them.
		program = Program.start("facebooktest");
	}

	@AfterClass
	public static void stop() {
		program.close();
		stub.destroy();
	}

	/**
	 * Opens the wizard, picks the dataset and moves to the login step, then returns once the login
	 * label shows; Next on that step runs the login check.
	 */
	private Window startWizard(String dataset) {
		program.clickMenu("Fetch", "Fetch facebook profile");
		Window wizard = waitForWindow(titled("Facebook fetcher"));
		chooseDataset(wizard, dataset);
		click(wizard, "Next");
		waitUntil("the login step", () -> find(wizard, JLabel.class,
				l -> "Login to facebook with your browser before you continue!".equals(l.getText())) != null);
		return wizard;
	}

	@Test
	public void fetchStoresUsersPagesAndGroupsWithTheirLinksOnceLoggedIn() throws Exception {
		// Each run starts from an empty database; dataset creation goes through the controller on
		// the event thread.
		program.freshDatabase("facebooktest");
		edt(() -> program.bean(Controller.class).createDataset("profile"));

		Window notLoggedIn = startWizard("profile");
		// Without a login, Next leads to an error step on which Next is disabled.
		click(notLoggedIn, "Next");
		waitUntil("the error step", () -> find(notLoggedIn, JLabel.class,
				l -> l.getText().startsWith("It seems that you are not logged in into facebook.")) != null);
		assertFalse(read(() -> Program.button(notLoggedIn, "Next").isEnabled()));
		click(notLoggedIn, "Cancel");

		Window wizard = startWizard("profile");
		// the user logs in with the browser
		new URL(program.bean(FacebookFetcher.class).getAuthenticator().getAuthenticationURI()).openStream().close();
		click(wizard, "Next");
		// The wizard closes when the fetch has finished.
		waitUntil("the fetch to finish", () -> !wizard.isShowing());

		IDataset dataset = program.bean(IDatasourceContext.class).getDatasetRepository().getByName("profile");
		// Maps actor name to simple type name; the expected map works only because every name is
		// distinct.
		Map<String, String> actorTypes = new HashMap<>();
		for (IActor actor : dataset.getActors()) {
			actorTypes.put(actor.getName(), actor.getType().getSimpleName());
		}
		assertEquals(Map.of("Max Muster", FacebookUser.class.getSimpleName(), "Anna Berg", "FacebookUser",
				"Ben Stone", "FacebookUser", "Clara Lake", "FacebookUser", "Dan Field", "FacebookUser",
				"Condor", FacebookPage.class.getSimpleName(), "Hiking", "FacebookPage",
				"Trail runners", FacebookGroup.class.getSimpleName()), actorTypes);
		List<String> links = linksOf(dataset);
		assertEquals(List.of("Anna Berg knows Ben Stone", "Ben Stone knows Anna Berg", "Ben Stone knows Clara Lake",
				"Clara Lake knows Ben Stone", "Max Muster knows Anna Berg", "Max Muster knows Ben Stone",
				"Max Muster knows Clara Lake", "Max Muster likes Condor", "Max Muster likes Hiking",
				"Max Muster memberOf Trail runners", "Trail runners hasMember Anna Berg",
				"Trail runners hasMember Dan Field", "Trail runners hasMember Max Muster"), links);
		// Eight actors: five users, two pages and one group.
		assertEquals(8, dataset.getActorCount());

		// a second fetch in the same session, into another dataset: own actors, and the wizard
		// closes only when the fetch is done
		List<Integer> progress = new CopyOnWriteArrayList<>();
		// The observer may be called off the test thread, so progress values go into a
		// CopyOnWriteArrayList.
		program.bean(FacebookFetcher.class).addObserver((fetcher, update) -> progress.add(((ProgressUpdate) update).getProgress()));
		edt(() -> program.bean(Controller.class).createDataset("again"));
		Window again = startWizard("again");
		click(again, "Next");
		waitUntil("the second fetch to finish", () -> !again.isShowing());
		// Only the first update (5) and the last (100) are checked, not the steps between them.
		assertEquals(List.of(5, 100), List.of(progress.get(0), progress.get(progress.size() - 1)));
		IDataset second = program.bean(IDatasourceContext.class).getDatasetRepository().getByName("again");
		assertEquals(8, second.getActorCount());
		// Same link texts as the first fetch; linksOf also checks that every out-actor belongs to
		// the new dataset.
		assertEquals(links, linksOf(second));

		// with the stand-in gone the own profile cannot be fetched, and the wizard says so
		stub.destroy();
		// Waits until the process has exited, so the next fetch cannot reach it.
		stub.waitFor();
		edt(() -> program.bean(Controller.class).createDataset("offline"));
		Window offline = startWizard("offline");
		click(offline, "Next");
		waitUntil("the error", () -> find(offline, JLabel.class,
				l -> "Not able to fetch your facebook profile. Log in again and retry.".equals(l.getText())) != null);
		click(offline, "Cancel");
	}

	/**
	 * Renders each link as "in name out" and sorts the texts, making the comparison independent of
	 * order; it also asserts that each out-actor is in the given dataset.
	 */
	private static List<String> linksOf(IDataset dataset) {
		List<String> links = new ArrayList<>();
		for (ILink link : dataset.getLinks()) {
			assertEquals(dataset.getId(), link.getActorOut().getDatasetId());
			links.add(link.getActorIn().getName() + " " + link.getName() + " " + link.getActorOut().getName());
		}
		Collections.sort(links);
		return links;
	}
}
