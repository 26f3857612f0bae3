/*
 * Holds int ids in eleven groups. Each MENU_ constant with no further suffix is negative, one per
 * group from -1 to -11, and the constants sharing its prefix are positive ids within that group.
 * The same positive value recurs across groups, such as 1 in SYCT, TYDCK and SZDCK, so telling ids
 * apart also needs the group. Several groups repeat one sub-layout: SXMB with SXBJ, WBK43 and DJ,
 * SJMB with WBK62 and WBK63, and SYMB with AN1 to AN4, usually numbered consecutively after the
 * parent.
 */
package cons;

public class CompConsts {
	/**
	 * Child values run from 1 to 8, then 10 and 12, and 9 and 11 have no name here.
	 */
	public static final int MENU_SYCT = -11;
	public static final int MENU_SYCT_JXYXAN = 1;
	public static final int MENU_SYCT_SYBTT = 2;
	public static final int MENU_SYCT_KSYXAN = 3;
	public static final int MENU_SYCT_GDYXAN = 4;
	public static final int MENU_SYCT_SZYXAN = 5;
	public static final int MENU_SYCT_BZYXAN = 6;
	public static final int MENU_SYCT_GYYXAN = 7;
	public static final int MENU_SYCT_TCYXAN = 8;
	public static final int MENU_SYCT_SMWRW = 10;
	public static final int MENU_SYCT_SCAN = 12;

	public static final int MENU_TYDCK = -10;
	public static final int MENU_TYDCK_GGDH = 1;
	public static final int MENU_TYDCK_WBTS = 2;

	public static final int MENU_SZDCK = -8;
	public static final int MENU_SZDCK_QXAN = 1;
	public static final int MENU_SZDCK_DGTS = 2;
	public static final int MENU_SZDCK_DGK = 3;
	public static final int MENU_SZDCK_QD = 4;
	/**
	 * DHK1 shares the value 1 with QXAN, so the two names cannot be told apart by value.
	 */
	public static final int MENU_SZDCK_DHK1 = 1;

	/**
	 * Values 4 and 5 are unnamed, and BJT jumps to 6.
	 */
	public static final int MENU_TSDCK = -6;
	public static final int MENU_TSDCK_TSWB = 1;
	public static final int MENU_TSDCK_QDAN = 2;
	public static final int MENU_TSDCK_QXAN = 3;
	public static final int MENU_TSDCK_BJT = 6;

	/**
	 * The MB block is not contiguous: MB is 2, NR 4, TM 8 and TP 19.
	 */
	public static final int MENU_TZCT = -5;
	public static final int MENU_TZCT_MB = 2;
	public static final int MENU_TZCT_MB_NR = 4;
	public static final int MENU_TZCT_MB_TM = 8;
	public static final int MENU_TZCT_TZMB = 5;
	public static final int MENU_TZCT_TZMB_TZAN = 7;
	public static final int MENU_TZCT_MB_TP = 19;
	/**
	 * SXMB is 35 with SXBJ, WBK43 and DJ at 36 to 38, so the 43 in WBK43 is part of the name, not
	 * the value.
	 */
	public static final int MENU_TZCT_SXMB = 35;
	public static final int MENU_TZCT_SXMB_SXBJ = 36;
	public static final int MENU_TZCT_SXMB_WBK43 = 37;
	public static final int MENU_TZCT_SXMB_DJ = 38;
	/**
	 * Here WBK62 and WBK63 are 40 and 41, and only the DTCT group gives them the values 62 and 63.
	 */
	public static final int MENU_TZCT_SJMB = 39;
	public static final int MENU_TZCT_SJMB_WBK62 = 40;
	public static final int MENU_TZCT_SJMB_WBK63 = 41;
	public static final int MENU_TZCT_SYMB = 42;
	public static final int MENU_TZCT_SYMB_AN1 = 43;
	public static final int MENU_TZCT_SYMB_AN2 = 44;
	public static final int MENU_TZCT_SYMB_AN3 = 45;
	public static final int MENU_TZCT_SYMB_AN4 = 46;

