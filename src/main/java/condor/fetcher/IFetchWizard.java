/*
 * Adds to IBasicWizard a check of whether the wizard can be executed.
 */
package condor.fetcher;

public interface IFetchWizard extends IBasicWizard {
	public boolean isExecutable();
}
