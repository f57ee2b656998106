/*
 * Stores the database username and password in the per-user java.util.prefs node for this class's
 * package, so the values persist across runs. Each getter returns a fixed default when no value is
 * stored.
 */
package condor.core.preferences;

import java.util.prefs.Preferences;

import org.springframework.stereotype.Component;

@Component
public class UserPreferences {
	
	private final Preferences prefs;
	
	public UserPreferences() {
		this.prefs = Preferences.userNodeForPackage(getClass());
	}
	
	public void setDatabaseUsername(String username) {
		prefs.put("databaseUsername", username);
	}
	
	public String getDatabaseUsername() {
		return prefs.get("databaseUsername", "root");
	}
	
	public void setDatabasePassword(String password) {
		prefs.put("databasePassword", password);
	}
	
	public String getDatabasePassword() {
		return prefs.get("databasePassword", "");
	}
}
