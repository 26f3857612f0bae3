package app.ui;

/**
 * What a prompt or scene box runs when one of its controls is touched; it receives the action
 * code.
 */
public abstract class Effect {

    public abstract void perform(int code);
}
