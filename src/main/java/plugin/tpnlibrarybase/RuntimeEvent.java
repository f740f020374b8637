/*
 * Keeps an event as a map with the name under the key name, and further fields beside it. asMap
 * hands out a copy, which LuaCallback turns into a table that has a name field.
 */
package plugin.tpnlibrarybase;

import java.util.HashMap;
import java.util.Map;

/**
 * An event for the runtime's dispatcher: its name and its fields.
 */
public class RuntimeEvent {
  private final Map<String, Object> fields = new HashMap<String, Object>();

  public RuntimeEvent(String name) {
    fields.put("name", name);
  }

  public void put(String key, Object value) {
    fields.put(key, value);
  }

  public Map<String, Object> asMap() {
    return new HashMap<String, Object>(fields);
  }
}
