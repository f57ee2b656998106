package condor.fetcher.mail.data;

import condor.core.db.IDatasourceContext;
import condor.core.db.entities.IActor;
import condor.core.db.entities.IDataset;
import condor.core.db.entities.ILink;
import condor.core.db.factories.EntityFactory;
import condor.core.db.properties.IPropertyContainer;
import condor.core.db.properties.StringProperty;

import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MailDatabaseInserter {

	private IDataset datasetToInsertTo;
	
	@Autowired
	private IDatasourceContext datasourceContext;
	
	@Autowired
	private EntityFactory<IActor> actorFactory;
    @Autowired
    private EntityFactory<IPropertyContainer> propertyContainerFactory;
	@Autowired
	private EntityFactory<ILink> linkFactory;

	private final List<ILink> mailCollection = new LinkedList<>();
	private Timestamp fetchingStartTime;

    /**
     * Add a new e-mail to the internal collector.
     *
     * @param currentMail   The e-mail in the format of {@link Email}.
     */
	public synchronized void add(final Email currentMail) {
		
		final IActor from = getActorFromMailActor(currentMail.getFrom());
        updateTimerangeIfNecessary(from, currentMail.getDateSent());

		createLinks(from, currentMail, currentMail.getRecipients());
		createLinks(from, currentMail, currentMail.getCcRecipients());
		createLinks(from, currentMail, currentMail.getBccRecipients());
	}

    /**
     * Extends the sender's time range to include this mail: the start only moves earlier and the
     * end only moves later. The actor is saved even when nothing changed.
     */
    private void updateTimerangeIfNecessary(IActor actor, Date dateSent) {
        updateStartDateIfNecessary(actor, dateSent);
        updateEndDateIfNecessary(actor, dateSent);

        //save changes
        datasourceContext.getActorRepository().save(actor);
    }

    private void updateStartDateIfNecessary(IActor actor, Date dateSent) {
        final Timestamp newTs = new Timestamp(dateSent.getTime());
        final Timestamp originalTs = actor.getStarttime();

        //change start-time if necessary
        if( originalTs.compareTo(newTs) > 0 ) {
            actor.setStarttime(newTs);
        }
    }

    private void updateEndDateIfNecessary(IActor actor, Date dateSent) {
        final Timestamp newTs = new Timestamp(dateSent.getTime());
        final Timestamp originalTs = actor.getEndtime();

        //change end-time if necessary
        if( originalTs.compareTo(newTs) < 0 ) {
            actor.setEndtime(newTs);
        }
    }

    public synchronized void flush() {
        datasourceContext.getLinkRepository().saveAll(mailCollection);
        mailCollection.clear();
    }

    private void createLinks(final IActor from, final Email currentMail, final List<MailActor> recipients) {
        for(final MailActor to : recipients) {
            final IActor recipient = getActorFromMailActor(to);

            mailCollection.add(createLinkFromMail(from, recipient, currentMail));
        }

        // The size is checked after each whole recipient list, so a batch can be larger than 100.
        // For example, 95 links plus 20 recipients saves 115 at once.
        if(mailCollection.size() > 100) {
            datasourceContext.getLinkRepository().saveAll(mailCollection);

            mailCollection.clear();
        }
    }

    private ILink createLinkFromMail(final IActor from, final IActor to, final Email mail) {
        final ILink link = linkFactory.getNewInstance();

        // The sender is stored as actorIn and the recipient as actorOut, with the direction set to
        // OUT.
        link.setActorIn(from);
        link.setActorOut(to);

        final Timestamp ts = new Timestamp(mail.getDateSent().getTime());
        link.setProperties(ts, createMailProperties(mail));

        link.setStarttime(ts);
        // A link lasts from the send date to the start of the fetch.
        link.setEndtime(fetchingStartTime);

        link.setDatasetId(datasetToInsertTo.getId());

        link.setDirection(ILink.Direction.OUT);
        link.setType(mail.getClass());

        return link;
    }

    private IActor getActorFromMailActor(final MailActor from) {
        // An entity cached on the MailActor avoids a repository lookup, if it belongs to this dataset.
        if(from.getDatabaseEntity() != null && from.getDatabaseEntity().getDatasetId() == datasetToInsertTo.getId()) {
            return (IActor) from.getDatabaseEntity();
        }

        //This is there, because there is the need for a fail-safe mechanism (for example, if
        //	the sender set himself as CC recipient).
        final IActor actor = datasourceContext.getActorRepository().getActorByUuid(datasetToInsertTo, from.getUuid());

        // An actor found by uuid is not cached back on the MailActor, so later calls for it repeat
        // the lookup.
        if(actor == null) {
            return createDatabaseActorFromMailActor(from);
        } else {
            return actor;
        }
    }

    private IPropertyContainer createMailProperties(final Email mail) {
        final IPropertyContainer properties = propertyContainerFactory.getNewInstance();

        properties.addProperty(new StringProperty("subject", mail.getSubject()));
        properties.addProperty(new StringProperty("content", mail.getContent()));

        return properties;
    }

	private IActor createDatabaseActorFromMailActor(final MailActor mailActor) {
		IActor actor = actorFactory.getNewInstance();
		
		actor.setDatasetId(datasetToInsertTo.getId());
		actor.setUuid(mailActor.getUuid());
		actor.setName(mailActor.getName());
		actor.setType(mailActor.getClass());

        // users first seen e-mail (not earlier) will be starting point of his activities
		actor.setStarttime(mailActor.getFirstSeen());
        // users time of interaction ends with end of fetch process
        // (could be later, but at least we know that he was part of this dataset till now)
		actor.setEndtime(fetchingStartTime);
		
		// Create properties
        final IPropertyContainer properties = propertyContainerFactory.getNewInstance();
		properties.addProperty(new StringProperty("domain", mailActor.getDomain()));
		properties.addProperty(new StringProperty("org", mailActor.getOrg()));
        actor.setProperties(new Timestamp(0), properties);

        /*
        * Since the insertion of actors is not delayed, save the actor directly
        * to the database.
        */
        datasourceContext.getActorRepository().save(actor);

		//finally, cache the database entity in the mail actor
		mailActor.setDatabaseEntity(actor);

		return actor;
	}
	
	public void setDatasetToInsertTo(final IDataset datasetToInsertTo) {
		this.datasetToInsertTo = datasetToInsertTo;
	}

	public void setFetchDate(final Timestamp timestamp) {
		this.fetchingStartTime = timestamp;
	}
}
