/*
 * Shows one wizard in a JFrame of its own. setWizardModel must come before init, because init,
 * shutdown and every button update use the model. For each step, a render method clears the
 * content panel and adds one row per input property through the overloads below. stepChanged then
 * sets the buttons from the wizard's position and the step's permissions, and reports the change
 * to the model. A runnable step gets a progress bar, is observed and runs on a new thread. Its
 * notifications come back through invokeLater, and shutdown marks the presenter closed so that
 * late notifications are dropped.
 */
package condor.wizardframework.presentation.standard;

import condor.wizardframework.IInteractiveWizardStep;
import condor.wizardframework.IRunnableWizardStep;
import condor.wizardframework.IWizardModule;
import condor.wizardframework.IWizardStep;
import condor.wizardframework.impl.WizardModel;
import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.IInteractiveStepPresenter;
import condor.wizardframework.presentation.IRunnableStepPresenter;
import condor.wizardframework.presentation.IWizardStepPresenter;
import condor.wizardframework.presentation.inputproperty.CheckboxInputProperty;
import condor.wizardframework.presentation.inputproperty.ErrorLabelProperty;
import condor.wizardframework.presentation.inputproperty.FilterableSelectlistInputProperty;
import condor.wizardframework.presentation.inputproperty.INamedAttributeContainer;
import condor.wizardframework.presentation.inputproperty.PasswordInputProperty;
import condor.wizardframework.presentation.inputproperty.RadioButtonsInputProperty;
import condor.wizardframework.presentation.inputproperty.SelectBoxInputProperty;
import condor.wizardframework.presentation.inputproperty.SliderInputProperty;
import condor.wizardframework.presentation.inputproperty.StandardLabelProperty;
import condor.wizardframework.presentation.inputproperty.TextFieldInputProperty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Swing presentation of one wizard in a window of its own with Back, Next, Cancel and Finish.
 * Interactive steps are shown by their input properties, whose values follow the user's input.
 * Runnable steps are started off the Swing thread; their notifications update the progress and
 * move the wizard on by itself once the step allows it.
 */
