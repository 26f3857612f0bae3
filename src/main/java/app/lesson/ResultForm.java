/*
 * Result screen for a chosen poem question. render picks the question, refreshes the header
 * labels, writes the title, category and answer into label 4, and shows card 7 only outside review
 * mode. handleTouch stops the music when showingResult is set and always pauses it. It then
 * returns to navigation target 3 in review mode or target 2 otherwise, or for CUSTOM_TZ opens menu
 * -7 in untimed mode.
 */
package app.lesson;

import app.menu.MenuManager;
import app.menu.Screen;
import app.model.Question;
import app.ui.Card;
import app.ui.LabelControl;
import app.ui.WidgetGroup;
import cons.CustomConst;
import com.game.GameContext;
import com.game.Music;

/** 测试结果画面 */
public final class ResultForm extends Screen {
	int score;
	Card pageImage;
	/**
	 * When true, leaving through either code also stops the music and clears this flag.
	 */
	public static boolean showingResult=false;

	private LabelControl scoreLabel;
	private LabelControl rankLabel;

	@Override
	public final void start() {}

	@Override
	public final void handleTouch(final int code,final int param) {
		// Runs before the switch for every code, so FormUtil's navigation codes also work here.
		FormUtil.setState(code);
		switch (code) {
		case CustomConst.CUSTOM_BACK:
			MenuManager.pendingOpen = true;
			if (ResultForm.showingResult) {
				Music.getInstance().stop();
				ResultForm.showingResult=false;
			}
			Music.getInstance().pauseMusic();
			if (PoemForm.reviewMode) {
				GameContext.instance.navigate(3);
			}
			else {
				GameContext.instance.navigate(2);
			}
			break;
		case CustomConst.CUSTOM_TZ:
			if (ResultForm.showingResult) {
				Music.getInstance().stop();
				ResultForm.showingResult=false;
			}
			Music.getInstance().pauseMusic();
			// Cleared so that menu -7 opens untimed, while StageForm sets it true before opening
			// the same menu.
			QuizForm.timedMode=false;
			this.view.openMenu(-7);
			break;
		}
	}

	@Override
	public final void render(WidgetGroup root) {
		Question question;
		if (PoemForm.reviewMode) {
			// Needs ChapterSelectForm.chapterIndex and selectedPoem, which a review-mode click
			// sets.
			question=PoemForm.selectedQuestion();
		}
		else {
			// Outside review mode, the question is chosen by the poem index, which PoemForm sets
			// when a cell is clicked.
			question=(Question)this.repository.getQuestions(this.progress).get(this.progress.getPoemIndex());
		}

		score=question.difficulty;
		
		root.findById(41).visible=false;
		LabelControl lblName=(LabelControl) root.findById(40);
		LabelControl lblLevel=(LabelControl) root.findById(38);
		LabelControl lblMoney=(LabelControl) root.findById(37);
		FormUtil.updateLabels(lblName, lblLevel, lblMoney);

		LabelControl labelAnswer=((LabelControl) root.findById(4));
		((LabelControl) root.findById(8)).setText("");
		labelAnswer.setText("");
		labelAnswer.setFontSize(4);
		labelAnswer.setTextColor(0xf9e9ce);
		// Joined as title#category#answer, and escapePunc adds a # after each punctuation mark in
		// the answer.
		labelAnswer.setFormattedText(question.title+"#"+question.category+"#"+FormUtil.escapePunc(question.answer));
		
		Card pageImage=((Card) root.findById(7));
		// The challenge card is hidden in review mode and shown otherwise.
		if (PoemForm.reviewMode) {
			pageImage.hide();
		}
		else {
			pageImage.show();
		}
	}


	@Override
	public final void update() {}

	@Override
	public final void release() {}
}
