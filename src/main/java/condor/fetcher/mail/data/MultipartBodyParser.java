/*
 * Collects the plain-text body of a multipart message. Each top-level part of type text/plain is
 * decoded in its charset and appended line by line with CRLF endings, and all other parts, nested
 * multiparts included, are skipped.
 */
package condor.fetcher.mail.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeUtility;

/**
 * Utility class for getting the contents of a Multipart object.
 */
final class MultipartBodyParser {

    private MultipartBodyParser() { }

    public static String multipartToString(Multipart content) {
        StringBuffer messageText = new StringBuffer();

        try {
            // A MessagingException ends the loop but keeps the text of the parts already appended.
            for (int j = 0; j < content.getCount(); j++) {
                extractPart(content, messageText, j);
            }
        } catch (MessagingException ex) {
        }

        return messageText.toString();
    }

    private static void extractPart(Multipart content, StringBuffer messageText, int partNr) throws MessagingException {
        Part part = content.getBodyPart(partNr);

        if (part != null) {
            // The cast assumes every body part is a MimeBodyPart.
            MimeBodyPart mimePart = (MimeBodyPart) part;
            if (mimePart.isMimeType("text/plain")) {
                    appendPart(messageText, mimePart);

            }
        }
    }

    private static void appendPart(StringBuffer message, MimeBodyPart mimePart) {
        // The part is read in its declared charset, US-ASCII when it names none.
        try {
            // javaCharset maps the MIME charset name to the name Java expects.
            String charset = MimeUtility.javaCharset(new ContentType(mimePart.getContentType()).getParameter("charset"));
            try (BufferedReader in = new BufferedReader(new InputStreamReader(mimePart.getInputStream(),
                    charset == null ? "US-ASCII" : charset))) {
                String line;
                // readLine drops line terminators, so each line gets its CRLF back.
                while ((line = in.readLine()) != null) {
                    // Read errors are swallowed below, leaving any lines already appended in the
                    // buffer.
                    message.append(line).append("\r\n");
                }
            }
        } catch (MessagingException ex) {
        } catch (IOException ex) {
        }
    }
}
