package app.menu;

import app.ui.Button;
import app.ui.Card;
import app.ui.DragLayer;
import app.ui.PanelGroup;
import app.ui.View;
import app.ui.WidgetGroup;
import script.ScriptManager;
import script.TouchStep;
import engine.graphics.core.Graphics;
import com.game.GameCanvas;
import com.game.Point2;
import cons.CompConsts;
import cons.CustomConst;

public final class MenuManager {
    /**
     * 0xFFFF (65535) is the "nothing pending" value of pendingMenu.
     */
    private static final int NO_MENU = 65535;
    private static final String MENU_FILE = "@/data/bin/bin_1.bin";

    // Last touch type
    public static int lastTouchType = -1;
    
    // Temporarily disables touch input
    public static boolean inputLocked = false;
    
    // Chooses the transition started for the next page that opens
    public static boolean pendingOpen = false;
    
    // Active background page
    private DragLayer activePage;
    
    // Active popup/dialog
    private PanelGroup activeOverlay;
    
    // Pending menu to open
    private int pendingMenu = NO_MENU;
    
    // Manager states
    private final byte IDLE = 0;
    private final byte PAGE = 1;
    private final byte OVERLAY = 2;
    
    // Current state
    public byte state = IDLE;
    
    // State changed flag
    private boolean changed = false;
    
    // Singleton instance
    public static MenuManager instance;
    
    // Menu loader, form factory and page transition
    private MenuData loader;
    public MenuFactory factory;
    private ScreenTransition transition;

    public MenuManager() {
        loader = MenuData.getInstance();
        factory = new MenuFactory(this);
        transition = new ScreenTransition();
        instance = this;
    }

    public final synchronized void draw(Graphics g) {
        // Switches queued by applyAction run here, inside the synchronized draw, before anything
        // is painted.
        if (pendingMenu != NO_MENU) setActiveContainer(pendingMenu);
        
        // Skipped while state is PAGE, which setActiveContainer holds only while it swaps the
        // page.
        if (activePage != null && state != PAGE) {
             if (!transition.step(g)) activePage.draw(g);
             factory.updateFor(activePage);
        }
        
        // Drawn after the page so the popup lands on top.
        if (activeOverlay != null && state != OVERLAY) {
            activeOverlay.draw(g);
            factory.updateFor(activeOverlay);
        }
    }
    
    private void setActiveContainer(int id) {
        System.out.println("~~~~~~~~~");
        System.out.println("MenuManager.setActiveContainer()" + id);
        // Every branch clears the pending id, so a queued switch runs once.
        pendingMenu = NO_MENU;
        switch (id) {
        case -3:
            state = IDLE;
            break;
        case -1: // CLEAR_MENUS
            state = PAGE;
            reset();
            state = IDLE;
            break;
        case -2: // CLEAR_POPUPS
            state = OVERLAY;
            clearOverlay();
            System.out.println("MenuManager.setActiveContainer()" + activeOverlay);
            System.out.println("MenuManager.setActiveContainer()" + activePage);
            state = IDLE;
            break;
        default:
            if (id < 0) {
                state = IDLE;
            } else {
                // The loader is cleared only when neither a page nor a popup is open.
                if (activePage == null && activeOverlay == null) loader.clear();
                WidgetGroup rawCont = loader.readMenuAt(MENU_FILE, id);
                // A result that is neither a DragLayer nor a PanelGroup, null included, leaves
                // both containers unchanged.
                if (rawCont instanceof DragLayer) {
                    state = PAGE;
                    // The outgoing page is handed to the transition before the reference is
                    // replaced.
                    if (activePage != null) transition.createStage(activePage);
                    activePage = (DragLayer) rawCont;
                    if (activePage != null) factory.openForm(activePage, 0);
                     // pendingOpen is one-shot: it picks the left slide for the next page only
                     // and is then cleared. Otherwise the right slide is used.
                     if (pendingOpen) {
                        transition.start(ScreenTransition.MODE_SLIDE_LEFT, activePage);
                        pendingOpen = false;
                    } else {
                        transition.start(ScreenTransition.MODE_SLIDE_RIGHT, activePage);
                    }
                } else if (rawCont instanceof PanelGroup) {
                    state = OVERLAY;
                    activeOverlay = (PanelGroup) rawCont;
                    if (activeOverlay != null) factory.openForm(activeOverlay, 1);
                    // The two arguments are the offsets that would put the popup's centre on the
                    // screen's centre. Screen width 800, popup width 300, left 50: 400 - 150 - 50
                    // = 200.
                    if (activeOverlay != null) activeOverlay.moveBy((GameCanvas.screenWidth / 2 - activeOverlay.width / 2) - activeOverlay.left,
                            (GameCanvas.screenHeight / 2 - activeOverlay.height / 2) - activeOverlay.top);
                }
                state = IDLE;
            }
            break;
        }
    }
    
