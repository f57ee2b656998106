/*
 * javax.mail Authenticator that gives the session one fixed username and password. It also carries
 * the protocol, so connectToStore opens the store with that same protocol.
 */
package condor.fetcher.mail.data;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

class MailServerAuthenticator extends Authenticator {

	private final PasswordAuthentication authentication ;
    private final String protocol;

	public MailServerAuthenticator(String username, String password, String protocol) {
		authentication = new PasswordAuthentication(username, password) ;
        this.protocol = protocol;
	}

	@Override
	public PasswordAuthentication getPasswordAuthentication() {
		return authentication ;
	}

    public String getProtocol() {
        return protocol;
    }
}
