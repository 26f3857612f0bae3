/*
 * Runs a fill-in-the-blank round: render loads a question, splits its answer text on "#" into
 * segments that each have a one-character suffix, picks which segments to blank, and builds 15
 * shuffled candidate characters for the current blank. Touches on candidate cards feed typeLetter,
 * which accumulates the typed text, marks a matched blank green and moves answered to the next
 * blank in ascending segment order. After the last blank, timed mode counts down
 * StageForm.roundsLeft, while normal mode advances progress and runs scene d51 with a
 * ReviewAction, NextAction or ExitAction callback. update scrolls the text view toward
 * scrollTarget and, in timed mode, ticks secondsLeft once per second.
 */
package app.lesson;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;

import app.common.Tools;
import app.menu.MenuManager;
import app.menu.Screen;
import app.model.Question;
import app.ui.Card;
import app.ui.Effect;
import app.ui.GridCell;
import app.ui.LabelControl;
import app.ui.View;
import app.ui.WidgetGroup;
import com.game.GameContext;
import com.game.KeyFeedback;
import com.solberex.XWCActivity;
import cons.CustomConst;

import java.util.Arrays;
import java.util.List;

/**
 * 答题表单
 * 
 * <p>显示挖空的短文，用户从候选字中依次选字填入空格</p>
 * <p>支持计时模式（timedMode）和普通模式两种玩法</p>
 */
public final class QuizForm extends Screen {

	/** 是否为计时模式 */
	public static boolean timedMode = false;

	/** 当前题目 */
	private Question currentItem;

	/** 每题的字母选择项，15个字母随机排列 */
	private String[] letters = new String[15];

	/** 用户已输入的文字（当前正在输入的词） */
	private String typed = "";

	/** 输入框控件，显示用户当前正在输入的文字 */
	private LabelControl inputView;

	/** 计时器显示控件 */
	private LabelControl timerView;

	/** 题目标头和当前显示的全文 */
	private String headerText;
	/**
	 * Holds the header plus the rendered segments; refreshText rebuilds it on every change and
	 * passes it to setFormattedText.
	 */
	private String statusText;

	/** 正文显示控件 */
	private LabelControl textView;

	/** 元宝显示控件 */
	LabelControl coinView;

	/** 当前挖空在 indices 中的序号 */
	int answered = 0;

	/** 正文按 "#" 切分后的各段（去掉末字符） */
	String[] words;

	/** 每段的末字符 */
	String[] suffixes;

	/** 每段的显示文字（被挖空的段为空） */
	String[] display;

	/** 随机选取的段索引，决定哪些段被挖空 */
	int[] indices;

	private LabelControl answerView;

	private Card requestBtn;

	/** 倒计时剩余秒数 */
	private int secondsLeft;

	/** 上次计时的时间戳（毫秒） */
	private long startTime;

	/** 短信发送结果广播接收器注册标记（防止重复注册） */
	private boolean smsReceiverSetup;

	/** 滚动目标Y坐标（0 表示无需滚动） */
	private int scrollTarget = 0;

	public QuizForm() {
	}

	/**
	 * 用第 d 段的字和随机题目正文中的字凑满 15 个候选字并打乱
	 * @param d 段索引
	 */
	private void initRandomLetter(int d) {
		// Uses the same padding and shuffle as the WidgetGroup overload, but takes segment d
		// directly and leaves the candidate cards untouched.
		String answer = "";
		answer = answer + words[d];
		// 随机取一个题目作为后缀来源
		String c;
		c = this.repository.pickRandomQuestion().answer;
		c = FormUtil.stripPunc(c);
		answer = answer + c.substring(0, 15 - answer.length());
		int[] rn = Tools.randomIndices(15, 15);
		for (int c2 = 0; c2 < letters.length; c2++) {
			letters[c2] = answer.charAt(rn[c2]) + "";
		}
	}

