package condor.fetcher.mail.data;

import condor.core.db.entities.IActorType;
import condor.core.db.entities.IPropertyContainerEntity;

import java.sql.Timestamp;
import java.util.Date;

import javax.mail.internet.InternetAddress;

/**
 * Represents the mail-actor. The "uuid" is the e-mail address; "name", "org" and "domain" are derived
 * from the address. Further, it keeps a reference to the database actor for caching.
 */
public class MailActor implements IActorType {

    private final String name;
    private final String org;
    private final String domain;
    private final String uuid;
    private Timestamp firstSeen;
    private IPropertyContainerEntity databaseEntity;

    public MailActor() {
        name = null;
        org = null;
        domain = null;
        uuid = null;
        databaseEntity = null;
        // firstSeen is the creation time of this object. The inserter uses it as the start time of
        // a new database actor.
        firstSeen = new Timestamp(new Date().getTime());
    }

    public MailActor(final InternetAddress address) {
        databaseEntity = null;

        String emailAddress = address.getAddress();

        String parsedOrg = null;
        String parsedDomain = null;

        try {
            parsedOrg = emailAddress.substring(emailAddress.indexOf('@')+1, emailAddress.lastIndexOf('.'));
            parsedDomain = emailAddress.substring(emailAddress.lastIndexOf('.')+1);
        } catch(Exception e) {}

        if(parsedOrg==null) parsedOrg = "";
        if(parsedDomain==null) parsedDomain = "";

        domain = parsedDomain;
        org = parsedOrg;
        uuid = emailAddress;
        firstSeen = new Timestamp(new Date().getTime());

        String personalName = address.getPersonal();
        if( personalName!=null ) {
            // Single quotes are removed from the display name. A missing name becomes "".
            name = personalName.replace("'", "");
        } else {
            name = "";
        }

    }

    public String getName() {
        return name;
    }

    public String getOrg() {
        return org;
    }

    public String getDomain() {
        return domain;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public IPropertyContainerEntity getDatabaseEntity() {
        return databaseEntity;
    }

    /**
     * This method will be used by the insertion class.
     *
     * It holds the {@link IActor} entity of the actor which was already inserted into the database.
     *
     * @param databaseEntity    The {@link IActor} entity which reflects the created actor in the stored database.
     */
    @Override
    public final void setDatabaseEntity(IPropertyContainerEntity databaseEntity) {
        this.databaseEntity = databaseEntity;
    }

    @Override
    public String getActorTypeDescription() {
        return "E-Mail sender/recipient";
    }

    public Timestamp getFirstSeen() {
        return firstSeen;
    }

    public void setFirstSeen(Timestamp firstSeen) {
        this.firstSeen = firstSeen;
    }

}
