/*
 * Callback that ignores its code, advances the form's progress with openNextStage, opens menu -3
 * and clears the overlay.
 */
package app.lesson;

import app.ui.Effect;

final class CompleteAction extends Effect {

	final QuizForm form;

	CompleteAction(QuizForm form)
	{
		super();
		this.form = form;
	}

	@Override
	public final void perform(int code)
	  {
	    this.form.progress.openNextStage();
	    this.form.view.openMenu(-3);
	    this.form.view.clearOverlay();
	  }
}
