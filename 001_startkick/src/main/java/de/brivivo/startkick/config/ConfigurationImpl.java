/*
 * Keeps settings as text in a java.util.Properties tied to one file, and leaves createDefaults and
 * getLocation to subclasses. init loads the file when it exists and otherwise calls
 * createDefaults, which in PluginConfiguration writes defaults through set and then saves. set
 * stores each value's toString text, and the typed getters parse that text back through
 * getOrDefault using the default's type. Reads and writes lock on the properties object, except
 * load.
 */
package de.brivivo.startkick.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import lombok.NonNull;

import org.bukkit.Location;

public abstract class ConfigurationImpl implements Configuration {

  private final Map<String, Object> values;
  private final Properties properties;
  private final File file;

  public ConfigurationImpl(@NonNull File file) {
    this.values = new HashMap<>();
    this.properties = new Properties();
    this.file = file;
  }

  @Override
  public void init() {
    // An existing file is loaded as it is; defaults are written only when the file is missing, so
    // keys absent from an older file are not filled in here.
    if (this.file.exists()) {
      this.load();
    } else {
      this.createDefaults();
    }

  }

  @Override
  public void set(String key, Object value) {
    synchronized (this.properties) {
      // Location values are dropped without error, and a null value throws NullPointerException
      // from toString.
      if(!(value instanceof Location)) {
        this.properties.setProperty(key, value.toString());
      }
    }
  }

  @Override
  public <T> T get(String key, Class<T> type) {
    synchronized (this.properties) {
      // A missing key gives null; otherwise the stored text is written back unchanged and the
      // stored String is returned cast to T.
      if (!this.values.containsKey(key)) {
        if (!this.properties.containsKey(key)) {
          return null;
        }

        this.set(key, this.properties.get(key));
      }

      return (T) this.properties.get(key);
    }
  }

  public <T> T getOrDefault(String key, T defaultValue) {
    synchronized (this.properties) {
      if (!this.values.containsKey(key)) {
        if (!this.properties.containsKey(key)) {
          return defaultValue;
        }

        // The default's runtime class picks the parser, so a null default throws
        // NullPointerException here; for getInteger, 0 boxes to Integer and the stored text "25"
        // becomes Integer.valueOf("25"), which is 25.
        Class<?> clazz = defaultValue.getClass();

        try {
          String rawValue = this.properties.getProperty(key);
          if (defaultValue instanceof String)
            return (T) rawValue;

          // Parse the raw text with the static valueOf(String) of the default value's type
          Method valueOf = clazz.getDeclaredMethod("valueOf", String.class);
          valueOf.setAccessible(true);

          // valueOf is static, so the key passed as target is ignored; a malformed value such as
          // "abc" for an int default throws, is printed, and gives the default.
          T value = (T) valueOf.invoke(key, rawValue);
          // Writes the parsed value back as its toString text; for Boolean, valueOf never throws,
          // so text such as "yes" gives false rather than the default.
          this.set(key, value);
          return value;
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
          e.printStackTrace();
          return defaultValue;
        }
      }

      // Reached only when the key is in the values map; yields the raw stored object.
      return (T) this.properties.get(key);
    }
  }

  @Override
  public double getDouble(String key) {
    // Each typed getter passes a zero, false or empty-string default, so a missing key or
    // unparsable text yields that value.
    return this.getOrDefault(key, 0.0D);
  }

  @Override
  public float getFloat(String key) {
    return this.getOrDefault(key, 0.0F);
  }

  @Override
  public int getInteger(String key) {
    return this.getOrDefault(key, 0);
  }

  @Override
  public boolean getBoolean(String key) {
    return this.getOrDefault(key, false);
  }

  @Override
  public String getString(String key) {
    return this.getOrDefault(key, "");
  }

  @Override
  public void load() {
    // Properties.load adds to the entries already in memory rather than replacing them; on an
    // IOException the error is printed and earlier entries stay.
    try (FileInputStream fileInputStream = new FileInputStream(this.file.getPath())) {
      this.properties.load(fileInputStream);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void save() {
    synchronized (this.properties) {
      try {
        // A missing file is created along with its parent folders before writing; store with a
        // null comment still writes its timestamp header line.
        if (!this.file.exists()) {
          // The absolute path has a parent folder even for a bare file name.
          this.file.getAbsoluteFile().getParentFile().mkdirs();
          this.file.createNewFile();
        }

        try (FileOutputStream fileOutputStream = new FileOutputStream(this.file)) {
          this.properties.store(fileOutputStream, null);
        }
      } catch (IOException e) {
        e.printStackTrace();
      }

    }
  }

  @Override
  public boolean isSet(String key) {
    synchronized (this.properties) {
      synchronized (this.values) {
        return this.values.containsKey(key) || this.properties.containsKey(key);
      }
    }
  }

  public File getFile() {
    return this.file;
  }
}
