/*
 * Supplies defaults and Location handling for ConfigurationImpl: the defaults map is written
 * through set and saved only when init finds no file. String paths are wrapped in a File, and the
 * one-argument constructors start from an empty map.
 */
package de.brivivo.startkick.config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import lombok.NonNull;

import org.bukkit.Location;

public class PluginConfiguration extends ConfigurationImpl {

  private final Map<String, Object> defaultValues;

  public PluginConfiguration(@NonNull String file) {
    this(new File(file));
  }

  public PluginConfiguration(@NonNull File file) {
    this(file, new HashMap<>());
  }

  public PluginConfiguration(@NonNull String file, @NonNull Map<String, Object> defaultValues) {
    this(new File(file), defaultValues);
  }

  public PluginConfiguration(@NonNull File file, @NonNull Map<String, Object> defaultValues) {
    super(file);
    this.defaultValues = defaultValues;
  }

  @Override
  public Location getLocation(String key) {
    // Always null; set also drops Location values, so locations are never stored by this class.
    return null;
  }

  @Override
  public void createDefaults() {
    this.defaultValues.forEach(this::set);
    this.save();
  }

  public Map<String, Object> getDefaultValues() {
    return this.defaultValues;
  }
}
