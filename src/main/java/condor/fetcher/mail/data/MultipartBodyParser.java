package condor.fetcher.mail.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeBodyPart;

/**
 * Utilitiy class for getting the contents of a Multipart object.
 */
final class MultipartBodyParser {

    private MultipartBodyParser() { }

    /**
     * Joins only the top-level text/plain parts. A MessagingException ends the loop but keeps the
     * text gathered so far.
     */
    public static String multipartToString(Multipart content) {
        StringBuffer messageText = new StringBuffer();

        try {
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
        try {
            // readLine drops line terminators, so the lines are joined with no separator between
            // them.
            BufferedReader in = new BufferedReader(new InputStreamReader(mimePart.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                message.append(line);
            }
        } catch (MessagingException ex) {
        } catch (IOException ex) {
        }
    }
}
