/*
 * Mutable holder for one parsed e-mail: sender, send date, subject, message id, optional body and
 * three recipient lists. The inserter turns each recipient in all three lists into a link from the
 * sender. It also uses the send date to widen the sender's time range.
 */
package condor.fetcher.mail.data;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Represents a mail and also contains references to the parsed actors of the recipients.
 */
public class Email {

    private MailActor from;
    private Date dateSent;
    private String subject;
    private String uuid;
    private String content;

    /**
     * The three recipient lists start empty, so a mail with no Bcc or Cc still iterates without
     * null checks. The setters replace the list reference rather than copying it.
     */
    private List<MailActor> bccRecipients = new LinkedList<>();
    private List<MailActor> ccRecipients = new LinkedList<>();
    private List<MailActor> recipients = new LinkedList<>();

    //outgoing mail
    public MailActor getFrom() {
        return from;
    }

    public void setFrom(MailActor from) {
        this.from = from;
    }

    public Date getDateSent() {
        return dateSent;
    }

    public void setDateSent(Date dateSent) {
        this.dateSent = dateSent;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * Stored in the uuid field and read back through getUuid.
     */
    public void setMessageUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    //incoming mail
    public void setBccRecipients(List<MailActor> bccRecipients) {
        this.bccRecipients = bccRecipients;
    }

    public List<MailActor> getBccRecipients() {
        return bccRecipients;
    }

    public void setCcRecipients(List<MailActor> ccRecipients) {
        this.ccRecipients = ccRecipients;
    }

    public List<MailActor> getCcRecipients() {
        return ccRecipients;
    }

    public void setRecipients(List<MailActor> recipients) {
        this.recipients = recipients;
    }

    public List<MailActor> getRecipients() {
        return recipients;
    }
}
