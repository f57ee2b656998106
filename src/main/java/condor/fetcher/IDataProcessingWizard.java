/*
 * Marks a wizard type that adds nothing beyond showWizard from IBasicWizard.
 */
package condor.fetcher;

public interface IDataProcessingWizard extends IBasicWizard {
	
}
