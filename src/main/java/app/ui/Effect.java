package app.ui;

/**
 * Subclasses receive an integer level through setLevel; no range is checked here.
 */
public abstract class Effect {

    public abstract void setLevel(int level);
}
