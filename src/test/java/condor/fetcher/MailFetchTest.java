/*
 * Runs the mail fetch wizard through the UI against an in-process GreenMail IMAP server. Class
 * setup stores 30 messages for a single user: mails 0 to 19 go into INBOX and 20 to 29 into a
 * created Archive folder. Senders cycle over three addresses and Bcc recipients over two, so the
 * mails reach 3 sender and 5 recipient addresses, 8 actors in all. Each test resets the database,
 * creates a dataset, fills the wizard's mailbox step through openWizardWithCredentials, and then
 * checks either what was stored or the error that was shown.
 */
package condor.fetcher;

import static condor.ui.Program.button;
import static condor.ui.Program.chooseDataset;
import static condor.ui.Program.click;
import static condor.ui.Program.edt;
import static condor.ui.Program.find;
import static condor.ui.Program.findAll;
import static condor.ui.Program.read;
import static condor.ui.Program.titled;
import static condor.ui.Program.waitForWindow;
import static condor.ui.Program.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import condor.core.data.VisualDatasetModel;
import condor.core.db.IDatasourceContext;
import condor.core.db.entities.IActor;
import condor.core.db.entities.IDataset;
import condor.core.db.entities.ILink;
import condor.core.db.properties.IPropertyContainer;
import condor.ui.Program;
import condor.ui.controller.Controller;

import java.awt.Window;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Fetch > Fetch mailbox against a GreenMail server: 30 mails in two IMAP folders, each to two
 * recipients, one Cc and one Bcc, so that the inserter writes its 120 links in more than one batch.
 */
public class MailFetchTest {
	private static Program program;
	private static GreenMail greenMail;

	@BeforeClass
	public static void start() throws Exception {
		// A dynamic port avoids a fixed one; the wizard is given getImap().getPort() later.
		greenMail = new GreenMail(ServerSetupTest.IMAP.dynamicPort());
		greenMail.start();
		GreenMailUser alice = greenMail.setUser("alice@example.com", "alice", "secret");
		Session session = Session.getInstance(new Properties());
		MailFolder archive = greenMail.getManagers().getImapHostManager().createMailbox(alice, "Archive");
		for (int i = 0; i < 30; i++) {
			MimeMessage mail = new MimeMessage(session);
			// i % 3 cycles the sender over sender0 to sender2.
			mail.setFrom(new InternetAddress("sender" + (i % 3) + "@acme.com", "Sender " + (i % 3)));
			mail.addRecipients(Message.RecipientType.TO, "alice@example.com, bob@globex.org");
			mail.addRecipients(Message.RecipientType.CC, "carol@initech.net");
			// i % 2 splits the 30 mails evenly, 15 to each Bcc address.
			mail.addRecipients(Message.RecipientType.BCC, "dave" + (i % 2) + "@acme.com");
			mail.setSubject("subject " + i);
			// Only mail 0 is multipart, and the test expects its content back with a trailing
			// CRLF.
			if (i == 0) {
				// a multipart mail whose text has two lines
				MimeBodyPart text = new MimeBodyPart();
				text.setText("content 0\r\nsecond line");
				mail.setContent(new MimeMultipart(text));
			} else {
				mail.setText("content " + i);
			}
			// Sent dates are one hour apart from a fixed base.
			mail.setSentDate(new Timestamp(1704067200000L + i * 3600000L));
			mail.saveChanges();
			if (i < 20) {
				greenMail.getManagers().getImapHostManager().getInbox(alice).store(mail);
			} else {
				archive.store(mail);
			}
		}
		program = Program.start("mailtest");
	}

	@AfterClass
	public static void stop() {
		program.close();
		greenMail.stop();
	}

	/**
	 * Fills user, password, host and port by their order among the wizard's text fields, then
	 * presses Fetch content on the event thread. It checks that imap is selected and ssl is not
	 * before moving on with Next.
	 */
	private Window openWizardWithCredentials(String password, String dataset) {
		program.clickMenu("Fetch", "Fetch mailbox");
		Window wizard = waitForWindow(titled("Mail fetcher"));
		chooseDataset(wizard, dataset);
		click(wizard, "Next");
		waitUntil("the mailbox step", () -> find(wizard, JPasswordField.class, f -> true) != null);
		edt(() -> {
			List<JTextField> fields = findAll(wizard, JTextField.class);
			fields.get(0).setText("alice");
			fields.get(1).setText(password);
			fields.get(2).setText("localhost");
			fields.get(3).setText(String.valueOf(greenMail.getImap().getPort()));
			button(wizard, "Fetch content").doClick();
		});
		assertTrue(read(() -> button(wizard, "imap").isSelected()));
		assertFalse(read(() -> button(wizard, "Use ssl").isSelected()));
		click(wizard, "Next");
		return wizard;
	}

