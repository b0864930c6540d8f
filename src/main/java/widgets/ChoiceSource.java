package widgets;

import app.model.Solution;

/**
 * Answers that come from a preference's choices.
 */
public class ChoiceSource implements Solution {
}
