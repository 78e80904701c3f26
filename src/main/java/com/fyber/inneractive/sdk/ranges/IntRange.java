/*
 * Holds an integer range whose end is inclusive, ordered by start and then by end, and equal to
 * any Range with the same bounds.
 */
package com.fyber.inneractive.sdk.ranges;

public class IntRange implements Range {
   public final int end;
   public final int start;

   public IntRange(int start, int end) {
      this.start = start;
      this.end = end;
   }

   @Override
   public final int getEnd() {
      return this.end;
   }

   @Override
   public final int getLength() {
      // Both ends count, so 2..5 has length 4.
      return this.end - this.start + 1;
   }

   @Override
   public final int getStart() {
      return this.start;
   }

   @Override
   public int compareTo(Object other) {
      Range range = (Range)other;
      int diff = this.start - range.getStart();
      // Ties on start are broken by end, so 3:4 sorts before 3:7.
      return diff != 0?diff:this.end - range.getEnd();
   }

   @Override
   public boolean equals(Object other) {
      if(other instanceof Range) {
         Range range = (Range)other;
         return this.start == range.getStart() && this.end == range.getEnd();
      }

      return false;
   }

   @Override
   public int hashCode() {
      // Equal ranges always produce equal hashes, but unrelated ranges such as 1:2 and 2:1
      // collide.
      return this.start % 100 + this.end % 100;
   }

   @Override
   public String toString() {
      return this.start + ":" + this.end;
   }
}
