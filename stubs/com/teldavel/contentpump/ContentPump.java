// Stands in for Content Pump: IMPORT copies the matching input files into a database folder.
package com.teldavel.contentpump;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class ContentPump {

    public static void runCommand(String[] args) throws IOException {
        Map<String, String> options = new HashMap<>();
        for (int i = 1; i + 1 < args.length; i += 2) {
            options.put(args[i].substring(1), args[i + 1]);
        }
        // Unlike Content Pump, which loads documents into the server at host and port, this stub
        // copies them into a local folder.
        String database = System.getProperty("contentpump.database", "database") + "/"
                + options.get("host") + "_" + options.get("port");
        Pattern pattern = Pattern.compile(options.getOrDefault("input_file_pattern", ".*"));
        List<Path> files;
        try (Stream<Path> found = Files.find(Path.of(options.get("input_file_path")), Integer.MAX_VALUE,
                (file, attributes) -> attributes.isRegularFile() && pattern.matcher(file.getFileName().toString()).matches())) {
            files = found.toList();
        }
        for (Path file : files) {
            Path document = Path.of(database, options.getOrDefault("output_uri_prefix", "") + file.toAbsolutePath());
            Files.createDirectories(document.getParent());
            Files.copy(file, document, StandardCopyOption.REPLACE_EXISTING);
        }
        System.out.println("Imported " + files.size() + " documents into " + database);
    }
}
