/*
 * Receives each worker's Email, passes it to the shared inserter, and advances the fetcher's
 * progress.
 */
package condor.fetcher.mail.data;

import condor.core.threading.ICallback;

public class MailProcessedCallback implements ICallback<Email> {

    private final MailDataFetcher fetcher;
    private final MailDatabaseInserter databaseInserter;

    public MailProcessedCallback(MailDataFetcher fetcher, MailDatabaseInserter databaseInserter) {
        this.fetcher = fetcher;
        this.databaseInserter = databaseInserter;
    }

    @Override
    public void executeCallback(final Email result) {
        // A null result is not stored but is still counted, so the done count can reach the total
        // message count.
        if(result != null) databaseInserter.add(result);

        fetcher.notifyMailDone();
    }
}
