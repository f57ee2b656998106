/*
 * Drives a four-step wizard that picks a target dataset, has the user sign in to Facebook in the
 * system browser, and then runs the Facebook fetcher. showWizard rebuilds the presenter and steps
 * on every call. next() acts in two places: on leaving the dataset step it stores the chosen
 * dataset and opens the login page, and on leaving the login step it authenticates. The dataset
 * model and fetcher are shared Spring beans, so the dataset id set here is the one the fetch step
 * later inserts into.
 */
package condor.fetcher.facebook.wizard;

import condor.core.data.VisualDatasetModel;
import condor.fetcher.IFetchWizard;
import condor.fetcher.common.DatasetSelectionWizardStep;
import condor.fetcher.common.ErrorMessageStep;
import condor.fetcher.common.FetchWizardStep;
import condor.fetcher.facebook.data.FacebookFetcher;
import condor.wizardframework.IWizardStep;
import condor.wizardframework.impl.AbstractWizardModule;
import condor.wizardframework.impl.WizardModel;
import condor.wizardframework.presentation.standard.StandardWizardPresenter;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FacebookFetchWizard extends AbstractWizardModule implements IFetchWizard {

    @Autowired
    private VisualDatasetModel model;

    @Autowired
    private FacebookFetcher fetcher;

    private WizardModel wizardModel;
    private StandardWizardPresenter presenter;
    private DatasetSelectionWizardStep datasetSelectionStep;
    private FacebookLoginStep loginStep;

    @Autowired
    public void setWizardModel(WizardModel wizardModel){
        this.wizardModel = wizardModel;
    }


    public FacebookFetchWizard() {
        super("Facebook fetcher");
    }


    @Override
    public void showWizard() {
        // Clears steps left from an earlier run before new ones are added, so each showing starts
        // again at the first step.
        cleanUp();
        presenter = new StandardWizardPresenter(this);

        datasetSelectionStep = new DatasetSelectionWizardStep();
        // The selection step gets its own list built from the model's datasets.
        datasetSelectionStep.setAvailableDataset(new LinkedList<>(model.getDatasets()));
        addWizardStep(datasetSelectionStep);

        loginStep = new FacebookLoginStep();
        addWizardStep(loginStep);

        ErrorMessageStep errorStep = new ErrorMessageStep();
        errorStep.setErrorMessage("It seems that you are not logged in into facebook. " +
                "Please log in first and try again.");
        addWizardStep(errorStep);

        FetchWizardStep fetchStep = new FetchWizardStep(fetcher);
        addWizardStep(fetchStep);

        presenter.setWizardModel(wizardModel);
        presenter.init();

        showStep();
    }

    private void showStep() {
        IWizardStep step = getCurrentStep();
        step.presentWith(presenter);
    }

    @Override
    public void next() {
        if(getCurrentStep()==datasetSelectionStep) {
            model.setCurrentDataset(datasetSelectionStep.getSelectedDataset());
            // The fetcher must receive the dataset id before the fetch step runs.
            fetcher.setDatasetIdToInsertTo(model.getCurrentDataset().getId());

            //try to open facebook to log in
            try {
                // If the authentication URI cannot be opened in the default browser, the login
                // step shows a note asking the user to open it by hand, and the wizard still moves
                // on.
                Desktop.getDesktop().browse(new URI(fetcher.getAuthenticator().getAuthenticationURI()));
            } catch (IOException | UnsupportedOperationException e) {
                loginStep.setSupplementaryLabel("Unable opening browser. Please open the browser manually.");
            } catch (URISyntaxException e) {
                loginStep.setSupplementaryLabel("Unable opening browser. Please open the browser manually.");
            }
        }

        // When the dataset block above ran, the current step is still the dataset step at this
        // point, so this block only runs on leaving the login step.
        if(getCurrentStep()==loginStep) {
            
            fetcher.getAuthenticator().authenticate();
            if( fetcher.isAccessTokenValid() ) {
                // With a valid token, this advance and the one below move two steps, past the
                // error step that showWizard added right after the login step. Without a valid
                // token the user lands on the error message.
                setNextStep();
            }
        }

        setNextStep();
        showStep();
    }

    @Override
    public void previous() {
        setPreviousStep();
        showStep();
    }

    @Override
    public void cancel() {
        presenter.shutdown();
    }

    @Override
    public boolean isExecutable() {
        // The wizard can run only when the fetcher's own validate() passes.
        return fetcher.validate();
    }

    @Override
    public void callAttention() {
        presenter.callAttention(this);
    }
}