	public static final int MENU_GQCT = -2;
	public static final int MENU_GQCT_LB = 3;
	public static final int MENU_GQCT_LB_MB = 4;
	public static final int MENU_GQCT_LB_MB_AN1 = 5;
	public static final int MENU_GQCT_LB_MB_AN2 = 6;
	public static final int MENU_GQCT_LB_MB_AN3 = 7;
	public static final int MENU_GQCT_LB_MB_AN4 = 8;
	public static final int MENU_GQCT_GB = 35;
	public static final int MENU_GQCT_DHK43 = 51;
	/**
	 * LB_MB_AN1 to AN4 are 5 to 8, but AN5 jumps to 52, right after DHK43, which is 51 in this
	 * group.
	 */
	public static final int MENU_GQCT_LB_MB_AN5 = 52;
	public static final int MENU_GQCT_SXMB = 53;
	public static final int MENU_GQCT_SXMB_SXBJ = 54;
	public static final int MENU_GQCT_SXMB_WBK43 = 55;
	public static final int MENU_GQCT_SXMB_DJ = 56;
	public static final int MENU_GQCT_SJMB = 57;
	public static final int MENU_GQCT_SJMB_WBK62 = 58;
	public static final int MENU_GQCT_SJMB_WBK63 = 59;

	/**
	 * SYMB is 60, with AN1 to AN4 at 61 to 64, so ANn equals 60 plus n.
	 */
	public static final int MENU_GQCT_SYMB = 60;
	public static final int MENU_GQCT_SYMB_AN1 = 61;
	public static final int MENU_GQCT_SYMB_AN2 = 62;
	public static final int MENU_GQCT_SYMB_AN3 = 63;
	public static final int MENU_GQCT_SYMB_AN4 = 64;

	/**
	 * The values are declared in the order 4, 5, 1, 2, and 3 is unnamed.
	 */
	public static final int MENU_BZGYCT = -4;
	public static final int MENU_BZGYCT_DHK4 = 4;
	public static final int MENU_BZGYCT_DHK5 = 5;
	public static final int MENU_BZGYCT_AN = 1;
	public static final int MENU_BZGYCT_WBNR = 2;

	public static final int MENU_SRCT = -9;
	public static final int MENU_SRCT_LB = 8;
	public static final int MENU_SRCT_LB_SRMB = 9;
	/**
	 * RMAN1 to RMAN4 are 10 to 13, starting one past LB_SRMB at 9.
	 */
	public static final int MENU_SRCT_LB_SRMB_RMAN1 = 10;
	public static final int MENU_SRCT_LB_SRMB_RMAN2 = 11;
	public static final int MENU_SRCT_LB_SRMB_RMAN3 = 12;
	public static final int MENU_SRCT_LB_SRMB_RMAN4 = 13;
	/**
	 * Unlike the other groups, this SXMB block is not consecutive: SXMB is 27, SXBJ 29, DJ 32 and
	 * WBK43 43.
	 */
	public static final int MENU_SRCT_SXMB = 27;
	public static final int MENU_SRCT_SXMB_SXBJ = 29;
	public static final int MENU_SRCT_SXMB_DJ = 32;
	public static final int MENU_SRCT_SJMB = 48;
	public static final int MENU_SRCT_SJMB_WBK62 = 49;
	public static final int MENU_SRCT_SJMB_WBK63 = 50;
	public static final int MENU_SRCT_SXMB_WBK43 = 43;
	public static final int MENU_SRCT_BJT = 42;
	/**
	 * SYMB is 36, with AN1 to AN4 at 37 to 40, below SJMB at 48.
	 */
	public static final int MENU_SRCT_SYMB = 36;
	public static final int MENU_SRCT_SYMB_AN1 = 37;
	public static final int MENU_SRCT_SYMB_AN2 = 38;
	public static final int MENU_SRCT_SYMB_AN3 = 39;
	public static final int MENU_SRCT_SYMB_AN4 = 40;

	public static final int MENU_CZCT = -1;
	public static final int MENU_CZCT_DB = 1;
	public static final int MENU_CZCT_LB = 2;
	public static final int MENU_CZCT_LB_DBK = 3;
	public static final int MENU_CZCT_GB = 4;
	/**
	 * Each GNMB panel is followed by its two sub-ids at panel plus 1 and panel plus 2; for
	 * example, GNMB3 is 36 with 37 and 38.
	 */
	public static final int MENU_CZCT_LB_DBK_GNMB1 = 5;
	public static final int MENU_CZCT_LB_DBK_GNMB1_YBSZ1 = 6;
	public static final int MENU_CZCT_LB_DBK_GNMB1_YBXX1 = 7;
	/**
	 * DHK43 is 43 here, matching its name, unlike DHK43 in GQCT.
	 */
	public static final int MENU_CZCT_DHK43 = 43;
	public static final int MENU_CZCT_LB_DBK_GNMB2 = 33;
	public static final int MENU_CZCT_LB_DBK_GNMB2_YBSZ1 = 34;
	public static final int MENU_CZCT_LB_DBK_GNMB2_YBXX1 = 35;

