// Converts support-library AARs and jars to androidx with the served jetifier-processor.
// Run by tools/android-prep.sh as a single-file program: java -cp 'jetifier/*' Jetify.java OUT_DIR IN...
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> files = new HashSet<>();
        // args[0] is the output directory, so inputs start at index 1.
        for (int i = 1; i < args.length; i++) {
            File in = new File(args[i]);
            // Each output keeps its input's file name, so two inputs with the same name from
            // different directories map to the same output file.
            files.add(new FileMapping(in, new File(args[0], in.getName())));
        }
        Processor p = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        p.transform2(files, true, false);
    }
}
