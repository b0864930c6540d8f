/*
 * Tells a touch point's place against the grid, as Board.hitTest classifies it.
 */
package game;

/**
 * Where a point lies against the grid: on it, just past its edge (within half a cell), or away
 * from it.
 */
public enum CellHit {
  INSIDE, EDGE, OUTSIDE
}
