package app.ui;

/**
 * Group with extra flags; dismissible (closed by a touch outside) starts true, pressed and locked start false.
 */
public final class PanelGroup extends WidgetGroup {
    public boolean locked;
    public boolean pressed;
    public boolean dismissible;

    public PanelGroup() {
        super();
        this.dismissible = true;
        this.pressed = false;
        this.locked = false;
    }
}