	public static final int MENU_CZCT_LB_DBK_GNMB3 = 36;
	public static final int MENU_CZCT_LB_DBK_GNMB3_YBSZ1 = 37;
	public static final int MENU_CZCT_LB_DBK_GNMB3_YBXX1 = 38;

	public static final int MENU_CZCT_LB_DBK_GNMB4 = 39;
	public static final int MENU_CZCT_LB_DBK_GNMB4_YBSZ1 = 40;
	public static final int MENU_CZCT_LB_DBK_GNMB4_YBXX1 = 41;

	/**
	 * GNMB5 and GNMB6 put the suffixes 5 and 6 on their sub-ids, while GNMB2 to GNMB4 reuse the
	 * suffix 1, and the values still differ.
	 */
	public static final int MENU_CZCT_LB_DBK_GNMB5 = 45;
	public static final int MENU_CZCT_LB_DBK_GNMB5_YBSZ5 = 46;

	public static final int MENU_CZCT_LB_DBK_GNMB5_YBXX5 = 47;

	public static final int MENU_CZCT_LB_DBK_GNMB6 = 48;
	public static final int MENU_CZCT_LB_DBK_GNMB6_YBSZ6 = 49;
	public static final int MENU_CZCT_LB_DBK_GNMB6_YBXX6 = 50;

	/**
	 * DTMB is 3 while its children start at 9, and DTBJ 25 and XZGQ 23 sit apart from them.
	 */
	public static final int MENU_DDTCT = -3;
	public static final int MENU_DDTCT_DTBJ = 25;
	public static final int MENU_DDTCT_DTMB = 3;
	public static final int MENU_DDTCT_DTMB_RK10 = 18;

	/**
	 * RK1 to RK9 are 9 to 17, and RK10, declared above, is 18, so RKn equals 8 plus n.
	 */
	public static final int MENU_DDTCT_DTMB_RK1 = 9;
	public static final int MENU_DDTCT_DTMB_RK2 = 10;
	public static final int MENU_DDTCT_DTMB_RK3 = 11;
	public static final int MENU_DDTCT_DTMB_RK4 = 12;
	public static final int MENU_DDTCT_DTMB_RK5 = 13;
	public static final int MENU_DDTCT_DTMB_RK6 = 14;
	public static final int MENU_DDTCT_DTMB_RK7 = 15;
	public static final int MENU_DDTCT_DTMB_RK8 = 16;
	public static final int MENU_DDTCT_DTMB_RK9 = 17;

	/**
	 * WBK27 to WBK36 carry their own numbers as values, 27 to 36.
	 */
	public static final int MENU_DDTCT_DTMB_WBK27 = 27;
	public static final int MENU_DDTCT_DTMB_WBK28 = 28;
	public static final int MENU_DDTCT_DTMB_WBK29 = 29;
	public static final int MENU_DDTCT_DTMB_WBK30 = 30;
	public static final int MENU_DDTCT_DTMB_WBK31 = 31;

	public static final int MENU_DDTCT_DTMB_WBK32 = 32;
	public static final int MENU_DDTCT_DTMB_WBK33 = 33;
	public static final int MENU_DDTCT_DTMB_WBK34 = 34;
	public static final int MENU_DDTCT_DTMB_WBK35 = 35;
	public static final int MENU_DDTCT_DTMB_WBK36 = 36;
	/**
	 * The SXMB, SYMB and SJMB blocks fill 75 to 86 without gaps.
	 */
	public static final int MENU_DDTCT_SXMB = 75;
	public static final int MENU_DDTCT_SXMB_SXBJ = 76;
	public static final int MENU_DDTCT_SXMB_WBK43 = 77;
	public static final int MENU_DDTCT_SXMB_DJ = 78;
	public static final int MENU_DDTCT_SYMB = 79;
	public static final int MENU_DDTCT_SYMB_AN1 = 80;
	public static final int MENU_DDTCT_SYMB_AN2 = 81;
	public static final int MENU_DDTCT_SYMB_AN3 = 82;
	public static final int MENU_DDTCT_SYMB_AN4 = 83;
	public static final int MENU_DDTCT_SJMB = 84;
	public static final int MENU_DDTCT_SJMB_WBK62 = 85;
	public static final int MENU_DDTCT_SJMB_WBK63 = 86;

