package cons;

/** The marks that end a verse. */
public class PuncConst {
	public static final String[] PUNC = { "，", "。", "？", "！", "；", "：", "、" };
}
