/*
 * Turns a javax.mail Message into an Email whose sender and recipients are MailActor objects
 * shared through a cache keyed by bare address. processMessage first rejects messages that lack a
 * TO recipient or a sender. It then fills the Email in a fixed order: sender, date, subject,
 * message id, content, and finally the BCC, CC and TO lists. The message and the Email being built
 * are kept in fields for the whole call, so the private parse methods read them instead of taking
 * parameters.
 */
package condor.fetcher.mail.data;

import condor.fetcher.IObjectCache;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Logger;

/**
 * This class is responsible for parsing a raw (javax) message into a more
 * compact Email Object. It also includes sender information, contents,
 * recipients and subject of the Email. The mail <b>MUST</b> contain at least
 * one recipient and a sender, otherwise it is likely to be
 * not well-formed.
 *
 */
class MessageProcessor {

    private static Logger logger = Logger.getLogger(MessageProcessor.class.getName());
    /**
     * Arrays.toString renders a null array as this text, so comparing against it tells whether
     * getRecipients returned null.
     */
    private static final String NULL_LITERAL = "null";
    /**
     * Both fields are overwritten by every processMessage call, so concurrent calls on one
     * instance would mix their messages.
     */
    private Message message;
    private Email currentMail;
    /**
     * Shared across messages, so a repeated address reuses the MailActor already created for it.
     */
    private final IObjectCache<MailActor> mailActorCache;

    /**
     * Standard constructor.
     *
     * @param mailActorCache cache for retrieving mail actors faster
     */
    public MessageProcessor(IObjectCache<MailActor> mailActorCache) {
        this.mailActorCache = mailActorCache;
    }

    /**
     * Processes a Message and returns it in a simplified form.
     *
     * Important note: if this method returns null, the given message was
     * not valid and should be ignored.
     *
     * @param message Message to process
     * @param includeContent true, if the content of the email should also be
     * included in the resulting Email object. Else the subject is used as content.
     * @return A compact representation of the give message or null
     * in case the given message was not well-formed.
     */
    public Email processMessage(Message message, boolean includeContent) {
        this.message = message;
        // A null message, a message with no TO recipient, or one with no usable sender is dropped
        // before any Email is built.
        if (!isValidMail()) {
            return null;
        }

        this.currentMail = new Email();


        this.currentMail.setFrom(parseFrom());
        // Sender parsing can still fail after validation, for example when InternetAddress.parse
        // rejects the text, which leaves the actor list empty.
        if(currentMail.getFrom() == null)
        {
            return null;
        }
        this.currentMail.setDateSent(parseDate());
        this.currentMail.setSubject(parseSubject());
        // Must follow parseDate and parseSubject, because the fallback id is built from the date
        // and subject already stored on currentMail.
        this.currentMail.setMessageUuid(parseUuid());

        if (includeContent) {
            this.currentMail.setContent(parseContent());
        } else {
            // Without content the subject stands in, and neither parseContent nor parseSubject
            // returns null.
            this.currentMail.setContent(this.currentMail.getSubject());

        }
        
        parseAllRecipients();
        return currentMail;
    }

    private void parseAllRecipients()
    {
        this.trySetBccs();
        this.trySetCcs();
        this.trySetRecipients();

    }
    
    private void trySetBccs() {
        Address[] bccRecipients;
        try {
            bccRecipients = message.getRecipients(Message.RecipientType.BCC);
            // Two addresses render as "[A, B]", and stripping the first and last character leaves
            // "A, B", which InternetAddress.parse splits back into two addresses; an empty array
            // gives "[]" and so an empty list.
            String bccList = Arrays.toString(bccRecipients);
            if (!NULL_LITERAL.equals(bccList)) {
                bccList = bccList.substring(1, bccList.length() - 1);
                List<MailActor> bcc = getActorsFromList(bccList);
                this.currentMail.setBccRecipients(bcc);
            }
        } catch (MessagingException ex) {
            logger.error("Error parsing bcc.\n" + ex.toString());
        }

    }

    /** Tries to set the cc contacts of the current Email
     */
    private void trySetCcs() {
        Address[] ccRecipients;
        try {
            ccRecipients = message.getRecipients(Message.RecipientType.CC);
            String ccList = Arrays.toString(ccRecipients);
            if (!NULL_LITERAL.equals(ccList)) {
                ccList = ccList.substring(1, ccList.length() - 1);
                List<MailActor> cc = getActorsFromList(ccList);
                this.currentMail.setCcRecipients(cc);
            }
        } catch (MessagingException ex) {
            logger.error("Error parsing cc.\n" + ex.toString());

        }
    }

    private void trySetRecipients() {
        Address[] recipients;
        try {
            recipients = message.getRecipients(Message.RecipientType.TO);
            String recipientList = Arrays.toString(recipients);
            if (!NULL_LITERAL.equals(recipientList)) {
                recipientList = recipientList.substring(1, recipientList.length() - 1);
                List<MailActor> to = getActorsFromList(recipientList);
                this.currentMail.setRecipients(to);
            }
        } catch (MessagingException ex) {
            logger.error("Error parsing recipients.\n" + ex.toString());
        }
    }