	/**
	 * DTMB2 at 87 precedes its MB children, whose suffix equals the value from 88 to 106, and 101
	 * has no constant.
	 */
	public static final int MENU_DDTCT_DTMB2 = 87;
	public static final int MENU_DDTCT_XZGQ = 23;

	public static final int MENU_DDTCT_DTMB2_MB88 = 88;
	public static final int MENU_DDTCT_DTMB2_MB89 = 89;
	public static final int MENU_DDTCT_DTMB2_MB90 = 90;
	public static final int MENU_DDTCT_DTMB2_MB91 = 91;
	public static final int MENU_DDTCT_DTMB2_MB92 = 92;

	public static final int MENU_DDTCT_DTMB2_MB93 = 93;
	public static final int MENU_DDTCT_DTMB2_MB94 = 94;
	public static final int MENU_DDTCT_DTMB2_MB95 = 95;
	public static final int MENU_DDTCT_DTMB2_MB96 = 96;
	public static final int MENU_DDTCT_DTMB2_MB97 = 97;
	public static final int MENU_DDTCT_DTMB2_MB98 = 98;
	public static final int MENU_DDTCT_DTMB2_MB99 = 99;
	public static final int MENU_DDTCT_DTMB2_MB100 = 100;
	public static final int MENU_DDTCT_DTMB2_MB102 = 102;
	public static final int MENU_DDTCT_DTMB2_MB103 = 103;
	public static final int MENU_DDTCT_DTMB2_MB104 = 104;
	public static final int MENU_DDTCT_DTMB2_MB105 = 105;
	public static final int MENU_DDTCT_DTMB2_MB106 = 106;

	public static final int MENU_DTCT = -7;
	public static final int MENU_DTCT_XZMB = 5;
	/**
	 * ZAN1 to ZAN15 are 6 to 20, right after XZMB, so ZANn equals 5 plus n.
	 */
	public static final int MENU_DTCT_XZMB_ZAN1 = 6;
	public static final int MENU_DTCT_XZMB_ZAN2 = 7;
	public static final int MENU_DTCT_XZMB_ZAN3 = 8;
	public static final int MENU_DTCT_XZMB_ZAN4 = 9;
	public static final int MENU_DTCT_XZMB_ZAN5 = 10;
	public static final int MENU_DTCT_XZMB_ZAN6 = 11;
	public static final int MENU_DTCT_XZMB_ZAN7 = 12;
	public static final int MENU_DTCT_XZMB_ZAN8 = 13;
	public static final int MENU_DTCT_XZMB_ZAN9 = 14;
	public static final int MENU_DTCT_XZMB_ZAN10 = 15;
	public static final int MENU_DTCT_XZMB_ZAN11 = 16;
	public static final int MENU_DTCT_XZMB_ZAN12 = 17;
	public static final int MENU_DTCT_XZMB_ZAN13 = 18;
	public static final int MENU_DTCT_XZMB_ZAN14 = 19;
	public static final int MENU_DTCT_XZMB_ZAN15 = 20;

	/**
	 * Only in this group do WBK62 and WBK63 equal 62 and 63, and AN64 and AN65 follow at 64 and
	 * 65.
	 */
	public static final int MENU_DTCT_SJMB = 61;
	public static final int MENU_DTCT_SJMB_WBK62 = 62;
	public static final int MENU_DTCT_SJMB_WBK63 = 63;
	public static final int MENU_DTCT_AN64 = 64;
	public static final int MENU_DTCT_AN65 = 65;
	/* 升星 */
	public static final int MENU_DTCT_SXMB = 57;
	/**
	 * The children sit at SXMB plus 1 to plus 3.
	 */
	public static final int MENU_DTCT_SXMB_SXBJ = 58;
	public static final int MENU_DTCT_SXMB_WBK43 = 59;
	public static final int MENU_DTCT_SXMB_DJ = 60;

	/**
	 * These are declared out of value order: MB is 43, TP 44, NR 45 and TM 46.
	 */
	public static final int MENU_DTCT_MB = 43;
	public static final int MENU_DTCT_MB_NR = 45;
	public static final int MENU_DTCT_MB_TM = 46;
	public static final int MENU_DTCT_MB_TP = 44;
	/* 文本框 */
	public static final int MENU_DTCT_WBMB = 28;
	/**
	 * SRNR is one past WBMB at 28.
	 */
	public static final int MENU_DTCT_WBMB_SRNR = 29;
}
