/*
 * STAND-IN for the operator billing SDK (cn.cmgame.billing.api), which no registry serves.
 * Only the members the game calls. Billing answers "not paid" unless a test's own call has set
 * it to pay; exit asks in a plain AlertDialog; "more games" shows a plain notice.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public final class GameInterface {
	/** The answer of the stand-in's billing: 1 paid, 2 not paid. Only tests change it. */
	private static int billingResult = 2;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** For tests only: make the next billings answer paid (true) or unpaid (false). */
	public static void setPaidForTest(boolean paid) {
		billingResult = paid ? 1 : 2;
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		System.out.println("GameInterface.doBilling() " + billingIndex + " -> " + billingResult);
		callback.onResult(billingResult, billingIndex, null);
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context).setMessage("退出游戏？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static void viewMoreGames(Context context) {
		Toast.makeText(context, "更多游戏（计费平台替身：此处无内容）", Toast.LENGTH_SHORT).show();
	}
}
