// Stands in for Content Pump: replaces each "-options_file F" pair with the options read from F.
package com.teldavel.contentpump.utilities;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class OptionsFileUtil {

    public static String[] expandArguments(String[] args) throws IOException {
        List<String> expanded = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (!"-options_file".equals(args[i])) {
                expanded.add(args[i]);
                continue;
            }
            for (String line : Files.readAllLines(Path.of(args[++i]))) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    expanded.addAll(List.of(line.split("\\s+", 2)));
                }
            }
        }
        return expanded.toArray(new String[0]);
    }
}
