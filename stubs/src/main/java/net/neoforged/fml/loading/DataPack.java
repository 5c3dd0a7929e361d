// Stand-in for the resource and data pack readers: finds data/ and assets/ JSON files on the classpath.
package net.neoforged.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class DataPack {
  private DataPack() {}

  /**
   * Keys keep the .json suffix and the path below root, unlike the game's JSON loaders, which key
   * by identifier without folder or suffix.
   */
  public static Map<String, JsonElement> read(String root) {
    Map<String, JsonElement> files = new TreeMap<>();
    try {
      Enumeration<URL> roots = DataPack.class.getClassLoader().getResources(root);
      while (roots.hasMoreElements()) {
        URL url = roots.nextElement();
        if (url.getProtocol().equals("jar")) {
          readJar(url, root, files);
        } else {
          Path base = Path.of(url.toURI());
          try (Stream<Path> walk = Files.walk(base)) {
            for (Path file : walk.filter(p -> p.toString().endsWith(".json")).toList()) {
              try (Reader reader = Files.newBufferedReader(file)) {
                files.put(base.relativize(file).toString().replace('\\', '/'), parse(reader, file.toString()));
              }
            }
          }
        }
      }
    } catch (IOException | URISyntaxException e) {
      throw new IllegalStateException("Can't read " + root + " from the classpath", e);
    }
    return files;
  }

  private static void readJar(URL url, String root, Map<String, JsonElement> files) throws IOException {
    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
    for (var entry : java.util.Collections.list(jar.entries())) {
      if (entry.getName().startsWith(root + "/") && entry.getName().endsWith(".json")) {
        try (Reader reader = new InputStreamReader(jar.getInputStream(entry), StandardCharsets.UTF_8)) {
          files.put(entry.getName().substring(root.length() + 1), parse(reader, entry.getName()));
        }
      }
    }
  }

  /**
   * A bad file fails the whole read, whereas the game logs it and skips it.
   */
  private static JsonElement parse(Reader reader, String name) {
    try {
      return JsonParser.parseReader(reader);
    } catch (RuntimeException e) {
      throw new IllegalStateException("Bad JSON in " + name, e);
    }
  }
}
