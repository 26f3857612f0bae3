/*
 * Plays a parsed script one section at a time. buildActiveSteps turns the head section's StepData
 * into steps through createStep and keeps only those not already done. handleInput offers events
 * to the active steps, newest first. render draws the temporary pages, then the steps, then the
 * cached pages. removeDoneSteps drops finished steps, and once a section is empty it moves on to
 * the next one. The script counts as finished when no sections remain.
 */
package script;

import app.animation.Animation;
import app.animation.AnimationCache;
import menu.MenuCallback;
import engine.graphics.core.Graphics;
import com.game.Point2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 脚本
 */
public final class ScriptPlayer {

	public MenuCallback listener;
	private ScriptParser parser = ScriptParser.getInstance();
	/**
	 * Each entry is one section's list of StepData. The head entry is the section being played and
	 * is removed once all its steps are done.
	 */
	private ArrayList sections = new ArrayList();
	private ArrayList steps = new ArrayList();
	private ArrayList activeSteps = new ArrayList();
	/**
	 * Animations are keyed by name. render draws tempPages beneath the steps and cachedPages above
	 * them.
	 */
	private HashMap cachedPages = new HashMap();
	private HashMap tempPages = new HashMap();

	public ScriptPlayer(String name) {
		sections = ScriptParser.parseScript(name);
		buildActiveSteps();
	}

	private Animation getPage(String name, boolean cache) {
		HashMap map = new HashMap();
		if (cache) {
			map = cachedPages;
		} else {
			map = tempPages;
		}

		// Each name is loaded once per map, so a repeat call with the same name and flag returns
		// the same Animation.
		if (!map.containsKey(name)) {
			Animation page = AnimationCache.getInstance().getAnimation(name, 2);
			map.put(name, page);
		}

		return (Animation) map.get(name);
	}

	private ScriptStep createStep(StepData data) {
		ScriptStep step = null;
		// Types 0, 5 and 7 become MenuStep, 1 becomes TouchStep, 2 and 6 become IdleStep, and 3
		// and 4 become DialogStep. Any other type gives null.
		switch (data.type) {
		case 0:
		case 5:
		case 7:
			step = new MenuStep(this, data);
			break;
		case 1:
			step = new TouchStep(this, data);
			break;
		case 2:
		case 6:
			step = new IdleStep(this, data);
			break;
		case 3:
		case 4:
			step = new DialogStep(this, data);
			break;

		}
		return step;
	}

	private static void renderMap(Graphics g, HashMap map) {
		Iterator it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			Animation ss = (Animation) map.get(key);
			// A non-looping animation stops being drawn and advanced once it finishes, but it
			// stays in the map until removePage.
			if (ss.looping || !ss.finished) {
				((Animation) map.get(key)).draw(g);
				((Animation) map.get(key)).advance();
			}
		}
	}

	private void removePage(String name) {
		cachedPages.remove(name);
		tempPages.remove(name);
	}

	private void buildActiveSteps() {
		steps = (ArrayList) sections.get(0);
		activeSteps = new ArrayList();
		for (int i = 0; i < steps.size(); i++) {
			StepData stpdata = (StepData) steps.get(i);
			ScriptStep chk = createStep(stpdata);
			// Steps that start done, such as IdleStep or a type 0 MenuStep, still run their
			// constructors but are not kept.
			if (!chk.done) {
				activeSteps.add(chk);
			}
		}

	}

	public final int handleInput(Point2 p) {
		int result = 1;
		// The loop walks from the last-added step backwards. A result of 0 returns at once with no
		// cleanup, 2 ends the walk, and 1 passes the event on. For example, with steps [Touch,
		// Dialog], the Dialog returns 2 and the Touch never sees the event.
		for (int i = activeSteps.size() - 1; i >= 0; i--) {
			result = ((ScriptStep) activeSteps.get(i)).handleInput(p);
			if (result == 0) {
				return result;
			} else if (result == 2) {
				break;
			}
		}

		removeDoneSteps();
		if (isFinished()) {
			// 3 tells ScriptManager that the last section has ended.
			result = 3;
		}
		return result;
	}

	public final TouchStep findTouchStep() {
		// The earliest-added active TouchStep is returned, or null if there is none.
		for (int i = 0; i < activeSteps.size(); i++) {
			ScriptStep st = (ScriptStep) activeSteps.get(i);
			if (st instanceof TouchStep) {
				return (TouchStep) st;
			}
		}
		return null;
	}

	public final void render(Graphics g) {
		renderMap(g, tempPages);

		for (int i = 0; i < activeSteps.size(); i++) {
			((ScriptStep) activeSteps.get(i)).render(g);
		}
		renderMap(g, cachedPages);
	}

	public final boolean isFinished() {
		return sections.size() == 0;
	}

	public final void removeDoneSteps() {
		ArrayList doneSteps = new ArrayList();
		// Done steps are collected first and removed afterwards, so activeSteps is not changed
		// while it is being iterated.
		for (ScriptStep step : (ArrayList<ScriptStep>) activeSteps) {
			if (step.done)
				doneSteps.add(step);
		}

		for (ScriptStep step : (ArrayList<ScriptStep>) doneSteps) {
			activeSteps.remove(step);
		}

		// An emptied section is dropped and the next one is built. If every step of the next
		// section starts done, it remains with no active steps until the next call removes it.
		if (activeSteps.size() == 0 && sections.size() > 0) {
			sections.remove(0);
			if (sections.size() != 0) {
				buildActiveSteps();
			}
		}

	}
}
