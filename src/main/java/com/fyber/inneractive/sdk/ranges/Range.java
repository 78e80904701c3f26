package com.fyber.inneractive.sdk.ranges;

/**
 * A range of positions with an inclusive start and end, ordered by its compareTo.
 */
public interface Range extends Comparable {
   int getStart();

   int getEnd();

   int getLength();
}
