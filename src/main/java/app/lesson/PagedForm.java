/*
 * Base for the card-grid selection screens. render finds grid 3 and calls the subclass's initPage
 * to fill texts, the tick flags and the page. It then titles each card, sets its icons and ticks
 * it, and finally restores the page and the header labels. handleTouch turns the touched slot into
 * an absolute item index using the grid's current page before calling onCellClick, so subclasses
 * receive item indices, not slots.
 */
package app.lesson;

import java.util.ArrayList;

import app.common.ImageCache;
import app.menu.Screen;
import app.ui.Card;
import app.ui.GridCell;
import app.ui.LabelControl;
import app.ui.PagedGrid;
import app.ui.View;
import app.ui.WidgetGroup;

public abstract class PagedForm extends Screen {
	/**
	 * Only stored by setCurrentPage, and applied to the grid at the end of render.
	 */
	private int currentPage;
	private PagedGrid grid;

	/**
	 * Cards per page. An item's index is page times 4 plus the card's position among that page's
	 * cards.
	 */
	public static final int CELLS_PER_ROW=4;

	/**
	 * Image names under /data/g/, without .png, for each card's two icons.
	 */
	public String normalCode="d41";
	public String selectedCode="d41";

	public int titleStyle;
	/**
	 * canAdvance ticks every card except the last text. lastPageOpen ticks every card.
	 */
	public boolean canAdvance=false;
	public boolean lastPageOpen=false;
	/**
	 * Item titles set by initPage. When it is null, render does not touch the grid.
	 */
	public String[] texts;

	/**
	 * 填充新卡片
	 */
	private void drawCell(Card card) {
		// Sets only the icons, not the title or the tick.
		card.setIcons(
				ImageCache.getInstance().getImage("/data/g/"+this.normalCode+".png"),
				ImageCache.getInstance().getImage("/data/g/"+this.selectedCode+".png"),
				this.titleStyle
				);
	}
	private void fillPage(GridCell page, int pageIdx) {
		ArrayList<View> children=page.getChildren();
		// 填充文字
		int curelem=0;
		for (int i=0;i<children.size();i++) { 
			if (children.get(i) instanceof Card) {
				Card card=(Card)children.get(i);
				// curelem counts only Card children, so other widgets in a page do not shift item
				// indices.
				int joffs=pageIdx*CELLS_PER_ROW+curelem;
				if (joffs<texts.length) {
					String info=texts[joffs];
					// Titles longer than 11 characters become their first 10 plus an ellipsis, 11
					// characters in all. An 11-character title is kept whole.
					if (texts[joffs].length()>11) {
						info=texts[joffs].substring(0, 10)+"…";
					}
					card.setTitle(info);
					card.setIcons(
							ImageCache.getInstance().getImage("/data/g/"+this.normalCode+".png"),
							ImageCache.getInstance().getImage("/data/g/"+this.selectedCode+".png"),
							this.titleStyle
							);
					// With canAdvance on and 5 texts, items 0 to 3 are ticked. Item 4 is ticked
					// only when lastPageOpen is set.
					if ((this.canAdvance && joffs!=texts.length-1)||this.lastPageOpen) {
						card.showCheck();
					}
				}
				curelem++;
			}
		}
	}

	/**
	 * Same per-card fill as render, across every page the grid holds.
	 */
	private void fillAllPages() {
		GridCell[][] pages=this.grid.getCells();
		for (int pageIdx=0;pageIdx<pages.length;pageIdx++) {
			ArrayList<View> children=pages[pageIdx][0].getChildren();
			int curelem=0;
			for (int i=0;i<children.size();i++) { 
				if (children.get(i) instanceof Card) {
					Card card=(Card)children.get(i);
					int joffs=pageIdx*CELLS_PER_ROW+curelem;
					if (joffs<texts.length) {
						String info=texts[joffs];
						if (texts[joffs].length()>11) {
							info=texts[joffs].substring(0, 10)+"…";
						}
						card.setTitle(info);
						card.setIcons(
								ImageCache.getInstance().getImage("/data/g/"+this.normalCode+".png"),
								ImageCache.getInstance().getImage("/data/g/"+this.selectedCode+".png"),
								this.titleStyle
								);
						if ((this.canAdvance && joffs!=texts.length-1)||this.lastPageOpen) {
							card.showCheck();
						}
					}
					curelem++;
				}
			}
		}
	}


	@Override
	public final void start() {

	}


	/**  当前位于第n页 */ 
	public final void setCurrentPage(int pageIndex) {
		 currentPage=pageIndex;
	}


	/** 点击
	 * @param code 动作编号
	 * @param index 单元格序号
	 */
	public abstract void onCellClick(final int code,final int index);


	@Override
	public final void handleTouch(final int code,final int slot) {
		// Page 2, slot 1 gives 2*4+1 = 9.
		int cellIdx=this.grid.getPageIndex()*CELLS_PER_ROW+slot;
		this.onCellClick(code,cellIdx);
	}


	public abstract void initPage();

	@Override
	public final void render(final WidgetGroup root) {
		this.grid=(PagedGrid)root.findById(3);
		// initPage must run before texts and the flags are read below.
		this.initPage();
		
		if (this.texts!=null) {
			// setItemCount drops the cards past the last text, which would open entries that do not exist
			this.grid.setItemCount(texts.length);
			for (int pageIdx=0;pageIdx<this.texts.length;pageIdx++) {
				GridCell[][] pages=this.grid.getCells();
				for (int page=0;page<pages.length;page++) {
					ArrayList<View> children=pages[page][0].getChildren();
					int curelem=0;
					for (int i=0;i<children.size();i++) { 
						if (children.get(i) instanceof Card) {
							Card card=(Card)children.get(i);
							int joffs=page*CELLS_PER_ROW+curelem;
							if (joffs<texts.length) {
								String info=texts[joffs];
								if (texts[joffs].length()>11) {
									info=texts[joffs].substring(0, 10)+"…";
								}
								card.setTitle(info);
								card.setIcons(
										ImageCache.getInstance().getImage("/data/g/"+this.normalCode+".png"),
										ImageCache.getInstance().getImage("/data/g/"+this.selectedCode+".png"),
										this.titleStyle
										);
								if ((this.canAdvance && joffs!=texts.length-1)||this.lastPageOpen) {
									card.showCheck();
								}
							}
							curelem++;
						}
					}
				}
			}
			// Restores the page chosen in initPage through setCurrentPage, which is 0 if it was
			// never called.
			this.grid.setPageIndex(this.currentPage);
		}
		
		root.findById(59).visible=false;
		LabelControl lblName=(LabelControl) root.findById(58);
		LabelControl lblLevel=(LabelControl) root.findById(56);
		LabelControl lblMoney=(LabelControl) root.findById(55);
		// Control 59 is hidden, and controls 58, 56 and 55 take the name, level and ingot text.
		FormUtil.updateLabels(lblName, lblLevel, lblMoney);
	}


	@Override
	public final void update() {

	}


	@Override
	public final void release() {

	}
}