	/**
	 * 第 d 段已答对：标绿并推进到下一空，或在最后一空时结束本关
	 * 
	 * @param d 段索引
	 * @param as 该段文字
	 */
	private void userAnswered(int d, String as) {
		// flag records how far progress moved: 0 means no section change, 1 means it crossed into
		// the next section, 2 means it crossed into the next chapter; the flag selects the
		// callback for scene d51.
		int flag = 0;
		// Renders the solved segment green, then switches back to the base color 0xf9e9ce that
		// refreshText sets on the text view.
		display[d] = "&0x00ff00&" + as + suffixes[d] + "&0xf9e9ce&";
		inputView.setText("");
		typed = "";
		refreshText();
		// Only the final blank ends the round; earlier blanks fall through to the step below.
		if (answered == indices.length - 1) {
			if (timedMode) {
				StageForm.roundsLeft--;
				if (StageForm.roundsLeft > 0) {
					timedMode = true;
					view.openMenu(-7);
				}else{
					Effect scriptCall = new CompleteAction(this);
					GameContext.instance.runScene("d51", "", scriptCall);
				}
			} else {
				// True only when getChapter/getSection/getUnit equal
				// getLessonIndex/getSectionIndex/getPoemIndex; otherwise progress is untouched and
				// flag stays 0.
				boolean lastSection = progress.getChapter() == progress.getLessonIndex()
						&& progress.getSection() == progress.getSectionIndex()
						&& progress.getUnit() == progress.getPoemIndex();
				// Example: with 5 questions and poem index 4, unit becomes 5, which is >= 5, so
				// section increments, unit resets to 0 and flag is 1; if the new section number
				// also reaches the section count, chapter increments and flag becomes 2.
				if (lastSection) {
					progress.setUnit(progress.getPoemIndex() + 1);
					if (progress.getUnit() >= this.repository.getQuestions(progress).size()) {
						progress.setSection(progress.getSectionIndex() + 1);
						progress.setUnit(0);
						flag = 1;
						if (progress.getSection() >= this.repository.getSections(progress).size()) {
							progress.setChapter(progress.getLessonIndex() + 1);
							progress.setUnit(0);
							progress.setSection(0);
							flag = 2;
						}
					}
				}
				switch (flag){
					case 0:
						Effect scriptCalls = new ReviewAction(this);
						GameContext.instance.runScene("d51", "", scriptCalls);
						break;
					case 1:
						Effect scriptCall = new NextAction(this);
						GameContext.instance.runScene("d51", "", scriptCall);
						break;
					default:
						Effect scriptCallus = new ExitAction(this);
						GameContext.instance.runScene("d51", "", scriptCallus);
						break;
				}
			}
		}
		// Skipped after the final blank, so answered never passes indices.length - 1 and
		// indices[answered] stays in range.
		if (answered < indices.length - 1) {
			answered++;
			initRandomLetter(view.getActivePage());
			scrollToCurrent();
		}
	}

	/** 以红色显示当前空的答案 */
	void revealHint() {
		// Shows the current blank's answer in red but leaves answered and typed unchanged, so the
		// player must still type the answer to move on.
		int idx = indices[answered];
		String answer = words[idx];
		display[idx] = "&0xFF0000&" + answer + suffixes[idx] + "&0xf9e9ce&";
		refreshText();
		if (coinView != null)
			coinView.style = 2;
	}

