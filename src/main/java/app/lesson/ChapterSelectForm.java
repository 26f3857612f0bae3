/*
 * Shows course categories in a paged grid, four per page, and records the chosen one in static
 * fields. render fills the grid and the status labels; a touch on a chapter cell stores the
 * current page, derives chapterIndex and navigates to screen 3. The static lastIndex and
 * chapterIndex outlive the screen, so the grid reopens on the last browsed page and
 * getChapterWords can later read the selected category's question titles.
 */
package app.lesson;

import app.data.CourseRepository;
import app.menu.Screen;
import app.model.Category;
import app.model.Question;
import app.ui.Card;
import app.ui.GridCell;
import app.ui.LabelControl;
import app.ui.PagedGrid;
import app.ui.View;
import app.ui.WidgetGroup;
import com.game.GameContext;
import app.script.Events;
import cons.CustomConst;
import script.ScriptManager;

/**
 * 章节选择表单
 * <p>以分页网格显示各章节，每页 4 个格子</p>
 */
public final class ChapterSelectForm extends Screen {

    /** 每页显示的章节数量 */
    private static final int PAGE_SIZE = 4;
    /** 当前浏览到的页码 */
    public static int lastIndex = 0;
    /** 被选中的章节索引 */
    public static int chapterIndex = 0;

    /** 分页网格对象 */
    private PagedGrid gridView;

    public ChapterSelectForm() {
    }

    /**
     * 向格子容器内某个格子填入标签文字
     * @param grid 要填入的格子容器
     * @param cat 章节对象
     * @param idx 格子在内容中的索引
     */
    private static void addAuthorLabel(GridCell grid, Category cat, int idx) {
        // idx counts every child, not only cards, so a non-Card child at that position leaves the
        // slot unlabeled instead of shifting to the next card.
        View cell = (View) grid.getChildren().get(idx);
        if (!(cell instanceof Card))
            return;
        ((Card) cell).setTitle("author" + cat.title);
    }

    /**
     * 获取当前选中章节中各题目的文字
     * @return 每个题目文字的字符串数组
     */
    public static String[] getChapterWords() {
        // Reads the static chapterIndex, which stays 0 until a chapter is tapped; a category with
        // no items yields an empty array.
        Category cat = (Category) CourseRepository.getInstance().getCategories().get(chapterIndex);
        String[] words = new String[cat.items.size()];
        for (int i = 0; i < cat.items.size(); i++)
            words[i] = ((Question) cat.items.get(i)).title;
        return words;
    }

    @Override
    public final void start() {
    }

    @Override
    public final void handleTouch(int code, int slot) {
        switch (code) {
            // 章节格子被点击
            case CustomConst.CUSTOM_SHIREN:
                lastIndex = gridView.getPageIndex();
                // Example: page 2, slot 1 gives chapterIndex 2 * 4 + 1 = 9.
                chapterIndex = lastIndex * PAGE_SIZE + slot;
                GameContext.instance.navigate(3);
                break;
        }
        // Runs for every touch code, not only chapter taps.
        FormUtil.setState(code);
    }

    /**
     * 生成章节格子网格
     * @param container 页面容器
     */
    private void buildCategoryGrid(WidgetGroup container) {
        ScriptManager.getInstance().startScriptOnce("7_tc", Events.POET_TC);
        gridView = (PagedGrid) container.findById(8);
        gridView.setItemCount(this.repository.getCategories().size());
        // 为每个格子填入标题
        GridCell[][] grids = gridView.cells;
        for (int i = 0; i < this.repository.getCategories().size(); i++) {
            // Category i goes to row i / 4, column 0, child i % 4; for example, category 6 lands
            // in grids[1][0], child 2.
            addAuthorLabel(grids[i / PAGE_SIZE][0],
                    (Category) this.repository.getCategories().get(i), i % PAGE_SIZE);
        }
        // Restores the page that handleTouch stored on the last chapter tap.
        gridView.setPageIndex(lastIndex);

        LabelControl label_6 = ((LabelControl) container.findById(50));
        label_6.visible = false;
    }

    @Override
    public final void render(WidgetGroup page) {
        // 填充章节网格
        buildCategoryGrid(page);
        // 更新状态标签
        LabelControl levelTitle = ((LabelControl) page.findById(49));
        LabelControl levelLabel = ((LabelControl) page.findById(32));
        LabelControl ingotLabel = ((LabelControl) page.findById(43));
        FormUtil.updateLabels(levelTitle, levelLabel, ingotLabel);
    }

    @Override
    public final void update() {
    }

    @Override
    public final void release() {
    }
}
