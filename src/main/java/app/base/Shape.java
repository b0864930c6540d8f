package app.base;

/**
 * The outline a placed word is drawn with.
 */
public class Shape {
}
