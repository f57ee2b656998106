/*
 * Contract for a wizard that holds an ordered series of steps, moves forward and back through
 * them, and can be cancelled or finished.
 */
package condor.wizardframework;

public interface IWizardModule {

    public void addWizardStep(IWizardStep step);

    public IWizardStep getCurrentStep();

    public boolean isLastStep();

    public boolean isFirstStep();

    public void next();

    public void previous();

    public void cancel();

    public String getTitle();

    public void callAttention();

    public void finish();

}
