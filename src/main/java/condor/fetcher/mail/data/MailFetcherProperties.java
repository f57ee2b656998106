/*
 * Holds the settings a mail fetch connects with, as plain get and set pairs that check nothing.
 */
package condor.fetcher.mail.data;

/**
 * Connection settings of a mail fetch. The folder list is "ALL" (any case) for every folder, else
 * a comma-separated list of folder names.
 */
public class MailFetcherProperties {
	private String username;
	private String password;
	private String hostname;
	/**
	 * Zero until set; no default port is chosen here.
	 */
	private int port;
	/**
	 * A free string; nothing here checks it against known protocols.
	 */
	private String protocol;
	private boolean useSsl;
	private boolean fetchContent;
	/**
	 * Null until set. The setter does not check the format, so a malformed list is only noticed by
	 * whatever reads it.
	 */
	private String folderList;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public boolean isUseSsl() {
		return useSsl;
	}

	public void setUseSsl(boolean useSsl) {
		this.useSsl = useSsl;
	}

	public boolean isFetchContent() {
		return fetchContent;
	}

	public void setFetchContent(boolean fetchContent) {
		this.fetchContent = fetchContent;
	}

	public String getFolderList() {
		return folderList;
	}

	public void setFolderList(String folderList) {
		this.folderList = folderList;
	}
}
