package app.base;

/**
 * The context that widgets are created in; they take nothing from it.
 */
public class Context {
}