	/**
	 * 用户填入一个字母
	 * <p>逻辑：将该字母追加到输入框，判断输入的词是否正确
	 * <ul>
	 *   <li>正确 → 标记绿色，进入下一题</li>
	 *   <li>错误但长度达到答案长度 → 清空输入，重新开始</li>
	 *   <li>错误且长度未达 → 继续累积输入</li>
	 * </ul>
	 * </p>
	 * 
	 * @param label 用户填入的字母（来自候选格子）
	 */
	private void typeLetter(String label) {
		int flag = 0;
		// Plays key feedback on every tap, correct or not.
		KeyFeedback.getInstance().play();
		typed += label;
		inputView.setText(typed);
		int idx = indices[answered];
		String answer = words[idx];
		// Example: for the answer "AB", tapping A keeps "A"; tapping C then gives "AC", which is
		// full length but wrong, so it is cleared; tapping A and then B matches.
		if (typed.equals(answer)) {
			display[idx] = "&0x00ff00&" + answer + suffixes[idx] + "&0xf9e9ce&";
			inputView.setText("");
			typed = "";
			refreshText();
			if (answered == indices.length - 1) {
				if (timedMode) {
					StageForm.roundsLeft--;
					if (StageForm.roundsLeft > 0) {
						timedMode = true;
						view.openMenu(-7);
					}else{
						Effect action = new CompleteAction(this);
						GameContext.instance.runScene("d51", "", action);
					}
				} else {
					// Uses the same progress step and flag-to-callback mapping as userAnswered.
					boolean lastSection = progress.getChapter() == progress.getLessonIndex()
							&& progress.getSection() == progress.getSectionIndex()
							&& progress.getUnit() == progress.getPoemIndex();
					if (lastSection) {
						progress.setUnit(progress.getPoemIndex() + 1);
						if (progress.getUnit() >= this.repository.getQuestions(progress).size()) {
							progress.setSection(progress.getSectionIndex() + 1);
							progress.setUnit(0);
							flag = 1;
							if (progress.getSection() >= this.repository.getSections(progress).size()) {
								progress.setChapter(progress.getLessonIndex() + 1);
								progress.setUnit(0);
								progress.setSection(0);
								flag = 2;
							}
						}
					}
					switch (flag){
						case 0:
							Effect scriptCalls = new ReviewAction(this);
							GameContext.instance.runScene("d51", "", scriptCalls);
							break;
						case 1:
							Effect scriptCall = new NextAction(this);
							GameContext.instance.runScene("d51", "", scriptCall);
							break;
						default:
							Effect scriptCallus = new ExitAction(this);
							GameContext.instance.runScene("d51", "", scriptCallus);
							break;
					}
				}
			}
			// Moves to the next blank, builds fresh candidates for it and scrolls it into view.
			if (answered < indices.length - 1) {
				answered++;
				initRandomLetter(view.getActivePage());
				scrollToCurrent();
			}
		} else if (typed.length() >= answer.length()) {
			// 长度已满但未匹配，清空输入
			inputView.setText("");
			// Only a wrong input of full length is discarded; a shorter wrong prefix such as "X"
			// for "AB" is kept until it reaches two characters.
			typed = "";
		}
	}

	/**
	 * 用当前空的答案字和随机题目正文中的字凑满 15 个候选字，打乱后填入页面格子
	 * 
	 * @param pageId 目标页面
	 */
	private void initRandomLetter(WidgetGroup pageId) {
		// Reads indices[answered], so indices must be non-empty and answered in range before this
		// is called.
		int idx = indices[answered];
		String ans = "";
		ans = ans + words[idx];
		// 随机取一个题目作为后缀来源
		String c = this.repository.pickRandomQuestion().answer;
		c = FormUtil.stripPunc(c);
		// Pads the answer to exactly 15 characters from the start of a random question's stripped
		// text; for example, a 4-character answer takes 11 characters. An answer longer than 15,
		// or a source text that is too short, makes substring throw
		// StringIndexOutOfBoundsException.
		ans = ans + c.substring(0, 15 - ans.length());
		// Positions drawn by Tools.randomIndices(15, 15) choose which padded character lands in
		// each of the 15 slots.
		int[] rd = Tools.randomIndices(15, 15);
		for (int i = 0; i < letters.length; i++) {
			letters[i] = ans.charAt(rd[i]) + "";
		}
		fillLetterCards(pageId);
	}

	/**
	 * 判断第 i 段是否属于被挖空的段
	 * @param i 段索引
	 * @return true 表示该段被挖空
	 */
	private boolean skipQuestion(int i) {
		boolean skip = false;
		for (int j = 0; j < indices.length; j++) {
			if (i == indices[j]) {
				skip = true;
				break;
			}
		}
		return skip;
	}

	/**
	 * 把候选字依次写到候选格子（控件 5 中的卡片）上
	 * @param page 目标页面
	 */
	private void fillLetterCards(WidgetGroup page) {
		// Control id 5 holds the candidate cards; n counts only Card children, so letters[n] maps
		// to the n-th card, and at most 15 cards can be filled.
		GridCell grid = (GridCell) page.findById(5);
		int n = 0;
		for (int i = 0; i < grid.getChildren().size(); i++) {
			View cell = (View) grid.getChildren().get(i);
			if (cell instanceof Card) {
				((Card) cell).setTitle(letters[n]);
				n++;
			}
		}
	}

