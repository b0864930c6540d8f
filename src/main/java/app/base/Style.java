package app.base;

/**
 * The look a placed word is drawn with.
 */
public class Style {
}
