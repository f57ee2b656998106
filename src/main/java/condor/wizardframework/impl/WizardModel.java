package condor.wizardframework.impl;

import condor.wizardframework.IWizardModule;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;

public class WizardModel extends Observable {

 private final List<IWizardModule> activeWizards = new LinkedList<IWizardModule>();

 /**
  * 
  * @return the active sequential wizards with the wizard above getting first access to the IWizardStep instances
  */
 public List<IWizardModule> getActiveWizards() {
  return Collections.unmodifiableList(activeWizards);
 }

 /**
  * the added element will be put to the bottom of the active wizards stack
  * 
  * @param activeWizard
  */
 public void addActiveWizard(final IWizardModule activeWizard) {
  // Adding a wizard twice is ignored, so each wizard appears in the list only once.
  if (!activeWizards.contains(activeWizard)) {
   activeWizards.add(activeWizard);
  }
 }

 public void wizardChanged(final IWizardModule wizard) {
  // Observable notifies only after setChanged, so without it observers never hear about the
  // change.
  setChanged();
  notifyObservers(wizard);
  clearChanged();
 }

 public void removeWizard(final IWizardModule wizard) {
  activeWizards.remove(wizard);

 }
}
