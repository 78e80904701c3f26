package com.fyber.inneractive.sdk.matching;

import com.fyber.inneractive.sdk.ranges.IntRange;

/**
 * A keyword found in a text, from start to end inclusive.
 */
public class Match extends IntRange {
   public final String keyword;

   public Match(int start, int end, String keyword) {
      super(start, end);
      this.keyword = keyword;
   }
}
