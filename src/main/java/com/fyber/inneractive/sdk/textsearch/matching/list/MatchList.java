package com.fyber.inneractive.sdk.textsearch.matching.list;

import com.fyber.inneractive.sdk.matching.Match;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects matches in the order they are found.
 */
public class MatchList {
   private final List<Match> matches = new ArrayList<Match>();

   public void add(Match match) {
      this.matches.add(match);
   }

   /**
    * A new list of the matches, which the caller may change.
    */
   public List<Match> toList() {
      return new ArrayList<Match>(this.matches);
   }
}
