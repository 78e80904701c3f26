package com.fyber.inneractive.sdk.matching;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A node of the keyword trie; the root has depth 0.
 */
final class TrieNode {
   final int depth;
   final Map<Character, TrieNode> children = new HashMap<Character, TrieNode>();
   TrieNode failure;
   private Set<String> outputs;

   TrieNode() {
      this(0);
   }

   TrieNode(int depth) {
      this.depth = depth;
   }

   /**
    * The child for the character, or null; unless ignoreRoot is set, the root gives itself
    * instead of null, which ends the failure-link walks.
    */
   TrieNode getChild(Character character, boolean ignoreRoot) {
      TrieNode child = this.children.get(character);
      if (child == null && !ignoreRoot && this.depth == 0) {
         return this;
      }
      return child;
   }

   void addOutput(String keyword) {
      if (this.outputs == null) {
         this.outputs = new LinkedHashSet<String>();
      }
      this.outputs.add(keyword);
   }

   void addOutputs(Collection<String> keywords) {
      if (keywords != null) {
         for (String keyword : keywords) {
            addOutput(keyword);
         }
      }
   }

   Collection<String> getOutputs() {
      return this.outputs;
   }
}
