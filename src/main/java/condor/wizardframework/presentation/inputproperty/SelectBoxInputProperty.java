/*
 * Keeps the choices and the current choice. A presenter reads both to draw the input and sets the
 * choice back from the user's input.
 */
package condor.wizardframework.presentation.inputproperty;

import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.IInteractiveStepPresenter;

import java.util.List;

/**
 * One element chosen from a list; the first element starts selected.
 */
public class SelectBoxInputProperty<T> extends AbstractLabelledProperty implements IInputProperty {
	/**
	 * Kept as passed, so later changes to the caller's list show here.
	 */
	private final List<T> elements;
	private T selectedElement;

	public SelectBoxInputProperty(List<T> elements, String label) {
		super(label);
		this.elements = elements;
		// An empty list leaves the choice null.
		if (!elements.isEmpty()) {
			selectedElement = elements.get(0);
		}
	}

	@Override
	public void presentWith(IInteractiveStepPresenter interactiveStepPresenter) {
		interactiveStepPresenter.render(this);
	}

	public List<T> getElements() {
		return elements;
	}

	public T getSelectedElement() {
		return selectedElement;
	}

	public void setSelectedElement(T selectedElement) {
		// Not checked against the elements; any value, null included, is accepted.
		this.selectedElement = selectedElement;
	}
}
