/*
 * Confirms a hint purchase: for code CUSTOM_XSTS with at least 10 ingots it reveals the hint,
 * deducts 10 and refreshes the coin label; otherwise it reports that there are too few ingots.
 */
package app.lesson;

import app.ui.Effect;
import com.game.GameContext;
import cons.CustomConst;

final class YuanbaoPurchaseAction extends Effect {

	final QuizForm form;

	YuanbaoPurchaseAction(QuizForm form)
	{
		super();
		this.form = form;
	}

	@Override
	public final void perform(int code)
  {
    if (code == CustomConst.CUSTOM_XSTS)
    {
      if (this.form.progress.getIngots() >= 10)
      {
        this.form.revealHint();
        this.form.progress.setIngots(this.form.progress.getIngots() - 10);
        if (this.form.coinView != null)
        {
          this.form.coinView.style = 3;
          this.form.coinView.setText("元宝:" + this.form.progress.getIngots());
        }
      }
      else
      {
        GameContext.instance.showMessage("元宝不足");
      }
    }
    // Runs for every code, so any other button just dismisses the prompt.
    this.form.view.clearOverlay();
  }
}
