package app.model;

import java.io.Serializable;

public final class Progress implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier saved Progress objects readable after compatible
	 * class changes.
	 */
	private static final long serialVersionUID = -431567139956059441L;
	/**
	 * The field names are the saved format. lessonDone, lessonTotal and sectionTotal hold the
	 * chosen lesson, section and poem (zero-based); dailyGoal the ingots; day the number of open
	 * stages and streak the chosen stage.
	 */
	private int lessonDone;
	private int lessonTotal;
	private int sectionTotal;
	/**
	 * Chapter, section, unit and day start at 1, streak at 0.
	 */
	private int dailyGoal = 100;
	private int chapter = 1;
	private int section = 1;
	private int questionsTotal;
	private int questionsDone;
	private int day = 1;
	private int streak = 0;
	
	private int wrongCount;
	private int unit = 1;
	
	private void setQuestionsDone(int value) {
		questionsDone = value;
	}
	private void setQuestionsTotal(int value) {
		questionsTotal = value;
	}
	private int getQuestionsDone() {
		return questionsDone;
	}
	private void setWrongCount(int value) {
		wrongCount = value;
	}
	private int getQuestionsTotal() {
		return questionsTotal;
	}
	private void setDay(int value) {
		day = value;
	}
	private int getWrongCount() {
		return wrongCount;
	}
		
	public final int getChapter() {
		return chapter;
	}
	
	public final void setChapter(int value) {
		chapter = value;
	}
	
	public final int getSection() {
		return section;
	}
	
	public final void setSection(int value) {
		section = value;
	}
	
	public final int getUnit() {
		return unit;
	}
	
	public final void setUnit(int value) {
		unit = value;
	}
	
	public final int getLessonIndex() {
		return lessonDone;
	}
	
	public final void setLessonIndex(int value) {
		lessonDone = value;
	}
	
	public final int getSectionIndex() {
		return lessonTotal;
	}
	
	public final void setSectionIndex(int value) {
		lessonTotal = value;
	}
	
	public final int getPoemIndex() {
		return sectionTotal;
	}
	
	public final void setPoemIndex(int value) {
		sectionTotal = value;
	}
	
	public final int getOpenStages() {
		return day;
	}
	
	public final void setStage(int value) {
		streak = value;
	}
	
	public final int getStage() {
		return streak;
	}
	
	public final void setIngots(int value) {
		dailyGoal = value;
	}
	
	public final void openNextStage() {
		// Only finishing the last open stage opens the next: 3 open stages with stage 2 chosen
		// become 4; otherwise they stay.
		if (streak == day - 1) {
			day++;
		} 
	}
	
	public final int getIngots() {
		return dailyGoal;
	}
}