	/**
	 * 初始化难度参数
	 * <p>计时模式下计算挖空数 select，并设置倒计时</p>
	 * <p>普通模式下所有段都被挖空</p>
	 * <p>随后用 Tools.randomIndices 从各段中随机抽取对应数量的段</p>
	 * 
	 * <p>计时模式挖空数：select = 段数 * ((level - 10) / 2 + 1) / 4</p>
	 */
	private void initDifficulty() {
		// Normal mode blanks every segment.
		int select = words.length;
		if(timedMode){
			select = words.length;
			// Uses integer arithmetic: with 8 segments and difficulty 14, (14 - 10) / 2 + 1 = 3
			// and 8 * 3 / 4 = 6 blanks; difficulty 10 or 11 gives 8 * 1 / 4 = 2.
			select = select * ((currentItem.difficulty - 10) / 2 + 1) / 4;
			System.out.println("AnswerForm.setDifficulty()" + select);
			// Starts the 100-second countdown that update ticks down; startTime anchors the first
			// one-second tick.
			secondsLeft = 100; // 倒计时100秒
			startTime = System.currentTimeMillis();
			timerView.setFontSize(1);
			timerView.setText(secondsLeft + "");
		}
		indices = Tools.randomIndices(words.length, select);
		// Sorting makes answered walk through the blanks in reading order.
		Arrays.sort(indices);
	}

	/** 根据 display 数组重新生成全文并设置到控件 */
	final void refreshText() {
		statusText = headerText + buildAnswerText();
		textView.setTextColor(0xF9E9CE);
		textView.setFontSize(4);
		textView.setFormattedText(statusText);
	}

	/**
	 * 解析当前题目正文
	 * <p>经 FormUtil.escapePunc 处理后按 "#" 切分</p>
	 * <p>每段的末字符存入 suffixes，其余部分存入 words</p>
	 */
	private void loadWords() {
		// After escapePunc, the last character of each "#"-separated segment is kept as its
		// suffix; for example, the segment "abc," becomes word "abc" and suffix ",". An empty
		// segment makes substring throw.
		String originalText = FormUtil.escapePunc(currentItem.answer);
		// String.split drops trailing empty strings, so a text ending in "#" yields no empty last
		// segment.
		words = originalText.split("#");
		suffixes = new String[words.length];
		for (int i = 0; i < words.length; i++) {
			suffixes[i] = words[i].substring(words[i].length() - 1);
			words[i] = words[i].substring(0, words[i].length() - 1);
		}
	}

	/**
	 * 初始化显示数组
	 * <p>被挖空的段显示为空字符串，其余段显示"词+后缀"</p>
	 */
	private void initDisplayWords() {
		// Blanked segments start as empty strings, so neither the word nor its suffix shows until
		// typeLetter, userAnswered or revealHint fills it in.
		display = new String[words.length];
		for (int i = 0; i < words.length; i++) {
			boolean blank = false;
			for (int j = 0; j < indices.length; j++) {
				if (i == indices[j]) {
					blank = true;
					break;
				}
			}
			if (blank) {
				display[i] = "";
			} else {
				display[i] = words[i] + suffixes[i];
			}
		}
	}

	/** 将 display 数组中的所有词拼接成文字 */
	private String buildAnswerText() {
		String answer = "";
		for (int i = 0; i < display.length; i++) {
			// Each segment is followed by "#", the same separator used in headerText, so the
			// result ends with one "#".
			answer = answer + display[i] + "#";
		}
		return answer;
	}

	/** 计时模式答完一轮：递减剩余轮数，决定继续还是结束 */
	private void retryOrExit() {
		// Follows the timed-mode rule from typeLetter: while rounds remain, menu -7 opens; the
		// round that brings the count to 0 runs scene d51 with CompleteAction.
		StageForm.roundsLeft--;
		if (StageForm.roundsLeft > 0) {
			timedMode = true;
			view.openMenu(-7);
		}else{
			Effect scriptCall = new CompleteAction(this);
			GameContext.instance.runScene("d51", "", scriptCall);
		}
	}

