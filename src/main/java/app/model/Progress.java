package app.model;

import java.io.Serializable;

public final class Progress implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier saved Progress objects readable after compatible
	 * class changes.
	 */
	private static final long serialVersionUID = -431567139956059441L;
	/**
	 * CourseRepository uses lessonDone as a zero-based lesson index and lessonTotal as a
	 * zero-based section index.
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
	
	public final int getLessonDone() {
		return lessonDone;
	}
	
	public final void setLessonDone(int value) {
		lessonDone = value;
	}
	
	public final int getLessonTotal() {
		return lessonTotal;
	}
	
	public final void setLessonTotal(int value) {
		lessonTotal = value;
	}
	
	public final int getSectionTotal() {
		return sectionTotal;
	}
	
	public final void setSectionTotal(int value) {
		sectionTotal = value;
	}
	
	public final int getDay() {
		return day;
	}
	
	public final void setStreak(int value) {
		streak = value;
	}
	
	public final int getStreak() {
		return streak;
	}
	
	public final void setDailyGoal(int value) {
		dailyGoal = value;
	}
	
	public final void advanceDay() {
		// Day only advances while the streak has kept up: day 3 with streak 2 becomes day 4;
		// otherwise it stays.
		if (streak == day - 1) {
			day++;
		} 
	}
	
	public final int getDailyGoal() {
		return dailyGoal;
	}
}
