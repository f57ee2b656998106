/*
 * Fetches mail from a server into the current dataset and reports progress to observers.
 * startFetching connects using the configured properties and lists the folders to read. For each
 * folder it opens, it parses the messages on a four-thread pool. Each parsed Email goes through
 * MailProcessedCallback to the shared database inserter and advances the done counter. Links are
 * batched by the inserter, so flush() must run after the last folder. Every notification is
 * wrapped in setChanged/clearChanged, because Observable only notifies observers when it is marked
 * changed.
 */
package condor.fetcher.mail.data;

import condor.core.data.VisualDatasetModel;
import condor.core.db.entities.IDataset;
import condor.core.db.repositories.IDatasetRepository;
import condor.core.threading.CallbackFutureTask;
import condor.core.threading.NotifyingThreadPoolExecutor;
import condor.fetcher.IFetcher;
import condor.fetcher.IObjectCache;
import condor.fetcher.common.runnablestep.ErrorNotification;
import condor.fetcher.common.runnablestep.ProgressUpdate;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MailDataFetcher extends Observable implements IFetcher {
	
	private static final String HOSTNAME_TO_CHECK_FOR_INTERNET_ACCESS = "www.google.com";

	private static Logger logger = Logger.getLogger(MailDataFetcher.class.getName());
	
	@Autowired
	private MailServerDirectoryQuerier directoryQuerier;
	
	@Autowired
	private MailDatabaseInserter databaseInserter;
	
	@Autowired
	private IObjectCache<MailActor> mailActorCache;

	@Autowired
    private IDatasetRepository datasetRepository;

	@Autowired
	private VisualDatasetModel model;
	
	/**
	 * Holds the folder label, which is reused in the progress text for each mail.
	 */
	private String currentMessage;
	private int progress;

    private MessageProcessor messageProcessor;
	
	/**
	 * Updated from worker callbacks, hence atomic. It is reset once per run and counts mails
	 * across all folders.
	 */
	private AtomicInteger mailDoneCount;

	private final MailFetcherProperties props = new MailFetcherProperties();

    @Override
    public void startFetching() {
        // Only processMessages uses this processor; on the pool path each worker builds its own.
        messageProcessor = new MessageProcessor(mailActorCache);

        directoryQuerier.setFetcher(this);

        // Loads the selected dataset again from the repository by its id.
        IDataset datasetToInsert = datasetRepository.getById(model.getCurrentDataset().getId());
        databaseInserter.setDatasetToInsertTo(datasetToInsert);
        // This timestamp becomes the end time of every link and new actor created in this run.
        databaseInserter.setFetchDate(new Timestamp(new Date().getTime()));

        final Store mailStore;
        try {
            mailStore = connectToStore();
        } catch (MessagingException e) {
            setChanged();
            notifyObservers( new ErrorNotification("Not able to establish connection to the mail server. Check " +
                    "your credentials and retry.") );
            clearChanged();
            // After a failed connection nothing else runs: no folders are read and no final 100
            // update is sent.
            return;
        }

        progress = 1;
        setChanged();
        notifyObservers(new ProgressUpdate(progress, "Connection established, analyzing directories."));
        clearChanged();

        directoryQuerier.setStore(mailStore);
        List<Folder> directoriesToAnalyze = getDirectoriesToAnalyze();

        mailDoneCount = new AtomicInteger(0);
        for(Folder directory : directoriesToAnalyze) {

            currentMessage = "Analyzing directory: " + directory.getName();

            setChanged();
            notifyObservers(new ProgressUpdate(progress, currentMessage));
            clearChanged();

            List<Message> messages = new ArrayList<>();
            // Folders that fail to open are skipped, and closeDirectory is called only for folders
            // that were opened.
            if( directoryQuerier.openDirectory(directory) ) {
                messages = directoryQuerier.retrieveMessagesFromDirectory(directory);

                // Returns only after every message in this folder has been parsed and handed to
                // the inserter, so the folder stays open while the workers read from it.
                asParallelProcessMessages(messages);

                directoryQuerier.closeDirectory(directory);
            }
        }

        // Saves the links still held below the inserter's batch threshold.
        databaseInserter.flush();
        try {
            mailStore.close();
        } catch (MessagingException e) {
            logger.error(e.toString(), e);
        }

        setChanged();
        notifyObservers(new ProgressUpdate(100, "Finished!"));
        clearChanged();
    }

    private List<Folder> getDirectoriesToAnalyze() {
        List<Folder> directoriesToAnalyze;

        // "ALL", in any letter case, clears the folder filter. Otherwise the list is split on
        // commas with no trimming, so "INBOX,Sent" gives INBOX and Sent, while "INBOX, Sent" gives
        // a second name with a leading space.
        if( "ALL".equalsIgnoreCase(props.getFolderList()) ) {
            directoryQuerier.setEligibleFolders(null);
            directoriesToAnalyze = directoryQuerier.getAllDirectories();
        } else {
            String[] directories = props.getFolderList().split(",");

            directoryQuerier.setEligibleFolders(directories);
            directoriesToAnalyze = directoryQuerier.getAllDirectories();
        }
        return directoriesToAnalyze;
    }

    private void asParallelProcessMessages(List<Message> messages) {
        /* parallel processing */
        MailProcessedCallback callback = new MailProcessedCallback(this, databaseInserter);

        //TODO: adjust the size of the thread pool
        ExecutorService taskExecutor = new NotifyingThreadPoolExecutor(
                4, 4, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

        //Queue all messages
        for(Message message : messages) {
            // Each task wraps a parser worker for one message together with the callback that
            // stores its result and counts it.
            CallbackFutureTask<Email> task = new CallbackFutureTask<>(
					new MailParserWorker(this, message, mailActorCache), callback );
            taskExecutor.execute(task);
        }

        // shutdown stops new tasks while queued ones keep running, and awaitTermination with
        // Long.MAX_VALUE then waits for all of them. A new pool is built and torn down for each
        // folder.
        taskExecutor.shutdown();
        try {
            taskExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * Runs on the calling thread with the processor created in startFetching, so it can only be
     * used after that method has started.
     */
    private void processMessages(List<Message> messages) {
        /*
         * single threaded, for debugging only
         */
        for(Message message : messages) {

            Email mail = messageProcessor.processMessage(message, getProps().isFetchContent());
            databaseInserter.add(mail);

            notifyMailDone();
        }
    }

	public void notifyMailDone() {
		// Counts this mail and scales the result to 0–99 over the total message count, leaving 100
		// for the final update. For example, 50 done of 200 gives 99*50/200 = 24 after integer
		// division.
		progress = (99*mailDoneCount.addAndGet(1))/ directoryQuerier.getTotalMessageCount();

        setChanged();
        notifyObservers(new ProgressUpdate(progress, currentMessage + " (" + mailDoneCount.get() + "/" +
                directoryQuerier.getTotalMessageCount() + ")"));
        clearChanged();
	}

    public Store connectToStore() throws MessagingException {
        // Writes into the JVM-wide system properties object, so these keys stay set after this
        // call returns.
        Properties properties = System.getProperties();

		// Keys are built from the protocol name; for example, protocol imaps gives mail.imaps.host
		// and mail.imaps.port.
		properties.put("mail." + props.getProtocol() + ".host", props.getHostname());
		properties.put("mail." + props.getProtocol() + ".port", String.valueOf(props.getPort()));

        if(props.isUseSsl()) {
            // With SSL on, sockets come from the JSSE SSL factory, and falling back to plain
            // sockets is turned off.
            properties.put("mail." + props.getProtocol() + ".socketFactory.class", "javax.net.ssl.SSLSocketFactory");
            properties.put("mail." + props.getProtocol() + ".socketFactory.fallback", "false");
            properties.put("mail." + props.getProtocol() + ".socketFactory.port", props.getPort());
            properties.put("mail.debug", "false");
        }


        MailServerAuthenticator auth = new MailServerAuthenticator(props.getUsername(), props.getPassword(), props.getProtocol());
        Session session = Session.getInstance(properties, auth);
        session.setDebug(false);

        // The store uses the same protocol as the property keys above, and connect() takes host,
        // port and credentials from the session.
        Store store = session.getStore(auth.getProtocol());
        store.connect();
        return store;
    }

	public MailFetcherProperties getProps() {
		return props;
	}

    @Override
    public boolean validate() {
        try {
            // Internet access is checked only by resolving a fixed public host name; no connection
            // to the mail server is attempted.
            final InetAddress address = InetAddress.getByName(HOSTNAME_TO_CHECK_FOR_INTERNET_ACCESS);
            if( address.getHostAddress().isEmpty() ) {
                return false;
            } else {
                return true;
            }
        } catch (UnknownHostException e) {
            return false;
        }
    }
}