	/** 关卡推进：根据当前进度推进并选择后续场景 */
	private void advance() {
		// Uses the same progress step and flag-to-callback mapping as the non-timed branch of
		// typeLetter.
		int flag = 0;
		boolean lastSection = progress.getChapter() == progress.getLessonIndex()
				&& progress.getSection() == progress.getSectionIndex()
				&& progress.getUnit() == progress.getPoemIndex();
		if (lastSection) {
			progress.setUnit(progress.getPoemIndex() + 1);
			if (progress.getUnit() >= this.repository.getQuestions(progress).size()) {
				progress.setSection(progress.getSectionIndex() + 1);
				progress.setUnit(0);
				flag = 1;
				if (progress.getSection() >= this.repository.getSections(progress).size()) {
					progress.setChapter(progress.getLessonIndex() + 1);
					progress.setUnit(0);
					progress.setSection(0);
					flag = 2;
				}
			}
		}
		switch (flag){
			case 0:
				Effect scriptCalls = new ReviewAction(this);
				GameContext.instance.runScene("d51", "", scriptCalls);
				break;
			case 1:
				Effect scriptCall = new NextAction(this);
				GameContext.instance.runScene("d51", "", scriptCall);
				break;
			default:
				Effect scriptCallus = new ExitAction(this);
				GameContext.instance.runScene("d51", "", scriptCallus);
				break;
		}
	}

	/**
	 * Each of these three helpers runs scene d51 with one fixed callback, the same pairings that
	 * advance picks by flag.
	 */
	private void openExitDialog() {
		Effect scriptCalls = new ExitAction(this);
		GameContext.instance.runScene("d51", "", scriptCalls);
	}

	private void openReviewDialog() {
		Effect scriptCall = new ReviewAction(this);
		GameContext.instance.runScene("d51", "", scriptCall);
	}

	private void openNextDialog() {
		Effect scriptCall = new NextAction(this);
		GameContext.instance.runScene("d51", "", scriptCall);
	}

	/** 显示提示确认对话框（每次花费 10 个元宝） */
	private void showHintPrompt() {
		// TitleForm's static text and action are set before menu -6 opens; the purchase action is
		// what deducts the 10 ingots.
		YuanbaoPurchaseAction scriptCall = new YuanbaoPurchaseAction(this);
		TitleForm.text = "温馨提示：##       每次提示将花费10个元宝！";
		TitleForm.action = scriptCall;
		this.view.openMenu(-6);
	}

	/**
	 * 注册短信发送结果广播接收器（只注册一次）
	 * <p>发送成功时显示提示答案，失败时只给出提示</p>
	 */
	private void setupSmsReceiver() {
		// Builds a broadcast PendingIntent for "SENT_SMS_ACTION", the action string the receiver
		// below filters on.
		Intent intent = new Intent("SENT_SMS_ACTION");
		PendingIntent.getBroadcast(XWCActivity.instance, 0, intent, 0);
		// smsReceiverSetup keeps later calls from registering a second receiver, which would
		// handle each result twice.
		if (!smsReceiverSetup) {
			smsReceiverSetup = true;
			SmsResultReceiver receiver = new SmsResultReceiver(this);
			XWCActivity.instance.registerReceiver(receiver, new IntentFilter("SENT_SMS_ACTION"));
		}
	}

	/** 需要时设定滚动目标，使当前空所在行可见 */
	private void scrollToCurrent() {
		// Example: a view at y 40 with height 200 ends at 240; with row height 20 and blank
		// segment 10, the target 20 * 13 = 260 lies past it, so scrollTarget = 260 - 200 = 60. If
		// the row already fits, scrollTarget is left as it is.
		int viewBottom = textView.getY() + textView.height;
		int targetY = textView.getRowHeight() * (indices[answered] + 3);
		if (viewBottom < targetY) {
			scrollTarget = targetY - textView.height;
		}
	}

	/**
	 * 计时结束：重置轮数并进入 d52 场景
	 */
	private void showAfterGameDialog() {
		// Mirrors the timeout branch of update: rounds reset to ROUNDS_PER_STAGE before scene d52
		// runs with RetryAction.
		StageForm.roundsLeft = StageForm.ROUNDS_PER_STAGE;
		Effect scriptCall = new RetryAction(this);
		GameContext.instance.runScene("d52", "", scriptCall);
	}

