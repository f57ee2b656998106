/*
 * Declares starting a fetch and a boolean validation check.
 */
package condor.fetcher;

public interface IFetcher {
	public void startFetching();
	public boolean validate();
}
