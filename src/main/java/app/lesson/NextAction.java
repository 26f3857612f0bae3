/*
 * Callback that ignores its code, navigates to screen 1 and clears the quiz form's overlay.
 */
package app.lesson;

import app.ui.Effect;
import com.game.GameContext;

final class NextAction extends Effect {

	final QuizForm form;

	NextAction(QuizForm form)
	{
		super();
		this.form = form;
	}

	@Override
	public final void perform(int code)
	  {
	    GameContext.instance.navigate(1);
	    this.form.view.clearOverlay();
	  }
}
