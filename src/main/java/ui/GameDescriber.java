/*
 * Returns a short text saying which game the settings make.
 */
package ui;

/**
 * Settings that can say, in a line or two, what game they make.
 */
public interface GameDescriber {

  String describeGame();
}
