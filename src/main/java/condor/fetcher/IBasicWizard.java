/*
 * Declares a wizard that is displayed through a single call.
 */
package condor.fetcher;

public interface IBasicWizard {
	public void showWizard();
}
