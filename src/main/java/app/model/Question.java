package app.model;

/**
 * A poem: its title, its poet (category), its text (answer) and the difficulty that sets how many
 * verses a timed round blanks.
 */
public final class Question {
	public Integer id;
	public String title;
	public String category;
	public String answer;
	public Integer difficulty;

	public Question(Integer id, String title, String category, String answer, Integer difficulty) {
		this.id = id;
		this.title = title;
		this.category = category;
		this.answer = answer;
		this.difficulty = difficulty;
	}
}
