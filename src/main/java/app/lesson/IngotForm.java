/*
 * Paged grid of ingot top-up items. render rebuilds ingotCodes and ingotLabels from the 31
 * ingotAmounts, sizes the grid at six items per page, restores the saved page and fills each
 * page's cells. A CUSTOM_DJCZ touch turns the grid's page and the touched slot into an item index
 * and remembers the page. It then posts message 2 to the activity handler, carrying the last three
 * characters of that item's code. The other private helpers repeat parts of this flow.
 */
package app.lesson;

import android.os.Message;
import app.menu.Screen;
import app.ui.Button;
import app.ui.DragLayer;
import app.ui.GridCell;
import app.ui.LabelControl;
import app.ui.PagedGrid;
import app.ui.View;
import app.ui.WidgetGroup;
import cons.CustomConst;
import com.game.GameContext;
import com.solberex.XWCActivity;
import java.util.ArrayList;

public final class IngotForm extends Screen {

	/**
	 * Built as "00" plus the 1-based position. Item 0 gives "001" and item 30 gives "0031", whose
	 * last three characters are "031".
	 */
	public static String[] ingotCodes;
	public static String[] ingotLabels;
	/**
	 * One entry per item. The codes and labels arrays are always rebuilt to this length.
	 */
	public static int[] ingotAmounts=new int[] {
			1,
			11,
			23,
			35,
			47,
			60,
			73,
			86,
			100,
			115,
			130,
			231,
			264,
			299,
			336,
			375,
			416,
			459,
			504,
			551,
			600,
			651,
			704,
			759,
			816,
			875,
			936,
			999,
			1064,
			1131, 1200
	};

	private int perPage=6;
	private PagedGrid gridRoot;
	/**
	 * Page shown at the last purchase touch. render restores it, so the grid comes back on the
	 * same page.
	 */
	private int savedPage;
	private static void sendSelectMessage(final int index) {
		Message msg = new Message();
		msg.what = 2;
		// substring keeps the last three characters, so "0010" is sent as "010".
		msg.obj = IngotForm.ingotCodes[index].substring(IngotForm.ingotCodes[index].length() - 3);
		XWCActivity.instance.handler.sendMessage(msg);
	}

	/**
	 * Performs the same setup as render, given the grid's DragLayer.
	 */
	private void bindGrid(DragLayer field) {
		int total=IngotForm.ingotAmounts.length;
		IngotForm.ingotCodes=new String[total];
		IngotForm.ingotLabels=new String[total];
		for (int i=0;i<total;i++) {
			IngotForm.ingotCodes[i]="00"+(i+1);
			IngotForm.ingotLabels[i]=IngotForm.ingotAmounts[i]+"个元宝";
		}
		this.gridRoot=(PagedGrid)field.findById(2);
		this.gridRoot.setItemCount(IngotForm.ingotCodes.length,this.perPage);
		// 设置当前页面
		this.gridRoot.setPageIndex(this.savedPage);

		GridCell[][] cells=this.gridRoot.cells;
		for (int i=0;i<cells.length;i++) {
			GridCell parent=cells[i][0];
			this.fillPage(parent,i);
		}
	}

	/** 清除卡片 */
	private static void resetCell(GridCell parent) {
		// Blanks every label in a cell and hides every button.
		ArrayList<View> cellElements=parent.getChildren();
		for (int i=0;i<cellElements.size();i++) {
			View elem=cellElements.get(i);
			if (elem instanceof LabelControl ) {
				((LabelControl)elem).marginTop=3;
				((LabelControl)elem).maxLines=1;
				((LabelControl)elem).setText("");
			}

			if (elem instanceof Button) {
				((Button)elem).visible=false;
			}
		}

	}

