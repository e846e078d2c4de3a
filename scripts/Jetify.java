import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

/**
 * Rewrites libraries built on the old support library (android.support.*) to AndroidX in place:
 * classes, layouts and other XML of each AAR named on the command line, with Jetifier's default
 * mapping. Run by the build (pom.xml, antrun) before scripts/prepare-android.sh unpacks the AARs.
 *   java -cp <jetifier-processor and its dependencies> scripts/Jetify.java lib.aar...
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(),
                false,  // reversedMode: support -> AndroidX
                false,  // rewritingSupportLib
                true,   // useFallbackIfTypeIsMissing
                false,  // allowAmbiguousPackages
                false,  // stripSignatures
                null);  // dataBindingVersion
        for (String name : args) {
            File aar = new File(name);
            // written beside the AARs' folder, so an interrupted run leaves no second copy in it
            File out = new File(aar.getAbsoluteFile().getParentFile().getParentFile(), "jetified-" + aar.getName());
            // copyUnmodifiedLibsAlso: an AAR already on AndroidX is written out unchanged
            processor.transform2(Collections.singleton(new FileMapping(aar, out)), true, false);
            Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("jetified " + aar.getName());
        }
    }
}
