/*
 * Holds the form fields for the mail server connection: user name, password, host, port, content
 * fetching, SSL use and protocol. The getters hand back the raw field values and leave any
 * conversion to the caller, such as parsing the port number or lowercasing the protocol.
 */
package condor.fetcher.mail.wizard;

import condor.wizardframework.IInteractiveWizardStep;
import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.IWizardStepPresenter;
import condor.wizardframework.presentation.inputproperty.CheckboxInputProperty;
import condor.wizardframework.presentation.inputproperty.PasswordInputProperty;
import condor.wizardframework.presentation.inputproperty.RadioButtonsInputProperty;
import condor.wizardframework.presentation.inputproperty.TextFieldInputProperty;

import java.util.LinkedList;
import java.util.List;

/**
 * Wizard step for editing mailbox props, such as host, name, password etc.
 */
public class SetMailPropsWizardStep implements IInteractiveWizardStep {

    private final TextFieldInputProperty name = new TextFieldInputProperty("Name");
    private final PasswordInputProperty password = new PasswordInputProperty("Password");
    private final TextFieldInputProperty host = new TextFieldInputProperty("Host");
    private final TextFieldInputProperty port = new TextFieldInputProperty("Port");
    private final CheckboxInputProperty fetchContent;
    private final CheckboxInputProperty useSsl;
    private final RadioButtonsInputProperty<String> protocol;

    /**
     * Standard constructor.
     */
    public SetMailPropsWizardStep() {
        // The port starts as the text "993", the usual port for IMAP over SSL, and IMAP is
        // preselected below; both are read back exactly as the user leaves them.
        this.port.setValue("993");
        this.fetchContent = new CheckboxInputProperty("Fetch content");
        this.useSsl = new CheckboxInputProperty("Use ssl");
        List<String> availableProtocols = new LinkedList<>();
        availableProtocols.add("pop3");
        availableProtocols.add("imap");
        // Only these two protocol names can be chosen.
        this.protocol = new RadioButtonsInputProperty<>(availableProtocols, "Protocol");
        this.protocol.setSelectedElement("imap");
    }

    String getName() {
        return name.getValue();
    }

    String getPassword() {
        return password.getValue();
    }

    String getHost() {
        return host.getValue();
    }

    String getPort() {
        return port.getValue();
    }

    boolean doFetchContent() {
        return fetchContent.isSelected();
    }

    boolean doUseSsl() {
        return useSsl.isSelected();
    }

    String getProtocol() {
        return protocol.getSelectedElement();
    }

    @Override
    public void presentWith(IWizardStepPresenter presenter) {
        presenter.renderStep(this);
    }

    @Override
    public boolean canStepNext() {
        return true;
    }

    @Override
    public boolean canStepBack() {
        return true;
    }

    @Override
    public List<IInputProperty> getInputProperties() {
        // A new list is built on each call, always in the same order as the fields are declared
        // above.
        List<IInputProperty> properties = new LinkedList<>();
        properties.add(name);
        properties.add(password);
        properties.add(host);
        properties.add(port);
        properties.add(fetchContent);
        properties.add(useSsl);
        properties.add(protocol);
        return properties;
    }

    @Override
    public String getTooltipForNextButton() {
        return null;
    }
}
