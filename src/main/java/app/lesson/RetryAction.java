/*
 * Callback that ignores its code, opens menu -3 on the quiz form's view and clears the overlay.
 */
package app.lesson;

import app.ui.Effect;

final class RetryAction extends Effect {

	final QuizForm form;

	RetryAction(QuizForm form)
	{
		super();
		this.form = form;
	}

	@Override
	public final void perform(int code)
  {
    this.form.view.openMenu(-3);
    this.form.view.clearOverlay();
  }
}
