/*
 * Defines consecutive int codes, each built by adding to an earlier one, so inserting or removing
 * a constant shifts every value chained after it.
 */
package cons;

public class CustomConst {
	public static final int CUSTOM_NULL = 0; // 空

	/**
	 * Counting on from CUSTOM_NULL at 0, DJCZ is 1 and BACK is 4.
	 */
	public static final int CUSTOM_DJCZ = CUSTOM_NULL + 1;
	public static final int CUSTOM_CZGB = CUSTOM_DJCZ + 1;
	public static final int CUSTOM_XZ = CUSTOM_CZGB + 1;

	public static final int CUSTOM_BACK = CUSTOM_XZ + 1; // 返回
	public static final int CUSTOM_SY = CUSTOM_BACK + 1;
	public static final int CUSTOM_XT = CUSTOM_SY + 1;
	public static final int CUSTOM_SK = CUSTOM_XT + 1;
	public static final int CUSTOM_SYS = CUSTOM_SK + 1;
	public static final int CUSTOM_JRDT = CUSTOM_SYS + 1;

	/**
	 * TZ is 10, counting on from JRDT at 9.
	 */
	public static final int CUSTOM_TZ = CUSTOM_JRDT + 1;
	public static final int CUSTOM_XSTS = CUSTOM_TZ + 1;

	public static final int CUSTOM_GBTSK = CUSTOM_XSTS + 1;
	public static final int CUSTOM_TIAOZI = CUSTOM_GBTSK + 1; // 跳字
	public static final int CUSTOM_TSTCK = CUSTOM_TIAOZI + 1;
	public static final int CUSTOM_TCTCK = CUSTOM_TSTCK + 1;
	public static final int CUSTOM_SZQD = CUSTOM_TCTCK + 1;
	public static final int CUSTOM_YYKZ = CUSTOM_SZQD + 1;
	public static final int CUSTOM_SHIREN = CUSTOM_YYKZ + 1;
	public static final int CUSTOM_JIXU = CUSTOM_SHIREN + 1; // 继续
	/**
	 * JIXU is 19, so GDYX is 21 and KSYX on the next line takes 20; SZYX onward chains from GDYX,
	 * ending with SHOP at 26.
	 */
	public static final int CUSTOM_GDYX = CUSTOM_JIXU + 2; // 更多游戏
	public static final int CUSTOM_KSYX = CUSTOM_JIXU + 1;
	public static final int CUSTOM_SZYX = CUSTOM_GDYX + 1;
	public static final int CUSTOM_BZYX = CUSTOM_SZYX + 1;
	public static final int CUSTOM_GYYX = CUSTOM_BZYX + 1;
	public static final int CUSTOM_TCYX = CUSTOM_GYYX + 1;
	public static final int CUSTOM_SHOP = CUSTOM_TCYX + 1; // 商店
}
