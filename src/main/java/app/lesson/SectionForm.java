package app.lesson;

import app.data.CourseRepository;
import app.menu.MenuManager;
import app.model.Progress;
import com.game.GameContext;
import cons.CustomConst;

/** 小节选择页面 */
public final class SectionForm extends PagedForm {
	/** 还有更多可学的课 */
	private static boolean hasMoreSections(Progress progress,final int sectionIndex) {
		// True when lesson index < chapter or section > sectionIndex.
		return progress.getLessonIndex()<progress.getChapter()||
				progress.getSection()>sectionIndex;
	}
	/** 点击课程选择页面 */
	@Override
	public final void onCellClick(final int code,final int sectionIndex) {
		FormUtil.setState(code);
		switch (code) {
		case CustomConst.CUSTOM_XZ:
			// Checks the previous index. With section 2, sections 0 to 2 open.
			if (hasMoreSections(this.progress,sectionIndex-1)) {
				// The chosen section is stored as the section index, which PoemForm's check compares
				// against section.
				this.progress.setSectionIndex(sectionIndex);
				GameContext.instance.navigate(2);
			}
			break;
		case CustomConst.CUSTOM_BACK:
			System.out.println("SectionForm.click()");
			MenuManager.pendingOpen = true;
			GameContext.instance.navigate(0);
			break;
		}
	}

	/** 初始页面 */
	@Override
	public void initPage() {
		this.normalCode="d41";
		this.selectedCode="d41";
		this.texts=CourseRepository.getInstance().getSectionNames(this.progress);
		this.canAdvance=true;
		// Passes the section count as the index, so the second test becomes section > count.
		if (hasMoreSections(this.progress,this.repository.getSections(progress).size())) {
			this.lastPageOpen=true;
		}
	}
}
