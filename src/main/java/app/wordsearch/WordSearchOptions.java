/*
 * Holds the word-search settings (word count, grid width and height, difficulty) on top of the
 * shared game options. It compares them for equality and writes and reads them through a
 * DataStream. writeState and readState must stay in matching order, because the stream carries no
 * field names.
 */
package app.wordsearch;

import game.GameKind;
import game.GameOptions;

import core.DataStream;

public class WordSearchOptions extends GameOptions {
   private int wordCount;
   private int gridWidth;
   private int gridHeight;
   private int difficulty;

   public WordSearchOptions() {
      super(GameKind.WORD_SEARCH);
   }

   @Override
   public int getTypeId() {
      return -1;
   }

   public int getDifficulty() {
      return this.difficulty;
   }

   public int getGridHeight() {
      return this.gridHeight;
   }

   public final int getWordCount() {
      return this.wordCount;
   }

   public int getGridWidth() {
      return this.gridWidth;
   }

   public void setDifficulty(int difficulty) {
      this.difficulty = difficulty;
   }

   public void setGridHeight(int gridHeight) {
      this.gridHeight = gridHeight;
   }

   public final void setWordCount(int wordCount) {
      this.wordCount = wordCount;
   }

   public void setGridWidth(int gridWidth) {
      this.gridWidth = gridWidth;
   }

   @Override
   public String getTag() {
      return "WS";
   }

   /**
    * Two options are equal only when super.equals accepts them and the four grid fields match,
    * along with the inherited time limit and hint limit.
    */
   @Override
   public boolean equals(Object obj) {
      if(!super.equals(obj)) {
         return false;
      } else {
         WordSearchOptions o = (WordSearchOptions)obj;
         if(this.wordCount != o.wordCount) {
            return false;
         } else if(this.gridWidth != o.gridWidth) {
            return false;
         } else if(this.gridHeight != o.gridHeight) {
            return false;
         } else if(this.difficulty != o.difficulty) {
            return false;
         } else if(this.getTimeLimit() != o.getTimeLimit()) {
            return false;
         } else {
            return this.getHintLimit() == o.getHintLimit();
         }
      }
   }

   /**
    * The inherited state goes first, then four ints, a string slot, the variant and a trailing
    * int. readState must consume exactly this sequence, or every later field is read shifted.
    */
   @Override
   public void writeState(DataStream out) {
      super.writeState(out);
      out.writeInt(this.wordCount);
      out.writeInt(this.gridWidth);
      out.writeInt(this.gridHeight);
      out.writeInt(this.difficulty);
      out.writeString(null);
      out.writeInt(this.variant);
      out.writeInt(0);
   }

   @Override
   public void readState(DataStream in) {
      super.readState(in);
      this.wordCount = in.readInt();
      this.gridWidth = in.readInt();
      this.gridHeight = in.readInt();
      this.difficulty = in.readInt();
      // The string slot is read and discarded only to keep the stream aligned with writeState.
      in.readString();
      this.variant = in.readInt();
      // The trailing int is discarded for the same alignment reason.
      in.readInt();
   }
}