    // Handles a touch on the focused card or button
    private void touchButton(Point2 e) {
        View view;
        if (View.hitsFocused(e) && !inputLocked) {
            view = View.focusedView;
            if (view instanceof Card) {
                // The command type is 0 (action) or 1 (switch menu); the code is an action code or
                // a menu index, and the parameter goes with it.
                int cmd = ((Card) view).commandType;
                int id = ((Card) view).commandCode;
                int param = ((Card) view).commandParam;
                ((Card) view).hovered = false;
                switch (cmd) {
                case 0: // ACTION
                    factory.execCustomAction(view.formSlot, id, param);
                    break;
                case 1: // SWITCH_MENU: applyAction queues it for the next draw
                    break;
                }
                applyAction(view, cmd, id, param);
            } else if (view instanceof Button) {
                Button btn = (Button) view;
                // Acts only when isActive() returns false and the button is not pressed; handleTap
                // acts on the opposite isActive() result.
                if (!btn.isActive() && !btn.pressed) {
                    int bType = btn.commandType;
                    int bID = btn.commandCode;
                    int bParam = btn.commandParam;
                    switch (bType) {
                    case 0: // ACTION
                        factory.execCustomAction(view.formSlot, bID, bParam);
                        break;
                    case 1: // SWITCH_MENU: applyAction queues it for the next draw
                        break;
                    }
                    // changed is set only when applyAction accepted the action, meaning no script
                    // step blocked it.
                    if (applyAction(view, bType, bID, bParam)) changed = true;
                }
            }
        }
    }

    public final void handleTouch(Point2 e) {
        View view;
        
        // Any touch while a container is open marks the screen as changed.
        if (activeOverlay != null || activePage != null) {
            markChanged();
        }
        
        lastTouchType = e.getAction();
        if (lastTouchType == View.TOUCH_UP) {
            // A release outside a visible popup drops the popup first, so the same touch is
            // then forwarded to the page below.
            if (activeOverlay != null && !activeOverlay.getBounds().contains(e.getX(), e.getY()) && activeOverlay.dismissible)
             activeOverlay = null;
            
            if (View.hitsFocused(e) && !inputLocked) {
                view = View.focusedView;
                if (view instanceof Card) {
                    int cmd = ((Card) view).commandType;
                    int id = ((Card) view).commandCode;
                    int param = ((Card) view).commandParam;
                    ((Card) view).hovered = false;
                     switch (cmd) {
                    case 0: // ACTION
                        factory.execCustomAction(view.formSlot, id, param);
                        break;
                    case 1: // SWITCH_MENU: applyAction queues it for the next draw
                        break;
                    }
                    applyAction(view, cmd, id, param);
                } else if (view instanceof Button) {
                    Button btn = (Button) view;
                    if (!btn.isActive() && !btn.pressed) {
                        int bType = btn.commandType;
                        int bID = btn.commandCode;
                        int bParam = btn.commandParam;
                        switch (bType) {
                        case 0: // ACTION
                            factory.execCustomAction(view.formSlot, bID, bParam);
                            break;
                        case 1: // SWITCH_MENU: applyAction queues it for the next draw
                            break;
                        }
                        if (applyAction(view, bType, bID, bParam)) changed = true;
                    }
                }
            } 
        }
        // The lock lasts at most until the next touch event; it is released here whatever the
        // touch did.
        inputLocked = false;
        // The popup has priority: the page receives the touch only when no popup is open.
        if (activeOverlay != null)
            activeOverlay.onTouch(e);
        else if (activePage != null)
            activePage.onTouch(e);
    }

    public final void handleTap(Point2 e) {
        View view;
        if (View.hitsFocused(e)) {
            view = View.focusedView;
            if (view instanceof Button) {
                Button btn = (Button) view;
                // Unlike handleTouch, a tap acts only when isActive() returns true. It also skips
                // applyAction, so no script step is checked and changed is not set.
                if (btn.isActive()) {
                    if (!btn.pressed) {
                        int bType = btn.commandType;
                        int bID = btn.commandCode;
                        int bParam = btn.commandParam;
                        switch (bType) {
                       case 0: // ACTION
                            factory.execCustomAction(view.formSlot, bID, bParam);
                            break;
                        case 1: // SWITCH_MENU
                            setActiveContainer(bID);
                            break;
                        }
                    }
                } 
            }
        }
    }

      public final void handleHold(Point2 e) {
        View view;
        if (View.hitsFocused(e)) {
            view = View.focusedView;
            if (view instanceof Button) {
                Button btn = (Button) view;
                if (!btn.pressed) {
                    factory.useForm(view.formSlot);
                }
            }
        }
    }

