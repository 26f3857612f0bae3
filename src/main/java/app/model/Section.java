package app.model;

import java.util.ArrayList;

public final class Section {

	public Section(int idx, ArrayList questions) {
		// idx is 1-based, 1 to 5; sectionNames is initialized before this body runs.
		this.name = sectionNames[idx - 1];
		this.questions = questions;
	}
	
	public String[] sectionNames = {
			"第一节", "第二节", "第三节", "第四节", "第五节"	
	};
	public String name;
	public ArrayList questions;
	public boolean done;
}