    private String parseContent() {
        String content = null;
        try {
            // A multipart body yields only the text gathered by MultipartBodyParser, and any other
            // body is turned into text with toString.
            if (message.isMimeType("multipart/*")) {
                content = MultipartBodyParser.multipartToString((Multipart) message.getContent());
            } else {
                content = message.getContent().toString();
            }
        } catch (MessagingException ex) {
            logger.error("Error parsing content.\n" + ex.toString());

        } catch (IOException ex) {
            logger.error("Error parsing content.\n" + ex.toString());
        }

        // A read error leaves content null, which becomes an empty string here.
        if (content == null) {
            content = "";
        }
        return content;
    }

    private String parseUuid() {
        String messageId = null;

        try {
            // Only the first Message-Id header value is used, and an id shorter than five
            // characters after trimming is treated as missing.
            String[] id = message.getHeader("Message-Id");
            if (id != null) {
                messageId = id[0];
                if (messageId.trim().length() < 5) {
                    messageId = createUuidFromCurrentMail();
                }
            }
        } catch (MessagingException e1) {
            messageId = createUuidFromCurrentMail();
        }

        if (messageId == null) {
            messageId = createUuidFromCurrentMail();
        }

        return messageId;
    }

    private String createUuidFromCurrentMail() {
        // The fallback is the string hash of the date text followed by the subject, plus a fixed
        // suffix, so two messages with the same date and subject get the same id.
        return ("" + (this.currentMail.getDateSent().toString()
                + this.currentMail.getSubject()).hashCode()) + "@plainMessageID";
    }

    private String parseSubject() {
        String subject = "";
        try {
            subject = message.getSubject();
            if (subject == null) {
                subject = "";
            }
        } catch (MessagingException ex) {
        }
        return subject;
    }

    private Date parseDate() {
        Date date;
        try {
            date = message.getSentDate();
            if (date == null) {
                // A missing or unreadable sent date becomes the epoch, so
                // createUuidFromCurrentMail can always call toString on it.
                date = new Date(0);
            }
        } catch (MessagingException ex) {
            date = new Date(0);

        }
        return date;
    }

    private MailActor parseFrom() {
        MailActor from = null;
        try {


            // isValidMail has already checked getFrom for null, and the array is flattened to text
            // with the same bracket stripping as the recipient lists.
            String fromList = Arrays.toString(message.getFrom());            
            fromList = fromList.substring(1, fromList.length() - 1);

            List<MailActor> actors = getActorsFromList(fromList);
            // Only the first sender is kept; an empty list leaves from null, and processMessage
            // then drops the message.
            if (actors.size() >= 1) {
                from = actors.get(0);
            }
        } catch (MessagingException ex) {
        }
        return from;

    }

    private List<MailActor> getActorsFromList(String fromList) {
        LinkedList<MailActor> actors = new LinkedList<>();

        try {
            // parse runs before anything is added, so a parse failure returns an empty list, and
            // null entries in the result are skipped.
            InternetAddress[] addresses = InternetAddress.parse(fromList);
            for (InternetAddress address : addresses) {
                if(address != null)
                actors.add(this.getActorFromAddress(address));
            }
        } catch (AddressException ex) {
            logger.error("Error parsing addresses.\n" + ex.toString());

        }

        return actors;
    }

    private MailActor getActorFromAddress(InternetAddress address) {
        // Keyed by getAddress, the address without a display name, so one address under different
        // display names maps to one actor, built from whichever InternetAddress came first.
        MailActor actor = mailActorCache.getEntityByKey(address.getAddress());
        if (actor == null) {
            actor = new MailActor(address);
            mailActorCache.putEntity(address.getAddress(), actor);

        }
        return actor;
    }

    private boolean isValidMail() {
        if (this.message == null) 
            return false;
        // Only TO recipients count, so a message addressed solely by CC or BCC fails here.
        if(!hasValidRecipients())
            return false;
        if(!hasValidSender())
            return false;
          
        return true;
    }

    private boolean hasValidSender() {
        try{
        if(this.message.getFrom() == null  )
            return false;
        if(this.message.getFrom().length <=0 )
            return false;
        // A first sender whose text is "null" is rejected like a missing one.
        if(NULL_LITERAL.equals(this.message.getFrom()[0].toString()))
            return false;
        
        
        }
        catch(MessagingException ex)
        {
            return false;
        }
        
        return true;
    }

    private boolean hasValidRecipients() {
        try{
        Address[] recipients= message.getRecipients(MimeMessage.RecipientType.TO);
        if(recipients == null)
            return false;
        if(recipients.length>0)
            return true;
        }
        catch(MessagingException ex)
        {
            
        }
        return false;
    }
}