    /**
     * Same routing as handleTouch: the popup first, otherwise the page.
     */
    public final void dispatchDown(Point2 e) {
        if (activeOverlay != null)
            activeOverlay.onPress(e);
        else if (activePage != null)
            activePage.onPress(e);
    }

    public final void dispatchScroll(Point2 start, Point2 end, float dx, float dy) {
        if (activeOverlay != null)
            activeOverlay.onScroll(start, end, dx, dy);
        else if (activePage != null)
            activePage.onScroll(start, end, dx, dy);
        
    }

    public final void dispatchFling(Point2 start, Point2 end, float vx, float vy) {
        if (activeOverlay != null)
            activeOverlay.onScrollEnd(start, end, vx, vy);
        else if (activePage != null)
            activePage.onScrollEnd(start, end, vx, vy);
        
    }
    
    public final void reset() {
        changed = true;
        // Focus is dropped so a later touch cannot hit a view from the discarded menus.
        if (DragLayer.focusedView != null) DragLayer.focusedView = null;
        if (activeOverlay != null) activeOverlay = null;
        if (activePage != null) {
            transition.createStage(activePage);
            activePage = null;
        }
        if (factory != null) factory.releaseCurrent();
    }

    private void markChanged() {
        if (activeOverlay != null || activePage != null) changed = true;
    }
    /**
     * Unlike reset, this drops the page without passing it to the transition and leaves the popup
     * open.
     */
    public final void clearActive() {
        if (activePage != null) activePage = null;
        if (factory != null) factory.clearPrimary();
    }
    public final void clearOverlay() {
        activeOverlay = null;
    }
    public final void openMenu(int id) {
        // Maps a menu number onto the negative control ids. 0 becomes -1 (clear pages), 1 becomes
        // -2 (clear popups) and 2 becomes -3; larger numbers give other negatives, which only
        // reset state.
        setActiveContainer(-id - 1);
        System.out.println("~~~~~~openMenu");
    }
    
    private static void checkConst(int type, int id, View v) {
        switch (type) {
        case 0:
          findConstName(CustomConst.class, id);
          break;
        case 2:
            // For type 2 the name must also contain the name of the constant equal to the view's
            // formTag.
            findConstNameContaining(CompConsts.class, id, findConstName(CompConsts.class, v.formTag));
            break;
        default:
            // Non-negative ids are looked up as -(id + 1): 0 maps to -1 and 4 maps to -5.
            if (id >= 0) {
                findConstName(CompConsts.class, (id + 1) * (-1));
            }
            break;

        }
    }
    
    /**
     * Returns the first declared field whose int value matches, or null. getDeclaredFields has no
     * guaranteed order, so with duplicate values the returned name may vary. A field that cannot
     * be read as a static int throws, which ends the whole search with null.
     */
    private static String findConstName(Class<?> clazz, int value) {
        try {
            java.lang.reflect.Field[] fields = clazz.getDeclaredFields();
            for (java.lang.reflect.Field field : fields) {
                if (field.getInt(null) == value) {
                    return field.getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String findConstNameContaining(Class<?> clazz, int value, String keyword) {
        try {
            java.lang.reflect.Field[] fields = clazz.getDeclaredFields();
            for (java.lang.reflect.Field field : fields) {
                // A null keyword throws as soon as a value matches, which ends the search with
                // null.
                if (field.getInt(null) == value && field.getName().contains(keyword)) {
                    return field.getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    private PanelGroup getActiveOverlay() {
        return this.activeOverlay;
    }

    private boolean applyAction(View view, int commandType, int cmdID, int extParam) {
        if (commandType == 0) {
            findConstName(CustomConst.class, cmdID);
        } else if(commandType == 2){
            findConstNameContaining(CompConsts.class, cmdID, findConstName(CompConsts.class, view.formTag));
        }
        else {
            checkConst(commandType, cmdID, view);
        }
        
        TouchStep step = ScriptManager.getInstance().getTouchStep();
        // A script step that is active and does not match this view, command and ids refuses the
        // action: the step stays pending and no menu switch is queued.
        if (step != null && !step.matches(view.formTag, commandType, cmdID, extParam)) {
            return false;
        }
        if (step != null) {
            step.done = true;
            // A matching step is marked done and the script advanced before the action's own
            // effect.
            ScriptManager.getInstance().update();
        }
         switch (commandType) {
            case 1:
                // Only command type 1 queues anything; the switch itself happens on the next draw.
                pendingMenu = cmdID;
                break;
        }
        return true;
    }

    public final boolean isChanged() {
        return changed;
    }
    public final DragLayer getActivePage() {
        return this.activePage;
    }
    public final void clearChanged() {
        changed = false;
    }
}
