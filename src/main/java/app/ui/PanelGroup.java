package app.ui;

/**
 * Group with extra flags; visible2 starts true, pressed and locked start false.
 */
public final class PanelGroup extends WidgetGroup {
    public boolean locked;
    public boolean pressed;
    public boolean visible2;

    public PanelGroup() {
        super();
        this.visible2 = true;
        this.pressed = false;
        this.locked = false;
    }
}
