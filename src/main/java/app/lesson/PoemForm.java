/*
 * Poem selection page built on PagedForm, with two modes switched by the static reviewMode. In
 * review mode, the texts are ChapterSelectForm's chapter words and no card is ticked, and a click
 * stores its index in selectedPoem. Otherwise the texts are the progress's question titles, and an
 * allowed click stores the poem index in progress. Both paths then open menu -5, where ResultForm
 * reads whichever value applies.
 */
package app.lesson;

import app.data.CourseRepository;
import app.menu.MenuManager;
import app.model.Category;
import app.model.Progress;
import app.model.Question;
import com.game.GameContext;
import cons.CustomConst;

/** 诗词选择页面 */
public final class PoemForm extends PagedForm {
	/**
	 * Written only in review mode and read by selectedQuestion.
	 */
	private static int selectedPoem;
	public static boolean reviewMode=false;
	/** 还有更多可学的课 */
	private static boolean hasMorePoems(final int poemIndex,final Progress progress) {
		// True when any of these holds: lesson index < chapter, section index < section, or poemIndex
		// < unit.
		return (progress.getLessonIndex()<progress.getChapter()||progress.getSectionIndex()<progress.getSection()||poemIndex<progress.getUnit());
	}

	/** 当前章节中选中的诗词 */
	public static Question selectedQuestion() {
		// Both ChapterSelectForm.chapterIndex and selectedPoem must be in range for their lists.
		Category module=(Category)CourseRepository.getInstance().getCategories().get(ChapterSelectForm.chapterIndex);
		Question question=(Question)module.items.get(PoemForm.selectedPoem);
		return question;
	}

	/**
	 * Same setup as initPage, but leaves the icon codes unchanged.
	 */
	private void loadPoemPage() {
		if (PoemForm.reviewMode) {
			this.texts=ChapterSelectForm.getChapterWords();
			this.canAdvance=false;
			this.lastPageOpen=false;
		} else {
			this.texts=CourseRepository.getInstance().getQuestionTitles(this.progress);
			this.canAdvance=true;
			if (hasMorePoems(this.repository.getQuestions(progress).size(),this.progress)) {
				this.lastPageOpen=true;
			}
		}
	}

	/** 点击诗词选择页面 */
	@Override
	public final void onCellClick(final int code,final int poemIndex) {
		FormUtil.setState(code);
		
		switch (code) {
		case CustomConst.CUSTOM_XZ:
			if (PoemForm.reviewMode) {
				// Review mode skips the progress check and only bounds the index by the listed
				// words.
				if (poemIndex<this.texts.length) {
					PoemForm.selectedPoem=poemIndex;
					this.view.openMenu(-5);
				}
			} else {
				// The clicked index minus one is checked. When the lesson and section checks are
				// false and unit is 2, cells 0 through 2 open, because cell 2 checks 1 < 2 and
				// cell 3 checks 2 < 2.
				if (PoemForm.hasMorePoems(poemIndex-1,this.progress)) {
					// The chosen poem is stored as the poem index, and ResultForm reads it back.
					this.progress.setPoemIndex(poemIndex);
					this.view.openMenu(-5);
				}
			}
			break;
		case CustomConst.CUSTOM_BACK:
			System.out.println("PoemForm.click()");
			MenuManager.pendingOpen = true;
			// In review mode, back goes to menu -9. Otherwise it goes to navigation target 1.
			if (PoemForm.reviewMode) {
				this.view.openMenu(-9);
			} else {
				GameContext.instance.navigate(1);
			}
			break;
		}
	}


	/** 初始页面 */
	@Override
	public void initPage() {
		this.normalCode="d41";
		this.selectedCode="d41";
		if (PoemForm.reviewMode) {
			this.texts=ChapterSelectForm.getChapterWords();
			this.canAdvance=false;
			this.lastPageOpen=false;
		} else {
			this.texts=CourseRepository.getInstance().getQuestionTitles(this.progress);
			this.canAdvance=true;
			// Once set, lastPageOpen stays true for later normal-mode renders of this instance,
			// and only review mode clears it.
			if (hasMorePoems(this.repository.getQuestions(progress).size(),this.progress)) {
				this.lastPageOpen=true;
			}
		}
	}
	
}
