/*
 * Callable run on the fetcher's pool that turns one Message into an Email. Each worker has its own
 * MessageProcessor, while actor lookups go through the shared cache passed in.
 */
package condor.fetcher.mail.data;

import condor.fetcher.IObjectCache;

import java.util.concurrent.Callable;

import javax.mail.Message;

public class MailParserWorker implements Callable<Email> {

    private final MailDataFetcher fetcher;
    private final Message message;

    private final MessageProcessor messageProcessor;

    public MailParserWorker(final MailDataFetcher fetcher, final Message message,
                            final IObjectCache<MailActor> mailActorCache) {

        messageProcessor = new MessageProcessor(mailActorCache);

        this.fetcher = fetcher;
        this.message = message;
    }

	@Override
	public Email call() {
		// Whether to fetch the body is read from the fetcher's properties when the task runs, not
		// when it is built.
		return messageProcessor.processMessage(message, fetcher.getProps().isFetchContent());
	}
}
