/*
 * One input element of a step, drawn by passing itself to a presenter.
 */
package condor.wizardframework.presentation;

public interface IInputProperty {

 void presentWith(IInteractiveStepPresenter interactiveStepPresenter);
}
