/*
 * Drives a two-step wizard made from an anonymous subclass whose only working hook is cancel,
 * which sets the cancelled flag. The single test checks that movement stops at both ends, that
 * cleanUp empties the steps, and that finish reaches cancel.
 */
package condor.wizardframework.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import condor.fetcher.common.ErrorMessageStep;
import condor.wizardframework.IWizardStep;

import org.junit.Test;

/**
 * The step rules every wizard rests on: moving stops at both ends, and cleanUp starts over.
 */
public class AbstractWizardModuleTest {

	private final IWizardStep first = new ErrorMessageStep();
	private final IWizardStep last = new ErrorMessageStep();
	private boolean cancelled;

	private final AbstractWizardModule wizard = new AbstractWizardModule("test") {
		@Override
		public void next() {
		}

		@Override
		public void previous() {
		}

		@Override
		public void cancel() {
			cancelled = true;
		}

		@Override
		public void callAttention() {
		}
	};

	@Test
	public void movingStopsAtTheEndsAndCleanUpStartsOver() {
		wizard.addWizardStep(first);
		wizard.addWizardStep(last);
		// The wizard is already on the first step here, so this call must leave the position where
		// it is.
		wizard.setPreviousStep();
		assertSame(first, wizard.getCurrentStep());
		assertTrue(wizard.isFirstStep());
		wizard.setNextStep();
		wizard.setNextStep();
		assertSame(last, wizard.getCurrentStep());
		assertTrue(wizard.isLastStep());

		wizard.cleanUp();
		// After cleanUp the first step added becomes current again, which here is last.
		wizard.addWizardStep(last);
		assertSame(last, wizard.getCurrentStep());
		assertFalse(cancelled);
		wizard.finish();
		assertTrue(cancelled);
	}
}
