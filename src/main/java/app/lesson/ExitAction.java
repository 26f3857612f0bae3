/*
 * Callback that ignores its code, navigates to screen 0 and clears the quiz form's overlay.
 */
package app.lesson;

import app.ui.Effect;
import com.game.GameContext;

final class ExitAction extends Effect {

	final QuizForm form;

	ExitAction(QuizForm form)
	{
		super();
		this.form = form;
	}

	@Override
	public final void perform(int code)
	  {
	    GameContext.instance.navigate(0);
	    this.form.view.clearOverlay();
	  }
}
