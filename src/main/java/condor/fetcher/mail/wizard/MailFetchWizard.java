/*
 * Drives the mail import wizard through four steps in order: dataset choice, mail server settings,
 * folder choice, and the fetch itself. Each call to next first acts on the step being left, before
 * the wizard moves on. Leaving the dataset step sets the dataset on the model, and leaving the
 * settings step copies the form onto the fetcher and lists the folders. Leaving the folder step
 * writes the chosen folders into the fetcher's properties. The fetcher's properties are thus the
 * shared state that the final fetch step works from.
 */
package condor.fetcher.mail.wizard;

import condor.core.data.VisualDatasetModel;
import condor.fetcher.IFetchWizard;
import condor.fetcher.common.DatasetSelectionWizardStep;
import condor.fetcher.common.FetchWizardStep;
import condor.fetcher.mail.data.MailDataFetcher;
import condor.fetcher.mail.data.MailFetcherProperties;
import condor.fetcher.mail.data.MailServerDirectoryQuerier;
import condor.wizardframework.IWizardStep;
import condor.wizardframework.impl.AbstractWizardModule;
import condor.wizardframework.impl.WizardModel;
import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.inputproperty.CheckboxInputProperty;
import condor.wizardframework.presentation.standard.StandardWizardPresenter;

import java.util.LinkedList;
import java.util.List;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Store;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Wizard implementation for fetching email data from a IMAP/pop3 source.
 */
@Component
public class MailFetchWizard extends AbstractWizardModule implements IFetchWizard {

    @Autowired
    private VisualDatasetModel model;
    @Autowired
    private MailDataFetcher fetcher;
    private WizardModel wizardModel;
    private StandardWizardPresenter presenter;
    private DatasetSelectionWizardStep datasetSelectionStep;
    private SetMailPropsWizardStep mailPropsWizardStep;
    private FolderSelectionWizardStep folderSelectionStep;

    @Autowired
    public void setWizardModel(WizardModel wizardModel) {
        this.wizardModel = wizardModel;
    }

    /**
     * Standard constructor.
     */    
    public MailFetchWizard() {
        super("Mail fetcher");
       
    }

    @Override
    public void showWizard() {
        // showWizard builds fresh step objects each time, so input from an earlier run is not
        // carried over.
        cleanUp();
        presenter = new StandardWizardPresenter(this);
        
        this.datasetSelectionStep = new DatasetSelectionWizardStep();
        // The dataset list is copied into a new list before it is handed to the step.
        this.datasetSelectionStep.setAvailableDataset(new LinkedList<>(model.getDatasets()));
        addWizardStep(this.datasetSelectionStep);
        this.mailPropsWizardStep = new SetMailPropsWizardStep();
        addWizardStep(this.mailPropsWizardStep);
        this.folderSelectionStep = new FolderSelectionWizardStep();
        addWizardStep(this.folderSelectionStep);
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
        if (getCurrentStep() == this.mailPropsWizardStep) {
            setPropertiesOnMailFetcher();
            try{
                this.folderSelectionStep.createPropertiesFromFolderList(tryGetFolderList());
            }
            catch(MessagingException ex)
            {
                // A failed connection or listing does not stop the step change; the folder step
                // shows the error instead and refuses to go forward.
                this.folderSelectionStep.createErrorLabel(ex.getMessage());
            }
        } 
        else if (getCurrentStep() == this.datasetSelectionStep) {
            model.setCurrentDataset(datasetSelectionStep.getSelectedDataset());
        }
        else if(getCurrentStep() == this.folderSelectionStep)
        {
            // With INBOX and Sent checked, the folder list becomes "INBOX,Sent", and with nothing
            // checked it becomes an empty string.
            StringBuffer sb = new StringBuffer();
           for(IInputProperty property : this.folderSelectionStep.getInputProperties() )
           {
               CheckboxInputProperty folderSelection = (CheckboxInputProperty)property;
               if(folderSelection.isSelected())
               {
                   sb.append(folderSelection.getLabel());
                   sb.append(',');
               }
           }
           // drop the trailing separator, if any folder was selected
           if (sb.length() > 0) {
               sb.delete(sb.length()-1, sb.length());
           }
           this.fetcher.getProps().setFolderList(sb.toString());
        }

        setNextStep();
        showStep();
    }

    
    private List<String> tryGetFolderList() throws MessagingException
    {
        List<String> folderList = new LinkedList<>();
        // The querier is given no fetcher, so its own access errors are not logged, while
        // connection failures still propagate as MessagingException to next.
        Store store = this.fetcher.connectToStore();
        MailServerDirectoryQuerier querier = new MailServerDirectoryQuerier();
        querier.setStore(store);
        // Only folders that can hold messages are returned, and with no eligible folder names set,
        // every such folder is included.
        List<Folder> folders = querier.getAllDirectories();
        for(Folder folder : folders)
        {
            // Short names are listed, not full paths, so folders with the same name under
            // different parents appear twice.
            folderList.add(folder.getName());
        }
        // Only the names are kept, so the connection is not needed any more.
        store.close();
        
        return folderList;        
    }
    
    private void setPropertiesOnMailFetcher() {
        MailFetcherProperties properties = this.fetcher.getProps();
        properties.setUsername(this.mailPropsWizardStep.getName());
        properties.setPassword(this.mailPropsWizardStep.getPassword());
        properties.setHostname(this.mailPropsWizardStep.getHost());
        // A port that is not a number makes parseInt throw NumberFormatException, which next does
        // not catch.
        properties.setPort(Integer.parseInt(this.mailPropsWizardStep.getPort()));
        properties.setFetchContent(this.mailPropsWizardStep.doFetchContent());
        properties.setUseSsl(this.mailPropsWizardStep.doUseSsl());
        // The protocol is lowercased, so "IMAP" becomes "imap".
        properties.setProtocol(this.mailPropsWizardStep.getProtocol().toLowerCase());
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
        // Whether the wizard can run is left entirely to the fetcher's own validation.
        return this.fetcher.validate();
    }

    @Override
    public void callAttention() {
        presenter.callAttention(this);
    }
}