	@Test
	public void fetchStoresOneActorPerAddressAndOneLinkPerRecipient() throws Exception {
		program.freshDatabase("mailtest");
		edt(() -> program.bean(Controller.class).createDataset("mailbox"));
		Window wizard = openWizardWithCredentials("secret", "mailbox");
		// The Archive button showing means the folder list has loaded.
		waitUntil("the folders", () -> button(wizard, "Archive") != null);
		assertTrue(read(() -> button(wizard, "INBOX").isSelected()));
		// The 120 links asserted below need all 30 mails, so Archive's 10 are fetched along with
		// INBOX's 20 without being clicked here.
		click(wizard, "Next");
		waitUntil("the fetch to finish", () -> !wizard.isShowing());

		// a second fetch in the same session, into another dataset, gets actors of its own
		edt(() -> program.bean(Controller.class).createDataset("again"));
		Window again = openWizardWithCredentials("secret", "again");
		waitUntil("the folders", () -> button(again, "Archive") != null);
		click(again, "Next");
		waitUntil("the second fetch to finish", () -> !again.isShowing());
		IDatasourceContext database = program.bean(IDatasourceContext.class);
		IDataset second = database.getDatasetRepository().getByName("again");
		// The second dataset gets its own 8 actors.
		assertEquals(8, second.getActorCount());
		// Every link's out-actor must belong to the second dataset, not to the first one.
		for (ILink link : second.getLinks()) {
			assertEquals(second.getId(), link.getActorOut().getDatasetId());
		}

		IDataset dataset = database.getDatasetRepository().getByName("mailbox");
		Map<String, IActor> actors = new HashMap<>();
		for (IActor actor : dataset.getActors()) {
			actors.put(actor.getUuid(), actor);
		}
		assertEquals(8, actors.size());
		// org and domain come from the parts of the address host.
		IPropertyContainer carol = actors.get("carol@initech.net").getProperties(new Timestamp(0));
		assertEquals("initech", carol.getPropertyByName("org").getValue());
		assertEquals("net", carol.getPropertyByName("domain").getValue());

		int links = 0;
		Map<String, Integer> toDave = new HashMap<>();
		for (ILink link : dataset.getLinks()) {
			links++;
			IPropertyContainer properties = link.getProperties(link.getPropertyTimestamps().iterator().next());
			String subject = (String) properties.getPropertyByName("subject").getValue();
			// For mail n, the expected content is "content n"; mail 0 expects both lines of its
			// multipart text plus a trailing CRLF.
			assertEquals(subject.equals("subject 0") ? "content 0\r\nsecond line\r\n" : subject.replace("subject", "content"),
					properties.getPropertyByName("content").getValue());
			if (link.getActorOut().getUuid().startsWith("dave")) {
				toDave.merge(link.getActorOut().getUuid(), 1, Integer::sum);
			}
			// Every link starts at a sender; recipients are only ever out-actors.
			assertTrue(link.getActorIn().getUuid().startsWith("sender"));
		}
		// 30 mails times four recipients (two To, one Cc, one Bcc).
		assertEquals(120, links);
		assertEquals(Map.of("dave0@acme.com", 15, "dave1@acme.com", 15), toDave);
		// The dataset fetched last becomes the current one.
		assertEquals("again", program.bean(VisualDatasetModel.class).getCurrentDataset().getName());
	}

	@Test
	public void wrongPasswordShowsTheErrorAndBlocksNext() throws Exception {
		program.freshDatabase("mailtest");
		edt(() -> program.bean(Controller.class).createDataset("mailbox"));
		Window wizard = openWizardWithCredentials("wrong", "mailbox");
		// A red label marks the failed login; Next stays present but disabled.
		waitUntil("the error", () -> find(wizard, JLabel.class, l -> l.getForeground().equals(java.awt.Color.RED)) != null);
		assertNotNull(read(() -> button(wizard, "Next")));
		assertFalse(read(() -> button(wizard, "Next").isEnabled()));
		click(wizard, "Cancel");
	}
}
