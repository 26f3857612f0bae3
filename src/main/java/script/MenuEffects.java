package script;

public final class MenuEffects {
	/** The step type 0..7 of a step's first field; anything else is an idle step (2). */
	public static int parseType(String field) {
		try {
			int type = Integer.parseInt(field.trim());
			return type >= 0 && type <= 7 ? type : 2;
		} catch (NumberFormatException e) {
			return 2;
		}
	}
}
