package app.model;

/**
 * Where the answers of a placed section come from.
 */
public interface Solution {
}
