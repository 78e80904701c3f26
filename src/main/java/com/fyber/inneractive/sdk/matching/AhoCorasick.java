/*
 * Finds keyword occurrences in text with an Aho-Corasick automaton: a trie whose nodes carry
 * failure links and keyword outputs. The Builder owns one matcher and shares its Config object
 * with it. Callers set Config flags, then call addKeyword for each keyword, then call build once
 * to link the trie. search reads the text once, collecting every keyword that ends at each
 * position. It then drops matches according to the whole-word, partial and overlap flags.
 */
package com.fyber.inneractive.sdk.matching;

import android.os.Build;

import com.fyber.inneractive.sdk.ranges.OverlapResolver;
import com.fyber.inneractive.sdk.textsearch.matching.list.MatchList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public final class AhoCorasick {
   /**
    * Same object as Builder.config, so flag changes made through the builder, even after build,
    * affect later searches.
    */
   final Config config;
   final TrieNode root;

   private AhoCorasick(Config config) {
      this.config = config;
      this.root = new TrieNode();
   }

   // Drops matches that are not bounded by whitespace or the edges of the text
   private static void removePartialMatches(CharSequence text, List<Match> matches) {
      int length = text.length();
      List<Match> toRemove = new ArrayList<Match>();
      Iterator<Match> iterator = matches.iterator();

      while(iterator.hasNext()) {
         Match match = iterator.next();
         if((match.start != 0 && !Character.isWhitespace(text.charAt(match.start - 1)) || match.end + 1 != length && !Character.isWhitespace(text.charAt(match.end + 1)))) {
            toRemove.add(match);
         }
      }

      Iterator<Match> removeIterator = toRemove.iterator();

      while(removeIterator.hasNext()) {
         Match match = removeIterator.next();
         matches.remove(match);
      }

   }

   /**
    * Below API 19 only isLetter is used; under either check digits and punctuation are not word
    * characters, so "ab" inside "ab1" still counts as a whole word.
    */
   private static boolean isWordCharacter(int codePoint) {
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
         return Character.isAlphabetic(codePoint);
      } else {
         return Character.isLetter(codePoint);
      }
   }

   public final Collection<Match> search(CharSequence text) {
      MatchList matchList = new MatchList();
      TrieNode current = this.root;

      // Each character is lowercased on its own when caseInsensitive is set, matching the
      // lowercased keywords stored by addKeyword.
      for(int i = 0; i < text.length(); ++i) {
         Character character = text.charAt(i);
         if(this.config.caseInsensitive) {
            character = Character.toLowerCase(character);
         }

         TrieNode next = current.getChild(character, false);

         // Follow failure links until a node with a matching transition is found
         TrieNode fallback;
         // The loop ends only once some node on the failure chain yields a non-null child for this
         // character.
         for(fallback = current; next == null; next = fallback.getChild(character, false)) {
            fallback = fallback.failure;
         }

         current = next;
         // Outputs include keywords inherited through failure links in build, so "he" is reported
         // at a node reached by reading "she".
         Collection<String> outputs = next.getOutputs();
         boolean found = false;
         if(outputs != null) {
            if(!outputs.isEmpty()) {
               Iterator<String> outputIterator = outputs.iterator();

               while(outputIterator.hasNext()) {
                  String keyword = outputIterator.next();
                  // With end at i and an inclusive range, keyword "he" ending at i = 3 gives start
                  // 2, end 3.
                  Match match = new Match(i - keyword.length() + 1, i, keyword);
                  matchList.add(match);
                  found = true;
                  // Stops after the first keyword at this position, and the check below then ends
                  // the whole scan.
                  if(this.config.stopOnFirstMatch) {
                     break;
                  }
               }
            }
         }

         if(found && this.config.stopOnFirstMatch) {
            break;
         }
      }

      List<Match> matches = matchList.toList();
      if(this.config.wholeWords) {
         List<Match> toRemove = new ArrayList<Match>();
         Iterator<Match> matchIterator = matches.iterator();

         while(matchIterator.hasNext()) {
            Match match = matchIterator.next();
            // A match is dropped when a letter touches either edge, e.g. "cat" in "cats" because
            // 's' follows at end + 1.
            if(match.start != 0 && isWordCharacter(text.charAt(match.start - 1)) || match.end + 1 != text.length() && isWordCharacter(text.charAt(match.end + 1))) {
               toRemove.add(match);
            }
         }

         Iterator<Match> removeIterator = toRemove.iterator();

         while(removeIterator.hasNext()) {
            Match match = removeIterator.next();
            matches.remove(match);
         }
      }

      if(this.config.removePartial) {
         removePartialMatches(text, matches);
      }

      // When overlaps are not allowed, the filtered list is given to OverlapResolver before it is
      // returned.
      if(!this.config.allowOverlaps) {
         OverlapResolver resolver = new OverlapResolver(matches);
         resolver.resolve(matches);
      }

      return matches;
   }

   public static final class Builder {
      public final Config config = new Config();
      private final AhoCorasick matcher = new AhoCorasick(this.config);

      private Builder() {
      }

      /**
       * Public entry point. The byte argument is ignored and exists only to reach the private
       * constructor.
       */
      public Builder(byte ignored) {
         this();
      }

      /**
       * Keywords are lowercased on insertion only if caseInsensitive is already set, so that flag
       * must be set before any keywords are added. Empty keywords are skipped.
       */
      public final Builder addKeyword(String keyword) {
         if(!keyword.isEmpty()) {
            if(this.matcher.config.caseInsensitive) {
               keyword = keyword.toLowerCase();
            }

            TrieNode node = this.matcher.root;
            char[] chars = keyword.toCharArray();
            int count = chars.length;

            int index;
            for(index = 0; index < count; ++index) {
               Character character = chars[index];
               TrieNode child = node.getChild(character, true);
               if(child == null) {
                  // New nodes record their depth as one more than their parent's.
                  TrieNode created = new TrieNode(node.depth + 1);
                  node.children.put(character, created);
                  node = created;
               } else {
                  node = child;
               }
            }

            node.addOutput(keyword);
         }

         return this;
      }

      /**
       * Failure links are set only here, so every addKeyword call must come before build. It
       * returns the same matcher instance each time it is called.
       */
      public final AhoCorasick build() {
         Queue<TrieNode> queue = new LinkedBlockingDeque<TrieNode>();
         TrieNode rootNode = this.matcher.root;
         Iterator<TrieNode> rootChildren = rootNode.children.values().iterator();

         while(rootChildren.hasNext()) {
            TrieNode child = rootChildren.next();
            // A depth-one node can only fall back to the root.
            child.failure = rootNode;
            queue.add(child);
         }

         // Breadth-first pass that sets the failure link and inherited outputs of every deeper node
         while(!queue.isEmpty()) {
            TrieNode node = queue.remove();
            Iterator<Character> keys = node.children.keySet().iterator();

            while(keys.hasNext()) {
               Character character = keys.next();
               TrieNode child = node.getChild(character, false);
               queue.add(child);

               TrieNode fallback;
               // Starts at the parent's failure node and climbs until a node has a child for the
               // same character. That child becomes the longest proper suffix of this node's
               // string that is also in the trie.
               for(fallback = node.failure; fallback.getChild(character, false) == null; fallback = fallback.failure) {
               }

               child.failure = fallback.getChild(character, false);
               // Parents are handled before children, so the failure node's outputs are already
               // complete when they are copied here.
               child.addOutputs(child.failure.getOutputs());
            }
         }

         return this.matcher;
      }
   }
}
