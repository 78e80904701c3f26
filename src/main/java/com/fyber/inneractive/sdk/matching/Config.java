package com.fyber.inneractive.sdk.matching;

/**
 * Search options; set them on the builder's config before adding keywords.
 */
public final class Config {
   public boolean caseInsensitive = false;
   public boolean stopOnFirstMatch = false;
   public boolean wholeWords = false;
   public boolean removePartial = false;
   public boolean allowOverlaps = true;
}
