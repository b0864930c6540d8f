/*
 * Names the one app store this build targets, which is only Google.
 */
package core;

/**
 * The app store that this build is published in.
 */
public enum Store {
  GOOGLE
}