	/** 填充新卡片 */
	private void fillPage(GridCell parent,int pageNo) {
		// 填充文字
		ArrayList<View> cellElements=parent.getChildren();
		// Reads the first perPage children by position, so the page container needs at least six
		// children.
		for (int j=0;j<this.perPage;j++) {
			View elem=cellElements.get(j);
			if (elem instanceof GridCell) {
				ArrayList<View> cells=((GridCell)elem).getChildren();
				for (int i=0;i<cells.size();i++) {
					View celem=cells.get(i);
					if (celem instanceof LabelControl ) {
						((LabelControl)celem).marginTop=3;
						((LabelControl)celem).maxLines=1;
						((LabelControl)celem).setText("");
					}

					if (celem instanceof Button) {
						((Button)celem).visible=false;
					}
				}
			}

			if (elem instanceof GridCell) {
				ArrayList<View> cells=((GridCell)elem).getChildren();
				// With 31 items, page 5 slot 0 is item 30, the last one. Slot 1 on that page gives
				// 31, so it stays blank and its button stays hidden.
				int index=j+this.perPage*pageNo;
				if (index<IngotForm.ingotLabels.length) {
					String cardName=IngotForm.ingotLabels[index];
					for (int i=0;i<cells.size();i++) {
						View celem=cells.get(i);
						if (celem instanceof LabelControl ) {
							((LabelControl)celem).marginTop=3;
							((LabelControl)celem).maxLines=1;
							((LabelControl)celem).setText(cardName);
						}

						if (celem instanceof Button) {
							((Button)celem).visible=true;
						}
					}
				}
			}
		}
	}

	/**
	 * Fills a single slot on a page. Out-of-range items leave the slot unchanged rather than
	 * clearing it.
	 */
	private void fillSlot(GridCell parent,final int pageNo,final int index) {
		// 填充文字
		ArrayList<View> cellElements=parent.getChildren();
		int itemNo=index+this.perPage*pageNo;
		if (itemNo<IngotForm.ingotLabels.length) {
			String cardName=IngotForm.ingotLabels[itemNo];
			for (int i=0;i<cellElements.size();i++) {
				View elem=cellElements.get(i);
				if (elem instanceof LabelControl ) {
					((LabelControl)elem).marginTop=3;
					((LabelControl)elem).maxLines=1;
					((LabelControl)elem).setText(cardName);
				}

				if (elem instanceof Button) {
					((Button)elem).visible=true;
				}
			}
		}
	}

	/**
	 * Builds only the code and label arrays, with no grid work.
	 */
	private static void prepareLabels() {
		int total=IngotForm.ingotAmounts.length;
		IngotForm.ingotCodes=new String[total];
		IngotForm.ingotLabels=new String[total];
		for (int i=0;i<total;i++) {
			IngotForm.ingotCodes[i]="00"+(i+1);
			IngotForm.ingotLabels[i]=IngotForm.ingotAmounts[i]+"个元宝";
		}
	}

	
	@Override
	public final void start() {

	}

	@Override
	public final void handleTouch(final int code,final int slot) {
		// Runs first for every code, so FormUtil's navigation codes also work from this screen.
		FormUtil.setState(code);
		if (code==CustomConst.CUSTOM_DJCZ) {
			this.savedPage=this.gridRoot.getPageIndex();
			int itemNo=slot+this.perPage*this.gridRoot.getPageIndex();
			// Slots past the last item on the final page send nothing.
			if (itemNo<IngotForm.ingotCodes.length) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = IngotForm.ingotCodes[itemNo].substring(IngotForm.ingotCodes[itemNo].length() - 3);
				XWCActivity.instance.handler.sendMessage(msg);
			}
		} else if (code==CustomConst.CUSTOM_CZGB) {
			// The close code opens menu -11.
			this.view.openMenu(-11);
		}

	}



	@Override
	public final void render(WidgetGroup field) {
		DragLayer layer=(DragLayer)field;
		int total=IngotForm.ingotAmounts.length;
		// Codes and labels are rebuilt from ingotAmounts on every render.
		IngotForm.ingotCodes=new String[total];
		IngotForm.ingotLabels=new String[total];
		for (int i=0;i<total;i++) {
			IngotForm.ingotCodes[i]="00"+(i+1);
			IngotForm.ingotLabels[i]=IngotForm.ingotAmounts[i]+"个元宝";
		}

		this.gridRoot=(PagedGrid)layer.findById(2);
		this.gridRoot.setItemCount(IngotForm.ingotCodes.length,this.perPage);
		// 设置当前页面
		this.gridRoot.setPageIndex(this.savedPage);

		GridCell[][] cells=this.gridRoot.cells;
		for (int i=0;i<cells.length;i++) {
			// cells[i][0] is the container for page i.
			GridCell parent=cells[i][0];
			this.fillPage(parent,i);
		}

	}


	@Override
	public final void update() {

	}

	@Override
	public final void release() {

	}

}
