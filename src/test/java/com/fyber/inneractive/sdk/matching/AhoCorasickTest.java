/*
 * Tests the keyword matcher through its builder. Each test sets one config option, adds keywords,
 * searches a text and compares the matches as "keyword@start-end", with both positions inclusive.
 */
package com.fyber.inneractive.sdk.matching;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AhoCorasickTest {

    /**
     * JUnit builds a new instance for each test, so config set in one test never reaches another.
     */
    private final AhoCorasick.Builder builder = new AhoCorasick.Builder((byte) 0);

    /** Searches with the given keywords and lists each match as "keyword@start-end". */
    private List<String> search(String text, String... keywords) {
        for (String keyword : keywords) {
            builder.addKeyword(keyword);
        }
        List<String> found = new ArrayList<>();
        for (Match match : builder.build().search(text)) {
            found.add(match.keyword + "@" + match.start + "-" + match.end);
        }
        return found;
    }

    @Test
    public void findsKeywordsIncludingThoseEndingInsideOthers() {
        // Matches come out by end position: she and he both end at 3 and she comes first, he is
        // found again inside hers, and his ends at 10.
        assertEquals(Arrays.asList("she@1-3", "he@2-3", "hers@2-5", "his@8-10"),
                search("ushers, his", "he", "she", "his", "hers"));
    }

    @Test
    public void caseInsensitiveLowersKeywordsAndText() {
        builder.config.caseInsensitive = true;
        assertEquals(Arrays.asList("he@0-1", "he@7-8"), search("HE and hE", "He"));
        // Without the option, uppercase text does not match a lowercase keyword.
        assertEquals(Arrays.asList(), new AhoCorasick.Builder((byte) 0).addKeyword("he").build().search("HE"));
    }

    @Test
    public void wholeWordsDropsMatchesNextToLettersOnly() {
        builder.config.wholeWords = true;
        // In "the he, he" the he at 1-2 is dropped because "t" precedes it; the one at 4-5 stays
        // because a comma is not a letter.
        assertEquals(Arrays.asList("he@4-5", "he@8-9"), search("the he, he", "he"));
    }

    @Test
    public void removePartialDropsMatchesNotBoundedByWhitespace() {
        builder.config.removePartial = true;
        // In "he the he, he" the he at 4-5 follows "t" and the one at 7-8 is followed by a comma,
        // so only the whitespace-bounded 0-1 and 11-12 remain.
        assertEquals(Arrays.asList("he@0-1", "he@11-12"), search("he the he, he", "he"));
    }

    @Test
    public void withoutOverlapsKeepsLongestThenEarliest() {
        builder.config.allowOverlaps = false;
        // hers (length 4) beats the overlapping she and he; in "abcd" all three keywords have
        // length 2, so ab wins as the earliest, drops bc, and cd still fits.
        assertEquals(Arrays.asList("hers@2-5"), search("ushers", "he", "she", "hers"));
        assertEquals(Arrays.asList("ab@0-1", "cd@2-3"), search("abcd", "ab", "bc", "cd"));
    }

    @Test
    public void stopOnFirstMatchKeepsOnlyTheFirst() {
        builder.config.stopOnFirstMatch = true;
        // Only she@1-3 is reported; the later he, hers and second he are never reached.
        assertEquals(Arrays.asList("she@1-3"), search("ushers he", "he", "she", "hers"));
    }
}
