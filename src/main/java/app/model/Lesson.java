/*
 * Holds a lesson's sections and a display name taken from a ten-entry table by its 1-based id. An
 * id outside 1 to 10 throws ArrayIndexOutOfBoundsException.
 */
package app.model;

import java.util.ArrayList;

public final class Lesson {

	public String[] lessonNames = {
			"第一课", "第二课", "第三课", "第四课", "第五课", "第六课", "第七课", "第八课", "第九课", "第十课"
	};
	
	public Lesson(int idx, ArrayList sections) {
		this.name = lessonNames[idx - 1];
		this.sections = sections;
	}
	
	public String name;
	public ArrayList sections;
	public boolean done;
}
