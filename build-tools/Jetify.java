// Rewrites android.support references to androidx in the AARs of a folder (SmartRefreshLayout is
// compiled against android.support); unmodified AARs are copied too. Args: <from dir> <to dir>.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        File to = new File(args[1]);
        // mkdirs also creates missing parents and leaves an existing directory as it is.
        to.mkdirs();
        Set<FileMapping> files = new HashSet<>();
        // args[0] must be an existing directory, since listFiles returns null otherwise. Each file
        // keeps its name under the output directory, whether it is rewritten or copied.
        for (File aar : new File(args[0]).listFiles()) {
            files.add(new FileMapping(aar, new File(to, aar.getName())));
        }
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        processor.transform2(files, true, false);
    }
}