public class StandardWizardPresenter implements IWizardStepPresenter, IInteractiveStepPresenter,
		IRunnableStepPresenter, Observer {

	private final IWizardModule wizard;
	/**
	 * Set through setWizardModel; it must be set before init.
	 */
	private WizardModel wizardModel;
	private JFrame window;
	private final JPanel content = new JPanel();
	private final JButton backButton = new JButton("Back");
	private final JButton nextButton = new JButton("Next");
	private final JButton cancelButton = new JButton("Cancel");
	private final JButton finishButton = new JButton("Finish");
	private final JProgressBar progressBar = new JProgressBar(0, 100);
	private final JLabel progressMessage = new JLabel();
	/**
	 * Compared against each notification's source in update, and read by stepChanged for its
	 * permissions. A render therefore has to set it before any button update.
	 */
	private IWizardStep currentStep;
	/**
	 * Checked in update because a notification queued before shutdown can still run after the
	 * window is disposed.
	 */
	private boolean closed;

	public StandardWizardPresenter(IWizardModule wizard) {
		this.wizard = wizard;
		content.setLayout(new BoxLayout(content, BoxLayout.PAGE_AXIS));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// The buttons only forward to the module. Their enabled state, set in stepChanged, is what
		// stops a move the step does not allow.
		backButton.addActionListener(e -> wizard.previous());
		nextButton.addActionListener(e -> wizard.next());
		cancelButton.addActionListener(e -> wizard.cancel());
		finishButton.addActionListener(new FinishAction(wizard));
	}

	@Override
	public void setWizardModel(WizardModel wizardModel) {
		this.wizardModel = wizardModel;
	}

	@Override
	public void init() {
		window = new JFrame(wizard.getTitle());
		// The window's close box does not close the window directly. windowClosing calls cancel,
		// so closing goes the same way as the Cancel button.
		window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				wizard.cancel();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(backButton);
		buttons.add(nextButton);
		buttons.add(cancelButton);
		buttons.add(finishButton);
		window.add(content, BorderLayout.CENTER);
		window.add(buttons, BorderLayout.SOUTH);
		window.setMinimumSize(new Dimension(500, 300));
		window.setLocationRelativeTo(null);
		window.setVisible(true);
		// Registered only after the window is visible, then reported as changed.
		wizardModel.addActiveWizard(wizard);
		wizardModel.wizardChanged(wizard);
	}

	@Override
	public void shutdown() {
		// Set first, so that an update already queued sees the presenter as closed.
		closed = true;
		window.dispose();
		wizardModel.removeWizard(wizard);
		wizardModel.wizardChanged(wizard);
	}

	/**
	 * Brings the wizard's window to the front.
	 */
	public void callAttention(IWizardModule wizardToShow) {
		// The window is restored from its minimised state before toFront, so that a minimised
		// window comes back into view.
		window.setState(JFrame.NORMAL);
		window.toFront();
		window.requestFocus();
	}

	@Override
	public void renderStep(IInteractiveWizardStep step) {
		render(step);
	}

	@Override
	public void render(IInteractiveWizardStep step) {
		showStep(step);
		// Each property calls back the render overload for its own class, and that overload
		// appends a row to the content panel in list order.
		for (IInputProperty property : step.getInputProperties()) {
			property.presentWith(this);
		}
		// Called after all rows are added, so its revalidate lays them all out.
		stepChanged();
		// Sizes the window to the new contents, but never below the 500 by 300 minimum set in
		// init.
		window.pack();
	}

	@Override
	public void renderStep(IRunnableWizardStep step) {
		// Rendered first, so the observer is registered before the thread starts and an early
		// notification is not missed.
		render(step);
		// A new thread each time the step is rendered keeps the window responsive while the step
		// runs. Its results come back through update.
		new Thread(step::startRunnable, wizard.getTitle()).start();
	}

	@Override
	public void render(IRunnableWizardStep step) {
		showStep(step);
		// Only steps that extend Observable get live updates. Any other step keeps showing the
		// progress it had when it was rendered.
		if (step instanceof Observable) {
			((Observable) step).addObserver(this);
		}
		content.add(progressBar);
		content.add(progressMessage);
		updateProgressDisplay(step.getProgress(), step.getProgressMessage(), step.hasFailed());
		stepChanged();
		window.pack();
	}

	private void showStep(IWizardStep step) {
		currentStep = step;
		// Drops the previous step's rows. The progress bar and message label are the same two
		// components, added again for every runnable step.
		content.removeAll();
	}

	/**
	 * Runs on the Swing thread. Notifications of a step that is no longer shown are ignored.
	 */
	@Override
	public void update(final Observable observable, Object arg) {
		SwingUtilities.invokeLater(() -> {
			// Nothing removes a step's observer registration, so a step that was left keeps
			// notifying. The identity check drops those notifications.
			if (closed || observable != currentStep) {
				return;
			}
			// This cast holds because the presenter registers as an observer only when it renders
			// a runnable step.
			IRunnableWizardStep step = (IRunnableWizardStep) observable;
			updateProgressDisplay(step.getProgress(), step.getProgressMessage(), step.hasFailed());
			stepChanged();
			// For example, a step that has finished, can step next, steps forward by itself and
			// has not failed calls next, or finish on the last step. A failed step stays put so
			// the red message remains visible.
			if (step.canStepNext() && step.isAutoStepForward() && !step.hasFailed()) {
				if (wizard.isLastStep()) {
					wizard.finish();
				} else {
					wizard.next();
				}
			}
		});
	}

	@Override
	public void updateProgressDisplay(int progressValue, String message, boolean errorOccured) {
		// A value of -1 shows a running bar with no amount. At 100 the bar is hidden and only the
		// message is left. A value of 40 shows the bar 40 percent full.
		progressBar.setIndeterminate(progressValue == -1);
		progressBar.setVisible(progressValue != 100);
		// Clamped so that -1 never reaches the bar's value.
		progressBar.setValue(Math.max(progressValue, 0));
		progressMessage.setText(message);
		progressMessage.setForeground(errorOccured ? Color.RED : Color.BLACK);
	}

	private void stepChanged() {
		// For example, on the third step of a three-step wizard whose step can go on, Next is off
		// and Finish is on.
		backButton.setEnabled(!wizard.isFirstStep() && currentStep.canStepBack());
		nextButton.setEnabled(!wizard.isLastStep() && currentStep.canStepNext());
		nextButton.setToolTipText(currentStep.getTooltipForNextButton());
		finishButton.setEnabled(wizard.isLastStep() && currentStep.canStepNext());
		content.revalidate();
		content.repaint();
		// Every button refresh is also reported to the wizard model.
		wizardModel.wizardChanged(wizard);
	}

	private void addLabelled(String label, Component input) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// A null label gives a row with the input alone. Checkboxes and plain labels carry their
		// own text, so they pass null.
		if (label != null) {
			row.add(new JLabel(label));
		}
		row.add(input);
		content.add(row);
	}

	private void addText(JTextComponent field, TextFieldInputProperty property) {
		field.setText(property.getValue());
		// A fixed preferred size keeps an empty field from shrinking to almost nothing in the flow
		// row.
		field.setPreferredSize(new Dimension(200, 24));
		// All three document events copy the whole text back, so the property holds the field's
		// current text after every edit, with no separate commit.
		field.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				property.setValue(field.getText());
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				property.setValue(field.getText());
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				property.setValue(field.getText());
			}
		});
		addLabelled(property.getLabel(), field);
	}

	@Override
	public void render(TextFieldInputProperty textFieldInputProperty) {
		addText(new JTextField(), textFieldInputProperty);
	}

	@Override
	public void render(PasswordInputProperty passwordInputProperty) {
		addText(new JPasswordField(), passwordInputProperty);
	}

	@Override
	public void render(CheckboxInputProperty checkboxInputProperty) {
		JCheckBox checkbox = new JCheckBox(checkboxInputProperty.getLabel(), checkboxInputProperty.isSelected());
		// Fires on every toggle and copies the checked state into the property.
		checkbox.addItemListener(e -> checkboxInputProperty.setSelected(checkbox.isSelected()));
		addLabelled(null, checkbox);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> void render(SelectBoxInputProperty<T> selectBoxInputProperty) {
		// The elements are copied into the combo box once, so later changes to the property's list
		// are not shown. The selection is set before the listener is added, so setting it does not
		// write back.
		JComboBox<Object> combobox = new JComboBox<Object>(selectBoxInputProperty.getElements().toArray());
		combobox.setSelectedItem(selectBoxInputProperty.getSelectedElement());
		// The combo box holds only the property's own elements, so the selected item is a T, or
		// null.
		combobox.addActionListener(e -> selectBoxInputProperty.setSelectedElement((T) combobox.getSelectedItem()));
		addLabelled(selectBoxInputProperty.getLabel(), combobox);
	}

	@Override
	public <T> void render(RadioButtonsInputProperty<T> radioButtonsInputProperty) {
		JPanel buttons = new JPanel();
		ButtonGroup group = new ButtonGroup();
		for (T element : radioButtonsInputProperty.getElements()) {
			// Each element must be non-null, because equals is called on it to find the one to
			// preselect.
			JRadioButton button = new JRadioButton(String.valueOf(element),
					element.equals(radioButtonsInputProperty.getSelectedElement()));
			// Clicking a button sets its element, and the ButtonGroup keeps only one button
			// selected.
			button.addActionListener(e -> radioButtonsInputProperty.setSelectedElement(element));
			group.add(button);
			buttons.add(button);
		}
		addLabelled(radioButtonsInputProperty.getLabel(), buttons);
	}

	@Override
	public void render(SliderInputProperty sliderInputProperty) {
		JSlider slider = new JSlider(sliderInputProperty.getMinValue(), sliderInputProperty.getMaxValue(),
				sliderInputProperty.getValue());
		// Every change is written back, including each step of a drag.
		slider.addChangeListener(e -> sliderInputProperty.setValue(slider.getValue()));
		addLabelled(sliderInputProperty.getLabel(), slider);
	}

	@Override
	public void render(ErrorLabelProperty errorLabelProperty) {
		JLabel label = new JLabel(errorLabelProperty.getLabel());
		label.setForeground(Color.RED);
		addLabelled(null, label);
	}

	@Override
	public void render(StandardLabelProperty standardLabelProperty) {
		addLabelled(null, new JLabel(standardLabelProperty.getLabel()));
	}

	@Override
	public <T extends INamedAttributeContainer> void render(
			FilterableSelectlistInputProperty<T> filterableSelectlistInputProperty) {
		// The filterable list builds its own component, which is added to the content panel
		// without a label row.
		JComponent list = new FilterableSelectlistPanel<T>(filterableSelectlistInputProperty).render();
		content.add(list);
	}
}
