/*
 * Holds the elements the user picks one from, the attribute names shown as columns, and the
 * current pick. Selection works through the Uuid attribute: a view reports the chosen element's
 * Uuid text, and setSelectedElement looks that text up in the list.
 */
package condor.wizardframework.presentation.inputproperty;

import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.IInteractiveStepPresenter;

import java.util.Arrays;
import java.util.List;

public class FilterableSelectlistInputProperty<T extends INamedAttributeContainer> extends AbstractLabelledProperty implements
		IInputProperty {

	private final List<T> availableElements;

	private T selectedElement;

	private String[] displayedAttributes;

	public FilterableSelectlistInputProperty(List<T> elements) {
		this.availableElements = elements;
		// The default columns are just Uuid, so the list can be shown without calling
		// setDisplayedAttributes.
		displayedAttributes = new String[1];
		displayedAttributes[0] = "Uuid";
	}

	public FilterableSelectlistInputProperty(List<T> elements, String label) {
		super(label);
		this.availableElements = elements;
		displayedAttributes = new String[1];
		displayedAttributes[0] = "Uuid";
	}

	public T getSelectedElement() {
		return selectedElement;
	}

	/**
	 * Scans every element and keeps the last one whose Uuid attribute equals uuid. With no match
	 * the earlier selection stays, and a null uuid throws NullPointerException.
	 */
	public void setSelectedElement(String uuid) {
		for (T element : availableElements) {
			if (uuid.equals(element.getLabelForAttribute("Uuid"))) {
				selectedElement = element;
			}
		}
	}

	public List<T> getAvailableElements() {
		return availableElements;
	}

	@Override
	public void presentWith(IInteractiveStepPresenter interactiveStepPresenter) {
		interactiveStepPresenter.render(this);
	}

	public String[] getDisplayedAttributes() {
		return displayedAttributes;
	}

	/**
	 * Sets the attributes that are shown to the user in a filterable way.
	 * Please note that one of the attributes should be the "Uuid"...
	 * 
	 * @param displayedAttributes
	 */
	public void setDisplayedAttributes(String[] displayedAttributes) {
		// Copies the array, so later changes to the caller's array don't alter the columns.
		this.displayedAttributes = Arrays.copyOf(displayedAttributes, displayedAttributes.length);
	}
}