	@Override
	public final void start() {
	}

	@Override
	public final void handleTouch(int code, int param) {
		// 候选格子被点击（用户填入字母）
		if (code == CustomConst.CUSTOM_TIAOZI)
			typeLetter(letters[param]);
		// 提示按钮被点击
		if (code == CustomConst.CUSTOM_TSTCK)
			showHintPrompt();
		// 离开答题页面
		if (code == CustomConst.CUSTOM_TCTCK) {
			// pendingOpen is set before the menu opens; timed mode leaves through menu -3, normal
			// mode through -5.
			MenuManager.pendingOpen = true;
			if (timedMode)
				this.view.openMenu(-3);
			else
				this.view.openMenu(-5);
		}
	}

	@Override
	public final void render(WidgetGroup page) {
		// 初始化输入控件
		LabelControl header = (LabelControl) page.findById(62);
		LabelControl title = (LabelControl) page.findById(60);
		// Kept as a field because revealHint and YuanbaoPurchaseAction update it later.
		coinView = (LabelControl) page.findById(59);
		coinView.style = 3;
		coinView.setText(progress.getIngots());
		FormUtil.updateLabels(header, title, coinView);

		inputView = (LabelControl) page.findById(29);
		inputView.setText("");
		timerView = (LabelControl) page.findById(63);
		timerView.setTextColor(0x00FF0000);
		timerView.fontSize = 5;
		requestBtn = (Card) page.findById(64);

		// Timed mode draws a question by stage and shows the request button and timer; normal mode
		// plays the question at getPoemIndex in the list for the current progress.
		if (timedMode) {
			requestBtn.visible = true;
			timerView.visible = true;
			currentItem = this.repository.pickQuestion(progress.getStage());
		} else {
			requestBtn.visible = false;
			timerView.visible = false;
			List items = this.repository.getQuestions(progress);
			currentItem = (Question) items.get(progress.getPoemIndex());
		}
		textView = (LabelControl) page.findById(45);
		LabelControl c = (LabelControl) page.findById(46);
		textView.setText("");
		c.setText("");
		headerText = currentItem.title + "#" + currentItem.category + "#";
		// Order matters: loadWords fills words and suffixes, initDifficulty needs words and
		// timerView to choose indices, initDisplayWords needs indices, initRandomLetter needs
		// indices and answered, and refreshText needs headerText and display.
		loadWords();
		initDifficulty();
		initDisplayWords();
		initRandomLetter(page);
		refreshText();
		scrollToCurrent();
	}

	@Override
	public final void update() {
		// 平滑滚动到目标位置
		if (scrollTarget != 0 && textView != null) {
			int lastY = textView.getY();
			if (scrollTarget != lastY) {
				// Scrolls down 20 units per frame; the step that would reach or pass the target
				// snaps to it and clears scrollTarget. A target above the current y also snaps in
				// a single step.
				int delta = lastY + 20;
				if (delta >= scrollTarget) {
					textView.setY(scrollTarget);
					scrollTarget = 0;
				} else
					textView.setY(delta);
			}
		}
		// Ticks at most once per frame after more than a second since startTime, which is reset
		// after each tick, so a long frame still counts as only one second.
		if (timedMode && System.currentTimeMillis() - startTime > 1000) {
			// Shows the count before the decrement: starting at 100, the first tick shows 100 and
			// leaves 99, and scene d52 runs on the tick that shows 1.
			if (secondsLeft >= 0)
				timerView.setFormattedText((secondsLeft) + "");
			secondsLeft--;
			if (secondsLeft == 0) {
				StageForm.roundsLeft = StageForm.ROUNDS_PER_STAGE;
				Effect scriptCall = new RetryAction(this);
				GameContext.instance.runScene("d52", "", scriptCall);
				// Clearing timedMode stops further ticks, so the timeout fires once.
				timedMode = false;
			}
			startTime = System.currentTimeMillis();
		}
	}

	@Override
	public final void release() {
	}
}
