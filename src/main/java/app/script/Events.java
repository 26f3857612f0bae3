package app.script;

/** Keys recording that a first-visit script has played. */
public final class Events {
	public static final String MENU_TC = "1_tc";
	public static final String STAGE_TC = "3_tc";
	public static final String POET_TC = "7_tc";
}
