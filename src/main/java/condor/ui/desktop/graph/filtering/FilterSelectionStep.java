/*
 * Offers a select box of four centrality filters and exposes the user's choice to the wizard. The
 * filter objects are created once in the constructor, so later steps configure and run the same
 * instance the user picked.
 */
package condor.ui.desktop.graph.filtering;

import condor.ui.processing.BetweennessCentralityFilter;
import condor.ui.processing.ClosenessCentralityFilter;
import condor.ui.processing.DegreeCentralityFilter;
import condor.ui.processing.EigenvalueFilter;
import condor.ui.processing.IGraphFilter;
import condor.wizardframework.IInteractiveWizardStep;
import condor.wizardframework.presentation.IInputProperty;
import condor.wizardframework.presentation.IWizardStepPresenter;
import condor.wizardframework.presentation.inputproperty.SelectBoxInputProperty;

import java.util.LinkedList;
import java.util.List;

/**
 * Wizard step to select a filter method for processing
 */
public class FilterSelectionStep implements IInteractiveWizardStep {

    private SelectBoxInputProperty<IGraphFilter> selectableFilters;

    public FilterSelectionStep() {
        // Insertion order is the order handed to the select box.
        List<IGraphFilter> filters = new LinkedList<IGraphFilter>();
        filters.add(new BetweennessCentralityFilter());
        filters.add(new ClosenessCentralityFilter());
        filters.add(new EigenvalueFilter());
        filters.add(new DegreeCentralityFilter());
        selectableFilters = new SelectBoxInputProperty<IGraphFilter>(filters, "Filter by");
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
        // This is the first step, so backward navigation is disabled.
        return false;
    }

    @Override
    public List<IInputProperty> getInputProperties() {
        // Builds a new list on each call that holds only the select box property.
        List<IInputProperty> properties = new LinkedList<IInputProperty>();
        properties.add(selectableFilters);
        return properties;
    }

    /**
     * Retrives the selected filter from the selection
     * @return Filter selected by the user
     */
    public IGraphFilter getSelectedFilter() {
        // FilterWizard calls this several times across steps and relies on the same instance
        // coming back each time.
        return selectableFilters.getSelectedElement();
    }

    @Override
    public String getTooltipForNextButton() {
        return "Continue by setting filterspecific properties.";
    }

}
