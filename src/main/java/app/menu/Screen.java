/*
 * Base for menu screens. Subclasses supply the update, render, touch, start and release steps.
 * Each instance takes the shared CourseRepository and a new FormUtil when constructed, and
 * progress and view are public fields for other code to set.
 */
package app.menu;

import app.data.CourseRepository;
import app.lesson.FormUtil;
import app.model.Progress;
import app.ui.WidgetGroup;

public abstract class Screen {

	public abstract void update();

	public abstract void render(WidgetGroup gui);

	public abstract void handleTouch(int code, int param);

	public abstract void start();

	public abstract void release();
	public CourseRepository repository;
	public Progress progress;
	public MenuManager view;

	public FormUtil effects;

	public Screen() {
		repository = CourseRepository.getInstance();
		effects = new FormUtil();
	}

	private void setProgress(Progress progress) {
		this.progress = progress;
	}

	private void setView(MenuManager view) {
		this.view = view;
	}
}
