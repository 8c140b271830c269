/*
 * Declares a string-keyed settings store: typed getters, a set method, and init, load, save and
 * createDefaults to move values between memory and a backing file.
 */
package de.brivivo.startkick.config;

import org.bukkit.Location;

public interface Configuration {

  double getDouble(String key);

  float getFloat(String key);

  boolean getBoolean(String key);

  int getInteger(String key);

  boolean isSet(String key);

  String getString(String key);

  Location getLocation(String key);

  <T> T get(String key, Class<T> type);

  void init();

  void createDefaults();

  void load();

  void save();

  void set(String key, Object value);
}
