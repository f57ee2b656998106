/*
 * Runs the two-step Facebook login of the old REST API: the constructor creates an auth token and
 * builds the login address that carries it, and after the user has logged in there, authenticate()
 * exchanges that token for a session and converts the session into an access token. Failures never
 * propagate; they are logged and leave a user-facing message in errorMessage, while
 * hasInitializationFailed and an empty access token tell callers whether each step worked.
 */
package condor.fetcher.facebook.data;

import com.google.code.facebookapi.FacebookException;
import com.google.code.facebookapi.FacebookJaxbRestClient;
import com.restfb.DefaultFacebookClient;

import org.apache.log4j.Logger;

public class FBAuthenticator
{
	private static Logger logger = Logger.getLogger(FBAuthenticator.class.getName());
	
    private static final String FB_APP_ID = "YOUR_FB_APP_ID";
    private static final String FB_SECRET_KEY = "YOUR_FB_SECRET_KEY";
    private FacebookJaxbRestClient client;
    private String authToken;
    private String accessToken;
    private String errorMessage;
    private String authenticationURI;
    /**
     * Starts true and is cleared only after the client, the token and the login address were all
     * created.
     */
    private boolean hasInitializationFailed = true;

    public FBAuthenticator() {

        try {
            client = new FacebookJaxbRestClient(FB_APP_ID, FB_SECRET_KEY);
            // Reset before the token request, so once the client exists a failed request leaves
            // these empty rather than null.
            authToken = "";
            accessToken = "";
            errorMessage = "";
            authToken = client.auth_createToken();
            authenticationURI = "http://www.facebook.com/login.php?api_key="
                    + FB_APP_ID
                    + "&v=1.0"
                    + "&req_perms=user_birthday,user_about_me,user_groups,user_likes,friends_birthday,friends_about_me,friends_likes"
                    + "&auth_token=" + authToken;
            hasInitializationFailed = false;
        } catch (FacebookException e) {
        	logger.error(e.toString());
            errorMessage = "FacebookException occurred, please try again.";
        } catch (Exception e) {
            errorMessage = "Could not connect to facebook. Please check your internet connection.";
            logger.error(e.toString());
        }
    }

    /**
     * @return the accessToken
     */
    public String getAccessToken()
    {
        return accessToken;
    }

    /**
     * @return the authenticationURI
     */
    public String getAuthenticationURI()
    {
        return authenticationURI;
    }

    /**
     * @return the errorMessage
     */
    public String getErrorMessage()
    {
        return errorMessage;
    }

    public String authenticate()
    {
        try {
            // Needs the auth token from the constructor and only succeeds after the user has
            // logged in at authenticationURI; only the first converted token is kept.
            String session = client.auth_getSession(authToken);
            accessToken = new DefaultFacebookClient().convertSessionKeysToAccessTokens(
                FB_APP_ID,
                FB_SECRET_KEY,
                session).get(0).getAccessToken();
        } catch (FacebookException | RuntimeException e) {
        	// Also the clients' own runtime failures, such as no connection, and a conversion that
        	// gave no token. On failure the access token keeps its previous value, which is empty
        	// before the first success.
        	logger.error(e.toString());
            errorMessage = "FacebookException occurred, please try again.";
        }

        return accessToken;
    }

	public boolean hasInitializationFailed() {
		return hasInitializationFailed;
	}
}
