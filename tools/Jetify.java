/*
 * Builds a jetifier processor from the default configuration, then transforms one archive through
 * a single input-to-output file mapping.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

/** Rewrites an old support-library AAR or jar to AndroidX: java Jetify.java IN OUT (jetifier-processor on the class path). */
public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        // Fewer than two arguments throw ArrayIndexOutOfBoundsException here, after the processor
        // is already built.
        processor.transform(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), false);
    }
}
