/*
 * Holds one banner entry either built from individual arguments or read back from a key/value map,
 * and mirrors every field into the shared values map keyed by strings from StringDecoder and
 * AltStringDecoder. Both constructors fill the fields and then call buildLabel, which derives the
 * label and stores it in the same map. toString serialises that map as JSON, so the JSON carries
 * the fields plus the label entry.
 */
package ad.banner;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ad.core.container.AdRequest;
import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

public class DataRecord
{
  /**
   * Holds every field under a decoded key. The map constructor replaces this default with the
   * caller's own map, so later puts such as the label write into that caller's map.
   */
  public Map<String, Object> values = new HashMap();
  public String label;
  public String name;
  public String source;
  public String type;
  public String url;
  public String category;
  public String description;
  public int version;
  public int level;
  public int index;
  /**
   * Both constructors overwrite this default: 1 means enabled and 0 means disabled.
   */
  public int enabled = 1;
  public int mode;
  
  public String getUrl()
  {
    return this.url;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public int getVersion()
  {
    return this.version;
  }
  
  public int getEnabled()
  {
    return this.enabled;
  }
  
  public void setLabel(String label)
  {
    this.label = label;
  }
  
  public String getCategory()
  {
    return this.category;
  }
  
  public int getLevel()
  {
    return this.level;
  }
  
  public int getIndex()
  {
    return this.index;
  }
  
  /**
   * The label is only recomputed when level is 0. For any other level it keeps its current value,
   * which is null unless setLabel ran first, and that value is still stored in values.
   */
  public void buildLabel()
  {
    if (this.level == 0)
    {
      // The base label depends only on whether mode equals AdRequest.PRIMARY_MODE. Any other mode
      // takes the AltStringDecoder text.
      if (this.mode == AdRequest.PRIMARY_MODE) {
        this.label = StringDecoder.decode(new byte[0], 164);
      } else {
        this.label = AltStringDecoder.decode(new byte[0], 190);
      }
      // Type is compared against eleven decoded strings in order, and the first match wraps the
      // base label in a prefix and suffix. With no match the base label stays unwrapped. A null
      // type throws NullPointerException here, but only on the level 0 path.
      if (this.type.equals(StringDecoder.decode(new byte[0], 154))) {
        this.label = (StringDecoder.decode(new byte[0], 244) + this.label + StringDecoder.decode(new byte[0], 27));
      } else if (this.type.equals(StringDecoder.decode(new byte[0], 254))) {
        this.label = (AltStringDecoder.decode(new byte[0], 126) + this.label + StringDecoder.decode(new byte[0], 238));
      } else if (this.type.equals(AltStringDecoder.decode(new byte[0], 131))) {
        this.label = (StringDecoder.decode(new byte[0], 121) + this.label + AltStringDecoder.decode(new byte[0], 40));
      } else if (this.type.equals(AltStringDecoder.decode(new byte[0], 67))) {
        this.label = (StringDecoder.decode(new byte[0], 210) + this.label + AltStringDecoder.decode(new byte[0], 237));
      } else if (this.type.equals(AltStringDecoder.decode(new byte[0], 207))) {
        this.label = (StringDecoder.decode(new byte[0], 168) + this.label + StringDecoder.decode(new byte[0], 30));
      } else if (this.type.equals(StringDecoder.decode(new byte[0], 65))) {
        this.label = (StringDecoder.decode(new byte[0], 96) + this.label + StringDecoder.decode(new byte[0], 0));
      } else if (this.type.equals(StringDecoder.decode(new byte[0], 26))) {
        this.label = (AltStringDecoder.decode(new byte[0], 188) + this.label + StringDecoder.decode(new byte[0], 223));
      } else if (this.type.equals(StringDecoder.decode(new byte[0], 40))) {
        this.label = (StringDecoder.decode(new byte[0], 0) + this.label + AltStringDecoder.decode(new byte[0], 89));
      } else if (this.type.equals(StringDecoder.decode(new byte[0], 228))) {
        this.label = (StringDecoder.decode(new byte[0], 74) + this.label + AltStringDecoder.decode(new byte[0], 169));
      } else if (this.type.equals(AltStringDecoder.decode(new byte[0], 139))) {
        this.label = (AltStringDecoder.decode(new byte[0], 12) + this.label + AltStringDecoder.decode(new byte[0], 119));
      } else if (this.type.equals(AltStringDecoder.decode(new byte[0], 61))) {
        this.label = (StringDecoder.decode(new byte[0], 95) + this.label + AltStringDecoder.decode(new byte[0], 151));
      }
    }
    // Runs for every level, so the map always ends up with a label entry after construction.
    this.values.put(StringDecoder.decode(new byte[0], 37), this.label);
  }
  
  /**
   * Several getters below expose fields under other names: the error code is version, the agent is
   * source, the placement id is url, the message is description, the tag is category and the open
   * type is mode.
   */
  public int getErrorCode()
  {
    return this.version;
  }
  public String getAgent()
  {
    return this.source;
  }
  public String getPlacementId()
  {
    return this.url;
  }
  public String getMessage()
  {
    return this.description;
  }
  public String getTag()
  {
    return this.category;
  }
  public int getOpenType()
  {
    return this.mode;
  }
  public String getDescription()
  {
    return this.description;
  }
  
  public String getSource()
  {
    return this.source;
  }
  
  public String getType()
  {
    return this.type;
  }
  
  @Override
  public String toString()
  {
    return new JSONObject(this.values).toString();
  }
  
  /**
   * The disabled flag is stored inverted as an int, so true gives enabled 0 and false gives
   * enabled 1.
   */
  public DataRecord(String name, int version, String category, String source, String url, String type, int level, int index, int mode, String description, boolean disabled)
  {
    this.name = name;
    this.version = version;
    this.category = category;
    this.source = source;
    this.url = url;
    this.type = type;
    this.level = level;
    this.index = index;
    this.mode = mode;
    this.description = description;
    this.enabled = (disabled ? 0 : 1);
    // The fields are copied into values before buildLabel runs, so the label entry is added last.
    this.values.put(StringDecoder.decode(new byte[0], 229), this.name);
    this.values.put(AltStringDecoder.decode(new byte[0], 43), Integer.valueOf(this.version));
    this.values.put(StringDecoder.decode(new byte[0], 145), this.category);
    this.values.put(AltStringDecoder.decode(new byte[0], 193), this.source);
    this.values.put(StringDecoder.decode(new byte[0], 100), this.url);
    this.values.put(AltStringDecoder.decode(new byte[0], 198), this.type);
    this.values.put(AltStringDecoder.decode(new byte[0], 194), Integer.valueOf(level));
    this.values.put(AltStringDecoder.decode(new byte[0], 105), Integer.valueOf(this.index));
    this.values.put(StringDecoder.decode(new byte[0], 216), Integer.valueOf(this.mode));
    this.values.put(AltStringDecoder.decode(new byte[0], 186), this.description);
    this.values.put(StringDecoder.decode(new byte[0], 55), Integer.valueOf(this.enabled));
    buildLabel();
  }
  
  public DataRecord(Map<String, Object> record)
  {
    // Uses the given map directly rather than a copy, so the caller sees the label entry that
    // buildLabel adds at the end.
    this.values = record;
    this.name = ((String)record.get(AltStringDecoder.decode(new byte[0], 209)));
    // Each int field unboxes a map value. A missing key throws NullPointerException, and a value
    // that is not an Integer throws ClassCastException, which aborts construction.
    this.version = ((Integer)this.values.get(AltStringDecoder.decode(new byte[0], 68))).intValue();
    this.category = ((String)this.values.get(AltStringDecoder.decode(new byte[0], 121)));
    this.source = ((String)this.values.get(StringDecoder.decode(new byte[0], 137)));
    this.url = ((String)this.values.get(StringDecoder.decode(new byte[0], 28)));
    this.type = ((String)this.values.get(StringDecoder.decode(new byte[0], 224)));
    this.level = ((Integer)this.values.get(AltStringDecoder.decode(new byte[0], 180))).intValue();
    this.index = ((Integer)this.values.get(StringDecoder.decode(new byte[0], 79))).intValue();
    this.mode = ((Integer)this.values.get(StringDecoder.decode(new byte[0], 54))).intValue();
    this.description = ((String)this.values.get(AltStringDecoder.decode(new byte[0], 47)));
    // Reads enabled straight from the map as an int rather than deriving it from a disabled flag,
    // so values other than 0 and 1 pass through unchanged.
    this.enabled = ((Integer)this.values.get(AltStringDecoder.decode(new byte[0], 246))).intValue();
    buildLabel();
  }
}
