/*
 * Lesson selection page built on PagedForm. initPage supplies the lesson names, the tick flags and
 * the starting page. onCellClick stores the chosen lesson and navigates to target 1 when that
 * lesson is open.
 */
package app.lesson;

import app.data.CourseRepository;
import app.model.Progress;
import com.game.GameContext;
import cons.CustomConst;

/** 课程页面 */
public final class LessonForm extends PagedForm {
	/** 还有更多可学的课 */
	private static boolean hasMoreLessons(Progress progress,final int lessonIndex) {
		// A lesson is open while the chapter exceeds the index passed in. Callers pass the clicked
		// index minus one, so with chapter 3, cells 0 through 3 open and cell 4 does not.
		return progress.getChapter()>lessonIndex;
	}
	
	/** 点击课程选择页面 */
	@Override
	public final void onCellClick(final int code,final int lessonIndex) {
		FormUtil.setState(code);
		switch (code) {
		case CustomConst.CUSTOM_XZ:
			if (hasMoreLessons(this.progress,lessonIndex-1)) {
				this.progress.setLessonIndex(lessonIndex);
				GameContext.instance.navigate(1);
			}
			break;
		case CustomConst.CUSTOM_BACK:
			System.out.println("LessonForm.click()");
			break;
		}
	}


	/** 初始页面 */
	@Override
	public void initPage() {
		this.normalCode="d41";
		this.selectedCode="d41";
		this.texts=CourseRepository.getInstance().getLessonNames(this.progress);
		this.canAdvance=true;
		// lastPageOpen ticks every card. It is set only when the chapter exceeds the lesson count,
		// otherwise it keeps its earlier value, false by default.
		if (this.hasMoreLessons(this.progress,this.repository.getLessons().size())) {
			this.lastPageOpen=true;
		}
		// Opens on the page holding the last finished lesson. For example, lesson index 9 gives page
		// 9/4 = 2.
		this.setCurrentPage(this.progress.getLessonIndex()/PagedForm.CELLS_PER_ROW);
	}
}
