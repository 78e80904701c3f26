package com.fyber.inneractive.sdk.ranges;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Removes overlapping ranges: longer ranges are kept first, and of two as long the earlier one.
 */
public class OverlapResolver {
   private final List<Range> candidates;

   public OverlapResolver(List<? extends Range> ranges) {
      this.candidates = new ArrayList<Range>(ranges);
      Collections.sort(this.candidates, new Comparator<Range>() {
         @Override
         public int compare(Range first, Range second) {
            int diff = second.getLength() - first.getLength();
            return diff != 0 ? diff : first.compareTo(second);
         }
      });
   }

   private static boolean overlaps(Range first, Range second) {
      return first.getStart() <= second.getEnd() && second.getStart() <= first.getEnd();
   }

   /**
    * Removes from the list each range that overlaps one that is kept.
    */
   public void resolve(List<? extends Range> ranges) {
      List<Range> kept = new ArrayList<Range>();
      for (Range candidate : this.candidates) {
         boolean overlapping = false;
         for (Range range : kept) {
            overlapping |= overlaps(candidate, range);
         }
         if (overlapping) {
            ranges.remove(candidate);
         } else {
            kept.add(candidate);
         }
      }
   }
}
