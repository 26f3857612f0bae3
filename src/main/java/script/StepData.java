/*
 * Holds one parsed step: its numeric type and the comma-separated strings that followed it, as
 * args.
 */
package script;

// 表示脚本中的一个步骤

public final class StepData {
	public int type;
	public String[] args;

	public StepData(int type, String[] args) {
		super();
		this.type = type;
		this.args = args;
	}

}
