/*
 * Receives SMS send results for the quiz form: on success it shows a toast and reveals the current
 * blank's answer, otherwise it only shows a failure toast.
 */
package app.lesson;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.solberex.XWCActivity;

final class SmsResultReceiver extends BroadcastReceiver {

	final QuizForm form;

	SmsResultReceiver(QuizForm form)
	{
		super();
		this.form = form;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	  {
	    switch (getResultCode())
	    {
	    // -1 is Activity.RESULT_OK; every other result code counts as a failure.
	    case -1:
	      Toast.makeText(XWCActivity.instance, "支付信息发送成功", Toast.LENGTH_LONG).show();
	      this.form.revealHint();
	      break;
	    default:
	      Toast.makeText(XWCActivity.instance, "支付信息发送失败(本次操作未扣费)，请重试", Toast.LENGTH_LONG).show();
	      break;
	    }
	  }
}
