/*
 * Keeps a private string-to-string map and hands out prefixed copies of it.
 */
package app.params;

import g3.n_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds string entries and returns them with a key prefix.
 */
public class PrefixedHeaders {

  private Map<String, String> entries = new HashMap();

  /**
   * Builds a fresh map on each call and leaves entries untouched. For example, prefix "h-" and key
   * "a" give "h-a".
   */
  public final Map<String, String> withPrefix(String prefix) {
    Map<String, String> results = new HashMap();
    for (Map.Entry<String, String> entry : entries.entrySet()) {
      results.put(prefix + entry.getKey(), entry.getValue());
    }
    return results;
  }

  public String toString() {
    return n_2.c(entries);
  }
}
