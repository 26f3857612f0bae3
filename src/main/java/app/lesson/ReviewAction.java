/*
 * Callback that ignores its code, navigates to screen 2 and clears the quiz form's overlay.
 */
package app.lesson;

import app.ui.Effect;
import com.game.GameContext;

final class ReviewAction extends Effect {

	final QuizForm form;

	ReviewAction(QuizForm form)
	{
		super();
		this.form = form;
	}

	@Override
	public final void perform(int code)
	  {
	    GameContext.instance.navigate(2);
	    this.form.view.clearOverlay();
	  }
}
